/*
 * Exercises the upload path PUT /v1/reports/ together with the virus scan and firewall report
 * controllers: listing, counting, charting and CSV export over one filter. It also covers refusing
 * a missing filter or an unknown endpoint, an export callback that is given a serialized object
 * other than a report filter, saving filters with unique names, and a dashboard line chart whose
 * total matches the report count. LAST_7_DAYS and lastWeekOf are static so the other report test
 * classes build their filters from them.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * Reports an endpoint sends (PUT /v1/reports/), listed, counted, charted and exported by the report
 * controllers; saved report filters (/v1/genericreportfilter); the dashboard drawn from the same data.
 */
class ReportsTest extends AccountsTestSupport {

	/**
	 * A single date entry on INCIDENT_DATE with range 7; it is used alone where the filter must
	 * cover the whole tenant.
	 */
	static final List<Map<String, Object>> LAST_7_DAYS = List.of(Map.of("key", "INCIDENT_DATE", "operationId", 8,
			"object", Map.of("range", 7)));

	/**
	 * Adds an ENDPOINT_NAME match on "PC-" + guid, the name endpoint(guid) gives the client.
	 */
	static List<Map<String, Object>> lastWeekOf(String guid) {
		return List.of(LAST_7_DAYS.get(0), Map.of("key", "ENDPOINT_NAME", "operationId", 1, "object", "PC-" + guid));
	}

