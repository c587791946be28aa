/*
 * Base of the onprem tests. It starts local HTTP, HTTPS and SMTP servers in static fields, points
 * the program's URL properties at them through @DynamicPropertySource, and before each test
 * creates whatever of the on-prem tenant is missing from the shared MongoDB. Helpers sign in
 * through the form login, send MockMvc requests under the /eps context path and parse JSON
 * answers. Other helpers talk to the real port with java.net.http, or read back what the local
 * servers recorded. RequestInfoHolder carries the current tenant on the thread; it is set around
 * the calls that need a tenant and cleared at the end of setup and teardown.
 */
package com.bratavio.onprem;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.EpsCloudApiApplication;
import com.bratavio.EpsCloudApiTestSupport;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.stubs.cs.CommServerStandIn;
import com.bratavio.stubs.etf.EtfStandIn;
import com.bratavio.stubs.licence.LicenceServerStandIn;
import com.bratavio.stubs.livequery.LiveQueryStandIn;
import com.bratavio.stubs.mail.MailStandIn;
import com.bratavio.stubs.patch.EpsFrontStandIn;
import com.bratavio.stubs.patch.PatchStandIn;
import com.bratavio.stubs.roaming.RoamingPlatformStandIn;
import com.bratavio.stubs.update.UpdateStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.util.GreenMail;
import com.mongodb.client.MongoDatabase;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The program under the onprem profile on a real port, served under /eps, with the licence server's
 * stand-in (which refuses every call) and the SMTP stand-in. The on-prem tenant sqepsng80 / epsng80 is
 * laid out once per run as a finished preconfig and activation leave it: its db user (fixed password,
 * never dropped: the driver caches its client per process), tenantInfo, data-encryption key, licence info
 * and its admin user, and, for the time of each test only, its customer record. Requests sign in through
 * the form login at /eps/login.
 */
@ActiveProfiles("onprem")
@AutoConfigureMockMvc
@SpringBootTest(classes = EpsCloudApiApplication.class, webEnvironment = WebEnvironment.DEFINED_PORT,
		properties = "spring.config.name=epscloudapi")
public abstract class OnpremTestSupport extends EpsCloudApiTestSupport {

	/**
	 * TENANT is both the tenant id and its database name, and CODE is the tenant code that goes
	 * into URLs such as /v1/migration/downloadtool/CODE. Every user() gets PASSWORD, so any stored
	 * user signs in with it.
	 */
	protected static final String TENANT = "sqepsng80", CODE = "epsng80", ADMIN = "admin@onprem.test", PASSWORD = "S3cret!pw";
	/**
	 * The port is picked once when the class loads. The server port, the app URL, EPS_FRONT's
	 * target and the real-port helpers therefore all use one number.
	 */
	protected static final int PORT = freePort();
	/** The activation/licence server's stand-in, which refuses every call. */
	protected static final HttpServer LICENCE = start(() -> LicenceServerStandIn.start(0));
	/** The communication server's stand-in (commands to the endpoints' agents). */
	protected static final HttpServer CS = start(() -> CommServerStandIn.start(0));
	/** The SMTP server's stand-in (greenmail, any login accepted). */
	protected static final GreenMail SMTP = MailStandIn.start(0, null, null);

