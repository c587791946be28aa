package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.client.MongoCollection;

import java.net.Authenticator;
import java.net.Authenticator.RequestorType;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.bson.BsonDocument;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

/**
 * The on-prem settings (SMTPSettingsControllerV1, InternetProxySettingsControllerV1, EDRSettingsController read
 * with LiveQueryController), the update lists (LanguageControllerV1, ProductControllerV1) and PreConfigControllerV2.
 */
class SettingsTest extends OnpremTestSupport {

	@Test
	void smtpSettingsAreCheckedStoredEncryptedReadBackAndATestMailGoesOut() throws Exception {
		MockHttpSession session = login();
		Map<String, Object> smtp = Map.of("enableSMTPSettings", 1, "smtpServer", "127.0.0.1", "email", "eps@onprem.test",
				"serverAuth", 0, "smtpAuthType", 0);
		// Port 99999 lies outside the valid range and is refused.
		assertEquals(EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER.getErrorCode(),
				error(call(post("/v1/smtpsetting/save").session(session), with(smtp, "port", "99999"))));
		call(post("/v1/smtpsetting/save").session(session), with(smtp, "port", String.valueOf(SMTP.getSmtp().getPort())));
		// The stored email is not the plain address, while get answers the plain one, so the value
		// is stored encrypted and decrypted on reading.
		assertNotEquals("eps@onprem.test", db(TENANT).getCollection("smtp_setting").find().first().get("email"));
		assertEquals("eps@onprem.test", call(get("/v1/smtpsetting/get").session(session)).path("email").asText());

		// The mail takes its subject from the msg-test-mail-subject label set here, not from the
		// request's subject t.
		labels("msg-test-mail-subject=EPS test mail", "msg-test-mail-body=The SMTP settings work.");
		assertTrue(call(post("/v1/smtpsetting/testmail").session(session), Map.of("emailId", "ops@onprem.test", "subject", "t",
				"smtpServerTest", "127.0.0.1", "smtpPortTest", SMTP.getSmtp().getPort(), "emailFromTest", "eps@onprem.test")).asBoolean());
		// Waits up to 5000 ms for one message, then reads the first one sent to the recipient.
		assertTrue(SMTP.waitForIncomingEmail(5000, 1));
		MimeMessage mail = SMTP.getReceivedMessagesForDomain("ops@onprem.test")[0];
		assertEquals("EPS test mail", mail.getSubject());
	}

	@Test
	void proxySettingsAreCheckedAndStored() throws Exception {
		MockHttpSession session = login();
		Map<String, Object> proxy = Map.of("enblpxysett", 1, "pxyser", "127.0.0.1", "enblauth", 0);
		assertEquals(EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER.getErrorCode(),
				error(call(post("/v1/internetsettings/save").session(session), with(proxy, "pxyprt", "80a"))));
		call(post("/v1/internetsettings/save").session(session), with(proxy, "pxyprt", "3128"));
		// The saved settings are sent to the clients. The last action for this tenant carries the
		// port 3128.
		JsonNode sent = kept(CS, "/cs/action?tenantId=" + TENANT);
		assertTrue(sent.path(sent.size() - 1).path("body").toString().contains("3128"), sent.toString());
		JsonNode stored = call(get("/v1/internetsettings/get").session(session));
		// get answers the server and the port as separate fields.
		assertEquals("127.0.0.1:3128", stored.path("pxyser").asText() + ":" + stored.path("pxyprt").asText());
		// the program's own mail and HTTP calls go through the proxy while it is on
		call(post("/v1/internetsettings/save").session(session), Map.of("enblpxysett", 0, "enblauth", 0));
	}

