package com.bratavio.accounts;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.EpsCloudApiApplication;
import com.bratavio.EpsCloudApiTestSupport;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.stubs.cs.CommServerStandIn;
import com.bratavio.stubs.csm.CsmStandIn;
import com.bratavio.stubs.gdpr.GdprStandIn;
import com.bratavio.stubs.im.IMStandIn;
import com.bratavio.stubs.kafka.KafkaBridgeStandIn;
import com.bratavio.stubs.licence.LicenceServerStandIn;
import com.bratavio.stubs.mail.MailStandIn;
import com.bratavio.stubs.roaming.RoamingPlatformStandIn;
import com.bratavio.stubs.sandbox.FileSandboxStandIn;
import com.bratavio.stubs.signin.SignInStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.util.GreenMail;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program under the cloud profile on a real port (export jobs call it back), with the IM,
 * Kafka-bridge and sign-in stand-ins, and two tenants onboarded through /v1/eps/onboarding (their db
 * users laid out as UserTestApplication.addTenant does), the first with its licence info as a licence
 * sync leaves it. Requests carry the token the sign-in stand-in issues, enhanced by /v1/enhance/. Its
 * on-prem tenant id is its own, apart from the tenant that the onprem-profile tests lay out.
 */
@ActiveProfiles("cloud")
@AutoConfigureMockMvc
@SpringBootTest(classes = EpsCloudApiApplication.class, webEnvironment = WebEnvironment.DEFINED_PORT,
		properties = { "spring.config.name=epscloudapi", "qh.epscloud.on-prem-tenant-id=acctonprem" })
abstract class AccountsTestSupport extends EpsCloudApiTestSupport {

	// acct1 is the tenant under test, with code ACCT01 and licence info; acct2 is a second tenant
	// with code ACCT02.
	static final String TENANT = "acct1", CODE = "ACCT01", ADMIN = "admin@acct.test", OTHER = "acct2";
	// Chosen when the class loads, so server.port and app-url name the same port that the program
	// then binds.
	static final int PORT = freePort();
	// Each server binds port 0 when the class loads, and url reads the chosen port back; start
	// turns any failure into an IllegalStateException.
	static final HttpServer IM = start(() -> IMStandIn.start(0)), KAFKA = start(() -> KafkaBridgeStandIn.start(0)),
			SIGN_IN = start(() -> SignInStandIn.start(0, new ClassPathResource("keystore.jwks").getFile(), "oidc")),
			CS = start(() -> CommServerStandIn.start(0));
	/** The activation/licence server's stand-in, which refuses every call. */
	static final HttpServer LICENCE = start(() -> LicenceServerStandIn.start(0));
	/** The file-sandbox service's stand-in. */
	static final HttpServer SANDBOX = start(() -> FileSandboxStandIn.start(0));
	/** The GDPR consent service's and the CSM API's (and onboard service's) stand-ins. */
	static final HttpServer GDPR = start(() -> GdprStandIn.start(0)), CSM = start(() -> CsmStandIn.start(0));
	/** The SMTP server's stand-in (greenmail), where the program's e-mails go. */
	static final GreenMail MAIL = MailStandIn.start(0, null, "");
	/** The RP server's stand-in (baseline uploads and deletes, client token). */
	static final HttpServer RP = start(() -> RoamingPlatformStandIn.start(0));

	@DynamicPropertySource
	static void standIns(DynamicPropertyRegistry registry) {
		registry.add("server.port", () -> PORT);
		registry.add("qh.epscloud.app-url", () -> "http://127.0.0.1:" + PORT);
		registry.add("qh.platform.user.im-url", () -> url(IM));
		registry.add("qh.platform.email.port", () -> MAIL.getSmtp().getPort());
		registry.add("qh.epscloud.kafka-producer-base-url", () -> url(KAFKA) + "/");
		registry.add("qh.epscloud.cs-server-base-url", () -> url(CS) + "/cs/action");
		registry.add("qh.epscloud.cs-policy-api-url", () -> url(CS) + "/cs/policy");
		registry.add("qh.epscloud.gdpr-base-url", () -> url(GDPR) + "/gdpr");
		registry.add("qh.epscloud.csm-api-url", () -> url(CSM));
		registry.add("qh.epscloud.onboard-service-url", () -> url(CSM));
		registry.add("qh.epscloud.api-token-url", () -> url(RP));
		registry.add("qh.epscloud.stats.stats-api-url", () -> url(KAFKA) + "/kafkaProducer/epsstatistics");
		for (String api : List.of("okg-activation-api=/activate", "okg-validate-pk-api=/validatepk", "license-synch-api=/synch",
				"okg-statistics-api=/statistics", "deactivate-license-api=/deactivate")) {
			registry.add("qh.epscloud." + api.split("=")[0], () -> url(LICENCE) + api.split("=")[1]);
		}
		for (String api : List.of("file-sandboxing-client-registration-url=/register", "file-sandboxing-get-credentials-url=/credentials",
				"file-sandboxing-access-token-url=/token", "file-sandboxing-infra-api=/infra", "file-sandbox-get-status-api=/status")) {
			registry.add("qh.epscloud." + api.split("=")[0], () -> url(SANDBOX) + api.split("=")[1]);
		}
	}

