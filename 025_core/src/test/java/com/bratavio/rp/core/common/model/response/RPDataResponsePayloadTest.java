/*
 * Checks calculateCmdMD5 in its two cases. With no cmds, it returns false and keeps whatever md5
 * was set. With cmds, it returns true and replaces md5 with the lowercase hex digest of the cmds
 * list written as JSON.
 */
package com.bratavio.rp.core.common.model.response;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

class RPDataResponsePayloadTest {

	@Test
	void md5IsHexDigestOfCmdsJsonAndNullCmdsKeepsReceivedMd5() throws Exception {
		RPDataResponsePayload payload = new RPDataResponsePayload();
		// Set first, so the test can see that a call with null cmds leaves it unchanged.
		payload.setMd5("received");
		assertFalse(payload.calculateCmdMD5());
		assertEquals("received", payload.getMd5());

		List<JsonNode> cmds = List.of(new ObjectMapper().readTree("{\"a\":1}"));
		payload.setCmds(cmds);
		assertTrue(payload.calculateCmdMD5());
		// md5 of the bytes [{"a":1}]
		assertEquals("ef48a65d3c4c61901a5691a5e7964e60", payload.getMd5());
	}
}
