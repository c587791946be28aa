/*
 * Checks where the logout entry is written when the thread still holds another tenant. It signs a
 * user in, sets RequestInfoHolder to the global tenant on the thread MockMvc runs the request on,
 * and logs out. It then expects no logout entry in global and exactly one for that user in the
 * tenant's activity-log.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.bratavio.platform.core.auth.RequestInfoHolder;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Logout under onprem: the logout entry lands in the on-prem tenant's activity log even when the
 * request thread (a pooled server thread) last held another tenant. The on-prem tenant is the one
 * OnpremTestSupport lays out once per run (the other contexts of the run share this MongoDB).
 */
class LogoutTest extends OnpremTestSupport {

	@Test
	void theLogoutEntryGoesToTheOnPremTenantsActivityLog() throws Exception {
		// The user stays in the shared MongoDB between runs, so stored() is checked first and the
		// user is created only when none exists.
		String userId = stored("ann@client.example") != null ? stored("ann@client.example").getId()
				: user("ann@client.example", roles.getUserRoleByName("Admin", TENANT)).getId();
		MockHttpSession session = login("ann@client.example", PASSWORD);
		// This is set after login and before logout, so only the logout request starts on a thread
		// holding the wrong tenant.
		RequestInfoHolder.setTenantId("global");
		mvc.perform(get("/logout").session(session)).andExpect(redirectedUrl("/eps/login?logout"));

		Document loggedOut = new Document("messageKey", "lbl-last-logged-out");
		assertEquals(0, db("global").getCollection("activity-log").countDocuments(loggedOut));
		// Filtering by loggedInUserId and expecting a one-element list catches both a missing
		// entry and a duplicated one.
		assertEquals(List.of(userId), db(TENANT).getCollection("activity-log").find(loggedOut.append("loggedInUserId", userId))
				.map(log -> log.get("loggedInUserId")).into(new ArrayList<>()));
	}
}
