/*
 * Adds two alerts through DashboardNotificationService directly, then lists them through
 * /v1/dashboardnotification with search, paging and the dashboard bell view, and marks them
 * viewed. It then dates one alert and a newly inserted notification 400 days back and fires the
 * two Quartz pruning jobs. Both aged entries must disappear while the fresh alert stays.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Dashboard alerts and notifications (/v1/dashboardnotification) as the program adds them, and the
 * Quartz jobs that prune those older than the tenant's admin setting.
 */
class ReportsDashboardNotificationTest extends AccountsTestSupport {

	@Autowired
	DashboardNotificationService notifications;

	/**
	 * The dashboard's first page of ten alerts, read again before and after /viewed to compare
	 * unread state.
	 */
	JsonNode bell() throws Exception {
		return call(as(ADMIN, get("/v1/dashboardnotification/getallnotifications").param("notificationType", "ALERT")
				.param("fromDashboard", "true").param("page", "0").param("size", "10")));
	}

	/**
	 * Counts documents in the tenant's notification collection directly rather than through the
	 * API, so pruning can be observed.
	 */
	long count(String type, String header) {
		return db(TENANT).getCollection("notification").countDocuments(new Document("type", type).append("messageHeader", header));
	}

	@Test
	void alertsAreListedAndTheJobsPruneOldOnes() throws Exception {
		// Only this alert gets the button text lbl-renew. Both headers contain lic, so the search
		// below finds both.
		notifications.addNotification(TENANT, null, NotificationType.ALERT, Icons.NOTIFY, "msg-notif-lic-blocked", "", "lbl-renew", null, null, null, 0);
		notifications.addNotification(TENANT, null, NotificationType.ALERT, Icons.NOTIFY, "msg-dlp-lic-count-updated", "", "", null, null, null, 0);
		JsonNode alerts = call(as(ADMIN, get("/v1/dashboardnotification/getallnotifications").param("notificationType", "ALERT")
				.param("searchOnColumns", "messageHeader").param("searchText", "lic").param("page", "0").param("size", "10")));
		// Searching messageHeader for lic matches the two alerts, giving a recent count of 2.
		assertEquals(2, alerts.path("recentNotificationCount").asInt());
		assertEquals("lbl-renew", alerts.path("notificationDTOs").path(0).path("buttonDetails").path(0).path("text").asText());
		// the full list, with no search
		assertTrue(call(as(ADMIN, get("/v1/dashboardnotification/getallnotifications").param("notificationType", "ALERT")
				.param("page", "0").param("size", "10"))).path("recentNotificationCount").asInt() >= 2);
		// Before /viewed the first alert shown is unread.
		assertTrue(bell().path("notificationDTOs").path(0).path("isUnRead").asBoolean());
		assertEquals(true, call(as(ADMIN, post("/v1/dashboardnotification/viewed")), Map.of("notificationType", "ALERT")).asBoolean());
		// After /viewed the bell shows a recent count of 0 and the first alert as read.
		assertEquals(List.of(0, false), List.of(bell().path("recentNotificationCount").asInt(),
				bell().path("notificationDTOs").path(0).path("isUnRead").asBoolean()));
		// An empty id list for delete is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, delete("/v1/dashboardnotification/delete")), List.of())));

		// one alert and one notification aged past the admin setting's days
		db(TENANT).getCollection("notification").updateOne(new Document("messageHeader", "msg-notif-lic-blocked"),
				new Document("$set", new Document("eventDateTime", new Date(System.currentTimeMillis() - 86400000L * 400))));
		// 86400000L * 400 is computed in long, so the 400-day offset does not overflow int.
		db(TENANT).getCollection("notification").insertOne(new Document("type", "NOTIFICATION").append("messageHeader", "old-note")
				.append("eventDateTime", new Date(System.currentTimeMillis() - 86400000L * 400)));
		// Fired by job name. The jobs run apart from the test thread, so the outcome is polled
		// below.
		fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_DASHBOARD_ALERTS_JOB_NAME);
		fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_DASHBOARD_NOTIFICATIONS_JOB_NAME);
		assertTrue(eventually(() -> count("ALERT", "msg-notif-lic-blocked") == 0 && count("NOTIFICATION", "old-note") == 0));
		// The alert that was not aged keeps its single copy, so pruning goes by age and not by
		// type.
		assertEquals(1, count("ALERT", "msg-dlp-lic-count-updated"));
	}
}
