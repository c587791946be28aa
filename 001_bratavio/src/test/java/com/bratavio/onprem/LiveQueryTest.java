/*
 * Checks that saving EDR settings makes requests under /v1/lquery/ go on to the live-query server
 * at the saved host and port, with its answers and errors passed back unchanged. enabled() stores
 * the product GUID, signs in and saves the settings; the save creates an environment on that
 * server whose tid is the GUID. After each test the saved settings are deleted, so each test saves
 * its own server's settings first.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.stubs.livequery.LiveQueryStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * LiveQueryController passing the console's /v1/lquery/<path> requests on to the live-query server of the saved
 * EDR settings (EDRSettingsController), whose save opens a session there and creates the tenant's environment.
 */
class LiveQueryTest extends OnpremTestSupport {

	/**
	 * The GUID written here is the one expected later as the environment's tid; osport is the port
	 * of the given server.
	 */
	MockHttpSession enabled(HttpServer server) throws Exception {
		db("global").getCollection("customer").updateOne(new Document("tenantId", TENANT),
				new Document("$set", new Document("epsRPProductGUID", "rp-guid-1")));
		MockHttpSession session = login();
		call(post("/v1/edrsettings/save").session(session), Map.of("enblosset", 1, "ossiphn", "127.0.0.1",
				"osport", String.valueOf(server.getAddress().getPort()), "freq", 1, "shr", 3, "smin", 15));
		return session;
	}

	/**
	 * Clears the saved settings so that one test's server address does not carry over to the next
	 * test.
	 */
	@AfterEach
	void noSettings() {
		db(TENANT).getCollection("edrSettings").deleteMany(new Document());
	}

	@Test
	void aLiveQueryGoesToTheServerOfTheSavedSettingsAndItsAnswerComesBack() throws Exception {
		MockHttpSession session = enabled(LIVE_QUERY);
		// Reads what the live-query server recorded at that path; the last environment created
		// belongs to this tenant.
		JsonNode environments = kept(LIVE_QUERY, "/livequery/api/v1/environments");
		assertEquals("rp-guid-1", environments.path(environments.size() - 1).path("tid").asText());

		// The results come back one per host, in the order the hosts were sent.
		JsonNode query = call(post("/v1/lquery/livequery/api/v1/queries").session(session),
				Map.of("query", "select name from processes", "hosts", List.of("win-1", "win-2")));
		assertEquals("win-1,win-2", query.path("results").path(0).path("host").asText() + "," + query.path("results").path(1).path("host").asText());
		String path = "/v1/lquery/livequery/api/v1/queries/" + query.path("id").asText();
		assertEquals("select name from processes", call(get(path).session(session)).path("query").asText());
		// After the delete, the same GET below gets the server's 404.
		call(delete(path).session(session));
		// the server's 404 comes back as such, with its error
		mvc.perform(get(path).session(session)).andExpect(status().isNotFound())
				.andExpect(content().json("{\"error\": \"no queries/" + query.path("id").asText() + "\"}"));
	}

	@Test
	void aLiveQueryServerWhoseCertificateIsNotTrustedIsNotAsked() throws Exception {
		// A second server, which the test expects the console not to trust, so no query should
		// reach it.
		HttpServer untrusted = LiveQueryStandIn.start(0, null);
		try {
			MockHttpSession session = enabled(untrusted);
			// The console answers with its live-query error code instead of the server's response.
			assertEquals(EPSError.QH_ERROR_LIVE_QUERY_EXCEPTION.getErrorCode(), error(call(post("/v1/lquery/livequery/api/v1/queries")
					.session(session), Map.of("query", "select name from processes", "hosts", List.of("win-1")))));
		} finally {
			// Stopped in finally so the server is shut down even when the assertion fails.
			untrusted.stop(0);
		}
	}
}
