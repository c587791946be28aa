/*
 * Profile name strings for onprem and cloud, plus a negated onprem expression.
 */
package com.bratavio.platform.common.constant;

public class ProfileConstants {
	public static final String ONPREM="onprem";
	public static final String CLOUD="cloud";
	public static final String NOTONPREM="!onprem";
}
