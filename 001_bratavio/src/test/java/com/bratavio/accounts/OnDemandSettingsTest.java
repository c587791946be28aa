/*
 * Reads each on-demand settings group with /get, changes fields on that JSON and posts it whole to
 * /update, then reads single fields back. An accepted update gives -1 from error, and a refused
 * one gives 40007. Global and default reads are compared with what onboarding or the shipped
 * defaults give. The data-at-rest test first creates a DLP dictionary, so only a reference to an
 * existing dictionary survives the save.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The tenant's on-demand settings of patch scan (/v1/ondemandpatchscansettings), tune-up
 * (/v1/ondemandtuneupsettings), application control (/v1/ondemandappctrlsettings) and data-at-rest scan
 * (/v1/ondemanddarsettings): saved, read back over the global defaults, and out-of-range values refused.
 */
class OnDemandSettingsTest extends AccountsTestSupport {

	/** Sets the fields on the settings /get gives, posts them to /update and answers the error code (-1 if none). */
	int update(String path, Object... fieldValues) throws Exception {
		// Starting from the stored settings means every field not named keeps its current value,
		// so only the named fields are under test.
		ObjectNode settings = (ObjectNode) call(as(ADMIN, get(path + "/get")));
		// fieldValues alternate name and value, stepping by two. For example, ("scm", 1, "scpr",
		// 3) sets scm to 1 and scpr to 3. An odd count fails on i + 1, and a value that is not an
		// Integer fails the cast.
		for (int i = 0; i < fieldValues.length; i += 2) {
			settings.put((String) fieldValues[i], (Integer) fieldValues[i + 1]);
		}
		return error(call(as(ADMIN, post(path + "/update")), settings));
	}

	int read(String path, String field) throws Exception {
		return call(as(ADMIN, get(path + "/get"))).path(field).asInt();
	}

	@Test
	void patchScanSettingsAreSavedWithinTheirModeAndPriority() throws Exception {
		// Mode 1 with priority 3 is accepted. Below, mode 2 and priority 0 are each changed alone,
		// so a single bad field is what causes each 40007.
		assertEquals(-1, update("/v1/ondemandpatchscansettings", "scm", 1, "scpr", 3));
		assertEquals(List.of(1, 3), List.of(read("/v1/ondemandpatchscansettings", "scm"), read("/v1/ondemandpatchscansettings", "scpr")));
		assertEquals(40007, update("/v1/ondemandpatchscansettings", "scm", 2));
		assertEquals(40007, update("/v1/ondemandpatchscansettings", "scpr", 0));
	}

	@Test
	void onboardingGivesTheTenantThePatchScanDefaults() throws Exception {
		// Uses a tenant whose settings no test here changes, so the result shows what onboarding
		// stored: mode 0 and priority 2.
		JsonNode settings = call(as("admin@acct2.test", "ACCT02", get("/v1/ondemandpatchscansettings/get")));
		assertEquals(List.of(0, 2), List.of(settings.path("scm").asInt(), settings.path("scpr").asInt()));
	}

	@Test
	void tuneupSettingsAreSavedWithinTheirTypes() throws Exception {
		// Tune-up type 7 is accepted and 8 is refused.
		assertEquals(-1, update("/v1/ondemandtuneupsettings", "tty", 7));
		assertEquals(7, read("/v1/ondemandtuneupsettings", "tty"));
		assertEquals(40007, update("/v1/ondemandtuneupsettings", "tty", 8));
	}

	@Test
	void appControlSettingsAreSavedWithinTheirScanTypeAndPriority() throws Exception {
		assertEquals(-1, update("/v1/ondemandappctrlsettings", "appScTyp", 3, "scpr", 1));
		assertEquals(List.of(3, 1), List.of(read("/v1/ondemandappctrlsettings", "appScTyp"), read("/v1/ondemandappctrlsettings", "scpr")));
		assertEquals(40007, update("/v1/ondemandappctrlsettings", "appScTyp", 0));
		// The global read still gives appScTyp 1 after the tenant saved 3, so a tenant update
		// leaves the global values alone.
		assertEquals(1, call(as(ADMIN, get("/v1/ondemandappctrlsettings/global"))).path("appScTyp").asInt());
	}

	@Test
	void darSettingsAreSavedAndKeepOnlyDictionariesThatExist() throws Exception {
		// Creates a dictionary so that one uddset entry points at a stored id, which is taken from
		// the reply.
		String names = call(as(ADMIN, put("/v1/dlpdictionary/")), Map.of("dnm", "DAR names", "cont", List.of("alice"))).path("id").asText();
		// isDefaultSettings=false reads the tenant's own settings; true, at the end, reads the
		// defaults.
		ObjectNode dar = (ObjectNode) call(as(ADMIN, get("/v1/ondemanddarsettings/get").param("isDefaultSettings", "false")));
		((ObjectNode) dar.path("dataAtRestScanSettings")).put("scpr", 3).set("uddset", JSON.valueToTree(List.of(
				Map.of("dict", Map.of("id", names), "sts", 1), Map.of("dict", Map.of("id", "5f0000000000000000000000"), "sts", 1))));
		// The update's reply is not checked; the saved state is read back instead.
		call(as(ADMIN, post("/v1/ondemanddarsettings/update")), dar);
		JsonNode saved = call(as(ADMIN, get("/v1/ondemanddarsettings/get").param("isDefaultSettings", "false"))).path("dataAtRestScanSettings");
		// Of the two uddset entries only the one naming the created dictionary is kept. It comes
		// back with the dictionary's name filled in.
		assertEquals(List.of(3, 1, "DAR names"), List.of(saved.path("scpr").asInt(), saved.path("uddset").size(),
				saved.path("uddset").path(0).path("dict").path("dnm").asText()));
		// The default priority stays 2 after the tenant saved 3.
		assertEquals(2, call(as(ADMIN, get("/v1/ondemanddarsettings/get").param("isDefaultSettings", "true")))
				.path("dataAtRestScanSettings").path("scpr").asInt());
	}
}
