/*
 * Takes baselines through add, update and delete, checking the tenant's baseline files, what
 * reaches the RP server, and the job that retries failed actions. add posts a baseline and returns
 * the raw answer. baseline, id and guid read the stored record by title, and files reads what the
 * RP server holds for product PG-ACCT1. failed counts kept failed actions by HTTP method, and
 * product sets or clears the tenant's RP product. The tests clear failedBaselineActions at the
 * start and at the end, because the counts they assert are absolute.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * BaselineControllerV1 (/v1/baseline) and EpsManageBaselineRpFailureCases against the RP server's stand-in:
 * without an RP product of the tenant the RP server refuses its uploads and each is kept as a failed action,
 * which the job retries while the baseline file is there; with one, they reach the RP server.
 */
class ConfigBaselineTest extends AccountsTestSupport {

	String add(String title) throws Exception {
		// The answer is a bare code such as 40001, so the body is read as a string rather than
		// parsed as JSON. The content is fixed, so every baseline added here starts from the same
		// file.
		return mvc.perform(as(ADMIN, post("/v1/baseline/add")).param("title", title).param("description", "d")
				.param("encodedString", "eyJhcHBzIjpbXX0=")).andReturn().getResponse().getContentAsString();
	}

	@Autowired
	EpsProperties properties;

	@Test
	void theFirstBaselineOfATenantWithoutFolderMakesIt(@TempDir Path packagers) throws Exception {
		// Clearing first means the wait at the end counts only this test's failed upload.
		db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		String path = properties.getClientPackagerPath();
		properties.setClientPackagerPath(packagers.toString());
		try {
			// The file lands at tenant/BaselineJsons/<baselineGuid>.dat inside the new folder,
			// which the add created.
			assertEquals("40001", add("First"));
			assertTrue(Files.exists(packagers.resolve(TENANT + "/BaselineJsons/" + guid("First") + ".dat")));
		} finally {
			// The path is restored first so later tests use the usual folder.
			properties.setClientPackagerPath(path);
			// No RP product is set here, so the upload is kept as one failed POST. Waiting for it
			// keeps the record from being written after the collection is cleared.
			eventually(() -> failed("POST") == 1);
			db(TENANT).getCollection("baselines").deleteMany(new Document("title", "First"));
			db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		}
	}

	long failed(String method) {
		// Counts failed actions with the given method across every baseline and product.
		return db(TENANT).getCollection("failedBaselineActions").countDocuments(new Document("httpMethod", method));
	}

