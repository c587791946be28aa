/*
 * Declares the operations that forward report data to a SIEM server. Each sending method takes
 * report records together with the client agent they belong to, or takes the SIEM settings
 * directly. One method turns a list of records of any element type into message strings for that
 * agent. Another sends such a list of strings using the settings and a SiemIntegrationDTO format
 * description.
 */
package com.bratavio.epscloud.siem.integration.service;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.siem.integration.model.SiemIntegrationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;

public interface SiemReportsSyncService {

	void SendReportToSiem(ReportsDTO rptDTO, ClientAgentDTO clientAgentDTO)
			throws QHEPSException, QHPlatformException;

	void SendMessageToSiemServer(List<String> encodedMessage, SiemSettingsDTO settingsDTO, SiemIntegrationDTO siemdto) throws QHPlatformException;

	List<String> getProcessedData(List<?> list, ClientAgentDTO clientAgentDTO);

	void SendAssetReportsToSiemServer(List<AssetMgmntDTO> assetReports, ClientAgentDTO clientAgentDTO,
			SiemSettingsDTO settingsDTO, String rptType) throws QHEPSException, QHPlatformException;

}
