/*
 * Checks the weekly and monthly report jobs from start to end. scans registers an endpoint and
 * uploads one virus scan for each given date, setting rewrites a tenant admin setting found by its
 * action number, and mailedTo searches the inbox of the test mail server. The weekly test first
 * schedules its report for tomorrow and expects no mail, then for today and expects mail to both
 * addresses. The monthly test polls the global job statistics for last month before it checks the
 * mails.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * The scheduled report jobs: EpsWeeklyReport mails last week's reports of the chosen modules on the chosen
 * weekday, EpsMonthlyReport exports last month's reports of every module, zips them and mails the zip and
 * the job's statistics.
 */
class ReportsScheduledJobsTest extends AccountsTestSupport {

	void scans(String guid, long... dates) throws Exception {
		db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", guid).append("clientAgent",
				new Document("endpointName", "PC-" + guid).append("domainName", "corp").append("ipAddressFromClient", "10.0.0.6")
						.append("group", new Document("_id", "grp-s").append("groupName", "Default"))));
		for (long date : dates) {
			call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", guid,
					"virusScanList", List.of(Map.of("dt", date, "fnm", "C:\\s.exe", "vnm", "Sched.V", "aid", "1"))));
		}
	}

	/** Sets the tenant's admin setting of this action as the settings page sends it. */
	void setting(int action, Map<String, Object> values) throws Exception {
		// Every settings row with the matching action number is updated, and each update must
		// return 1. If no row matches, nothing is sent.
		for (JsonNode row : call(as(ADMIN, get("/v1/adminsettings/get")))) {
			if (row.path("actn").asInt() == action) {
				// The values are copied into a HashMap because Map.of is immutable; the row's id
				// and actn are added so the update hits that row.
				Map<String, Object> setting = new java.util.HashMap<>(values);
				setting.putAll(Map.of("id", row.path("id").asText(), "actn", action));
				assertEquals(1, call(as(ADMIN, post("/v1/adminsettings/update")), List.of(setting)).asInt());
			}
		}
	}

	static boolean mailedTo(String... addresses) throws Exception {
		for (MimeMessage message : MAIL.getReceivedMessages()) {
			// A message matches when its recipient list, rendered as text, contains every given
			// address, so a single message must go to all of them.
			String to = Arrays.toString(message.getAllRecipients());
			if (Arrays.stream(addresses).allMatch(to::contains)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void theWeeklyJobMailsLastWeeksReportsOnlyOnTheChosenDay() throws Exception {
		scans("rpt-guid-w1", System.currentTimeMillis() - 86400000L * 2, System.currentTimeMillis() - 86400000L * 3);
		// ISO weekday in UTC, from 1 for Monday to 7 for Sunday.
		int today = ZonedDateTime.now(ZoneOffset.UTC).getDayOfWeek().getValue();
		List<String> emails = List.of("w1@acct.test", "w2@acct.test");
		// today % 7 + 1 is tomorrow's weekday and wraps at the week's end: Sunday (7) gives Monday
		// (1).
		setting(16, Map.of("wEmlst", emails, "wklrptstate", 1, "wklrptmid", List.of(1), "schwkday", today % 7 + 1));
		fire(EpsQuartzConstant.EPS_QUARTZ_WEEKLY_REPORT_JOB_NAME);
		// A fixed three-second wait, because there is no event to wait for when no mail should be
		// sent.
		Thread.sleep(3000);
		assertFalse(mailedTo("w1@acct.test"));

		setting(16, Map.of("wEmlst", emails, "wklrptstate", 1, "wklrptmid", List.of(1), "schwkday", today));
		fire(EpsQuartzConstant.EPS_QUARTZ_WEEKLY_REPORT_JOB_NAME);
		assertTrue(eventually(() -> {
			try {
				return mailedTo("w1@acct.test", "w2@acct.test");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	void theMonthlyJobZipsAndMailsLastMonthsReports() throws Exception {
		// The 15th of last month in UTC; the second scan, one hour later, is also inside last
		// month.
		long lastMonth = ZonedDateTime.now(ZoneOffset.UTC).minusMonths(1).withDayOfMonth(15).toInstant().toEpochMilli();
		scans("rpt-guid-m1", lastMonth, lastMonth + 3600000L);
		setting(15, Map.of("mEmlst", List.of("m1@acct.test")));
		fire(EpsQuartzConstant.EPS_QUARTZ_MONTHLY_REPORT_JOB_NAME);
		Document done = null;
		// Polls up to 150 times, one second apart, for the statistics document keyed by tenant and
		// last month's month number. done stays null if it never appears.
		for (int i = 0; i < 150 && done == null; i++) {
			Thread.sleep(1000);
			done = db("global").getCollection("epsMonthlyJobStats").find(new Document("tenantId", TENANT)
					.append("month", ZonedDateTime.now(ZoneOffset.UTC).minusMonths(1).getMonthValue())).first();
		}
		assertEquals(List.of(true, "QH-EPS-CODE-SUCCESS"), List.of(done.get("status"), done.get("desc")));
		assertTrue(mailedTo("m1@acct.test"));
		assertTrue(eventually(() -> {
			try {
				// A second mail, carrying the job's statistics, goes to an address the test does
				// not set, so it is waited for on its own.
				return mailedTo("monthly@eps.test");
			} catch (Exception e) {
				return false;
			}
		}));
	}
}
