/*
 * Runs two platform jobs by hand on the test thread to check that the news job writes to global
 * even though the user job before it leaves another tenant set there. It also saves a localization
 * message over MockMvc, with the security filters off, and reads it back from the application's
 * locale JSON.
 */
package com.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.dao.NewsByteDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;
import com.bratavio.platform.service.news.quartz.job.GetNewsFromEPSNewsToolJob;
import com.bratavio.platform.service.user.quartz.job.UpdateIMUserDetailsJob;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/** Jobs of 011_quartz and 017_localization as the whole program runs them. */
@ActiveProfiles("cloud")
@AutoConfigureMockMvc(addFilters = false)
class PlatformJobsTest extends EpsCloudApiTestSupport {

	@Autowired
	ApplicationContext context;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	NewsByteDAO<NewsByteDTO> newsByteDAO;

	@Autowired
	NewsProperties newsProperties;

	@Autowired
	MockMvc mvc;

	/** Runs the job as a Quartz worker thread does, on this thread. */
	void run(Class<? extends AbstractQuartzJob> jobClass) throws Exception {
		// Only getJobDetail is stubbed, with the job's simple class name as its identity; every
		// other call gets Mockito's default answers.
		JobExecutionContext jobContext = mock(JobExecutionContext.class);
		when(jobContext.getJobDetail()).thenReturn(JobBuilder.newJob(jobClass).withIdentity(jobClass.getSimpleName()).build());
		// The job is taken as a bean from the context, so its injected dependencies are the
		// program's own.
		context.getBean(jobClass).execute(jobContext);
	}

	@Test
	void aJobDoesNotRunOnTheTenantAnEarlierJobLeftOnItsThread() throws Exception {
		Path identifier = Paths.get(newsProperties.getFileChangesIdentifierFilePath());
		Files.createDirectories(identifier.getParent());
		Files.deleteIfExists(Paths.get(newsProperties.getNewsFilePath()));
		// The identifier file holds the single byte 9 and the news file is absent; the assertion
		// below expects 9 as the saved news byte.
		Files.write(identifier, new byte[] { 9 });
		RequestInfoHolder.setTenantId("global");
		// Emptied under global so that findAll later sees only what the news job saves.
		newsByteDAO.deleteAll();
		// A second tenant in global's tenantInfo gives the user job another database to visit and
		// to leave set on the thread.
		mongoTemplate.save(new Document("_id", "p4").append("dbName", "p4db").append("clusterId", "cluster1"), "tenantInfo");

		// visits the tenant databases, the last one stays set on the thread
		run(UpdateIMUserDetailsJob.class);
		run(GetNewsFromEPSNewsToolJob.class);

		// Set again so the read goes to global, whatever the jobs left on this thread.
		RequestInfoHolder.setTenantId("global");
		assertEquals(9, newsByteDAO.findAll().iterator().next().getNewsByte());
		mongoTemplate.remove(new Query(Criteria.where("_id").is("p4")), "tenantInfo");
		RequestInfoHolder.clearRequestInfo();
	}

	@Test
	void savedMessagesAreAnsweredWithoutAView() throws Exception {
		RequestInfoHolder.setTenantId("global");
		mvc.perform(post("/v1/localization/save").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"messageKey\":\"p4-saved\",\"appIds\":[\"EPS\"],\"languages\":[{\"lang\":\"English\",\"msg\":\"Saved\"}]}]"))
				.andExpect(status().isOk());
		// Bracket notation is needed because the key contains hyphens.
		mvc.perform(get("/v1/localization/locale/EPS/English.json")).andExpect(jsonPath("$['p4-saved']").value("Saved"));
		// Cleared so that the next test on this thread starts with no tenant set.
		RequestInfoHolder.clearRequestInfo();
	}
}
