/*
 * Adds console users through the user endpoints and checks the answers, the stored user records
 * and the tenant's activity-log entries. The main test follows users through edit, disable and
 * delete, polling for the session invalidations that role and status changes publish, since they
 * arrive apart from the request. Other tests cover refused adds and status changes, CSV import
 * with per-row success and failure counts and the importer's preferences, and the signed-in user's
 * own profile.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/** EPSUserControllerV1 (/v1/epsuser): the tenant's console users, through 021_user and the IM stand-in. */
class EpsUserTest extends AccountsTestSupport {

	/**
	 * Used directly to check the time zone an imported user was given.
	 */
	@Autowired
	UserPreferencesService userPreferences;

	/**
	 * Every field besides email, first name and role is fixed; answers the new user's id.
	 */
	String add(String email, String firstName, String roleId) throws Exception {
		return call(as(ADMIN, put("/v1/epsuser")), Map.of("email", email, "firstName", firstName, "lastName", "Lee",
				"countryCode", "91", "mobileNumber", "9876500001", "userRole", Map.of("id", roleId))).path("id").asText();
	}

	/**
	 * Reads the stored record by its ObjectId, bypassing the endpoints.
	 */
	Document stored(String id) {
		return db(TENANT).getCollection("user").find(new Document("_id", new ObjectId(id))).first();
	}

	@Test
	void usersAreAddedEditedDisabledAndDeletedAndTheirSessionsInvalidatedAtTheBridge() throws Exception {
		String admin = roleId("Admin"), viewer = roleId("Report Viewer");
		// The padded first name is stored as Ann Marie: trimmed, with inner spaces collapsed.
		String ann = add("ann@acct.test", "  Ann   Marie ", admin);
		String ben = add("ben@acct.test", "Ben", viewer);
		assertEquals("Ann Marie", stored(ann).getString("firstName"));
		// A new user starts ACTIVATION_PENDING, kept under imUserDTO.
		assertEquals("ACTIVATION_PENDING", ((Document) stored(ben).get("imUserDTO")).getString("status"));

		// Searching Ann answers Ann's record first.
		JsonNode found = call(as(ADMIN, get("/v1/epsuser/getbystatusandrole").param("column", "1").param("searchtext", "Ann")));
		assertEquals("ann@acct.test", found.path("records").path(0).path("email").asText());
		// This endpoint takes the tenant in a tid header; the signed-in admin comes first.
		assertEquals(ADMIN, call(get("/v1/epsuser/getallappusers").header("tid", TENANT)).path("records").path(0).path("email").asText());

		// Moving Ann from Admin to Report Viewer is logged with both role names and invalidates
		// her session.
		call(as(ADMIN, post("/v1/epsuser/update").param("groups", "")), Map.of("id", ann, "email", "ann@acct.test",
				"firstName", "Ann", "status", "ACTIVE", "allowLogin", true, "userRole", Map.of("id", viewer)));
		assertTrue(eventually(() -> sessionInvalidations().contains("ann@acct.test")));
		// A status change for two users answers 40001 and publishes one invalidation naming both,
		// comma-joined.
		assertEquals(40001, call(as(ADMIN, post("/v1/epsuser/status").param("status", "INACTIVE")
				.param("idList", "ann@acct.test", "ben@acct.test"))).asInt());
		assertTrue(eventually(() -> sessionInvalidations().contains("ann@acct.test,ben@acct.test")));
		// Delete takes emails and marks the record DELETED rather than removing it.
		assertEquals(40001, call(as(ADMIN, post("/v1/epsuser/delete").param("idList", "ben@acct.test"))).asInt());
		assertEquals("DELETED", stored(ben).getString("status"));
		// Ann stays INACTIVE from the status change; the delete touched only Ben.
		assertEquals("INACTIVE", stored(ann).getString("status"));
		List<String> logged = db(TENANT).getCollection("activity-log").find(new Document("groupIdentifier", "lbl-user"))
				.map(log -> log.getString("messageKey") + " " + log.get("messageParams")).into(new ArrayList<>());
		// The role update entry carries the email, old role and new role in that order.
		assertTrue(logged.containsAll(List.of("lbl-user-creation [ann@acct.test]", "lbl-user-userrole-updation"
				+ " [ann@acct.test, Admin, Report Viewer]", "lbl-user-disabled [ben@acct.test]", "lbl-user-deletion [ben@acct.test]")), logged.toString());
	}

