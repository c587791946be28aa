/*
 * Saves two time zones through TimeZoneService under the global tenant, clears the request info,
 * then lists all time zones over MockMvc. It checks that both ids come back and that zone 1 keeps
 * its offset.
 */
package com.bratavio.platform.service.timezone.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class TimezoneControllerTest {

	@Autowired
	MockMvc mvc;

	@Autowired
	TimeZoneService<TimeZoneDTO> timeZoneService;

	/** Saved into the global db one by one through TimeZoneService, as 001's preconfig does. */
	@Test
	void listsTheTimeZonesOfTheGlobalDb() throws Exception {
		// The tenant is set before saving so the saves resolve to the database named global.
		RequestInfoHolder.setTenantId("global");
		// Each row is id, offset and display name. The id is parsed with Integer.valueOf, so it
		// must be numeric text.
		String[][] zones = { { "1", "+05:30", "India" }, { "2", "+00:00", "UTC" } };
		for (String[] zone : zones) {
			TimeZoneDTO timeZone = new TimeZoneDTO();
			timeZone.setTimeZoneId(Integer.valueOf(zone[0]));
			timeZone.setOffSet(zone[1]);
			timeZone.setDisplayName(zone[2]);
			timeZoneService.save(timeZone);
		}
		// Cleared before the request, so the listing runs with no tenant set, which the test
		// application resolves to the global db.
		RequestInfoHolder.clearRequestInfo();
		// The ids are matched in any order. The filter picks the entry whose timeZoneId is 1 and
		// expects +05:30.
		mvc.perform(get("/v1timezone/getAll")).andExpect(jsonPath("$[*].timeZoneId", containsInAnyOrder(1, 2)))
				.andExpect(jsonPath("$[?(@.timeZoneId==1)].offSet").value("+05:30"));
	}
}
