package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.onprem.pm.download.model.PatchDownloadStatus;
import com.bratavio.epscloud.onprem.pm.download.service.impl.PatchDownloadApiServiceImpl;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

/** Patch installs at /v1/patchDownload, sent to the clients through the communication server. */
class PatchDownloadTest extends OnpremTestSupport {

	/**
	 * The success and failure codes that the endpoints answer with as a bare integer body.
	 */
	static final int OK = EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode(), FAILED = EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();

	MockHttpSession session;

	@Autowired
	PatchDownloadApiServiceImpl patchDownloads;

	/** EULA rows and the latest patch scan rows of two endpoints as the patch scan reports leave them. */
	@BeforeEach
	void scanned() throws Exception {
		// Clears the collection before inserting, so each test sees exactly these two EULA rows
		// whatever earlier tests left. Both rows use revision 1, which matches the rev that
		// install() sends.
		db(TENANT).getCollection("eulaStatus").deleteMany(new Document());
		db(TENANT).getCollection("eulaStatus").insertMany(List.of(new Document("patchId", "KB6001").append("revisionNo", 1).append("isEulaAccepted", 1),
				new Document("patchId", "KB6002").append("revisionNo", 1).append("isEulaAccepted", 0)));
		db(TENANT).getCollection("rptPatchScanLatestReport").deleteMany(new Document());
		// One scan row per endpoint, all for KB6001 and without isSelected; the selection tests
		// then set that field.
		for (String endpoint : List.of("EP-1", "EP-2")) {
			db(TENANT).getCollection("rptPatchScanLatestReport").insertOne(new Document("endpointGuid", endpoint).append("updateId", "KB6001"));
		}
		session = login();
	}

	static Map<String, Object> install(String... updates) {
		// For each update id it adds an entry with uid, rev 1 and sct 0, and it sets rstrt to 1.
		// Duplicates are kept, so install("KB6001", "KB6001") lists the update twice, and
		// install() with no ids gives an empty updlst.
		return Map.of("rstrt", 1, "updlst", List.of(updates).stream().map(u -> Map.of("uid", u, "rev", 1, "sct", 0)).toList());
	}

	@Test
	void installOfAcceptedUpdatesGoesToTheClientsAndNotWhileAnyEulaIsOpen() throws Exception {
		// The recorded actions persist across tests, so the count is taken first and only entries
		// from index sent onward belong to this test.
		int sent = kept(CS, "/cs/action").size();
		assertEquals(OK, call(post("/v1/patchDownload/install").session(session), install("KB6001", "KB6001")).asInt());
		// Exactly one new action appears, although KB6001 was listed twice in the request.
		assertTrue(eventually(() -> actions().size() == sent + 1));
		JsonNode action = actions().path(sent).path("body");
		assertEquals("KB6001", action.path("payload").path("cmd").path("data").path("updlst").path(0).path("uid").asText());

		// Adding KB6002, whose EULA row still holds 0, refuses the whole request.
		assertEquals(EPSError.QH_ERROR_PATCH_EULA_NOT_ACCEPTED.getErrorCode(),
				call(post("/v1/patchDownload/install").session(session), install("KB6001", "KB6002")).asInt());
		// An empty update list fails outright.
		assertEquals(FAILED, call(post("/v1/patchDownload/install").session(session), install()).asInt());
		// Neither refused request sent anything, since the count is still the one reached after
		// the first install.
		assertEquals(sent + 1, actions().size());
	}

	@Test
	void installGoesToTheEndpointsSelectedForTheUpdate() throws Exception {
		// Only EP-1 is selected for KB6001 before the install.
		call(post("/v1/patchDownload/updateSelectedStatus").session(session), List.of(Map.of("egid", "EP-1", "isSelected", 1, "uid", "KB6001")));
		int sent = actions().size();
		assertEquals(OK, call(post("/v1/patchDownload/install").session(session), install("KB6001")).asInt());
		assertTrue(eventually(() -> actions().size() == sent + 1));
		// clientGuids holds only EP-1, even though EP-2 also has a scan row for the update.
		assertEquals("[\"EP-1\"]", actions().path(sent).path("body").path("clientGuids").toString());
	}

	@Test
	void selectionMarksTheScanRowsOfEachEndpoint() throws Exception {
		// One request carries both endpoints, one selected and one cleared. The answer 0 and each
		// row's isSelected show that every entry was applied to its own endpoint.
		assertEquals(0, call(post("/v1/patchDownload/updateSelectedStatus").session(session),
				List.of(Map.of("egid", "EP-1", "isSelected", 1, "uid", "KB6001"), Map.of("egid", "EP-2", "isSelected", 0, "uid", "KB6001"))).asInt());
		assertEquals(1, db(TENANT).getCollection("rptPatchScanLatestReport").find(new Document("endpointGuid", "EP-1")).first().getInteger("isSelected"));
		assertEquals(0, db(TENANT).getCollection("rptPatchScanLatestReport").find(new Document("endpointGuid", "EP-2")).first().getInteger("isSelected"));
		// An empty selection list is refused with FAILED.
		assertEquals(FAILED, call(post("/v1/patchDownload/updateSelectedStatus").session(session), List.of()).asInt());
	}

	@Test
	void aPatchTheServerReportsWithAnErrorCodeIsNotDownloaded() throws Exception {
		// A status row for PT-FAIL exists before the response arrives. After a response that
		// carries errorCode 5, the patch must still not count as downloaded.
		db(TENANT).getCollection("ptDownStatus").insertOne(new Document("patchGuid", "PT-FAIL").append("downloadStatus", 0));
		RequestInfoHolder.setTenantId(TENANT);
		patchDownloads.patchDownloadResponseApi(JSON.readValue("{\"patches\":[{\"PatchGuid\":\"PT-FAIL\",\"errorCode\":5}]}",
				PatchDownloadStatus.class));
		assertFalse(patchDownloads.isPatchDownloaded("PT-FAIL"));
	}

	/**
	 * Rethrows any checked exception from kept as IllegalStateException, so the method can be
	 * called inside the lambdas passed to eventually.
	 */
	JsonNode actions() {
		try {
			return kept(CS, "/cs/action");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
