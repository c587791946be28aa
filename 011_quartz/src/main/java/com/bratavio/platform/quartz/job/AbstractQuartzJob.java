/*
 * Base for Quartz jobs that run as Spring beans. Quartz creates its own instance and calls
 * execute, which fetches the Spring bean of the same job class through
 * QuartzApplicationContextProvider and passes it the job's data map via performJob. Exceptions are
 * logged and never rethrown, so Quartz receives no JobExecutionException. The thread's request
 * info is cleared after every run.
 */
package com.bratavio.platform.quartz.job;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.config.QuartzApplicationContextProvider;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;

public abstract class AbstractQuartzJob implements Job {
	
	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(AbstractQuartzJob.class);

	public final void execute(JobExecutionContext jobExecutionContext)
			throws JobExecutionException {
		
		try {
			ApplicationContext cronContext = QuartzApplicationContextProvider
	                .getApplicationContext();
			// getBean by type needs a single matching bean (or a primary one) of the concrete job
			// class. A missing or ambiguous bean throws, and that failure is only logged.
			AbstractQuartzJob cronJob = (AbstractQuartzJob) cronContext
					.getBean(jobExecutionContext
	                        .getJobDetail().getJobClass());
			
			JobDataMap jobDataMap = jobExecutionContext.getJobDetail().getJobDataMap();
			cronJob.performJob(jobDataMap);
		} catch (Exception e) {
			LOGGER.error("Error in executing job "+jobExecutionContext.getJobDetail().getKey().getName(),e);
		} finally {
			// Quartz reuses its threads: the tenant a job set must not carry over to the next job.
			RequestInfoHolder.clearRequestInfo();
		}
	

	}

	/**
	 * Runs on the Spring bean, so injected fields are available; the map is the JobDetail's stored
	 * data.
	 */
	protected abstract void performJob(JobDataMap jobDataMap) throws Exception;

}
