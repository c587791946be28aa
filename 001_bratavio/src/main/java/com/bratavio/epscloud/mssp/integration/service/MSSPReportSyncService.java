/*
 * Contract for forwarding a tenant's report batch to MSSP, plus a lower-level send that posts one
 * typed message string to a given URL.
 */
package com.bratavio.epscloud.mssp.integration.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

public interface MSSPReportSyncService {
    
	public void SendReportToMSSP(ReportsDTO reportsDTO) throws QHEPSException, QHPlatformException;

	public void sendMessageToMuleServer(String strMessageType,
			String strMessage, String strURL);
}
