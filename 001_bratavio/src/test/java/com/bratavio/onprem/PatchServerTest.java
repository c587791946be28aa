package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.onprem.pm.error.PMError;
import com.bratavio.epscloud.util.CommonUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/** The patch management server's settings at /v1/config/patchserver, against its stand-in. */
class PatchServerTest extends OnpremTestSupport {

	static final String INSTALLATION = "EPS-INST-12B";
	static final int OK = EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();

	String cookie, id, guid;
	MockHttpSession session;

	/** A finished activation's installation number; one PM server added through the program as the console adds it. */
	@BeforeEach
	void addedServer() throws Exception {
		// Sets the installation number on every licence document before the server is added,
		// because the add binds the PM server to that number.
		db(TENANT).getCollection("licenceInfo").updateMany(new Document(),
				new Document("$set", new Document("generalLicenceInfo.installationNum", INSTALLATION)));
		// Clears the records, so each test starts with exactly the one server added below.
		db(TENANT).getCollection("pm_server_info").deleteMany(new Document());
		cookie = realSession();
		// The add answers with the new record's id, which stored() and the id-based endpoints use
		// later.
		id = real(cookie, "PUT", "/v1/config/patchserver", server("PM Alpha")).path("id").asText();
		guid = kept(PM, "/state").path("PMServerGuid").asText();
		session = login();
	}

	static Map<String, Object> server(String name) {
		return Map.of("sn", name, "siphn", "127.0.0.1", "port", PM.getAddress().getPort(), "epsiphn", "127.0.0.1");
	}

	Document stored() {
		// Reads the record fresh on each call, so later changes are seen. It returns null once the
		// record is deleted.
		return db(TENANT).getCollection("pm_server_info").find(new Document("_id", new ObjectId(id))).first();
	}

	@Test
	void addsThePmServerAsItReportsItselfAndBindsItToThisEps() throws Exception {
		assertEquals(guid, stored().getString("pmServerGuid"));
		assertEquals("ONLINE", stored().getString("status"));
		JsonNode pm = kept(PM, "/state");
		assertEquals(INSTALLATION, pm.path("EPS").path("EPSServerGuid").asText());
		assertEquals(INSTALLATION, pm.path("License").path("EPSServerID").asText());
		assertEquals(PM.getAddress().getPort(), pm.path("Settings").path("ServicePort").asInt());
		// Before any filter sync, exactly one product is listed, Windows 10.
		JsonNode products = call(get("/v1/config/patchserver/getSyncProducts").param("patchServerId", id).session(session));
		assertEquals("Windows 10", products.path(0).path("label").asText());
		assertEquals(1, products.size());
	}

