/*
 * Checks that hash searches are saved and read back, that a second search with a taken name or a
 * hash whose length does not suit its type is refused, and that the list answers a bare request.
 * search builds a request with one query holding a single hash.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** EthSearchControllerV1 (/v1/ethsearch): hash searches saved, and a duplicate name or a malformed hash refused. */
class ConfigEthSearchTest extends AccountsTestSupport {

	Map<String, Object> search(String name, int hashType, String hash) {
		// Only the name, the hash type and the hash vary; every other field is fixed.
		return Map.of("snm", name, "desc", "from a feed", "act", 1, "srchmd", 1, "srchtyp", 1,
				"query", List.of(Map.of("qtyp", hashType, "qkey", List.of(hash))));
	}

	@Test
	void searchesAreSavedAndADuplicateNameOrAMalformedHashRefused() throws Exception {
		// Type 3 takes a 32-digit hash and type 1 a 40-digit one, and both are saved.
		String id = call(as(ADMIN, post("/v1/ethsearch/save")), search("Dropper", 3, "0123456789abcdef0123456789abcdef")).path("id").asText();
		call(as(ADMIN, post("/v1/ethsearch/save")), search("Loader", 1, "0123456789abcdef0123456789abcdef01234567"));
		// A taken name is refused with 40156, even with a different hash.
		assertEquals(40156, error(call(as(ADMIN, post("/v1/ethsearch/save")), search("Dropper", 3, "fedcba9876543210fedcba9876543210"))));
		// A 32-digit hash under type 1 is refused with 40161, so the length has to suit the type.
		assertEquals(40161, error(call(as(ADMIN, post("/v1/ethsearch/save")), search("Bad", 1, "0123456789abcdef0123456789abcdef"))));
		// Only the two accepted searches are counted.
		assertEquals(2, call(as(ADMIN, get("/v1/ethsearch/count"))).asInt());
		assertEquals("Dropper", call(as(ADMIN, get("/v1/ethsearch/" + id))).path("snm").asText());
	}

	@Test
	void theListAnswersWithoutAColumnSearchTextOrFilters() throws Exception {
		// No search text, column or filter is sent, and the answer still carries a records array.
		JsonNode page = call(as(ADMIN, get("/v1/ethsearch/getall").param("page", "0").param("size", "10")));
		assertEquals(true, page.path("records").isArray(), page.toString());
	}
}
