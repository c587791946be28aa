/*
 * Contract for pushing a batch of client records to the MSSP side. Both JSON serialization
 * failures and platform failures reach the caller as checked exceptions.
 */
package com.bratavio.epscloud.mssp.integration.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.mssp.integration.model.ClientInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;

public interface ClientInfoService {
    
	 public void sendClientInfo(List<ClientInfoDTO> clientInfoList) throws QHPlatformException,JsonProcessingException;
	
	
}
