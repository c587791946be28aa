/*
 * Checks the activity-log search, CSV export and sign-in/out logging, and the scheduled clean-up
 * job. Entries are written straight into a tenant's "activity-log" collection and then read back
 * through the endpoints. log writes one entry whose createdTs and updatedTs lie the given number
 * of milliseconds in the past. search builds a GET that asks for a two-row first page sorted
 * newest first. params pulls each returned entry's first message parameter so a page compares as a
 * plain list. The tenant database is shared across tests, so each test tells its own entries apart
 * by parameter or user name, and some delete theirs in finally.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** EpsActivityLogControllerV1 (/v1/epsactivitylog) and the Quartz job EpsManageActivityLogs. */
class ActivityLogTest extends AccountsTestSupport {

	/**
	 * DAY is derived from HOUR: 24 × 3,600,000 gives 86,400,000 milliseconds, the unit the age
	 * arguments are given in.
	 */
	static final long HOUR = 3600000L, DAY = 24 * HOUR;

	void log(String tenant, String user, String group, String param, long age) {
		// The age is subtracted from the clock at insert time, so 2 * HOUR gives an entry two
		// hours old; range bounds taken later from a fresh clock read leave room for that drift.
		Date at = new Date(System.currentTimeMillis() - age);
		// loggedInUserId is derived from the parameter ("a1" gives "u-a1"). messageKey is always
		// the user-creation key, which the export renders as "User 'a1' created.".
		db(tenant).getCollection("activity-log").insertOne(new Document("loggedInUserId", "u-" + param)
				.append("loggedInUserName", user).append("groupIdentifier", group).append("messageKey", "lbl-user-creation")
				.append("messageParams", List.of(param)).append("createdTs", at).append("updatedTs", at));
	}

	/**
	 * The end date is one minute ahead of now, so entries written just before the call fall inside
	 * the range. Page 0 of size 2 returns only the two newest matches, while maxCount still
	 * reports every match.
	 */
	MockHttpServletRequestBuilder search(String path, String text, String column, long start) {
		return get(path).header("User-Locale", "en-IN").param("searchText", text).param("searchOnColumns", column)
				.param("startDate", String.valueOf(start)).param("endDate", String.valueOf(System.currentTimeMillis() + 60000))
				.param("page", "0").param("size", "2").param("sortables[0].field", "createdTs").param("sortables[0].direction", "DESC");
	}

	List<String> params(JsonNode logs) {
		List<String> params = new ArrayList<>();
		// An entry without messageParams yields a missing node, whose asText is "", so it adds an
		// empty string rather than failing.
		logs.forEach(log -> params.add(log.path("messageParams").path(0).asText()));
		return params;
	}

	@Test
	void theLogIsSearchedInADateRangePagedSortedAndExportedAsCsv() throws Exception {
		long now = System.currentTimeMillis();
		log(TENANT, "auditor@acct.test", "lbl-user", "a1", 3 * HOUR);
		log(TENANT, "auditor@acct.test", "lbl-user", "a2", 2 * HOUR);
		log(TENANT, "auditor@acct.test", "lbl-user", "a3", HOUR);
		// The text is upper case while the stored name is lower case, so this requires a
		// case-insensitive match. The window opens four hours back and covers all three entries.
		JsonNode page = call(as(ADMIN, search("/v1/epsactivitylog/search", "AUDITOR", "loggedInUserName", now - 4 * HOUR)));
		// maxCount 3 counts every match, and the size-2 page sorted newest first holds a3 (1h old)
		// then a2 (2h old).
		assertEquals(List.of(3, List.of("a3", "a2")), List.of(page.path("maxCount").asInt(), params(page.path("activityLogList"))));
		// The window starts 150 minutes back: a3 at 60 minutes and a2 at 120 fall inside, while a1
		// at 180 falls outside, giving 2.
		JsonNode lastTwo = call(as(ADMIN, search("/v1/epsactivitylog/search", "auditor", "loggedInUserName", now - 150 * 60000)));
		assertEquals(2, lastTwo.path("maxCount").asInt());

		JsonNode export = call(as(ADMIN, search("/v1/epsactivitylog/export", "auditor", "loggedInUserName", now - 4 * HOUR)
				.param("sortColumns", "createdTs").param("sortDirection", "DESC")));
		// csvData is Base64 text. Splitting the decoded bytes on newlines gives a header plus one
		// line per entry, so three entries make four lines.
		String[] csv = new String(Base64.getDecoder().decode(export.path("csvData").asText())).split("\n");
		assertEquals(List.of(true, "ActivityLogs.csv", 4, "\"Date\",\"User\",\"Action On\",\"Activity\""),
				List.of(export.path("synchronous").asBoolean(), export.path("fileName").asText(), csv.length, csv[0]));
		// Row 1 is a3 because the export is sorted by createdTs descending. The date column leads
		// the row, so only its end is compared.
		assertTrue(csv[1].endsWith("\"auditor@acct.test\",\"User\",\"User 'a3' created.\""), csv[1]);
	}

