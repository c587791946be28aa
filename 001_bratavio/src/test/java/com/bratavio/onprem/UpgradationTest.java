/*
 * Tests drive the server-upgrade check and the /v1/upgradation endpoints against the tenant
 * database and the "global" database. The @BeforeEach method removes both pack folders, every
 * serverupgradeinfo and serverInformation document, and the special-tenants property, so no test
 * sees another test's announced upgrade. A test records the running server version, fires
 * "CheckUpdate" and waits until its result appears, either a serverupgradeinfo row or a
 * servicepack_temp.json file. Only then does it call the REST endpoints with a logged-in session.
 * The answer and status helpers read raw response bodies and the stored download status.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.onprem.preconfig.service.impl.PreConfigSettingsServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.FileSystemUtils;

/** Server upgrades (EpsCheckServerUpdate, fired as "CheckUpdate") and /v1/upgradation. */
class UpgradationTest extends OnpremTestSupport {

	/**
	 * Supplies the client packager path that holds the upgradepack and servicepack folders.
	 */
	@Autowired
	EpsProperties epsProperties;

	/**
	 * Both are rebuilt before each test from the packager path, so the tests and the server look
	 * at the same folders.
	 */
	File upgradePack, servicePack;

	/**
	 * Clears on-disk packs, stored upgrade info and the recorded server version, so an
	 * announcement left by an earlier test cannot satisfy this test's waits; clearing the property
	 * makes service packs resolve to the shared folder unless a test sets it.
	 */
	@BeforeEach
	void noUpgradeYet() {
		upgradePack = new File(epsProperties.getClientPackagerPathOnPrem(), "upgradepack");
		servicePack = new File(epsProperties.getClientPackagerPathOnPrem(), "servicepack");
		FileSystemUtils.deleteRecursively(upgradePack);
		FileSystemUtils.deleteRecursively(servicePack);
		db(TENANT).getCollection("serverupgradeinfo").deleteMany(new Document());
		db("global").getCollection("serverInformation").deleteMany(new Document());
		System.clearProperty("update.standin.special-tenants");
	}

	@Test
	void checkUpdateOffersNewerServerWhichDownloadsAndInstallsAsFarAsThisMachineGoes() throws Exception {
		// The recorded version 8.0 is below the announced 8.1, so the check stores exactly one
		// serverupgradeinfo row.
		db("global").getCollection("serverInformation").insertOne(new Document("epsVersion", "8.0").append("spv", "1.0"));
		fire("CheckUpdate");
		// The check finishes asynchronously, so the row count is polled rather than read once.
		assertTrue(eventually(() -> db(TENANT).getCollection("serverupgradeinfo").countDocuments() == 1));
		MockHttpSession session = login();
		JsonNode info = call(get("/v1/upgradation/getupgradeinfo").session(session));
		assertEquals("8.1", info.path("v").asText());
		assertEquals(url(UPDATE) + "/cdn/upgradepack.sh", info.path("url").asText());
		// The announcement itself is kept on disk as upgradepack.json next to where the pack will
		// go.
		assertTrue(new File(upgradePack, "upgradepack.json").isFile());

		// A pack on disk whose MD5 is not the one the update server announced is not installed.
		byte[] pack = new URL(info.path("url").asText()).openStream().readAllBytes();
		// The genuine bytes were read into pack first, so they can be written back for the second
		// attempt.
		Files.write(new File(upgradePack, "upgradepack.sh").toPath(), "#!/bin/sh\necho tampered\n".getBytes());
		// The refused install answers 7 and also stores 7 as downloadStatus, and status() reads
		// that stored value back.
		assertEquals(7, call(get("/v1/upgradation/upgradeNewVersion").session(session)).asInt());
		assertEquals(7, status());
		// The announced pack passes the check; installing it runs "sudo systemctl start serverUpgrade", which this
		// machine lacks, so the upgrade is reported failed.
		Files.write(new File(upgradePack, "upgradepack.sh").toPath(), pack);
		// answer() is used because this call fails; error() then extracts the code 40139 from the
		// error body.
		assertEquals(40139, error(answer(get("/v1/upgradation/upgradeNewVersion").session(login()))));
	}

