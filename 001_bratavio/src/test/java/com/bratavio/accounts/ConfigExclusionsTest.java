/*
 * Exercises the FAM exclusion and DLP dictionary endpoints as the tenant admin and reads the
 * results back through the same API. The FAM tests check whitespace normalisation, duplicate and
 * empty refusals, and the listing. They then show a folder exclusion being copied into, and
 * removed from, only the policies whose inherit flag is set. folders() is the shared read of a
 * policy's custom folder list.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * FAM exclusions (/v1/famconfiguration), which go into the policies whose file activity monitor inherits
 * the global folders, and user-defined DLP dictionaries (/v1/dlpdictionary).
 */
class ConfigExclusionsTest extends AccountsTestSupport {

	@Test
	void famExclusionsAreSavedTrimmedAndADuplicateOrEmptyOneRefused() throws Exception {
		// The leading, trailing and doubled spaces in this value are expected to be trimmed and
		// collapsed, so it is stored as *.tmp files.
		call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", " *.tmp   files ", "exby", "1", "extype", "2"));
		call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "C:\\Temp", "exby", "2", "extype", "1"));
		// Both repeats differ from saved values only by whitespace, and both are refused with
		// 40135, so duplicates are checked on the normalised value.
		assertEquals(40135, error(call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "*.tmp files", "exby", "1", "extype", "2"))));
		assertEquals(40135, error(call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", " C:\\Temp  ", "exby", "2", "extype", "1"))));
		// A value of spaces alone is refused with its own code, 40004, rather than as a duplicate.
		assertEquals(40004, error(call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "   ", "exby", "1", "extype", "2"))));
		JsonNode all = call(as(ADMIN, get("/v1/famconfiguration/getall").param("page", "0").param("size", "10")));
		// Only the two accepted values are counted; the listing asks for page 0 with room for ten
		// records.
		assertEquals(2, all.path("totalRecordsCount").asInt());
		assertEquals("*.tmp files", all.path("records").findValuesAsText("val").stream().filter(v -> v.startsWith("*")).findFirst().get());
	}

	@Test
	void aFolderExclusionGoesIntoThePoliciesThatInheritGlobalFoldersAndLeavesThemWhenDeleted() throws Exception {
		// Both policies start from the same defaults. The loop turns FAM on in each with one
		// custom folder and sets inhrtgblpth to 1 only for the first.
		String inheriting = call(as(ADMIN, put("/v1/policy/create")), Map.of("policyName", "FAM inherits", "policyFeatureId", 0)).path("id").asText();
		String own = call(as(ADMIN, put("/v1/policy/create")), Map.of("policyName", "FAM own", "policyFeatureId", 0)).path("id").asText();
		for (String policy : List.of(inheriting, own)) {
			ObjectNode edited = (ObjectNode) call(as(ADMIN, get("/v1/policy/" + policy)));
			((ObjectNode) edited.path("fileActivityMonitorSettings")).set("settings", JSON.valueToTree(Map.of("famst", 1,
					"inhrtgblpth", policy.equals(inheriting) ? 1 : 0, "cfldrpth", List.of("D:\\Shared"), "drvlst", List.of())));
			// The whole edited policy is posted back, so every other section stays as it was read.
			call(as(ADMIN, post("/v1/policy/" + policy)), edited);
		}
		// Here exby is given as FOLDER, not as a number as in the test above.
		String id = call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "E:\\Scratch", "exby", "FOLDER", "extype", "1")).path("id").asText();
		// Only the inheriting policy gains E:\Scratch, after its own folder; the other keeps just
		// D:\Shared.
		assertEquals(List.of(List.of("D:\\Shared", "E:\\Scratch"), List.of("D:\\Shared")), List.of(folders(inheriting), folders(own)));
		mvc.perform(as(ADMIN, delete("/v1/famconfiguration/" + id))).andExpect(status().isOk());
		// Deleting the exclusion takes it out of the inheriting policy again.
		assertEquals(List.of("D:\\Shared"), folders(inheriting));
	}

	List<Object> folders(String policy) throws Exception {
		// Reads cfldrpth from the policy's FAM settings as a plain list for direct comparison.
		return JSON.convertValue(call(as(ADMIN, get("/v1/policy/" + policy))).path("fileActivityMonitorSettings").path("settings").path("cfldrpth"), List.class);
	}

	@Test
	void dictionariesKeepTheirContentsSortedAndRefuseDuplicateNamesOrContents() throws Exception {
		// Contents are sent as b, a and must be read back sorted as a, b.
		String id = call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Names", "desc", "d", "cont", List.of("b", "a"))).path("id").asText();
		call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Codes", "cont", List.of("x1")));
		// A second dictionary named Names is refused with 40095.
		assertEquals(40095, error(call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Names", "cont", List.of("c")))));
		// x and X count as the same entry, so contents are compared without regard to case, and
		// this dictionary is refused with 40005.
		assertEquals(40005, error(call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Other", "cont", List.of("x", "X")))));
		assertEquals(List.of("a", "b"), JSON.convertValue(call(as(ADMIN, get("/v1/dlpdictionary/" + id))).path("cont"), List.class));
		// The count of 2 shows that neither refused request created a dictionary.
		assertEquals(2, call(as(ADMIN, get("/v1/dlpdictionary/count"))).asInt());
	}
}
