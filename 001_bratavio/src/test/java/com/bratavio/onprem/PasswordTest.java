/*
 * Drives the password flows through MockMvc. These are a change in a signed-in session, the reset
 * page, the reset request that marks a user, and the super-admin reset and session invalidation
 * that end sessions. Users persist in the shared database, so each test uses its own e-mail
 * through userOf.
 */
package com.bratavio.onprem;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.bratavio.epscloud.error.EPSError;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/** Changing and resetting a password (ChangePwdController, ResetPwdController, ResetPasswordSessionController). */
class PasswordTest extends OnpremTestSupport {

	String userOf(String email, String roleName) throws Exception {
		// This returns the stored user's id, or creates the user with the named role. When the
		// user exists, stored() runs twice, once for the check and once for the id.
		return stored(email) != null ? stored(email).getId() : user(email, roles.getUserRoleByName(roleName, TENANT)).getId();
	}

	@Test
	void aChangedPasswordEndsTheSessionAndSignsInFromThenOnWhileTheSamePasswordIsRefused() throws Exception {
		userOf("changer@onprem.test", "Super Admin");
		MockHttpSession session = login("changer@onprem.test", PASSWORD);
		mvc.perform(get("/v1/changepwd").session(session)).andExpect(view().name("changePwd"));
		// Reusing the old password as the new one keeps the changePwd view with the same-password
		// error in the model. Because the password stays unchanged, the next post can still give
		// PASSWORD as the old one.
		mvc.perform(post("/v1/changepwd").session(session).param("oldPassword", PASSWORD).param("newPassword", PASSWORD)
				.param("confirmPassword", PASSWORD)).andExpect(view().name("changePwd"))
				.andExpect(model().attribute("errors", EPSError.QH_ERROR_EPS_OLD_NEW_PASSWORD_IS_SAME.getErrorKey()));

		mvc.perform(post("/v1/changepwd").session(session).param("oldPassword", PASSWORD).param("newPassword", "N3w!pass")
				.param("confirmPassword", "N3w!pass")).andExpect(view().name("SuccessView"));
		// A successful change invalidates this very session object, which isInvalid() shows.
		assertTrue(session.isInvalid());
		// stored() decrypts, so the new password reads back in plain text.
		assertEquals("N3w!pass", stored("changer@onprem.test").getPassword());
		login("changer@onprem.test", "N3w!pass");
	}

	@Test
	void theResetPageAsksForTheEmailAndPostsItToTheResetRequest() throws Exception {
		// No session is passed, so the page must be reachable while signed out. Only the form's
		// action under /eps and its email field are checked.
		mvc.perform(get("/v1/resetpassword/emailcheck")).andExpect(status().isOk())
				.andExpect(content().string(containsString("action=\"/eps/v1/resetpassword/notification\"")))
				.andExpect(content().string(containsString("name=\"email\"")));
	}

	@Test
	void aResetRequestNotifiesTheSuperAdminWhoseOwnRequestAndUnknownUsersAreTurnedAway() throws Exception {
		String userId = userOf("forgot@onprem.test", "Admin");
		JsonNode answer = call(post("/v1/resetpassword/notification"), Map.of("email", "forgot@onprem.test"));
		// On success errorMsg holds the first and last names that user() sets, preceded by a
		// space.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey(), answer.path("errorKey").asText());
		assertEquals(" Ann Admin", answer.path("errorMsg").asText());
		// The flag is read from the raw document, found by the ObjectId form of the id that userOf
		// returned.
		assertEquals(true, db(TENANT).getCollection("user").find(new Document("_id", new org.bson.types.ObjectId(userId))).first()
				.get("requestedResetPass"));

		String refused = EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST.getErrorKey();
		// ADMIN holds Super Admin, and its own request gets the same refusal key as an unknown
		// e-mail.
		assertEquals(refused, call(post("/v1/resetpassword/notification"), Map.of("email", ADMIN)).path("errorKey").asText());
		assertEquals(refused, call(post("/v1/resetpassword/notification"), Map.of("email", "nobody@onprem.test")).path("errorKey").asText());
	}

	@Test
	void theSuperAdminsPasswordResetAndASessionResetEndTheUsersSessions() throws Exception {
		MockHttpSession admin = login();
		// The body is the password as a JSON string literal, quotes included, and the answer is a
		// JSON boolean. Afterwards the admin's open session is redirected away from changepwd.
		assertTrue(call(post("/v1/resetpassword/superadmin").contentType(MediaType.APPLICATION_JSON).content("\"" + PASSWORD + "\"")).asBoolean());
		mvc.perform(get("/v1/changepwd").session(admin)).andExpect(status().is3xxRedirection());

		userOf("session@onprem.test", "Admin");
		MockHttpSession session = login("session@onprem.test", PASSWORD);
		// No session is sent. The endpoint takes the user's e-mail, encrypted with the tenant's
		// data key, as its raw body.
		mvc.perform(post("/v1/resetpasswordsession/invalidate").content(dataEncryption.ultraEncryptData("session@onprem.test", TENANT)))
				.andExpect(status().isOk());
		mvc.perform(get("/v1/changepwd").session(session)).andExpect(redirectedUrl("/eps/logout"));
		// This checks the admin still signs in with PASSWORD after the super-admin reset above.
		login();
	}
}
