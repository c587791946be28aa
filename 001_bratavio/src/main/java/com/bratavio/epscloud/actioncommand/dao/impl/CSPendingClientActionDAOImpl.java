/*
 * Stores pending client actions in MongoDB through the inherited mongoTemplate. Saves replace by
 * id, while updates and deletes select records by action id. Unless the action is an admin
 * setting, they also filter by one client guid or a list of them. Updates are upserts, so when
 * nothing matches, a record is created from the action's converted fields.
 */
package com.bratavio.epscloud.actioncommand.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.dao.CSPendingClientActionCustomDAO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class CSPendingClientActionDAOImpl<T extends CSPendingClientActionDTO> extends CustomDAOImpl<CSPendingClientActionDTO> implements CSPendingClientActionCustomDAO<CSPendingClientActionDTO> {
	
	// Create appropriate instance of logger object
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSPendingClientActionDAOImpl.class);
	

	/**
	 * Spring Data's save inserts the action or replaces the stored one with the same id;
	 * savePendingAction below does the same.
	 */
	@Override
	public void savePendingCommandAction(CSPendingClientActionDTO csPendingCommandAction) {
		mongoTemplate.save(csPendingCommandAction);
	}
	
	@Override
	public void savePendingAction(CSPendingClientActionDTO csPendingCommandAction) {
		mongoTemplate.save(csPendingCommandAction);
	}

	@Override
	public UpdateResult updatePendingAction(CSPendingClientActionDTO csPendingCommandAction) {
		Criteria criteria = new Criteria();
		Document dbQueryObject = new Document();
		// For admin settings no client filter is added, so every record with the action id
		// matches; otherwise a non-empty guid list wins over the single guid, and a null single
		// guid still becomes an equality condition.
		if(!csPendingCommandAction.getAdminSetting()) {
			if(null!=csPendingCommandAction.getClientGuidList()
					&& !csPendingCommandAction.getClientGuidList().isEmpty()){
					criteria.and("clientGuid").in(csPendingCommandAction.getClientGuidList());
			}
			else{
				criteria.and("clientGuid").is(csPendingCommandAction.getClientGuid());
			}
		}
		criteria.and("actionId").is(csPendingCommandAction.getActionId());
		Query query = new Query(criteria);
		// The entity is converted with the template's mapping rules, and the resulting document
		// becomes the update applied to each matching record.
		mongoTemplate.getConverter().write(csPendingCommandAction, dbQueryObject);
		Update update = CommonUtils.fromDBObjectManageAllFields(dbQueryObject);
		return  mongoTemplate.upsert(query, update, CSPendingClientActionDTO.class);
	}

	@Override
	public void deletePendingAction(CSPendingClientActionDTO csPendingCommandAction) {
		org.springframework.data.mongodb.core.query.Query query = new Query();
		Criteria criteria = new Criteria();
		// Without a client guid list or a single clientGuid the records are deleted by actionId alone.
		if(!csPendingCommandAction.getAdminSetting()) {
			if(csPendingCommandAction.getClientGuidList() != null && !csPendingCommandAction.getClientGuidList().isEmpty()){
				criteria.and("clientGuid").in(csPendingCommandAction.getClientGuidList());
			}
			else if(csPendingCommandAction.getClientGuid() != null){
				criteria.and("clientGuid").is(csPendingCommandAction.getClientGuid());
			}
		}
		// Admin settings skip the client filter entirely, so this removes the action's records for
		// all clients.
		criteria.and("actionId").is(csPendingCommandAction.getActionId());
		query.addCriteria(criteria);
		mongoTemplate.remove(query, CSPendingClientActionDTO.class);
	}
	
	@Override
	public List<CSPendingClientActionDTO> getAllPendingActions() {
		String methodName = "CSPendingClientActionDAOImpl:getAllPendingActions ";
		QHLOGGER.info("CSPendingClientActionDAOImpl:getAllPendingActions Entry");
		return mongoTemplate.findAll(CSPendingClientActionDTO.class);
	}

	/**
	 * Removes the stored document whose id matches the given action's id, unlike
	 * deletePendingAction, which matches by action and client fields.
	 */
	@Override
	public DeleteResult deleteCommandActionRecords(CSPendingClientActionDTO pendingClientActions) {
		return mongoTemplate.remove(pendingClientActions);
	}
	
}
