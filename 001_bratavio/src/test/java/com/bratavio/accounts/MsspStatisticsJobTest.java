/*
 * Runs the statistics job twice and reads which tenant:statId pairs reached the statistics topic
 * at the bridge. The first run uses the configuration stored at startup. The test then makes sure
 * a uemstatistics tenant with its own database and user exists, saves a configuration with only
 * clients on, and clears the cached copy. The second run must then send only statIds 16 and 20 for
 * each of the two tenants. sent turns the kept events from a given index on into the compared
 * pairs.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.service.EpsStatsService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/** EpsManageStatisticsJob: each tenant's statistics through 002_stats to the statistics API, as its configuration turns them on. */
class MsspStatisticsJobTest extends AccountsTestSupport {

	@Autowired
	EpsStatsService epsStatsService;

	@Autowired
	CacheManager cacheManager;

	@Test
	void everyTenantsStatisticsGoOutAsTheStartStoredTheirConfigurationAndReportCountsNotWhileTurnedOff() throws Exception {
		// Agents report their version and OS name; clients other tests registered without them get them as an agent sends them.
		for (String field : List.of("clientAgent.clientVersion=5.0.0.1", "clientOs.osName=Windows 10", "clientOs.platformId=1")) {
			String[] nameValue = field.split("=");
			// The filter {field: null} matches documents where the field is missing or null, so
			// only clients lacking it are filled in.
			db(TENANT).getCollection("clients").updateMany(new Document(nameValue[0], null),
					new Document("$set", new Document(nameValue[0], nameValue[1])));
		}
		// The configuration the start stored from preconfig/epsstatsconfiguration.json: report counts and clients on.
		int stored = MuleTenantTest.count("epsstatistics");
		fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_EPS_STATISTICS_JOB_NAME);
		// containsAll rather than equality, since the first run may send more than these four
		// pairs.
		assertTrue(eventually(() -> sent(stored).containsAll(List.of(TENANT + ":8", OTHER + ":8", TENANT + ":16", OTHER + ":20"))));
		// The pause lets late events of the first run arrive before the next count is taken.
		Thread.sleep(1000);
		// The uemstatistics tenant is set up only once. That means a database user for stats_db,
		// its dbUsers entry with the password AES-encrypted under the crk system property, and a
		// tenantInfo entry naming stats_db and the configured cluster.
		if (db("global").getCollection("tenantInfo").countDocuments(new Document("_id", "uemstatistics")) == 0) {
			db("stats_db").runCommand(new Document("createUser", "u_stats").append("pwd", "pwstats").append("roles", List.of("dbOwner")));
			db("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_stats").append("password", encryptionFactory
					.getEncryptionService(EncryptionAlgorithm.AES).encrypt(System.getProperty("crk"), "pwstats"))
					.append("tenantId", "uemstatistics").append("onBoarded", true));
			db("global").getCollection("tenantInfo").insertOne(new Document("_id", "uemstatistics").append("dbName", "stats_db")
					.append("clusterId", mongoDBProperties.getClusterId()));
		}
		EpsStatsConfigurationDTO configuration = new EpsStatsConfigurationDTO();
		configuration.setClients(true);
		// With only clients set, statId 8 must drop out of the second run.
		epsStatsService.saveEpsStatisticsConfiguration(configuration, "uemstatistics");
		// The configuration is read through the epsStatsConf cache, so the cache is cleared for
		// the next run to see the saved one.
		cacheManager.getCache("epsStatsConf").clear();
		int before = MuleTenantTest.count("epsstatistics");
		fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_EPS_STATISTICS_JOB_NAME);
		// Exactly four new events are expected: two statIds for each of two tenants.
		assertTrue(eventually(() -> MuleTenantTest.count("epsstatistics") == before + 4));
		Thread.sleep(1000);
		List<String> sent = sent(before);
		// sort(null) orders by natural String order so the check does not depend on send order;
		// the expected list is written in that order.
		sent.sort(null);
		assertEquals(List.of(TENANT + ":16", TENANT + ":20", OTHER + ":16", OTHER + ":20"), sent);
	}

	/** tenant:statId of each statistic the statistics API took from this index on. */
	static List<String> sent(int from) {
		List<String> sent = new ArrayList<>();
		JsonNode events;
		try {
			events = kept(KAFKA, "/kafkaProducer/epsstatistics");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (int i = from; i < events.size(); i++) {
			JsonNode payload = events.get(i).path("body").path("payload");
			// statId is read with asInt, so a missing field shows as 0.
			sent.add(payload.path("tid").asText() + ":" + payload.path("statId").asInt());
		}
		return sent;
	}
}
