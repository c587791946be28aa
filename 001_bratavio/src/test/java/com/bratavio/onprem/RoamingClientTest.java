/*
 * Checks roaming client registration, the OTP reconnect, settings and the scheduled roaming
 * platform jobs. Before each test it sets a known installation number, makes sure a server MAC is
 * present, replaces the roaming settings row with an unregistered one, and logs in. After each
 * test it unregisters the product, so the roaming platform keeps no registration under PK. Each
 * assertion compares the tenant's settings row with what the platform reports for PK, or with what
 * the communication server recorded. The settings are read through roamingClientsSettings, as
 * shown below.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.error.EPSError;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Roaming clients at /v1/roamingclients and the roaming platform jobs, against the platform's stand-in. */
class RoamingClientTest extends OnpremTestSupport {

	/**
	 * The key under which the roaming platform's state lists this product.
	 */
	static final String PK = "PK-ONPREM-1";

	MockHttpSession session;

	/**
	 * The server's OS info as the on-prem install keeps it, the roaming settings as the preconfig leaves them, a finished
	 * activation's installation number.
	 */
	@BeforeEach
	void preconfigured() throws Exception {
		// installationNum is expected to appear in the platform's registration as instno.
		db(TENANT).getCollection("licenceInfo").updateMany(new Document(),
				new Document("$set", new Document("generalLicenceInfo.installationNum", "EPS-INST-RP")));
		// Inserted only when none exists, so a MAC already present is kept. ServerJobsTest deletes
		// every osinfo row after each of its tests.
		if (db("global").getCollection("osinfo").countDocuments() == 0) {
			db("global").getCollection("osinfo").insertOne(new Document("MACID1", "00-11-22-33-44-55"));
		}
		// One settings row with roamingStatus 0 and registration and heartbeat intervals of 15;
		// stored() and status() rely on there being a single row.
		settings().deleteMany(new Document());
		settings().insertOne(new Document("roamingStatus", 0).append("isEnabled", false).append("roamingMode", "AUTOMATIC")
				.append("remainingOtpAttempts", 3).append("rpConfigurations", new Document("rpHeartbeatIntervalInMin", 15)
						.append("rpRegistrationIntervalInMin", 15).append("rpFetchConfigIntervalInMin", 60)));
		session = login();
	}

	/** The program's unregistration leaves the roaming platform without this product for the next test. */
	@AfterEach
	void unregistered() throws Exception {
		// Status 1 comes first so the unregister call sees a registered product, whatever status
		// the test left (0, 3 or 5).
		status(1);
		call(post("/v1/roamingclients/unregisterproduct").session(session));
	}

	com.mongodb.client.MongoCollection<Document> settings() {
		return db(TENANT).getCollection("roamingClientsSettings");
	}

	Document stored() {
		return settings().find().first();
	}

	/**
	 * Sets roamingStatus on every settings row, which lets a test fake a state without calling the
	 * program.
	 */
	void status(int status) {
		settings().updateMany(new Document(), new Document("$set", new Document("roamingStatus", status)));
	}

	/**
	 * Gives a missing node when the platform holds no product under PK, which is how
	 * unregistration is checked.
	 */
	JsonNode product() {
		return stand("rp").path("products").path(PK);
	}