	@Test
	void uploadsUpdatesAndDeletesReachTheRpServerOfTheTenantsProductAndTheJobResendsAFailedUpload() throws Exception {
		// Creates the tenant's packager folder if it is missing, so these tests start with it
		// present.
		new File("/tmp/epscloud/packagers/" + TENANT).mkdirs();
		db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		// With a product set, uploads reach the RP server instead of being kept as failed.
		product("PG-ACCT1");
		try {
			assertEquals(List.of("40001", "40001"), List.of(add("Kiosk"), add("Desk")));
			String kiosk = guid("Kiosk"), desk = guid("Desk");
			// Each file appears on the RP server under its baseline's baselineGuid.
			assertTrue(eventually(() -> files().keySet().containsAll(List.of(kiosk, desk))), files().toString());
			assertEquals("40001", mvc.perform(as(ADMIN, post("/v1/baseline/update/" + id("Kiosk"))).param("fileContent", "eyJhcHBzIjpbMV19")
					.param("title", "Kiosk").param("desc", "d")).andReturn().getResponse().getContentAsString());
			// The update gives the baseline a new baselineGuid, so it is read again. The RP server
			// then holds the new content under that name and has dropped the old one.
			String updated = guid("Kiosk");
			assertTrue(eventually(() -> "eyJhcHBzIjpbMV19".equals(files().get(updated)) && !files().containsKey(kiosk)), files().toString());
			assertEquals("40001", mvc.perform(as(ADMIN, delete("/v1/baseline/delete")).param("idList", id("Desk"))).andReturn().getResponse().getContentAsString());
			// After Desk is deleted, only the updated Kiosk file remains.
			assertTrue(eventually(() -> Set.of(updated).equals(files().keySet())), files().toString());
			// Nothing along the way was kept as failed.
			assertEquals(0, failed("POST") + failed("DELETE"));

			// an upload kept as failed (as a refused one is) is resent by the job with the file as it is now, then dropped
			Files.writeString(Path.of("/tmp/epscloud/packagers", TENANT, "BaselineJsons", updated + ".dat"), "eyJhcHBzIjpbMiwzXX0=");
			// The inserted action names only the product, the baseline and the URL. The job takes
			// the content from the file on disk, which was just rewritten.
			db(TENANT).getCollection("failedBaselineActions").insertOne(new Document("productGuid", "PG-ACCT1")
					.append("baselineGuid", updated).append("httpMethod", "POST").append("url", url(RP) + "/baseline/uploadfile"));
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_JOB_NAME);
			assertTrue(eventually(() -> failed("POST") == 0));
			// The RP server now holds the rewritten content, not the content first uploaded.
			assertEquals("eyJhcHBzIjpbMiwzXX0=", files().get(updated));
		} finally {
			// Removes Kiosk and then clears the product, so the next test runs with no RP product
			// and its uploads fail as it expects.
			mvc.perform(as(ADMIN, delete("/v1/baseline/delete")).param("idList", id("Kiosk")));
			product(null);
			db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		}
	}

	/** Sets the tenant's RP product, as on-prem onboarding does (none leaves the RP server to refuse its uploads). */
	void product(String guid) {
		// Changes only the tenant's record in the global customer collection; passing null clears
		// the field.
		db("global").getCollection("customer").updateOne(new Document("tenantId", TENANT), new Document("$set", new Document("epsRPProductGUID", guid)));
	}

	/** The baseline files (name: content) the RP server's stand-in keeps for the tenant's product. */
	static Map<String, String> files() {
		try {
			// The checked exception is rethrown unchecked so files() can be called inside the
			// eventually lambdas.
			return JSON.convertValue(kept(RP, "/baseline/").path("PG-ACCT1"), Map.class);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	Document baseline(String title) {
		// Takes the first baseline with the title. With none it returns null, and id and guid then
		// fail.
		return db(TENANT).getCollection("baselines").find(new Document("title", title)).first();
	}

	String id(String title) {
		// The update and delete requests take the id as a hex string.
		return baseline(title).getObjectId("_id").toHexString();
	}

	String guid(String title) {
		return baseline(title).getString("baselineGuid");
	}

	@Test
	void baselinesAreAddedListedAndDeletedAndTheirFailedUploadsRetriedByTheJob() throws Exception {
		new File("/tmp/epscloud/packagers/" + TENANT).mkdirs();
		db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		// With no product, both adds still answer 40001, and a repeated title is refused with
		// 40198.
		assertEquals(List.of("40001", "40001"), List.of(add("Office"), add("Lab")));
		assertEquals("40198", add("Office"));
		JsonNode all = call(as(ADMIN, get("/v1/baseline/getAll")));
		List<String> titles = new ArrayList<>();
		all.forEach(baseline -> titles.add(baseline.path("ttl").asText()));
		assertTrue(titles.containsAll(List.of("Office", "Lab")), titles.toString());
		// Both uploads are kept as failed POSTs, because the tenant has no RP product here.
		assertTrue(eventually(() -> failed("POST") == 2));
		String lab = null;
		for (JsonNode baseline : all) {
			// Keeps the id of the Lab entry; it stays null if Lab is not listed.
			lab = "Lab".equals(baseline.path("ttl").asText()) ? baseline.path("id").asText() : lab;
		}
		assertEquals("40001", mvc.perform(as(ADMIN, delete("/v1/baseline/delete")).param("idList", lab)).andReturn().getResponse().getContentAsString());
		// The delete also fails at the RP server and is kept as one failed DELETE.
		assertTrue(eventually(() -> failed("DELETE") == 1));
		JobKey job = new JobKey(EpsQuartzConstant.EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_JOB_NAME);
		// The job is triggered on every registered scheduler that has it, so the test does not
		// depend on which scheduler owns it.
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			if (scheduler.checkExists(job)) {
				scheduler.triggerJob(job);
			}
		}
		// the deleted baseline's file is gone, so its upload is dropped; the other's stays to be retried
		assertTrue(eventually(() -> failed("POST") == 1));
		// The failed delete is still kept after the run.
		assertEquals(1, failed("DELETE"));
	}
}
