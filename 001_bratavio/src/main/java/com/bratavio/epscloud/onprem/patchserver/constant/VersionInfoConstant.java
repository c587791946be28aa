/*
 * JSON key names for version information: base URL, EPS and PM server GUIDs, language, major and
 * minor versions, rebranding id, and the EPSVersionInfo and PMVersionInfo keys.
 */
package com.bratavio.epscloud.onprem.patchserver.constant;

public class VersionInfoConstant {

	public static final String Version_Info_JSON_EPS_BASE_URL = "EPSBaseUrl";
	public static final String Version_Info_JSON_EPS_SERVER_GUID = "EPSServerGuid";
	public static final String Version_Info_JSON_PM_SERVER_GUID = "PMServerGuid";
	public static final String Version_Info_JSON_LANGUAGE_ID = "LanguageId";
	public static final String Version_Info_JSON_MAJOR_VER = "MajorVer";
	public static final String Version_Info_JSON_MINOR_VER = "MinorVer";
	public static final String Version_Info_JSON_REBRANDING_ID = "RebrandingId";
	public static final String Version_Info_JSON_EPS_VERSION_INFO = "EPSVersionInfo";
	public static final String Version_Info_JSON_PM_VERSION_INFO = "PMVersionInfo";
}
