/*
 * Pushes EULA acceptance statuses to patch management servers, with both operations marked @Async
 * so that calls through the Spring proxy run on another thread. The per-patch path fans one status
 * out to every patch server of the tenant through the patch scan service, addressing each server
 * by its PM GUID. The full-sync path reads every stored status for the tenant, converts them into
 * one batch and posts it to a single server through the patch management API. Both methods set the
 * tenant on RequestInfoHolder before any lookup.
 */
package com.bratavio.epscloud.reports.eulastatussync.service.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService;
import com.bratavio.epscloud.reports.eulastatussync.service.EulaStatusSyncService;
import com.bratavio.epscloud.reports.patchscan.model.EulaStatus;
import com.bratavio.epscloud.reports.patchscan.model.EulaUpdateId;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.UpdateEulaStatusToPM;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class EulaStatusSyncServiceImpl implements EulaStatusSyncService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EulaStatusSyncServiceImpl.class);

	@Lazy
	@Autowired
	private PatchServerService<PatchServerDTO> patchServerService;

	@Autowired
	private PatchScanService<PatchScanDTO> patchScanService;

	@Autowired
	private PatchManagementApiService patchManagementApiService;

	@Override
	@Async
	public void sendEulaStatusToAllPMServers(String patchId, int eulaStatus, int revNo, String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<PatchServerDTO> PatchServers = patchServerService.findAllPatchServers(tenantId);
		// A null or empty server list sends nothing and only the entry and exit lines are logged.
		if (PatchServers != null && PatchServers.size() > 0) {
			for (PatchServerDTO patchServerDTO : PatchServers) {
				try {
					patchScanService.sendEulaStatusToPM(patchId, eulaStatus, revNo, patchServerDTO.getPmServerGuid(),
							tenantId);
				} catch (QHEPSException e) {
					QHLOGGER.error("Failed Reason = " + e.getMessage());

				}
			}
		}
		QHLOGGER.info("Exit");
	}

	@Override
	@Async
	public void sendAllEULAStatuesToPMServer(PatchServerDTO patchServerDTO, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// Each stored status becomes one entry of a single batch request, keyed by patch id plus
		// revision number.
		List<UpdateEulaStatusToPM> updateEulaStatusToPM = new ArrayList<UpdateEulaStatusToPM>();
		List<EulaStatus> eulaStatusList = patchScanService.getAllEULAStatuses(tenantId);

		if (eulaStatusList != null && eulaStatusList.size() != 0) {

			for (EulaStatus status : eulaStatusList) {
				EulaUpdateId eulaUpdateId = new EulaUpdateId();
				eulaUpdateId.setUpdateId(status.getPatchId());
				eulaUpdateId.setRevisionNumber(status.getRevisionNo());

				UpdateEulaStatusToPM eulaStatusToPM = new UpdateEulaStatusToPM();
				eulaStatusToPM.setUpdateId(eulaUpdateId);
				// Any non-zero stored flag counts as accepted, so 1 gives true and 0 gives false.
				eulaStatusToPM.setEulaAccepted(status.getIsEulaAccepted() != 0);

				updateEulaStatusToPM.add(eulaStatusToPM);
			}

			boolean response = false;
			try {
				// The whole batch goes in one call; a QHEPSException is logged at info level and
				// is not retried.
				response = patchManagementApiService.callEulaStatusUpdateApi(patchServerDTO, updateEulaStatusToPM);
				QHLOGGER.info("Status of sending all EULA statuses to the PM server after sync = " + response);
			} catch (QHEPSException e) {
				QHLOGGER.info("Status of sending all EULA statuses to the PM server after sync = Failed " + e);
			}

			QHLOGGER.info("Exit");
		} else {
			// In this branch nothing is sent to the server and "Exit" is never logged.
			QHLOGGER.error("EULA status not present in DB ");
		}
	}

}