	@Autowired
	MockMvc mvc;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryption;

	@BeforeEach
	void tenants() throws Exception {
		// onboard returns false once acct1's customer record exists in global, so the second
		// tenant, the licence info and the labels are written only on the first pass over the
		// shared server.
		if (onboard(TENANT, CODE, ADMIN)) {
			onboard(OTHER, "ACCT02", "admin@acct2.test");
			// The serial number is stored in the form ultraEncryptData gives it for acct1.
			String serial = dataEncryption.ultraEncryptData("SN-ACCT-1", TENANT);
			// Written straight into acct1's database, with an expiry one year ahead: 86400000 ms a
			// day times 365.
			db(TENANT).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("serialNum", serial)
					.append("licenseType", 1).append("licenceCount", 10).append("status", "ACTIVE")
					.append("expiryDate", new Date(System.currentTimeMillis() + 86400000L * 365)))
					.append("epsFeatures", new Document("dart", 0).append("antiVirus", 1)));
			// Added once together with the tenants, so every test sees the same English labels.
			labels("lbl-user=User", "lbl-user-role-withoout-asterik=User Role", "lbl-dashboard=Dashboard", "lbl-group=Group",
					"lbl-client=Client", "lbl-policy=Policy", "lbl-configuration=Configuration", "lbl-report=Report",
					"lbl-admin=Admin", "lbl-deployment=Deployment", "lbl-roaming=Roaming", "lbl-super-admin=Super Admin",
					"lbl-scheduled-reports=Scheduled Reports", "lbl-user-creation=User {0} created.",
					"label-export-report-activity-log-headers=Date,User,Action On,Activity", "lbl-activity-logs=ActivityLogs",
					"label-export-report-name-activity-log=Activity Logs");
		}
	}

	/** Onboards a tenant as the partner portal does, unless it is there already; true if it onboarded it. */
	boolean onboard(String tenantId, String code, String email) throws Exception {
		// A customer record in global marks the tenant as onboarded; the check goes through the
		// shared admin client.
		if (db("global").getCollection("customer").countDocuments(new Document("tenantId", tenantId)) > 0) {
			return false;
		}
		// The db user, its encrypted password and the tenantInfo entry are written before the
		// onboarding request, so they already exist when it is handled; the password is encrypted
		// under the run's crk key.
		db(tenantId).runCommand(new Document("createUser", "u_" + tenantId).append("pwd", "pw" + tenantId)
				.append("roles", List.of("dbOwner")));
		db("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + tenantId)
				.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
						.encrypt(System.getProperty("crk"), "pw" + tenantId))
				.append("tenantId", tenantId).append("onBoarded", true));
		db("global").getCollection("tenantInfo").insertOne(new Document("_id", tenantId).append("dbName", tenantId)
				.append("clusterId", mongoDBProperties.getClusterId()));
		// Map.ofEntries because these fifteen pairs exceed the ten that Map.of accepts.
		Map<String, Object> tenant = Map.ofEntries(Map.entry("tenantId", tenantId), Map.entry("tenantCode", code),
				Map.entry("productKey", "PK-" + code), Map.entry("companyName", "Company " + code),
				Map.entry("phoneNumber", "+91-2012345678"), Map.entry("contactMobileNumber", "9876543210"),
				Map.entry("pointOfContactEmailId", email), Map.entry("partnerEmailId", "partner@partner.test"),
				Map.entry("partnerCompanyName", "Partner"), Map.entry("partnerId", "P1"), Map.entry("partnerType", 1),
				Map.entry("licenseType", 1), Map.entry("partnerStatus", 1), Map.entry("timezoneId", 1),
				Map.entry("locale", "en_IN"));
		Map<String, Object> user = Map.of("email", email, "firstName", "Ann", "lastName", "Admin", "countryCode", "91",
				"mobileNumber", "9876543210");
		// tenantInfo and userInfo are written as one JSON string, which is then written again as
		// the message field, so the message is JSON inside JSON.
		String message = JSON.writeValueAsString(Map.of("tenantInfo", tenant, "userInfo", user));
		// The messageId is built from the tenant id, one per tenant; the request must answer 200.
		mvc.perform(put("/v1/eps/onboarding").contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(
				Map.of("messageId", "onboard-" + tenantId, "messageType", "TenantOnboarding", "message", message))))
				.andExpect(status().isOk());
		return true;
	}

	/** English labels of the localization store, key=text. */
	void labels(String... labels) {
		for (String label : labels) {
			// Split at the first = only, so the text may contain more; lbl-user-creation=User {0}
			// created. gives that key and the text User {0} created.
			String[] keyText = label.split("=", 2);
			// Each label becomes its own document for the EPS application, with a single English
			// entry.
			db("global").getCollection("localization").insertOne(new Document("messageKey", keyText[0])
					.append("appIds", List.of("EPS")).append("Languages", List.of(new Document("lang", "English").append("msg", keyText[1]))));
		}
	}

	/** The request signed in as the user of the tenant with this code, with the enhanced token of the sign-in stand-in's id token. */
	MockHttpServletRequestBuilder as(String email, String tenantCode, MockHttpServletRequestBuilder request) throws Exception {
		String idToken = JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(SIGN_IN) + "/token"))
				.POST(BodyPublishers.ofString("sub=" + email)).build(), BodyHandlers.ofString()).body()).get("id_token").asText();
		// The id token is enhanced for the tenant whose code goes in header t.
		String enhanced = JSON.readTree(mvc.perform(post("/v1/enhance/").header("Authorization", "Bearer " + idToken)
				.header("t", tenantCode)).andReturn().getResponse().getContentAsString()).get("enhancedToken").asText();
		// enhancedToken arrives Base64url-encoded, so it is decoded into the bearer token; every
		// call signs in again.
		return request.header("Authorization", "Bearer " + new String(Base64.getUrlDecoder().decode(enhanced)));
	}

	// Signs in against acct1's code.
	MockHttpServletRequestBuilder as(String email, MockHttpServletRequestBuilder request) throws Exception {
		return as(email, CODE, request);
	}

	/** The JSON the request answers. */
	JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// Any status other than 200 fails the test; an empty body gives null rather than a parse
		// error.
		return body.isEmpty() ? null : JSON.readTree(body);
	}

	JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
		// Serialized with the shared ObjectMapper and sent as JSON.
		return call(request.contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body)));
	}

	String roleId(String roleName) throws Exception {
		// Looked up as acct1's admin; returns the role's id field as text.
		return call(as(ADMIN, get("/v1/epsuser/role/byrolename").param("roleName", roleName))).get("id").asText();
	}

	/** The bodies the Kafka-bridge stand-in took on a topic. */
	static List<String> kafka(String topic) throws Exception {
		List<String> bodies = new ArrayList<>();
		JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(KAFKA) + "/kafkaProducer/" + topic))
				.build(), BodyHandlers.ofString()).body()).forEach(event -> bodies.add(event.path("body").asText()));
		return bodies;
	}

	/** The bodies the communication server stand-in took of a kind (action, policy, roaming) for a tenant. */
	static List<JsonNode> cs(String kind, String tenantId) throws Exception {
		List<JsonNode> bodies = new ArrayList<>();
		// The tenant id goes into the query unencoded, so it must need no URL escaping; a missing
		// body is kept as a missing node, not null.
		JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(CS) + "/cs/" + kind + "?tenantId=" + tenantId))
				.build(), BodyHandlers.ofString()).body()).forEach(message -> bodies.add(message.path("body")));
		return bodies;
	}

	/** What a stand-in keeps, as it answers a GET on this path. */
	static JsonNode kept(HttpServer server, String path) throws Exception {
		// The whole answer is parsed, so an answer that is not JSON makes readTree throw.
		return JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(server) + path)).build(),
				BodyHandlers.ofString()).body());
	}
}