	@Test
	void refusesTheSamePmServerTwiceAndABadNameBeforeAskingIt() throws Exception {
		// A second add pointing at the same server is refused as already added, even under a new
		// name.
		assertEquals(EPSError.QH_ERROR_PM_SERVER_ALREADY_ADDED.getErrorCode(),
				error(real(cookie, "PUT", "/v1/config/patchserver", server("PM Beta"))));
		// A name that starts with a digit is refused as invalid input. The count of one afterwards
		// shows neither refusal stored a record.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorCode(),
				error(real(cookie, "PUT", "/v1/config/patchserver", server("1PM"))));
		assertEquals(1, db(TENANT).getCollection("pm_server_info").countDocuments());
	}

	@Test
	void getByIdRefreshesTheStatusFromThePmServer() throws Exception {
		JsonNode online = call(get("/v1/config/patchserver/getByID").param("patchServerId", id).session(session));
		assertEquals("ONLINE", online.path("st").asText());
		// No new filters are flagged on a freshly added server.
		assertFalse(online.path("sh").path("IsNewFilterAvailable").asBoolean());

		db(TENANT).getCollection("pm_server_info").updateOne(new Document("_id", new ObjectId(id)), new Document("$set", new Document("port", 1L)));
		assertEquals("OFFLINE", call(get("/v1/config/patchserver/getByID").param("patchServerId", id).session(session)).path("st").asText());
		assertEquals("OFFLINE", stored().getString("status"));
	}

	@Test
	void getByGuidGivesTheProxyPasswordInTheFormThatUpdateTakes() throws Exception {
		// Stores a plain proxy password in the record. getByGUID has to answer it in the
		// UI-encrypted form, which decryptUiData turns back into the plain text.
		db(TENANT).getCollection("pm_server_info").updateOne(new Document("_id", new ObjectId(id)),
				new Document("$set", new Document("proxySettings", new Document("proxyServer", "127.0.0.1").append("proxyPassword", "pm-proxy-pw"))));
		JsonNode proxy = call(get("/v1/config/patchserver/getByGUID").param("patchServerGUID", guid).session(session)).path("ProxySettings");
		assertEquals("pm-proxy-pw", CommonUtils.decryptUiData(proxy.path("Password").asText()));
	}

	@Test
	void syncFiltersGoToThePmServerFirstThenToTheRecord() throws Exception {
		long anchor = kept(PM, "/state").path("Anchor").asLong();
		call(post("/v1/config/patchserver/syncfilters").session(session),
				Map.of("id", id, "sc", List.of("CAT-CRITICAL"), "sl", List.of(2), "sp", List.of("PROD-OFFICE")));
		JsonNode pm = kept(PM, "/state");
		assertEquals("CAT-CRITICAL", pm.path("Filters").path("Categories").path(0).asText());
		assertEquals(anchor + 1, pm.path("Anchor").asLong());
		assertEquals("Office", call(get("/v1/config/patchserver/getSyncProducts").param("patchServerId", id).session(session))
				.path(0).path("label").asText());

		// An empty severity list is refused as invalid input.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorCode(), error(call(post("/v1/config/patchserver/syncfilters")
				.session(session), Map.of("id", id, "sc", List.of("CAT-CRITICAL"), "sl", List.of(), "sp", List.of("PROD-OFFICE")))));
		// An unknown category comes back as the PM internal error.
		assertEquals(PMError.ERROR_QHPM_INTERNAL.getErrorCode(), error(call(post("/v1/config/patchserver/syncfilters")
				.session(session), Map.of("id", id, "sc", List.of("CAT-NONE"), "sl", List.of(2), "sp", List.of("PROD-OFFICE")))));
		assertEquals(anchor + 1, kept(PM, "/state").path("Anchor").asLong());
	}

	@Test
	void startsAndStopsASyncAsThePmServerAllows() throws Exception {
		assertEquals(OK, call(get("/v1/config/patchserver/startPatchSync").param("PMServerGUID", guid).session(session)).asInt());
		assertTrue(kept(PM, "/state").path("Syncing").asBoolean());
		assertEquals(PMError.ERROR_QHPM_SYNC_IN_PROGRESS.getErrorCode(),
				error(call(get("/v1/config/patchserver/startPatchSync").param("PMServerGUID", guid).session(session))));
		// A stop succeeds once; a second stop is refused as not in progress.
		assertEquals(OK, call(get("/v1/config/patchserver/stopPatchSync").param("PMServerGUID", guid).session(session)).asInt());
		assertEquals(PMError.ERROR_QHPM_SYNC_NOT_IN_PROGRESS.getErrorCode(),
				error(call(get("/v1/config/patchserver/stopPatchSync").param("PMServerGUID", guid).session(session))));
		// A GUID with no record is refused before any PM server is asked.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorCode(),
				error(call(get("/v1/config/patchserver/startPatchSync").param("PMServerGUID", "NO-SUCH-PM").session(session))));
	}

	@Test
	void updateSendsTheSettingsToThePmServerAndKeepsThemOnlyWhenItTakesThem() throws Exception {
		// Read as a long, because the record stores port as a long and getLong is compared with it
		// below.
		long port = PM.getAddress().getPort();
		Map<String, Object> update = Map.of("id", id, "port", port, "ps", 3, "dp", true, "EnableScheduler", true,
				"SyncScheduler", Map.of("Day", 2, "RepeatBy", 1, "StartTime", "11:30"), "ParentServerType", 0, "pts", "MICROSOFT");
		assertTrue(call(post("/v1/config/patchserver").session(session), update).has("updatedTs"));
		assertEquals(3, kept(PM, "/state").path("Settings").path("DownloadAboveSeverity").asInt());
		assertEquals(3, stored().getInteger("patchSeverity"));

		// Copied into a HashMap because Map.of is immutable. Port 70000 lies above the 65535 port
		// range, and the answer is the PM port-in-use error.
		Map<String, Object> badPort = new java.util.HashMap<>(update);
		badPort.put("port", 70000);
		assertEquals(PMError.ERROR_QHPM_PORT_ALREADY_IN_USE.getErrorCode(), error(call(post("/v1/config/patchserver").session(session), badPort)));
		// The record keeps the old port, so the settings are stored only when the PM server
		// accepts them.
		assertEquals(port, stored().getLong("port"));
	}

	@Test
	void updateNamingAParentPmServerThatIsNotAddedIsRefusedAsNoRecord() throws Exception {
		// ParentServerType 2 with a pts value that matches no added server is answered as no
		// record found.
		Map<String, Object> update = Map.of("id", id, "port", (long) PM.getAddress().getPort(), "ps", 3, "dp", true, "EnableScheduler", true,
				"SyncScheduler", Map.of("Day", 2, "RepeatBy", 1, "StartTime", "11:30"), "ParentServerType", 2, "pts", "NO-SUCH-PM");
		assertEquals(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorCode(), error(call(post("/v1/config/patchserver").session(session), update)));
	}

	@Test
	void deleteUnbindsThePmServerThenReportsNoRecord() throws Exception {
		assertEquals(OK, call(delete("/v1/config/patchserver/delete").param("patchServerId", id).session(session)).asInt());
		assertTrue(kept(PM, "/state").path("EPS").isNull());
		assertEquals(0, db(TENANT).getCollection("pm_server_info").countDocuments());
		// Deleting the same id again answers no record as a bare code.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorCode(),
				call(delete("/v1/config/patchserver/delete").param("patchServerId", id).session(session)).asInt());
	}

	// The PM server's notifications (/v1/api, reached without a session) and the EULA decisions sent to it.

	JsonNode notify(String api, String body) throws Exception {
		// Posts the body as raw JSON without a session.
		return call(post("/v1/api/" + api).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void patchSyncNotificationTakesThePmServersFiltersAndAnchor() throws Exception {
		// Resets the anchor and the sync status, so the change made by the notification is
		// visible.
		db(TENANT).getCollection("pm_server_info").updateOne(new Document("_id", new ObjectId(id)),
				new Document("$set", new Document("filterAnchor", 0L).append("lastSyncStatus", 0)));
		long anchor = kept(PM, "/state").path("Anchor").asLong();
		// The body is a JSON string holding only the GUID.
		assertEquals(0, notify("NotifyPatchSyncApi", "\"" + guid + "\"").asInt());
		assertTrue(eventually(() -> stored().getLong("filterAnchor") == anchor && stored().getInteger("lastSyncStatus") == 2));
		// An empty GUID string is answered with 1.
		assertEquals(1, notify("NotifyPatchSyncApi", "\"\"").asInt());
	}

	@Test
	void uninstallNotificationMarksTheServerAndLaterNotificationsAreRefused() throws Exception {
		// Reason 2 marks the record INVALID, and Reason 1 then marks it UNINSTALLED.
		assertEquals(0, notify("NotifyPMServerUninstallApi", "{\"PMServerId\":\"" + guid + "\",\"Reason\":2}").asInt());
		assertEquals("INVALID", stored().getString("status"));
		assertEquals(0, notify("NotifyPMServerUninstallApi", "{\"PMServerId\":\"" + guid + "\",\"Reason\":1}").asInt());
		assertEquals("UNINSTALLED", stored().getString("status"));
		// After that, sync and event notifications for this GUID are answered with 8001.
		assertEquals(8001, notify("NotifyPatchSyncApi", "\"" + guid + "\"").asInt());
		assertEquals(8001, notify("NotifyEventApi", "{\"PMSGuid\":\"" + guid + "\",\"IncDateTime\":\"2026-12-14 10:00:00\",\"EventCode\":1}").asInt());
		// An empty server id is answered with 1.
		assertEquals(1, notify("NotifyPMServerUninstallApi", "{\"PMServerId\":\"\",\"Reason\":1}").asInt());
	}

	@Test
	void syncCompletedEventSendsEveryEulaStatusToThePmServer() throws Exception {
		eulas();
		int before = kept(PM, "/state").path("EulaStatuses").size();
		// Event code 1 with error code 0 makes the program send every EULA row.
		assertEquals(0, notify("NotifyEventApi", "{\"PMSGuid\":\"" + guid + "\",\"IncDateTime\":\"2026-12-14 10:00:00\",\"EventCode\":1,\"ErrorCode\":0}").asInt());
		// Two new statuses arrive, one per row, in row order: KB5001 accepted, then KB5002 not
		// accepted.
		assertTrue(eventually(() -> sentEulas().size() == before + 2));
		assertEquals("KB5001", sentEulas().path(before).path("UpdateId").path("updateID").asText());
		assertTrue(sentEulas().path(before).path("IsEulaAccepted").asBoolean());
		assertFalse(sentEulas().path(before + 1).path("IsEulaAccepted").asBoolean());
	}

	@Test
	void eulaDecisionIsKeptAndSentToThePmServerAndItsTextFetchedFromIt() throws Exception {
		eulas();
		// The last two segments match the row's revision 1 and the accepted value 1, which the row
		// then holds.
		assertEquals(OK, call(post("/v1/patchscanreports/updateStatus/KB5002/1/1").session(session)).asInt());
		assertEquals(1, db(TENANT).getCollection("eulaStatus").find(new Document("patchId", "KB5002")).first().getInteger("isEulaAccepted"));
		assertTrue(eventually(() -> "KB5002".equals(sentEulas().path(sentEulas().size() - 1).path("UpdateId").path("updateID").asText())));
		assertTrue(sentEulas().path(sentEulas().size() - 1).path("IsEulaAccepted").asBoolean());
		assertEquals("End user licence agreement of update KB5002, revision 1",
				call(get("/v1/patchscanreports/eulaText/KB5002/1").session(session)).path("eulaText").asText());
	}

	/** EULA rows as the patch scan reports leave them, with the URL the PM server gave for each. */
	void eulas() {
		db(TENANT).getCollection("eulaStatus").deleteMany(new Document());
		// Each triple holds the patch id, revision and accepted flag: KB5001 at revision 2
		// accepted, KB5002 at revision 1 not accepted.
		for (Object[] eula : new Object[][] { { "KB5001", 2, 1 }, { "KB5002", 1, 0 } }) {
			db(TENANT).getCollection("eulaStatus").insertOne(new Document("patchId", eula[0]).append("revisionNo", eula[1])
					.append("isEulaAccepted", eula[2]).append("eulaAgreement", "")
					.append("eulaUrl", "https://127.0.0.1:" + PM.getAddress().getPort() + "/eula/" + eula[0] + "/" + eula[1]));
		}
	}

	/**
	 * Rethrows any checked exception from kept as IllegalStateException, so the method can be
	 * called inside the lambdas passed to eventually.
	 */
	JsonNode sentEulas() {
		try {
			return kept(PM, "/state").path("EulaStatuses");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
