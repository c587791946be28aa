/*
 * Provides a static GMT day truncation; the class holds no state and cannot be instantiated.
 */
package com.bratavio.epscloud.stats.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the statistics services. getDateOnly gives the same day boundary as
 * com.bratavio.epscloud.util.CommonUtils.getDateOnly of the main program, which this module cannot
 * reach.
 */
public class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * Truncates the given date to the start of its day in GMT, e.g. 17:45:09 GMT becomes 00:00:00
	 * GMT of the same day.
	 */
	public static Date getDateOnly(Date dateTime) {
		// A fixed GMT zone makes the day boundary independent of the server's default time zone.
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTime(dateTime);
		// HOUR_OF_DAY rather than HOUR, so afternoon times reach midnight instead of noon.
		calender.set(Calendar.HOUR_OF_DAY, 0);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		return calender.getTime();
	}
}