	@DynamicPropertySource
	static void standIns(DynamicPropertyRegistry registry) {
		// Static fields are initialised before Spring calls this method, and the lambdas are only
		// read when the context starts. So every value comes from a server that is already
		// running.
		registry.add("server.port", () -> PORT);
		// The app URL carries the same PORT and the /eps context path, so addresses the program
		// builds for itself lead back to it.
		registry.add("qh.epscloud.app-url", () -> "http://127.0.0.1:" + PORT + "/eps");
		registry.add("qh.platform.email.port", () -> SMTP.getSmtp().getPort());
		registry.add("qh.epscloud.cs-server-base-url", () -> url(CS) + "/cs/action");
		registry.add("qh.epscloud.cs-policy-api-url", () -> url(CS) + "/cs/policy");
		for (String api : List.of("okg-activation-api=/activate", "okg-validate-pk-api=/validatepk",
				"okg-activation-onprem-api=/onprem/activate", "okg-reactivation-onprem-api=/onprem/reactivate",
				"okg-validate-key-onprem-api=/onprem/validatekey", "okg-telemetry-onprem-api=/onprem/telemetry",
				"okg-statistics-api=/statistics", "license-synch-api=/synch", "license-synch-onprem-api=/onprem/synch",
				"deactivate-license-api=/deactivate")) {
			// Each entry is split at '=' into the property suffix and a path on LICENCE. For
			// example, "okg-statistics-api=/statistics" sets qh.epscloud.okg-statistics-api to
			// url(LICENCE) + "/statistics". The loop variable is effectively final, which lets the
			// lambda capture it.
			registry.add("qh.epscloud." + api.split("=")[0], () -> url(LICENCE) + api.split("=")[1]);
		}
	}

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected EncryptionFactory encryptionFactory;

	@Autowired
	protected DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryption;

	@Autowired
	protected UserEncryptionService userEncryptionService;

	@Autowired
	protected MongoTemplate mongoTemplate;

	@Autowired
	protected EPSUserRoleService roles;

	@Autowired
	protected UserPreferencesService preferences;