	@Test
	void theProxyCredentialsGoToTheProxyAndNotToAServerThatAsks() throws Exception {
		MockHttpSession session = login();
		// Authentication is on while the proxy itself is off. The password is sent in the
		// UI-encrypted form.
		call(post("/v1/internetsettings/save").session(session), Map.of("enblpxysett", 0, "enblauth", 1, "unm", "px-user",
				"pwd", CommonUtils.encryptUiData("px-pw")));
		URL url = new URL("http://127.0.0.1/");
		// A server asking for credentials gets null, while a proxy request gets px-user.
		assertNull(Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "", "basic", url, RequestorType.SERVER));
		assertEquals("px-user", Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "", "basic", url,
				RequestorType.PROXY).getUserName());
		// testing other settings that are not saved leaves the saved credentials in force
		call(post("/v1/internetsettings/testProxyConnection").session(session), Map.of("enblpxysett", 1, "pxyser", "127.0.0.1",
				"pxyprt", "1", "enblauth", 1, "unm", "other-user", "pwd", CommonUtils.encryptUiData("other-pw")));
		// The credentials used in the connection test did not replace the saved ones.
		assertEquals("px-user", Authenticator.requestPasswordAuthentication("127.0.0.1", null, 80, "http", "", "basic", url,
				RequestorType.PROXY).getUserName());
		// Saves the proxy settings off again to leave the JVM-wide state as it was.
		call(post("/v1/internetsettings/save").session(session), Map.of("enblpxysett", 0, "enblauth", 0));
	}

	@Test
	void edrSettingsDefaultUntilSavedAndLiveQueriesGoToTheirServerOnlyWhileEnabled() throws Exception {
		// Removes any saved EDR settings so that the defaults apply.
		db(TENANT).getCollection("edrSettings").deleteMany(new Document());
		MockHttpSession session = login();
		// Before any save, the default port is 6443 and the live query path answers an empty body.
		assertEquals("6443", call(get("/v1/edrsettings/get").session(session)).path("osport").asText());
		mvc.perform(get("/v1/lquery/api/v1/queries").session(session)).andExpect(content().string(""));

		// Enables the settings with port 1, where the live query server cannot be reached.
		call(post("/v1/edrsettings/save").session(session), Map.of("enblosset", 1, "ossiphn", "127.0.0.1", "osport", "1", "freq", 1));
		assertEquals("1", call(get("/v1/edrsettings/get").session(session)).path("osport").asText());
		// The query is now forwarded and fails with the live query error.
		assertEquals(EPSError.QH_ERROR_LIVE_QUERY_EXCEPTION.getErrorCode(), error(call(get("/v1/lquery/api/v1/queries").session(session))));
	}

	@Test
	void theUpdateListsHoldTheLanguagesAndTheTopProductsWithTheirChildren() throws Exception {
		String root = "00000000-0000-0000-0000-000000000000";
		db(TENANT).getCollection("pm_languages").insertMany(List.of(new Document("languageId", 1).append("languageName", "English"),
				new Document("languageId", 2).append("languageName", "Hindi")));
		// p1 holds root as its parent and lists p2 under subProducts. p2 is also stored on its own
		// with p1 as its parent.
		db(TENANT).getCollection("pm_products").insertMany(List.of(new Document("productGuid", "p1").append("productName", "Windows")
				.append("parentGuid", root).append("subProducts", List.of(new Document("productGuid", "p2").append("productName", "Windows 11"))),
				new Document("productGuid", "p2").append("productName", "Windows 11").append("parentGuid", "p1")));
		MockHttpSession session = login();
		assertEquals(2, call(get("/v1/language/getList").session(session)).size());
		JsonNode products = call(get("/v1/product/getList").session(session));
		// Only p1 appears at the top level, with Windows 11 as its first child, while the total
		// counts both product documents.
		assertEquals("Windows/Windows 11", products.path(0).path("label").asText() + "/" + products.path(0).path("children").path(0).path("label").asText());
		assertEquals(1, products.size());
		assertEquals(2, call(get("/v1/product/getTotalNumberOfProducts").session(session)).asInt());
	}

	@Test
	void preconfigRefusesATenantThatIsSetUpAlready() throws Exception {
		// Preconfig on the tenant the test support set up is refused as already present.
		assertEquals(EPSError.QH_ERROR_EPS_TENANT_DATABASE_ALREADY_PRESENT.getErrorCode(),
				error(call(put("/v2/preconfig"), Map.of("username", ADMIN, "userPassword", PASSWORD))));
	}

	@Autowired
	EmailProperties emailProperties;

	@Test
	void preconfigOnAFreshServerRunsToItsEndAndLeavesSmtpOff() throws Exception {
		// Snapshots every collection of both databases before preconfig changes them.
		Map<String, List<BsonDocument>> before = documents();
		EmailProperties mail = new EmailProperties();
		// Keeps a copy of the email settings bean's properties, to be copied back in the finally
		// block.
		BeanUtils.copyProperties(emailProperties, mail);
		try {
			// a fresh server: no data-encryption key or SMTP settings of the tenant yet
			db("global").getCollection("tenantwiseEncKey").deleteOne(new Document("_id", TENANT));
			db(TENANT).getCollection("smtp_setting").deleteMany(new Document());
			// A fresh preconfig answers with an empty body, read as null, and leaves
			// enableSMTPSettings at 0.
			assertNull(call(put("/v2/preconfig"), Map.of("username", "installer@onprem.test", "userPassword", PASSWORD)));
			assertEquals(0, db(TENANT).getCollection("smtp_setting").find().first().get("enableSMTPSettings"));
		} finally {
			// every collection of the two databases that changed goes back as it was, and so do the mail settings
			documents().forEach((name, documents) -> {
				// Only collections whose documents differ from the snapshot are rewritten. A
				// collection that is new since the snapshot compares with null and so is emptied.
				if (!documents.equals(before.get(name))) {
					// Splits at the first dot only, so a collection name containing dots stays
					// whole.
					MongoCollection<BsonDocument> collection = db(name.split("\\.", 2)[0]).getCollection(name.split("\\.", 2)[1], BsonDocument.class);
					collection.deleteMany(new Document());
					// The snapshot is reinserted only when it had documents, because insertMany
					// rejects an empty list.
					if (!before.getOrDefault(name, List.of()).isEmpty()) {
						collection.insertMany(before.get(name));
					}
				}
			});
			BeanUtils.copyProperties(mail, emailProperties);
		}
	}

	/**
	 * Maps each database.collection name to all its documents, as a BsonDocument list for exact
	 * comparison.
	 */
	Map<String, List<BsonDocument>> documents() {
		Map<String, List<BsonDocument>> all = new HashMap<>();
		for (String db : List.of("global", TENANT)) {
			db(db).listCollectionNames().forEach(name -> all.put(db + "." + name, db(db).getCollection(name, BsonDocument.class).find().into(new ArrayList<>())));
		}
		return all;
	}

	/**
	 * Copies first because the maps built with Map.of are immutable. The given key is added or
	 * overwritten in the copy.
	 */
	static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
		Map<String, Object> copy = new java.util.HashMap<>(map);
		copy.put(key, value);
		return copy;
	}
}
