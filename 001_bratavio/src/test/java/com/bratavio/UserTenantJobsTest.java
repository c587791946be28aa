/*
 * Lays out tenants in MongoDB as onboarding leaves them, saves a user for each through
 * UserService, and then checks two paths under the cloud profile. A request that carries a
 * hand-signed enhanced token must find its user in its own tenant's database while global is set
 * on the thread, and it must leave no request info behind. The IM job, run directly, must carry an
 * IM status change into a tenant whose database name differs from the tenant id. Request info is
 * cleared after every test.
 */
package com.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.auth.keys.JwksProvider;
import com.bratavio.platform.service.auth.keys.JwksProviderHolder;
import com.bratavio.platform.service.user.dto.IMUserDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.constant.IMUserStatus;
import com.bratavio.platform.service.user.im.rest.IMRestClient;
import com.bratavio.platform.service.user.quartz.job.UpdateIMUserDetailsJob;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.stubs.im.IMStandIn;
import com.mongodb.client.MongoClient;
import com.sun.net.httpserver.HttpServer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Users of a tenant as the program serves them under cloud, with the IM stand-in as the IM server: a
 * signed-in request reaches its own tenant's database whatever an earlier request left on the
 * thread, and the IM job reaches a tenant whose database is a pooled one named otherwise.
 */
@ActiveProfiles("cloud")
@AutoConfigureMockMvc
@TestPropertySource(properties = "qh.platform.user.fetch-user-status-cron-expression=0 0 0 1 1 ? 2099")
class UserTenantJobsTest extends EpsCloudApiTestSupport {

	/**
	 * Static so that the IM server is already up when imUrl registers its port.
	 */
	static final HttpServer IM = startIm();

	static HttpServer startIm() {
		try {
			return IMStandIn.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void imUrl(DynamicPropertyRegistry registry) {
		registry.add("qh.platform.user.im-url", () -> "http://127.0.0.1:" + IM.getAddress().getPort());
	}

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	IMRestClient imRestClient;

	@Autowired
	UpdateIMUserDetailsJob updateIMUserDetailsJob;

	@AfterEach
	void noTenant() {
		RequestInfoHolder.clearRequestInfo();
	}

	/** A tenant as 001's onboarding leaves it: a pooled database, its db user, tenantInfo and data encryption key. */
	UserDTO tenantWithUser(String tenantId, String dbName, String email) throws Exception {
		// A separate admin client, closed once the records are written.
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// A db user that owns only this database; its name and password both derive from
			// dbName, so pool32 gives the user u_pool32.
			admin.getDatabase(dbName).runCommand(new Document("createUser", "u_" + dbName).append("pwd", "pw" + dbName)
					.append("roles", List.of("dbOwner")));
			// The password is stored encrypted under the run's crk key, through the program's own
			// encryption factory.
			admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + dbName)
					.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
							.encrypt(System.getProperty("crk"), "pw" + dbName))
					.append("tenantId", tenantId).append("onBoarded", true));
			// The tenantInfo entry maps the tenant id to its database; in the pooled case it maps
			// t32 to pool32.
			admin.getDatabase("global").getCollection("tenantInfo").insertOne(new Document("_id", tenantId)
					.append("dbName", dbName).append("clusterId", properties.getClusterId()));
		}
		// The tenant's data key exists before any user is saved under that tenant.
		dataEncryptionService.createTenantwiseDataEncryptionKey(tenantId);
		// The save and the read below both run with this tenant on the thread.
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = new UserDTO();
		user.setFirstName("Asha");
		user.setEmail(email);
		user.setAllowLogin(true);
		user.setTenantIds(Set.of(tenantId));
		user.setApplicationId("eps");
		// Read back so the caller gets the stored user; the second test takes its IM user id from
		// it.
		return userService.get(userService.save(user).getId());
	}

	/** An ID token as /v1/enhance/ gives it: signed with the oidc key, carrying the user's auth details. */
	static String enhancedToken(String tenantId, String userId) {
		EpsAuthDetails details = new EpsAuthDetails();
		details.setTenantId(tenantId);
		details.setUserId(userId);
		details.setAuthorized(true);
		// Signed with the oidc provider's private key under RSA256, with its key id in the header
		// so the matching public key can be picked.
		JwksProvider keys = JwksProviderHolder.getJwksProvider("oidc");
		// Expires after ten minutes; the auth details travel as a JSON claim beside enhanced=true.
		return JWT.create().withKeyId(keys.getPrivateKeyId()).withSubject("asha@" + tenantId + ".test")
				.withAudience("epscloud").withExpiresAt(new Date(System.currentTimeMillis() + 600000))
				.withClaim("enhanced", true).withClaim("details", details.toJson()).sign(Algorithm.RSA256(keys));
	}

	@Test
	void aSignedInRequestReachesItsTenantsDatabaseAndLeavesNoTenantBehind() throws Exception {
		UserDTO user = tenantWithUser("t31", "t31", "asha@t31.test");
		// global is left on the thread, so the request has to switch to t31 from its token.
		RequestInfoHolder.setTenantId("global");
		mvc.perform(get("/v1/user/search").param("firstName", "Asha").header("Authorization",
				"Bearer " + enhancedToken("t31", user.getId()))).andExpect(jsonPath("$[0].email").value("asha@t31.test"));
		// None of the request's tenant stays on the thread once the request is answered.
		assertNull(RequestInfoHolder.getRequestInfo());
	}

	@Test
	void theImJobReachesATenantInAPooledDatabase() throws Exception {
		UserDTO user = tenantWithUser("t32", "pool32", "asha@t32.test");
		IMUserDTO activated = new IMUserDTO();
		activated.setId(user.getImUserDTO().getId());
		activated.setStatus(IMUserStatus.ACTIVE);
		// The change goes straight to the IM server, so only the job can carry it into the
		// tenant's database.
		imRestClient.callAPI("/v1/user", HttpMethod.PATCH, activated, UpdateResponseDTO.class);

		JobDataMap dataMap = new JobDataMap();
		dataMap.put("UpdateGlobalUserIMInfo", false);
		// Called directly, with no scheduler or trigger involved.
		updateIMUserDetailsJob.performJob(dataMap);
		// Set to t32 because the job may leave another tenant on the thread.
		RequestInfoHolder.setTenantId("t32");
		assertEquals(IMUserStatus.ACTIVE, userService.get(user.getId()).getImUserDTO().getStatus());
	}
}
