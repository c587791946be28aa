/*
 * Builds a Quartz scheduler from QuartzProperties when the Spring context refreshes. It then loads
 * every stored QuartzJobDTO and either schedules it or, when a job of that name already exists in
 * the job store, replaces its trigger. TriggerType selects the trigger: a cron expression, one
 * fixed date, a start/end window repeating every fixedInterval minutes, or an endless interval.
 * The single scheduler field is shared: the other public methods skip their scheduler work until
 * it holds a started scheduler, and processApplicationStopEvent shuts it down.
 */
package com.bratavio.platform.quartz.scheduler;

import com.bratavio.platform.common.util.DateUtil;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.config.QuartzProperties;
import com.bratavio.platform.quartz.contant.QuartzConstants;
import com.bratavio.platform.quartz.dao.QuartzJobDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.PreDestroy;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class QuartzJobScheduler implements ApplicationListener<ContextRefreshedEvent> {

	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(QuartzJobScheduler.class);
	/**
	 * Set on a context refresh when the properties are complete. While it is null or not started,
	 * the scheduling, lookup and delete methods return early or return false or null.
	 */
	private Scheduler scheduler=null;
	@Autowired
	private QuartzJobDAO<QuartzJobDTO> cronJobDAO;
	@Autowired 
	private QuartzProperties quartzProperties;
	
	@Override
	public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
		LOGGER.info("Processing Application Start Event");
		try {
			// ContextRefreshedEvent can fire more than once, for example from child contexts; a
			// started scheduler is kept rather than rebuilt.
			if (scheduler == null || !scheduler.isStarted()) {
				StdSchedulerFactory schedFact = new StdSchedulerFactory();
				
				if(null!=quartzProperties.getQuartzProperties()){
					schedFact.initialize(quartzProperties.getQuartzProperties());
					scheduler = schedFact.getScheduler();
					// Started before jobs are registered because scheduleJob and rescheduleJob do
					// nothing while the scheduler is not started.
					scheduler.start();
					List<QuartzJobDTO> cronJobDTOs = (List<QuartzJobDTO>) cronJobDAO.findAll();
					
					if (!ObjectUtil.isNullOrEmpty(cronJobDTOs)) {
						for (QuartzJobDTO cronJob : cronJobDTOs) {
							
							JobDataMap jobDataMap = null;
							// A job without a parameter gets a null map; scheduleJob later
							// replaces that with an empty one.
							if (null != cronJob.getJobParam()) {
								jobDataMap = new JobDataMap();
								jobDataMap.put(QuartzConstants.JOB_PARAM,cronJob.getJobParam());
							}
							// JobKey built from the name alone uses Quartz's default group, which
							// matches how scheduleJob names the job. If the job store keeps jobs
							// across restarts, a restart takes the reschedule path.
							if(scheduler.checkExists(new JobKey(cronJob.getJobName()))){
								rescheduleJob(cronJob,jobDataMap);
								
							}else{
								scheduleJob(cronJob,jobDataMap);
							}
						}
					}
				}
			}
		} catch (SchedulerException e) {
			LOGGER.error("SchedulerException :" + e.getMessage(),e);
		}catch ( Exception e) {
			LOGGER.error("ClassNotFoundException :" + e.getMessage());
		}
	}
	
	@SuppressWarnings("unchecked")
	private Class<? extends Job> getJobClass(String jobName) throws ClassNotFoundException {
		// Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
		// ClassCastException when the class is not a Job. The caller's catch logs both.
		return (Class<? extends Job>) Class.forName(jobName).asSubclass(Job.class);
	}
	
	/**
	 * Replaces the trigger of an already-stored job and keeps its JobDetail. The new trigger is
	 * derived from the trigger found under the DTO's trigger name and group.
	 */
	public void rescheduleJob(QuartzJobDTO quartzJob ,JobDataMap newJobDataMap){
		
		LOGGER.info("Rescheduling the Job : "+quartzJob.getJobName());
		
		try {
			if (scheduler != null && scheduler.isStarted()) {
				Trigger trigger = null;
				//Get the old trigger based on trigger name and group name
				Trigger oldTrigger = scheduler.getTrigger(new TriggerKey(quartzJob.getTriggerName(),quartzJob.getGroupName()));
				// The old trigger's builder carries its key, job key and schedule forward, so each
				// branch overrides only what it sets. If no trigger exists under that name and
				// group, getTrigger returns null, and the resulting NullPointerException is caught
				// and logged below.
				TriggerBuilder triggetBuilder = oldTrigger.getTriggerBuilder();
				TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
				switch (quartzJob.getTriggerType()) {
				case CRON:
					
					// Here the cron expression is evaluated in UTC explicitly, and startNow
					// replaces the start time copied from the old trigger.
					trigger = triggetBuilder.withIdentity(
							quartzJob.getTriggerName(), quartzJob.getGroupName())
							.withSchedule(CronScheduleBuilder.cronSchedule(quartzJob.getCronExpression()).inTimeZone(TimeZone.getTimeZone("UTC"))).startNow()
							.build();
					
					break;

				case FIXDATE:

					Date jobStartDate = DateUtil.createScheduleDate(quartzJob
							.getCronExpression());
					if (jobStartDate != null) {
						// With no withSchedule call, the old trigger's schedule carries over and
						// only the start changes. For example, a date one hour ago gives a trigger
						// that starts now, and a date tomorrow gives startAt that date.
						if (jobStartDate.getTime() < DateUtil
								.getCurrentUTCTimestamp()) {
							jobStartDate = new Date();
							
							trigger = triggetBuilder
									.withIdentity(
											quartzJob.getTriggerName(),
											quartzJob.getGroupName())
									.startNow().build();
						} else {
							
							trigger = triggetBuilder
									.withIdentity(
											quartzJob.getTriggerName(),
											quartzJob.getGroupName())
									.startAt(jobStartDate).build();
						}
					} else {
						//A cron expression of "0" removes the fixed date schedule
						if (quartzJob.getCronExpression().equals("0")) {
							// Deletes the job through its trigger; trigger stays null here, so the
							// final rescheduleJob call below is skipped.
							deleteScheduleJob(quartzJob.getJobName(),
									quartzJob.getGroupName(),quartzJob.getTriggerName());
						} else {
							LOGGER.error("Unable to reschedule FIX date schedulet "
									+ quartzJob.getGroupName()
									+ " Due to invlid date format");
							scheduler.rescheduleJob(oldTrigger.getKey(), trigger);
						}
					}
					break;

				case DATERANGE:
					// trigger stays null, so an existing DATERANGE trigger is left unchanged.
					break;

				case INTERVAL:
				default:
					// There is no withIdentity call, so the trigger keeps the old key from the
					// builder. fixedInterval counts minutes, e.g. 15 fires every 15 minutes.
					trigger = triggetBuilder.withSchedule(
							SimpleScheduleBuilder.repeatMinutelyForever(quartzJob
									.getFixedInterval())).startNow().build();

				}

			
				if (trigger != null) {
					// Swaps the trigger under the old key; the job detail and its data map stay as
					// stored.
					scheduler.rescheduleJob(oldTrigger.getKey(), trigger);
				}
			
			}
		} catch (SchedulerException e) {
			LOGGER.error("SchedulerException :" + e.getMessage(),e);
		}catch ( Exception e) {
			LOGGER.error("Exception  :" + e.getMessage());
		}
		  
	}
	
	/**
	 * Stores a new job with its trigger. Quartz rejects a job or trigger whose key already exists
	 * with ObjectAlreadyExistsException, which is caught and logged here, so callers check
	 * existence first.
	 */
	public void scheduleJob(QuartzJobDTO cronJob ,JobDataMap jobDataMap){
		Trigger trigger = null;
		try {
			if (scheduler != null && scheduler.isStarted()) {

				LOGGER.info("Scheduling the Job : "+cronJob.getJobName());
				switch (cronJob.getTriggerType()) {
				case CRON:
					trigger = TriggerBuilder
							.newTrigger()
							.withIdentity(cronJob.getTriggerName(), cronJob.getGroupName())
							.withSchedule(
									CronScheduleBuilder.cronSchedule(cronJob
											.getCronExpression())).startNow()
							.build();
					break;

				case FIXDATE:

					Date jobStartDate = DateUtil.createScheduleDate(cronJob
							.getCronExpression());
					if (jobStartDate != null) {
						if (jobStartDate.getTime() < DateUtil
								.getCurrentUTCTimestamp()) {
							jobStartDate = new Date();

							trigger = TriggerBuilder
									.newTrigger()
									.withIdentity(
											cronJob.getTriggerName(),
											cronJob.getGroupName())
									.startNow().build();
						} else {

							trigger = TriggerBuilder
									.newTrigger()
									.withIdentity(
											cronJob.getTriggerName(),
											cronJob.getGroupName())
									.startAt(jobStartDate).build();
						}
					} else {
						
						// Leaving trigger null means the job itself is never stored, because of
						// the null check before scheduler.scheduleJob.
						LOGGER.error("Unable to schedule FIX date scheduler "
								+ cronJob.getGroupName()
								+ " Due to invlid date format");
					}
					break;

				case DATERANGE:
					TriggerBuilder<Trigger> triggerBuilder = TriggerBuilder
							.newTrigger();
					triggerBuilder.withIdentity(cronJob.getTriggerName(),
							cronJob.getGroupName());
					// The data map must hold START_DATE and END_DATE as String epoch milliseconds,
					// e.g. "60000" is one minute after the epoch. A null map or missing key
					// throws, is logged, and nothing is scheduled.
					Date startDate = new Date(Long.parseLong((String) jobDataMap.get(QuartzConstants.START_DATE)));
					Date endDate = new Date(Long.parseLong((String) jobDataMap.get(QuartzConstants.END_DATE)));
					triggerBuilder.startAt(startDate);
					triggerBuilder.endAt(endDate);
					// Fires at the start date, then every fixedInterval minutes until the end
					// date, e.g. interval 30 fires at start, start+30 min, start+60 min, and so
					// on.
					triggerBuilder
							.withSchedule(SimpleScheduleBuilder
									.repeatMinutelyForever(cronJob
											.getFixedInterval()));

					trigger = triggerBuilder.build();

					break;

				case INTERVAL:
				default:
					// Unlike the reschedule path, this trigger fires at once when firings were
					// missed, for example while the scheduler was down.
					trigger = TriggerBuilder
							.newTrigger()
							.withIdentity(cronJob.getTriggerName(), cronJob.getGroupName())
							.withSchedule(
									SimpleScheduleBuilder
											.repeatMinutelyForever(
													cronJob.getFixedInterval())
											.withMisfireHandlingInstructionFireNow())
							.startNow().build();

				}
				
				JobDetail job = null;
				
				JobBuilder jobBuilder = JobBuilder.newJob(getJobClass(cronJob.getJobClass()));
				// Asks Quartz to run the job again if the scheduler instance stops while the job
				// is executing.
				jobBuilder.requestRecovery(true);
				// The name alone puts the job in the default group, which is the same key that
				// isJobExists, deleteScheduleJob and onApplicationEvent check.
				jobBuilder.withIdentity(cronJob.getJobName());
				// usingJobData merges the given entries into the builder's map, so a null map is
				// replaced first.
				if(jobDataMap==null){
					jobDataMap = new JobDataMap(); 
				}
				jobBuilder.usingJobData(jobDataMap);
				job = jobBuilder.build();
				// A job is stored only together with its trigger, so a FIXDATE job with an
				// unparsable date is not added at all.
				if (trigger != null) {
					scheduler.scheduleJob(job, trigger);
				}
			
			}
		} catch (SchedulerException e) {
			LOGGER.error("SchedulerException :" + e.getMessage(),e);
			
		}catch ( Exception e) {
			LOGGER.error("Exception  :" + e.getMessage());
		}
		
	}

	/**
	 * Loads the job by its exact name and either schedules it or reschedules it. No job data is
	 * passed, so a newly scheduled job gets an empty map.
	 */
	public void scheduleJob(String jobName) {
		
		QuartzJobDTO cronJob = null;
		// An unknown name gives null, and the method then returns without logging.
		cronJob = cronJobDAO.getByJobName(jobName);
		
		if (cronJob !=null) {
			
			try {
				if (scheduler != null && scheduler.isStarted()) {
					if (scheduler.checkExists(new JobKey(cronJob.getJobName()))){
						rescheduleJob(cronJob,null);
					} else {
						scheduleJob(cronJob, null);
					}
				}
			} catch (SchedulerException e) {
				LOGGER.error("SchedulerException :" + e.getMessage(), e);
			} catch (Exception e) {
				LOGGER.error("Exception  :" + e.getMessage());
			}
		}
	}
	
	public boolean deleteScheduleJob(String jobName,String groupName,String triggerName) {
		
		try {
			if (scheduler == null || !scheduler.isStarted()) {
				return false;
			}
			
			boolean isJobDeleted = false;
			try{
			// Existence is checked by job name, but deletion follows the named trigger to its job.
			// A missing trigger causes a NullPointerException that the inner catch turns into
			// false.
			if(scheduler.checkExists(new JobKey(jobName))){
					Trigger trigger =scheduler.getTrigger(new TriggerKey(triggerName,groupName));
					// deleteJob also removes every trigger of that job.
					scheduler.deleteJob(trigger.getJobKey());
					isJobDeleted= true;
				}
			}catch (Exception e) {
				LOGGER.error("Exception occured while deleting  jobName :"+jobName+" Error : "+e.getMessage());
			}
			return isJobDeleted;
		} catch (SchedulerException e) {
			LOGGER.error("SchedulerException :" + e.getMessage(),e);
			return false;
		}
	}
	
	/**
	 * Returns false when the scheduler is not started or the check throws, so false does not prove
	 * that the job is absent.
	 */
	public boolean isJobExists(String jobName) {
		
		boolean isJobExists= false;
		try{
		if (scheduler != null && scheduler.isStarted()) {
			isJobExists= scheduler.checkExists(new JobKey(jobName));
		}
		
			
		}catch (SchedulerException e) {
			LOGGER.error("Exception occured while checking jobName exists :"+jobName+" Error : "+e.getMessage());
		}
		
		return isJobExists;
		
	}

	@PreDestroy
	public void processApplicationStopEvent() {
		LOGGER.info("Processing Application Stop Event");
		try {
			if (scheduler !=null && scheduler.isStarted()) {
				// shutdown(true) waits for running jobs to finish before the bean is destroyed.
				scheduler.shutdown(true);
			}
		} catch (SchedulerException e) {
			LOGGER.error("SchedulerException occured in scheduler shutdown():" + e.getMessage(),e);
		}

	}
	
	/**
	 * Returns the job's trigger, found by trigger name and group, not the JobDetail. The result is
	 * null when the scheduler is not started, the job name is unknown, or the lookup throws.
	 */
	public Trigger getQuartzJobDetails(QuartzJobDTO cronJob){
		
		Trigger trigger = null;
		try {
			if (scheduler != null && scheduler.isStarted() ) {
				boolean isJobExists =scheduler.checkExists(new JobKey(cronJob.getJobName()));
				if(isJobExists){
					trigger = scheduler.getTrigger(new TriggerKey(cronJob.getTriggerName(),cronJob.getGroupName()));
				}
			}
		} catch (SchedulerException e) {
			LOGGER.error("Exception occured while getting the job details :"+cronJob.getJobName()+" Error : "+e.getMessage());
		}
		return trigger;
	}
	
}
