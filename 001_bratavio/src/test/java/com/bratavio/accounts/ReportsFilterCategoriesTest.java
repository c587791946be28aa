/*
 * Checks a user-defined filter category from start to end: it is created with a name check, saved
 * queries are moved into it, it is counted and renamed, and deleting it removes the queries it
 * holds. query saves a virus-scan filter and returns its id; category sends a name as a plain-text
 * body to the given path.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/** A user's own categories of saved report filters (/v1/genericreportfilter): made, filled, renamed and dropped with their filters. */
class ReportsFilterCategoriesTest extends AccountsTestSupport {

	String query(String name) throws Exception {
		return call(as(ADMIN, put("/v1/genericreportfilter/")), Map.of("qnm", name, "desc", "mine", "mid", 1, "ctid", "rptcat-virus-scan",
				"rptyp", 2, "fltrs", ReportsTest.LAST_7_DAYS)).path("id").asText();
	}

	JsonNode category(String method, String path, String name) throws Exception {
		// Any method other than "PUT" becomes POST, and the name is sent as the raw text body
		// rather than as JSON.
		return call(as(ADMIN, "PUT".equals(method) ? put(path) : post(path)).contentType(MediaType.TEXT_PLAIN).content(name));
	}

	@Test
	void aCategoryTakesQueriesAndTakesThemAlongWhenDropped() throws Exception {
		String id = category("PUT", "/v1/genericreportfilter/addcategory", "Weekly views").path("id").asText();
		// A name that starts with a digit is refused with 40007.
		assertEquals(40007, error(category("PUT", "/v1/genericreportfilter/addcategory", "1 starts with a digit")));
		// Both queries are saved uncategorised, then moved together into the new category.
		String first = query("Cat A"), second = query("Cat B");
		assertEquals(40001, call(as(ADMIN, post("/v1/genericreportfilter/movequeries").param("idList", first, second).param("destCatId", id))).asInt());
		assertEquals(2, call(as(ADMIN, get("/v1/genericreportfilter/filterquerycount/" + id))).asInt());

		// The double space in the new name comes back as a single space, as the listing below
		// shows.
		category("POST", "/v1/genericreportfilter/renamecategory/" + id, "Renamed  views");
		// The same categorySearchId is used after the delete, so the empty result there shows the
		// category is gone.
		JsonNode mine = call(as(ADMIN, get("/v1/genericreportfilter/categories").param("categorySearchId", "3")));
		assertEquals(List.of("Renamed views"), mine.findValuesAsText("cat"));

		call(as(ADMIN, delete("/v1/genericreportfilter/deletecategory/" + id)));
		// 40003 for the second query shows that deleting the category took its queries with it.
		assertEquals(40003, error(call(as(ADMIN, get("/v1/genericreportfilter/" + second)))));
		assertEquals(0, call(as(ADMIN, get("/v1/genericreportfilter/categories").param("categorySearchId", "3"))).size());
	}
}
