/*
 * Declares the calls that push client actions and policy changes to CS; the three sendActionToCS
 * overloads add optional settings and then a command flag.
 */
package com.bratavio.epscloud.actioncommand.service;

import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;

public interface CSActionService {

	void sendActionToCS(long actionId, List<String> clientGUIDs, String tenantId) throws QHPlatformException;
	
    void sendActionToCS(long actionId, List<String> clientGUIDs, Object settings, String tenantId) throws QHPlatformException;

	void sendActionToCS(long actionId, List<String> clientGUIDs, Object settings, byte commandActionFlg,
			String tenantId) throws QHPlatformException;

	/**
	 * CSActionServiceImpl reports the outcome as a returned EPSError code rather than by throwing.
	 */
	int sendPolicyChangeToCS(EPSCloudPolicyActionDTO epsPolicyActionDTO) throws QHPlatformException;


}
