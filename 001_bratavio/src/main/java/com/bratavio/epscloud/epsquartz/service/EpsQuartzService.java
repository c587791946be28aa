package com.bratavio.epscloud.epsquartz.service;

import com.bratavio.platform.common.exception.QHPlatformException;

import org.quartz.JobDataMap;
import org.quartz.SimpleTrigger;

/**
 * This service use to schedule the Quartz Job.
 */
public interface EpsQuartzService {
	
	/**
	 * This method is used to schedule cron job based on job name
	 * 
	 * @param jobName (job name which is provided in case)
	 * @param dataMap (dataMap if they want to provided)
	 * @throws QHPlatformException
	 */
	void scheduleJob(String jobName, JobDataMap dataMap) throws QHPlatformException;
	/**
	 * This method is used to get cron job details based on job name
	 * 
	 * @param jobName (job name which is provided in case)
	 * @return SimpleTrigger (it return SimpleTrigger as per quartz job name)
	 */
	SimpleTrigger getQuartzJobByName(String jobName);
	 
	
}
