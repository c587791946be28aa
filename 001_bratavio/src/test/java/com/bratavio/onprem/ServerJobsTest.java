/*
 * Runs three scheduled jobs: the server-clone check on the licence, the upgrade and service pack
 * push, and the builds and tools update. Jobs are started by name with fire, and their effects are
 * polled in the tenant database, in a file, or in the communication server's action count. The
 * clone check and the builds update are also called directly, where a synchronous result is
 * needed. osinfo is emptied after every test, and the system property naming the update server's
 * directory is cleared in a finally block, so no test's setup leaks into the next.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.job.EpsCheckServerCloneJob;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.onprem.buildsandtools.service.BuildsAndToolsUpdateService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** EpsCheckServerClone, EpsUpgradeAndServicePack and DynamicBuildsAndToolsUpdate under onprem. */
class ServerJobsTest extends OnpremTestSupport {

	@Autowired
	EpsCheckServerCloneJob cloneJob;

	@Autowired
	EpsProperties epsProperties;

	/**
	 * Also called at the start of licenceIsKeptWhileTheActivationLeftNoOsInfo to make sure no MAC
	 * rows exist.
	 */
	@AfterEach
	void noOsInfo() {
		db("global").getCollection("osinfo").deleteMany(new Document());
	}

	@Test
	void licenceOfAServerWhoseMacsAreNotTheActivatedOnesIsDropped() throws Exception {
		// The licence's installation number does not belong to the MAC inserted next, so the clone
		// job deletes the licence.
		db(TENANT).getCollection("licenceInfo").updateMany(new Document(), new Document("$set", new Document("generalLicenceInfo.installationNum", "HW-OF-ANOTHER")));
		db("global").getCollection("osinfo").insertOne(new Document("MACID1", "0A-0B-0C-0D-0E-0F"));
		fire("EpsCheckServerClone");
		assertTrue(eventually(() -> db(TENANT).getCollection("licenceInfo").countDocuments() == 0));
	}

	@Test
	void licenceIsKeptWhileTheActivationLeftNoOsInfo() throws Exception {
		noOsInfo();
		db(TENANT).getCollection("licenceInfo").updateMany(new Document(), new Document("$set", new Document("generalLicenceInfo.installationNum", "HW-OF-ANOTHER")));
		// With no osinfo, checkServerClone returns true and the licence stays.
		assertTrue(cloneJob.checkServerClone());
		assertEquals(1, db(TENANT).getCollection("licenceInfo").countDocuments());
	}

	@Test
	void upgradeAndServicePackPushIsACloudJobAndSendsNothingOnPrem() throws Exception {
		// Baseline count of communication server actions.
		int told = cs();
		fire("EpsUpgradeAndServicePack");
		// Nothing is expected to arrive, so the test waits a fixed second instead of polling.
		Thread.sleep(1000);
		assertEquals(told, cs());
	}

	/**
	 * The update server serves tool.exe with these bytes as build 2 under this md5, the tenant holds build 1;
	 * the vanilla package file, not there yet.
	 */
	File buildOnTheUpdateServer(byte[] served, String md5) throws Exception {
		// A fresh temp directory per call, so files from another test are never served.
		File given = Files.createTempDirectory("update-given").toFile();
		new File(given, "cdn/vanillapackages").mkdirs();
		Files.write(new File(given, "cdn/vanillapackages/tool.exe").toPath(), served);
		// builds.json announces build 2 of product version 8.0, with tool.exe under the given md5.
		Files.writeString(new File(given, "cdn/vanillapackages/builds.json").toPath(), JSON.writeValueAsString(Map.of("productVersion", "8.0",
				"buildVersion", "2", "details", List.of(Map.of("name", "tool.exe", "md5", md5)))));
		// The property points the update download at the temp directory, and callers must clear
		// it.
		System.setProperty("update.standin.dir", given.getPath());
		db(TENANT).getCollection("buildsandtoolsInfo").deleteMany(new Document());
		// The tenant holds build 1 with md5 "old", so build 2 counts as newer.
		db(TENANT).getCollection("buildsandtoolsInfo").insertOne(new Document("productVersion", "8.0").append("buildVersion", "1")
				.append("details", List.of(new Document("name", "tool.exe").append("md5", "old"))));
		File vanilla = new File(epsProperties.getClientPackagerPathOnPrem(), "vanilla-packages/en/tool.exe");
		// Deleted first, so the file existing afterwards can only come from the update.
		vanilla.delete();
		return vanilla;
	}

	@Test
	void newerBuildsOnTheUpdateServerReplaceTheVanillaPackagesAndTheirVersion() throws Exception {
		byte[] tool = "tool build 2".getBytes();
		// The md5 is computed from the exact bytes served, so the download matches.
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(tool));
		File vanilla = buildOnTheUpdateServer(tool, md5);
		try {
			// The job runs asynchronously, so the version change is polled for.
			fire("DynamicBuildsAndToolsUpdate");
			assertTrue(eventually(() -> "2".equals(db(TENANT).getCollection("buildsandtoolsInfo").find().first().getString("buildVersion"))));
			assertArrayEquals(tool, Files.readAllBytes(vanilla.toPath()));
			assertEquals(md5, db(TENANT).getCollection("buildsandtoolsInfo").find().first().getList("details", Document.class).get(0).getString("md5"));
		} finally {
			System.clearProperty("update.standin.dir");
		}
	}

	@Autowired
	BuildsAndToolsUpdateService buildsAndToolsUpdateService;

	@Test
	void aBuildWhoseDownloadDoesNotMatchItsMd5IsNotDeployed() throws Exception {
		// The md5 belongs to "tool build 2", but different bytes are served, so the check must
		// fail.
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest("tool build 2".getBytes()));
		File vanilla = buildOnTheUpdateServer("tool build 2, cut short".getBytes(), md5);
		try {
			// Called directly rather than through fire, so the asserts run after the check has
			// finished.
			buildsAndToolsUpdateService.checkUpdatedBuildsOrToolsOnCDN(epsProperties.getCdnServerUrl() + "vanillapackages/");
			assertEquals("1", db(TENANT).getCollection("buildsandtoolsInfo").find().first().getString("buildVersion"));
			// The build version stays 1 and no vanilla file is written.
			assertFalse(vanilla.exists());
		} finally {
			System.clearProperty("update.standin.dir");
		}
	}

	private int cs() throws Exception {
		// Reads /cs/action over plain HTTP and returns the number of recorded actions.
		return JSON.readTree(new URL(url(CS) + "/cs/action").openStream()).size();
	}
}
