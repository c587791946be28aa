/*
 * Exercises the activity log REST endpoints through real HTTP calls on a random port, using one
 * set of data that the first test creates and the others reuse. Each request carries a bearer
 * token naming tenant acme and the stored user, and RequestInfoTestFilter turns it into the
 * request's tenant and user. Direct service calls instead set RequestInfoHolder on the test
 * thread. A local SMTP server and a temporary directory are created before the context so their
 * port and path can be handed to it as properties.
 */
package com.bratavio.platform.service.activitylog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.error.ActivityLogError;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.stubs.mail.MailStandIn;
import com.icegreen.greenmail.util.GreenMail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * /v1/activitylog of tenant acme, with 25 activities logged as the program's services log them;
 * exports go through 016 into a temporary base path, job records into the export db "exports".
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class ActivityLogTest {

	/**
	 * Started in a static initializer, before Spring reads the dynamic properties, so the port
	 * exists when the context asks for it.
	 */
	private static final GreenMail SMTP = MailStandIn.start(0, null, "");

	private static final Path OUT = tempDir();

	/**
	 * Also marks whether setup has run: null means the shared data has not been created yet.
	 */
	private static String userId;

	/**
	 * loggedFrom and loggedTo bracket the 25 log calls, giving a date window that holds all of
	 * them.
	 */
	private static long loggedFrom;

	private static long loggedTo;

	@DynamicPropertySource
	static void standIns(DynamicPropertyRegistry registry) {
		registry.add("qh.platform.email.port", () -> SMTP.getSmtp().getPort());
		registry.add("qh.platform.export.output-file-base-path", OUT::toString);
	}

	@AfterAll
	static void stopSmtp() {
		SMTP.stop();
	}

	@Autowired
	TestRestTemplate rest;

	@Autowired
	ActivityLogService<ActivityLogDTO> activityLogService;

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	UserPreferencesService userPreferencesService;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	/**
	 * Wraps the checked IOException because a static field initializer cannot throw it.
	 */
	private static Path tempDir() {
		try {
			return Files.createTempDirectory("activitylog");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Tenants acme and exports, a user of acme, the report's English labels, and 25 activities. */
	@BeforeEach
	void tenantUserLabelsAndActivities() throws Exception {
		// BeforeEach runs before every test, but the static userId keeps its value, so the
		// tenants, labels, user and activities are made only once and then shared.
		if (userId != null) {
			return;
		}
		ActivityLogTestApplication.addTenant(properties, encryptionFactory, "acme");
		ActivityLogTestApplication.addTenant(properties, encryptionFactory, "exports");
		// The labels go into the global tenant's collection, because the template picks the
		// database from this thread's tenant.
		RequestInfoHolder.setTenantId("global");
		List<LocalizationDTO> labels = new ArrayList<>();
		// The {0} and {1} in the last label take the two log parameters, so activity 7 reads User
		// u7 added to g7.
		for (String[] label : new String[][] { { "label-export-report-file-name-activity-log", "Activity_Log" },
				{ "label-export-report-name-activity-log", "Activity Log" },
				{ "label-export-report-activity-log-headers", "Date,User,Group,Activity" },
				{ "label-export-report-name", "Report Name" }, { "lbl-user-added", "User {0} added to {1}" } }) {
			LocalizedMessageDTO english = new LocalizedMessageDTO();
			english.setLang("English");
			english.setMsg(label[1]);
			LocalizationDTO dto = new LocalizationDTO();
			dto.setMessageKey(label[0]);
			dto.setLanguages(List.of(english));
			labels.add(dto);
		}
		mongoTemplate.insertAll(labels);

		RequestInfoHolder.setTenantId("acme");
		UserDTO user = new UserDTO();
		user.setFirstName("Asha");
		user.setEmail("asha@acme.test");
		userId = userService.save(user).getId();
		userPreferencesService.save(userId, null, null, Locale.US);
		loggedFrom = System.currentTimeMillis();
		// Odd i gets the second name and even i the first, giving 13 and 12 rows. The group is i
		// modulo 3, so activity 7 is logged under group-1.
		for (int i = 1; i <= 25; i++) {
			activityLogService.log(userId, i % 2 == 0 ? "Asha Rao" : "Ravi Kumar", "group-" + i % 3, "LBL-USER-ADDED",
					List.of("u" + i, "g" + i), "ADD", "10.0.0." + i);
		}
		// One millisecond past the last clock read, so an activity logged in that same millisecond
		// still falls before the end.
		loggedTo = System.currentTimeMillis() + 1;
	}

	@AfterEach
	void noTenant() {
		// Clears any tenant the test thread set, so no test starts with another test's tenant.
		RequestInfoHolder.clearRequestInfo();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> get(String path) {
		HttpHeaders headers = new HttpHeaders();
		// Always tenant acme and the stored user, whatever tenant the test thread holds.
		headers.set("Authorization", "Bearer acme:" + userId);
		return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
	}

	private static String errorKey(Map<String, Object> answer) {
		// Reads errorKey from the first entry of the answer's errors list.
		return String.valueOf(((Map<?, ?>) ((List<?>) answer.get("errors")).get(0)).get("errorKey"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void activitiesAreListedFilteredAndExportedAsCsv() throws Exception {
		// Sorted ascending by user name, the 12 rows of the alphabetically first name fill all ten
		// places of page 0, so the first and tenth entries match.
		Map<String, Object> page = get("/v1/activitylog/search?sortColumns=loggedInUserName&sortDirection=ASC&page=0&size=10");
		assertEquals(25, page.get("maxCount"));
		List<Map<String, Object>> list = (List<Map<String, Object>>) page.get("activityLogList");
		assertEquals(10, list.size());
		assertEquals("Asha Rao", list.get(0).get("loggedInUserName"));
		assertEquals("Asha Rao", list.get(9).get("loggedInUserName"));
		// Upper-case search text still finds the 13 odd-numbered activities, so the match ignores
		// case.
		assertEquals(13, get("/v1/activitylog/search?searchText=RAVI&searchOnColumns=loggedInUserName").get("maxCount"));
		assertEquals(25, get("/v1/activitylog/search?startDate=" + loggedFrom + "&endDate=" + loggedTo).get("maxCount"));
		// A window that starts at loggedTo lies after every activity and finds none.
		assertEquals(0, get("/v1/activitylog/search?startDate=" + loggedTo + "&endDate=" + (loggedTo + 60000)).get("maxCount"));

		Map<String, Object> started = get("/v1/activitylog/export?appCode=EPS");
		// With no dates given, the export runs in the background, and the answer carries an
		// exportId to poll.
		assertEquals(false, started.get("synchronous"));
		assertTrue(((String) started.get("fileName")).matches("Activity_Log_[0-9_]+\\.csv"));
		String exportId = (String) started.get("exportId");
		Map<String, Object> status = null;
		// Polls every 100 ms, at most 300 times (about 30 seconds), until a status exists and is
		// no longer INPROGRESS.
		for (int i = 0; i < 300 && (status == null || "INPROGRESS".equals(status.get("status"))); i++) {
			Thread.sleep(100);
			status = get("/v1/export/status/" + exportId);
		}
		assertEquals("COMPLETED", status.get("status"));
		String csv = new String(Base64.getDecoder().decode((String) get("/v1/export/download/" + exportId).get("exportData")),
				StandardCharsets.UTF_8);
		String[] lines = csv.split("\n");
		// Four leading lines come before one line per activity, with the report name on the second
		// and the headers on the fourth, which gives 4 + 25 lines.
		assertEquals("Report Name,Activity Log", lines[1]);
		assertEquals("Date,User,Group,Activity", lines[3]);
		assertEquals(4 + 25, lines.length);
		// Traces activity 7: odd i gives the second name, 7 modulo 3 gives group-1, and its
		// parameters fill the label.
		assertTrue(csv.contains(",Ravi Kumar,group-1,User u7 added to g7\n"), csv);
		// At least one e-mail must reach the local SMTP server within ten seconds.
		assertTrue(SMTP.waitForIncomingEmail(10000, 1));
	}

	@Test
	void badDateRangesAndSearchesAreRefusedAndIncompleteActivitiesNotLogged() {
		// A start date with no end date counts as an invalid range, and so does an end date before
		// the start date on the report endpoint.
		assertEquals(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_DATE_RANGE.getErrorKey(),
				errorKey(get("/v1/activitylog/search?startDate=" + loggedFrom)));
		assertEquals(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_DATE_RANGE.getErrorKey(),
				errorKey(get("/v1/activitylog/report?startDate=" + loggedTo + "&endDate=" + loggedFrom)));
		// Search text needs at least one column, and messageKey is not a column it accepts; text
		// holding a brace is refused.
		assertEquals(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS.getErrorKey(),
				errorKey(get("/v1/activitylog/search?searchText=ravi")));
		assertEquals(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS.getErrorKey(),
				errorKey(get("/v1/activitylog/search?searchText=ravi&searchOnColumns=messageKey")));
		assertEquals(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_TEXT.getErrorKey(),
				errorKey(get("/v1/activitylog/search?searchText={ravi&searchOnColumns=groupIdentifier")));

		// Service calls bypass the HTTP filter, so the tenant is set on this thread.
		RequestInfoHolder.setTenantId("acme");
		assertRefused(ActivityLogError.QH_ERROR_ACTIVITY_LOG_MESSAGE_KEY_CAN_NOTBE_EMPTY,
				() -> activityLogService.log("group-1", ""));
		assertRefused(ActivityLogError.QH_ERROR_ACTIVITY_LOG_GROUP_ID_CAN_NOTBE_EMPTY,
				() -> activityLogService.log(null, "LBL-USER-ADDED"));
	}

	private static void assertRefused(QHError expected, org.junit.jupiter.api.function.Executable call) {
		QHPlatformException e = assertThrows(QHPlatformException.class, call);
		assertEquals(expected, e.getErrors().iterator().next());
	}

	@Test
	void exportOfNoActivitiesStartsNoJob() {
		// Counts the job records in the exports tenant before the request.
		RequestInfoHolder.setTenantId("exports");
		long jobs = mongoTemplate.count(new org.springframework.data.mongodb.core.query.Query(), ExportJobDetailsDTO.class);
		// A window after every activity leaves nothing to export, and the endpoint answers that as
		// a field validation failure.
		Map<String, Object> answer = get("/v1/activitylog/export?appCode=EPS&startDate=" + loggedTo + "&endDate="
				+ (loggedTo + 60000));
		assertEquals("FAILED", answer.get("status"));
		assertEquals("QH-ERROR-FIELD-VALIDATION", errorKey(answer));
		// Set again so the second count reads the same tenant's collection as the first.
		RequestInfoHolder.setTenantId("exports");
		// An unchanged count shows that no export job record was written.
		assertEquals(jobs, mongoTemplate.count(new org.springframework.data.mongodb.core.query.Query(),
				ExportJobDetailsDTO.class));
	}
}
