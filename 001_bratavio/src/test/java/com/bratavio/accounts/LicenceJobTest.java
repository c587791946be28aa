/*
 * Drives the licence management Quartz job against a trial licence stored under OTHER and checks
 * what it leaves: notices in the notification collection and the tenantStatus of the customer with
 * code ACCT02. expiring replaces OTHER's licence with one expiring a given number of days from
 * now, and status reads a customer's status by tenant code. Each test puts ACCT02 back to ACTIVE
 * and removes what it added, because that tenant is shared with other tests.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;

/** EpsManageLicenseJob as the scheduler fires it: the refused sync is logged, the expiry check still runs per tenant. */
class LicenceJobTest extends AccountsTestSupport {

	String status(String code) {
		return db("global").getCollection("customer").find(new Document("tenantCode", code)).first().getString("tenantStatus");
	}

	/**
	 * Deletes before inserting so only one licence record exists. days may be negative; for
	 * example, -10 sets expiryDate to now plus 86400000 times -10 ms, ten days back.
	 */
	void expiring(long days) {
		db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1)
				.append("licenceCount", 5).append("expiryDate", new Date(System.currentTimeMillis() + 86400000L * days)))
				.append("dlpLicenceInfo", new Document("dlpLicenceCount", 0)).append("filesandboxLicenseInfo", new Document())
				.append("epsFeatures", new Document("dart", 0)));
	}

	@Test
	void aTrialTenantIsMailedAndNoticedSevenDaysAheadAndOnItsExpiryDayAndThenTurnsInactive() throws Exception {
		// Each entry is key=text. The finally block deletes by the key part, so this list and the
		// cleanup stay in step.
		List<String> labels = List.of("lbl-hi=Hi {0}", "lbl-subject-line-seqrite-eps-license-is-about-to-expire=Expiring",
				"lbl-eps-about-to-expired-email-body-string1={0} {1}", "lbl-eps-about-to-expired-email-text-body-string1={0} {1}",
				"lbl-email-seqrite-eps-license-has-expired=Expired", "lbl-eps-expired-email-body-string1={0} {1}",
				"lbl-eps-expired-email-text-body-string1={0} {1}");
		labels(labels.toArray(new String[0]));
		// Matches both the about-to-expire and the expired headers, so one count covers both runs.
		Document notices = new Document("messageHeader", new Document("$in", List.of("msg-notif-lic-abt-to-expire", "msg-notif-lic-expired")));
		try {
			// Each notice is added once both mails of the day (licence sync's and activation's) went out.
			expiring(7);
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME);
			assertTrue(eventually(() -> db(OTHER).getCollection("notification").countDocuments(notices) == 1));
			// The run seven days ahead adds one notice. With expiry dated yesterday, the second
			// run turns ACCT02 INACTIVE and adds the other notice, giving 2.
			expiring(-1);
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME);
			assertTrue(eventually(() -> "INACTIVE".equals(status("ACCT02"))));
			assertEquals(2, db(OTHER).getCollection("notification").countDocuments(notices));
		} finally {
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
			db(OTHER).getCollection("notification").deleteMany(notices);
			db("global").getCollection("customer").updateOne(new Document("tenantCode", "ACCT02"),
					new Document("$set", new Document("tenantStatus", "ACTIVE")));
			// split at = takes the message key out of each label entry.
			labels.forEach(label -> db("global").getCollection("localization").deleteOne(new Document("messageKey", label.split("=")[0])));
		}
	}

	@Test
	void aTrialLicencePastItsGracePeriodTurnsItsTenantInactiveAndACurrentOneStaysActive() throws Exception {
		expiring(-10);
		try {
			// Triggers the job on every registered scheduler that holds it, so whichever scheduler
			// instance owns the job runs it.
			JobKey job = new JobKey(EpsQuartzConstant.EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME);
			for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
				if (scheduler.checkExists(job)) {
					scheduler.triggerJob(job);
				}
			}
			// Ten days past expiry must turn ACCT02 INACTIVE, while ACCT01, whose licence is
			// untouched here, stays ACTIVE.
			assertTrue(eventually(() -> "INACTIVE".equals(status("ACCT02"))));
			assertEquals("ACTIVE", status("ACCT01"));
		} finally {
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
			db("global").getCollection("customer").updateOne(new Document("tenantCode", "ACCT02"),
					new Document("$set", new Document("tenantStatus", "ACTIVE")));
		}
	}
}
