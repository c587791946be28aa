/*
 * Makes OTP values and expiry dates through static helpers over one shared SecureRandom; the
 * private constructor prevents instances.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.common.utils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

/**
 * Makes the OTP text and its expiry time.
 */
public class OtpServiceUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private OtpServiceUtil() {
	}

	/**
	 * A random six-digit number, leading zeros kept.
	 */
	public static String generateOTP() {
		// nextInt(1000000) yields 0 to 999999 and %06d pads it, so 4271 becomes 004271.
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	/**
	 * The current time plus the given minutes.
	 */
	public static Date getOTPValidTs(int minutes) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over hours and days, so 30 minutes from 23:45 lands at 00:15 the next
		// day; a negative count gives a past time.
		calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTime();
	}
}
