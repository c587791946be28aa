/*
 * Reports batches of network machines through save-update and reads the list back as name/os
 * strings, comparing it against clients registered with an agent. The single test depends on its
 * order: first a registered client, then the two reports, then a second registration, and last two
 * removals with different day counts.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** UnprotectedClientsControllerV1: machines found on the network without an agent, until one is installed or they age out. */
class UnprotectedClientsTest extends AccountsTestSupport {

	static Map<String, Object> machine(String name, String os) {
		return Map.of("enm", name, "dnm", "lan", "os", os);
	}

	/**
	 * Posts one scan stamped with time enmtm and its machines; the answer is the number of
	 * machines saved or updated.
	 */
	int report(long time, List<Map<String, Object>> machines) throws Exception {
		return call(as(ADMIN, post("/v1/unprotectedclients/save-update")), Map.of("enmtm", time, "mcinf", machines)).asInt();
	}

	List<String> listed() throws Exception {
		List<String> machines = new ArrayList<>();
		call(as(ADMIN, get("/v1/unprotectedclients/"))).forEach(m -> machines.add(m.path("enm").asText() + "/" + m.path("os").asText()));
		return machines;
	}

	@Test
	void machinesWithoutAnAgentAreKeptUpdatedAndDroppedOnceAnAgentIsInstalledOrTheyAge() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("unp-1", "PC-UNP-C", "lan", null, false));
		// Three machines are reported, but PC-UNP-C already has a client, so only 2 are counted.
		assertEquals(2, report(1000L, List.of(machine("PC-UNP-A", "Windows 10"), machine("PC-UNP-B", "Windows 11"),
				machine("PC-UNP-C", "Windows 11"))));
		// A later report of A with a new OS counts as 1, and B stays listed from the earlier
		// report.
		assertEquals(1, report(2000L, List.of(machine("PC-UNP-A", "Windows 11"))));
		assertEquals(List.of("PC-UNP-A/Windows 11", "PC-UNP-B/Windows 11"), listed());
		assertEquals(2, call(as(ADMIN, get("/v1/unprotectedclients/getcount"))).asInt());

		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("unp-2", "PC-UNP-B", "lan", null, false));
		// Registering B as a client removes it from the list without any new report.
		assertEquals(List.of("PC-UNP-A/Windows 11"), listed());
		// The answer is the number of machines removed: none with days 1, then the remaining A
		// with days 0.
		assertEquals(0, call(as(ADMIN, delete("/v1/unprotectedclients/remove")).param("days", "1")).asInt());
		assertEquals(1, call(as(ADMIN, delete("/v1/unprotectedclients/remove")).param("days", "0")).asInt());
		assertEquals(0, call(as(ADMIN, get("/v1/unprotectedclients/getcount"))).asInt());
	}
}
