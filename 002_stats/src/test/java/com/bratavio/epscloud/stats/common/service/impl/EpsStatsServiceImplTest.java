/*
 * Sends statistics payloads through EpsStatsServiceImpl and checks what lands in stats_db. The
 * multi-tenant driver reaches stats_db through the tenant "uemstatistics". Config starts a
 * MongoServer and, before the template factory is built, sets the admin credentials and a random
 * crk key as system properties. @BeforeAll then creates the stats_db user, stores its
 * AES-encrypted password under crk, maps the tenant to stats_db, and saves a configuration with
 * every boolean feature on. Tests send payloads through send() and read the stored documents back
 * with the admin client through stored() and one(). Tests use separate tid values ("acme", "beta",
 * "gamma" or none), so documents in the shared database do not mix.
 */
package com.bratavio.epscloud.stats.common.service.impl;

import static com.bratavio.epscloud.stats.common.constant.EnumStatisticsId.*;
import static com.mongodb.client.model.Filters.eq;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bratavio.epscloud.stats.common.constant.EnumStatisticsId;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.service.EpsStatsService;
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
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * Statistics payloads through EpsStatsServiceImpl into the statistics database, which the driver
 * reaches like a tenant's: the statistics DB id is listed in tenantInfo with its own db user.
 */
@SpringBootTest(classes = EpsStatsServiceImplTest.Config.class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class EpsStatsServiceImplTest {

	/**
	 * Mongo auto-configuration is excluded, so the only Mongo beans are the ones built here; the
	 * scan adds the stats services and repositories plus the crypto and validator beans they need.
	 */
	@Configuration
	@EnableAutoConfiguration(exclude = { MongoAutoConfiguration.class, MongoDataAutoConfiguration.class })
	@EnableMongoRepositories("com.bratavio.epscloud.stats")
	@ComponentScan({ "com.bratavio.epscloud.stats", "com.bratavio.platform.crypto", "com.bratavio.platform.validator" })
	@Import({ TenantInfoCache.class, MongoDriverApplicationContextAware.class })
	static class Config {

		// mongoDBProperties takes this bean as a parameter, so these system properties are set
		// before any bean that needs the admin login or the crk key is built; destroyMethod stops
		// the server with the context.
		@Bean(destroyMethod = "shutdown")
		MongoServer mongoServer() {
			System.setProperty("mongo.standin.admin.user", "root");
			System.setProperty("mongo.standin.admin.password", "rootpw");
			byte[] key = new byte[32];
			new SecureRandom().nextBytes(key);
			// A fresh random 32-byte key, Base64-encoded, serves as crk; @BeforeAll encrypts the
			// db user's password with the same property, so both sides always use one key.
			System.setProperty("crk", Base64.getEncoder().encodeToString(key));
			// Port 0 lets the server pick a free port, which mongoDBProperties reads back from
			// getLocalAddress.
			return MongoStandIn.start(0);
		}

		@Bean
		MongoDBProperties mongoDBProperties(MongoServer mongoServer) {
			MongoDBProperties properties = new MongoDBProperties();
			properties.setHost("127.0.0.1");
			properties.setPort(mongoServer.getLocalAddress().getPort());
			// These must match the admin user and password set as system properties in
			// mongoServer.
			properties.setAdminUsername("root");
			properties.setAdminPassword("rootpw");
			// The global database and cluster id c1 must match the tenantInfo entry written in
			// @BeforeAll, or the driver cannot resolve stats_db.
			properties.setGlobalDb("global");
			properties.setClusterId("c1");
			return properties;
		}

		/** As EpsCloudApiApplication makes it. */
		@Bean
		MultiTenantMongoTemplate mongoTemplate(MongoDBProperties properties, EncryptionFactory encryptionFactory,
				TenantInfoCache tenantInfoCache) throws QHPlatformException {
			// The factory gets the encryption factory and tenant cache, which lets it find a
			// tenant's database and db user from tenantInfo and dbUsers.
			MultiTenantMongoDbFactory factory = MultiTenantMongoDbFactory.getInstance(properties,
					new TenantIdentifierResolverImpl(), encryptionFactory, tenantInfoCache);
			return new MultiTenantMongoTemplate(factory,
					new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext()),
					new TenantIdentifierResolverImpl(), tenantInfoCache);
		}
	}

	@Autowired
	EpsStatsService epsStatsService;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	CacheManager cacheManager;

	MongoClient admin;

	/**
	 * One instance serves the whole class (PER_CLASS lifecycle), so a test that changes a flag
	 * must restore and save it again.
	 */
	EpsStatsConfigurationDTO configuration = new EpsStatsConfigurationDTO();

	/** The statistics DB "uemstatistics" is the tenant of database stats_db; all statistics are on. */
	@BeforeAll
	void statisticsDbAndConfiguration() throws Exception {
		admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties);
		// Creates the db user that owns stats_db; its password must equal the one encrypted into
		// dbUsers below.
		admin.getDatabase("stats_db").runCommand(new Document("createUser", "u_stats").append("pwd", "pw")
				.append("roles", List.of("dbOwner")));
		// The dbUsers row links u_stats to tenant uemstatistics, with the password AES-encrypted
		// under the crk key.
		admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_stats")
				.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
						.encrypt(System.getProperty("crk"), "pw"))
				.append("tenantId", "uemstatistics").append("onBoarded", true));
		// tenantInfo maps the statistics tenant id to stats_db on cluster c1.
		admin.getDatabase("global").getCollection("tenantInfo")
				.insertOne(new Document("_id", "uemstatistics").append("dbName", "stats_db").append("clusterId", "c1"));
		// Every public method whose name starts with "set" and whose first parameter is primitive
		// boolean is called with true, so each feature flag is enabled without naming it.
		for (Method setter : EpsStatsConfigurationDTO.class.getMethods()) {
			if (setter.getName().startsWith("set") && setter.getParameterTypes()[0] == boolean.class) {
				setter.invoke(configuration, true);
			}
		}
		// Fifteen-minute buckets, which the per-client report counts are grouped into.
		configuration.setReportTimeInterval(15);
		saveConfiguration();
	}

	@AfterAll
	void close() {
		admin.close();
	}

	/** Sends one payload, written with ' for ", as the statistics API hands it over. */
	void send(EnumStatisticsId id, String tenant, String fields) {
		// fields must start with a comma; every apostrophe becomes a double quote, so values
		// cannot contain one. Example: USER_COUNT_PER_TENANT, "acme", ",'cnt':12" gives
		// {"statId":<its id>,"tid":"acme","cnt":12}.
		epsStatsService.handleEpsStatistics(("{'statId':" + id.getStatisticsId() + ",'tid':'" + tenant + "'" + fields
				+ "}").replace('\'', '"'));
	}

	static long at(String time) {
		// Gives a UTC time of day on one fixed day in epoch milliseconds, the form the payloads'
		// dt fields carry.
		return Instant.parse("2024-03-05T" + time + "Z").toEpochMilli();
	}

	List<Document> stored(String collection, String tenant) {
		MongoDatabase stats = admin.getDatabase("stats_db");
		// eq("tid", null) also matches documents that lack tid, which the no-tenant checks rely
		// on.
		return stats.getCollection(collection).find(eq("tid", tenant)).into(new ArrayList<>());
	}

	Document one(String collection, String tenant) {
		List<Document> documents = stored(collection, tenant);
		// Fails unless exactly one document matches, with the collection name as the message.
		assertEquals(1, documents.size(), collection);
		return documents.get(0);
	}

	@Test
	void perTenantCountsAreGatheredIntoTheStatisticsDb() {
		// cnt is expected back as an Integer and uacnt as a Long, and the version count "7" stays
		// a string; List.equals compares types too, so 2 and 2L differ.
		send(CLIENT_COMMON_STATS_PER_TENANT, "acme", ",'cnt':7,'vercnt':{'3_1':'7'},'uacnt':2");
		// This action at 10:47:12 and the next at 10:05:00 share an hour, so they merge into one
		// document with cnt 2 dated 10:00.
		send(CLIENT_ACTION_COMMAND_PER_TENANT_PER_HOUR, "acme", ",'actId':4,'dt':" + at("10:47:12"));
		send(CLIENT_ACTION_COMMAND_PER_TENANT_PER_HOUR, "acme", ",'actId':4,'dt':" + at("10:05:00"));
		// Per-pid counts become platform fields: pid 1 gives win 3, pid 3 gives mac 1, and linux
		// defaults to 0.
		send(PACKAGER_COUNT_PER_TENANT, "acme", ",'act':0,'pcnt':[{'pid':1,'cnt':3},{'pid':3,'cnt':1}]");
		send(DOWNLOADS_COUNT_PER_HOUR_PER_TENANT, "acme", ",'ptp':1,'sz':2.5,'dt':" + at("10:47:12"));
		// The 01:00 and 23:00 syncs fall on one day and add up to cnt 5 in a document dated
		// midnight.
		send(LICENSE_SYNC_COUNT_PER_TENANT, "acme", ",'cnt':2,'dt':" + at("01:00:00"));
		send(LICENSE_SYNC_COUNT_PER_TENANT, "acme", ",'cnt':3,'dt':" + at("23:00:00"));
		send(EXPORT_PER_DAY_PER_MODULE_PER_TENANT, "acme", ",'mid':50,'dt':" + at("10:47:12"));
		// Only the name is stored; the fc field is dropped, as the assertNull below shows.
		send(APPCTRL_CUSTOM_SIGNATURES_PER_TENANT, "acme", ",'custapp':{'nm':'tool.exe','fc':'AAAA'}");
		// The 08:00 and 20:00 reports fall on one day and count as cnt 2.
		send(MSSP_STATS_PER_DAY, "acme", ",'mid':3,'dt':" + at("08:00:00"));
		send(MSSP_STATS_PER_DAY, "acme", ",'mid':3,'dt':" + at("20:00:00"));
		send(ADMIN_SETTINGS_PER_TENANT, "acme", ",'sett':[{'actn':1,'dy':30}]");
		send(EMAIL_SENT_PER_HOUR_PER_TENANT, "acme", ",'efor':2,'cntat':true,'dt':" + at("10:47:12"));
		send(REPORTS_COUNT_PER_TENANT, "acme", ",'vs':4,'fw':2");
		send(USER_COUNT_PER_TENANT, "acme", ",'cnt':12");
		send(POLICIES_CREATED_COUNT_PER_TENANT, "acme", ",'cnt':5");
		// ptp 9 is counted as dccfg 1.
		send(TOOLS_DOWNLOAD_STATS_PER_TENANT, "acme", ",'ptp':9");
		send(ONBOARDING_STATS, "acme", ",'dt':" + at("09:00:00"));

		Document common = one("eps_client_common_stats", "acme");
		assertEquals(List.of(7, 2L, "7"), List.of(common.get("cnt"), common.get("uacnt"),
				common.get("vercnt", Document.class).get("3_1")));
		Document actions = one("eps_clnt_act_count", "acme");
		assertEquals(List.of(4, 2, new Date(at("10:00:00"))),
				List.of(actions.get("actId"), actions.get("cnt"), actions.get("dt")));
		Document packagers = one("eps_deployment_packager_cnt", "acme");
		assertEquals(List.of(3, 1, 0), List.of(packagers.get("win"), packagers.get("mac"), packagers.get("linux")));
		Document downloads = one("eps_deployment_downloads_per_hr_per_Tnt", "acme");
		// ptp 1 becomes a wave32 count of 1 beside the size 2.5.
		assertEquals(List.of(1, 2.5), List.of(downloads.get("wave32"), downloads.get("sz")));
		Document licence = one("eps_license_sync_failure_count", "acme");
		assertEquals(List.of(5, new Date(at("00:00:00"))),
				List.of(licence.get("cnt"), licence.get("dt")));
		assertEquals(List.of(50, 1), List.of(one("eps_export", "acme").get("mid"), one("eps_export", "acme").get("cnt")));
		Document application = one("eps_app_signatures", "acme").get("custapp", Document.class);
		assertEquals("tool.exe", application.get("nm"));
		assertNull(application.get("fc"));
		assertEquals(2, one("eps_mssp", "acme").get("cnt"));
		assertEquals(30, one("eps_adminsettings", "acme").getList("sett", Document.class).get(0).get("dy"));
		// The boolean cntat is stored as the number 1.
		assertEquals(List.of(1, 2), List.of(one("eps_email", "acme").get("cntat"), one("eps_email", "acme").get("efor")));
		// The report counts come back as Longs, and dlp, which was not sent, is stored as 0.
		assertEquals(List.of(4L, 2L, 0L), List.of(one("eps_reports_cnt_per_tnt", "acme").get("vs"),
				one("eps_reports_cnt_per_tnt", "acme").get("fw"), one("eps_reports_cnt_per_tnt", "acme").get("dlp")));
		assertEquals(12, one("eps_user_cnt_per_tnt", "acme").get("ucnt"));
		assertEquals(5, one("eps_policy_cnt_per_tnt", "acme").get("cnt"));
		assertEquals(1, one("eps_tools_download_per_tnt", "acme").get("dccfg"));
		assertEquals(new Date(at("09:00:00")), one("eps_onboarding", "acme").get("dt"));
	}

	@Test
	void countsAddUpInTheirBucketsAndDeletesSubtract() {
		// act 0 adds and act 1 subtracts: win 5 - 2 = 3 and sz 7.5 - 2.5 = 5.0.
		send(PACKAGER_COUNT_PER_TENANT, "beta", ",'act':0,'sz':7.5,'pcnt':[{'pid':1,'cnt':5}]");
		send(PACKAGER_COUNT_PER_TENANT, "beta", ",'act':1,'sz':2.5,'pcnt':[{'pid':1,'cnt':2}]");
		assertEquals(List.of(3, 5.0), List.of(one("eps_deployment_packager_cnt", "beta").get("win"),
				one("eps_deployment_packager_cnt", "beta").get("sz")));

		// actId 0 adds 3 and actId 1 subtracts 1 within the same hour, leaving cnt 2.
		send(CLIENT_REGISTRATION_PER_HOUR, "beta", ",'actId':0,'cnt':3,'dt':" + at("10:47:12"));
		send(CLIENT_REGISTRATION_PER_HOUR, "beta", ",'actId':1,'cnt':1,'dt':" + at("10:05:00"));
		assertEquals(2, one("eps_clnt_reg", "beta").get("cnt"));

		// The configured report time interval is 15 minutes.
		send(REPORTS_COUNT_PER_CLIENT, "beta", ",'cid':'c1','vs':1,'dt':" + at("10:47:12"));
		send(REPORTS_COUNT_PER_CLIENT, "beta", ",'cid':'c1','vs':2,'dt':" + at("10:50:00"));
		send(REPORTS_COUNT_PER_CLIENT, "beta", ",'cid':'c1','vs':1,'dt':" + at("10:31:00"));
		// 10:47:12 and 10:50:00 fall in the 10:45 bucket and add to 1 + 2 = 3; 10:31:00 falls in
		// the 10:30 bucket with 1.
		assertEquals(List.of(List.of(new Date(at("10:30:00")), 1L), List.of(new Date(at("10:45:00")), 3L)),
				countsByDate("eps_reports_cnt_per_clnt", "vs"));

		send(USER_MODIFY_COUNT_PER_HOUR_PER_TENANT, "beta", ",'dt':" + at("10:47:12"));
		send(USER_MODIFY_COUNT_PER_HOUR_PER_TENANT, "beta", ",'dt':" + at("10:05:00"));
		send(USER_MODIFY_COUNT_PER_HOUR_PER_TENANT, "beta", ",'dt':" + at("11:10:00"));
		// Hourly buckets: 10:47:12 and 10:05:00 count 2 in the 10:00 bucket, and 11:10:00 counts 1
		// in the 11:00 bucket; here the counts are Integers.
		assertEquals(List.of(List.of(new Date(at("10:00:00")), 2), List.of(new Date(at("11:00:00")), 1)),
				countsByDate("eps_user_modify_cnt_per_hr", "umcnt"));
	}

	/** [date, count] of each of beta's documents, by date. */
	List<List<Object>> countsByDate(String collection, String countKey) {
		List<List<Object>> counts = new ArrayList<>();
		// Sorting by dt makes the result independent of the order documents are stored in; the
		// tenant is always beta.
		stored(collection, "beta").stream().sorted(Comparator.comparing(d -> d.getDate("dt")))
				.forEach(d -> counts.add(List.of(d.get("dt"), d.get(countKey))));
		return counts;
	}

	@Test
	void payloadsWithoutTenantOfAnotherTypeOrOfADisabledFeatureStoreNothing() {
		// Neither raw payload carries tid; stored(..., null) also matches documents without tid,
		// so an empty list shows nothing was written.
		epsStatsService.handleEpsStatistics("{\"statId\":4,\"mid\":50,\"dt\":" + at("10:47:12") + "}");
		epsStatsService.handleEpsStatistics("{\"statId\":23,\"mid\":3,\"dt\":" + at("10:47:12") + "}");
		assertEquals(List.of(), stored("eps_export", null));
		assertEquals(List.of(), stored("eps_mssp", null));

		// ptp 1 stores nothing for tool downloads, unlike ptp 9 in the acme test.
		send(TOOLS_DOWNLOAD_STATS_PER_TENANT, "gamma", ",'ptp':1");
		assertEquals(List.of(), stored("eps_tools_download_per_tnt", "gamma"));

		// Turns the MSSP feature off and saves it; the finally block turns it back on, because the
		// configuration and its cached copy are shared with the other tests.
		configuration.setMssp(false);
		saveConfiguration();
		try {
			send(MSSP_STATS_PER_DAY, "gamma", ",'mid':3,'dt':" + at("10:47:12"));
			assertEquals(List.of(), stored("eps_mssp", "gamma"));
		} finally {
			configuration.setMssp(true);
			saveConfiguration();
		}
	}

	/** Saves the configuration and drops the cached one, which is what the statistics read. */
	void saveConfiguration() {
		epsStatsService.saveEpsStatisticsConfiguration(configuration, "uemstatistics");
		// Without clearing, the next payload would still see the previous flags.
		cacheManager.getCache("epsStatsConf").clear();
	}
}
