/*
 * Checks that intrusion prevention, data loss prevention, ransomware and patch scan uploads come
 * back from each kind's listing and count endpoints, that an invalid entry makes the whole upload
 * fail, that a vulnerability finding appears in two export modules, and that the manage-reports
 * Quartz job deletes rows older than the admin setting. Every test seeds its own endpoint first,
 * so the upload is accepted and the ENDPOINT_NAME filter can match it.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * Intrusion prevention, data loss prevention, ransomware and patch scan reports an endpoint sends, each
 * listed and counted by its controller; EpsManageReportsJob drops reports older than the admin setting.
 */
class ReportsKindsTest extends AccountsTestSupport {

	/**
	 * Seeds the client named "PC-" + guid that the name filter of ReportsTest.lastWeekOf matches.
	 */
	void endpoint(String guid) {
		db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", guid).append("clientAgent",
				new Document("endpointName", "PC-" + guid).append("domainName", "corp").append("ipAddressFromClient", "10.0.0.8")
						.append("group", new Document("_id", "grp-k").append("groupName", "Default"))));
	}

	/**
	 * Returns the whole page response, not just records, so totalRecordsCount can be read as well.
	 */
	JsonNode list(String kind, List<Map<String, Object>> filter) throws Exception {
		return call(as(ADMIN, post("/v1/" + kind + "/getbydto/true").param("page", "0").param("size", "10")), filter);
	}

	@Test
	void eachKindIsListedAndCounted() throws Exception {
		endpoint("rpt-guid-3");
		long now = System.currentTimeMillis(), before = now - 3600000L;
		// Each of the four lists carries a row stamped now and one an hour earlier, both inside
		// the week.
		JsonNode saved = call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-3",
				"intrusionPreventionList", List.of(Map.of("dt", now, "vul", "CVE-1", "rdes", "SMB exploit", "aid", "1"),
						Map.of("dt", before, "vul", "CVE-2", "rdes", "RDP brute force", "aid", "2")),
				"dataLossPreventionList", List.of(Map.of("dt", now, "unm", "alice", "fpth", "C:\\secret.doc", "chtyp", "1"),
						Map.of("dt", before, "unm", "bob", "fpth", "D:\\plan.xls", "chtyp", "2")),
				"ransomewareList", List.of(Map.of("dt", now, "unm", "alice", "errcd", "0", "dtls", "encrypted files blocked"),
						Map.of("dt", before, "unm", "carol", "errcd", "5", "dtls", "backup restored")),
				"patchScanList", List.of(Map.of("dt", now, "pt", "KB500 security update", "sev", "1", "kbid", "KB500"),
						Map.of("dt", before, "pt", "KB501 rollup", "sev", "2", "kbid", "KB501"))));
		List<Map<String, Object>> filter = ReportsTest.lastWeekOf("rpt-guid-3");
		JsonNode ips = list("idsipsreports", filter), dlp = list("dlpreports", filter), ransom = list("ransomewarereports", filter),
				patch = list("patchscanreports", filter);
		// The row stamped now is first in every listing.
		assertEquals(List.of("CVE-1", "C:\\secret.doc", "encrypted files blocked", "KB500"), List.of(ips.path("records").path(0).path("vul").asText(),
				dlp.path("records").path(0).path("fpth").asText(), ransom.path("records").path(0).path("dtls").asText(),
				patch.path("records").path(0).path("kbid").asText()));
		// The patch kind is left out of this loop; its total is checked through totalRecordsCount
		// of the listing instead.
		for (String kind : List.of("idsipsreports", "dlpreports", "ransomewarereports")) {
			assertEquals(2, call(as(ADMIN, post("/v1/" + kind + "/getcountbydto")), filter).asInt(), kind);
		}
		assertEquals(2, patch.path("totalRecordsCount").asInt());
		// Four lists of two rows each make the 8 saved rows the PUT reports.
		assertEquals(8, saved.asInt());

		// a ransomware report without its error code refuses the whole upload
		assertEquals(40002, error(call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-3",
				"ransomewareList", List.of(Map.of("dt", now, "unm", "erin", "dtls", "no code"))))));
		// The count is still 2, so the refused upload stored nothing.
		assertEquals(2, call(as(ADMIN, post("/v1/ransomewarereports/getcountbydto")), filter).asInt());
	}

	@Test
	void vulnerabilityScanFindingsAreExportedAsLatestAndAsHistory() throws Exception {
		endpoint("rpt-guid-5");
		long now = System.currentTimeMillis();
		call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-5", "vulnerabilityScanList",
				List.of(Map.of("dt", now, "scandt", now, "cve", "CVE-2024-1", "vt", "Old OpenSSL", "vnm", "OpenSSL"))));
		// Both export modules must carry the same finding, quoted field by field as in the rest of
		// the CSV.
		for (int module : List.of(18, 20)) {
			String csv = new String(Base64.getDecoder().decode(call(as(ADMIN, post("/v1/reports/export/" + module + "/csv")),
					ReportsTest.lastWeekOf("rpt-guid-5")).path("csvData").asText()), StandardCharsets.UTF_8);
			assertTrue(csv.contains("\"CVE-2024-1\",\"Old OpenSSL\""), module + ": " + csv);
		}
	}

	@Test
	void theReportsJobDropsReportsOlderThanTheAdminSetting() throws Exception {
		endpoint("rpt-guid-4");
		long now = System.currentTimeMillis();
		// One virus scan is from now and one from 1000 days ago; the only ransomware row is also
		// 1000 days old.
		call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-4",
				"virusScanList", List.of(Map.of("dt", now, "fnm", "new.exe", "vnm", "V1"), Map.of("dt", now - 86400000L * 1000, "fnm", "old.exe", "vnm", "V2")),
				"ransomewareList", List.of(Map.of("dt", now - 86400000L * 1000, "unm", "dave", "errcd", "1", "dtls", "old"))));
		// Both virus scan rows are stored before the job runs, so the later drop to 1 is the job's
		// doing.
		assertEquals(2, db(TENANT).getCollection("rptVirusScan").countDocuments(new Document("endpointGuid", "rpt-guid-4")));
		// Triggers the manage-reports job by its name instead of waiting for its schedule.
		ReportsDashboardNotificationTest.fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_REPORTS_JOB_NAME);
		// The job runs asynchronously, so the test polls until only the recent virus scan is left.
		assertTrue(eventually(() -> db(TENANT).getCollection("rptVirusScan").countDocuments(new Document("endpointGuid", "rpt-guid-4")) == 1));
		// Checked once the virus scan cleanup is seen, so the old ransomware row has to be gone by
		// then as well.
		assertEquals(0, db(TENANT).getCollection("rptRansomeware").countDocuments(new Document("endpointGuid", "rpt-guid-4")));
	}
}
