/*
 * Collection, field and JSON key names for stored PMS compatible versions, with a short JSON key
 * and a longer stored field name for each version part.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.constant;

public class PMSCompatibleVerConstant {

	public static final String PMS_COMPATIBLE_VER_DTO_TABLE_NAME = "pms_compatible_ver";

	public static final String PMS_COMPATIBLE_VER_DTO_JSON_MAJOR = "mj";
	public static final String PMS_COMPATIBLE_VER_DTO_FIELD_MAJOR = "major";

	public static final String PMS_COMPATIBLE_VER_DTO_JSON_MINOR = "mn";
	public static final String PMS_COMPATIBLE_VER_DTO_FIELD_MINOR = "minor";

}
