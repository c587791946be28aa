/*
 * Drives tenant onboarding end to end through the real controller and service against the shared
 * Mongo server. Each test first seeds free tenants by hand with emptyTenant. It then claims one
 * with getTenantUser, posts the tenant and its first user with onboard, and checks the result
 * directly in the admin, global and tenant databases. Mongo data and received mail carry over
 * between tests, so each test seeds its own tenant ids.
 */
package com.bratavio.platform.service.tenant.onboarding.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.dto.MongoUserDTO;
import com.bratavio.platform.service.tenant.onboarding.error.TenantOnboardingError;
import com.bratavio.platform.tenant.onboarding.service.TenantOnBoardingService;
import com.icegreen.greenmail.util.GreenMail;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Onboarding as 001's TenantOnBoardingEpsService runs it: a free db user of the cluster is taken
 * for the tenant (getTenantUser), then PUT /v1/tenant/onboard stores the tenant and its first user.
 */
@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class TenantOnBoardingControllerTest {

	@Autowired
	MockMvc mvc;

	@Autowired
	TenantOnBoardingService tenantOnBoardingService;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	GreenMail smtpServer;

	@AfterEach
	void noTenant() {
		// RequestInfoHolder keeps the tenant per thread, so without clearing it, a tenant set in
		// one test would still be selected in the next.
		RequestInfoHolder.clearRequestInfo();
	}

	/** An empty tenant as the cluster is prepared with: its database, db user, free dbUsers entry and tenantInfo. */
	void emptyTenant(MongoClient admin, String tenantId) throws Exception {
		// The tenant's own db user owns the database named after the tenant; its password is pw
		// plus the tenant id.
		admin.getDatabase(tenantId).runCommand(new Document("createUser", "u_" + tenantId).append("pwd", "pw" + tenantId)
				.append("roles", List.of("dbOwner")));
		// onBoarded false marks this db user as free to claim; the password is stored
		// AES-encrypted with the crk key.
		admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + tenantId)
				.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
						.encrypt(System.getProperty("crk"), "pw" + tenantId))
				.append("tenantId", tenantId).append("onBoarded", false));
		// Links the tenant to its database and to cluster c1, the same cluster id the properties
		// carry.
		admin.getDatabase("global").getCollection("tenantInfo")
				.insertOne(new Document("_id", tenantId).append("dbName", tenantId).append("clusterId", "c1"));
	}

	String onboard(String tenantId, String email) throws Exception {
		// Builds the JSON by joining strings, so ids and e-mails must not contain quotes. The
		// tenant code is the id upper-cased, e.g. acme1 gives ACME1. The body is returned whatever
		// the HTTP status.
		return mvc.perform(put("/v1/tenant/onboard").contentType(MediaType.APPLICATION_JSON)
				.content("{\"tenantDTO\":{\"tenantId\":\"" + tenantId + "\",\"tenantCode\":\"" + tenantId.toUpperCase()
						+ "\",\"companyName\":\"Acme\",\"dbIdentifier\":\"c1\"},\"userDTO\":{\"firstName\":\"Admin\","
						+ "\"email\":\"" + email + "\",\"applicationId\":\"EPS\"}}"))
				.andReturn().getResponse().getContentAsString();
	}

	@Test
	void tenantIsOnboardedIntoItsOwnDatabaseAndTheLowStockMailGoesOut() throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			emptyTenant(admin, "acme1");
			// The asserts expect the claim to flip onBoarded and to send one mail about the tenant
			// limit to the tenant admin; waitForIncomingEmail waits up to 5000 ms for it.
			MongoUserDTO dbUser = tenantOnBoardingService.getTenantUser("c1");
			assertEquals("acme1", dbUser.getTenantId());
			assertTrue(admin.getDatabase("admin").getCollection("dbUsers").find(new Document("tenantId", "acme1")).first()
					.getBoolean("onBoarded"));
			assertTrue(smtpServer.waitForIncomingEmail(5000, 1));
			MimeMessage mail = smtpServer.getReceivedMessages()[0];
			assertEquals("Tenant Admin <tenant.admin@mail.example>", mail.getAllRecipients()[0].toString());
			assertTrue(mail.getSubject().startsWith("Tenant limit reached"));

			// Success answers a link containing /v1/request/. The first user lands in the tenant's
			// own user collection as ACTIVATION_PENDING, while the global user collection stays
			// empty.
			String url = onboard("acme1", "admin@acme1.test");
			assertTrue(url.contains("/v1/request/"), url);
			MongoDatabase tenantDb = admin.getDatabase("acme1");
			Document user = tenantDb.getCollection("user").find(new Document("email", "admin@acme1.test")).first();
			assertEquals("ACTIVATION_PENDING", ((Document) user.get("imUserDTO")).get("status"));
			assertEquals(1, admin.getDatabase("global").getCollection("customer")
					.countDocuments(new Document("tenantId", "acme1").append("tenantCode", "ACME1")));
			assertEquals(0, admin.getDatabase("global").getCollection("user").countDocuments());

			// The same id is found with acme1 selected but gives an empty body with global
			// selected, so the read goes to the tenant database only.
			RequestInfoHolder.setTenantId("acme1");
			mvc.perform(get("/v1/user/" + user.getObjectId("_id").toHexString()))
					.andExpect(jsonPath("$.email").value("admin@acme1.test"));
			RequestInfoHolder.setTenantId("global");
			mvc.perform(get("/v1/user/" + user.getObjectId("_id").toHexString())).andExpect(content().string(""));
		}
	}

	@Test
	void staleFreeUsersAreSkippedAndNoFreeUserLeftIsAnError() throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			emptyTenant(admin, "stale2");
			emptyTenant(admin, "fresh2");
			// A customer record for stale2 makes its entry count as taken, so fresh2 is handed
			// out. Afterwards no entry with onBoarded false remains, stale2's included.
			admin.getDatabase("global").getCollection("customer").insertOne(new Document("tenantId", "stale2"));
			assertEquals("fresh2", tenantOnBoardingService.getTenantUser("c1").getTenantId());
			assertFalse(admin.getDatabase("admin").getCollection("dbUsers")
					.find(new Document("onBoarded", false)).iterator().hasNext());

			QHPlatformException none = assertThrows(QHPlatformException.class, () -> tenantOnBoardingService.getTenantUser("c1"));
			assertTrue(none.getErrors().contains(TenantOnboardingError.QH_ERROR_NO_EMPTY_TENANT_FOUND_TO_ONBOARD));

			onboard("fresh2", "admin@fresh2.test");
			// The e-mail differs from the first only in case, yet the answer carries the
			// duplicate-record key.
			String again = onboard("fresh2", "Admin@fresh2.test");
			assertTrue(again.contains("QH-ERROR-COMMON-DUPLICATE-RECORD"), again);
		}
	}
}
