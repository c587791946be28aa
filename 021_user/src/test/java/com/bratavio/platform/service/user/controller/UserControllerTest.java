/*
 * Integration tests that drive the /v1/user endpoints through MockMvc with servlet filters off.
 * Each test checks results three ways: the HTTP response, the raw t1 database, and the IM server
 * queried through IMRestClient. Every test depends on tenant() running first, which sets t1 as the
 * current tenant and gives adminRoleId a value. Request bodies come from user(), sometimes altered
 * with String.replace. noTenant() clears the thread's request info after each test.
 */
package com.bratavio.platform.service.user.controller;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.user.UserTestApplication;
import com.bratavio.platform.service.user.dto.IMUserDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.response.IMUserList;
import com.bratavio.platform.service.user.im.rest.IMRestClient;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.role.service.QHUserRoleService;
import com.bratavio.platform.service.user.service.UserService;
import com.jayway.jsonpath.JsonPath;
import com.mongodb.client.MongoClient;

import java.nio.charset.StandardCharsets;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** /v1/user under tenant t1 (its own database), with the IM stand-in as the IM server. */
@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class UserControllerTest {

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	QHUserRoleService qhUserRoleService;

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	IMRestClient imRestClient;

	/**
	 * Set fresh by tenant() before each test and embedded by user() as the role id in every
	 * request body.
	 */
	String adminRoleId;

	/** Tenant t1 with the default roles 001's onboarding gives a tenant. */
	@BeforeEach
	void tenant() throws Exception {
		UserTestApplication.addTenant(properties, encryptionFactory, "t1");
		// The role lookups and saves that follow run with t1 as the current tenant.
		RequestInfoHolder.setTenantId("t1");
		for (String name : new String[] { "Super Admin", "Admin", "Report Viewer" }) {
			// A role is saved only when its name is missing, so the repeated setup before each
			// test leaves one role per name.
			if (qhUserRoleService.getByRoleName(name) == null) {
				QHUserRoleDTO role = new QHUserRoleDTO();
				role.setRoleName(name);
				role.setRoleType(RoleType.SYSTEM_DEFINED);
				mongoTemplate.save(role);
			}
		}
		// Cannot be null here, because the loop above has just ensured an "Admin" role exists.
		adminRoleId = qhUserRoleService.getByRoleName("Admin").getId();
	}

	@AfterEach
	void noTenant() {
		// Clears the tenant so it does not carry over to the next test run on the same thread.
		RequestInfoHolder.clearRequestInfo();
	}

	ResultActions send(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request, String body)
			throws Exception {
		return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	String user(String email, boolean allowLogin) {
		// Only the email and allowLogin vary. The mobile 9876543210 with code +91, tenant t1 and
		// application EPS are fixed, and the role is referenced only by adminRoleId.
		return "{\"firstName\":\"Asha\",\"lastName\":\"Rao\",\"email\":\"" + email + "\",\"countryCode\":\"+91\","
				+ "\"mobileNumber\":\"9876543210\",\"allowLogin\":" + allowLogin + ",\"tenantIds\":[\"t1\"],"
				+ "\"applicationId\":\"EPS\",\"userRole\":{\"id\":\"" + adminRoleId + "\"}}";
	}

	String imStatus(String imUserId) throws Exception {
		// The path ends in a comma after the single id, and only the first user in the returned
		// list is read.
		IMUserList list = (IMUserList) imRestClient.callAPI("/v1/user/list/" + imUserId + ",", HttpMethod.GET, null,
				IMUserList.class);
		return list.getUsers().get(0).getStatus().name();
	}

	@Test
	void createReadUpdateSearchCountAndStatusThroughIM() throws Exception {
		String saved = send(put("/v1/user"), user("Asha.Rao@t1.test", true)).andExpect(status().isOk())
				.andExpect(jsonPath("$.requestDTO.url").isNotEmpty()).andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.id");
		// Reads the document with a separate admin client, bypassing the service. It checks that
		// the returned id is the Mongo _id and that the embedded IM status was persisted.
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			Document stored = admin.getDatabase("t1").getCollection("user").find(new Document("email", "asha.rao@t1.test")).first();
			assertEquals(id, stored.getObjectId("_id").toHexString());
			assertEquals("ACTIVATION_PENDING", ((Document) stored.get("imUserDTO")).get("status"));
		}
		String imUserId = userService.get(id).getImUserDTO().getId();
		assertEquals("ACTIVATION_PENDING", imStatus(imUserId));

		// The user's own status is expected to be ACTIVE, while its IM account is still
		// ACTIVATION_PENDING.
		mvc.perform(get("/v1/user/" + id)).andExpect(jsonPath("$.email").value("asha.rao@t1.test"))
				.andExpect(jsonPath("$.status").value("ACTIVE"));
		// Turns the create body into an update by inserting the id before firstName. It adds
		// address.line1 and sets firstName to "Asha  Devi " with a double inner space and a
		// trailing space.
		send(post("/v1/user"), user("asha.rao@t1.test", true).replace("{\"firstName\":\"Asha\"",
				"{\"id\":\"" + id + "\",\"address\":{\"line1\":\"Near the park\"},\"firstName\":\"Asha  Devi \""))
				.andExpect(jsonPath("$.updatedTs").isNotEmpty());
		// Expects exactly this user for the single-spaced "Asha Devi", with the mobile given as
		// code and number joined by "-".
		mvc.perform(get("/v1/user/search").param("firstName", "Asha Devi").param("mobileNumber", "+91-9876543210"))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].id").value(id));
		// Free-text search: the path word "devi" is matched only against firstName, and results
		// are sorted by email ascending.
		mvc.perform(get("/v1/user/search/devi").param("searchOnColumns", "firstName").param("sortColumns", "email")
				.param("sortDirection", "ASC")).andExpect(jsonPath("$[0].id").value(id));
		// The search names the stored key address.landmark, but the JSON result shows the same
		// value as address.line1.
		mvc.perform(get("/v1/user/search/park").param("searchOnColumns", "address.landmark").param("sortColumns", "email")
				.param("sortDirection", "ASC")).andExpect(jsonPath("$[0].address.line1").value("Near the park"));
		UserDTO byName = new UserDTO();
		byName.setFirstName("Asha Devi");
		assertEquals(1, userService.getUserCount(byName, null));

		send(post("/v1/user/status"), "{\"status\":\"INACTIVE\",\"users\":[{\"email\":\"asha.rao@t1.test\","
				+ "\"tenantCode\":\"t1\",\"applicationId\":\"EPS\"}]}").andExpect(status().isOk());
		mvc.perform(get("/v1/user/" + id)).andExpect(jsonPath("$.status").value("INACTIVE"));
		assertEquals("INACTIVE", imStatus(imUserId));

		// DELETE is expected to return 405, and the next GET shows the record still exists.
		mvc.perform(delete("/v1/user/" + id)).andExpect(status().isMethodNotAllowed());
		mvc.perform(get("/v1/user/" + id)).andExpect(jsonPath("$.id").value(id));
	}

	@Test
	void importSavesValidRowsAndCountsTheOthers() throws Exception {
		// Only Ravi's row is asserted as saved. The other two rows, one with a five-digit mobile
		// and one with role USER, make up the failCount of 2.
		String csv = "First Name,Last Name,Email,Country Code,Mobile Number,User RoleName\n"
				+ "Ravi,Kumar,ravi@t1.test,+91,9876543211,ADMIN\n"
				+ "Meena,Iyer,meena@t1.test,+91,98765,REPORT_ONLY\n"
				+ "Arun,Das,arun@t1.test,+91,9876543212,USER\n";
		// The overall status is FAILED even though one row was saved.
		mvc.perform(multipart("/v1/user/import").file(new MockMultipartFile("file", "users.csv", "text/csv",
				csv.getBytes(StandardCharsets.UTF_8))).param("applicationId", "EPS"))
				.andExpect(jsonPath("$.status").value("FAILED")).andExpect(jsonPath("$.successCount").value(1))
				.andExpect(jsonPath("$.failCount").value(2));
		UserDTO ravi = userService.getByEmail("ravi@t1.test");
		// The CSV role name ADMIN is expected to resolve to the "Admin" role seeded in tenant().
		assertEquals(adminRoleId, ravi.getUserRole().getId());
		assertEquals("ACTIVATION_PENDING", imStatus(ravi.getImUserDTO().getId()));

		// A header without the mobile and role columns is expected to fail parsing as a whole, not
		// row by row.
		mvc.perform(multipart("/v1/user/import").file(new MockMultipartFile("file", "users.csv", "text/csv",
				"First Name,Last Name,Email\nA,B,c@t1.test\n".getBytes(StandardCharsets.UTF_8))).param("applicationId", "EPS"))
				.andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-IMPORT-FILE-PARSING-ERROR"));
	}

	@Test
	void duplicateInvalidAndRefusedRequestsFail() throws Exception {
		String id = JsonPath.read(send(put("/v1/user"), user("dup@t1.test", false)).andReturn().getResponse()
				.getContentAsString(), "$.id");
		// The upper-cased copy of an existing email is expected to count as a duplicate.
		send(put("/v1/user"), user("DUP@t1.test", false))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-COMMON-DUPLICATE-RECORD"));
		send(put("/v1/user"), user("not-an-email", false))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-EMAIL-PATTERN-INVALID"));
		send(put("/v1/user"), user("short@t1.test", false).replace("9876543210", "98a"))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-MOBILE-NUMBER-INVALID"));
		// Uses the id of the user created above with a different email; changing the email is
		// refused.
		send(post("/v1/user"), user("other@t1.test", false).replace("{", "{\"id\":\"" + id + "\","))
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-EMAIL-UPDATE-NOT-ALLOWED"));

		// One request yields two batch errors: the first entry lacks tenantCode and the second
		// email does not exist. They are matched by errorKey, so their order does not matter.
		send(post("/v1/user/status"), "{\"status\":\"INACTIVE\",\"users\":[{\"email\":\"dup@t1.test\"},"
				+ "{\"email\":\"nobody@t1.test\",\"tenantCode\":\"t1\"}]}")
				.andExpect(jsonPath("$.batchErrors", hasSize(2)))
				.andExpect(jsonPath("$.batchErrors[?(@.errorKey=='QH-ERROR-USER-TENANT-ID-REQUIRED')]").exists())
				.andExpect(jsonPath("$.batchErrors[?(@.errorKey=='QH-ERROR-USER-NOT-FOUND')]").exists());

		// a user whose IM account the IM server does not know: the IM failure body comes back as an error
		UserDTO stale = userService.get(id);
		IMUserDTO unknown = new IMUserDTO();
		unknown.setId("no-such-im-user");
		// Points the stored user at an IM id the IM server does not know, saving directly so the
		// service's checks are skipped.
		stale.setImUserDTO(unknown);
		mongoTemplate.save(stale);
		send(post("/v1/user/status"), "{\"status\":\"INACTIVE\",\"users\":[{\"email\":\"dup@t1.test\",\"tenantCode\":\"t1\"}]}")
				.andExpect(jsonPath("$.batchErrors[0].errorKey").value("QH-ERROR-IM-USER-UPDATE-FAILED"));
		// The failed IM update is expected to leave the local status ACTIVE.
		mvc.perform(get("/v1/user/" + id)).andExpect(jsonPath("$.status").value("ACTIVE"));
	}
}
