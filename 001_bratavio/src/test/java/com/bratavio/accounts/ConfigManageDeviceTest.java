/*
 * Checks that managed devices are added with a normalised name and a decoded serial number, that a
 * second device with the same name is refused, and that the listing and counting endpoints answer
 * when no search column is given.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** ManageDeviceControllerV1 (/v1/config/managedevice): devices added by serial number, a second one by the same name refused. */
class ConfigManageDeviceTest extends AccountsTestSupport {

	@Test
	void devicesAreAddedByTheirDecodedSerialNumberAndADuplicateNameRefused() throws Exception {
		// The name has a double space and the serial is percent-encoded; both are normalised on
		// save.
		call(as(ADMIN, put("/v1/config/managedevice")), Map.of("dvnm", "Pen  Drive", "dvsrno", "SN%20001", "dvty", 1, "dvadas", 1));
		call(as(ADMIN, put("/v1/config/managedevice")), Map.of("dvnm", "Backup Disk", "dvsrno", "SN-002", "dvty", 1, "dvadas", 1));
		// The name matches the first device's once the double space is collapsed, so it is refused
		// with 40065.
		assertEquals(40065, error(call(as(ADMIN, put("/v1/config/managedevice")), Map.of("dvnm", "Pen Drive", "dvsrno", "SN-003", "dvty", 1, "dvadas", 1))));
		assertEquals(2, call(as(ADMIN, get("/v1/config/managedevice/count"))).asInt());
		List<String> devices = new ArrayList<>();
		// The list is sorted by creation time, ascending. containsAll lets other devices in the
		// tenant be present.
		for (JsonNode device : call(as(ADMIN, get("/v1/config/managedevice/getall").param("page", "0").param("size", "10")
				.param("sortables[0].field", "createdTs").param("sortables[0].direction", "ASC")))) {
			devices.add(device.path("dvnm").asText() + "/" + device.path("dvsrno").asText() + "/" + device.path("mdlnm").asText());
		}
		// The serial's %20 is decoded to a space, and a device saved without a model name shows
		// "-".
		assertEquals(true, devices.containsAll(List.of("Pen Drive/SN 001/-", "Backup Disk/SN-002/-")), devices.toString());
	}

	@Test
	void theDeviceListsAnswerARequestWithoutASearchColumn() throws Exception {
		long all = call(as(ADMIN, get("/v1/config/managedevice/count"))).asLong();
		JsonNode count = call(as(ADMIN, get("/v1/config/managedevice/countbysearch")));
		// With no search parameters, the search count equals the plain count.
		assertEquals(true, count.isNumber() && all == count.asLong(), count.toString());
		// The authorized-device list answers with an array even without parameters.
		assertTrue(call(as(ADMIN, get("/v1/config/managedevice/getallauthorized"))).isArray());
	}
}
