/*
 * Drives the one-time-code step of sign-in through MockMvc for a tenant whose admin settings
 * switch that step on or off. Each test posts the login form, reads the six-digit code from the
 * mail the test SMTP server caught, and posts it to the verify endpoint with the same
 * MockHttpSession, so that session carries the half-finished login between requests. The tests
 * check four things: API calls are refused until the code is accepted, the code page is served
 * once, three wrong codes lock the account and mail a notice, and a resend replaces the code.
 */
package com.bratavio.platform.epsonprem.httpsession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.service.user.constant.UserStatus;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Login with an OTP (SessionAuthenticationSuccessHandlerListner, LoginController /otp, OTPValidatorFilter, OtpController). */
class OtpLoginTest extends SignInTestBase {

	@Test
	void theMailedOtpCompletesTheLogin() throws Exception {
		user();
		adminSettings(1);
		MockHttpSession session = login(EMAIL, PASSWORD, "/eps/otp");
		String otp = otpOfMail(1);
		// Before the code is verified, the session is not enough for an API call, which is sent
		// back to the login page.
		mvc.perform(get("/v1/otp/x").session(session)).andExpect(redirectedUrl("http://localhost/eps/login"));

		mvc.perform(get("/otp").session(session)).andExpect(view().name("otp"));
		// A second visit to the code page in the same session is expected to leave through logout
		// with this error, while in the resend test a resend lets the page show again.
		mvc.perform(get("/otp").session(session)).andExpect(redirectedUrl("logout?error=1003"));

		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", otp)).andExpect(redirectedUrl("/eps"));
		mvc.perform(get("/v1/otp/x").session(session)).andExpect(status().isOk());
	}

	@Test
	void otpIsAskedOnlyWhenTheSettingsEnableItAndNeverOfTheSuperAdmin() throws Exception {
		user();
		// A second user whose role name is Super Admin, signing in with the same password.
		user("root@client.example", "Super Admin", UserStatus.ACTIVE, 0, null);
		login(EMAIL, PASSWORD, "/eps");
		// Here the flag is stored as the string 1, while other tests store the number 1, and both
		// switch the code step on.
		adminSettings("1");
		login("root@client.example", PASSWORD, "/eps");
		// Neither login sent a code mail: the first ran before any settings existed, and the
		// second was the Super Admin.
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	@Test
	void wrongOtpsAreCountedUpToTheLimitWhichLocksTheUser() throws Exception {
		user();
		adminSettings("1");
		MockHttpSession session = login(EMAIL, PASSWORD, "/eps/otp");
		// Picks a code sure to differ from the mailed one: 000001 when the mailed code happens to
		// be 000000, otherwise 000000.
		String wrong = otpOfMail(1).equals("000000") ? "000001" : "000000";

		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", wrong)).andExpect(redirectedUrl("/eps/otp"));
		// After one miss, the page reports the invalid-code error and shows chance 2 of 3.
		mvc.perform(get("/otp").session(session)).andExpect(view().name("otp"))
				.andExpect(model().attribute("error", QHSessionError.QH_ERROR_OTP_INVALID.getErrorCode()))
				.andExpect(model().attribute("otpchance", "2")).andExpect(model().attribute("maxChances", "/3"));
		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", wrong)).andExpect(redirectedUrl("/eps/otp"));
		// The third miss uses up the attempts: the half-finished login is dropped and the login
		// page gets the invalid-code error.
		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", wrong))
				.andExpect(redirectedUrl("/eps/login?error=" + QHSessionError.QH_ERROR_OTP_INVALID.getErrorCode()));

		assertEquals(1, stored(EMAIL).getIsLocked());
		otpOfMail(1);
		// Waits for the second mail, the lock notice, whose subject comes from the seeded
		// localization.
		smtp.waitForIncomingEmail(5000, 2);
		assertEquals("Account locked", smtp.getReceivedMessages()[1].getSubject());
		// Correct credentials no longer sign in once the account is locked.
		login(EMAIL, PASSWORD, "/eps/login?error=" + QHSessionError.QH_ERROR_USER_LOCKED.getErrorCode());
	}

	@Test
	void resendMailsANewOtpThatReplacesTheOldOne() throws Exception {
		user();
		adminSettings(1);
		MockHttpSession session = login(EMAIL, PASSWORD, "/eps/otp");
		String first = otpOfMail(1);
		mvc.perform(get("/otp").session(session)).andExpect(view().name("otp"));

		mvc.perform(get("/v1/otp/resend").session(session)).andExpect(redirectedUrl("/eps/otp"));
		String second = otpOfMail(2);
		assertNotEquals(first, second);
		mvc.perform(get("/otp").session(session)).andExpect(view().name("otp"));
		// After a resend the first code is rejected and the second one finishes the login.
		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", first)).andExpect(redirectedUrl("/eps/otp"));
		mvc.perform(post("/v1/otp/verifyotp").session(session).param("otp", second)).andExpect(redirectedUrl("/eps"));
	}
}
