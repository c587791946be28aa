/*
 * Drives the user-preferences endpoints through MockMvc in a full Spring context, with servlet
 * filters off so requests reach the controllers directly. Before each test, two time zones are
 * seeded into the global database, tenant p1 is registered, and the thread's tenant is switched to
 * p1. Users and preferences therefore land in p1's database, and the tenant is cleared after each
 * test. Users are created straight through UserService, and an admin Mongo client checks what was
 * actually stored.
 */
package com.bratavio.platform.service.user.preferences.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.PreferencesTestApplication;
import com.bratavio.platform.service.user.service.UserService;
import com.mongodb.client.MongoClient;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** /v1/user/{userId}/preferences under tenant p1; time zones come from the global db. */
@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class UserPreferencesControllerTest {

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoDBProperties properties;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	UserService<UserDTO> userService;

	@Autowired
	TimeZoneService<TimeZoneDTO> timeZoneService;

	/** Two time zones in the global db (as 001's preconfig saves them) and tenant p1. */
	@BeforeEach
	void timeZonesAndTenant() throws Exception {
		// Time zones are read and saved in the global database, so the tenant must be global here;
		// the switch to p1 comes only after seeding.
		RequestInfoHolder.setTenantId("global");
		// Seeding only when the list is empty stops later tests in the same context from saving
		// time zones 1 and 2 again.
		if (timeZoneService.getTimeZoneList().isEmpty()) {
			for (int id = 1; id <= 2; id++) {
				TimeZoneDTO timeZone = new TimeZoneDTO();
				timeZone.setTimeZoneId(id);
				// Id 1 gets +05:30 and id 2 gets +00:00; the first test reads these offsets back
				// after choosing each id.
				timeZone.setOffSet(id == 1 ? "+05:30" : "+00:00");
				timeZoneService.save(timeZone);
			}
		}
		PreferencesTestApplication.addTenant(properties, encryptionFactory, "p1");
		RequestInfoHolder.setTenantId("p1");
	}

	@AfterEach
	void noTenant() {
		// Clearing the holder keeps p1 from staying set on the test thread after the test ends.
		RequestInfoHolder.clearRequestInfo();
	}

	/**
	 * Saves a user with only a first name and the given email into whichever tenant is current,
	 * which is p1 after the BeforeEach.
	 */
	String newUser(String email) throws Exception {
		UserDTO user = new UserDTO();
		user.setFirstName("Pref");
		user.setEmail(email);
		// The returned id is used both in the URLs and, as an ObjectId, to match the stored user
		// reference.
		return userService.save(user).getId();
	}

	ResultActions send(MockHttpServletRequestBuilder request, String body) throws Exception {
		return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void preferencesAreSavedReadWithTheirTimeZoneAndUpdated() throws Exception {
		String userId = newUser("pref@p1.test");
		// PUT creates the preferences, and the response carries the new document's id.
		send(put("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":1,\"sessionTimeout\":30,\"locale\":\"en_US\"}")
				.andExpect(jsonPath("$.id").isNotEmpty());
		// The stored document refers to the user as a DBRef, so the count filters on user.$id with
		// the user's ObjectId; exactly one document must match.
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			assertEquals(1, admin.getDatabase("p1").getCollection("user_preferences")
					.countDocuments(new Document("user.$id", new ObjectId(userId))));
		}
		// The read resolves time zone 1 to its offset from the global database and embeds the user
		// from p1, so one response combines both databases.
		mvc.perform(get("/v1/user/" + userId + "/preferences")).andExpect(jsonPath("$.timeZone.offSet").value("+05:30"))
				.andExpect(jsonPath("$.locale").value("en_US")).andExpect(jsonPath("$.user.email").value("pref@p1.test"));

		// POST updates the existing preferences. Time zone and locale change to 2 and fr_FR, but a
		// sessionTimeout of 0 leaves the stored 30 in place, as the expected 30 shows.
		send(post("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":2,\"sessionTimeout\":0,\"locale\":\"fr_FR\"}")
				.andExpect(jsonPath("$.timeZoneId").value(2)).andExpect(jsonPath("$.sessionTimeout").value(30));
		mvc.perform(get("/v1/user/" + userId + "/preferences")).andExpect(jsonPath("$.timeZone.offSet").value("+00:00"))
				.andExpect(jsonPath("$.locale").value("fr_FR"));
	}

	@Test
	void unknownUsersRepeatedSavesAndUnknownTimeZonesFail() throws Exception {
		String userId = newUser("other@p1.test");
		// POST before any PUT fails because this user has no preferences to update yet.
		send(post("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":1}")
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-PREFERENCES-NOT-FOUND"));
		// A freshly generated ObjectId matches no user, so creating preferences for it fails.
		send(put("/v1/user/" + new ObjectId() + "/preferences"), "{\"timeZoneId\":1}")
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-NOT-FOUND"));
		send(put("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":1}").andExpect(jsonPath("$.id").isNotEmpty());
		// A second PUT for the same user is refused, even with a different time zone: each user
		// gets one preferences document.
		send(put("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":2}")
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-USER-PREFERENCES-ALREADY-EXISTS"));
		// Time zone 99 was never seeded, so the update is refused as invalid.
		send(post("/v1/user/" + userId + "/preferences"), "{\"timeZoneId\":99}")
				.andExpect(jsonPath("$.errors[0].errorKey").value("QH-ERROR-TIMEZONE-INVALID"));
	}
}
