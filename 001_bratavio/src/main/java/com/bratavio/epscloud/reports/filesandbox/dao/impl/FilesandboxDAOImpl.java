/*
 * Stores and updates file sandbox report records in MongoDB through the inherited mongoTemplate,
 * and keeps a settings document that holds client credentials and an access token. Report
 * documents are inserted on submission. Each is later matched by requestId and updated from either
 * a submit-style response or a get-status response, and both write the same four fields.
 * getPendingRequestIDs returns the request IDs whose status is neither completed nor failed.
 * Settings updates and reads use an empty query, so they act on whichever settings document Mongo
 * returns first, and the upserts create one if the collection is empty.
 */
package com.bratavio.epscloud.reports.filesandbox.dao.impl;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filesandbox.constant.EnumDetonationStatus;
import com.bratavio.epscloud.reports.filesandbox.dao.FilesandboxCustomDAO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxClientRegistrationResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxConfigSettingsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxGetStatusSubResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxResponse;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class FilesandboxDAOImpl extends CustomDAOImpl<FilesandboxDTO> implements FilesandboxCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FilesandboxDAOImpl.class);

	@Override
	public RecordsDTO<FilesandboxDTO> getFilesandboxReports(Criteria criteria, PageRequest pageRequest,
			Sort sort, boolean isCountRequired) {
		QHLOGGER.info("Entry");
		// The paged, sorted query is built by the inherited createQuery. The count below uses only
		// the criteria, so the total counts every match rather than just the returned page.
		Query query = createQuery(criteria, pageRequest, sort);
		List<FilesandboxDTO> returnList = mongoTemplate.find(query, FilesandboxDTO.class);
		RecordsDTO<FilesandboxDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(returnList);
		// When false, the second round trip for the count is skipped and totalRecordsCount is left
		// unset.
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getCountByFilterCondtions(criteria));
		}
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	@Override
	public long getFilesandboxReportCount() {
		// An empty Criteria matches every document, so this counts the whole report collection.
		Query query = createQuery(new Criteria());
		return mongoTemplate.count(query, FilesandboxDTO.class);
	}

	@Override
	public void insertFilesandboxReports(FilesandboxDTO filesandboxDTO) {
		QHLOGGER.info("Entry");
		// Mongo insert rejects a document whose _id already exists instead of overwriting it.
		mongoTemplate.insert(filesandboxDTO);

	}

	@Override
	public long updateFilesandboxReports(FilesandboxResponse filesandboxResponse) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		// requestId is the only match key; if no report has it, the upsert below creates a new
		// document with this requestId plus whichever fields are set.
		criteria.and("requestId").is(filesandboxResponse.getRequestId());
		Query query = new Query(criteria);

		Update update = new Update();

		// The status string must equal an EnumDetonationStatus constant name exactly, since
		// valueOf throws IllegalArgumentException otherwise; the stored value is the enum's mapped
		// status, not the name.
		if (null != filesandboxResponse.getDetonationStatus()) {

			update.set("status",
					EnumDetonationStatus.valueOf(filesandboxResponse.getDetonationStatus()).getDetonationsStatus());
		}
		// getResponse() is dereferenced without a null check, so a nested response must be
		// present; only verdict fields that are non-null are written, and stored values for absent
		// ones stay untouched.
		if (null != filesandboxResponse.getResponse().getVerdict_response()
				&& null != filesandboxResponse.getResponse().getVerdict_response().getThreatType()) {
			update.set("threatType", filesandboxResponse.getResponse().getVerdict_response().getThreatType());
		}
		if (null != filesandboxResponse.getResponse().getVerdict_response()
				&& null != filesandboxResponse.getResponse().getVerdict_response().getDetailedReportURL()) {
			// The pattern matches a backslash followed by &, so URL text x=1\&y=2 is stored as
			// x=1&y=2, while a bare & is left alone.
			update.set("reportURL", filesandboxResponse.getResponse().getVerdict_response().getDetailedReportURL().replaceAll("\\\\&", "&"));
		}
		if (null != filesandboxResponse.getResponse().getCompletionTS()) {
			update.set("completedTS", filesandboxResponse.getResponse().getCompletionTS());
		}

		QHLOGGER.info("Exit");

		// getModifiedCount counts only existing documents whose values changed, so a newly
		// upserted record, or one that already held these values, yields 0.
		return mongoTemplate.upsert(query, update, FilesandboxDTO.class).getModifiedCount();
	}

	private long getCountByFilterCondtions(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		return mongoTemplate.count(query, FilesandboxDTO.class);
	}

	@Override
	public long updateFilesandboxConfigData(
			FilesandboxClientRegistrationResponse filesandboxClientRegistrationResponse) {
		QHLOGGER.info("Entry");
		// An empty criteria matches any settings document, so the upsert updates the first one
		// found or inserts one when the collection is empty, treating the collection as holding a
		// single settings document.
		Criteria criteria = new Criteria();
		Query query = new Query(criteria);
		Update update = new Update();
		// Null registration fields are skipped, so a partial response does not erase stored
		// credentials; the keys set here are the @Field names of FilesandboxConfigSettingsDTO.
		if (null != filesandboxClientRegistrationResponse.getClientid()) {
			update.set("clientid", filesandboxClientRegistrationResponse.getClientid());
		}
		if (null != filesandboxClientRegistrationResponse.getClientsecret()) {
			update.set("clientsecret", filesandboxClientRegistrationResponse.getClientsecret());
		}
		if (null != filesandboxClientRegistrationResponse.getApikey()) {
			update.set("apikey", filesandboxClientRegistrationResponse.getApikey());
		}
		if (null != filesandboxClientRegistrationResponse.getIsActive()) {
			update.set("isActive", filesandboxClientRegistrationResponse.getIsActive());
		}
		QHLOGGER.info("Exit");
		return mongoTemplate.upsert(query, update, FilesandboxConfigSettingsDTO.class).getModifiedCount();
	}

	@Override
	public long updateFilesandboxAcessToken(String accessToken) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		Query query = new Query(criteria);
		Update update = new Update();
		// A null accessToken is written as an explicit null rather than skipped.
		update.set("access_token", accessToken);
		QHLOGGER.info("Exit");
		// The collection is addressed by name rather than by class; the name must stay equal to
		// the @Document collection on FilesandboxConfigSettingsDTO so this method and the others
		// touch the same document.
		return mongoTemplate.upsert(query, update, "filesandboxConfigSettings").getModifiedCount();
	}

	@Override
	public FilesandboxConfigSettingsDTO getFilesandboxConfigSettings() {
		QHLOGGER.info("Entry");
		// With an empty query findOne returns the first settings document, or null when none
		// exists yet.
		return mongoTemplate.findOne(new Query(), FilesandboxConfigSettingsDTO.class);
	}

	@Override
	public List<String> getPendingRequestIDs() {
		List<String> pendingRequestIDs = new ArrayList<>();
		QHLOGGER.info("Entry");
		// $nin also matches documents that have no status field, so records stored without a
		// status are reported as pending.
		final Criteria criteria = Criteria.where("status").nin(EnumDetonationStatus.COMPLETED.getDetonationsStatus(),
				EnumDetonationStatus.DETONATION_FAILED.getDetonationsStatus());
		final Query query = new Query(criteria);
		// Only requestId (plus _id, which Mongo returns by default) is loaded, so the other fields
		// of the returned DTOs are null.
		query.fields().include("requestId");
		List<FilesandboxDTO> pendingFileSubmissions = mongoTemplate.find(query, FilesandboxDTO.class);

		for (FilesandboxDTO pendingSubmission : pendingFileSubmissions) {
			pendingRequestIDs.add(pendingSubmission.getRequestId());
		}
		QHLOGGER.info("Exit");
		return pendingRequestIDs;
	}

	@Override
	public long updateGetStatusData(FilesandboxGetStatusSubResponse getStatusResponse) {
		// Works like updateFilesandboxReports, but the verdict and completion time sit directly on
		// the get-status record rather than under a nested response, so there is no intermediate
		// object to dereference.
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("requestId").is(getStatusResponse.getRequestId());
		// Condition
		Query query = new Query(criteria);
		Update update = new Update();

		if (null != getStatusResponse.getDetonationStatus()) {

			update.set("status",
					EnumDetonationStatus.valueOf(getStatusResponse.getDetonationStatus()).getDetonationsStatus());
		}
		if (null != getStatusResponse.getVerdict_response()
				&& null != getStatusResponse.getVerdict_response().getThreatType()) {
			update.set("threatType", getStatusResponse.getVerdict_response().getThreatType());
		}
		if (null != getStatusResponse.getVerdict_response()
				&& null != getStatusResponse.getVerdict_response().getDetailedReportURL()) {
			update.set("reportURL", getStatusResponse.getVerdict_response().getDetailedReportURL().replaceAll("\\\\&", "&"));
		}
		if (null != getStatusResponse.getCompletionTS()) {
			update.set("completedTS", getStatusResponse.getCompletionTS());
		}

		QHLOGGER.info("Exit");

		return mongoTemplate.upsert(query, update, FilesandboxDTO.class).getModifiedCount();
	}

}
