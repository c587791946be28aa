/*
 * Checks that each report kind an endpoint uploads through PUT /v1/reports/ comes back from its
 * own controller's listing, count, detail or export endpoints. Each test first seeds client
 * documents, because lookups and the ENDPOINT_NAME filters match the seeded "PC-" + guid name. The
 * asset test needs a whole first inventory before later partial ones yield change rows. The tuneup
 * and host integrity test works in a tenant it onboards itself, so only its three endpoints are
 * counted. The helpers records and ofOwnTenant post a filter list for page 0 of size 100 and
 * return only the "records" array.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * Report kinds an endpoint sends beside virus scans (wifi, DDoS, port scan, device control, Google access,
 * file activity, threat hunting, data at rest, on-demand application control, asset inventory), each listed
 * by its controller; tuneup and host integrity read from the endpoints' state; devices a policy excludes from
 * device control.
 */
class ReportsEndpointKindsTest extends AccountsTestSupport {

	/**
	 * Used only to clear the "localization" cache after new labels are written, so the CSV export
	 * reads those labels rather than entries cached by earlier calls.
	 */
	@Autowired
	CacheManager caches;

	/**
	 * Gives the endpoint the name "PC-" + guid; the ENDPOINT_NAME filters in these tests must use
	 * the same guid to match it.
	 */
	void endpoint(String guid) {
		db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", guid).append("clientAgent",
				new Document("endpointName", "PC-" + guid).append("domainName", "corp").append("ipAddressFromClient", "10.0.0.9")
						.append("group", new Document("_id", "grp-e").append("groupName", "Default"))));
	}

	/**
	 * Posts the filter list as the body with page 0 and size 100, then drops everything but the
	 * records array.
	 */
	JsonNode records(String path, List<Map<String, Object>> filter) throws Exception {
		return call(as(ADMIN, post(path).param("page", "0").param("size", "100")), filter).path("records");
	}

	/**
	 * Same shape as ReportsTest.lastWeekOf, except that the date key is chosen by the caller, for
	 * kinds whose rows are filtered on a date other than INCIDENT_DATE, such as
	 * DAR_SCAN_START_DATE or SCAN_DATE.
	 */
	static List<Map<String, Object>> lastWeekOf(String dateKey, String guid) {
		return List.of(Map.of("key", dateKey, "operationId", 8, "object", Map.of("range", 7)),
				Map.of("key", "ENDPOINT_NAME", "operationId", 1, "object", "PC-" + guid));
	}

	@Test
	void eachKindIsListedByItsController() throws Exception {
		// Both rows of each kind fall inside the last week: one is stamped now and one an hour
		// earlier.
		endpoint("rpt-guid-e1");
		long now = System.currentTimeMillis(), before = now - 3600000L;
		// The PUT answers with the number of rows saved: nine lists of two entries each give 18.
		assertEquals(18, call(as(ADMIN, put("/v1/reports/")), Map.ofEntries(Map.entry("tenantId", TENANT), Map.entry("endpointGuid", "rpt-guid-e1"),
				Map.entry("firewallWifiList", List.of(Map.of("dt", now, "prnm", "CafeWifi", "unm", "alice"), Map.of("dt", before, "prnm", "HomeNet", "unm", "bob"))),
				Map.entry("ddosList", List.of(Map.of("dt", now, "aip", "10.9.9.1", "aid", "1"), Map.of("dt", before, "aip", "10.9.9.2", "aid", "2"))),
				Map.entry("portScanList", List.of(Map.of("dt", now, "aip", "10.8.8.1", "sport", "22,80"), Map.of("dt", before, "aip", "10.8.8.2", "sport", "445"))),
				Map.entry("deviceControlList", List.of(Map.of("dt", now, "dtid", "1", "dsno", "SN1", "dcnm", "USB1", "aid", "1"),
						Map.of("dt", before, "dtid", "2", "dsno", "SN2", "dcnm", "USB2", "aid", "2"))),
				Map.entry("googleAccessControllerList", List.of(Map.of("dt", now, "emlid", "alice@gmail.com", "url", "https://drive.google.com", "aid", "1"),
						Map.of("dt", before, "emlid", "bob@gmail.com", "url", "https://mail.google.com", "aid", "2"))),
				Map.entry("fileActivityMonitorList", List.of(Map.of("dt", now, "unm", "alice", "fnm", "plan.doc", "etyp", 1),
						Map.of("dt", before, "unm", "bob", "fnm", "a.xls", "etyp", 2))),
				Map.entry("endpointThreatHuntList", List.of(Map.of("dt", now, "qid", 1, "snm", "hunt1", "path", "C:\\evil.dll", "qtyp", 1, "md5", "abc"),
						Map.of("dt", before, "qid", 1, "snm", "hunt1", "path", "C:\\bad.exe", "qtyp", 1))),
				Map.entry("dataAtRestScanList", List.of(Map.of("dt", now, "startdt", now, "scid", "dar-1", "fpth", "C:\\cards.txt", "cntyp", "1", "mitem", "Credit card"),
						Map.of("dt", before, "startdt", before, "scid", "dar-1", "fpth", "C:\\pan.xls", "cntyp", "1", "mitem", "PAN"))),
				Map.entry("applicationControlOnDemandList", List.of(Map.of("dt", now, "scdt", now, "scid", "aod-1", "at", "1", "rt", "1", "ba", "game.exe", "ctid", "2"),
						Map.of("dt", before, "scdt", now, "scid", "aod-1", "at", "1", "rt", "1", "ba", "torrent.exe", "ctid", "3"))))).asInt());

		// Filters on INCIDENT_DATE over 7 days plus this endpoint's name.
		List<Map<String, Object>> filter = ReportsTest.lastWeekOf("rpt-guid-e1");
		// Index 0 of every listing is the row stamped now, so each of these controllers returns
		// its newest row first.
		assertEquals(List.of("CafeWifi", "10.9.9.1", "22,80", "SN1", "alice@gmail.com", "plan.doc"), List.of(
				records("/v1/firewallwifireports/getbydto/true", filter).path(0).path("prnm").asText(),
				records("/v1/ddosreports/getbydto/true", filter).path(0).path("aip").asText(),
				records("/v1/portscanreports/getbydto/true", filter).path(0).path("sport").asText(),
				records("/v1/devicecontrolreports/getbydto/true", filter).path(0).path("dsno").asText(),
				records("/v1/googleaccesscontrollerreports/getbydto/true", filter).path(0).path("emlid").asText(),
				records("/v1/fileactivitymonitorreports/getbydto/true", filter).path(0).path("fnm").asText()));
		// The count endpoints take the same filter body as the listings and count both rows of the
		// week.
		assertEquals(2, call(as(ADMIN, post("/v1/devicecontrolreports/getcountbydto")), filter).asInt());
		assertEquals(2, call(as(ADMIN, post("/v1/firewallwifireports/getcountbydto")), filter).asInt());

		// a hunt hit without any hash keeps no file path
		JsonNode hunts = records("/v1/ethscanreports/getbydto/true", filter);
		// The first hunt's md5 "abc" comes back as the first entry of qval, while the hit sent
		// without md5 comes back with an empty path.
		assertEquals(List.of("C:\\evil.dll", "abc", ""), List.of(hunts.path(0).path("path").asText(), hunts.path(0).path("qval").path(0).asText(),
				hunts.path(1).path("path").asText()));

		// data at rest and on-demand application control: one row per scan, its items behind it
		JsonNode scan = records("/v1/darscan/getbydto/true", lastWeekOf("DAR_SCAN_START_DATE", "rpt-guid-e1"));
		// The two data at rest items share scan id "dar-1", so the listing collapses them into a
		// single row for that scan.
		assertEquals(List.of(1, "dar-1"), List.of(scan.size(), scan.path(0).path("scid").asText()));
		// The details call fetches a scan's items by scanId and content type; both items were sent
		// with cntyp "1", so both come back.
		assertEquals(2, call(as(ADMIN, get("/v1/darscan/getdetails/true").param("scanId", "dar-1").param("ContentType", "1")
				.param("page", "0").param("size", "10"))).path("records").size());
		JsonNode apps = records("/v1/appctrlondemandreports/getbydto/true", lastWeekOf("SCAN_DATE", "rpt-guid-e1"));
		// The two on-demand application control rows share scan id "aod-1" and collapse into one
		// row whose ucnt counts both of them.
		assertEquals(List.of(1, 2), List.of(apps.size(), apps.path(0).path("ucnt").asInt()));
	}

	@Test
	void assetChangesAreReportedFromTheSecondInventoryOn() throws Exception {
		endpoint("rpt-guid-e2");
		long now = System.currentTimeMillis();
		// The same RAM section with pms 8192, then 16384, so the second inventory shows a RAM
		// change from 8192 to 16384.
		Map<String, Object> ram8 = Map.of("rpt", 0, "pms", 8192), ram16 = Map.of("rpt", 1, "pms", 16384);
		// the first inventory must be whole
		assertEquals(40007, error(call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-e2",
				"clientAssetInfo", Map.of("egid", "rpt-guid-e2", "scdt", now, "rami", ram8)))));
		// Every section is present, even if empty; that is what lets this first inventory through
		// after the partial one was refused with 40007.
		Map<String, Object> whole = Map.of("egid", "rpt-guid-e2", "scdt", now, "unm", "alice", "rami", ram8, "binf", Map.of(), "dsks", Map.of(),
				"pinf", Map.of(), "mbi", Map.of(), "osi", Map.of(), "csi", Map.of());
		// The first whole inventory is stored as the baseline and yields no change rows, hence 0.
		assertEquals(0, call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-e2", "clientAssetInfo", whole,
				"installedProgramList", List.of(Map.of("act", "1", "nm", "Office", "scdt", now), Map.of("act", "1", "nm", "Chrome", "scdt", now)))).asInt());
		// This second, partial inventory yields four change rows: the RAM change, printer Canon2,
		// Zoom, and the Chrome entry with act "2".
		assertEquals(4, call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-e2",
				"clientAssetInfo", Map.of("egid", "rpt-guid-e2", "scdt", now, "rami", ram16,
						"prntr", List.of(Map.of("rpt", 1, "act", "1", "prnm", "Canon2"))),
				"installedProgramList", List.of(Map.of("rpt", 1, "act", "1", "nm", "Zoom", "scdt", now),
						Map.of("rpt", 1, "act", "2", "nm", "Chrome", "scdt", now)))).asInt());

		// The same week and endpoint filter narrowed to category AST1; the software filter below
		// swaps in AST2 and keeps the other two entries.
		List<Map<String, Object>> hardware = List.of(ReportsTest.LAST_7_DAYS.get(0), Map.of("key", "AM_CATEGORY", "operationId", 1, "object", "AST1"),
				Map.of("key", "ENDPOINT_NAME", "operationId", 1, "object", "PC-rpt-guid-e2"));
		List<Map<String, Object>> software = List.of(hardware.get(0), Map.of("key", "AM_CATEGORY", "operationId", 1, "object", "AST2"), hardware.get(2));
		// The first hardware row is the RAM change, labelled "lbl-ram", whose details carry 16384
		// as newValue.
		assertEquals(List.of("lbl-ram", 16384), List.of(records("/v1/assetmgmntreports/getbydto/true", hardware).path(0).path("anm").asText(),
				records("/v1/assetmgmntreports/getbydto/true", hardware).path(0).path("dtls").path("newValue").asInt()));
		assertTrue(records("/v1/assetmgmntreports/getbydto/true", software).findValuesAsText("anm").containsAll(List.of("Zoom", "Chrome")));
		// Zoom and Chrome are the only software rows, so the count is 2; the other two of the four
		// rows are hardware.
		assertEquals(2, call(as(ADMIN, post("/v1/assetmgmntreports/getcountbydto")), software).asInt());

		// Writes these localization strings; the RAM label's {0} and {1} are filled from the old
		// and new values when the export renders the rows.
		labels("lbl-asset-detail-ram=RAM changed from {0} to {1}", "lbl-asset-detail-added={0} added",
				"lbl-asset-detail-installed={0} installed", "lbl-asset-detail-uninstalled={0} uninstalled");
		caches.getCache("localization").clear();
		// Export module 13 returns the CSV Base64-encoded in csvData, decoded here as UTF-8.
		String csv = new String(Base64.getDecoder().decode(call(as(ADMIN, post("/v1/reports/export/13/csv")), hardware)
				.path("csvData").asText()), StandardCharsets.UTF_8);
		assertTrue(csv.contains("RAM changed from") && csv.contains("Canon2 added"), csv);
	}

	/** An endpoint's state as its status messages leave it: tuner on and last run, agent version, virus database date. */
	void state(String guid, long tunedAt, boolean tuner) {
		// Writes into the "rptacct" tenant that the test onboards, not TENANT, so the host
		// integrity counts below see exactly these endpoints; onboard must run before any call to
		// this helper.
		db("rptacct").getCollection("clients").insertOne(new Document("clientGuid", guid)
				.append("clientAgent", new Document("endpointName", "PC-" + guid).append("isRemoved", 0).append("clientVersion", "8.0.0.0"))
				.append("clientOs", new Document("platformId", 0))
				.append("clientAV", new Document("userName", "tina").append("lastTuneUpDate", new java.util.Date(tunedAt))
						.append("virusDbDate", new java.util.Date()).append("featureStatus", new Document("pcTuner", tuner)
								.append("virusProtection", true).append("behaviorDetectionSystem", true))));
	}

	/**
	 * Signs in as that tenant's own admin with its code, so the listings read the "rptacct" data.
	 */
	JsonNode ofOwnTenant(String path, List<Map<String, Object>> filter) throws Exception {
		return call(as("admin@rpt.test", "RPTA01", post(path).param("page", "0").param("size", "100")), filter).path("records");
	}

	/** In a tenant of its own, as the host integrity report reads every endpoint of the tenant that its filter lets through. */
	@Test
	void tuneupAndHostIntegrityAreReadFromTheEndpointsState() throws Exception {
		onboard("rptacct", "RPTA01", "admin@rpt.test");
		long now = System.currentTimeMillis();
		// t1 was tuned 3 days ago with the tuner on, t2 30 days ago with the tuner on, and t3 3
		// days ago with the tuner off.
		state("rpt-guid-t1", now - 86400000L * 3, true);
		state("rpt-guid-t2", now - 86400000L * 30, true);
		state("rpt-guid-t3", now - 86400000L * 3, false);
		List<Map<String, Object>> tunedLastWeek = List.of(Map.of("key", "TUNEUP_LAST_PERFOREMED_DATE", "operationId", 8,
				"object", Map.of("range", 7)));
		List<String> tuned = ofOwnTenant("/v1/tuneupreports/getbydto/true", tunedLastWeek).findValuesAsText("enm");
		// Only t1 is listed: t2's last run falls outside the 7-day range and t3 has its tuner off.
		assertEquals(List.of("PC-rpt-guid-t1"), tuned);
		// host integrity keeps to its filter too: the endpoint tuned a month ago is left out
		assertEquals(2, ofOwnTenant("/v1/hostintegrityreports/getbydto/0/true", tunedLastWeek).size());

		// with no published virus database date, no endpoint's database counts as current: none is compliant
		List<Map<String, Object>> any = List.of();
		JsonNode all = ofOwnTenant("/v1/hostintegrityreports/getbydto/0/true", any);
		// The empty filter lets all three through; uvdbd reads "no" for lack of a virus database
		// date, while vpe reads "yes" from virusProtection true.
		assertEquals(List.of(3, "no", "yes"), List.of(all.size(), all.path(0).path("uvdbd").asText(), all.path(0).path("vpe").asText()));
		// The number in the path selects a subset: with no compliant endpoint, 0 and 2 both return
		// all three endpoints and 1 returns none.
		assertEquals(3, ofOwnTenant("/v1/hostintegrityreports/getbydto/2/true", any).size());
		assertEquals(0, ofOwnTenant("/v1/hostintegrityreports/getbydto/1/true", any).size());
	}

	@Test
	void theTopFileActivityUsersArePaged() throws Exception {
		endpoint("rpt-guid-e3");
		long now = System.currentTimeMillis();
		// Six events, all stamped now: alice has 3, bob 2 and carol 1, so the ranking has no ties.
		call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-e3", "fileActivityMonitorList",
				List.of(Map.of("dt", now, "unm", "alice", "fnm", "a.doc", "etyp", 1), Map.of("dt", now, "unm", "alice", "fnm", "b.doc", "etyp", 1),
						Map.of("dt", now, "unm", "alice", "fnm", "c.doc", "etyp", 1), Map.of("dt", now, "unm", "bob", "fnm", "d.doc", "etyp", 1),
						Map.of("dt", now, "unm", "bob", "fnm", "e.doc", "etyp", 1), Map.of("dt", now, "unm", "carol", "fnm", "f.doc", "etyp", 1))));
		// users by their number of events, two a page: the second page holds the third user only
		JsonNode secondPage = call(as(ADMIN, post("/v1/fileactivitymonitorreports/gettopuser/true").param("page", "1").param("size", "2")),
				ReportsTest.lastWeekOf("rpt-guid-e3")).path("records");
		assertEquals(List.of("carol"), secondPage.findValuesAsText("unm"));
	}

	@Test
	void aPolicysExcludedDevicesReplaceItsEarlierOnes() throws Exception {
		// The path carries the policy id; each PUT sends the policy's whole list of excluded
		// devices.
		String path = "/v1/devicecontrolexcldevicereports/saveexcludeddevice/pol-x";
		call(as(ADMIN, put(path)), List.of(Map.of("policyName", "Default", "policyID", "pol-x", "dvsrno", "SN1", "dvnm", "USB1")));
		// a device without a name is not kept
		call(as(ADMIN, put(path)), List.of(Map.of("policyName", "Default", "policyID", "pol-x", "dvsrno", "SN2", "dvnm", "USB2"),
				Map.of("policyName", "Default", "policyID", "pol-x", "dvsrno", "SN3", "dvnm", "")));
		// Reading the list back with the 7-day filter shows the result of both saves.
		List<String> devices = records("/v1/devicecontrolexcldevicereports/getExlDevicebydto/true", ReportsTest.LAST_7_DAYS)
				.findValuesAsText("dvsrno");
		// SN1 missing shows the second save replaced the first, and SN3 missing shows its empty
		// name kept it out.
		assertTrue(devices.contains("SN2") && !devices.contains("SN1") && !devices.contains("SN3"), devices.toString());
	}
}
