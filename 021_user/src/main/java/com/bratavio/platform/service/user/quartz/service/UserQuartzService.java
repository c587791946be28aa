/*
 * Declares the operations that schedule, create and stop user-service Quartz jobs by job name,
 * passing a Quartz JobDataMap where one is needed.
 */
package com.bratavio.platform.service.user.quartz.service;

import com.bratavio.platform.common.exception.QHPlatformException;

import org.quartz.JobDataMap;

public interface UserQuartzService {

	public void scheduleJob(String jobName, JobDataMap dataMap) throws QHPlatformException;

	public void createJob(String jobName, JobDataMap dataMap) throws QHPlatformException;

	public void stopJob(String jobName) throws QHPlatformException;
}
