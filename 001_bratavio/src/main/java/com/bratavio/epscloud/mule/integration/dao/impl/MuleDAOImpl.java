/*
 * Stores and queries MuleMessageQueue documents through the inherited mongoTemplate, matching
 * messages by the messageId field rather than the Mongo _id. The three lookups build their Query
 * through the inherited createQuery, while delete and the status update construct it directly.
 * Every method logs an entry line, and only save and delete also log an exit.
 */
package com.bratavio.epscloud.mule.integration.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.mule.integration.dao.MuleCustomDAO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class MuleDAOImpl extends CustomDAOImpl<MuleMessageQueue>
				implements MuleCustomDAO{
    
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MuleDAOImpl.class);

    @Override
    public MuleMessageQueue saveMessage(MuleMessageQueue muleMessageQueue) {
	
	QHLOGGER.info("Entry");
	// save inserts or replaces by the document id, and the same instance that was passed in is
	// returned.
	mongoTemplate.save(muleMessageQueue);
	QHLOGGER.info("Exit");
	
	return muleMessageQueue;
    }

    @Override
    public void deleteMessage(String id) {
	
	QHLOGGER.info("Entry");
	// Removes every document whose messageId equals id, so several documents sharing one messageId
	// are all deleted.
	Query query = Query.query(Criteria.where("messageId").is(id));
	mongoTemplate.remove(query, MuleMessageQueue.class);
	QHLOGGER.info("Exit");
    }

    @Override
    public List<MuleMessageQueue> getMessage() {
	
	QHLOGGER.info("Entry");
	// Returns messages whose status is anything but "Pending"; Mongo's $ne also matches documents
	// that have no messageStatus field.
	Query query = createQuery(Criteria.where("messageStatus").ne("Pending"));
	return mongoTemplate.find(query, MuleMessageQueue.class);
    }

    @Override
    public MuleMessageQueue getMessage(String id) {
	
	QHLOGGER.info("Entry");
	Query query = createQuery(Criteria.where("messageId").is(id));
	
	return mongoTemplate.findOne(query, MuleMessageQueue.class);
    }
    
    @Override
    public UpdateResult updateMuleMessageStatus(MuleMessage muleMessage,
	    String msgStatus) {
	
	QHLOGGER.info("Entry");	
	// Sets the request tenant id to "global" before updating this @TenantDb document.
	RequestInfoHolder.setTenantId("global");
	Query query = new Query(Criteria.where("messageId").is(muleMessage.getMessageId()));
	Update updateOperations = new Update();
	updateOperations.set("messageStatus", msgStatus);
	// updateMulti changes the status on every document with this messageId, not just the first,
	// and the result reports the matched and modified counts.
	UpdateResult result=mongoTemplate.updateMulti(query, updateOperations, MuleMessageQueue.class);
	
		
	return result;
    }
    

    @Override
    public MuleMessageQueue getMessage(String messageType, String tenantCode) {
	
	QHLOGGER.info("Entry");
	Criteria criteria = new Criteria();
	criteria.andOperator(Criteria.where("messageType").is(messageType),Criteria.where("tenantCode").is(tenantCode));
	Query query = createQuery(criteria);
	
	// findOne returns the first document that matches both the type and the tenant, or null when
	// none does.
	return mongoTemplate.findOne(query, MuleMessageQueue.class);
    }
    
    
}
