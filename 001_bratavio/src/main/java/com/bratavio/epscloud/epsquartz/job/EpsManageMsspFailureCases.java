/*
 * Scheduled job that hands all of its work to MuleService.processMessageQueue. It logs only at
 * entry, and any exception from that call propagates out of performJob.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsManageMsspFailureCases extends AbstractQuartzJob {

	@Autowired
	private MuleService muleService;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageMsspFailureCases.class);

	@Override
	protected void performJob(JobDataMap arg0) throws Exception {
		QHLOGGER.info("Entry:EpsManageMsspFailureCases Started");
		// Nothing is logged after this call, so a run leaves no exit log line.
		muleService.processMessageQueue();
	}
}
