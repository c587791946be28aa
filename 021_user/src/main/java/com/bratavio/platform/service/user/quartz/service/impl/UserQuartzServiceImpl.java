/*
 * Turns a job name into a Quartz job definition and hands it to the shared scheduler, saving the
 * definition first when none is stored. getQuartzJobDTOInstance is the only place job settings are
 * built: scheduleJob and stopJob rely on it alone, while createJob prefers a definition already
 * stored by the DAO. Names it does not recognise give null, so scheduleJob and stopJob then do
 * nothing.
 */
package com.bratavio.platform.service.user.quartz.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.quartz.contant.TriggerType;
import com.bratavio.platform.quartz.dao.QuartzJobDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;
import com.bratavio.platform.quartz.scheduler.QuartzJobScheduler;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.quartz.job.UpdateIMUserDetailsJob;
import com.bratavio.platform.service.user.quartz.service.UserQuartzService;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserQuartzServiceImpl implements UserQuartzService {

	@Autowired
	private QuartzJobScheduler quartzJobScheduler;

	@Autowired
	private QuartzJobDAO<QuartzJobDTO> quartzJobDAO;

	@Autowired
	private UserProperties userProperties;

	@Override
	public void scheduleJob(String jobName, JobDataMap dataMap) throws QHPlatformException {
		QuartzJobDTO quartzJob = getQuartzJobDTOInstance(jobName);
		if (quartzJob != null) {
			// If the job is already registered it is rescheduled, so the same job name is not
			// scheduled twice.
			if (quartzJobScheduler.isJobExists(jobName)) {
				quartzJobScheduler.rescheduleJob(quartzJob, dataMap);
			} else {
				quartzJobScheduler.scheduleJob(quartzJob, dataMap);
			}
		}
	}

	@Override
	public void createJob(String jobName, JobDataMap dataMap) throws QHPlatformException {
		// A definition already saved under this name is reused, so stored settings take precedence
		// over the ones built below.
		QuartzJobDTO quartzJob = quartzJobDAO.getByJobName(jobName);
		if (quartzJob == null) {
			quartzJob = getQuartzJobDTOInstance(jobName);
			quartzJobDAO.save(quartzJob);
		}
		quartzJobScheduler.scheduleJob(quartzJob, dataMap);
	}

	private QuartzJobDTO getQuartzJobDTOInstance(String jobName) {
		QuartzJobDTO cronJob = null;
		if (jobName != null) {
			// Only "UpdateIMUserStatus" is mapped, and its cron expression is read from
			// UserProperties on every call.
			switch (jobName) {
			case "UpdateIMUserStatus":
				cronJob = new QuartzJobDTO();
				cronJob.setTriggerType(TriggerType.CRON);
				cronJob.setCronExpression(userProperties.getFetchUserStatusCronExpression());
				cronJob.setJobName(jobName);
				cronJob.setDescription(jobName);
				cronJob.setGroupName(" UserServiceQuartz");
				cronJob.setTriggerName(" UpdateIMUserTrigger");
				cronJob.setJobClass(UpdateIMUserDetailsJob.class.getName());
				break;

			}
		}
		return cronJob;
	}

	@Override
	public void stopJob(String jobName) throws QHPlatformException {
		QuartzJobDTO quartzJobDTO = getQuartzJobDTOInstance(jobName);
		if (quartzJobDTO != null) {
			// Deletion uses the group and trigger names built above, so they must stay identical
			// to the names the job was scheduled with.
			quartzJobScheduler.deleteScheduleJob(quartzJobDTO.getJobName(), quartzJobDTO.getGroupName(), quartzJobDTO.getTriggerName());
		}
	}

}
