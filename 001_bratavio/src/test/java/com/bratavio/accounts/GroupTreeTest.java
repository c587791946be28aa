/*
 * Tests the group tree through GroupControllerV1 and, for directory sync, through the GroupService
 * bean called directly. Groups are made with ClientEndpointTest's helper, which this class borrows
 * by handing it this test's MockMvc. Moves send the target parent as plain text, with the moved
 * group in a parameter.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.cs.model.OUGroupInfoDTO;
import com.bratavio.epscloud.cs.model.SyncGroupDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/** GroupControllerV1: the group tree under the root group, moving and deleting groups. */
class GroupTreeTest extends AccountsTestSupport {

	@Autowired
	GroupService<GroupDTO> groups;

	@Autowired
	EpsProperties epsProperties;

	/**
	 * This object is built by hand, so Spring injects nothing into it and only mvc is copied in
	 * before its group() and client() helpers are used.
	 */
	ClientEndpointTest clients() {
		ClientEndpointTest clients = new ClientEndpointTest();
		clients.mvc = mvc;
		return clients;
	}

	@Test
	void groupsAreMadeMovedAndDeletedTheirClientsGoingToTheParent() throws Exception {
		// Both groups start under the root. An endpoint is put in Dev before Dev moves under Ops.
		String ops = clients().group("Ops"), dev = clients().group("Dev");
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("grp-1", "PC-grp-1", "corp", dev, false));
		// The target parent's id is the text/plain body, and the moved group is the sourceGroupId
		// parameter.
		call(as(ADMIN, post("/v1/group/movegroup/")).param("sourceGroupId", dev).contentType(MediaType.TEXT_PLAIN).content(ops));
		JsonNode children = call(as(ADMIN, get("/v1/group/children/" + ops)));
		assertEquals(dev, children.path(0).path("id").asText());
		// Deleting Dev must move its endpoint to Dev's parent, now Ops, as the DBRef read below
		// shows.
		assertTrue(call(as(ADMIN, delete("/v1/group/delete/" + dev))).asBoolean());
		Document agent = db(TENANT).getCollection("clients").find(new Document("clientGuid", "grp-1")).first().get("clientAgent", Document.class);
		assertEquals(ops, ((com.mongodb.DBRef) agent.get("group")).getId().toString());
	}

	@Test
	void aGroupIsNotMovedUnderItsOwnSubGroup() throws Exception {
		String outer = clients().group("Outer"), inner = clients().group("Inner");
		// Once Inner sits under Outer, moving Outer under Inner would form a loop, so that move is
		// refused with 40040.
		call(as(ADMIN, post("/v1/group/movegroup/")).param("sourceGroupId", inner).contentType(MediaType.TEXT_PLAIN).content(outer));
		assertEquals(40040, error(call(as(ADMIN, post("/v1/group/movegroup/")).param("sourceGroupId", outer)
				.contentType(MediaType.TEXT_PLAIN).content(inner))));
		// The refused move leaves Outer under the root group.
		assertEquals(ClientEndpointTest.ROOT, db(TENANT).getCollection("groups").find(new Document("_id", new ObjectId(outer))).first()
				.getString("parentGroupUId"));
	}

	@Test
	void duplicateOrBadNamesAndTheDefaultGroupAreRefused() throws Exception {
		clients().group("Qa");
		// QA differs from the existing Qa only in case and is refused with 40005. Its grpPolicies
		// are copied from the root group.
		assertEquals(40005, error(call(as(ADMIN, put("/v1/group")), Map.of("label", "QA", "parentGroupUId", ClientEndpointTest.ROOT,
				"grpPolicies", call(as(ADMIN, get("/v1/group/" + ClientEndpointTest.ROOT))).path("grpPolicies")))));
		// Angle brackets in the label make the group refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/group")), Map.of("label", "Bad<name>", "parentGroupUId", ClientEndpointTest.ROOT,
				"grpPolicies", java.util.List.of()))));
		String defaultGroup = db(TENANT).getCollection("groups").find(new Document("isDefaultGroup", true)).first().getObjectId("_id").toString();
		// The default group cannot be deleted, and the refusal uses the same 40040.
		assertEquals(40040, error(call(as(ADMIN, delete("/v1/group/delete/" + defaultGroup)))));
	}

	@Test
	void aDirectorySyncWhoseGroupCannotBeMadeFails() throws Exception {
		// The top unit has no name, and Sales is its child, so one sync must make two groups.
		OUGroupInfoDTO top = new OUGroupInfoDTO(), sales = new OUGroupInfoDTO();
		top.setOuID("ou-top");
		sales.setOuID("ou-sales");
		sales.setParentID("ou-top");
		sales.setGroupName("Sales");
		SyncGroupDTO sync = new SyncGroupDTO();
		sync.setGroupID(clients().group("Directory"));
		sync.setToken("token");
		sync.setListOfGroups(List.of(top, sales));
		// The group limit is lowered to the current count so the sync cannot add a group. The
		// finally block restores it for later tests.
		long limit = epsProperties.getMaxLimitGroup();
		epsProperties.setMaxLimitGroup(groups.getAllGroupCount(TENANT));
		try {
			// syncGroups must throw QHEPSException whose errors include the record-limit error.
			assertTrue(assertThrows(QHEPSException.class, () -> groups.syncGroups(sync, TENANT, 1)).getErrors()
					.contains(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED));
		} finally {
			epsProperties.setMaxLimitGroup(limit);
		}
	}
}
