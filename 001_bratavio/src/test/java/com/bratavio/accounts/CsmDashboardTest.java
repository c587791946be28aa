/*
 * Inserts endpoint records into the OTHER tenant's clients collection, with connection times set a
 * given number of days back, and reads the dashboard's count and status buckets for them. A second
 * test stores a licence record and checks that the licence synch answers its count. Each test
 * removes what it inserted in a finally block, so nothing leaks into other tests that read the
 * same tenant.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The console's dashboard (/v1/csm/dashboard) over a tenant's endpoints, and its licence synch (/v1/csm/license/synchlicense). */
class CsmDashboardTest extends AccountsTestSupport {

	/**
	 * Builds a clients record whose agent connected daysAgo whole days before now (86400000 ms per
	 * day); removed is written to isRemoved, and the test expects records with 1 there to be left
	 * out of the count.
	 */
	static Document client(String guid, int daysAgo, int removed) {
		return new Document("clientGuid", guid).append("clientOs", new Document()).append("clientAgent", new Document("isRemoved", removed)
				.append("endpointName", guid)
				.append("connectionTime", new Date(System.currentTimeMillis() - 86400000L * daysAgo)));
	}

	/**
	 * searchColumn is fixed at 0 and only clientFilter varies, so the buckets are compared by that
	 * filter alone.
	 */
	MockHttpServletRequestBuilder status(String filter) {
		return get("/v1/csm/dashboard/getclientstatusdata").header("Tenant-Id", OTHER).param("clientFilter", filter).param("searchColumn", "0");
	}

	@Test
	void endpointsAreCountedAndBucketedByDaysSinceTheyLastConnectedAndAnUnknownBucketIsEmpty() throws Exception {
		db(OTHER).getCollection("clients").insertMany(List.of(client("c-1", 1, 0), client("c-5", 5, 0), client("c-6", 6, 0),
				client("c-40", 40, 0), client("c-gone", 5, 1)));
		try {
			// Five records are inserted but c-gone has isRemoved 1, so the count is 4.
			assertEquals(4, call(get("/v1/csm/dashboard/count").header("Tenant-Id", OTHER)).asLong());
			JsonNode idle = call(status("3"));
			// Filter 3 is expected to hold c-5 and c-6 only, not c-1 (one day), c-40 or the
			// removed c-gone.
			assertEquals(2, idle.path("totalRecordsCount").asInt());
			// The names are sorted before joining, so the order of the answer's records does not
			// matter.
			assertEquals("c-5 c-6", idle.path("records").findValuesAsText("enm").stream().sorted().reduce((a, b) -> a + " " + b).get());
			// Filter 30 answers c-40, connected 40 days ago, as its first record; in this answer
			// the name is nested under ca.
			assertEquals("c-40", call(status("30")).path("records").path(0).path("ca").path("enm").asText());
			// 5 is not a bucket the endpoint knows, so it answers no records rather than an error.
			assertEquals(0, call(status("5")).path("totalRecordsCount").asInt());
		} finally {
			// Every inserted guid starts with c-, so this regex removes exactly the records the
			// test added.
			db(OTHER).getCollection("clients").deleteMany(new Document("clientGuid", new Document("$regex", "^c-")));
		}
	}

	@Test
	void aRefusedSynchStillAnswersTheStoredLicence() throws Exception {
		// Stores a licence with count 5 that expires 30 days from now, with an empty sandbox part
		// and a DLP count of 0.
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1)
				.append("licenceCount", 5).append("expiryDate", new Date(System.currentTimeMillis() + 86400000L * 30)))
				.append("dlpLicenceInfo", new Document("dlpLicenceCount", 0)).append("filesandboxLicenseInfo", new Document()));
		try {
			// Even when the synch is refused, the answer carries the stored count 5 under
			// gLcIf.lcCt.
			assertEquals(5, call(put("/v1/csm/license/synchlicense").header("Tenant-Id", OTHER)).path("gLcIf").path("lcCt").asInt());
		} finally {
			// Deletes every licence record of OTHER, because CsmIntegrationTest expects OTHER to
			// have no licence.
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
		}
	}
}
