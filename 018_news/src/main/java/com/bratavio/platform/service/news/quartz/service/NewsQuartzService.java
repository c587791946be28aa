package com.bratavio.platform.service.news.quartz.service;

import com.bratavio.platform.common.exception.QHPlatformException;

import org.quartz.JobDataMap;

/**
 * This class provides the methods for news service quartz.
 *
 */
public interface NewsQuartzService {

    /**
     * Creates and schedules a job.
     * @param jobName
     * @throws QHPlatformException
     */
    void createJob(String jobName,JobDataMap jobDataMap) throws QHPlatformException;

    /**
     * Stops a scheduled job.
     * @param jobName
     * @throws QHPlatformException
     */
    void stopJob(String jobName) throws QHPlatformException;
}
