/*
 * Handles MongoDB storage for client packager records and several small related collections: setup
 * details, packagers scheduled for deletion, and the cumulative packager size. Each method builds
 * a Criteria or Query and runs it on the inherited mongoTemplate. The inherited createQuery
 * applies any paging and sorting. Setup details and packager size are treated as single-document
 * collections: the read takes the first document found or returns null, and the write upserts or
 * saves by id, so callers should reuse the stored id to keep one document.
 */
package com.bratavio.epscloud.deployment.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.deployment.dao.ClientPackagerCustomDAO;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.PackagerDeleteInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;
import java.util.regex.Pattern;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.BasicQuery;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class ClientPackagerDAOImpl extends CustomDAOImpl<ClientPackagerDTO> implements ClientPackagerCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientPackagerDAOImpl.class);

	@Override
	public List<ClientPackagerDTO> getClientPackagerList(PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		final Criteria criteria = new Criteria();
		// An empty Criteria matches every packager, so the page request and sort alone decide
		// which records come back.
		final Query query = createQuery(criteria, pageRequest, sort);

		QHLOGGER.info("Retriving ClientPackager information from db");
		return mongoTemplate.find(query, ClientPackagerDTO.class);
	}

	@Override
	public boolean deleteClientPackagers(String[] clientPackagerIds) {
		QHLOGGER.info("Entry");
		Criteria criteria;
		Query query;
		DeleteResult deleteResult;
		// The return value is true if any id was removed, not all of them; each id is deleted with
		// its own query.
		boolean atLeastOneClientPackagerDeleted = false;
		for (int index = 0; index < clientPackagerIds.length; index++) {
			criteria = new Criteria();
			// new ObjectId throws on a string that is not a valid 24-hex id, leaving deletions for
			// earlier ids in the array already applied.
			criteria.and("_id").is(new ObjectId(clientPackagerIds[index]));
			// Default packagers never match, so they cannot be removed here: ids [defaultId,
			// customId] remove only the custom one and return true, while [defaultId] alone
			// returns false.
			criteria.and("isDefaultPackager").is(false);
			query = createQuery(criteria, null, null);
			deleteResult = mongoTemplate.remove(query, ClientPackagerDTO.class);
			if (deleteResult.getDeletedCount() > 0) {
				atLeastOneClientPackagerDeleted = true;
			}
		}
		return atLeastOneClientPackagerDeleted;
	}

	@Override
	public long getClientPackagerCount() {
		QHLOGGER.info("Entry");
		// An empty JSON filter counts every document in the packager collection.
		return mongoTemplate.count(new BasicQuery("{}"), ClientPackagerDTO.class);
	}

	@Override
	public boolean isPackagerNamePresent(final String name) {
		QHLOGGER.info("Entry");
		// The name is quoted so that it is matched literally, ignoring case
		final Query query = Query.query(Criteria.where("packageName").regex("^" + Pattern.quote(String.valueOf(name)) + "$", "i"));
		// The count runs against the named "clientPackagers" collection, and any non-zero count
		// means the name is taken.
		final int count = (int) this.mongoTemplate.count(query, ClientPackagerDTO.class, "clientPackagers");
		return 0 != count;
	}

	@Override
	public SetupDetailsDTO getSetupDetails() {
		QHLOGGER.info("Entry");
		// All setup documents are read and the first is returned; with no sort, which one is first
		// follows the store's natural order, and an empty collection gives null.
		List<SetupDetailsDTO> setupDetails = mongoTemplate.find(new Query(), SetupDetailsDTO.class);
		if (null != setupDetails && !setupDetails.isEmpty()) {
			return setupDetails.get(0);
		}
		return null;
	}

	@Override
	public UpdateResult upsertSetupDetails(SetupDetailsDTO setupDetails) {
		QHLOGGER.info("Entry");
		Criteria criteria;
		Query query;
		Update update;
		Document setupDetailsDoc;
		UpdateResult updateResult;
		// A missing id gets a fresh ObjectId so the upsert has a key; the caller's DTO keeps that
		// id afterwards.
		if (null == setupDetails.getId()) {
			setupDetails.setId(new ObjectId().toString());
		}
		criteria = Criteria.where("id").is(setupDetails.getId());
		query = new Query(criteria);
		setupDetailsDoc = new Document();
		// The whole DTO is converted to a document and used as the update, so every mapped field
		// is written, and the upsert inserts the document when no record has this id.
		this.mongoTemplate.getConverter().write(setupDetails, setupDetailsDoc);
		update = Update.fromDocument(setupDetailsDoc);
		updateResult = this.mongoTemplate.upsert(query, update, SetupDetailsDTO.class);
		return updateResult;
	}

	@Override
	public List<ClientPackagerDTO> getDefaultPackagers(int osPlatform) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("isDefaultPackager").is(true);
		// Zero means every platform: osPlatform 0 returns all default packagers, while 2 returns
		// only the defaults whose osPlatform is 2.
		if (0 != osPlatform) {
			criteria = criteria.and("osPlatform").is(osPlatform);
		}

		final Query query = new Query(criteria);
		return mongoTemplate.find(query, ClientPackagerDTO.class);
	}
	
	@Override
	public void insertPackagerDeleteInfo(PackagerDeleteInfoDTO packagerDeleteInfo) {
		QHLOGGER.info("Entry");
		// These records go to the named "packager_delete_info" collection; save inserts a new
		// record or replaces one with the same id.
		mongoTemplate.save(packagerDeleteInfo, "packager_delete_info");
		QHLOGGER.info("Exit");
	}
	

	@Override
	public List<PackagerDeleteInfoDTO> getPackagersPathToDelete(Criteria criteria) {

		QHLOGGER.info("Entry");

		final Query query = new Query(criteria);
		// The caller's criteria decide which scheduled deletions are returned; they are read
		// through PackagerDeleteInfoDTO's mapping.
		return mongoTemplate.find(query, PackagerDeleteInfoDTO.class);

	}
	
	/**
	 * This method is used to delete the packager entry from DB
	 * 
	 * @param criteria
	 */
	@Override
	public void removePackagersEntry(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		// Every delete-info record matching the criteria is removed, not just the first; an empty
		// Criteria matches all of them.
		mongoTemplate.remove(query, PackagerDeleteInfoDTO.class);
	}

	/**
	 * This method is used to save packager's cumulative size.
	 * 
	 * @param clientPackagerSize
	 */

	@Override
	public void saveClientPackagerSize(ClientPackagerSizeDTO clientPackagerSize) {
		QHLOGGER.info("Entry");
		// save replaces the record with the same id or inserts a new one, so passing an object
		// without the stored id adds a second size document.
		mongoTemplate.save(clientPackagerSize);
	}

	/**
	 * This method is used to find existing packager size information from DB
	 * 
	 * @return ClientPackagerSizeDTO
	 */
	@Override
	public ClientPackagerSizeDTO getPackagerSize() {
		// As with setup details, the first size document is returned, or null when none exists.
		List<ClientPackagerSizeDTO> clientPackagerSizes = mongoTemplate.find(new Query(), ClientPackagerSizeDTO.class);
		if (null != clientPackagerSizes && !clientPackagerSizes.isEmpty()) {
			return clientPackagerSizes.get(0);
		}
		return null;
	}
}
