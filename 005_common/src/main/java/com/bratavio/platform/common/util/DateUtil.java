/*
 * Static date helpers with no shared state. They format the current time as UTC or GMT strings in
 * fixed patterns and build java.sql.Timestamp values shifted by days or minutes, or set to the end
 * of a day. They also check how old a token stamp is, parse a pipe-separated schedule string and
 * shift a server stamp by a minute offset. Each formatter is created inside the call that uses it.
 * The three locale helpers switch on the same capitalized display-language name, and the two
 * export methods combine a pattern from one of them with a locale from getApplicationLocale.
 */
package com.bratavio.platform.common.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;

public class DateUtil {
	public static final String			UTC_DATE_FORMAT						= "yyyy-MM-dd HH:mm:ss";

	public static final String			YYYY_MM_DD							= "yyyy-MM-dd";

	/**
	 * The two millisecond patterns differ only in the separator: this one gives 14:05:09:042 and
	 * the next gives 14:05:09.042. Each token helper uses one of them.
	 */
	public static final String			UTC_DATE_FORMAT_IN_MS				= "yyyy-MM-dd HH:mm:ss:SSS";
	public static final String			UTC_MDM_DATE_FORMAT_IN_MS			= "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * 12-hour clock with an AM/PM marker; formatUTCMillisecInDate uses it.
	 */
	public static final String			UI_DATE_FORMAT						= "MMM dd,yyyy hh:mm:ss aaa";

	public static final String			UI_DATE_ONLY_FORMAT					= "MMM dd,yyyy";

	public static final String			UTC									= "UTC";

	public static final String			GMT									= "GMT";
	/**
	 * Final Variable used to hold the date-only format
	 */
	public static final String			DATE_ONLY_FORMAT					= "dd_MMM_yyyy";

	/**
	 * Final Variable used to get the file timestamp
	 */
	public static final String			FILE_TIMESTAMP						= "MM_dd_yyyy_hh_mm_ss_aaa";

	/**
	 * 24-hour, underscore-separated pattern with milliseconds. Japanese, Korean and Pseudo output
	 * file names use it in place of FILE_TIMESTAMP.
	 */
	public static final String			FILE_TIMESTAMP_JAPANESE				= "yyyy_MM_dd_HH_mm_ss_SSS";

	/**
	 * Case labels compared with WordUtils.capitalizeFully(locale.getDisplayLanguage()). That
	 * display name is rendered in the JVM's default locale.
	 */
	public static final String			LANGUAGE_ENGLISH					= "English";
	public static final String			LANGUAGE_JAPANESE					= "Japanese";
	public static final String			LANGUAGE_KOREAN						= "Korean";
	public static final String			LANGUAGE_CHINA						= "China";
	public static final String			LANGUAGE_DEUTSCH					= "Deutsch";
	public static final String			LANGUAGE_PSEUDO						= "Pseudo";

	/**
	 * Patterns returned by getDateTimeOnlyFormat; the first two put escaped literal characters
	 * between the year, month and day fields.
	 */
	public static final String			LOCALIZED_DATE_JAPANESE				= "yyyy\u5E74MMM\u6708dd\u65E5   [HH:mm:ss]";
	public static final String			LOCALIZED_DATE_KOREAN				= "yyyy\uB144MMM\uC6D4dd\uC77C   [HH:mm:ss]";
	public static final String			LOCALIZED_DATE_ENLISH				= "dd MMM yyyy [HH:mm:ss]";

	/**
	 * A new SimpleDateFormat is built on every call because that class is not thread-safe; it is
	 * pinned to UTC and formats the current instant.
	 */
	public static String getCurrentUTCDateAsString() {
		SimpleDateFormat fmt = new SimpleDateFormat(DateUtil.UTC_DATE_FORMAT);
		fmt.setTimeZone(TimeZone.getTimeZone(DateUtil.UTC));
		return fmt.format(new Date());
	}

	/**
	 * Takes the caller's pattern and uses GMT; an invalid pattern makes the constructor throw
	 * IllegalArgumentException.
	 */
	public static String getCurrentGMTDateAsString(String dateFormat) {
		SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
		fmt.setTimeZone(TimeZone.getTimeZone(DateUtil.GMT));
		return fmt.format(new Date());
	}

