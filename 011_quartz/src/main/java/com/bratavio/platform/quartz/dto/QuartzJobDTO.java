/*
 * Carries one stored job definition between MongoDB and the scheduler. The scheduler reads the
 * rows through the DAO and builds a Quartz job and trigger from these fields, and the tests write
 * rows with the setters before the context starts. It holds no logic: every accessor reads or
 * writes its field directly.
 */
package com.bratavio.platform.quartz.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.quartz.contant.TriggerType;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Stored definition of a Quartz job. QuartzJobScheduler reads every stored row at start: the job
 * is keyed by jobName, its trigger by triggerName and groupName, and jobClass is the class name
 * it runs. cronExpression holds a cron expression for CRON and a fixed date for FIXDATE;
 * fixedInterval is in minutes.
 */
@Document(collection = "quartz_job")
public class QuartzJobDTO extends MongoDTO {

	private static final long serialVersionUID = -1786437206520735146L;

	private String jobName;

	private String description;

	private String groupName;

	private String triggerName;

	private String jobClass;

	/**
	 * Chooses how cronExpression is read, and stays null when a row never sets it.
	 */
	private TriggerType triggerType;

	private String cronExpression;

	/**
	 * A primitive, so a row that never sets it holds 0, as every row stored by the scheduler test
	 * does.
	 */
	private int fixedInterval;

	/**
	 * Passed on to the running job, which reads it back from the JobDataMap under
	 * QuartzConstants.JOB_PARAM; a row saved with from-store yields from-store there.
	 */
	private String jobParam;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public String getJobClass() {
		return jobClass;
	}

	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}

	public TriggerType getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(TriggerType triggerType) {
		this.triggerType = triggerType;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public int getFixedInterval() {
		return fixedInterval;
	}

	public void setFixedInterval(int fixedInterval) {
		this.fixedInterval = fixedInterval;
	}

	public String getJobParam() {
		return jobParam;
	}

	public void setJobParam(String jobParam) {
		this.jobParam = jobParam;
	}
}
