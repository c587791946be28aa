/*
 * Covers an endpoint agent's life: registration, validation, search, export, moving between groups
 * and removal. client builds the registration body. register and validate post it and return the
 * reply or the validation code. search fixes every filter so that results depend only on column
 * and text. group creates a target group under the root group, first naming the default group so
 * the group endpoints can read it. Removal must also send the removed client an unregister action,
 * read back from what cs recorded.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** ClientControllerV1 and ValidateClientController: an endpoint agent registers, is validated, searched, moved and removed. */
class ClientEndpointTest extends AccountsTestSupport {

	/**
	 * Root group id used by searches, group creation and the move tests.
	 */
	static final String ROOT = "5892c39a02c13833b8842927";

	/** A client as the agent registers it: Windows, connected now, with an antivirus part when av. */
	static Map<String, Object> client(String guid, String name, String domain, String groupId, boolean av) {
		// The name is padded with spaces, which registration is expected to trim. HashMap is used
		// because optional keys are added below and Map.of is immutable.
		Map<String, Object> agent = new java.util.HashMap<>(Map.of("enm", " " + name + " ", "dnm", domain, "clty", 1,
				"clv", "8.0.0.1", "cotm", System.currentTimeMillis()));
		if (groupId != null) {
			agent.put("grp", Map.of("id", groupId));
		}
		Map<String, Object> client = new java.util.HashMap<>(Map.of("clientGuid", guid, "ca", agent, "os", Map.of("pid", 1)));
		if (av) {
			client.put("av", Map.of());
		}
		return client;
	}

	JsonNode register(Map<String, Object> client) throws Exception {
		return call(as(ADMIN, put("/v1/client")), client);
	}

	int validate(String guid, String tenantId) throws Exception {
		return call(as(ADMIN, post("/v1/validate/client")), Map.of("clientGuid", guid, "tenantId", tenantId)).path("responseCode").asInt();
	}

	MockHttpServletRequestBuilder search(int column, String text) throws Exception {
		return as(ADMIN, get("/v1/client/search")).param("groupId", ROOT).param("searchColumn", String.valueOf(column))
				.param("searchText", text).param("filterDlpLicense", "2").param("filterClientUpgrade", "0")
				.param("filterRoamingEndpoints", "0").param("filterEndpointStatus", "3");
	}

	/** The default group as onboarding leaves it carries the "lbl-default" label's text; the test store lacks that label. */
	void nameDefaultGroup() {
		db(TENANT).getCollection("groups").updateMany(new Document("isDefaultGroup", true).append("groupName", null),
				new Document("$set", new Document("groupName", "Default")));
	}

	/** A new group under the root group, with the root's policies; its id. */
	String group(String name) throws Exception {
		nameDefaultGroup();
		JsonNode policies = call(as(ADMIN, get("/v1/group/" + ROOT))).path("grpPolicies");
		// The root's policies are passed into the new group unchanged. The reply's id is the new
		// group's id.
		return call(as(ADMIN, put("/v1/group")), Map.of("label", name, "parentGroupUId", ROOT, "grpPolicies", policies)).path("id").asText();
	}

	@Test
	void anAgentRegistersIsValidatedSearchedMovedAndRemoved() throws Exception {
		String id1 = register(client("ep-1", "PC-EP1", "corp", null, false)).path("id").asText();
		String id2 = register(client("ep-2", "PC-EP2", "corp", null, false)).path("id").asText();
		// A second registration with an existing guid is refused with 40005, whatever the name.
		assertEquals(40005, error(register(client("ep-1", "PC-OTHER", "corp", null, false))));
		// The stored endpointName is the trimmed "PC-EP1".
		assertEquals("PC-EP1", db(TENANT).getCollection("clients").find(new Document("_id", new org.bson.types.ObjectId(id1)))
				.first().get("clientAgent", Document.class).getString("endpointName"));
		// A registered client under its own tenant validates with code 1.
		assertEquals(1, validate("ep-1", TENANT));
		assertTrue(call(as(ADMIN, post("/v1/client/update")), client("ep-1", "PC-EP1", "corp", null, false)).has("updatedTs"));

		JsonNode found = call(search(1, "PC-EP"));
		List<String> names = new ArrayList<>();
		found.path("records").forEach(c -> names.add(c.path("ca").path("enm").asText() + "/" + c.path("ca").path("epstat").asText()));
		// cotm was set to the current time, so both endpoints report lbl-online.
		assertEquals(List.of("PC-EP1/lbl-online", "PC-EP2/lbl-online"), names);
		assertEquals(2, found.path("totalRecordsCount").asInt());

		String moved = group("Moved");
		// Moves take client guids, while removebyids below takes document ids.
		assertTrue(call(as(ADMIN, post("/v1/client/moveclients/" + moved)).param("ids", "ep-1", "ep-2")).asBoolean());
		// showfromsubgroups false counts only the group's direct members, so both moved clients
		// make 2.
		assertEquals(2, call(as(ADMIN, get("/v1/client/countbygroup")).param("groupId", moved).param("showfromsubgroups", "false")).asInt());

		assertTrue(call(as(ADMIN, delete("/v1/client/removebyids")).param("idList", id2)).asBoolean());
		// A removed client fails validation with 40150, and an unregister action (id 16) is sent
		// for its guid.
		assertEquals(40150, validate("ep-2", TENANT));
		JsonNode unregister = cs("action", TENANT).stream().filter(b -> b.path("id").asInt() == 16).reduce((a, b) -> b).get();
		assertEquals(List.of("ep-2"), List.of(unregister.path("clientGuids").get(0).asText()));
	}

