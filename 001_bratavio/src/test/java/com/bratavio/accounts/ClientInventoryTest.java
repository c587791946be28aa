/*
 * Sends an endpoint's inventory through the HTTP endpoints the way its agent would, and checks
 * what the tenant's database keeps. asset and program build the agent payloads, upload wraps a
 * program list in a report for one endpoint, and reports reads the change rows in rptAssetMgmnt
 * back as name/action pairs. Each test registers its endpoint through ClientEndpointTest.client
 * first, because scans and uploads for an unregistered GUID are refused.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** ClientAssetControllerV1 and InstalledProgramControllerV1: an endpoint's hardware and software inventory as its agent sends it. */
class ClientInventoryTest extends AccountsTestSupport {

	/**
	 * One scan time is shared by every payload, so first and later scans carry the same scdt.
	 */
	static final String SCAN = "2026-12-14T10:00:00.000+00:00";

	/** A whole first asset scan of an endpoint. */
	static Map<String, Object> asset(String guid) {
		// These ten entries reach the ten-pair limit of Map.of, so the map is copied into a
		// mutable HashMap and the printer list is added with put.
		Map<String, Object> asset = new HashMap<>(Map.of("egid", guid, "scdt", SCAN, "unm", "ann", "binf", Map.of("bver", "1.0"),
				"dsks", Map.of("nds", 500), "pinf", Map.of("pnm", "Core i5", "pcnt", 4), "mbi", Map.of("mbnm", "MB1"),
				"osi", Map.of("snm", "Windows 11", "pkey", "ABCDE", "pid", 1), "rami", Map.of("pms", 8192), "csi", Map.of("mdl", "X1")));
		asset.put("prntr", List.of(Map.of("act", "1", "prnm", "HP1", "loc", "Floor1")));
		return asset;
	}

	static Map<String, Object> program(String action, String name, String publisher, int v1) {
		// rpt is always 1 and act carries the change. In these tests 1 adds a program, 2 removes
		// it and 3 changes it, and only the first two are reported.
		return Map.of("rpt", 1, "act", action, "nm", name, "pub", publisher, "v1", v1, "scdt", SCAN, "unm", "ann");
	}

	JsonNode upload(String guid, List<Map<String, Object>> programs) throws Exception {
		// The tenant and the endpoint go in the body, not the path, and the answer is returned so
		// callers can check its error code.
		return call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", guid, "installedProgramList", programs));
	}

	List<String> reports(String guid, String category) {
		List<String> reports = new ArrayList<>();
		// The category filter keeps hardware changes (AST1) apart from program changes (AST2).
		db(TENANT).getCollection("rptAssetMgmnt").find(new Document("endpointGuid", guid).append("categoryId", category))
				.forEach(r -> reports.add(r.getString("assetName") + "/" + r.getString("assetActionId")));
		return reports;
	}