	/**
	 * Wraps the checked exception so it can be called from the lambdas passed to eventually.
	 */
	List<String> sessionInvalidations() {
		try {
			return kafka("sessionInvalidate");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void theChecksOfAddAndStatusRefuseWhatTheyMust() throws Exception {
		String admin = roleId("Admin");
		add("cal@acct.test", "Cal", roleId("Report Viewer"));
		// The email differs only in case from an existing one and is refused with 40084, so emails
		// compare without case.
		assertEquals(40084, error(call(as(ADMIN, put("/v1/epsuser")), Map.of("email", "CAL@acct.test", "firstName", "Cal",
				"userRole", Map.of("id", admin)))));
		// Super Admin cannot be given to a new user: 40052.
		assertEquals(40052, error(call(as(ADMIN, put("/v1/epsuser")), Map.of("email", "sam@acct.test", "firstName", "Sam",
				"userRole", Map.of("id", roleId("Super Admin"))))));
		// A body without email is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, put("/v1/epsuser")), Map.of("firstName", "Nobody"))));
		// Disabling the signed-in admin itself is refused with 40052.
		assertEquals(40052, error(call(as(ADMIN, post("/v1/epsuser/status").param("status", "INACTIVE").param("idList", ADMIN)))));
		// DELETED is refused as a status here with 40007.
		assertEquals(40007, error(call(as(ADMIN, post("/v1/epsuser/status").param("status", "DELETED").param("idList", "cal@acct.test")))));
		// A list holding an unknown email is refused with 40104.
		assertEquals(40104, error(call(as(ADMIN, post("/v1/epsuser/status").param("status", "ACTIVE").param("idList", "cal@acct.test", "x@acct.test")))));
		// Cal holds Report Viewer, and adding a user as Cal is refused with 40090.
		assertEquals(40090, error(call(as("cal@acct.test", put("/v1/epsuser")), Map.of("email", "z@acct.test", "firstName", "Z"))));
	}

	@Test
	void importAddsTheGoodRowsWithTheImportersPreferencesAndCountsTheBadOnes() throws Exception {
		// Three rows: Dan and Eve are complete, Fay has no mobile number; roles are written ADMIN
		// and REPORT_ONLY.
		MockMultipartFile csv = new MockMultipartFile("file", "users.csv", "text/csv", ("First Name,Last Name,Email,Country Code,"
				+ "Mobile Number,User RoleName\nDan,Day,dan@acct.test,91,9876500010,ADMIN\nEve,Eden,eve@acct.test,91,9876500011,"
				+ "REPORT_ONLY\nFay,Fox,fay@acct.test,91,,ADMIN\n").getBytes());
		JsonNode imported = call(as(ADMIN, multipart("/v1/epsuser/import").file(csv)));
		// Two rows added and one failed; any failed row makes the status FAILED.
		assertEquals(List.of(2, 1, "FAILED"), List.of(imported.path("successCount").asInt(), imported.path("failCount").asInt(),
				imported.path("status").asText()));
		JsonNode users = call(as(ADMIN, get("/v1/epsuser/getbystatusandrole").param("column", "3").param("searchtext", "eve@acct.test")));
		String eve = users.path("records").path(0).path("id").asText();
		// REPORT_ONLY is mapped to the Report Viewer role.
		assertEquals("Report Viewer", users.path("records").path(0).path("userRole").path("roleName").asText());
		// The service is called outside a request, so the tenant is set on RequestInfoHolder
		// first.
		RequestInfoHolder.setTenantId(TENANT);
		// Eve is expected to carry time zone 1, taken from the importer's preferences.
		assertEquals(1, userPreferences.findByUserId(eve).getTimeZoneId().intValue());
		MockMultipartFile bad = new MockMultipartFile("file", "users.csv", "text/csv", "Name,Email\nx,y\n".getBytes());
		// A file without the expected header columns is refused as a whole with 30021.
		assertEquals(30021, error(call(as(ADMIN, multipart("/v1/epsuser/import").file(bad)))));
	}

	@Test
	void theSignedInUserReadsAndEditsItsProfile() throws Exception {
		// The mobile number is sent as a number and read back as a long.
		call(as(ADMIN, post("/v1/epsuser/updateloginuserpref")), Map.of("firstName", "Anne", "lastName", "Admin",
				"countryCode", "44", "mobileNumber", 7700900123L));
		JsonNode profile = call(as(ADMIN, get("/v1/epsuser/getloginuserpref")));
		assertEquals(List.of("Anne", "44", 7700900123L), List.of(profile.path("firstName").asText(),
				profile.path("countryCode").asText(), profile.path("mobileNumber").asLong()));
	}
}
