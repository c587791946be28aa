/*
 * Builds client packager zips from small vanilla installers written under /tmp/epscloud/packagers
 * before the tests run, then opens each downloaded zip to check its entries. vanillaPackages lays
 * out the en folder once for the class. packager() gives a base request that tests edit, and
 * entries() maps a download URL back to the file under PACKAGERS. Tests cover packager saving,
 * counting, building and removal with their refusals, the code-based installers, the group
 * migration packager, and the EpsManagePackagers job deleting folders recorded in
 * packager_delete_info.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.bson.Document;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Building client packagers (ClientPackagerControllerV1, RemoteInstallControllerV1, CDNClientInstallerControllerV1,
 * ActiveDirectoryControllerV1, GroupMigrationController) from placeholder vanilla installers in the folder
 * qh.epscloud.client-packager-path names, and the Quartz job EpsManagePackagersJob that removes them later.
 */
class DeploymentPackagerTest extends AccountsTestSupport {

	/**
	 * entries() swaps the DOWNLOAD prefix of a URL for PACKAGERS, so both must agree with where
	 * the server writes packagers and what URLs it gives.
	 */
	static final String PACKAGERS = "/tmp/epscloud/packagers", DOWNLOAD = "http://127.0.0.1:9070/download";

	/** Placeholder vanilla installers: zips of one entry, and the migration files added to acsvpack.zip. */
	@BeforeAll
	static void vanillaPackages() throws Exception {
		// createDirectories leaves an existing folder in place, and newOutputStream truncates
		// existing zips, so a rerun overwrites the same files.
		Path en = Files.createDirectories(Path.of(PACKAGERS, "vanilla-packages", "en"));
		for (String name : List.of("clagnt64.zip", "acsvpack.zip", "rmclntdp.zip", "ClientInstallerTool.zip", "adinst.zip")) {
			try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(en.resolve(name)))) {
				// Each zip holds one setup.exe entry, which is why every built packager lists
				// setup.exe first.
				zip.putNextEntry(new ZipEntry("setup.exe"));
				zip.write(name.getBytes());
			}
		}
		// groups.json and policies.json sit next to the zips and are the files expected inside the
		// migration packager.
		Files.writeString(en.resolve("groups.json"), "[]");
		Files.writeString(en.resolve("policies.json"), "[]");
	}

	/**
	 * The install path carries surrounding spaces, and the group is the root group from
	 * ClientEndpointTest. Name and validity are set per call.
	 */
	static Map<String, Object> packager(String name, int validity) {
		Map<String, Object> packager = new HashMap<>(Map.of("packageName", name, "osPlatform", 1, "setupType", 2,
				"validityPeriod", validity, "clientInstallationPath", " C:\\Agent ", "groupName", "Default"));
		// groupGuid is put into the mutable copy separately. Tests later overwrite setupType or
		// add password keys the same way.
		packager.put("groupGuid", ClientEndpointTest.ROOT);
		return packager;
	}

	/** The entries of the packager file the download URL names. */
	static List<String> entries(JsonNode answer) throws Exception {
		// Example: a URL of DOWNLOAD + /T/clientpackagers/x_1/Sales Agents.zip is opened as
		// PACKAGERS + /T/clientpackagers/x_1/Sales Agents.zip.
		String url = answer.path("url").asText();
		assertTrue(url.startsWith(DOWNLOAD + "/"), url);
		List<String> names = new ArrayList<>();
		// try-with-resources closes the zip before the names are returned.
		try (ZipFile zip = new ZipFile(PACKAGERS + url.substring(DOWNLOAD.length()))) {
			zip.stream().forEach(entry -> names.add(entry.getName()));
		}
		return names;
	}

	@Test
	void aPackagerIsSavedListedBuiltAndRemoved() throws Exception {
		// Counts are compared with the starting value, since other tests in this class also save
		// packagers.
		long before = call(as(ADMIN, get("/v1/clientpackager/count"))).asLong();
		// The double space in this name is expected to come back collapsed in the built zip's file
		// name.
		String first = call(as(ADMIN, put("/v1/clientpackager")), packager("Sales  Agents", 30)).path("id").asText();
		call(as(ADMIN, put("/v1/clientpackager")), packager("Lab Agents", 60));
		assertEquals(before + 2, call(as(ADMIN, get("/v1/clientpackager/count"))).asLong());
		JsonNode built = call(as(ADMIN, get("/v1/clientpackager/createanddownload/" + first)));
		assertTrue(built.path("url").asText().contains("/" + TENANT + "/clientpackagers/" + first + "_"), built.toString());
		// The built zip holds the vanilla setup.exe plus a clagnt.dat added during the build.
		assertEquals(List.of("setup.exe", "clagnt.dat"), entries(built));
		assertEquals("Sales Agents.zip", new File(built.path("url").asText()).getName());
		// Removing one of the two new packagers leaves the count one above the start.
		call(as(ADMIN, delete("/v1/clientpackager/removebyids")).param("clientPackagerIds", first));
		assertEquals(before + 1, call(as(ADMIN, get("/v1/clientpackager/count"))).asLong());
	}

	@Test
	void badValidityMismatchedPasswordsAndDuplicateNamesAreRefused() throws Exception {
		// Validity 45 is refused with 40007, while this class saves packagers with 30, 60 and 90.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/clientpackager")), packager("Bad Validity", 45))));
		Map<String, Object> secret = packager("Secret Agents", 90);
		// Password and confirmation differ, so the packager is refused with 40015.
		secret.putAll(Map.of("passWordProtectedSetup", true, "packagerPassword", "secret1", "packagerConfirmPassword", "secret2"));
		assertEquals(40015, error(call(as(ADMIN, put("/v1/clientpackager")), secret)));
		Map<String, Object> agent32 = packager("Twice", 30);
		// setupType 1 is accepted when saving; only the build step below fails for it.
		agent32.put("setupType", 1);
		String id = call(as(ADMIN, put("/v1/clientpackager")), agent32).path("id").asText();
		// A second packager named Twice is refused with 40005 even though its setupType differs.
		assertEquals(40005, error(call(as(ADMIN, put("/v1/clientpackager")), packager("Twice", 30))));
		// no vanilla clagnt32.zip to build it from
		assertEquals(40002, error(call(as(ADMIN, get("/v1/clientpackager/createanddownload/" + id)))));
	}

	@Test
	void remoteInstallCdnAndActiveDirectoryInstallersAreBuiltForTheTenantOfTheCode() throws Exception {
		// Each kind is built from the tenant's own code and must give the same two entries.
		for (String kind : List.of("remoteinstall", "cdnclientinstaller", "activeDirectory")) {
			JsonNode built = call(as(ADMIN, get("/v1/" + kind + "/createanddownload/" + CODE)));
			assertEquals(List.of("setup.exe", "clagnt.dat"), entries(built));
		}
	}

	@Test
	void noInstallerIsBuiltForAnotherTenantsCode() throws Exception {
		for (String kind : List.of("remoteinstall", "cdnclientinstaller", "activeDirectory")) {
			// ACCT02 belongs to another tenant, so each kind refuses it with 40007.
			assertEquals(40007, error(call(as(ADMIN, get("/v1/" + kind + "/createanddownload/ACCT02")))));
		}
	}

	@Test
	void migratedGroupsAreSavedUnderTheRootAndTheMigrationPackagerCarriesTheMigrationFiles() throws Exception {
		// Default groups with no groupName are named Default before saving a migration list that
		// includes a Default group.
		db(TENANT).getCollection("groups").updateMany(new Document("isDefaultGroup", true).append("groupName", null),
				new Document("$set", new Document("groupName", "Default")));
		// Finance sits under 0 and Payroll under Finance's grpid 10. The saved parents are
		// expected to be the root group's id and Finance's new ObjectId.
		List<Map<String, Object>> groups = List.of(Map.of("grpid", "10", "label", "Finance", "parentGroupUId", "0", "grpPolicies", "1"),
				Map.of("grpid", "11", "label", "Payroll", "parentGroupUId", "10", "grpPolicies", "1"),
				Map.of("grpid", "1", "label", "Default", "parentGroupUId", "0", "grpPolicies", "1", "isDefaultGroup", true));
		assertEquals(40001, call(as(ADMIN, put("/v1/migration/group/save")).param("tenantId", TENANT), groups).asInt());
		Document payroll = db(TENANT).getCollection("groups").find(new Document("groupName", "Payroll")).first();
		Document finance = db(TENANT).getCollection("groups").find(new Document("groupName", "Finance")).first();
		assertEquals(List.of(ClientEndpointTest.ROOT, finance.getObjectId("_id").toString()),
				List.of(finance.getString("parentGroupUId"), payroll.getString("parentGroupUId")));
		// The assertion expects one groupIdMapping record for each of the three migrated groups.
		assertEquals(3, db(TENANT).getCollection("groupIdMapping").countDocuments());
		// A parent grpid of 99, which no saved group carries, is refused with 40172.
		assertEquals(40172, error(call(as(ADMIN, put("/v1/migration/group/save")).param("tenantId", TENANT),
				List.of(Map.of("grpid", "12", "label", "Orphan", "parentGroupUId", "99", "grpPolicies", "1")))));
		JsonNode built = call(as(ADMIN, get("/v1/migration/group/createanddownload")));
		// The migration packager places the two JSON files between setup.exe and clagnt.dat.
		assertEquals(List.of("setup.exe", "groups.json", "policies.json", "clagnt.dat"), entries(built));
	}

	@Test
	void thePackagersJobRemovesFoldersRecordedLongerAgoThanTheSetting() throws Exception {
		// Each folder holds a file, so the job has to delete a non-empty folder.
		Path old = Files.createDirectories(Path.of(PACKAGERS, TENANT, "remoteinstall", "old-one")), fresh = Files.createDirectories(
				Path.of(PACKAGERS, TENANT, "remoteinstall", "fresh-one"));
		Files.writeString(old.resolve("rmclntdp.zip"), "x");
		Files.writeString(fresh.resolve("rmclntdp.zip"), "x");
		// folderName is stored with a trailing slash. The old record is dated 61 minutes back and
		// the fresh one is dated now.
		db("global").getCollection("packager_delete_info").insertMany(List.of(
				new Document("folderName", old + "/").append("createdTs", new Date(System.currentTimeMillis() - 61 * 60000L)),
				new Document("folderName", fresh + "/").append("createdTs", new Date())));
		// The job is fired directly instead of waiting for its schedule.
		ClientActionJobsTest.fire("EpsManagePackagers");
		assertTrue(eventually(() -> !Files.exists(old)));
		// Checked after the old folder is gone, the fresh folder's file must still exist.
		assertTrue(Files.exists(fresh.resolve("rmclntdp.zip")));
		// The record for the removed folder must be deleted as well.
		assertTrue(eventually(() -> db("global").getCollection("packager_delete_info").countDocuments(new Document("folderName", old + "/")) == 0));
	}
}
