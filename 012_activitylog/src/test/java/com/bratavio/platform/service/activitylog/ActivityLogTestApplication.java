/*
 * Assembles the activity log module and everything its endpoints reach into one Spring context
 * over a MongoDB server that runs inside the JVM. Beans defined here replace Spring Boot's Mongo
 * setup and the program's security. The server bean runs first, its port feeds the properties, and
 * the properties feed the multi-tenant factory and template. The tests call addTenant to give a
 * tenant its database, a database user, an encrypted password record and a tenantInfo entry.
 */
package com.bratavio.platform.service.activitylog;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.db.resolver.TenantIdentifierResolverImpl;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.template.MultiTenantMongoTemplate;
import com.bratavio.stubs.mongo.MongoStandIn;
import com.mongodb.client.MongoClient;

import de.bwaldvogel.mongo.MongoServer;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import org.bson.Document;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.SecurityFilterChain;

/**
 * 012's beans with 016's exports, the S3 service, 015's e-mail, 017's localization, 021/022's
 * users and their preferences, 011's scheduler, 006's base classes and the validators, over the program's
 * multi-tenant template on the in-process MongoDB stand-in.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.service.activitylog",
		"com.bratavio.platform.service.export", "com.bratavio.platform.aws", "com.bratavio.platform.service.email",
		"com.bratavio.platform.service.localization",
		"com.bratavio.platform.service.user", "com.bratavio.platform.service.timezone", "com.bratavio.platform.quartz",
		"com.bratavio.platform.core", "com.bratavio.platform.validator", "com.bratavio.platform.crypto" },
		exclude = MongoAutoConfiguration.class)
@Import({ TenantInfoCache.class, MongoDriverApplicationContextAware.class })
@EnableMongoRepositories("com.bratavio.platform")
public class ActivityLogTestApplication {

	// The server stops with the context through shutdown. The system properties are set here so
	// they exist before the server starts.
	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		System.setProperty("mongo.standin.admin.user", "root");
		System.setProperty("mongo.standin.admin.password", "rootpw");
		// A new random 32-byte value each run, stored Base64-encoded in crk. addTenant encrypts
		// tenant passwords with it, so those records match only this run's value.
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		System.setProperty("crk", Base64.getEncoder().encodeToString(key));
		return MongoStandIn.start(0);
	}

	@Bean
	MongoDBProperties mongoDBProperties(MongoServer mongoServer) {
		MongoDBProperties properties = new MongoDBProperties();
		properties.setHost("127.0.0.1");
		// The port is read from the running server. The admin user and password match the system
		// properties above, and clusterId c1 matches the value addTenant writes.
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
		// The factory and the template each get their own TenantIdentifierResolverImpl.
		return MultiTenantMongoDbFactory.getInstance(properties, new TenantIdentifierResolverImpl(), encryptionFactory,
				tenantInfoCache);
	}

	@Bean
	MultiTenantMongoTemplate mongoTemplate(MultiTenantMongoDbFactory factory, TenantInfoCache tenantInfoCache) {
		return new MultiTenantMongoTemplate(factory,
				new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext()),
				new TenantIdentifierResolverImpl(), tenantInfoCache);
	}

	/**
	 * The program's security (001's) is not part of these folders: requests pass unchecked, and
	 * RequestInfoTestFilter takes tenant and user from the bearer token.
	 */
	@Bean
	SecurityFilterChain permitAll(HttpSecurity http) throws Exception {
		// Disables CSRF and permits every request; RequestInfoTestFilter still refuses requests
		// that lack a bearer token.
		return http.csrf().disable().authorizeRequests().anyRequest().permitAll().and().build();
	}

	/** A tenant whose database is named after it, with its db user and tenantInfo record, as onboarding leaves it. */
	public static void addTenant(MongoDBProperties properties, EncryptionFactory encryptionFactory, String tenantId)
			throws Exception {
		// The admin client closes when the block ends, on either return path.
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// Skips a tenant that already has a tenantInfo record, so repeated calls for the same
			// id, as BeforeEach makes, do nothing.
			if (admin.getDatabase("global").getCollection("tenantInfo").countDocuments(new Document("_id", tenantId)) > 0) {
				return;
			}
			// The tenant's own database gets a dbOwner user whose name and password are both built
			// from the tenant id; acme gives the user u_acme.
			admin.getDatabase(tenantId).runCommand(new Document("createUser", "u_" + tenantId).append("pwd", "pw" + tenantId)
					.append("roles", List.of("dbOwner")));
			// The password is stored only AES-encrypted under crk, next to the user name, the
			// tenant id and onBoarded set to true.
			admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + tenantId)
					.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
							.encrypt(System.getProperty("crk"), "pw" + tenantId))
					.append("tenantId", tenantId).append("onBoarded", true));
			// Written last; dbName equals the tenant id, and clusterId matches the c1 in the
			// properties.
			admin.getDatabase("global").getCollection("tenantInfo")
					.insertOne(new Document("_id", tenantId).append("dbName", tenantId).append("clusterId", "c1"));
		}
	}
}
