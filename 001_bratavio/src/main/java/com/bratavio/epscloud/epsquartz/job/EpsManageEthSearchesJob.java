/*
 * Deletes stored ETH searches older than a configured retention period, for the single on-premise
 * tenant id held in EpsProperties. When no such id is configured, the job only logs and does
 * nothing.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.configuration.ethsearch.service.EthSearchService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsManageEthSearchesJob extends AbstractQuartzJob {

	@Autowired
	private EthSearchService<EthSearchDTO> ethSearchService;

	@Autowired
	private EpsProperties epsProperties;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageEthSearchesJob.class);

	@Override
	public void performJob(JobDataMap arg0) throws Exception {
		QHLOGGER.info("Entry");

		String tenantId = epsProperties.getOnPremTenantId();

		if (null != tenantId && !tenantId.isEmpty()) {

			// The retention setting is read as a string, so a non-numeric value makes parseInt
			// throw NumberFormatException and performJob leaves before any deletion.
			int retentionPeriodInDays = Integer.parseInt(epsProperties.getEthSearchesRetentionDuration());
			ethSearchService.deleteEthSearches(tenantId, retentionPeriodInDays);

			// Exit is logged only on this path, not when the tenant id is missing.
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.info("No tenants");
		}

	}
}