	@Test
	void theRoamingFilterListsTheRoamingEnabledEndpointsItCounts() throws Exception {
		try {
			register(client("roam-1", "PC-ROAM1", "corp", null, false));
			register(client("roam-2", "PC-ROAM2", "corp", null, false));
			// Only roam-1 is flagged, set directly in the database since registration does not set
			// it.
			db(TENANT).getCollection("clients").updateOne(new Document("clientGuid", "roam-1"),
					new Document("$set", new Document("clientAgent.isRoamingEnabled", true)));
			JsonNode found = call(as(ADMIN, get("/v1/client/search")).param("groupId", ROOT).param("searchColumn", "1")
					.param("searchText", "PC-ROAM").param("filterDlpLicense", "2").param("filterClientUpgrade", "0")
					.param("filterRoamingEndpoints", "1").param("filterEndpointStatus", "3"));
			List<String> names = new ArrayList<>();
			found.path("records").forEach(c -> names.add(c.path("ca").path("enm").asText()));
			// The roaming filter must list and count the same single endpoint.
			assertEquals(List.of(List.of("PC-ROAM1"), 1), List.of(names, found.path("totalRecordsCount").asInt()));
		} finally {
			db(TENANT).getCollection("clients").deleteMany(new Document("clientGuid", new Document("$in", List.of("roam-1", "roam-2"))));
		}
	}

	@Test
	void endpointsFoundByATextWithAnAmpersandAreExportedAsFound() throws Exception {
		// Supplies the label texts the export uses for its file and folder names.
		labels("lbl-comp-asset-rpt-file-name=ComprehensiveAssetReport", "lbl-comp-asset-rpt=Comprehensive Asset Report",
				"lbl-sys-hw-det=SystemDetails", "lbl-sw-det=SoftwareDetails", "lbl-sys-usr-det=UserAccounts");
		try {
			register(client("rnd-1", "R&D-PC1", "corp", null, false));
			register(client("rnd-2", "RX-PC2", "corp", null, false));
			// The ampersand is sent percent-encoded as %26. The export must find R&D-PC1 and leave
			// out RX-PC2.
			JsonNode export = call(as(ADMIN, get("/v1/client/export/custom")).param("groupId", ROOT).param("searchColumn", "1")
					.param("searchText", "R%26D").param("filterDlpLicense", "2").param("filterClientUpgrade", "0")
					.param("filterRoamingEndpoints", "0").param("filterEndpointStatus", "3"));
			// The export writes a zip and returns its path; try-with-resources closes the file.
			try (ZipFile zip = new ZipFile(export.path("pathforSynchronousDownloadZipFile").asText())) {
				String systems = new String(zip.getInputStream(zip.getEntry("SystemDetails/SystemDetails.csv")).readAllBytes());
				// The name must appear quoted and unescaped, and the non-matching endpoint must be
				// absent.
				assertTrue(systems.contains("\"R&D-PC1\"") && !systems.contains("RX-PC2"), systems);
			}
		} finally {
			db(TENANT).getCollection("clients").deleteMany(new Document("clientGuid", new Document("$in", List.of("rnd-1", "rnd-2"))));
		}
	}

	@Test
	void unknownClientsAndTenantsFailValidationAlike() throws Exception {
		assertEquals(40007, validate("no-such-guid", TENANT));
		// An unknown guid and an unknown tenant give the same 40007, so the two cases can't be
		// told apart.
		assertEquals(40007, validate("ep-1", "no-such-tenant"));
	}

	@Test
	void badSearchColumnsMovesAndRemovalsAreRefused() throws Exception {
		register(client("ep-9", "PC-EP9", "corp", null, false));
		// 99 is not a searchable column.
		assertEquals(40007, error(call(search(99, "x"))));
		assertEquals(40051, error(call(as(ADMIN, post("/v1/client/moveclients/" + ROOT)).param("ids", "ep-9"))));
		// Moving into the root group is refused with 40051, and into a group id that doesn't exist
		// with 40003.
		assertEquals(40003, error(call(as(ADMIN, post("/v1/client/moveclients/000000000000000000000000")).param("ids", "ep-9"))));
		// An empty idList is refused with 40004.
		assertEquals(40004, error(call(as(ADMIN, delete("/v1/client/removebyids")).param("idList", ""))));
		// Updating a guid that was never registered fails with 40003.
		assertEquals(40003, error(call(as(ADMIN, post("/v1/client/update")), client("ep-none", "PC", "corp", null, false))));
	}
}
