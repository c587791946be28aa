/*
 * Contract for pushing EULA acceptance statuses to patch management servers: one patch to all
 * servers, or all statuses to one server.
 */
package com.bratavio.epscloud.reports.eulastatussync.service;

import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;

public interface EulaStatusSyncService {
	public void sendEulaStatusToAllPMServers(String patchId, int eulaStatus, int revNo, String tenantId);

	public void sendAllEULAStatuesToPMServer(PatchServerDTO patchServerDTO, String tenantId);
}