	/** An endpoint of the tenant as registration leaves it, so that its reports are taken. */
	void endpoint(String guid) {
		// Without this document, uploads for the guid are refused with 40003, as the test below
		// shows.
		db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", guid).append("clientAgent",
				new Document("endpointName", "PC-" + guid).append("domainName", "corp").append("ipAddressFromClient", "10.0.0.7")
						.append("group", new Document("_id", "grp-r").append("groupName", "Default"))));
	}

	@Test
	void reportsOfAnEndpointAreListedCountedChartedAndExported() throws Exception {
		endpoint("rpt-guid-1");
		long now = System.currentTimeMillis();
		// Two virus scan rows and one firewall row give 3 saved rows.
		assertEquals(3, call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-1",
				"virusScanList", List.of(Map.of("dt", now, "fnm", "C:\\tmp\\a.exe", "vnm", "Trojan.A", "aid", "1", "unm", "alice", "mid", "1"),
						Map.of("dt", now - 86400000L, "fnm", "C:\\tmp\\b.exe", "vnm", "Worm.B", "aid", "2", "unm", "bob", "mid", "1")),
				"firewallList", List.of(Map.of("dt", now, "prid", "6", "dirc", "1", "lvid", "1", "loip", "10.0.0.7", "lopor", "445",
						"rmip", "10.9.9.9", "rmpor", "5555", "exnm", "ex1")))).asInt());

		List<Map<String, Object>> filter = lastWeekOf("rpt-guid-1");
		JsonNode list = call(as(ADMIN, post("/v1/virusscanreports/getbydto/true").param("page", "0").param("size", "10")), filter);
		// Rows come newest first; fnmO holds only the file name taken from the full path, and enm
		// holds the client's endpoint name.
		assertEquals(List.of(2, "Trojan.A", "a.exe", "PC-rpt-guid-1", "Worm.B"), List.of(list.path("totalRecordsCount").asInt(),
				list.path("records").path(0).path("vnm").asText(), list.path("records").path(0).path("fnmO").asText(),
				list.path("records").path(0).path("enm").asText(), list.path("records").path(1).path("vnm").asText()));
		assertEquals(1, call(as(ADMIN, post("/v1/firewallreports/getcountbydto")), filter).asInt());

		// The chart call wraps the same filter in fltrs together with mid and rptyp; it yields two
		// entries of count 1 for the two virus scan rows.
		JsonNode chart = call(as(ADMIN, post("/v1/reports/getchartreportbydto")), Map.of("mid", 1, "rptyp", 1, "fltrs", filter));
		assertEquals(2, chart.size());
		assertEquals(List.of(1, 1), List.of(chart.path(0).path("count").asInt(), chart.path(1).path("count").asInt()));

		JsonNode export = call(as(ADMIN, post("/v1/reports/export/1/csv")), filter);
		String csv = new String(Base64.getDecoder().decode(export.path("csvData").asText()), StandardCharsets.UTF_8);
		assertTrue(export.path("synchronous").asBoolean());
		// A header line plus one line per virus scan row gives three lines.
		assertEquals(3, csv.split("\n").length, csv);
		assertTrue(csv.contains("\"alice\",\"C:\\tmp\\a.exe\",\"Trojan.A\"") && csv.contains("\"bob\""), csv);
	}

	@Test
	void reportsWithoutAFilterOrOfAnUnknownEndpointAreRefused() throws Exception {
		// An empty filter list is refused with 40007, both by the listing and by the export.
		assertEquals(40007, error(call(as(ADMIN, post("/v1/virusscanreports/getbydto/true")), List.of())));
		assertEquals(40007, error(call(as(ADMIN, post("/v1/reports/export/1/csv")), List.of())));
		assertEquals(40003, error(call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "no-such-guid",
				"virusScanList", List.of(Map.of("dt", System.currentTimeMillis(), "fnm", "x.exe", "vnm", "V"))))));
		// Nothing was stored for the refused guid.
		assertEquals(0, db(TENANT).getCollection("rptVirusScan").countDocuments(new Document("endpointGuid", "no-such-guid")));
	}

	/** A serializable object that is no report filter; notes when it is read back. */
	static class NotAFilter implements Serializable {
		private static final long serialVersionUID = 1L;
		static boolean read;

		private void readObject(ObjectInputStream in) throws Exception {
			in.defaultReadObject();
			read = true;
		}
	}

	@Test
	void theExportCallbackReadsNothingButAReportFilter() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new NotAFilter());
		}
		// The object is serialized, Base64-encoded, then URL-encoded into the filter parameter;
		// the call is sent without signing in and is refused with 40002.
		assertEquals(40002, error(call(get("/v1/reports/csvexport").param("filter",
				URLEncoder.encode(Base64.getEncoder().encodeToString(bytes.toByteArray()), StandardCharsets.UTF_8))
				.param("page", "0").param("size", "10").param("tenantId", TENANT).param("timeZoneOffset", "GMT").param("locale", "en_US"))));
		// The flag is still false, so the object's own readObject never ran.
		assertFalse(NotAFilter.read);
	}

	@Test
	void savedFiltersAreListedBesideTheDefaultsAndNamesAreUnique() throws Exception {
		Map<String, Object> filter = Map.of("qnm", "Thirty days", "desc", "last month", "mid", 1, "ctid", "rptcat-virus-scan",
				"rptyp", 2, "fltrs", List.of(Map.of("key", "INCIDENT_DATE", "operationId", 8, "object", Map.of("range", 30))));
		// The saved filter's id is kept to read it back below.
		String id = call(as(ADMIN, put("/v1/genericreportfilter/")), filter).path("id").asText();
		// Saving again under the same qnm is refused with 40005.
		assertEquals(40005, error(call(as(ADMIN, put("/v1/genericreportfilter/")), filter)));

		JsonNode queries = call(as(ADMIN, get("/v1/genericreportfilter/getfilterquerylist/rptcat-virus-scan")
				.param("page", "0").param("size", "10"))).path("records");
		// The category lists its default filter beside the saved one, two in all.
		assertEquals(2, queries.size());
		assertTrue(queries.findValuesAsText("qnm").containsAll(List.of("Virus Scan - last 7 days", "Thirty days")));
		JsonNode saved = call(as(ADMIN, get("/v1/genericreportfilter/" + id)));
		assertEquals(30, saved.path("fltrs").path(0).path("object").path("range").asInt());
		// A positive startDateInMs shows the server filled in the start date from the 30-day
		// range.
		assertTrue(saved.path("fltrs").path(0).path("object").path("startDateInMs").asLong() > 0);
	}

	@Test
	void theDashboardChartsTheTenantsVirusScans() throws Exception {
		JsonNode dashboards = call(as(ADMIN, get("/v1/dashboard/getdashboards").header("User-Locale", "en-US")));
		assertEquals(1, dashboards.path(0).path("dashboardId").asInt());
		assertEquals("lbl-virus-scan", call(as(ADMIN, get("/v1/dashboard/1").header("User-Locale", "en-US")))
				.path("widgets").path(0).path("widgetTitle").asText());
		endpoint("rpt-guid-2");
		call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "rpt-guid-2",
				"virusScanList", List.of(Map.of("dt", System.currentTimeMillis(), "fnm", "c.exe", "vnm", "Adware.C", "aid", "1"))));
		// Counts the whole tenant's virus scans of the last 7 days, with no endpoint filter, so
		// this can match the chart, which is not filtered by endpoint either.
		long scans = call(as(ADMIN, post("/v1/virusscanreports/getcountbydto")), LAST_7_DAYS).asLong();
		JsonNode line = call(as(ADMIN, get("/v1/dashboard/getlinechartdata").header("User-Locale", "en-US")
				.param("chartId", "1").param("days", "7")));
		// Sums the values of the chart's days; the total must equal the report count, so both are
		// read from the same data.
		long charted = 0;
		for (JsonNode day : line.path("data")) {
			charted += day.path("value").asLong();
		}
		assertEquals(scans, charted);
		assertTrue(line.path("affectedEndpointsCount").asInt() >= 1);
	}
}