	@Test
	void textWithAtDotAndDashIsSearchedAndExportedAsWritten() throws Exception {
		long now = System.currentTimeMillis();
		log(TENANT, "ann.lee@acct-one.test", "lbl-user", "e1", HOUR);
		// This name differs from the first only where the first has '.' and '-', so a search that
		// read those characters as patterns would match both.
		log(TENANT, "annxlee@acctxone.test", "lbl-user", "e2", HOUR);
		try {
			JsonNode found = call(as(ADMIN, search("/v1/epsactivitylog/search", "ann.lee@acct-one", "loggedInUserName", now - DAY)));
			assertEquals(List.of(1, List.of("e1")), List.of(found.path("maxCount").asInt(), params(found.path("activityLogList"))));
			JsonNode export = call(as(ADMIN, search("/v1/epsactivitylog/export", "ann.lee@acct-one", "loggedInUserName", now - DAY)
					.param("sortColumns", "createdTs").param("sortDirection", "DESC")));
			String[] csv = new String(Base64.getDecoder().decode(export.path("csvData").asText())).split("\n");
			// A header plus exactly one row shows that the export applied the same literal match
			// as the search.
			assertTrue(csv.length == 2 && csv[1].contains("\"ann.lee@acct-one.test\""), String.join("\n", csv));
		} finally {
			// Runs in finally so e1 and e2 don't inflate other tests' counts even when an
			// assertion fails.
			db(TENANT).getCollection("activity-log").deleteMany(new Document("messageParams", new Document("$in", List.of("e1", "e2"))));
		}
	}

	@Test
	void anActionOnLabelPrefixSearchesItsGroupsAndBadRangesColumnsAndTextsAreRefused() throws Exception {
		// The text "user r" is matched against rendered Action On labels, and every hit must carry
		// this group identifier.
		log(TENANT, "roles@acct.test", "lbl-user-role-withoout-asterik", "r1", HOUR);
		JsonNode roles = call(as(ADMIN, get("/v1/epsactivitylog/search").header("User-Locale", "en-IN")
				.param("searchText", "user r").param("searchOnColumns", "groupIdentifier")));
		// Requiring a non-zero count keeps the forEach below from passing on an empty list.
		assertTrue(roles.path("maxCount").asInt() > 0);
		roles.path("activityLogList").forEach(log -> assertEquals("lbl-user-role-withoout-asterik", log.path("groupIdentifier").asText()));

		long now = System.currentTimeMillis();
		// An end date one second before the start is refused with an error key rather than
		// returning an empty result.
		JsonNode badRange = call(as(ADMIN, get("/v1/epsactivitylog/search").header("User-Locale", "en-IN")
				.param("startDate", String.valueOf(now)).param("endDate", String.valueOf(now - 1000))));
		assertEquals("QH-ERROR-ACTIVITY-LOG-INVALID-DATE-RANGE", badRange.path("errors").path(0).path("errorKey").asText());
		// messageParams is not a searchable column, so the search is refused.
		JsonNode badColumn = call(as(ADMIN, search("/v1/epsactivitylog/search", "r1", "messageParams", now - DAY)));
		assertEquals("QH-ERROR-ACTIVITY-LOG-INVALID-SEARCH-COLUMNS", badColumn.path("errors").path(0).path("errorKey").asText());
		// A 251-character text is refused with 40114.
		assertEquals(40114, error(call(as(ADMIN, search("/v1/epsactivitylog/search", "z".repeat(251), "loggedInUserName", now - DAY)))));
		// An export whose search matches nothing fails with 40003 instead of giving a header-only
		// file.
		assertEquals(40003, error(call(as(ADMIN, search("/v1/epsactivitylog/export", "nobody", "loggedInUserName", now - DAY)))));
	}

	@Test
	void signInsAndOutsAreLoggedPerTenantCode() throws Exception {
		// The last path segment selects the event: 1 logs a sign-in and 0 a sign-out. The body
		// maps the tenant's CODE to the user id.
		assertTrue(call(as(ADMIN, post("/v1/epsactivitylog/user/1")), Map.of("values", Map.of(CODE, "u-login"))).asBoolean());
		assertTrue(call(as(ADMIN, post("/v1/epsactivitylog/user/0")), Map.of("values", Map.of(CODE, "u-login"))).asBoolean());
		assertEquals(List.of("lbl-user-logged-in", "lbl-user-logged-out"), db(TENANT).getCollection("activity-log")
				.find(new Document("loggedInUserId", "u-login")).map(log -> log.getString("messageKey")).into(new ArrayList<>()));
		// A key that names no tenant fails with 40021.
		assertEquals(40021, error(call(as(ADMIN, post("/v1/epsactivitylog/user/1")), Map.of("values", Map.of("NOSUCH", "u-login")))));
	}

	long aged(String tenant) {
		return db(tenant).getCollection("activity-log").countDocuments(new Document("loggedInUserName", "aged@acct.test"));
	}

	@Test
	void theSchedulersJobRemovesEntriesOlderThanEachTenantsDaysAndSkipsATenantWithoutTheSetting() throws Exception {
		// With the tenant keeping 90 days, the 200- and 95-day entries are past the limit and the
		// 80-day entry is within it.
		log(TENANT, "aged@acct.test", "lbl-user", "200", 200 * DAY);
		log(TENANT, "aged@acct.test", "lbl-user", "95", 95 * DAY);
		log(TENANT, "aged@acct.test", "lbl-user", "80", 80 * DAY);
		// OTHER gets an old entry too, and its setting is deleted next. The entry surviving shows
		// that a tenant without the setting is skipped, not cleaned with some default.
		log(OTHER, "aged@acct.test", "lbl-user", "200", 200 * DAY);
		assertEquals(90, db(TENANT).getCollection("adminsettings").find(new Document("action", 1)).first().getInteger("days"));
		db(OTHER).getCollection("adminsettings").deleteMany(new Document("action", 1));

		// The job is triggered on every scheduler Quartz has registered; a JobKey built from a
		// name alone uses Quartz's default group.
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			scheduler.triggerJob(new JobKey("EpsManageActivityLogs"));
		}
		// The job runs on a scheduler thread, so the count is polled until only the 80-day entry
		// remains.
		assertTrue(eventually(() -> aged(TENANT) == 1));
		assertEquals("80", db(TENANT).getCollection("activity-log").find(new Document("loggedInUserName", "aged@acct.test"))
				.first().getList("messageParams", String.class).get(0));
		assertEquals(1, aged(OTHER));
	}
}
