package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;

/**
 * BaselineControllerV1 (/v1/baseline) and EpsManageBaselineRpFailureCases: the RP server is not reachable
 * here, so each upload is kept as a failed action, which the job retries while the baseline file is there.
 */
class ConfigBaselineTest extends AccountsTestSupport {

	String add(String title) throws Exception {
		return mvc.perform(as(ADMIN, post("/v1/baseline/add")).param("title", title).param("description", "d")
				.param("encodedString", "eyJhcHBzIjpbXX0=")).andReturn().getResponse().getContentAsString();
	}

	long failed(String method) {
		return db(TENANT).getCollection("failedBaselineActions").countDocuments(new Document("httpMethod", method));
	}

	@Test
	void baselinesAreAddedListedAndDeletedAndTheirFailedUploadsRetriedByTheJob() throws Exception {
		new File("/tmp/epscloud/packagers/" + TENANT).mkdirs();
		db(TENANT).getCollection("failedBaselineActions").deleteMany(new Document());
		assertEquals(List.of("40001", "40001"), List.of(add("Office"), add("Lab")));
		assertEquals("40198", add("Office"));
		JsonNode all = call(as(ADMIN, get("/v1/baseline/getAll")));
		List<String> titles = new ArrayList<>();
		all.forEach(baseline -> titles.add(baseline.path("ttl").asText()));
		assertTrue(titles.containsAll(List.of("Office", "Lab")), titles.toString());
		assertTrue(eventually(() -> failed("POST") == 2));
		String lab = null;
		for (JsonNode baseline : all) {
			lab = "Lab".equals(baseline.path("ttl").asText()) ? baseline.path("id").asText() : lab;
		}
		assertEquals("40001", mvc.perform(as(ADMIN, delete("/v1/baseline/delete")).param("idList", lab)).andReturn().getResponse().getContentAsString());
		assertTrue(eventually(() -> failed("DELETE") == 1));
		JobKey job = new JobKey(EpsQuartzConstant.EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_JOB_NAME);
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			if (scheduler.checkExists(job)) {
				scheduler.triggerJob(job);
			}
		}
		// the deleted baseline's file is gone, so its upload is dropped; the other's stays to be retried
		assertTrue(eventually(() -> failed("POST") == 1));
		assertEquals(1, failed("DELETE"));
	}
}
