package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;

import java.util.Date;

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

	@Test
	void aTrialLicencePastItsGracePeriodTurnsItsTenantInactiveAndACurrentOneStaysActive() throws Exception {
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1)
				.append("licenceCount", 5).append("expiryDate", new Date(System.currentTimeMillis() - 86400000L * 10)))
				.append("dlpLicenceInfo", new Document("dlpLicenceCount", 0)).append("filesandboxLicenseInfo", new Document()));
		try {
			JobKey job = new JobKey(EpsQuartzConstant.EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME);
			for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
				if (scheduler.checkExists(job)) {
					scheduler.triggerJob(job);
				}
			}
			assertTrue(eventually(() -> "INACTIVE".equals(status("ACCT02"))));
			assertEquals("ACTIVE", status("ACCT01"));
		} finally {
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
			db("global").getCollection("customer").updateOne(new Document("tenantCode", "ACCT02"),
					new Document("$set", new Document("tenantStatus", "ACTIVE")));
		}
	}
}
