/*
 * Declares follow-up work for reports: a hook run after report merging, and three mail senders for
 * event notifications and for offline patch and SIEM servers, each of the three declaring
 * QHPlatformException.
 */
package com.bratavio.epscloud.reports.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.reports.model.EventNotificationDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ReportsTaskPerformerService {

	/**
	 * Receives the agent, the merged report and oldComputerGroupMap, an Integer-to-Integer map, in
	 * one call, and declares no checked exception.
	 */
	void handleTasksAfterReportMerging(ClientAgentDTO clientAgentDTO, ReportsDTO reportsDTO,
                                       Map<Integer, Integer> oldComputerGroupMap);
	public void sendMailForPatchServerOffline(String userName,String computerName,ClientAgentDTO clientAgentDTO,PatchScanDTO patchScanDTO) throws QHPlatformException;
	public void sendMail(EventNotificationDTO eventNotificationDTO, List<String> emailAddressList,Locale locale,String userName) throws QHPlatformException;
	public void sendMailForSiemServerOffline(String tenantId) throws QHPlatformException;
}
