/*
 * Drives the two threat-hunting Quartz jobs by firing them by name, then polls the tenant's
 * ethSearch collection, the actions pushed through cs, and the job's trigger record in
 * quartz_triggers. The ETF test first adds hash attributes to the ETF server over HTTPS and then
 * saves EDR settings that point at it. The job reads those settings when it runs, so fireAndWait
 * is used whenever the settings change between runs. EDR settings are deleted after each test. The
 * retention and scan-settings tests build their searches through /v1/ethsearch/save, and the
 * retention test ages two of them by rewriting createdTs directly.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * On-prem threat hunting: the on-demand eth scan settings (/v1/ondemandethscansettings), EpsEtfHashesJob, which
 * fetches the day's hashes from the ETF server set in the EDR settings (/v1/edrsettings) into an automated
 * search sent to the endpoints, and EpsManageEthSearchesJob, which ages out automated searches.
 */
class EthSearchJobsTest extends OnpremTestSupport {

	/**
	 * MD5 is 32 hex characters and SHA1 is 40; the sha256 value fed below is MD5 twice, giving 64.
	 */
	static final String MD5 = "0123456789abcdef0123456789abcdef", SHA1 = "0123456789abcdef0123456789abcdef01234567";

	/** The EDR settings the tests save are not left to the other on-prem tests. */
	@AfterEach
	void noEdrSettings() {
		db(TENANT).getCollection("edrSettings").deleteMany(new Document());
	}

	/** Adds a hash attribute to the ETF stand-in, as its feed would have it (over the program's HTTPS defaults, which take its certificate). */
	static void feed(String type, String value, int threatLevel) {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("type", type);
		form.add("value", value);
		form.add("threat_level", String.valueOf(threatLevel));
		new RestTemplate().postForObject("https://127.0.0.1:" + ETF.getAddress().getPort() + "/attributes/add", form, String.class);
	}

	/** Saves the EDR settings with ETF on, fetching md5 and sha1 hashes of threat level 1, blocking what they find. */
	void edr(MockHttpSession session, int port, String key) throws Exception {
		// Map.of takes at most ten pairs, so the eleventh setting, enblosset, goes into a mutable
		// copy. The port is sent as a string.
		Map<String, Object> settings = new HashMap<>(Map.of("enbletfset", 1, "etfsiphn", "127.0.0.1", "etfport", String.valueOf(port),
				"etfauthkey", key, "hshTyp", List.of(3, 1), "thrLvl", 1, "act", 5, "freq", 1, "shr", 2, "smin", 50));
		settings.put("enblosset", 0);
		call(post("/v1/edrsettings/save").session(session), settings);
	}

	List<Document> automated() {
		// Automated searches are told apart only by their Automated_Search name prefix.
		return db(TENANT).getCollection("ethSearch").find(new Document("searchName", new Document("$regex", "^Automated_Search")))
				.into(new ArrayList<>());
	}

