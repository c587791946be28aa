/*
 * Checks the global service pack records, the version info and the new feature list. The service
 * pack test counts the actions recorded by the communication server before and after saving, so
 * each saved pack can be matched to one notice. Deletes go through mvc.perform, since only the
 * lists read afterwards are checked.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** /v1/servicepack and /v1/autoupgrade. */
class ServicePackTest extends OnpremTestSupport {

	@Test
	void servicePacksAreKeptGloballyAndEachChangeIsToldToTheCs() throws Exception {
		// Service packs live in the global database, so they are cleared there rather than in the
		// tenant.
		db("global").getCollection("servicepack").deleteMany(new Document());
		MockHttpSession session = login();
		// Baseline count of communication server actions.
		int told = cs().size();
		// The two saves differ only in pid, so they make two records. Each save answers 1.
		assertEquals(1, call(post("/v1/servicepack/save").session(session), Map.of("spv", "2.0", "pid", 0, "cv", "8.0.0.0", "loc", "en")).asInt());
		assertEquals(1, call(post("/v1/servicepack/save").session(session), Map.of("spv", "2.0", "pid", 1, "cv", "8.0.0.0", "loc", "en")).asInt());
		JsonNode packs = call(get("/v1/servicepack/get").session(session));
		assertEquals(2, packs.size());
		// Each save adds exactly one action.
		assertEquals(told + 2, cs().size());

		// Deletes by the id of the first pack returned.
		mvc.perform(delete("/v1/servicepack/delete/" + packs.path(0).path("id").asText()).session(session));
		assertEquals(1, call(get("/v1/servicepack/get").session(session)).size());
		mvc.perform(delete("/v1/servicepack/deleteall").session(session));
		assertEquals(0, call(get("/v1/servicepack/get").session(session)).size());
	}

	@Test
	void versionInfoIsTheServersAndEmptyBeforeItIsKnown() throws Exception {
		db("global").getCollection("serverInformation").deleteMany(new Document());
		MockHttpSession session = login();
		// With no serverInformation row, the info is an empty object.
		assertEquals(0, call(get("/v1/servicepack/getVersionInfo").session(session)).size());
		db("global").getCollection("serverInformation").insertOne(new Document("epsVersion", "8.0").append("spv", "1.5"));
		JsonNode info = call(get("/v1/servicepack/getVersionInfo").session(session));
		// The stored spv and epsVersion come back as spversion and epsversion.
		assertEquals("1.5", info.path("spversion").asText());
		assertEquals("8.0", info.path("epsversion").asText());
	}

	@Test
	void newFeaturesComeFromTheShippedList() throws Exception {
		JsonNode features = call(get("/v1/autoupgrade/getnewfeatures").session(login()));
		assertEquals("EPS", features.path("productName").asText());
		assertTrue(features.path("newFeatureList").isArray());
	}

	private JsonNode cs() throws Exception {
		// Reads the whole action list over HTTP; callers use its size.
		return JSON.readTree(new java.net.URL(url(CS) + "/cs/action").openStream());
	}
}
