/*
 * Scheduled job whose only action is to call ClientPackagerService.deletePackagers, with no
 * logging or error handling, so any exception from that call propagates out of performJob.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsManagePackagersJob extends AbstractQuartzJob {

	@Autowired
	ClientPackagerService clientPackagerService;
	
	@Override
	protected void performJob(JobDataMap dataMap) throws Exception {
		clientPackagerService.deletePackagers();
	}

}