	/** What the roaming platform's stand-in ("rp") or the communication server's ("cs") keeps. */
	static JsonNode stand(String which) {
		// Picks the source by name: "rp" gives the roaming platform's /state and anything else
		// gives the communication server's /cs/roaming. Any exception is rethrown unchecked so
		// lambdas can use it.
		try {
			return which.equals("rp") ? kept(RP, "/state") : kept(CS, "/cs/roaming");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void registersTheProductServerThenUnregistersIt() throws Exception {
		assertTrue(call(post("/v1/roamingclients/registerproduct").session(session)).path("actionStatus").asBoolean());
		assertEquals(1, stored().getInteger("roamingStatus"));
		assertTrue(stored().getBoolean("isEnabled"));
		// The platform's registration carries the installation number set in preconfigured.
		assertEquals("EPS-INST-RP", product().path("registration").path("instno").asText());

		assertTrue(call(post("/v1/roamingclients/unregisterproduct").session(session)).asBoolean());
		assertTrue(product().isMissingNode());
	}

	@Test
	void aReinstalledProductServerConnectsAgainByTheOtpSentToItsAdmin() throws Exception {
		call(post("/v1/roamingclients/registerproduct").session(session));
		// The platform still holds the product, but the program now sees status 0, as after a
		// reinstall.
		status(0);
		JsonNode again = call(post("/v1/roamingclients/registerproduct").session(session));
		assertFalse(again.path("actionStatus").asBoolean());
		// Registering again fails with error 20015 and moves the status to 3.
		assertEquals(20015, again.path("responseError").path(0).asInt());
		assertEquals(3, stored().getInteger("roamingStatus"));

		JsonNode otp = call(post("/v1/roamingclients/generateotp").session(session));
		assertTrue(otp.path("actionStatus").asBoolean());
		assertTrue(otp.path("remainingTime").asLong() > 0);
		// The OTP goes to the logged-in admin.
		assertEquals(ADMIN, product().path("otpSentTo").asText());

		JsonNode wrong = call(post("/v1/roamingclients/verifyotp").session(session), Map.of("otp", "wrong"));
		assertFalse(wrong.path("actionStatus").asBoolean());
		// Three attempts minus one wrong guess leaves 2, and the status becomes 5.
		assertEquals(2, wrong.path("attempts").asInt());
		assertEquals(5, stored().getInteger("roamingStatus"));

		// The right OTP is read from the platform's state for PK; verifying it restores status 1.
		assertTrue(call(post("/v1/roamingclients/verifyotp").session(session), Map.of("otp", product().path("otp").asText()))
				.path("actionStatus").asBoolean());
		assertEquals(1, stored().getInteger("roamingStatus"));
	}

	@Test
	void settingsGoToTheRoamingPlatformOnlyOnceRegistered() throws Exception {
		// The body after registration: status 1, enabled, MANUAL mode, and an empty
		// rpConfigurations.
		Map<String, Object> manual = Map.of("roamingStatus", 1, "isEnabled", true, "roamingMode", "MANUAL", "remainingOtpAttempts", 3,
				"rpConfigurations", Map.of());
		// Saving with roamingStatus 0 fails, so nothing is sent while unregistered.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode(), error(call(post("/v1/roamingclients/save").session(session),
				Map.of("roamingStatus", 0, "isEnabled", true, "roamingMode", "MANUAL"))));

		call(post("/v1/roamingclients/registerproduct").session(session));
		assertTrue(call(post("/v1/roamingclients/save").session(session), manual).path("actionStatus").asBoolean());
		// MANUAL reaches the platform as rsmode 1.
		assertEquals(1, product().path("roamingSetting").path("rsmode").asInt());
		assertEquals("MANUAL", stored().getString("roamingMode"));
	}

	@Test
	void configurationJobTakesThePlatformsIntervals() throws Exception {
		call(post("/v1/roamingclients/registerproduct").session(session));
		// After the job runs, the registration interval becomes the platform's 60, while the
		// heartbeat interval stays 15.
		fire("ProductRPConfiguration");
		assertTrue(eventually(() -> ((Document) stored().get("rpConfigurations")).getInteger("rpRegistrationIntervalInMin") == 60));
		assertEquals(15, ((Document) stored().get("rpConfigurations")).getInteger("rpHeartbeatIntervalInMin"));
	}

	@Test
	void heartBeatJobPassesTheQueuedClientActionsToTheCommunicationServer() throws Exception {
		call(post("/v1/roamingclients/registerproduct").session(session));
		int pushed = stand("cs").size();
		// Queues one command ("scan") for two clients; nothing goes out until the heartbeat job
		// runs.
		call(post("/v1/roamingclients/performactions").session(session),
				Map.of("clientGuids", Map.of("EP-1", Map.of(), "EP-2", Map.of()), "data", Map.of("cmd", "scan")));
		fire("RoamingServerHeartBeat");
		// One heartbeat also carries the queued actions, and they arrive at the communication
		// server as a single push.
		assertTrue(eventually(() -> product().path("heartBeats").asInt() == 1 && stand("cs").size() == pushed + 1));
		// Within that single push, the queued command is the first entry of cmds.
		assertEquals("scan", stand("cs").path(pushed).path("body").path("payload").path("cmds").path(0).path("data").path("cmd").asText());

		// With status 0, the heartbeat job sends nothing. There is no event to poll for, so the
		// test waits a fixed second and then checks that the count is still 1.
		status(0);
		fire("RoamingServerHeartBeat");
		Thread.sleep(1000);
		assertEquals(1, product().path("heartBeats").asInt());
	}
}
