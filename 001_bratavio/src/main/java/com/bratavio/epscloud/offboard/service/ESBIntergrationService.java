package com.bratavio.epscloud.offboard.service;

import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.platform.common.exception.QHPlatformException;

import org.springframework.stereotype.Service;

/**
 * Implementations send the message to the ESB under the given topic; callers pass "callback" for
 * offboarding acknowledgements.
 */
@Service
public interface ESBIntergrationService {

	/**
	 * Service method for Sending offboarding message to ESB
	 * @param muleMessage of type @ MuleMessage
	 * @param topicName of type String
	 * @throws QHPlatformException 
	 */
	public void sendMessageToESB(MuleMessage muleMessage, String topicName) throws QHPlatformException;
}
