/*
 * Tests that MultiTenantMongoTemplate routes each call by the tenant id held in RequestInfoHolder:
 * with a tenant set, reads and writes go to that tenant's database, and with none they go to the
 * global database. Config starts an in-process MongoDB server and builds the factory and template
 * over it. addTenant seeds the admin-side records a tenant needs, and each test calls it before
 * setting that tenant's id. @GlobalDb entities stay in the global database even under a tenant,
 * and a tenant with a missing database user or a wrong stored password is refused.
 */
package com.bratavio.platform.core.db.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.error.MongoDriverError;
import com.bratavio.platform.mongo.driver.template.MultiTenantMongoTemplate;
import com.bratavio.stubs.mongo.MongoStandIn;
import com.mongodb.MongoSecurityException;
import com.mongodb.client.MongoClient;

import de.bwaldvogel.mongo.MongoServer;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.data.mongodb.UncategorizedMongoDbException;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.data.mongodb.core.query.Query;

/** The template as EpsCloudApiApplication makes it: the tenant comes from the request's RequestInfo. */
@SpringJUnitConfig(TenantRoutingTest.Config.class)
class TenantRoutingTest {

	/**
	 * Scanning the crypto package supplies EncryptionFactory, and the import adds the
	 * TenantInfoCache that both the factory bean and the template bean take.
	 */
	@Configuration
	@ComponentScan("com.bratavio.platform.crypto")
	@Import({ TenantInfoCache.class, MongoDriverApplicationContextAware.class })
	static class Config {

		@Bean(destroyMethod = "shutdown")
		MongoServer mongoServer() {
			// These admin credentials are the same root/rootpw pair that mongoDBProperties hands
			// to the admin client.
			System.setProperty("mongo.standin.admin.user", "root");
			System.setProperty("mongo.standin.admin.password", "rootpw");
			// A fresh random 32-byte key is stored Base64 encoded under crk on every run, and
			// addTenant encrypts the dbUsers passwords with it, so no stored password outlives a
			// run.
			byte[] key = new byte[32];
			new SecureRandom().nextBytes(key);
			System.setProperty("crk", Base64.getEncoder().encodeToString(key));
			// Port 0 lets the server take any free port, which mongoDBProperties reads back.
			return MongoStandIn.start(0);
		}

		@Bean
		MongoDBProperties mongoDBProperties(MongoServer mongoServer) {
			MongoDBProperties properties = new MongoDBProperties();
			properties.setHost("127.0.0.1");
			// Taking the MongoServer bean as a parameter makes Spring start the server first and
			// supplies the port it actually bound.
			properties.setPort(mongoServer.getLocalAddress().getPort());
			properties.setAdminUsername("root");
			properties.setAdminPassword("rootpw");
			properties.setGlobalDb("global");
			properties.setClusterId("c1");
			return properties;
		}

		@Bean
		MultiTenantMongoDbFactory multiTenantMongoDbFactory(MongoDBProperties properties,
				EncryptionFactory encryptionFactory, TenantInfoCache tenantInfoCache) throws QHPlatformException {
			// The factory gets its own TenantIdentifierResolverImpl, which, as the tests show,
			// follows the tenant id in RequestInfoHolder.
			return MultiTenantMongoDbFactory.getInstance(properties, new TenantIdentifierResolverImpl(),
					encryptionFactory, tenantInfoCache);
		}

