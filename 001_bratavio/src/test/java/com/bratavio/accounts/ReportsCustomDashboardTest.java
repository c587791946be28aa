/*
 * Posts a full set of custom dashboards for the ACCT02 admin and reads their names back in en-US.
 * It shows that a posted set replaces the user's dashboards, that a double space inside a name is
 * collapsed, and that a set with a name holding markup is refused as a whole. The finally block
 * deletes the saved containers from the OTHER database by name.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** DashboardControllerV1's custom dashboards (/v1/dashboard/customdashboard): the user's dashboards become those he posts, unless a name is refused. */
class ReportsCustomDashboardTest extends AccountsTestSupport {

	static final String USER = "admin@acct2.test";

	/**
	 * Dashboard ids run 1, 2 and so on in the order the names are given, each with an empty widget
	 * list.
	 */
	JsonNode customize(String... names) throws Exception {
		List<Map<String, Object>> dashboards = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			dashboards.add(Map.of("dashboardId", i + 1, "dashboardName", names[i], "widgets", List.of()));
		}
		return call(as(USER, "ACCT02", post("/v1/dashboard/customdashboard")), Map.of("dashboards", dashboards));
	}

	List<String> names() throws Exception {
		List<String> names = new ArrayList<>();
		call(as(USER, "ACCT02", get("/v1/dashboard/getdashboards").header("User-Locale", "en-US")))
				.forEach(dashboard -> names.add(dashboard.path("dashboardName").asText()));
		return names;
	}

	@Test
	void theUsersDashboardsAreReplacedUnlessANameIsRefused() throws Exception {
		try {
			assertTrue(customize("Main  view", "Ops").asBoolean());
			// "Main  view" was posted with two spaces and comes back as "Main view".
			assertEquals(List.of("Main view", "Ops"), names());
			// After the refusal the earlier pair is unchanged, so no part of the refused set was
			// stored.
			assertEquals(40007, error(customize("Main view", "Ops <b>")));
			assertEquals(List.of("Main view", "Ops"), names());
		} finally {
			db(OTHER).getCollection("dashboardContainers").deleteMany(new Document("dashboardName", new Document("$in", List.of("Main view", "Ops"))));
		}
	}
}