	public static String getCurrentUTCDateAsString(String dateFormat) {
		SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
		fmt.setTimeZone(TimeZone.getTimeZone(DateUtil.UTC));
		return fmt.format(new Date());
	}

	public static String getCurrentUTCDateForToken() {
		SimpleDateFormat fmt = new SimpleDateFormat(DateUtil.UTC_DATE_FORMAT_IN_MS);
		fmt.setTimeZone(TimeZone.getTimeZone(DateUtil.UTC));
		return fmt.format(new Date());
	}

	public static String getCurrentUTCDateForMDMToken() {
		SimpleDateFormat fmt = new SimpleDateFormat(DateUtil.UTC_MDM_DATE_FORMAT_IN_MS);
		fmt.setTimeZone(TimeZone.getTimeZone(DateUtil.UTC));
		return fmt.format(new Date());
	}

	/**
	 * Epoch milliseconds carry no zone, so this is simply the current instant and no conversion
	 * takes place.
	 */
	public static Timestamp getUTCTimestamp() {
		return new Timestamp(Calendar.getInstance().getTimeInMillis());
	}

	public static Timestamp getUTCTimestampForGivenDate(long date) {
		return new Timestamp(date);
	}

	/**
	 * Adds calendar days in the default time zone, so a daylight-saving change can make one day 23
	 * or 25 hours long. A negative count goes back, so -30 gives thirty days ago.
	 */
	public static Timestamp getUTCTimeStampForNoOfDays(int noOfDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new java.util.Date());
		cal.add(Calendar.DATE, noOfDays);
		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * No zone is set, so the text comes out in the JVM default time zone.
	 */
	public static String formatUTCMillisecInDate(long millisec) {
		Date date = new Date(millisec);
		return new SimpleDateFormat(DateUtil.UI_DATE_FORMAT).format(date);
	}

