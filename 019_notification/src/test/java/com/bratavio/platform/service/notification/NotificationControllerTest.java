/*
 * Tests the notification endpoints through MockMvc with filters off and global-db-user set true.
 * Each test starts with no notifications and a single app code, 7 named EPS. Notifications are
 * created through PUT and listed per user through users[0] request parameters. The tests cover
 * viewing, deletion and the FAILED responses for a missing or unknown app code, too many buttons
 * and unknown ids.
 */
package com.bratavio.platform.service.notification;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.error.NotificationError;
import com.jayway.jsonpath.JsonPath;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest(properties = "qh.platform.notification.global-db-user=true")
@AutoConfigureMockMvc(addFilters = false)
class NotificationControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Drops and reseeds before each test. Creates may then refer to the app by code 7 or by name
	 * EPS, and code 8 is always unknown.
	 */
	@BeforeEach
	void appCodes() {
		mongoTemplate.dropCollection(NotificationDTO.class);
		mongoTemplate.dropCollection(AppCodeDTO.class);
		AppCodeDTO appCode = new AppCodeDTO();
		appCode.setCode(7);
		appCode.setAppName("EPS");
		mongoTemplate.insert(appCode);
	}

	/**
	 * Wraps the given fields into a NOTIFICATION body with header hdr and messageKey key. A
	 * messageKey in the given fields comes later in the JSON, and the tests expect that later
	 * value to be the one stored.
	 */
	private String create(String body) throws Exception {
		String response = mvc.perform(put("/v1/notification/create").contentType(MediaType.APPLICATION_JSON)
				.content("{\"type\":\"NOTIFICATION\",\"messageHeader\":\"hdr\",\"messageKey\":\"key\"," + body + "}"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return JsonPath.read(response, "$.id");
	}

	/**
	 * Lists page 0 with size 10 of NOTIFICATION type for app code 7, naming the user as
	 * users[0].userId with hasViewedNotification false. These are the indexed parameters
	 * UserListWrapper binds. The helper also expects HTTP 200.
	 */
	private ResultActions listFor(String userId) throws Exception {
		return mvc.perform(get("/v1/notification/getAll").param("notificationType", "NOTIFICATION").param("code", "7")
				.param("users[0].userId", userId).param("users[0].hasViewedNotification", "false")
				.param("page", "0").param("size", "10")).andExpect(status().isOk());
	}

	@Test
	void createsListsCountsMarksReadAndDeletesForUsersOfAnApp() throws Exception {
		// own targets u1 and u2 and names the app by code. global names it by appName and has no
		// forUsers, so every user of the app sees it.
		String own = create("\"appCode\":{\"code\":7},\"forUsers\":[\"u1\",\"u2\"],\"messageKey\":\"own\"");
		String global = create("\"appCode\":{\"appName\":\"EPS\"},\"messageKey\":\"global\"");

		listFor("u1").andExpect(jsonPath("$.recentNotificationCount").value(2))
				.andExpect(jsonPath("$.notificationDTOs[*].messageKey", containsInAnyOrder("own", "global")))
				.andExpect(jsonPath("$.notificationDTOs[*].isUnRead", contains(true, true)));
		// u3 is not in own's forUsers, so only global is listed.
		listFor("u3").andExpect(jsonPath("$.notificationDTOs[*].id", contains(global)));

		// Marks u1's notifications of app 7 as viewed, which drops u1's recent count to 0 and
		// turns both isUnRead flags false.
		mvc.perform(post("/v1/notification/viewed").contentType(MediaType.APPLICATION_JSON)
				.content("{\"notificationType\":\"NOTIFICATION\",\"appCode\":7,\"userId\":\"u1\"}"))
				.andExpect(status().isOk());
		listFor("u1").andExpect(jsonPath("$.recentNotificationCount").value(0))
				.andExpect(jsonPath("$.notificationDTOs[*].isUnRead", contains(false, false)));
		// Viewing is per user, so u2 still counts both as recent.
		listFor("u2").andExpect(jsonPath("$.recentNotificationCount").value(2));

		// The delete body is a JSON array of ids.
		mvc.perform(delete("/v1/notification/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + own + "\"]"))
				.andExpect(status().isOk());
		// After the delete, u2's listing holds only global.
		listFor("u2").andExpect(jsonPath("$.notificationDTOs[*].id", contains(global)));
		// Fetching own by id still returns it with its messageKey, and its response carries no
		// isDeleted field.
		mvc.perform(get("/v1/notification/get/" + own)).andExpect(jsonPath("$.isDeleted").doesNotExist())
				.andExpect(jsonPath("$.messageKey").value("own"));
	}

	/**
	 * Failures come back with HTTP 200, so the check reads status FAILED and the first error key
	 * from the body.
	 */
	private void assertFails(ResultActions result, NotificationError error) throws Exception {
		result.andExpect(status().isOk()).andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey").value(error.getErrorKey()));
	}

	@Test
	void createNeedsAKnownAppCodeAndAtMostTwoButtons() throws Exception {
		// With no appCode at all, the not-null error is reported.
		assertFails(mvc.perform(put("/v1/notification/create").contentType(MediaType.APPLICATION_JSON)
				.content("{\"type\":\"ALERT\",\"messageHeader\":\"h\",\"messageKey\":\"k\"}")),
				NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_ID_NOT_NULL);
		// Code 8 was never inserted, so the lookup fails.
		assertFails(mvc.perform(put("/v1/notification/create").contentType(MediaType.APPLICATION_JSON)
				.content("{\"type\":\"ALERT\",\"appCode\":{\"code\":8},\"messageHeader\":\"h\",\"messageKey\":\"k\"}")),
				NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_NOT_FOUND);
		// App code 7 exists, so the only failing rule is the three buttons against a limit of two.
		assertFails(mvc.perform(put("/v1/notification/create").contentType(MediaType.APPLICATION_JSON)
				.content("{\"type\":\"ALERT\",\"appCode\":{\"code\":7},\"messageHeader\":\"h\",\"messageKey\":\"k\","
						+ "\"buttonDetails\":[{\"text\":\"a\"},{\"text\":\"b\"},{\"text\":\"c\"}]}")),
				NotificationError.QH_ERROR_NOTIFICATION_MAX_TWO_BUTTONS_ALLOWED);
	}

	@Test
	void deleteAndUpdateOfUnknownIdsFail() throws Exception {
		// A new ObjectId matches no stored notification, so delete and update both report their
		// own unknown-id error.
		String unknown = new ObjectId().toHexString();
		assertFails(mvc.perform(delete("/v1/notification/delete").contentType(MediaType.APPLICATION_JSON)
				.content("[\"" + unknown + "\"]")), NotificationError.QH_ERROR_NOTIFICATION_ID_INVALID);
		assertFails(mvc.perform(post("/v1/notification/update").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":\"" + unknown + "\",\"messageKey\":\"k\"}")), NotificationError.QH_ERROR_NOTIFICATION_NOT_FOUND);
	}
}
