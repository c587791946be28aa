/*
 * Serializes a batch of client records to JSON, wraps it in a MuleMessage of type ClientInfo
 * marked Succeeded, and posts it through MuleService to the msspSyncClientInfo path under the
 * configured Kafka producer base URL.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.mssp.integration.model.ClientInfoDTO;
import com.bratavio.epscloud.mssp.integration.service.ClientInfoService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class ClientinfoServiceimpl implements  ClientInfoService {
	
	@Autowired
	@Lazy
	private MuleService muleService;
	
	@Autowired
    private EpsProperties epsProperties;
	
	ObjectMapper objectMapper = new ObjectMapper();

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientinfoServiceimpl.class);
	
	@Override
    public void sendClientInfo(List<ClientInfoDTO> clientInfoList) throws QHPlatformException,JsonProcessingException {
		
		QHLOGGER.info("Entry");
		MuleMessage muleMessage = new MuleMessage();
		muleMessage.setMessageType("ClientInfo");
		muleMessage.setMessageStatus("Succeeded");
		// If the list cannot be serialized, JsonProcessingException propagates from here and
		// nothing is sent.
		muleMessage.setMessage(objectMapper.writeValueAsString(clientInfoList));
		QHLOGGER.info("MuleMessage: "+objectMapper.writeValueAsString(muleMessage));
		// The endpoint is built by plain concatenation, so a base of B/ gives
		// B/kafkaProducer/msspSyncClientInfo; the base URL must end with a slash.
		muleService.responseToMSSP(muleMessage,epsProperties.getKafkaProducerBaseUrl()+ "kafkaProducer/" +"msspSyncClientInfo");
	}

}
