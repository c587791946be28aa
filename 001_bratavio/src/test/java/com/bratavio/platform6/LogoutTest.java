package com.bratavio.platform6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.bratavio.EpsCloudApiTestSupport;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.mongodb.client.MongoClient;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Logout under onprem: the logout entry lands in the on-prem tenant's activity log even when the
 * request thread (a pooled server thread) last held another tenant.
 */
@ActiveProfiles("onprem")
@AutoConfigureMockMvc
class LogoutTest extends EpsCloudApiTestSupport {

	static final String TENANT = "sqepsng80";

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	DataEncryptionService<?> dataEncryptionService;

	@Autowired
	UserEncryptionService userEncryptionService;

	@Autowired
	MongoTemplate mongoTemplate;

	@Test
	void theLogoutEntryGoesToTheOnPremTenantsActivityLog() throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			admin.getDatabase(TENANT).runCommand(new Document("createUser", "u_" + TENANT).append("pwd", "pw")
					.append("roles", List.of("dbOwner")));
			admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + TENANT)
					.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
							.encrypt(System.getProperty("crk"), "pw"))
					.append("tenantId", TENANT).append("onBoarded", true));
			admin.getDatabase("global").getCollection("tenantInfo").insertOne(new Document("_id", TENANT)
					.append("dbName", TENANT).append("clusterId", properties.getClusterId()));
			admin.getDatabase("global").getCollection("customer")
					.insertOne(new Document("tenantId", TENANT).append("tenantStatus", "ACTIVE"));
		}
		dataEncryptionService.createTenantwiseDataEncryptionKey(TENANT);
		QHUserRoleDTO role = new QHUserRoleDTO();
		role.setRoleName("Admin");
		UserDTO user = new UserDTO();
		user.setFirstName("Ann");
		user.setEmail("ann@client.example");
		user.setPassword("S3cret!pw");
		user.setStatus(UserStatus.ACTIVE);
		user.setUserType(UserType.APPLICATION);
		user.setAllowLogin(true);
		RequestInfoHolder.setTenantId(TENANT);
		user.setUserRole(mongoTemplate.insert(role));
		mongoTemplate.insert(userEncryptionService.encrypt(user));

		MockHttpSession session = (MockHttpSession) mvc.perform(MockMvcRequestBuilders.post("/eps/login").contextPath("/eps")
				.param("username", "ann@client.example").param("password", "S3cret!pw").param("isADEnabled", "0")
				.param("domainName", "")).andExpect(redirectedUrl("/eps")).andReturn().getRequest().getSession(false);
		RequestInfoHolder.setTenantId("global");
		mvc.perform(MockMvcRequestBuilders.get("/eps/logout").contextPath("/eps").session(session))
				.andExpect(redirectedUrl("/eps/login?logout"));

		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			Document loggedOut = new Document("messageKey", "lbl-last-logged-out");
			assertEquals(0, admin.getDatabase("global").getCollection("activity-log").countDocuments(loggedOut));
			assertEquals(List.of(user.getId()), admin.getDatabase(TENANT).getCollection("activity-log").find(loggedOut)
					.map(log -> log.get("loggedInUserId")).into(new ArrayList<>()));
		}
	}

	/** The bare customer record goes again: the other contexts of the run share this MongoDB. */
	@AfterEach
	void removeCustomer() throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			admin.getDatabase("global").getCollection("customer").deleteOne(new Document("tenantId", TENANT));
		}
	}
}
