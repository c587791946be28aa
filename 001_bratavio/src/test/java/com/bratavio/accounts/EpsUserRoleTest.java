/*
 * Creates, renames, copies and deletes custom roles through /v1/epsuser/role as the tenant admin,
 * checking the activity log and each refusal code. role() builds a request from Report Viewer's
 * current privileges and can drop named entities. create() saves such a request under a parent
 * role id, so every custom role here starts from the same privilege set.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** EPSUserRoleControllerV1 (/v1/epsuser/role): custom roles under a system role, and their privileges. */
class EpsUserRoleTest extends AccountsTestSupport {

	/** A custom role with the privileges of Report Viewer, minus those of the entities named in without. */
	Map<String, Object> role(String name, String... without) throws Exception {
		// Privileges are read live from Report Viewer, so the request matches whatever that role
		// currently holds.
		JsonNode privileges = call(as(ADMIN, get("/v1/epsuser/role/byrolename").param("roleName", "Report Viewer"))).get("entityPrivileges");
		List<Object> kept = new ArrayList<>();
		privileges.forEach(privilege -> {
			// Entity names are compared exactly as the server returns them; only the named
			// entities are left out.
			if (!List.of(without).contains(privilege.get("entity").asText())) {
				kept.add(JSON.convertValue(privilege, Map.class));
			}
		});
		// Returned as a HashMap so callers can add parentRole or change the privilege list.
		return new HashMap<>(Map.of("roleName", name, "roleType", "CUSTOM", "entityPrivileges", kept));
	}

	String create(Map<String, Object> role, String parentId) throws Exception {
		return call(as(ADMIN, put("/v1/epsuser/role/create/" + parentId)), role).path("id").asText();
	}

	@Test
	void customRolesAreCreatedRenamedCopiedAndDeletedAndLogged() throws Exception {
		String viewer = roleId("Report Viewer");
		// The spaces around and inside the name are expected to be trimmed and collapsed, as the
		// logged creation entry Auditor One shows.
		String first = create(role("  Auditor   One "), viewer);
		String second = create(role("Auditor Two"), viewer);
		Map<String, Object> renamed = role("Auditor Prime");
		// The update body names the parent role by id, while the path names the role being
		// changed.
		renamed.put("parentRole", Map.of("id", viewer));
		call(as(ADMIN, post("/v1/epsuser/role/update/" + first)), renamed);
		// duplicate takes the parent id, then the source role id. Its log entry lists the new
		// name, then the source's.
		String copy = call(as(ADMIN, put("/v1/epsuser/role/duplicate/" + viewer + "/" + second)), role("Auditor Copy")).path("id").asText();
		// Deleting the renamed role answers 40001 in the body rather than as an error.
		assertEquals(40001, call(as(ADMIN, delete("/v1/epsuser/role/delete").param("idList", first))).asInt());

		List<String> names = new ArrayList<>();
		call(as(ADMIN, get("/v1/epsuser/role/get"))).forEach(role -> names.add(role.path("roleName").asText()));
		assertTrue(names.containsAll(List.of("Auditor Two", "Auditor Copy")) && !names.contains("Auditor Prime"), names.toString());
		// The count endpoint must agree with the number of roles the list returns.
		assertEquals(names.size(), call(as(ADMIN, get("/v1/epsuser/role/count"))).asInt());
		JsonNode copied = call(as(ADMIN, get("/v1/epsuser/role/byrolename").param("roleName", "Auditor Copy")));
		assertEquals(List.of(copy, viewer), List.of(copied.path("id").asText(), copied.path("parentRole").path("id").asText()));
		// Log entries are read by this exact groupIdentifier and joined as message key plus
		// params.
		List<String> logged = db(TENANT).getCollection("activity-log").find(new Document("groupIdentifier", "lbl-user-role-withoout-asterik"))
				.map(log -> log.getString("messageKey") + " " + log.get("messageParams")).into(new ArrayList<>());
		assertTrue(logged.containsAll(List.of("lbl-userrole-creation [Auditor One]", "lbl-userrole-updation [Auditor Prime]",
				"lbl-userrole-duplication [Auditor Copy, Auditor Two]", "lbl-userrole-deletion [Auditor Prime]")), logged.toString());
	}

	@Test
	void aRoleNeedsDashboardReadAUniqueNameAndASystemParentAndSystemOrUsedRolesStay() throws Exception {
		String viewer = roleId("Report Viewer");
		// A role without DASHBOARD privileges is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/epsuser/role/create/" + viewer)), role("Blind", "DASHBOARD"))));
		String used = create(role("Desk Reader"), viewer);
		assertEquals(40005, error(call(as(ADMIN, put("/v1/epsuser/role/create/" + viewer)), role("Desk Reader"))));
		// Super Admin cannot be a parent, and Report Viewer can be neither updated nor deleted;
		// all three attempts give 40052.
		assertEquals(40052, error(call(as(ADMIN, put("/v1/epsuser/role/create/" + roleId("Super Admin"))), role("Root Two"))));
		assertEquals(40052, error(call(as(ADMIN, post("/v1/epsuser/role/update/" + viewer)), role("Viewer Two"))));
		assertEquals(40052, call(as(ADMIN, delete("/v1/epsuser/role/delete").param("idList", viewer))).asInt());
		// Once a user holds the role, deleting it is refused with 40066.
		call(as(ADMIN, put("/v1/epsuser")), Map.of("email", "reader@acct.test", "firstName", "Rea", "userRole", Map.of("id", used)));
		assertEquals(40066, call(as(ADMIN, delete("/v1/epsuser/role/delete").param("idList", used))).asInt());
		// An id with no role behind it gives 40003.
		assertEquals(40003, call(as(ADMIN, delete("/v1/epsuser/role/delete").param("idList", "5f0000000000000000000000"))).asInt());
	}

	@Test
	@SuppressWarnings("unchecked")
	void aRoleWithoutThePolicyPrivilegeGetsNoDeviceControlTool() throws Exception {
		// COMPUTER_POLICIES is dropped from the copy and then added back with an empty privilege
		// list.
		Map<String, Object> role = role("No Policies", "COMPUTER_POLICIES");
		((List<Object>) role.get("entityPrivileges")).add(Map.of("entity", "COMPUTER_POLICIES", "privileges", List.of()));
		String noPolicies = create(role, roleId("Report Viewer"));
		call(as(ADMIN, put("/v1/epsuser")), Map.of("email", "nopolicy@acct.test", "firstName", "Nop", "userRole", Map.of("id", noPolicies)));
		// The new user, acting as itself, is refused the policy download with 40090.
		assertEquals(40090, error(call(as("nopolicy@acct.test", get("/v1/policy/download/" + CODE + "/1")))));
	}
}
