/*
 * Writes the global whitelist config and address list straight into the database. It then posts
 * heartbeat changes from chosen remote addresses and reads the tenant's adminsettings record with
 * action 8 to see whether each change was applied. whitelist must run first in each heartbeat test
 * because it replaces both global records. The last test onboards the on-prem tenant and looks up
 * its clients by MAC, with and without the tenant's product key.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** WhitelistedIPController (/v1/whitelistedapi), gated by the whitelistedIPconfig status and the stored address list. */
class WhitelistedApiTest extends AccountsTestSupport {

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	TenantOnBoardingEpsService tenantService;

	/**
	 * Replaces the single config record and the single address list, so each test starts from one
	 * known status and exactly two listed addresses.
	 */
	void whitelist(boolean enabled) {
		db("global").getCollection("wconfig").deleteMany(new Document());
		db("global").getCollection("wconfig").insertOne(new Document("status", enabled));
		db("global").getCollection("iplist").deleteMany(new Document());
		db("global").getCollection("iplist").insertOne(new Document("ipList", List.of("10.0.0.9", "127.0.0.1")));
	}

	/**
	 * The with(...) post-processor sets the servlet request's remote address, which is the address
	 * the whitelist is checked against here.
	 */
	MockHttpServletRequestBuilder heartbeat(int minutes, String from) {
		return post("/v1/whitelistedapi/setHeartbeatInterval").param("tenantId", TENANT)
				.param("heartbeatInterval", String.valueOf(minutes)).with(request -> {
					request.setRemoteAddr(from);
					return request;
				});
	}

	/**
	 * Reads the updatedTs of the heartbeat record. first() is null when no action-8 record exists,
	 * so the tests rely on the fixture tenant having one.
	 */
	Date heartbeatUpdated() {
		return db(TENANT).getCollection("adminsettings").find(new Document("action", 8)).first().getDate("updatedTs");
	}

	@Test
	void aListedAddressSetsATenantsHeartbeatWithinItsLicenceAndOthersAreRefused() throws Exception {
		whitelist(true);
		Date before = heartbeatUpdated();
		// A listed address gets an empty body, and the record's timestamp moves forward.
		assertNull(call(heartbeat(15, "127.0.0.1")));
		assertTrue(heartbeatUpdated().after(before));
		assertEquals(15, db(TENANT).getCollection("adminsettings").find(new Document("action", 8)).first().getInteger("minutes"));
		// A different interval, 20, is refused with 40007 even though the address is listed.
		assertEquals(40007, error(call(heartbeat(20, "127.0.0.1"))));
		assertEquals(40090, error(call(heartbeat(15, "10.9.9.9"))));
		whitelist(false);
		// With the config status set to false, even a listed address is refused.
		assertEquals(40090, error(call(heartbeat(15, "127.0.0.1"))));
	}

	@Test
	void withoutAStoredConfigOrAddressListEveryAddressIsRefused() throws Exception {
		// Starts enabled with the address listed, then removes the list, then the config, checking
		// that each absence alone leads to 40090.
		whitelist(true);
		db("global").getCollection("iplist").deleteMany(new Document());
		assertEquals(40090, error(call(heartbeat(15, "127.0.0.1"))));
		db("global").getCollection("wconfig").deleteMany(new Document());
		assertEquals(40090, error(call(heartbeat(15, "127.0.0.1"))));
	}

	JsonNode macInfo(String mac, String productKey) throws Exception {
		// No as(...) here: the request carries only the productKey header and no signed-in
		// session.
		return call(get("/v1/whitelistedapi/getClientDataByMACInfo").param("macId", mac).header("productKey", productKey));
	}

	@Test
	void theOnPremTenantsClientIsFoundByAnyOfItsMacsWithTheProductKeyOnly() throws Exception {
		String onPrem = epsProperties.getOnPremTenantId();
		onboard(onPrem, "ONPR80", "admin@onprem.test");
		String productKey = tenantService.getTenant(onPrem).getProductKey();
		// One client has only macID1 and the other only macID2, so the lookup must search more
		// than one MAC field. The second client has no clientOs.
		db(onPrem).getCollection("clients").insertMany(List.of(
				Document.parse("{clientGuid: 'mac-1', clientAgent: {endpointName: 'WS-ONE', clientVersion: '8.0.0.0',"
						+ " ipAddressFromClient: '10.1.1.5', macID1: '0A:11:22:33:44:01', isRemoved: 0}, clientOs: {osName: 'Windows 11', osVersion: '10.0'}}"),
				Document.parse("{clientGuid: 'mac-2', clientAgent: {endpointName: 'WS-TWO', clientVersion: '8.0.0.0',"
						+ " ipAddressFromClient: '10.1.1.6', macID2: '0A:11:22:33:44:02', isRemoved: 0}}")));
		// The first MAC is sent in lower case against an upper-case stored value, so matching
		// ignores case.
		JsonNode first = macInfo("0a:11:22:33:44:01", productKey), second = macInfo("0A:11:22:33:44:02", productKey);
		// An empty errorCode marks a hit, and the second client's osName is empty because it has
		// no clientOs.
		assertEquals(List.of("WS-ONE", "10.1.1.5", "Windows 11", "", "WS-TWO", ""), List.of(first.path("epname").asText(),
				first.path("epipaddress").asText(), first.path("osName").asText(), first.path("errorCode").asText(),
				second.path("epname").asText(), second.path("osName").asText()));
		// An unknown MAC gives errorCode 404 inside the body, not an HTTP error.
		assertEquals("404", macInfo("0A:00:00:00:00:00", productKey).path("errorCode").asText());
		// A wrong key is refused with HTTP 401 and the plain text Unauthorized request.
		mvc.perform(get("/v1/whitelistedapi/getClientDataByMACInfo").param("macId", "0a:11:22:33:44:01").header("productKey", "PK-WRONG"))
				.andExpect(status().isUnauthorized()).andExpect(content().string("Unauthorized request"));
	}
}
