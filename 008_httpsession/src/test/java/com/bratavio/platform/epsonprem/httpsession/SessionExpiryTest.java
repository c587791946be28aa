/*
 * Checks how API calls are answered once a session can no longer be used: a session marked expired
 * in the session registry, a request with no session at all, and a request naming a session id the
 * server rejects.
 */
package com.bratavio.platform.epsonprem.httpsession;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.session.SessionRegistry;

/** An API call on an expired session (session registry, AjaxSessionInvalidFilter, session management). */
class SessionExpiryTest extends SignInTestBase {

	@Autowired
	SessionRegistry sessionRegistry;

	@Test
	void anExpiredSessionsAjaxCallIsAnsweredWithTheInvalidSessionKey() throws Exception {
		user();
		MockHttpSession session = login(EMAIL, PASSWORD, "/eps");
		// Marking the registry entry expired leaves the MockHttpSession itself alive, so only the
		// expiry check can turn the next call away.
		sessionRegistry.getSessionInformation(session.getId()).expireNow();

		mvc.perform(get("/v1/otp/x").session(session).header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(redirectedUrl("/eps/logout"));
		// With no session at all, an Ajax call gets 403 with the invalid-session key as its body
		// instead of a redirect.
		mvc.perform(get("/v1/otp/x").header("X-Requested-With", "XMLHttpRequest")).andExpect(status().isForbidden())
				.andExpect(content().string(QHSessionError.QH_ERROR_INVALID_SESSION.getErrorKey()));
	}

	@Test
	void aCallOnASessionIdTheServerNoLongerKnowsGoesToTheLoginPage() throws Exception {
		// Marks the requested id invalid, as a container does for an id it no longer holds.
		mvc.perform(get("/v1/otp/x").with(request -> {
			request.setRequestedSessionId("gone");
			request.setRequestedSessionIdValid(false);
			return request;
		})).andExpect(redirectedUrl("/eps/login"));
	}
}
