/*
 * Exercises form login end to end on the SignInTestBase setup. A good login returns a session that
 * opens protected calls, and logout invalidates that session and logs both events. Each refusal
 * comes back to the login page carrying its error code and message, and a lock older than the
 * locked duration is cleared at the next login.
 */
package com.bratavio.platform.epsonprem.httpsession;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.service.user.constant.UserStatus;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Form login through SessionAuthenticationProviderImpl and UserCredentialsRepositoryImpl; logout. */
class FormLoginTest extends SignInTestBase {

	@Test
	void rightPasswordOpensASessionThatLaterCallsUseAndLogoutEndsIt() throws Exception {
		String userId = user().getId();
		// Without a session, the protected URL redirects to the absolute login URL.
		mvc.perform(get("/v1/otp/x")).andExpect(redirectedUrl("http://localhost/eps/login"));

		MockHttpSession session = login(EMAIL, PASSWORD, "/eps");
		mvc.perform(get("/v1/otp/x").session(session)).andExpect(status().isOk());
		// A logged-in visit to /login goes straight to app.
		mvc.perform(get("/login").session(session)).andExpect(redirectedUrl("app"));

		mvc.perform(get("/logout").session(session)).andExpect(redirectedUrl("/eps/login?logout"));
		assertTrue(session.isInvalid());
		// Reusing the invalidated session is treated like having no session at all.
		mvc.perform(get("/v1/otp/x").session(session)).andExpect(redirectedUrl("http://localhost/eps/login"));
		// The activity log must hold exactly a logon entry and then a logout entry for the user's
		// id, in that order.
		assertEquals(List.of(List.of(userId, "lbl-last-logged-on"), List.of(userId, "lbl-last-logged-out")), activity(EMAIL));
	}

	@Test
	void wrongPasswordUnknownInactiveOrLockedUserComeBackToTheLoginPageWithTheCodesErrorAndMessage() throws Exception {
		user();
		user("inactive@client.example", "Admin", UserStatus.INACTIVE, 0, null);
		user("locked@client.example", "Admin", UserStatus.ACTIVE, 1, new Date());
		refused(EMAIL, "wrong", QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS);
		refused("nobody@client.example", PASSWORD, QHSessionError.QH_ERROR_USER_NOT_FOUND);
		refused("inactive@client.example", PASSWORD, QHSessionError.QH_ERROR_INACTIVE_USER);
		refused("locked@client.example", PASSWORD, QHSessionError.QH_ERROR_USER_LOCKED);
	}

	/**
	 * Trace: for the invalid-credentials error, login must redirect to /eps/login?error= plus its
	 * code, and rendering /login with that parameter puts the code and the error's text into the
	 * model and the page.
	 */
	private void refused(String email, String password, QHSessionError error) throws Exception {
		String code = String.valueOf(error.getErrorCode());
		login(email, password, "/eps/login?error=" + code);
		mvc.perform(get("/login").param("error", code)).andExpect(model().attribute("error", code))
				.andExpect(model().attribute("message", error.toString()))
				.andExpect(content().string(containsString(error.toString())));
	}

	@Test
	void aLockOlderThanTheLockedDurationIsLiftedAtTheNextLogin() throws Exception {
		// A lock set 31 minutes ago counts as older than the locked duration, so the login
		// succeeds and the stored isLocked becomes 0.
		user(EMAIL, "Admin", UserStatus.ACTIVE, 1, new Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31)));
		login(EMAIL, PASSWORD, "/eps");
		assertEquals(0, stored(EMAIL).getIsLocked());
	}
}