		@Bean
		MultiTenantMongoTemplate mongoTemplate(MultiTenantMongoDbFactory factory, TenantInfoCache tenantInfoCache) {
			// The converter resolves DbRefs through the same factory, so references are read from
			// whichever database the factory picks for the current tenant.
			return new MultiTenantMongoTemplate(factory,
					new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext()),
					new TenantIdentifierResolverImpl(), tenantInfoCache);
		}
	}

	@Autowired
	MultiTenantMongoTemplate template;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	/** Lists the tenant in tenantInfo; a non-null password also makes its db user and dbUsers entry. */
	void addTenant(String tenantId, String dbName, String password, String storedPassword) throws Exception {
		// The admin client is a plain MongoClient outside tenant routing, and it is closed when
		// the setup ends.
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			if (password != null) {
				// The tenant's database user is named u_ plus the tenant id and gets dbOwner on
				// its own database only.
				admin.getDatabase(dbName).runCommand(new Document("createUser", "u_" + tenantId).append("pwd", password)
						.append("roles", List.of("dbOwner")));
				// The dbUsers entry holds storedPassword AES-encrypted under crk, so passing a
				// value other than password, as tenant C does, makes the stored and real passwords
				// differ.
				admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + tenantId)
						.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
								.encrypt(System.getProperty("crk"), storedPassword))
						.append("tenantId", tenantId).append("onBoarded", true));
			}
			// Every tenant gets a tenantInfo entry, with or without a user, mapping its id to its
			// database name on cluster c1, the cluster named in the properties.
			admin.getDatabase("global").getCollection("tenantInfo")
					.insertOne(new Document("_id", tenantId).append("dbName", dbName).append("clusterId", "c1"));
		}
	}

	@AfterEach
	void noTenant() {
		// Clearing after each test stops a tenant id set by one test from routing the next test's
		// calls.
		RequestInfoHolder.clearRequestInfo();
	}

	@Test
	void queryUnderATenantsRequestInfoGoesToItsDbAndWithoutOneToTheGlobalDb() throws Exception {
		addTenant("A", "tenant_a", "pwA", "pwA");
		RequestInfoHolder.setTenantId("A");
		// Trace: owner A is written to tenant_a; after the clear, owner none goes to the global
		// database, so each findAll below sees only its own document.
		template.insert(new Document("owner", "A"), "items");
		RequestInfoHolder.clearRequestInfo();
		template.insert(new Document("owner", "none"), "items");

		assertEquals(List.of("none"), template.findAll(Document.class, "items").stream().map(d -> d.get("owner")).toList());
		RequestInfoHolder.setTenantId("A");
		assertEquals(List.of("A"), template.findAll(Document.class, "items").stream().map(d -> d.get("owner")).toList());
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// Reading tenant_a with the admin client shows the document really landed in that
			// database, not only that the template can read it back.
			assertEquals("A", admin.getDatabase("tenant_a").getCollection("items").find().first().get("owner"));
		}
	}

	@GlobalDb
	@org.springframework.data.mongodb.core.mapping.Document("zones")
	static class Zone {
		String id, name;
	}

	@Test
	void globalDbEntitiesAreReadFromTheGlobalDbUnderATenant() throws Exception {
		addTenant("D", "tenant_d", "pwD", "pwD");
		Zone zone = new Zone();
		zone.name = "GMT";
		// No tenant is set yet, so the zone is written to the global database.
		template.insert(zone);
		RequestInfoHolder.setTenantId("D");
		assertEquals(List.of("GMT"), template.findAll(Zone.class).stream().map(z -> z.name).toList());
		assertEquals(1, template.count(new Query(), Zone.class));
		// Asking by collection name with Document.class carries no annotation, so the same zones
		// lookup goes to tenant_d and finds nothing; routing follows the entity class, not the
		// collection name.
		assertEquals(List.of(), template.findAll(Document.class, "zones"));
	}

	@Test
	void tenantWithoutItsDbUserOrWithAWrongPasswordIsRefused() throws Exception {
		// Tenant B has a tenantInfo entry but no database user and no dbUsers record.
		addTenant("B", "tenant_b", null, null);
		RequestInfoHolder.setTenantId("B");
		DataAccessResourceFailureException noUser = assertThrows(DataAccessResourceFailureException.class,
				() -> template.findAll(Document.class, "items"));
		assertTrue(((QHPlatformException) noUser.getCause()).getErrors()
				.contains(MongoDriverError.QH_ERROR_REQUIRED_MONGO_USER_NOT_FOUND));

		// Tenant C's user exists with pwC, but its dbUsers record holds wrong, so MongoDB rejects
		// the login and the template wraps the MongoSecurityException.
		addTenant("C", "tenant_c", "pwC", "wrong");
		RequestInfoHolder.setTenantId("C");
		UncategorizedMongoDbException refused = assertThrows(UncategorizedMongoDbException.class,
				() -> template.findAll(Document.class, "items"));
		assertInstanceOf(MongoSecurityException.class, refused.getCause());
	}
}
