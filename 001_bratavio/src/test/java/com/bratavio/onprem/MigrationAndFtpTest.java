/*
 * Tests the migration endpoints, the default client packagers and the FTP upload and delete of
 * packages. Services are autowired and called directly where no endpoint is involved; elsewhere
 * the tests go through MockMvc with a logged-in session. The tenant database is shared state
 * across tests, so each test seeds only what it needs and checks rows by its own keys. The FTP
 * test runs its steps in a fixed order on one setup object: upload, delete, a repeated delete,
 * then an upload with a wrong password. Each step relies on the folder state the previous step
 * left.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.ftp.service.FtpService;
import com.bratavio.epscloud.migration.managedevice.service.ManageDeviceMigrationService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.stubs.ftp.FtpStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** /v1/migration, the FTP transfer of packages and the default packagers. */
class MigrationAndFtpTest extends OnpremTestSupport {

	@Autowired
	FtpService ftpService;

	@Autowired
	ManageDeviceMigrationService<DeviceInfoDTO> manageDeviceMigrationService;

	@Autowired
	ClientPackagerService clientPackagers;

	@Test
	void thePlainMacDefaultPackagerIsAgentOnlyBesideMacWithAv() throws Exception {
		// Makes sure a default group is present before the packagers are created, inserting one
		// only when the count is zero so that repeated runs don't add a second.
		if (db(TENANT).getCollection("groups").countDocuments(new Document("isDefaultGroup", true)) == 0) {
			db(TENANT).getCollection("groups").insertOne(new Document("isDefaultGroup", true).append("groupName", "Default"));
		}
		SetupDetailsDTO setup = new SetupDetailsDTO();
		setup.setCreateOnDownload(true);
		clientPackagers.creatDefaultPackagers(TENANT, setup, Locale.ENGLISH);
		// Each packager is found by its display name. first() is dereferenced directly, so a
		// missing packager fails with a NullPointerException rather than with an assertion.
		assertFalse(db(TENANT).getCollection("clientPackagers").find(new Document("packageName", "Mac")).first().getBoolean("includeAntivirusSetup"));
		assertTrue(db(TENANT).getCollection("clientPackagers").find(new Document("packageName", "Mac with AV")).first().getBoolean("includeAntivirusSetup"));
	}

	@Test
	void migrationExportToolIsOfferedOnlyWhenItsPackageIsOnDisk() throws Exception {
		// The package is looked for under the fixed install folder in /opt, which this machine lacks.
		assertEquals("", call(get("/v1/migration/downloadtool/" + CODE + "/1").session(login())).path("url").asText());
		// A different last path segment gets the same empty url, so while the file is absent the
		// answer does not depend on that segment.
		assertEquals("", call(get("/v1/migration/downloadtool/" + CODE + "/9").session(login())).path("url").asText());
	}

	@Test
	void migratedUsbDevicesWithDifferentNamesAreEachSavedWithTheirSerial() throws Exception {
		// The service is called outside any HTTP request, so the tenant id is put on
		// RequestInfoHolder first.
		RequestInfoHolder.setTenantId(TENANT);
		DeviceInfoDTO first = new DeviceInfoDTO(), second = new DeviceInfoDTO();
		first.setDeviceName("Migrated Pen");
		first.setDeviceSerialNo("MIG-SN-1");
		second.setDeviceName("Migrated Disk");
		second.setDeviceSerialNo("MIG-SN-2");
		String id = manageDeviceMigrationService.addUsbDevice(first, TENANT).getId();
		// Distinct ids show the second device, which has another name and serial, was stored as a
		// record of its own rather than merged into the first.
		assertNotEquals(id, manageDeviceMigrationService.addUsbDevice(second, TENANT).getId());
		// Exactly one row carries the second serial, so it was saved once and kept its own serial.
		assertEquals(1, db(TENANT).getCollection("devicecontrol").countDocuments(new Document("deviceSerialNo", "MIG-SN-2")));
	}

	@Test
	void importOfAZipReachingOutsideItsFolderFailsAndExtractsNothing() throws Exception {
		// Builds the archive in memory with a single entry whose name starts with ../. Extracting
		// it by name would write one level above the extraction folder.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("../escaped-i12c.txt"));
			out.write("x".getBytes());
		}
		MockMultipartFile file = new MockMultipartFile("file", "export.zip", "application/zip", zip.toByteArray());
		// Uses MockMvc directly with an /eps context path and reads the raw body string, because
		// the endpoint answers with a bare code. The expected answer is 40002.
		String answer = mvc.perform(MockMvcRequestBuilders.multipart("/eps/v1/migration/import").file(file).param("id", "1")
				.contextPath("/eps").session(login())).andReturn().getResponse().getContentAsString();
		assertEquals("40002", answer);
		// Looks in /tmp/epscloud, where the ../ entry would land if it were extracted from a
		// folder beneath it.
		assertFalse(new File("/tmp/epscloud/escaped-i12c.txt").exists());
	}

	@Test
	void packageIsUploadedIntoItsFoldersOnTheFtpServerAndDeletedWithThem() throws Exception {
		File home = Files.createTempDirectory("ftp-home").toFile();
		int port = freePort();
		FtpStandIn.start(port, "eps", "secret", home);
		SetupDetailsDTO setup = new SetupDetailsDTO();
		setup.setFtpHost("127.0.0.1");
		setup.setFtpPort(port);
		setup.setFtpUserName("eps");
		setup.setFtpPassword("secret");
		setup.setRetryLimit(2);
		// The path is relative to the FTP home, which starts empty, so the upload itself has to
		// create the nested packages/tenant/p1 folders.
		setup.setFtpFilePath("packages/" + TENANT + "/p1");
		assertTrue(ftpService.uploadFileToFTP(setup, new ByteArrayInputStream("zip".getBytes()), "setup.zip"));
		assertEquals("zip", Files.readString(new File(home, "packages/" + TENANT + "/p1/setup.zip").toPath()));

		// Points the path at the parent, so that deleting p1 removes the folder together with
		// setup.zip inside it.
		setup.setFtpFilePath("packages/" + TENANT);
		assertTrue(ftpService.deleteFileFromFTP(setup, "p1"));
		assertFalse(new File(home, "packages/" + TENANT + "/p1").exists());
		// A second delete of the folder, now gone, reports false.
		assertFalse(ftpService.deleteFileFromFTP(setup, "p1"));

		setup.setFtpPassword("wrong");
		assertFalse(ftpService.uploadFileToFTP(setup, new ByteArrayInputStream("zip".getBytes()), "other.zip"));
	}
}
