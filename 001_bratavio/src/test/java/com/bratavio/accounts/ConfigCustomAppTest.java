/*
 * Checks that custom applications are saved with normalised names, that a process name without
 * .exe is refused, and that saved applications can be read back and counted in the list.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** CustomApplicationControllerV1 (/v1/customapp): applications named by their process, a malformed process name refused. */
class ConfigCustomAppTest extends AccountsTestSupport {

	@Test
	void applicationsAreSavedWithTrimmedNamesAndAProcessThatIsNoExeRefused() throws Exception {
		// The name and the process name carry leading, trailing and repeated inner spaces, which
		// are removed on save.
		String id = call(as(ADMIN, put("/v1/customapp/savecustapp")), Map.of("nm", "Build   Tool ", "ctid", "1", "aptyp", 1,
				"procnm", " build.exe ", "desc", "d")).path("id").asText();
		call(as(ADMIN, put("/v1/customapp/savecustapp")), Map.of("nm", "Viewer", "ctid", "2", "aptyp", 1, "procnm", "view.exe"));
		// A process name ending in .bat is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/customapp/savecustapp")), Map.of("nm", "Script", "ctid", "1", "aptyp", 1,
				"procnm", "run.bat"))));
		JsonNode app = call(as(ADMIN, get("/v1/customapp/getcustapp/" + id)));
		// "Build   Tool " becomes "Build Tool", and " build.exe " becomes "build.exe".
		assertEquals("Build Tool build.exe", app.path("nm").asText() + " " + app.path("procnm").asText());
		// The total of 2 counts only the two saved applications, not the refused one.
		assertEquals(2, call(as(ADMIN, get("/v1/customapp/getcustapplist/true").param("page", "0").param("size", "10")))
				.path("totalRecordsCount").asInt());
	}
}