	@Test
	void theEtfJobMakesTheFeedsHashesOfTheSetTypesAndLevelAnAutomatedSearchSentToTheWindowsEndpoints() throws Exception {
		MockHttpSession session = login();
		db(TENANT).getCollection("ethSearch").deleteMany(new Document());
		feed("md5", MD5, 1);
		feed("sha1", SHA1, 1);
		// The sha256 attribute and the level-3 md5 are fed so the job can be seen to leave out a
		// type not in hshTyp and a level other than thrLvl 1.
		feed("sha256", MD5 + MD5, 1);
		feed("md5", "fedcba9876543210fedcba9876543210", 3);
		// An endpoint with platformId 0 that is not removed, as the target of the automated
		// search.
		db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", "etf-win-1").append("clientOs", new Document("platformId", 0))
				.append("clientAgent", new Document("isRemoved", 0)));
		try {
			edr(session, ETF.getAddress().getPort(), ETF_KEY);
			// Counts the actions already pushed, so that only those after the job run are
			// inspected.
			int sent = cs("action", TENANT).size();
			fire(EpsQuartzConstant.EPS_QUARTZ_ETF_HASHES_JOB_NAME);
			assertTrue(eventually(() -> automated().size() == 1));
			Map<Integer, Object> query = new HashMap<>();
			automated().get(0).getList("query", Document.class).forEach(q -> query.put(q.getInteger("queryType"), q.get("queryKey")));
			// queryType 1 holds the sha1 and 3 the md5; the sha256 and level-3 hashes are absent.
			assertEquals(Map.of(1, List.of(SHA1), 3, List.of(MD5)), query);
			JsonNode settings = call(get("/v1/ondemandethscansettings/get").session(session));
			// The run also makes the new search the one named in the on-demand scan settings.
			assertEquals(automated().get(0).getString("searchName"), settings.path("snm").asText());
			assertTrue(eventually(() -> csActions().size() > sent));
			String action = csActions().subList(sent, csActions().size()).toString();
			assertTrue(action.contains("etf-win-1") && action.contains(SHA1), action);

			// The cron follows the saved shr 2 and smin 50: second 0, minute 50, hour 2, every
			// day.
			assertEquals("0 50 2 ? * * *", trigger().getString("cronExpression"));

			// a key the ETF server refuses fetches nothing; an ETF server that cannot be reached moves the job an hour on and alerts
			edr(session, ETF.getAddress().getPort(), "wrong-key");
			// A refused key must leave no new search. Waiting for the run to end keeps it from
			// reading the settings saved next.
			fireAndWait(EpsQuartzConstant.EPS_QUARTZ_ETF_HASHES_JOB_NAME);
			edr(session, freePort(), ETF_KEY);
			fireAndWait(EpsQuartzConstant.EPS_QUARTZ_ETF_HASHES_JOB_NAME);
			// The unreachable server leaves exactly one notification with this header.
			assertTrue(eventually(() -> db(TENANT).getCollection("notification").countDocuments(new Document("messageHeader", "msg-notif-misp-unreachable")) == 1));
			long inAnHour = trigger().getDate("nextFireTime").getTime() - System.currentTimeMillis();
			// The next fire time must lie between 3,500,000 ms (58 min 20 s) and 3,600,000 ms (one
			// hour) from now.
			assertTrue(inAnHour > 3500000L && inAnHour <= 3600000L, String.valueOf(inAnHour));
			// Neither failed run made a second automated search.
			assertEquals(1, automated().size());
		} finally {
			db(TENANT).getCollection("clients").deleteMany(new Document("clientGuid", "etf-win-1"));
		}
	}

	/** Fires the job and waits until that run has ended, so that the next settings are not read by it. */
	static void fireAndWait(String job) throws Exception {
		// The listener counts this latch down when any run of the job finishes.
		CountDownLatch done = new CountDownLatch(1);
		JobListenerSupport listener = new JobListenerSupport() {
			public String getName() {
				return "wait-" + job;
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				done.countDown();
			}
		};
		// Every scheduler in the JVM gets the listener, matched on the job's name in the default
		// group, because any of them may hold the job.
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			scheduler.getListenerManager().addJobListener(listener, KeyMatcher.keyEquals(new JobKey(job)));
		}
		fire(job);
		// The result of await is ignored, so after 10 seconds the method goes on and removes the
		// listener either way.
		done.await(10, TimeUnit.SECONDS);
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			scheduler.getListenerManager().removeJobListener(listener.getName());
		}
	}

	Document trigger() {
		return db("global").getCollection("quartz_triggers").find(new Document("keyName", "EpsEtfHashesTrigger")).first();
	}

	/**
	 * Wraps the checked exception so that this method can be called inside the eventually lambdas.
	 */
	List<JsonNode> csActions() {
		try {
			return cs("action", TENANT);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Saves a search with one md5 query and returns its id. The retention test below shows type 2
	 * searches being aged out and type 1 searches kept.
	 */
	String search(MockHttpSession session, String name, int type, int action) throws Exception {
		return call(post("/v1/ethsearch/save").session(session), Map.of("snm", name, "desc", "d", "act", action, "srchmd", 1,
				"srchtyp", type, "query", List.of(Map.of("qtyp", 3, "qkey", List.of(MD5))))).path("id").asText();
	}

	@Test
	void theRetentionJobDeletesOnlyAutomatedSearchesOlderThanTheRetention() throws Exception {
		MockHttpSession session = login();
		db(TENANT).getCollection("ethSearch").deleteMany(new Document());
		// Forty days back, 40 × 86,400,000 ms. Only the two searches rewritten with this date are
		// old.
		Date old = new Date(System.currentTimeMillis() - 40 * 86400000L);
		for (String id : List.of(search(session, "Old automated", 2, 1), search(session, "Old manual", 1, 1))) {
			db(TENANT).getCollection("ethSearch").updateOne(new Document("_id", new org.bson.types.ObjectId(id)),
					new Document("$set", new Document("createdTs", old)));
		}
		search(session, "New automated", 2, 1);
		fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_ETH_SEARCH_JOB_NAME);
		// Of the three searches, only the old one of type 2 is deleted.
		assertTrue(eventually(() -> db(TENANT).getCollection("ethSearch").countDocuments() == 2));
		List<String> left = db(TENANT).getCollection("ethSearch").distinct("searchName", String.class).into(new ArrayList<>());
		// distinct gives no set order, so the names are sorted before comparing.
		assertEquals(List.of("New automated", "Old manual"), left.stream().sorted().toList());
	}

	@Test
	void scanSettingsTakeASavedSearchAndABlockingOneExpiresAfterTheSetDays() throws Exception {
		MockHttpSession session = login();
		// A type 1 search with action 5, the one the scan settings take as blocking.
		String block = search(session, "Block run", 1, 5);
		call(post("/v1/ondemandethscansettings/update").session(session), Map.of("id", block));
		long first = call(get("/v1/ondemandethscansettings/get").session(session)).path("qid").asLong();
		// Saving the same search again raises its queryId by exactly one.
		call(post("/v1/ondemandethscansettings/update").session(session), Map.of("id", block));
		JsonNode settings = call(get("/v1/ondemandethscansettings/get").session(session));
		assertEquals(List.of("Block run", first + 1), List.of(settings.path("snm").asText(), settings.path("qid").asLong()));
		Document saved = db(TENANT).getCollection("ethSearch").find(new Document("searchName", "Block run")).first();
		// The expiry lies exactly 30 days, 2,592,000,000 ms, after the scan date.
		assertEquals(List.of(first + 1, 30L * 86400000L), List.of(saved.getLong("queryId"),
				saved.getDate("expiryDate").getTime() - saved.getDate("scanDate").getTime()));
		// An id with no search behind it is refused with 40003.
		assertEquals(40003, error(call(post("/v1/ondemandethscansettings/update").session(session), Map.of("id", "5f0000000000000000000000"))));
	}
}
