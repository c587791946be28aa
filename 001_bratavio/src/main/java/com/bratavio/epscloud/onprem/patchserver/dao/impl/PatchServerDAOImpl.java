/*
 * Reads and updates patch server records in the pm_server_info collection that PatchServerDTO maps
 * to, using the mongoTemplate inherited from CustomDAOImpl. Each method builds its own Criteria
 * from stored field names such as pmServerGuid, status, parentServer and serverName, so these
 * strings must match the @Field names in PatchServerDTO. Existence checks turn a findOne result
 * into a boolean. The list methods filter on the online and offline status values, and the two
 * update methods change only the first matching document.
 */
package com.bratavio.epscloud.onprem.patchserver.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPatchServerStatusType;
import com.bratavio.epscloud.onprem.patchserver.dao.PatchServerCustomDAO;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.LinkedList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class PatchServerDAOImpl extends CustomDAOImpl<PatchServerDTO> implements PatchServerCustomDAO {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchServerDAOImpl.class);
	
	@Override
	public PatchServerDTO savePatchServer(PatchServerDTO patchServerDTO) {
		QHLOGGER.info("Entry");
		// Keeps the instance that save returns, which carries the generated id after a first save.
		patchServerDTO = mongoTemplate.save(patchServerDTO);
		QHLOGGER.info("Exit");
		return patchServerDTO;
	}

	@Override
	public List<PatchServerDTO> getPatchServerList(Criteria searchCriteria, PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		Query query = createQuery(searchCriteria, pageRequest, sort);
		// Projection: only these three fields are loaded, along with the document id, which
		// MongoDB returns unless it is excluded. All other fields on the returned DTOs stay null
		// or at their Java defaults.
		query.fields().include("serverName");
		query.fields().include("serverIPOrHostname");
		query.fields().include("status");
		return mongoTemplate.find(query, PatchServerDTO.class);
	}

	@Override
	public boolean existsByPMServerGuid(String pmServerGuid) {
		QHLOGGER.info("Entry");
		// One match is enough: findOne returns null when nothing matches, and that null becomes
		// false.
		Query query = new Query(Criteria.where("pmServerGuid").is(pmServerGuid));
		PatchServerDTO patchServerDTO = mongoTemplate.findOne(query, PatchServerDTO.class);
		QHLOGGER.info("Exit");
		return patchServerDTO != null;
	}
	
	@Override
	public boolean existsByServerName(String serverName) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("serverName").is(serverName));
		PatchServerDTO patchServerDTO = mongoTemplate.findOne(query, PatchServerDTO.class);
		QHLOGGER.info("Exit");
		return patchServerDTO != null;
	}
	

	@Override
	public List<PatchServerDTO> getList(Criteria searchCriteria) {
		QHLOGGER.info("Entry");
		Query query = createQuery(searchCriteria);
		// Loads only name, address, port and GUID, the fields needed to reach a server; everything
		// else on the results is left unset.
		query.fields().include("serverName");
		query.fields().include("serverIPOrHostname");
		query.fields().include("port");
		query.fields().include("pmServerGuid");
		return mongoTemplate.find(query, PatchServerDTO.class);
	}

	@Override
	public List<PatchServerDTO> findAllPatchServers() {
		QHLOGGER.info("Entry");
		// Only online and offline servers are returned; a server marked uninstalled, or with any
		// other status value, is left out.
		List<String> Statuses = new LinkedList<>();
		Statuses.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
		Statuses.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
		Criteria searchCriteria = Criteria.where("status").in(Statuses);
		Query query = new Query(searchCriteria);
		return mongoTemplate.find(query, PatchServerDTO.class);
	}
	
	@Override
	public boolean isPMServerRemoved(String pmServerGUID)
	{
		QHLOGGER.info("Entry");		
		Criteria criteria = Criteria.where("pmServerGuid").is(pmServerGUID);
		// Ignores uninstalled records: if a GUID's only record has status uninstalled, findOne
		// returns null and the server is reported as removed.
		criteria.and("status").ne(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_UNINSTALLED.getValue());
		Query query = new Query(criteria);
		PatchServerDTO patchServerDTO  = mongoTemplate.findOne(query, PatchServerDTO.class);
		QHLOGGER.info("Exit");
		return patchServerDTO == null;
	}


	@Override
	public boolean isParentServer(String patchServerGUID) {
		QHLOGGER.info("Entry");
		// True when at least one record stores this GUID in its parentServer field.
		Criteria criteria = Criteria.where("parentServer").is(patchServerGUID);
		Query query = new Query(criteria);
		PatchServerDTO patchServerDTO = mongoTemplate.findOne(query, PatchServerDTO.class);
		QHLOGGER.info("Exit");
		return patchServerDTO != null;
		
	}
	@Override
	public UpdateResult setPatchSynchStatus(String pmServerGUID, int status) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("pmServerGuid").is(pmServerGUID));	
		
		Update update = new Update();
		// updateFirst changes one document only. If several records share the GUID, the others
		// keep their old lastSyncStatus; if the GUID is unknown, the UpdateResult reports a
		// matched count of 0.
		update.set("lastSyncStatus", status);
		return mongoTemplate.updateFirst(query, update, PatchServerDTO.class);
	}

	@Override
	public PatchServerDTO findByPMServerGUID(String pmServerGUID) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("pmServerGuid").is(pmServerGUID);
		Query query = new Query(criteria);
		return mongoTemplate.findOne(query, PatchServerDTO.class);
	}

	@Override
	public UpdateResult updateStatus(String id, String patchServerStatusType) {
		QHLOGGER.info("Entry");
		// "id" maps to the document's _id, so this targets a single record; the status string is
		// not checked against EnumPatchServerStatusType.
		Query query = new Query(Criteria.where("id").is(id));
		Update update = new Update();
		update.set("status", patchServerStatusType);
		return mongoTemplate.updateFirst(query, update, PatchServerDTO.class);
	}
	
	@Override
	public List<PatchServerDTO> getApplicablePMSListforLicenseSync() {
		QHLOGGER.info("Entry");
		List <String> statusList = new LinkedList <>();
		statusList.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
		statusList.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
		// Same online/offline filter as findAllPatchServers, with no further restriction.
		Criteria criteria = Criteria.where("status").in(statusList);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, PatchServerDTO.class);
	}

	@Override
	public List<PatchServerDTO> getLocalSeqritePatchServerList(String PMServerGUID) {
		QHLOGGER.info("Entry");
		List<String> Statuses = new LinkedList<>();
		Statuses.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_ONLINE.getValue());
		Statuses.add(EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_OFFLINE.getValue());
		Criteria criteria = Criteria.where("status").in(Statuses);
		// Leaves out the given PM server's own record and keeps the other online or offline
		// servers.
		criteria.and("pmServerGuid").ne(PMServerGUID);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, PatchServerDTO.class);
	}
}
