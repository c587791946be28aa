/*
 * Starts a Spring Boot context with MockMvc and a GreenMail SMTP server for sign-in tests, and
 * gives subclasses helpers to seed users and settings, post the login form and read mailed codes.
 * Before each test it registers the tenant in the global and admin databases if needed, so the
 * multi-tenant factory can reach that tenant's database as its own user. It then empties the
 * tenant's collections and reseeds the mail texts. Helpers that touch tenant data set the tenant
 * in RequestInfoHolder and clear it afterward, and an after-each hook clears it again.
 */
package com.bratavio.platform.epsonprem.httpsession;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The on-prem tenant sqepsng80 (registered as tenant onboarding leaves it, its licence info
 * present as a finished activation leaves it), its users stored as the user store stores them,
 * and the program served under the context path /eps with every filter of the context.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class SignInTestBase {

	static final String TENANT = "sqepsng80";
	static final String EMAIL = "Ann@Client.example";
	static final String PASSWORD = "S3cret!pw";

	@Autowired
	MockMvc mvc;

	@Autowired
	GreenMail smtp;

	/** Used by the activity log's export and report paths only, which sign-in does not take. */
	@MockBean
	ExportJobService<ExportJobDetailsDTO> exportJobService;

	@MockBean
	UserPreferencesService userPreferencesService;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	UserDAO<UserDTO> userDAO;

	@Autowired
	UserEncryptionService userEncryptionService;

	@BeforeEach
	void onPremTenant() throws Exception {
		// Mail from earlier tests is removed so that otpOfMail can count messages from one.
		smtp.purgeEmailFromAllMailboxes();
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			MongoDatabase global = admin.getDatabase("global");
			// Registration runs only when tenantInfo lacks the tenant, so it happens once and
			// later tests and runs reuse it.
			if (global.getCollection("tenantInfo").countDocuments(new Document("_id", TENANT)) == 0) {
				// Creates the database user the factory later logs in as, defined in the tenant
				// database, the same database createTenantMongoClient names as the credential
				// source.
				admin.getDatabase(TENANT).runCommand(new Document("createUser", "u_" + TENANT).append("pwd", "pw")
						.append("roles", List.of("dbOwner")));
				// The stored password is pw encrypted with AES under the crk system property, the
				// key the factory's decrypt reads first.
				admin.getDatabase("admin").getCollection("dbUsers").insertOne(new Document("userName", "u_" + TENANT)
						.append("password", encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES)
								.encrypt(System.getProperty("crk"), "pw"))
						.append("tenantId", TENANT).append("onBoarded", true));
				// Here dbName equals the tenant id; getMongoDbProperties resolves c1 either to the
				// configured cluster or to a clusters entry.
				global.getCollection("tenantInfo")
						.insertOne(new Document("_id", TENANT).append("dbName", TENANT).append("clusterId", "c1"));
				global.getCollection("customer").insertOne(new Document("tenantId", TENANT));
			}
			MongoDatabase tenant = admin.getDatabase(TENANT);
			// These collections are dropped before every test, so each test starts with no users,
			// roles, codes, settings or log entries.
			for (String collection : List.of("user", "qh_user_role", "oneTimePassword", "activity-log", "adminsettings", "licenceInfo")) {
				tenant.getCollection(collection).drop();
			}
			// The licence document is put back after the drop.
			tenant.getCollection("licenceInfo").insertOne(new Document("tenantId", TENANT));
		}
		// The template writes the mail texts while the current tenant is global.
		RequestInfoHolder.setTenantId("global");
		mongoTemplate.dropCollection(LocalizationDTO.class);
		// The code-mail bodies must keep the words "your OTP is" before the code, because
		// otpOfMail finds the code by that text.
		mongoTemplate.insertAll(List.of(message("lbl-email-subject-otp-for-eps-login", "Your OTP"),
				message("qh-email-otp-html-body-template", "<p>Hello EPS_USER_NAME, your OTP is EPS_USER_OTP</p>"),
				message("qh-email-otp-text-body-template", "Hello EPS_USER_NAME, your OTP is EPS_USER_OTP"),
				message("lbl-email-otp-attempts-max-out-email-subject", "Account locked"),
				message("qh-email-otp-attempts-max-out-html-body-template",
						"<p>EPS_USER_NAME, EPS_USER_EMAIL is locked until LOCKED_UNTIL</p>")));
		// Cleared so that no later request or helper starts with global as its tenant.
		RequestInfoHolder.clearRequestInfo();
	}

	/**
	 * Builds a message that has a single English text.
	 */
	private static LocalizationDTO message(String key, String english) {
		LocalizationDTO dto = new LocalizationDTO();
		dto.setMessageKey(key);
		LocalizedMessageDTO language = new LocalizedMessageDTO();
		language.setLang("English");
		language.setMsg(english);
		dto.setLanguages(List.of(language));
		return dto;
	}

	@AfterEach
	void noRequestInfo() {
		RequestInfoHolder.clearRequestInfo();
	}

	/** Stores a user of the on-prem tenant, encrypted as the user store keeps it. */
	UserDTO user(String email, String roleName, UserStatus status, int isLocked, Date lockedTime) throws Exception {
		UserDTO user = new UserDTO();
		user.setFirstName("Ann");
		user.setLastName("Lee");
		user.setEmail(email);
		user.setPassword(PASSWORD);
		user.setStatus(status);
		user.setIsLocked(isLocked);
		user.setLockedTime(lockedTime);
		// The role and the user are written while the tenant is current; the role is inserted
		// first so the user refers to a saved role.
		RequestInfoHolder.setTenantId(TENANT);
		QHUserRoleDTO role = new QHUserRoleDTO();
		role.setRoleName(roleName);
		user.setUserRole(mongoTemplate.insert(role));
		// The user is encrypted before saving, so the stored document holds the encrypted fields.
		UserDTO saved = userDAO.save(userEncryptionService.encrypt(user));
		RequestInfoHolder.clearRequestInfo();
		return saved;
	}

	UserDTO user() throws Exception {
		// The default user: an active, unlocked Admin with the shared email and password.
		return user(EMAIL, "Admin", UserStatus.ACTIVE, 0, null);
	}

	/** The stored user, decrypted. */
	UserDTO stored(String email) throws Exception {
		RequestInfoHolder.setTenantId(TENANT);
		// The email is lower-cased and encrypted before the lookup, so the query compares
		// encrypted values; the tenant stays set here until noRequestInfo clears it.
		return userEncryptionService.decrypt(userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase())));
	}

	/** The activity-log entries of a user name, as (user id, message key). */
	List<List<Object>> activity(String userName) throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// Reads the log through its own admin client rather than the template, so no tenant
			// needs to be current.
			return admin.getDatabase(TENANT).getCollection("activity-log").find(new Document("loggedInUserName", userName))
					.map(log -> List.<Object>of(log.get("loggedInUserId"), log.get("messageKey"))).into(new ArrayList<>());
		}
	}

	/**
	 * Takes an Object so a test can store the flag as a number or a string; each call adds a
	 * document, and the per-test drop keeps one at most.
	 */
	void adminSettings(Object mfaEnable) throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			admin.getDatabase(TENANT).getCollection("adminsettings")
					.insertOne(new Document("action", 18).append("mfaEnable", mfaEnable));
		}
	}

	static MockHttpServletRequestBuilder get(String path) {
		// MockMvc needs the request URI to start with the context path, so the /eps prefix and
		// contextPath go together, and a test passes only the path after it.
		return MockMvcRequestBuilders.get("/eps" + path).contextPath("/eps");
	}

	static MockHttpServletRequestBuilder post(String path) {
		return MockMvcRequestBuilders.post("/eps" + path).contextPath("/eps");
	}

	/** Posts the login form as the login page sends it; returns the session it leaves. */
	MockHttpSession login(String email, String password, String expectedRedirect) throws Exception {
		// getSession(false) returns the session the login left without making a new one; tests
		// pass it on so later requests share its login state.
		return (MockHttpSession) mvc.perform(post("/login").param("username", email).param("password", password)
				.param("isADEnabled", "0").param("domainName", "")).andExpect(redirectedUrl(expectedRedirect))
				.andReturn().getRequest().getSession(false);
	}

	/** The OTP in the n-th mail received (1-based). */
	String otpOfMail(int n) throws Exception {
		// Waits up to 5000 ms until at least n mails have arrived in all, then takes the n-th;
		// when no code is found, the body becomes the assertion message.
		assertTrue(smtp.waitForIncomingEmail(5000, n));
		MimeMessage mail = smtp.getReceivedMessages()[n - 1];
		// The code is the six digits after the text the seeded template puts before EPS_USER_OTP.
		Matcher otp = Pattern.compile("your OTP is (\\d{6})").matcher(GreenMailUtil.getBody(mail));
		assertTrue(otp.find(), GreenMailUtil.getBody(mail));
		return otp.group(1);
	}
}
