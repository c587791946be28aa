package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** FAM exclusions (/v1/famconfiguration) and user-defined DLP dictionaries (/v1/dlpdictionary). */
class ConfigExclusionsTest extends AccountsTestSupport {

	@Test
	void famExclusionsAreSavedTrimmedAndADuplicateOrEmptyOneRefused() throws Exception {
		call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", " *.tmp   files ", "exby", "1", "extype", "2"));
		call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "C:\\Temp", "exby", "2", "extype", "1"));
		assertEquals(40135, error(call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "*.tmp files", "exby", "1", "extype", "2"))));
		assertEquals(40004, error(call(as(ADMIN, post("/v1/famconfiguration/")), Map.of("val", "   ", "exby", "1", "extype", "2"))));
		JsonNode all = call(as(ADMIN, get("/v1/famconfiguration/getall").param("page", "0").param("size", "10")));
		assertEquals(2, all.path("totalRecordsCount").asInt());
		assertEquals("*.tmp files", all.path("records").findValuesAsText("val").stream().filter(v -> v.startsWith("*")).findFirst().get());
	}

	@Test
	void dictionariesKeepTheirContentsSortedAndRefuseDuplicateNamesOrContents() throws Exception {
		String id = call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Names", "desc", "d", "cont", List.of("b", "a"))).path("id").asText();
		call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Codes", "cont", List.of("x1")));
		assertEquals(40095, error(call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Names", "cont", List.of("c")))));
		assertEquals(40005, error(call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "Other", "cont", List.of("x", "X")))));
		assertEquals(List.of("a", "b"), JSON.convertValue(call(as(ADMIN, get("/v1/dlpdictionary/" + id))).path("cont"), List.class));
		assertEquals(2, call(as(ADMIN, get("/v1/dlpdictionary/count"))).asInt());
	}
}
