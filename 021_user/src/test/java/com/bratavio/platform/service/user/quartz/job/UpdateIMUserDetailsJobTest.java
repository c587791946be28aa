/*
 * Checks that the scheduled job copies IM status changes into each tenant's own database and
 * unschedules itself once no user is pending anywhere. Users are created in tenants t2 and t3
 * through the service, their IM accounts are activated directly with PATCH calls, and the job is
 * triggered by its key. Because the job runs on a scheduler thread, the test polls the databases,
 * or the job's existence, with a bounded wait. pendingUsers reads every tenant database through an
 * admin client, so it does not depend on which tenant is bound to the thread.
 */
package com.bratavio.platform.service.user.quartz.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.quartz.scheduler.QuartzJobScheduler;
import com.bratavio.platform.service.user.UserTestApplication;
import com.bratavio.platform.service.user.dto.IMUserDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.constant.IMUserStatus;
import com.bratavio.platform.service.user.im.rest.IMRestClient;
import com.bratavio.platform.service.user.quartz.constant.UserQuartzConstant;
import com.bratavio.platform.service.user.service.UserService;
import com.mongodb.client.MongoClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.impl.SchedulerRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;

/**
 * The job as UserServiceImpl schedules it when the IM server answers a new user with
 * ACTIVATION_PENDING, fired by the program's Quartz scheduler on demand (the test cron never fires).
 * Same context as UserControllerTest: the db factory is a singleton of the process.
 */
@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class UpdateIMUserDetailsJobTest {

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	IMRestClient imRestClient;

	@Autowired
	QuartzJobScheduler quartzJobScheduler;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@AfterEach
	void noTenant() {
		RequestInfoHolder.clearRequestInfo();
	}

	/** Every user of every tenant whose stored IM status is still ACTIVATION_PENDING, as tenant/IM id. */
	List<String[]> pendingUsers() throws Exception {
		List<String[]> pending = new ArrayList<>();
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// Walks tenantInfo so that every registered tenant is covered, including tenants
			// created by other tests in the shared context.
			for (Document tenant : admin.getDatabase("global").getCollection("tenantInfo").find()) {
				for (Document user : admin.getDatabase(tenant.getString("dbName")).getCollection("user")
						.find(new Document("imUserDTO.status", "ACTIVATION_PENDING"))) {
					// The IM id is read from imUserDTO._id, which is the key this test relies on
					// for the embedded IM id.
					pending.add(new String[] { tenant.getString("_id"), ((Document) user.get("imUserDTO")).getString("_id") });
				}
			}
		}
		return pending;
	}

	void activateInIM(String imUserId) throws Exception {
		IMUserDTO change = new IMUserDTO();
		change.setId(imUserId);
		change.setStatus(IMUserStatus.ACTIVE);
		// The PATCH carries only the id and the new status; the reply is not checked.
		imRestClient.callAPI("/v1/user", HttpMethod.PATCH, change, UpdateResponseDTO.class);
	}

	void fireJob() throws Exception {
		// Takes the first scheduler in Quartz's repository, which relies on the context having
		// created only one, and fires the job at once instead of waiting for its cron.
		SchedulerRepository.getInstance().lookupAll().iterator().next()
				.triggerJob(new JobKey(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME));
	}

	UserDTO createInTenant(String tenantId, String email) throws Exception {
		UserTestApplication.addTenant(properties, encryptionFactory, tenantId);
		// The tenant stays bound after this method returns, so later service calls run in it until
		// the binding is switched or cleared.
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = new UserDTO();
		user.setFirstName("Pending");
		user.setEmail(email);
		user.setAllowLogin(true);
		user.setTenantIds(Set.of(tenantId));
		// Re-reads the user so that the returned copy holds the IM details written during the
		// save.
		String id = userService.save(user).getId();
		return userService.get(id);
	}

	@Test
	void imChangesReachEachTenantsDbAndTheJobStopsWhenNoneIsPending() throws Exception {
		UserDTO inT2 = createInTenant("t2", "p2@t2.test");
		UserDTO inT3 = createInTenant("t3", "p3@t3.test");
		assertEquals(IMUserStatus.ACTIVATION_PENDING, inT2.getImUserDTO().getStatus());
		// The job has to exist right after the saves, since the new users came back
		// ACTIVATION_PENDING.
		assertTrue(quartzJobScheduler.isJobExists(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME));

		activateInIM(inT2.getImUserDTO().getId());
		fireJob();
		// Waits up to 100 × 100 ms = 10 seconds for t2 to have no pending user; on timeout the
		// loop just ends and the assertions below report the failure.
		for (int i = 0; i < 100 && pendingUsers().stream().anyMatch(p -> p[0].equals("t2")); i++) {
			Thread.sleep(100);
		}
		// The tenant is switched before each get, because get reads the bound tenant's database.
		RequestInfoHolder.setTenantId("t2");
		assertEquals(IMUserStatus.ACTIVE, userService.get(inT2.getId()).getImUserDTO().getStatus());
		RequestInfoHolder.setTenantId("t3");
		// t3's user was not activated in IM, so it stays pending and the job must stay scheduled.
		assertEquals(IMUserStatus.ACTIVATION_PENDING, userService.get(inT3.getId()).getImUserDTO().getStatus());
		assertTrue(quartzJobScheduler.isJobExists(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME));

		// Activates every pending user in every tenant, not only t3's, because the job is removed
		// only when none remain anywhere.
		for (String[] pending : pendingUsers()) {
			activateInIM(pending[1]);
		}
		fireJob();
		// Waits up to 10 seconds in the same way, this time for the job to disappear.
		for (int i = 0; i < 100
				&& quartzJobScheduler.isJobExists(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME); i++) {
			Thread.sleep(100);
		}
		assertFalse(quartzJobScheduler.isJobExists(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME));
		// The tenant is still t3 from the earlier switch.
		assertEquals(IMUserStatus.ACTIVE, userService.get(inT3.getId()).getImUserDTO().getStatus());
	}
}
