/*
 * Exercises the role endpoints through MockMvc with servlet filters off, under tenant r1, which
 * RoleTestApplication registers with a database of its own. Before each test, the default UEM
 * roles are built. The tests then create, read, update and delete a custom role, check the
 * refusals of the save rules, and build and read the MSSP roles. An admin Mongo client looks into
 * r1's collections directly and, in one test, removes a privilege that a save must then reject.
 */
package com.bratavio.platform.service.user.role.controller;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.user.role.RoleTestApplication;
import com.jayway.jsonpath.JsonPath;
import com.mongodb.client.MongoClient;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** /v1/user/role and /v1/mssp/user/role under tenant r1 (its own database). */
@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class UserRoleControllerTest {

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@BeforeEach
	void tenantWithDefaultRoles() throws Exception {
		RoleTestApplication.addTenant(properties, encryptionFactory, "r1");
		RequestInfoHolder.setTenantId("r1");
		// This build runs before every test, so it must succeed again when the roles already
		// exist; the check only needs the three default names to be somewhere in the result.
		mvc.perform(put("/v1/user/role/build/data/uem"))
				.andExpect(jsonPath("$[*].userRoleName", hasItems("super_admin", "admin", "report_only")));
	}

	@AfterEach
	void noTenant() {
		// Clearing the holder keeps r1 from staying set on the test thread.
		RequestInfoHolder.clearRequestInfo();
	}

	ResultActions send(MockHttpServletRequestBuilder request, String body) throws Exception {
		return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/**
	 * Builds a role with one privilege, given by name only and granted on DASHBOARD. For example,
	 * role("Auditors", "HELPDESK", "ACCESS") gives
	 * {"userRoleName":"Auditors","userRoleType":"HELPDESK","privileges":[{"privilege":{"privilegeName":"ACCESS"},"uemModules":["DASHBOARD"]}]}.
	 */
	static String role(String name, String type, String privilege) {
		return "{\"userRoleName\":\"" + name + "\",\"userRoleType\":\"" + type + "\",\"privileges\":[{\"privilege\":"
				+ "{\"privilegeName\":\"" + privilege + "\"},\"uemModules\":[\"DASHBOARD\"]}]}";
	}

	@Test
	void customRoleIsSavedWithStoredPrivilegesFoundUpdatedAndDeleted() throws Exception {
		String id = JsonPath.read(send(put("/v1/user/role"), role("Auditors", "HELPDESK", "ACCESS")).andReturn()
				.getResponse().getContentAsString(), "$.id");
		String accessId;
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// This is the id of the stored ACCESS privilege. The saved role is expected to
			// reference this document rather than a new one.
			accessId = admin.getDatabase("r1").getCollection("privilege").find(new Document("privilegeName", "ACCESS"))
					.first().getObjectId("_id").toHexString();
			assertEquals(1, admin.getDatabase("r1").getCollection("user_role").countDocuments(new Document("userRoleName", "Auditors")));
		}
		// The role's privilege id equals the stored one, so a save links the role to the existing
		// privilege found by its name.
		mvc.perform(get("/v1/user/role/search/Auditors")).andExpect(jsonPath("$.id").value(id))
				.andExpect(jsonPath("$.privileges[0].privilege.id").value(accessId));

		// String.replace changes every '{', so the role object, the privilege entry and the nested
		// privilege all get the role's id as an id field. The update is confirmed by updatedTs and
		// by reading back the new name and MANAGE.
		send(post("/v1/user/role"), role("Auditors team", "HELPDESK", "MANAGE").replace("{", "{\"id\":\"" + id + "\","))
				.andExpect(jsonPath("$.updatedTs").isNotEmpty());
		mvc.perform(get("/v1/user/role/" + id)).andExpect(jsonPath("$.userRoleName").value("Auditors team"))
				.andExpect(jsonPath("$.privileges[0].privilege.privilegeName").value("MANAGE"));

		// The delete's response is not checked; the next read shows the role is gone by its empty
		// body.
		mvc.perform(delete("/v1/user/role/" + id));
		mvc.perform(get("/v1/user/role/" + id)).andExpect(content().string(""));
	}

	@Test
	void reservedTypesDuplicateNamesAndUnknownPrivilegesAreRefused() throws Exception {
		// SUPER_ADMIN is refused as the type of a new role, whatever its name.
		send(put("/v1/user/role"), role("Root", "SUPER_ADMIN", "ACCESS"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-ROLE-TYPE-IS-SUPER-ADMIN"));
		// admin is one of the default roles built in BeforeEach, so this name is already taken.
		send(put("/v1/user/role"), role("admin", "ADMIN", "ACCESS"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-ROLE-WITH-SAME-NAME-ALREADY-PRESENT"));
		// The replace empties uemModules, and a role with no module is refused.
		send(put("/v1/user/role"), role("Viewers", "ADMIN", "ACCESS").replace("[\"DASHBOARD\"]", "[]"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-ROLE-CAN-NOT-BE-SAVED-WITHOUT-UEM-MODULE"));
		// The default super_admin role is found by name so that its deletion can be attempted and
		// refused.
		String superAdminId = JsonPath.read(mvc.perform(get("/v1/user/role/search/super_admin")).andReturn().getResponse()
				.getContentAsString(), "$.id");
		mvc.perform(delete("/v1/user/role/" + superAdminId))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-ROLE-CAN-NOT-DELETE-SUPER-ADMIN"));

		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// With DELETE removed from r1's privilege collection, a role naming it is refused.
			// This shows the save looks up each named privilege in the tenant's database.
			admin.getDatabase("r1").getCollection("privilege").deleteMany(new Document("privilegeName", "DELETE"));
		}
		send(put("/v1/user/role"), role("Cleaners", "ADMIN", "DELETE"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-ROLE-PRIVILEGE-NOT-PRESENT-IN-DATABASE"));
	}

	@Test
	void msspRolesAreBuiltAndFoundButNotChangedThroughTheController() throws Exception {
		// MSSP roles have their own build endpoint, and ssa and sse must be among its result.
		mvc.perform(put("/v1/mssp/user/role/build/data")).andExpect(jsonPath("$[*].userRoleName", hasItems("ssa", "sse")));
		mvc.perform(get("/v1/mssp/user/role/search/ssa")).andExpect(jsonPath("$.userRoleType").value("SSA"))
				.andExpect(jsonPath("$.privileges[0].privilege.privilegeName").value("ACCESS"));
		// POST to the MSSP role path is refused with the common method-not-supported key, so MSSP
		// roles cannot be changed through it.
		send(post("/v1/mssp/user/role/"), "{\"userRoleName\":\"x\"}")
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-COMMON-API-REQUESTED-METHOD-NOT-SUPPORTED"));
	}
}
