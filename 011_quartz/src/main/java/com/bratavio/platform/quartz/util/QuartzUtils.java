package com.bratavio.platform.quartz.util;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * 
 * This utility class is meant for quartz related common utility methods.
 * 
 */

public class QuartzUtils {

	/**
	 * Generates the expression for a job that runs at a fixed date and time.
	 * 
	 * @param executionTime
	 *            the time the job should run at
	 * @return the fields year|month|day|hour|minute|second|millisecond of the
	 *         given time, separated by '|'
	 */
	public static String generateCronExpForFixDateJob(Timestamp executionTime) {
		// Fields follow the JVM default time zone, so one timestamp yields different text on
		// differently configured hosts.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(executionTime.getTime());
		// Calendar months start at zero, hence +1 so January prints 1; hours are 0-23 and no field
		// is zero-padded.
		String renewalExp = String.valueOf((cal.get(Calendar.YEAR)) + "|"
				+ String.valueOf(cal.get(Calendar.MONTH) + 1) + "|"
				+ String.valueOf(cal.get(Calendar.DATE)) + "|"
				+ String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + "|"
				+ String.valueOf(cal.get(Calendar.MINUTE)) + "|"
				+ String.valueOf(cal.get(Calendar.SECOND)) + "|"
				+ String.valueOf(cal.get(Calendar.MILLISECOND)));
		return renewalExp;
	}
}
