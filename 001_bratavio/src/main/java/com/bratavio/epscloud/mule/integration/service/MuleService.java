/*
 * Declares the operations that handle Mule messages: asynchronous and synchronous processing by
 * request type, replies to MSSP, queue storage and retrieval, acknowledgements, failures, EPS
 * responses and rollback, and posting JSON to the Mule server. Several methods declare checked
 * platform, validation or Jackson exceptions that callers must handle.
 */
package com.bratavio.epscloud.mule.integration.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.validator.exception.QHValidationException;

import java.util.List;

public interface MuleService {
    public void responseToMSSP(MuleMessage muleMessage, String status);
    public void processMuleMessage(MuleMessage muleMessage,  String requestType)throws QHPlatformException;
    /**
     * Unlike processMuleMessage, this returns a MuleMessage to the caller instead of nothing.
     */
    public MuleMessage processSyncMessage(MuleMessage muleMessage, String requestType)throws QHPlatformException;
    public void responseToMSSPbySchedular(MuleMessage muleMessage,String status);
    /**
     * Returns a MuleMessageQueue, the subtype that carries tenantCode, so the tenant code is
     * passed in alongside the message.
     */
    public MuleMessageQueue saveMuleMessageQueue(MuleMessage muleMessage,String tenantCode);
    public List<MuleMessageQueue> getMuleMessages();
	void processMessageQueue();
	public void processAcknowledgement(MuleMessage muleMessage);
	public void postToMuleServer(String json, String conId);
	void processFailedMessage(MuleMessage muleMessage);
	public void processEPSResponseMessages(MuleMessage muleMessage)throws QHEPSException,QHValidationException;
	void rollbackEPS (MuleMessage muleMessage)throws QHPlatformException;
	public void activateHWH(MuleMessage muleMessage)throws QHPlatformException,JsonMappingException, JsonProcessingException ;
	public void processFilesandboxingCallback(MuleMessage muleMessage)throws QHPlatformException,JsonMappingException, JsonProcessingException;
	
}
