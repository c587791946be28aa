/*
 * Reads each of the tenant's single-record settings, changes one field and reads it back, so every
 * setting is checked by a round trip through its own endpoints rather than by looking at storage.
 * The P2P test also compares an entry count taken around its updates: one real status change must
 * add exactly one entry, while a repeat of the same status or a body without a status must add
 * none.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The tenant's single-record settings: asset management (/v1/assetsettings), client installation path
 * (/v1/clientinstallationpath), browser extension (/v1/config/seqriteextensionsettings) and P2P
 * (/v1/p2pconfig, whose change is sent to the endpoints through the communication server).
 */
class ConfigSettingsTest extends AccountsTestSupport {

	@Test
	void assetInstallationPathAndBrowserExtensionSettingsAreSavedAndReadBack() throws Exception {
		// The update needs the id of the existing record, so the record is read first rather than
		// an id being invented.
		String asset = call(as(ADMIN, get("/v1/assetsettings/get"))).path("id").asText();
		call(as(ADMIN, put("/v1/assetsettings/update")), Map.of("id", asset, "osProductKey", 1));
		// The whole installation-path record is converted to a map and sent back, so the put
		// carries every field it read and only installationPath differs.
		Map<String, Object> path = JSON.convertValue(call(as(ADMIN, get("/v1/clientinstallationpath/getinstallationpath"))), Map.class);
		path.put("installationPath", "D:\\EPS");
		call(as(ADMIN, put("/v1/clientinstallationpath")), path);
		String extension = call(as(ADMIN, get("/v1/config/seqriteextensionsettings/getsetting"))).path("id").asText();
		call(as(ADMIN, post("/v1/config/seqriteextensionsettings/savesetting")), Map.of("id", extension, "ise", 1, "pse", 1));
		// Each value is read again through its get endpoint, so the assertion covers what was
		// stored rather than what the updates answered; the list order pairs osProductKey,
		// installationPath, ise and pse.
		assertEquals(List.of(1, "D:\\EPS", 1, 1), List.of(call(as(ADMIN, get("/v1/assetsettings/get"))).path("osProductKey").asInt(),
				call(as(ADMIN, get("/v1/clientinstallationpath/getinstallationpath"))).path("installationPath").asText(),
				call(as(ADMIN, get("/v1/config/seqriteextensionsettings/getsetting"))).path("ise").asInt(),
				call(as(ADMIN, get("/v1/config/seqriteextensionsettings/getsetting"))).path("pse").asInt()));
	}

	@Test
	void aP2PStatusChangeIsSentToTheEndpointsAndAnUnchangedOrMissingStatusIsNot() throws Exception {
		// The baseline is taken before any update, so later checks compare against it rather than
		// against an absolute count.
		int sent = cs("action", TENANT).size();
		call(as(ADMIN, post("/v1/p2pconfig/updatep2pconfig")), Map.of("p2pStatus", "ENABLED"));
		assertEquals("ENABLED", call(as(ADMIN, get("/v1/p2pconfig/getp2pconfig"))).path("p2pStatus").asText());
		assertEquals(sent + 1, cs("action", TENANT).size());
		// Sending ENABLED a second time answers 0 and, as the last check shows, adds no entry.
		assertEquals(0, call(as(ADMIN, post("/v1/p2pconfig/updatep2pconfig")), Map.of("p2pStatus", "ENABLED")).asLong());
		// An empty body has no p2pStatus and is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, post("/v1/p2pconfig/updatep2pconfig")), Map.of())));
		// Still one above the baseline: neither the repeated status nor the refused request added
		// anything.
		assertEquals(sent + 1, cs("action", TENANT).size());
	}
}
