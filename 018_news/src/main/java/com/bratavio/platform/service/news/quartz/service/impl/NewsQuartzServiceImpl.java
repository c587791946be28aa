/*
 * Registers news jobs with the platform Quartz scheduler. createJob looks up a stored job
 * definition by name. When none exists, it builds one with getQuartzJobDTOInstance, saves it and
 * schedules it with the given data map; otherwise it reschedules the stored definition. stopJob
 * rebuilds the definition from the name only to get the job, group and trigger names to delete.
 * The only name that yields a definition is the feed-update job name.
 */
package com.bratavio.platform.service.news.quartz.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.quartz.contant.TriggerType;
import com.bratavio.platform.quartz.dao.QuartzJobDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;
import com.bratavio.platform.quartz.scheduler.QuartzJobScheduler;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.quartz.constant.NewsQuartzConstant;
import com.bratavio.platform.service.news.quartz.job.UpdateNewsDetailsJob;
import com.bratavio.platform.service.news.quartz.service.NewsQuartzService;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class provides the methods for news service quartz.
 *
 */
@Service
public class NewsQuartzServiceImpl implements NewsQuartzService {

    @Autowired
    private QuartzJobScheduler quartzJobScheduler;

    @Autowired
    private QuartzJobDAO<QuartzJobDTO> quartzJobDAO;

    @Autowired
    private NewsProperties newsProperties;

    @Override
    public void createJob(String jobName, JobDataMap jobDataMap)
            throws QHPlatformException {
        // An existing definition is rescheduled with a null data map, so the jobDataMap argument
        // takes effect only when the job is first created.
        QuartzJobDTO quartzJob = quartzJobDAO.getByJobName(jobName);
        if (quartzJob == null) {
            quartzJob = getQuartzJobDTOInstance(jobName);
            quartzJobDAO.save(quartzJob);
            quartzJobScheduler.scheduleJob(quartzJob, jobDataMap);
        } else {
            quartzJobScheduler.rescheduleJob(quartzJob, null);
        }
    }

    /**
     * Builds a cron-triggered definition. It returns null for a null name or for any name other
     * than QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_JOB_NAME.
     */
    private QuartzJobDTO getQuartzJobDTOInstance(String jobName) {
        QuartzJobDTO cronJob = null;
        if(jobName != null) {
            switch (jobName) {
            case NewsQuartzConstant.QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_JOB_NAME:
                cronJob = new QuartzJobDTO();
                cronJob.setTriggerType(TriggerType.CRON);
                // The cron expression is read from NewsProperties only here. createJob passes an
                // existing stored definition to rescheduleJob as it is, without rebuilding it.
                cronJob.setCronExpression(newsProperties.getCronExpression());
                cronJob.setJobName(jobName);
                cronJob.setDescription(jobName);
                cronJob
                        .setGroupName(NewsQuartzConstant.QH_NEWS_QUARTZ_JOB_GROUP_NAME);
                cronJob
                        .setTriggerName(NewsQuartzConstant.QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_TRIGGER_NAME);
                // The job class is stored by its name, which ties this definition to
                // UpdateNewsDetailsJob.
                cronJob.setJobClass(UpdateNewsDetailsJob.class.getName());
                break;
            default:
                break;
            }
        }
        return cronJob;
    }

    @Override
    public void stopJob(String jobName) throws QHPlatformException {
        // The stored definition is not read here, so deletion depends on the names built by
        // getQuartzJobDTOInstance matching those it built at creation. The stored record is not
        // removed through quartzJobDAO.
        QuartzJobDTO quartzJobDTO = getQuartzJobDTOInstance(jobName);
        if(quartzJobDTO != null) {
            quartzJobScheduler.deleteScheduleJob(quartzJobDTO.getJobName(), 
                    quartzJobDTO.getGroupName(), quartzJobDTO.getTriggerName());
        }
    }
}
