/*
 * Builds the Spring context the onboarding controller tests run in, with every Mongo-backed bean
 * wired to an in-process Mongo server on a free port. The beans form a chain: mongoDBProperties
 * needs the server for its port, the db factory needs those properties, and the template needs the
 * factory. Because of that chain, the system properties set while the server starts exist before
 * any Mongo client is built. The IM and SMTP beans start their servers on free ports and write the
 * chosen ports back into the user and e-mail property beans, which the services then read.
 */
package com.bratavio.platform.service.tenant.onboarding;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.db.resolver.TenantIdentifierResolverImpl;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.template.MultiTenantMongoTemplate;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.stubs.im.IMStandIn;
import com.bratavio.stubs.mail.MailStandIn;
import com.bratavio.stubs.mongo.MongoStandIn;
import com.icegreen.greenmail.util.GreenMail;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * 003's beans with 021's users (and what they use), 015's e-mail service and 017's localization,
 * over the program's multi-tenant template (as EpsCloudApiApplication makes it) on the in-process
 * MongoDB stand-in; the IM server and the SMTP server are their stand-ins.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.service.tenant", "com.bratavio.platform.tenant",
		"com.bratavio.platform.service.user", "com.bratavio.platform.service.email",
		"com.bratavio.platform.service.localization", "com.bratavio.platform.quartz", "com.bratavio.platform.core",
		"com.bratavio.platform.validator", "com.bratavio.platform.crypto" }, exclude = MongoAutoConfiguration.class)
@Import({ TenantInfoCache.class, MongoDriverApplicationContextAware.class })
@EnableMongoRepositories("com.bratavio.platform")
public class OnboardingTestApplication {

	// Spring calls shutdown on the server when the context closes.
	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		// These admin credentials must match the ones given to MongoDBProperties below, since the
		// admin client logs in with those.
		System.setProperty("mongo.standin.admin.user", "root");
		System.setProperty("mongo.standin.admin.password", "rootpw");
		// A fresh 32-byte key for each run, stored Base64-encoded in the crk property; the test
		// encrypts the dbUsers passwords with this same property.
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		System.setProperty("crk", Base64.getEncoder().encodeToString(key));
		// Port 0 asks the OS for any free port; the real port is read back from the server's local
		// address.
		return MongoStandIn.start(0);
	}

	@Bean
	MongoDBProperties mongoDBProperties(MongoServer mongoServer) {
		MongoDBProperties properties = new MongoDBProperties();
		properties.setHost("127.0.0.1");
		properties.setPort(mongoServer.getLocalAddress().getPort());
		properties.setAdminUsername("root");
		properties.setAdminPassword("rootpw");
		properties.setGlobalDb("global");
		// c1 is the cluster id the tests pass to getTenantUser and store in tenantInfo.
		properties.setClusterId("c1");
		return properties;
	}

	@Bean
	MultiTenantMongoDbFactory multiTenantMongoDbFactory(MongoDBProperties properties,
			EncryptionFactory encryptionFactory, TenantInfoCache tenantInfoCache) throws QHPlatformException {
		return MultiTenantMongoDbFactory.getInstance(properties, new TenantIdentifierResolverImpl(), encryptionFactory,
				tenantInfoCache);
	}

	// The template gets its own resolver instance but shares the TenantInfoCache with the factory.
	@Bean
	MultiTenantMongoTemplate mongoTemplate(MultiTenantMongoDbFactory factory, TenantInfoCache tenantInfoCache) {
		return new MultiTenantMongoTemplate(factory,
				new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext()),
				new TenantIdentifierResolverImpl(), tenantInfoCache);
	}

	/** The IM stand-in on a free port; qh.platform.user.im-url points at it. */
	@Bean(destroyMethod = "")
	HttpServer imServer(UserProperties userProperties) throws IOException {
		// The empty destroyMethod turns off Spring's inferred destroy callback, so the context
		// never stops this server itself; the URL is built from the port actually bound.
		HttpServer server = IMStandIn.start(0);
		userProperties.setImUrl("http://127.0.0.1:" + server.getAddress().getPort());
		return server;
	}

	/** The SMTP stand-in on a free port; qh.platform.email.port points at it. */
	@Bean(destroyMethod = "stop")
	GreenMail smtpServer(EmailProperties emailProperties) {
		GreenMail smtp = MailStandIn.start(0, null, null);
		// The SMTP port is written into EmailProperties here, so mail sent during the tests
		// reaches this server.
		emailProperties.setPort(smtp.getSmtp().getPort());
		return smtp;
	}
}
