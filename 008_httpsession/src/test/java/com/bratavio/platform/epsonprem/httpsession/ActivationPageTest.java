/*
 * Checks the redirects between /login and /activate, which depend on whether the tenant database
 * has a licenceInfo collection, using the MockMvc setup and tenant from SignInTestBase.
 */
package com.bratavio.platform.epsonprem.httpsession;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.mongodb.client.MongoClient;

import org.junit.jupiter.api.Test;

/** /activate and /login before and after the tenant's activation (ActivateProductController, LoginController). */
class ActivationPageTest extends SignInTestBase {

	@Test
	void withoutLicenceInfoLoginAndActivateLeadToTheActivationPage() throws Exception {
		try (MongoClient admin = MultiTenantMongoDbFactory.createAdminMongoClient(properties)) {
			// Dropping licenceInfo with the admin client removes the licence data directly in the
			// tenant database, bypassing the application.
			admin.getDatabase(TENANT).getCollection("licenceInfo").drop();
		}
		// Without it, /login redirects to activate, and /activate renders a page whose form posts
		// to the tenant onboarding activation URL.
		mvc.perform(get("/login")).andExpect(redirectedUrl("activate"));
		mvc.perform(get("/activate")).andExpect(view().name("activate"))
				.andExpect(content().string(containsString("data-url=\"/eps/v1/tenantonboard/activate\"")));
	}

	@Test
	void withLicenceInfoActivateLeadsToTheLoginPage() throws Exception {
		// With licence info present, /activate sends the user to login, and the login page's form
		// posts to /eps/login.
		mvc.perform(get("/activate")).andExpect(redirectedUrl("login"));
		mvc.perform(get("/login")).andExpect(view().name("login"))
				.andExpect(content().string(containsString("action=\"/eps/login\"")));
	}
}
