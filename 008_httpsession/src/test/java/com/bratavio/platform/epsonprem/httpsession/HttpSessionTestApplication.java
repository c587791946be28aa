/*
 * Excluding MongoAutoConfiguration leaves the beans below as the only MongoDB setup: an in-process
 * server, admin properties pointing at its port, and the multi-tenant factory and template over
 * it, which the repositories enabled here use. An SMTP server is started on a free port and that
 * port is written into EmailProperties. Every data-key lookup returns the one random DATA_KEY, and
 * UserAuthDetailsProvider turns a login email into AuthDetails by looking up the encrypted address
 * in the on-prem tenant.
 */
package com.bratavio.platform.epsonprem.httpsession;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.db.resolver.TenantIdentifierResolverImpl;
import com.bratavio.platform.core.service.DataEncryptionBaseService;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dao.OneTimePasswordDao;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.MongoDriverApplicationContextAware;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.template.MultiTenantMongoTemplate;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.service.activitylog.dao.ActivityLogDAO;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.bratavio.platform.service.auth.provider.AbstractAuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.user.config.UserAutoConfiguration;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.data.builder.MsspUserRoleRuleService;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.platform.service.user.service.impl.UserEncryptionServiceImpl;
import com.bratavio.stubs.mail.MailStandIn;
import com.bratavio.stubs.mongo.MongoStandIn;
import com.icegreen.greenmail.util.GreenMail;

import de.bwaldvogel.mongo.MongoServer;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * 008's beans with the e-mail, localization, activity-log, user-store and crypto beans they call,
 * over the program's multi-tenant template on the in-process MongoDB stand-in.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.epsonprem.httpsession",
		"com.bratavio.platform.service.email", "com.bratavio.platform.service.localization",
		"com.bratavio.platform.service.activitylog", "com.bratavio.platform.validator",
		"com.bratavio.platform.crypto" }, exclude = MongoAutoConfiguration.class)
@Import({ TenantInfoCache.class, MongoDriverApplicationContextAware.class, UserAutoConfiguration.class,
		UserEncryptionServiceImpl.class, MsspUserRoleRuleService.class })
@EnableMongoRepositories(basePackageClasses = { OneTimePasswordDao.class, UserDAO.class, ActivityLogDAO.class })
public class HttpSessionTestApplication {

	/** AES key of the tenant's stored user data (the program keeps one per tenant). */
	static final String DATA_KEY = key();

	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		// Both fixed values match the admin credentials in mongoDBProperties; crk gets its own
		// fresh key, separate from DATA_KEY, on every run.
		System.setProperty("mongo.standin.admin.user", "root");
		System.setProperty("mongo.standin.admin.password", "rootpw");
		System.setProperty("crk", key());
		// Port 0 asks for any free port, which mongoDBProperties reads back.
		return MongoStandIn.start(0);
	}

	@Bean
	MongoDBProperties mongoDBProperties(MongoServer mongoServer) {
		MongoDBProperties properties = new MongoDBProperties();
		properties.setHost("127.0.0.1");
		// Taking MongoServer as a parameter makes Spring start it first and supplies the bound
		// port.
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
		// The factory follows TenantIdentifierResolverImpl, so the tenant database in use is set
		// through RequestInfoHolder, as create below does before its lookup.
		return MultiTenantMongoDbFactory.getInstance(properties, new TenantIdentifierResolverImpl(), encryptionFactory,
				tenantInfoCache);
	}

	@Bean
	MultiTenantMongoTemplate mongoTemplate(MultiTenantMongoDbFactory factory, TenantInfoCache tenantInfoCache) {
		// mongoTemplate is the default template reference of @EnableMongoRepositories, so the OTP,
		// user and activity-log repositories run through this tenant-aware template.
		return new MultiTenantMongoTemplate(factory,
				new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext()),
				new TenantIdentifierResolverImpl(), tenantInfoCache);
	}

	/** The SMTP stand-in on a free port; qh.platform.email.port points at it. */
	@Bean(destroyMethod = "stop")
	GreenMail smtp(EmailProperties emailProperties) {
		GreenMail smtp = MailStandIn.start(0, null, null);
		// The SMTP server is started on port 0, so the real port is read back and set on the
		// already-created EmailProperties.
		emailProperties.setPort(smtp.getSmtp().getPort());
		return smtp;
	}

	@Bean
	DataEncryptionBaseService dataEncryptionBaseService() {
		// The lambda ignores keyName, so every key name gets the same DATA_KEY.
		return keyName -> DATA_KEY;
	}

	/** What the program's AuthDetailsProvider (in 001) gives for a login: the stored user's names, id and role. */
	@Bean
	AuthDetailsProvider authDetailsProvider() {
		return new UserAuthDetailsProvider();
	}

	private static String key() {
		// 32 random bytes Base64 encode to a 44-character string, the form that both DATA_KEY and
		// crk take.
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		return Base64.getEncoder().encodeToString(key);
	}

	static class UserAuthDetailsProvider implements AuthDetailsProvider {

		private static final long serialVersionUID = 1L;

		/**
		 * These injected fields are transient, so Java serialization skips them and a deserialized
		 * copy has them null.
		 */
		@Autowired
		transient UserDAO<UserDTO> userDAO;

		@Autowired
		transient UserEncryptionService userEncryptionService;

		@Autowired
		transient UserProperties userProperties;

		@Override
		public AuthDetails create(String email) {
			try {
				// The tenant id is set first, so userDAO's query goes to the on-prem tenant's
				// database rather than the global one.
				RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
				// The email is lowercased before encryption, so mixed-case input matches a user
				// stored under the lowercased address.
				UserDTO user = userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase()));
				return new UserAuthDetails(user);
			} catch (QHPlatformException e) {
				// create cannot throw the checked QHPlatformException, so an encryption or lookup
				// failure leaves as an IllegalStateException wrapping it.
				throw new IllegalStateException(e);
			}
		}

		@Override
		public AuthDetails parse(String authDetailsJson) {
			// The argument goes to create unchanged and is looked up as an email.
			return create(authDetailsJson);
		}
	}

	// Reads names, id and role from the wrapped UserDTO; every other value is fixed and the same
	// for every user.
	public static class UserAuthDetails extends AbstractAuthDetails {

		private static final long serialVersionUID = 1L;

		private final UserDTO user;

		UserAuthDetails(UserDTO user) {
			this.user = user;
		}

		@Override
		public String getFirstName() {
			return user.getFirstName();
		}

		@Override
		public String getLastName() {
			return user.getLastName();
		}

		@Override
		public String getUserId() {
			return user.getId();
		}

		@Override
		public Serializable getUserRole() {
			return user.getUserRole();
		}

		@Override
		public Serializable getTimeZone() {
			// Time zone, details and tenant code are all null for every user.
			return null;
		}

		@Override
		public Serializable getDetails() {
			return null;
		}

		@Override
		public boolean isAuthorized() {
			// Every user this provider builds counts as authorized.
			return true;
		}

		@Override
		public int getSessionTimeout() {
			return 1800;
		}

		@Override
		public String getTenantId() {
			// The tenant id is a fixed literal, not taken from the user or from the on-prem tenant
			// id set in create.
			return "sqepsng80";
		}

		@Override
		public String getTenantCode() {
			return null;
		}
	}
}