	@Test
	void serverNotNewerSoServicePackIsLookedForTenantsOwnFirst() throws Exception {
		// The recorded version equals the announced one, so no upgrade row is written; the check
		// looks for a service pack instead and writes its announcement to servicepack_temp.json.
		db("global").getCollection("serverInformation").insertOne(new Document("epsVersion", "8.1").append("spv", "1.0"));
		fire("CheckUpdate");
		File announced = new File(servicePack, "servicepack_temp.json");
		// File.length() is 0 for a missing file, so this waits for the file to exist and have
		// content.
		assertTrue(eventually(() -> announced.length() > 0));
		assertEquals(url(UPDATE) + "/cdn/server/", JSON.readTree(announced).path("sspurl").asText());
		assertEquals(0, db(TENANT).getCollection("serverupgradeinfo").countDocuments());

		// With this tenant listed as special, the next check builds the tenant's own URL; the old
		// file is deleted first so the wait only passes once the second check has written it.
		System.setProperty("update.standin.special-tenants", TENANT);
		announced.delete();
		fire("CheckUpdate");
		assertTrue(eventually(() -> announced.length() > 0));
		assertEquals(url(UPDATE) + "/cdn/" + TENANT + "/server/", JSON.readTree(announced).path("sspurl").asText());
	}

	@Test
	void downloadWithoutAnnouncedUpgradeIsRefused() throws Exception {
		// Nothing was announced, because @BeforeEach cleared serverupgradeinfo, so the download is
		// refused with 40140 even for the URL a check would announce.
		assertEquals(40140, error(answer(get("/v1/upgradation/downloadUpgradePack").param("url", url(UPDATE) + "/cdn/upgradepack.sh").session(login()))));
	}

	@Test
	void clientUpgradesAreKeptGloballyAndMajorListsOnlyTheLatest() throws Exception {
		// Client upgrades live in the global database, which @BeforeEach does not clear, so this
		// test clears them itself.
		db("global").getCollection("upgradation").deleteMany(new Document());
		MockHttpSession session = login();
		// Two major rows (type 2, pids 0 and 1) and one minor row (type 1); each put answers 1.
		for (Map<String, Object> upgrade : List.<Map<String, Object>>of(Map.of("newv", "8.2.0.1", "type", 2, "pid", 0, "loc", "en"),
				Map.of("newv", "8.3.0.1", "type", 2, "pid", 1, "loc", "en"), Map.of("oldv", "8.0.0.0", "newv", "8.0.0.5", "type", 1, "pid", 0, "loc", "en"))) {
			assertEquals(1, call(put("/v1/upgradation/upgrade").session(session), upgrade).asInt());
		}
		JsonNode major = call(get("/v1/upgradation/upgrade/2").session(session));
		assertEquals(1, major.size());
		assertEquals("8.3.0.1", major.path(0).path("newv").asText());
		assertEquals("8.3.0.1", major.path(0).path("oldv").asText());
		// Type 3 lists all three rows, while type 4 is rejected with 40003.
		assertEquals(3, call(get("/v1/upgradation/upgrade/3").session(session)).size());
		assertEquals(40003, error(answer(get("/v1/upgradation/upgrade/4").session(session))));

		// The minor row is found by type 1 and deleted by its hex id, which leaves the two major
		// rows.
		String minor = db("global").getCollection("upgradation").find(new Document("type", 1)).first().getObjectId("_id").toHexString();
		mvc.perform(delete("/v1/upgradation/upgrade").param("upgradationIdList", minor).session(session));
		assertEquals(2, db("global").getCollection("upgradation").countDocuments());
	}

	/**
	 * Called directly to insert the preconfig rows without going through REST.
	 */
	@Autowired
	PreConfigSettingsServiceImpl preConfig;

	@Test
	void preconfigMajorUpgradeRowsOfferTheBuildTheirPathsHold() throws Exception {
		db("global").getCollection("upgradation").deleteMany(new Document());
		// One major upgrade command for Windows and one for Linux, which gives the two rows
		// expected below.
		preConfig.addMajorUpgradeCommand(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
		preConfig.addMajorUpgradeCommand(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId());
		JsonNode rows = call(get("/v1/upgradation/upgrade/3").session(login()));
		assertEquals(2, rows.size());
		for (JsonNode row : rows) {
			// Each row's ca path must end in "/" plus its own newv; the row JSON is the failure
			// message.
			assertTrue(row.path("ca").asText().endsWith("/" + row.path("newv").asText()), row.toString());
		}
	}

	/**
	 * Reads downloadStatus from the first serverupgradeinfo row; first() returns null when there
	 * is none, so callers need a stored row.
	 */
	private int status() {
		return db(TENANT).getCollection("serverupgradeinfo").find().first().getInteger("downloadStatus");
	}

	/** The JSON body of the answer, whatever its status. */
	JsonNode answer(MockHttpServletRequestBuilder request) throws Exception {
		// Parses the body without checking the HTTP status, so failure bodies can be passed to
		// error().
		return JSON.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}
}