	/**
	 * Adds noOfDays to startDate, which must not be null; a negative count gives a stamp that many
	 * days earlier.
	 */
	public static Timestamp getTimeStampForLastDays(Timestamp startDate, int noOfDays) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(startDate.getTime()));
		cal.add(Calendar.DATE, noOfDays);
		return new Timestamp(cal.getTimeInMillis());
	}

	public static long getCurrentUTCTimestamp() {
		return Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Sets 23:59:59 in the default time zone but keeps the current milliseconds, so the result
	 * falls between 23:59:59.000 and 23:59:59.999.
	 */
	public static Timestamp getTodaysEndTimestamp() {
		Calendar date = Calendar.getInstance();
		date.set(Calendar.HOUR_OF_DAY, 23);
		date.set(Calendar.MINUTE, 59);
		date.set(Calendar.SECOND, 59);

		return new Timestamp(date.getTimeInMillis());
	}

	/**
	 * True only when the stamp is strictly in the past and at most the given number of minutes
	 * old. With minutes 5 the limit is 300000 ms: a stamp 300000 ms old gives true, while one
	 * 300001 ms old, one equal to now or one in the future gives false.
	 */
	public static boolean isTimestampInGivenSpan(long tokenTimestamp, int minutes) {
		long currentTimestampInMilli = new Date().getTime();
		// The 60L literal makes the product long, so a large minute count does not overflow int.
		long minutesInMilli = minutes * 60L * 1000L;
		if (currentTimestampInMilli > tokenTimestamp && currentTimestampInMilli - tokenTimestamp <= minutesInMilli) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For example, 90 minutes adds 5400000 ms to the current time.
	 */
	public static Timestamp getTimeStampAfterMinutes(int minutes) {
		long currentTimestampInMilli = new Date().getTime();
		long minutesInMilli = minutes * 60L * 1000L;
		return new Timestamp(currentTimestampInMilli + minutesInMilli);
	}

	/**
	 * Calendar.add carries into the hour, so adding 90 minutes to 10:45 gives 12:15; negative
	 * minutes subtract.
	 */
	public static Timestamp getTimeStampFromGivenTime(Timestamp timestamp, int minutes) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp.getTime());
		cal.add(Calendar.MINUTE, minutes);
		return new Timestamp(cal.getTime().getTime());
	}

	/**
	 * Returns 23:59:00 on the given stamp's day in the default time zone; the milliseconds are
	 * kept from the input.
	 */
	public static Timestamp getEndTimeStamp(Timestamp timestamp) {

		Date date = new Date(timestamp.getTime());
		Calendar calender = Calendar.getInstance();

		calender.setTime(date);
		calender.set(Calendar.HOUR_OF_DAY, 23);
		calender.set(Calendar.MINUTE, 59);
		calender.set(Calendar.SECOND, 00);
		return new Timestamp(calender.getTimeInMillis());
	}

	public static Timestamp getUTCTimestamp(Timestamp timestamp) {
		return new Timestamp(convertToUTC(timestamp.getTime()));

	}

	/**
	 * For the UTC zone the raw offset is 0 and inDaylightTime is false, so the returned value
	 * equals the input and the daylight branch never changes it.
	 */
	public static long convertToUTC(long date) {
		TimeZone timeZone = TimeZone.getTimeZone(UTC);
		Date returnDateTime = new Date(date - timeZone.getRawOffset());

		if (timeZone.inDaylightTime(returnDateTime)) {
			Date dstDate = new Date(returnDateTime.getTime() - timeZone.getDSTSavings());
			// check to make sure we have not crossed back into standard time
			if (timeZone.inDaylightTime(dstDate)) {
				returnDateTime = dstDate;
			}
		}
		return returnDateTime.getTime();
	}

	/**
	 * on format YYYY|M|D|H|M|S|Ms
	 * 
	 * @param quartzDate
	 * @return date
	 */
	public static Date createScheduleDate(String quartzDate) {
		// Returns null when the input does not split into exactly seven pipe-separated tokens, or
		// when any token fails to parse, because the empty catch swallows the exception.
		Date dateObject = null;
		StringTokenizer dateEntities = new StringTokenizer(quartzDate, "|");

		if (dateEntities != null && dateEntities.countTokens() == 7) {
			try {
				Calendar cal = Calendar.getInstance();
				Integer year = Integer.parseInt(dateEntities.nextElement().toString());
				Integer month = Integer.parseInt(dateEntities.nextElement().toString());
				Integer day = Integer.parseInt(dateEntities.nextElement().toString());
				Integer hour = Integer.parseInt(dateEntities.nextElement().toString());
				Integer minutes = Integer.parseInt(dateEntities.nextElement().toString());
				Integer seconds = Integer.parseInt(dateEntities.nextElement().toString());
				Integer miliSeconds = Integer.parseInt(dateEntities.nextElement().toString());

				// SimpleDateFormat is lenient by default, so out-of-range parts roll over (month
				// 13 becomes the first month of the next year). The text is read in the default
				// time zone.
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = year + "-" + month + "-" + day;
				dateObject = sdf.parse(dateString);
				cal.setTime(dateObject);
				// The hour is on a 24-hour clock; these calls replace the midnight time that
				// parsing the date part left behind.
				cal.set(Calendar.HOUR_OF_DAY, hour);
				cal.set(Calendar.MINUTE, minutes);
				cal.set(Calendar.SECOND, seconds);
				cal.set(Calendar.MILLISECOND, miliSeconds);
				dateObject = cal.getTime();
			} catch (Exception e) {
			}
		}

		return dateObject;
	}

	/**
	 * A null stamp gives an empty string. The offset is subtracted, so -330 minutes moves the
	 * stamp 19800000 ms later before only the date is formatted.
	 */
	public static String convertToFormattedLocalTimeDateOnly(Timestamp serverTimestamp, long timeDiffInMinutes) {
		if (null == serverTimestamp) {
			return "";
		}
		long localTimeInMilli = serverTimestamp.getTime() - timeDiffInMinutes * 60 * 1000L;
		Timestamp ts = new Timestamp(localTimeInMilli);
		SimpleDateFormat formatter = new SimpleDateFormat(UI_DATE_ONLY_FORMAT);
		return formatter.format(ts);
	}

	/**
	 * No zone is set, so the text is in the default time zone; the pattern comes from the caller.
	 */
	public static String getFormattedDate(long dateTime, String dateFormat) {
		SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
		return fmt.format(new Date(dateTime));
	}

	/**
	 * convertToLocalTime does the shifting; a null stamp gives an empty string.
	 */
	public static String convertToFileNameFormat(Timestamp serverTimestamp, long timeDiffInMinutes) {
		Timestamp ts = convertToLocalTime(serverTimestamp, timeDiffInMinutes);
		if (null == ts) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(FILE_TIMESTAMP);
		return formatter.format(ts);
	}

	/**
	 * Returns the same instance when the stamp is null or the offset is zero. Otherwise it returns
	 * a new stamp at server time minus the offset, so 120 minutes moves it 7200000 ms earlier.
	 */
	public static Timestamp convertToLocalTime(Timestamp serverTimestamp, long timeDiffInMinutes) {
		if (null != serverTimestamp && 0 != timeDiffInMinutes) {
			long localTimeInMilli = serverTimestamp.getTime() - timeDiffInMinutes * 60 * 1000L;
			Timestamp ts = new Timestamp(localTimeInMilli);
			return ts;
		}
		return serverTimestamp;
	}

	/**
	 * Both the pattern and the locale come from the given locale's display language, and the
	 * current time is rendered in GMT.
	 */
	public static String getLocalizedDateForExportEmail(Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateTimeOnlyFormat(locale), getApplicationLocale(locale));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(GMT));
		return simpleDateFormat.format(new Date());
	}
	/**
	 * Works like the email variant but takes the file-name pattern, so a Korean locale gets
	 * underscore-separated fields with milliseconds.
	 */
	public static String getLocalizedDateForExportOutputFileName(Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateTimeOnlyFormatForOutputFileName(locale), getApplicationLocale(locale));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(GMT));
		return simpleDateFormat.format(new Date());
	}

	/**
	 * English and any unmatched language get LOCALIZED_DATE_ENLISH, Japanese and Pseudo share the
	 * Japanese pattern, and Korean has its own pattern.
	 */
	public static String getDateTimeOnlyFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {

			case LANGUAGE_ENGLISH:
				returnLocale = LOCALIZED_DATE_ENLISH;
				break;
			case LANGUAGE_PSEUDO:
			case LANGUAGE_JAPANESE:
				returnLocale = LOCALIZED_DATE_JAPANESE;
				break;
			case LANGUAGE_KOREAN:
				returnLocale = LOCALIZED_DATE_KOREAN;
				break;
			default:
				returnLocale = DateUtil.LOCALIZED_DATE_ENLISH;
				break;

		}
		return returnLocale;
	}
	/**
	 * English, Deutsch, China and unmatched languages get FILE_TIMESTAMP; Pseudo, Japanese and
	 * Korean get FILE_TIMESTAMP_JAPANESE.
	 */
	public static String getDateTimeOnlyFormatForOutputFileName(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {

			case LANGUAGE_ENGLISH:
			case LANGUAGE_DEUTSCH:
			case LANGUAGE_CHINA:
				returnLocale = FILE_TIMESTAMP;
				break;
			case LANGUAGE_PSEUDO:
			case LANGUAGE_JAPANESE:
			case	LANGUAGE_KOREAN:
				returnLocale = FILE_TIMESTAMP_JAPANESE;
				break;
			default:
				returnLocale = DateUtil.FILE_TIMESTAMP;
				break;

		}
		return returnLocale;
	}

	/**
	 * Maps each matched name to a fixed JDK locale, with Pseudo going to Locale.JAPANESE. An
	 * unmatched language returns the given locale unchanged, and a null locale throws
	 * NullPointerException at getDisplayLanguage.
	 */
	public static java.util.Locale getApplicationLocale(Locale locale) {
		Locale returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
			case LANGUAGE_ENGLISH:
				returnLocale = Locale.ENGLISH;
				break;
			case LANGUAGE_JAPANESE:
			case LANGUAGE_PSEUDO:
				returnLocale = Locale.JAPANESE;
				break;
			case LANGUAGE_DEUTSCH:
				returnLocale = Locale.GERMANY;
				break;
			case LANGUAGE_CHINA:
				returnLocale = Locale.CHINA;
				break;
			case LANGUAGE_KOREAN:
				returnLocale = Locale.KOREA;
				break;

			default:
				returnLocale = locale;
				break;

		}
		return returnLocale;

	}



}
