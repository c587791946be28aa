/*
 * Sends an offboarding MuleMessage to the ESB by posting its JSON text over HTTP to a Kafka
 * producer endpoint, one endpoint per topic. The URL is built from the configured producer base
 * URL plus the topic name. The response body is only logged. A null message and REST client
 * failures both surface as QHEPSException with different EPS error codes, so callers see only that
 * exception type for these two cases.
 */
package com.bratavio.epscloud.offboard.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.offboard.service.ESBIntergrationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class ESBIntegrationServiceImpl implements ESBIntergrationService {

	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ESBIntegrationServiceImpl.class);

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Service method for Sending offboarding message to ESB
	 * @param muleMessage of type @ MuleMessage
	 * @param topicName of type String
	 * @throws QHPlatformException 
	 */
	@Override
	public void sendMessageToESB(MuleMessage muleMessage, String topicName) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		if(null != muleMessage) {
			// The parts are joined with no separator added, so the configured base must end with a
			// slash: for topic "callback" the URL becomes <base>kafkaProducer/callback.
			String kafkaProducerUrl = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/" + topicName;
			QHLOGGER.info("URL: " + kafkaProducerUrl);
		    /*
		     * Sending acknowledgment message to ESB
		     */
			try {
				QHLOGGER.info("Message: " + CommonUtils.writeValueAsString(muleMessage));
				String sendMsgToESB= CommonUtils.writeValueAsString(muleMessage);
				QHLOGGER.action("Sending request to ESB for topic " + topicName);
				RestTemplate restTemplate = new RestTemplate();
				// The request body is the pre-serialized JSON string rather than the MuleMessage
				// object, and the reply is read back as a plain String.
				String response = (String) restTemplate.postForObject(kafkaProducerUrl, sendMsgToESB , String.class);
				QHLOGGER.action("Response for " + topicName +": " + response);
			} catch (RestClientException e) {			
				QHLOGGER.error("Exception while REST Client:", e);
				// Only RestClientException is mapped here, to QH_ERROR_EPS_INVALID_REQUEST;
				// serialization or other runtime errors propagate unchanged.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
			}

		} else {
			QHLOGGER.error("Error while calling ESB with muleMessage as:  " + muleMessage);
			// With a null message nothing is posted, and the caller gets QH_ERROR_EPS_CODE_FAILED.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		
		QHLOGGER.info("Exit");
	}
}
