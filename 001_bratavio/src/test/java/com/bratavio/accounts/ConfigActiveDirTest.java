/*
 * Saves and edits the Active Directory settings and tries sign-ins against an in-memory LDAP
 * directory. ui encodes a password the way the UI sends it, and decode undoes that for passwords
 * the program returns. The directory is started for the test and shut down before a last sign-in,
 * which then has no server to reach.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.stubs.ldap.LdapStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** ADConfigControllerV1 (/v1/activedir): the settings saved and edited, and a sign-in tried at the LDAP stand-in. */
class ConfigActiveDirTest extends AccountsTestSupport {

	/** A password as the UI encodes it. */
	static String ui(String password) {
		// Reverses the password, Base64-encodes it and wraps it in two x characters at each end.
		// For "ab", the reversed "ba" encodes to "YmE=", giving "xxYmE=xx".
		return "xx" + Base64.getEncoder().encodeToString(new StringBuilder(password).reverse().toString().getBytes()) + "xx";
	}

	@Test
	void settingsAreSavedThenEditedAndASignInIsTriedAtTheDirectory() throws Exception {
		// The directory knows two users, each with its own password.
		InMemoryDirectoryServer ldap = LdapStandIn.start(0, "admin=secret", "ops=pw2");
		try {
			String domain = LdapStandIn.domain(ldap);
			call(as(ADMIN, put("/v1/activedir/saveADSettings")), Map.of("adunm", "admin", "adpwd", ui("secret"), "domainnm", domain, "enadcnf", 1));
			// The second save replaces the first, so the stored user becomes ops while the stored
			// password stays the one sent, not the password the directory holds for ops.
			call(as(ADMIN, put("/v1/activedir/saveADSettings")), Map.of("adunm", "ops", "adpwd", ui("secret"), "domainnm", domain, "enadcnf", 1));
			JsonNode saved = call(as(ADMIN, get("/v1/activedir/getADUser")));
			// The password comes back in the UI's encoding and decodes to exactly what was sent.
			assertEquals(List.of("ops", "secret", domain), List.of(saved.path("adunm").asText(),
					decode(saved.path("adpwd").asText()), saved.path("domainnm").asText()));
			List<String> logged = db(TENANT).getCollection("activity-log").find(new Document("groupIdentifier", "lbl-configuration"))
					.map(log -> log.getString("messageKey")).into(new ArrayList<>());
			assertEquals(true, logged.containsAll(List.of("lbl-configuration-activedirectory-setting-saved", "lbl-ad-setting-username")), logged.toString());
			// The sign-in test checks the directory and not the saved settings: ops signs in with
			// its directory password even though a different password is saved.
			assertEquals(true, call(as(ADMIN, put("/v1/activedir/userADTest")), Map.of("adunm", "ops@" + domain, "adpwd", ui("pw2"), "domainnm", domain)).asBoolean());
			assertEquals(false, call(as(ADMIN, put("/v1/activedir/userADTest")), Map.of("adunm", "ops", "adpwd", ui("wrong"), "domainnm", domain)).asBoolean());
		} finally {
			// The shutdown sits in finally so a failed assertion does not leave the directory
			// running.
			ldap.shutDown(true);
		}
		// When nothing answers at the domain, the sign-in test returns false rather than an error.
		assertEquals(false, call(as(ADMIN, put("/v1/activedir/userADTest")), Map.of("adunm", "ops", "adpwd", ui("pw2"), "domainnm", "localhost:1")).asBoolean());
	}

	/** The UI's decoding of a password the program hands back. */
	static String decode(String ui) {
		// Drops the two characters at each end, decodes the Base64 and reverses the result, which
		// undoes ui.
		return new StringBuilder(new String(Base64.getDecoder().decode(ui.substring(2, ui.length() - 2)))).reverse().toString();
	}
}
