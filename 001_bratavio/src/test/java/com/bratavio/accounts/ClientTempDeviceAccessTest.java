/*
 * Checks that an OTP is made for a registered client and the event is written to the activity log,
 * and that an unaccepted validity or duration and an unknown client are refused. generate sends
 * the request with the access duration fixed at 30 and the validity given.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** OnDemandTempDeviceAccessControllerV1: an OTP for temporary device access on a client. */
class ClientTempDeviceAccessTest extends AccountsTestSupport {

	JsonNode generate(String guid, int validity) throws Exception {
		// The client is named by its GUID, and the answer is returned so callers can read the code
		// or the error.
		return call(as(ADMIN, put("/v1/ondemandtempdeviceaccess/generate")),
				Map.of("clientGUID", guid, "accessDuration", 30, "otpValidityTime", validity));
	}

	@Test
	void anOtpIsMadeForAClientWithAnAllowedValidityAndLogged() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("tda-1", "PC-tda-1", "corp", null, false));
		// An accepted request returns an access code of ten characters.
		assertEquals(10, generate("tda-1", 15).path("accessCode").asText().length());
		// The log entry carries the duration, the endpoint name and the validity, all as strings.
		assertEquals(List.of("30", "PC-tda-1", "15"), db(TENANT).getCollection("activity-log")
				.find(new Document("messageKey", "lbl-client-temp-device-access-otp-generated")).first().getList("messageParams", String.class));
		// A validity of 10 is refused with 40007, while 15 is accepted.
		assertEquals(40007, error(generate("tda-1", 10)));
		// 45 minutes passes the duration check but has no code in the OTP.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/ondemandtempdeviceaccess/generate")),
				Map.of("clientGUID", "tda-1", "accessDuration", 45, "otpValidityTime", 15))));
		// An unregistered client GUID gets 40003.
		assertEquals(40003, error(generate("tda-none", 15)));
	}
}
