/*
 * Runs the scheduled telemetry job end to end against the test tenant's database. Before each
 * test, layOut inserts admin, install and directory settings plus four client documents. After
 * each test, remove deletes those same documents and empties telemetryInfo, so every run starts
 * from the shared layout. Each test fires the job by name and then either polls telemetryInfo for
 * the report or waits a fixed time and expects nothing there.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.mongodb.client.MongoCollection;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * EpsTelemetryJob as the scheduler fires it: the report is gathered from the on-prem tenant, kept in
 * telemetryInfo, and posted, OAuth-signed and encrypted, to the activation server's telemetry api,
 * whose stand-in refuses it like every licence-server call.
 */
class TelemetryJobTest extends OnpremTestSupport {

	/**
	 * Builds a client whose guid joins os and agent, so client("10", "8.0.1") gets "tel-10-8.0.1".
	 * A null agent stores a null clientVersion, which leaves that client only partly known.
	 */
	static Document client(String os, String agent) {
		return new Document("clientGuid", "tel-" + os + "-" + agent).append("clientOs", new Document("osVersion", os))
				.append("clientAgent", new Document("clientVersion", agent));
	}

	/** The counts of a telemetry list by its key field. */
	static Map<String, Integer> counts(Document telemetry, String list, String key) {
		// A TreeMap keeps the keys sorted, but Map equality ignores order, so the result compares
		// directly with a Map.of literal.
		Map<String, Integer> counts = new TreeMap<>();
		// A later item with the same key overwrites the earlier count rather than adding to it.
		telemetry.getList(list, Document.class).forEach(item -> counts.put(item.getString(key), item.getInteger("count")));
		return counts;
	}

	/** What a finished install keeps besides what OnpremTestSupport lays out: admin, install and directory settings; and endpoints. */
	final Map<String, List<Document>> laidOut = Map.of("adminsettings", List.of(new Document("action", 14).append("applyspautomatically", 1),
			new Document("action", 18).append("mfaEnable", 1)), "clientInstallation", List.of(new Document("allowAvUninst", 1)),
			"activedirectoryUsers", List.of(new Document("enableADConfig", 1).append("password", "")),
			"clients", List.of(client("10", "8.0.1"), client("10", "8.0.2"), client("11", "8.0.1"), client("7", null)));

	@BeforeEach
	void layOut() {
		// Each key is a collection name in the tenant database, and its whole list is inserted
		// there.
		laidOut.forEach((collection, documents) -> db(TENANT).getCollection(collection).insertMany(documents));
	}

	@AfterEach
	void remove() {
		// Each inserted document is deleted by matching it as inserted, so the documents
		// OnpremTestSupport lays out stay in place.
		laidOut.forEach((collection, documents) -> documents.forEach(document -> db(TENANT).getCollection(collection).deleteOne(document)));
		// telemetryInfo is emptied whole because the job writes its own report there.
		db(TENANT).getCollection("telemetryInfo").deleteMany(new Document());
	}

	@Test
	void theReportCountsVersionsOfFullyKnownClientsRolesAndSettingsAndKeepsTheProductKeyEncrypted() throws Exception {
		MongoCollection<Document> telemetry = db(TENANT).getCollection("telemetryInfo");
		// This Report Viewer user makes reportViewerUser read 1 in the report. It is removed in
		// finally so that later tests see the original users.
		ObjectId viewer = new ObjectId(user("viewer@onprem.test", roles.getUserRoleByName("Report Viewer", TENANT)).getId());
		try {
			fire(EpsQuartzConstant.EPS_QUARTZ_TELEMETRY_JOB_NAME);
			// The job runs apart from the test thread, so the count is polled until exactly one
			// report is kept.
			assertTrue(eventually(() -> telemetry.countDocuments() == 1));
			Document sent = telemetry.find().first();
			// Only the three clients with both an os and an agent version are counted, giving os
			// 10 twice and 11 once. The "7" client with no agent is absent from both lists.
			assertEquals(Map.of("10", 2, "11", 1), counts(sent, "clientsInfo", "osVersion"));
			assertEquals(Map.of("8.0.1", 2, "8.0.2", 1), counts(sent, "clientAgentsInfo", "clientVersion"));
			// The admin count is read from the user collection, not fixed, because the users laid
			// out by OnpremTestSupport decide it.
			long admins = db(TENANT).getCollection("user").countDocuments(new Document("userRole.$id",
					new ObjectId(roles.getUserRoleByName("Admin", TENANT).getId())));
			assertEquals(new Document("adminUser", (int) admins).append("reportViewerUser", 1).append("groupAdminUser", 0), sent.get("userRoleCount"));
			Document features = sent.get("features", Document.class);
			// All four flags come out 1, matching the 1 that each laid-out setting carries.
			assertEquals(List.of(1, 1, 1, 1), List.of(features.getInteger("mfa"), features.getInteger("allowAvUninstall"),
					features.getInteger("activeDirectorySetting"), sent.getInteger("spMode")));
			// The report holds the product key encrypted for the tenant; only decrypting it with
			// that tenant gives back the plain key.
			assertEquals("PK-ONPREM-1", dataEncryption.ultraDecryptData(sent.getString("productKey"), TENANT));
		} finally {
			db(TENANT).getCollection("user").deleteOne(new Document("_id", viewer));
		}
	}

	@Test
	void aUserWithoutARoleStopsTheRunBeforeAnythingIsKeptOrSent() throws Exception {
		// A user created with a null role is what makes the job stop early.
		ObjectId roleless = new ObjectId(user("norole@onprem.test", null).getId());
		try {
			fire(EpsQuartzConstant.EPS_QUARTZ_TELEMETRY_JOB_NAME);
			// Nothing is expected to appear, so eventually could only time out here; a fixed wait
			// gives the job time to run instead.
			Thread.sleep(3000);
			assertEquals(0, db(TENANT).getCollection("telemetryInfo").countDocuments());
		} finally {
			db(TENANT).getCollection("user").deleteOne(new Document("_id", roleless));
		}
	}
}
