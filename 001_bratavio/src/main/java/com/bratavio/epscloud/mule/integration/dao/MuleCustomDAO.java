/*
 * Declares the storage operations for MuleMessageQueue documents beyond the inherited CustomDAO
 * ones: save, delete and look up by message id, fetch by type and tenant, and set a status;
 * MuleDAOImpl implements them.
 */
package com.bratavio.epscloud.mule.integration.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface MuleCustomDAO extends CustomDAO<MuleMessageQueue>{
    public MuleMessageQueue saveMessage(MuleMessageQueue muleMessageQueue);
    public void deleteMessage(String id);
    public List<MuleMessageQueue> getMessage();
    public MuleMessageQueue getMessage(String messageType, String tenantCode);
    public MuleMessageQueue getMessage(String id);
	UpdateResult updateMuleMessageStatus(MuleMessage message, String status);
}
