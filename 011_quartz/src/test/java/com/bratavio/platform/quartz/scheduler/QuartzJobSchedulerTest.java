/*
 * Checks that QuartzJobScheduler schedules the job rows that QuartzJobDAO holds when the context
 * starts, and skips rows with an unknown class, an invalid cron expression or an invalid fixed
 * date. StoredJobs writes six rows from a SmartInitializingSingleton, so they exist before the
 * scheduler reads them. RecordingJob puts each run's job parameter into a static queue that the
 * first test polls. The properties point the Quartz job store at MongoDB on the local default
 * port, with two worker threads and no clustering.
 */
package com.bratavio.platform.quartz.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.quartz.contant.QuartzConstants;
import com.bratavio.platform.quartz.contant.TriggerType;
import com.bratavio.platform.quartz.dao.QuartzJobDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.quartz.util.QuartzUtils;

import java.sql.Timestamp;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Jobs stored before the context starts are scheduled by QuartzJobScheduler at start, on the
 * job store the Quartz settings name (the MongoDB job store stand-in).
 */
@SpringBootTest(properties = {
		"qh.platform.quartz.scheduler.instanceName=EpsCloudScheduler",
		"qh.platform.quartz.scheduler.instanceId=AUTO",
		"qh.platform.quartz.scheduler.instanceIdGeneratorClass=com.bratavio.platform.quartz.util.QuartzInstanceIdGenerator",
		"qh.platform.quartz.scheduler.jobStoreClass=com.novemberain.quartz.mongodb.MongoDBJobStore",
		"qh.platform.quartz.scheduler.jobStoreMongoUri=mongodb://127.0.0.1:27017",
		"qh.platform.quartz.scheduler.jobStoreDbName=quartz",
		"qh.platform.quartz.scheduler.jobStoreCollectionPrefix=quartz_",
		"qh.platform.quartz.scheduler.threadPoolThreadCount=2",
		"qh.platform.quartz.scheduler.skipUpdateCheck=true",
		"qh.platform.quartz.scheduler.isClustered=false" })
class QuartzJobSchedulerTest {

	/** A day ahead, to the millisecond, so the fixed-date job waits. */
	static final long FIXED_DATE = System.currentTimeMillis() + 24 * 3600 * 1000L;

	// PARAMS is static, so the test can read it whichever instance runs the job.
	public static class RecordingJob extends AbstractQuartzJob {
		static final BlockingQueue<Object> PARAMS = new LinkedBlockingQueue<>();

		@Override
		protected void performJob(JobDataMap jobDataMap) {
			PARAMS.add(jobDataMap.get(QuartzConstants.JOB_PARAM));
		}
	}

	@TestConfiguration
	static class StoredJobs {
		@Bean
		RecordingJob recordingJob() {
			return new RecordingJob();
		}

		/** Runs before the context's refresh event, so the scheduler finds these rows at start. */
		@Bean
		SmartInitializingSingleton storeJobs(QuartzJobDAO<QuartzJobDTO> dao) {
			// deleteAll removes rows left in the job store from earlier runs, so only these six
			// are present at start.
			return () -> {
				dao.deleteAll();
				// The one job that fires during the test: every second, with the parameter
				// "from-store".
				dao.save(job("everySecond", TriggerType.CRON, "* * * * * ?", RecordingJob.class.getName(), "from-store"));
				// The fixed-date cron is generated from FIXED_DATE, and a test checks that the
				// trigger starts at that exact millisecond.
				dao.save(job("atFixedDate", TriggerType.FIXDATE,
						QuartzUtils.generateCronExpForFixDateJob(new Timestamp(FIXED_DATE)), RecordingJob.class.getName(), null));
				dao.save(job("nightly", TriggerType.CRON, "0 0 1 * * ?", RecordingJob.class.getName(), null));
				// The unknown class, the unparsable cron and the malformed date must each be
				// skipped, while nightly is still scheduled.
				dao.save(job("unknownClass", TriggerType.CRON, "0 0 1 * * ?", "com.bratavio.NoSuchJob", null));
				dao.save(job("badCron", TriggerType.CRON, "every night", RecordingJob.class.getName(), null));
				dao.save(job("badDate", TriggerType.FIXDATE, "2030|13", RecordingJob.class.getName(), null));
			};
		}
	}

	// Group and trigger names come from the job name, so "nightly" gets "nightlyGroup" and
	// "nightlyTrigger", the names the delete test passes back.
	static QuartzJobDTO job(String name, TriggerType type, String expression, String jobClass, String param) {
		QuartzJobDTO dto = new QuartzJobDTO();
		dto.setJobName(name);
		dto.setGroupName(name + "Group");
		dto.setTriggerName(name + "Trigger");
		dto.setTriggerType(type);
		dto.setCronExpression(expression);
		dto.setJobClass(jobClass);
		dto.setJobParam(param);
		return dto;
	}

	@Autowired
	QuartzJobScheduler scheduler;

	@Autowired
	QuartzJobDAO<QuartzJobDTO> dao;

	@Test
	void storedJobsAreScheduledAtStartAndACronJobRunsItsClass() throws Exception {
		// Waits up to ten seconds for everySecond to run; poll returns null on timeout, which
		// fails the comparison.
		assertEquals("from-store", RecordingJob.PARAMS.poll(10, TimeUnit.SECONDS));
		assertEquals(FIXED_DATE, scheduler.getQuartzJobDetails(dao.getByJobName("atFixedDate")).getStartTime().getTime());
	}

	@Test
	void unknownJobClassBadCronAndBadDateAreNotScheduled() {
		assertTrue(scheduler.isJobExists("nightly"));
		assertFalse(scheduler.isJobExists("unknownClass"));
		assertFalse(scheduler.isJobExists("badCron"));
		assertFalse(scheduler.isJobExists("badDate"));
	}

	@Test
	void knownJobIsRescheduledFromItsStoredRowAndCanBeDeleted() {
		// Changes and saves the stored cron; scheduleJob by name reads the row again, so the
		// trigger takes the new expression in UTC.
		QuartzJobDTO nightly = dao.getByJobName("nightly");
		nightly.setCronExpression("0 30 2 * * ?");
		dao.save(nightly);

		scheduler.scheduleJob("nightly");
		CronTrigger trigger = (CronTrigger) scheduler.getQuartzJobDetails(nightly);
		assertEquals("0 30 2 * * ?", trigger.getCronExpression());
		assertEquals(TimeZone.getTimeZone("UTC"), trigger.getTimeZone());

		// The first delete returns true; once the job is gone, the same delete returns false.
		assertTrue(scheduler.deleteScheduleJob("nightly", "nightlyGroup", "nightlyTrigger"));
		assertFalse(scheduler.isJobExists("nightly"));
		assertFalse(scheduler.deleteScheduleJob("nightly", "nightlyGroup", "nightlyTrigger"));
	}

	@Test
	void jobWhoseNameIsPartOfAnotherNameIsScheduledFromItsOwnRow() {
		// "every" is a prefix of "everySecond", so this checks that scheduling by name picks this
		// row's 4 o'clock cron and not the longer name's.
		dao.save(job("every", TriggerType.CRON, "0 0 4 * * ?", RecordingJob.class.getName(), null));
		scheduler.scheduleJob("every");
		assertEquals("0 0 4 * * ?", ((CronTrigger) scheduler.getQuartzJobDetails(dao.getByJobName("every"))).getCronExpression());
	}
}
