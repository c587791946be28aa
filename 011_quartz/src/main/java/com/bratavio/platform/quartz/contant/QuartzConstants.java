/*
 * Shared keys: JOB_PARAM names the job-parameter entry, and START_DATE and END_DATE name the
 * DATERANGE bounds in a job data map.
 */
package com.bratavio.platform.quartz.contant;

public class QuartzConstants {

	public static final String START_DATE = "START_DATE";
	public static final String END_DATE = "END_DATE";
	public static final String PIPE = "|";
	
	public static final String JOB_PARAM = "jobParam";
}