	@Test
	void aFirstScanIsStoredWholeAndALaterOneMergedIntoItWithItsChangesReported() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("inv-1", "PC-inv-1", "corp", null, false));
		// A whole first scan answers 0.
		assertEquals(0, call(as(ADMIN, post("/v1/clientasset/update")), asset("inv-1")).asInt());
		// A later scan sends only the sections that changed, each flagged with rpt 1: more memory,
		// the first printer removed with act 2 under a lower-case name and location, and a second
		// printer added with act 1.
		Map<String, Object> later = Map.of("egid", "inv-1", "scdt", SCAN, "unm", "bob", "rami", Map.of("rpt", 1, "pms", 16384),
				"prntr", List.of(Map.of("rpt", 1, "act", "2", "prnm", "hp1", "loc", "floor1"), Map.of("rpt", 1, "act", "1", "prnm", "HP2", "loc", "F2")));
		// Three changes are counted: one memory change and two printer changes, reported below as
		// AST5, AST4 and AST3 in that order.
		assertEquals(3, call(as(ADMIN, post("/v1/clientasset/update")), later).asInt());
		assertEquals(List.of("lbl-ram/AST5", "hp1/AST4", "HP2/AST3"), reports("inv-1", "AST1"));
		JsonNode stored = call(as(ADMIN, get("/v1/clientasset/getbyclientguid/inv-1")));
		// The stored asset merges both scans: the user and the memory come from the later scan,
		// the processor from the first, and the product key comes back with every group masked
		// except the last.
		assertEquals(List.of("bob", "Core i5", "16384", "HP2", "XXXXX-XXXXX-XXXXX-XXXXX-ABCDE"), List.of(stored.path("unm").asText(),
				stored.path("pinf").path("pnm").asText(), stored.path("rami").path("pms").asText(),
				stored.path("prntr").path(0).path("prnm").asText(), stored.path("osi").path("pkey").asText()));
		// The removal matched the first printer even though its name and location differ in case,
		// so only the added printer is left.
		assertEquals(1, stored.path("prntr").size());
	}

	@Test
	void aPartialFirstScanAndAnUnknownEndpointAreRefused() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("inv-2", "PC-inv-2", "corp", null, false));
		// A first scan has to be whole; a partial one is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, post("/v1/clientasset/update")), Map.of("egid", "inv-2", "unm", "ann"))));
		// A whole scan for a GUID that was never registered gets 40029.
		assertEquals(40029, error(call(as(ADMIN, post("/v1/clientasset/update")), asset("inv-none"))));
		// The refused scan left no asset document behind.
		assertEquals(0, db(TENANT).getCollection("clientAssets").countDocuments(new Document("endpointGuid", "inv-2")));
	}

	@Test
	void installedProgramsAreListedAndOnlyChangesAfterTheFirstUploadAreReported() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("inv-3", "PC-inv-3", "corp", null, false));
		upload("inv-3", List.of(program("1", "7-Zip", "Igor", 19), program("1", "Git", "SFC", 2), program("1", "Vlc", "VideoLAN", 3)));
		// The first upload is taken as the starting list and reports nothing.
		assertEquals(List.of(), reports("inv-3", "AST2"));
		// The second upload removes one program (act 2), adds one (act 1) and changes another's
		// publisher (act 3).
		upload("inv-3", List.of(program("2", "Git", "SFC", 2), program("1", "Curl", "Daniel", 8), program("3", "7-Zip", "Igor Pavlov", 19)));
		// The removal is reported as AST7 and the addition as AST6; the publisher change is not
		// reported.
		assertEquals(List.of("Git/AST7", "Curl/AST6"), reports("inv-3", "AST2"));
		JsonNode page = call(as(ADMIN, get("/v1/instsoftwares/getlistbyclntid/inv-3")).param("page", "0").param("size", "2"));
		// Three programs remain: three at first, minus one removed, plus one added. A page of size
		// 2 returns two records but still totals three.
		assertEquals(List.of(2, 3), List.of(page.path("records").size(), page.path("totalRecordsCount").asInt()));
		List<String> programs = new ArrayList<>();
		call(as(ADMIN, get("/v1/instsoftwares/getlistbyclntid/inv-3"))).path("records").forEach(p -> programs.add(p.path("nm").asText()
				+ "/" + p.path("pub").asText()));
		// The request asks for no sort order, so the entries are sorted before comparing. The
		// changed program shows its new publisher.
		programs.sort(null);
		assertEquals(List.of("7-Zip/Igor Pavlov", "Curl/Daniel", "Vlc/VideoLAN"), programs);
		assertEquals(3, call(as(ADMIN, get("/v1/instsoftwares/getInstalledProgramsCount/inv-3"))).asInt());
	}

	@Test
	void programsOfAnUnknownEndpointOrABlankClientIdAreRefused() throws Exception {
		assertEquals(40003, error(upload("inv-none", List.of(program("1", "X", "Y", 1)))));
		// A client id made only of spaces is refused with 40004 rather than matching nothing.
		assertEquals(40004, error(call(as(ADMIN, get("/v1/instsoftwares/getlistbyclntid/  ")))));
	}
}