	/** Lays out what is missing of the on-prem tenant; other contexts of the run may have laid out part of it. */
	@BeforeEach
	void onPremTenant() throws Exception {
		// Mailboxes are emptied first, so each test sees only the mail it caused.
		SMTP.purgeEmailFromAllMailboxes();
		MongoDatabase global = db("global");
		// A tenantInfo record with _id TENANT decides the whole block. The database user, its
		// dbUsers entry, tenantInfo and the data-encryption key are made together only when it is
		// absent.
		if (global.getCollection("tenantInfo").countDocuments(new Document("_id", TENANT)) == 0) {
			// MongoDB's createUser fails on an existing user, which is one reason this sits behind
			// the tenantInfo check. The class comment notes the user is never dropped.
			db(TENANT).runCommand(new Document("createUser", "u_" + TENANT).append("pwd", "pw").append("roles", List.of("dbOwner")));
			// The dbUsers entry holds the same password given to createUser, AES-encrypted with
			// the key read from the crk system property.
			db("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + TENANT)
					.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES).encrypt(System.getProperty("crk"), "pw"))
					.append("tenantId", TENANT).append("onBoarded", true));
			global.getCollection("tenantInfo").insertOne(new Document("_id", TENANT).append("dbName", TENANT)
					.append("clusterId", mongoDBProperties.getClusterId()));
			dataEncryption.createTenantwiseDataEncryptionKey(TENANT);
		}
		// The customer record is deleted after every test, so this block runs before each one. Its
		// fields are encrypted with the tenant's data key, which the block above must already have
		// created.
		if (global.getCollection("customer").countDocuments(new Document("tenantId", TENANT)) == 0) {
			String key = dataEncryption.getEncryptionKey(TENANT);
			global.getCollection("customer").insertOne(new Document("tenantId", TENANT).append("tenantCode", CODE)
					.append("companyName", dataEncryption.ultraEncryptDataWithKey("Onprem Co", key))
					.append("pointOfContactEmailId", dataEncryption.ultraEncryptDataWithKey(ADMIN, key))
					.append("productKey", dataEncryption.ultraEncryptDataWithKey("PK-ONPREM-1", key))
					.append("tenantStatus", "ACTIVE").append("isLicenseAgreementAccepted", true).append("timezoneId", 1)
					.append("locale", Locale.US.toString()).append("licenseType", 1));
		}
		// The expiry is one year ahead: 86400000 ms a day times 365. The serial number is
		// encrypted by tenant rather than with an explicit key.
		if (db(TENANT).getCollection("licenceInfo").countDocuments() == 0) {
			db(TENANT).getCollection("licenceInfo").insertOne(new Document("tenantId", TENANT)
					.append("generalLicenceInfo", new Document("serialNum", dataEncryption.ultraEncryptData("PK-ONPREM-1", TENANT))
							.append("licenseType", 1).append("licenceCount", 10).append("status", "ACTIVE")
							.append("expiryDate", new Date(System.currentTimeMillis() + 86400000L * 365)))
					.append("epsFeatures", new Document("antiVirus", 1)));
		}
		// Default roles are initialised only when "Super Admin" is absent, so a later rerun after
		// the admin was removed does not add the roles again.
		if (stored(ADMIN) == null) {
			if (db(TENANT).getCollection("qh_user_role").countDocuments(new Document("roleName", "Super Admin")) == 0) {
				roles.initDefaultRoles(TENANT);
			}
			RequestInfoHolder.setTenantId(TENANT);
			preferences.save(user(ADMIN, roles.getUserRoleByName("Super Admin", TENANT)).getId(), 1, 30, Locale.US);
		}
		// stored() above leaves the tenant set, so it is cleared here before the test body runs.
		RequestInfoHolder.clearRequestInfo();
	}

	/** The customer record goes again after each test: the cloud contexts' jobs that go over every tenant share this MongoDB. */
	@AfterEach
	void removeCustomer() {
		// It is cleared first because a test may leave a tenant on the thread, as LogoutTest sets
		// global.
		RequestInfoHolder.clearRequestInfo();
		db("global").getCollection("customer").deleteMany(new Document("tenantId", TENANT));
	}

	/** Stores an active user of the on-prem tenant with PASSWORD and this role, encrypted as the user store keeps it. */
	protected UserDTO user(String email, QHUserRoleDTO role) throws Exception {
		UserDTO user = new UserDTO();
		user.setFirstName("Ann");
		user.setLastName("Admin");
		user.setEmail(email);
		user.setPassword(PASSWORD);
		user.setStatus(UserStatus.ACTIVE);
		user.setUserType(UserType.APPLICATION);
		user.setAllowLogin(true);
		// The tenant is set for the role, encrypt and insert, and cleared before returning. The
		// calling thread ends with no tenant.
		RequestInfoHolder.setTenantId(TENANT);
		user.setUserRole(role);
		// The encrypted copy is what gets inserted and returned, so callers rely on its id and not
		// on its other fields.
		UserDTO saved = mongoTemplate.insert(userEncryptionService.encrypt(user));
		RequestInfoHolder.clearRequestInfo();
		return saved;
	}

	/** The stored user of this e-mail, decrypted, or null. */
	protected UserDTO stored(String email) throws Exception {
		// The tenant stays set after this method returns. onPremTenant and removeCustomer clear
		// it.
		RequestInfoHolder.setTenantId(TENANT);
		// The e-mail is lowercased and encrypted before the lookup because the collection holds
		// the encrypted value. The match works only when the same e-mail encrypts to the same
		// stored text.
		Document user = db(TENANT).getCollection("user").find(new Document("email", userEncryptionService.encrypt(email.toLowerCase()))).first();
		if (user == null) {
			return null;
		}
		// The raw document supplies only the _id. The user is then loaded as a UserDTO and
		// decrypted, so callers read fields such as getPassword() in plain text.
		return userEncryptionService.decrypt(mongoTemplate.findById(user.get("_id"), UserDTO.class));
	}

	/** Signs in through the form login as the login page posts it; returns the session it leaves. */
	protected MockHttpSession login(String email, String password) throws Exception {
		// isADEnabled 0 and an empty domainName are the fields the login page posts. Any answer
		// other than a redirect to /eps fails the expectation. getSession(false) returns the
		// session the login created and never makes a new one.
		return (MockHttpSession) mvc.perform(post("/login").param("username", email).param("password", password)
				.param("isADEnabled", "0").param("domainName", "")).andExpect(redirectedUrl("/eps"))
				.andReturn().getRequest().getSession(false);
	}

	protected MockHttpSession login() throws Exception {
		return login(ADMIN, PASSWORD);
	}

	/** English labels of the localization store, key=text, each stored once per run. */
	protected void labels(String... labels) {
		for (String label : labels) {
			// The limit of 2 splits only at the first '=', so "a=b=c" gives key a and text "b=c".
			// A key that is already stored is left unchanged.
			String[] keyText = label.split("=", 2);
			if (db("global").getCollection("localization").countDocuments(new Document("messageKey", keyText[0])) == 0) {
				db("global").getCollection("localization").insertOne(new Document("messageKey", keyText[0]).append("appIds", List.of("EPS"))
						.append("Languages", List.of(new Document("lang", "English").append("msg", keyText[1]))));
			}
		}
	}

	/** A request of the program under its context path /eps. */
	protected static MockHttpServletRequestBuilder get(String path) {
		// The path is prefixed with /eps and the context path is set, so the program sees the path
		// without /eps. For example, get("/logout") requests /eps/logout and the application
		// handles /logout.
		return MockMvcRequestBuilders.get("/eps" + path).contextPath("/eps");
	}

	protected static MockHttpServletRequestBuilder post(String path) {
		return MockMvcRequestBuilders.post("/eps" + path).contextPath("/eps");
	}

	protected static MockHttpServletRequestBuilder put(String path) {
		return MockMvcRequestBuilders.put("/eps" + path).contextPath("/eps");
	}

	protected static MockHttpServletRequestBuilder delete(String path) {
		return MockMvcRequestBuilders.delete("/eps" + path).contextPath("/eps");
	}

	/** The JSON the request answers (200 expected). */
	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// Any status other than 200 fails the expectation here.
		String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// An empty body gives null instead of a parse error, so calls whose answer is ignored,
		// such as a delete, still pass.
		return body.isEmpty() ? null : JSON.readTree(body);
	}

	protected JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
		// The body is written as JSON with its content type, then goes through the same 200 check
		// and parse.
		return call(request.contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body)));
	}

	// ---- the ETF (threat feed) server, and what the communication server took ----

	/** The ETF server's stand-in (HTTPS, self-signed), with its auth key. */
	protected static final String ETF_KEY = "etf-key-1";
	/**
	 * A field initializer cannot throw a checked exception, so etf() wraps the failure in
	 * IllegalStateException, which stops class initialisation.
	 */
	protected static final HttpsServer ETF = etf();

	private static HttpsServer etf() {
		try {
			return EtfStandIn.start(0, ETF_KEY);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bodies the communication server stand-in took of a kind (action, policy, roaming) for a tenant. */
	protected static List<JsonNode> cs(String kind, String tenantId) throws Exception {
		List<JsonNode> bodies = new ArrayList<>();
		// The server at CS answers a GET on /cs/<kind>?tenantId=<tenant> with its recorded
		// messages. Each message's body node is collected in order, for example cs("policy",
		// TENANT).
		JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(CS) + "/cs/" + kind + "?tenantId=" + tenantId))
				.build(), BodyHandlers.ofString()).body()).forEach(message -> bodies.add(message.path("body")));
		return bodies;
	}

	// ---- the patch management server, the EPS web front, the roaming platform ----

	/** The patch management server's stand-in (HTTPS with a self-signed certificate the program trusts). */
	protected static final HttpServer PM = start(() -> PatchStandIn.start(0));
	/** The EPS web front (HTTPS on the communication server port), passing requests on to the program. */
	protected static final HttpServer EPS_FRONT = start(() -> EpsFrontStandIn.start(0, "http://127.0.0.1:" + PORT));
	protected static final HttpServer RP = start(() -> RoamingPlatformStandIn.start(0));

	static {
		try {
			// The JVM-wide trust store is set to the store holding the self-signed certificate, so
			// the program's default HTTPS clients accept these servers. A static block runs when
			// the class initialises, before the Spring context is built.
			System.setProperty("javax.net.ssl.trustStore", PatchStandIn.trustStore());
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void patchAndRoamingStandIns(DynamicPropertyRegistry registry) {
		// The program's comm-server port points at EPS_FRONT, which forwards requests to the
		// program on PORT.
		registry.add("qh.epscloud.comm-server-port-no", () -> EPS_FRONT.getAddress().getPort());
		registry.add("qh.epscloud.api-token-url", () -> url(RP));
		registry.add("qh.epscloud.roaming-platform-server-base-url", () -> url(RP) + "/api");
		registry.add("qh.epscloud.roaming-clients-cs-pushdata-url", () -> url(CS) + "/cs/roaming");
	}

	/** What a stand-in keeps, as it answers a GET on this path (over HTTPS for the PM stand-in). */
	protected static JsonNode kept(HttpServer server, String path) throws Exception {
		// The scheme follows the server type. An HttpsServer gets https and a context that trusts
		// the certificate store; a plain server gets http, where the default context is never
		// used.
		boolean tls = server instanceof HttpsServer;
		HttpClient client = HttpClient.newBuilder().sslContext(tls ? trusting() : SSLContext.getDefault()).build();
		return JSON.readTree(client.send(HttpRequest.newBuilder(URI.create((tls ? "https" : "http") + "://127.0.0.1:"
				+ server.getAddress().getPort() + path)).build(), BodyHandlers.ofString()).body());
	}

	/**
	 * The PKCS12 store is the only source of trust anchors, so the client accepts the self-signed
	 * certificate without relying on the JVM defaults. init(null, ...) sends no client key.
	 */
	private static SSLContext trusting() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(PatchStandIn.trustStore())) {
			store.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		return context;
	}

	/** Signs in through the form login over the program's real port; the session cookie it leaves. */
	protected static String realSession() throws Exception {
		// HttpClient does not follow redirects by default, so the headers read here are those of
		// the login response itself.
		HttpResponse<String> login = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + "/eps/login"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(BodyPublishers.ofString("username=" + ADMIN + "&password=" + PASSWORD + "&isADEnabled=0&domainName=")).build(),
				BodyHandlers.ofString());
		// Only the name=value part before the first ';' is kept. For example, "JSESSIONID=abc;
		// Path=/eps" gives "JSESSIONID=abc". orElseThrow fails when the login set no session
		// cookie.
		return login.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("JSESSIONID=")).findFirst().orElseThrow()
				.split(";")[0];
	}

	/** Sends the request with this session cookie over the program's real port; the JSON it answers. */
	protected static JsonNode real(String cookie, String method, String path, Object body) throws Exception {
		// The body is always serialised, so a null body is sent as the JSON text null. The answer
		// is parsed whatever its status.
		return JSON.readTree(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + "/eps" + path))
				.header("Cookie", cookie).header("Content-Type", "application/json")
				.method(method, BodyPublishers.ofString(JSON.writeValueAsString(body))).build(), BodyHandlers.ofString()).body());
	}

	// ---- upgrades and service packs: the update server's (CDN) stand-in ----
	protected static final HttpServer UPDATE = start(() -> UpdateStandIn.start(0));

	@DynamicPropertySource
	static void updateStandIns(DynamicPropertyRegistry registry) {
		// CDN addresses go under /cdn/ with a trailing slash, downloads under /download, both on
		// UPDATE's port.
		registry.add("qh.epscloud.cdn-server-url", () -> url(UPDATE) + "/cdn/");
		registry.add("qh.epscloud.download-url", () -> url(UPDATE) + "/download");
	}

	// ---- the live-query (osquery-style) server of the EDR settings ----
	/** The live-query server's stand-in (HTTPS with the key of PatchStandIn.trustStore(), which the program trusts). */
	protected static final HttpServer LIVE_QUERY = start(() -> LiveQueryStandIn.start(0, PatchStandIn.trustStore()));
}
