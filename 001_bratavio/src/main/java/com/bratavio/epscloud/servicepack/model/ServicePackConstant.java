/*
 * Holds the string names the service pack model shares: the MongoDB collection names, the stored
 * key and short JSON key for each DTO property, localization keys and two mode values. Spring Data
 * maps each property to its stored key through @Field, and Jackson maps it to its JSON key through
 * @JsonProperty.
 */
package com.bratavio.epscloud.servicepack.model;

public class ServicePackConstant {

	/**
	 * The private constructor stops instances, so the class only serves its static constants.
	 */
	private ServicePackConstant() {

	}

	public static final String SERVICE_PACK_DTO_TABLE_NAME = "servicepack";
	public static final String SERVICE_PACK_INFORMATION_DTO_TABLE_NAME = "servicepackinformation";

	/**
	 * These are the keys in stored documents. Renaming one changes where the property is read and
	 * written, so documents saved under the old key would no longer fill it.
	 */
	public static final String SERVICE_PACK_DTO_FIELD_CLIENT_VERSION = "clientVersion";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_VERSION = "servicePackVersion";
	public static final String SERVICE_PACK_DTO_FIELD_PLATFORM_ID = "platformId";
	public static final String SERVICE_PACK_DTO_FIELD_LOCALE = "locale";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL = "servicePackUrlCDN";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL_UPDATE_AGENT = "servicePackUrlUpdateAgent";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL_SERVER = "servicePackUrlServer";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_COMPONENT = "comp";
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_INCOMPATIBLE_OS = "incompatibleOS";

	/**
	 * Short JSON keys that pair with the field names above by suffix; for example, clientVersion
	 * is stored as "clientVersion" and sent as "cv".
	 */
	public static final String SERVICE_PACK_DTO_JSON_CLIENT_VERSION = "cv";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_VERSION = "spv";
	public static final String SERVICE_PACK_DTO_JSON_PLATFORM_ID = "pid";
	public static final String SERVICE_PACK_DTO_JSON_LOCALE = "loc";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL = "spin";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL_SERVER = "spser";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL_UPDATE_AGENT ="spua";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_COMPONENT = "com";
	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_INCOMPATIBLE_OS = "incompos";

	/**
	 * These four belong to the information record, and the field name and JSON name for type share
	 * the same value, "type".
	 */
	public static final String SERVICE_PACK_DTO_FIELD_SERVICE_PACK_TYPE = "type";
	public static final String SERVICE_PACK_DTO_FIELD_SERVER_SERVICE_PACK_VERSION = "serverSpVersion";
	public static final String SERVICE_PACK_DTO_FIELD_SERVER_SERVICE_PACK_URL = "servicePackUrl";
	public static final String SERVICE_PACK_DTO_FIELD_CLIENT_SERVICE_PACK_DETAIL = "clientSpDetail";

	public static final String SERVICE_PACK_DTO_JSON_SERVICE_PACK_TYPE = "type";
	public static final String SERVICE_PACK_DTO_JSON_SERVER_SERVICE_PACK_VERSION = "sspv";
	public static final String SERVICE_PACK_DTO_JSON_SERVER_SERVICE_PACK_URL = "sspurl";
	public static final String SERVICE_PACK_DTO_JSON_CLIENT_SERVICE_PACK_DETAIL = "cspdtl";

	public static final String LOC_KEY_SP_AVAILABLE = "msg-sp-available";
	public static final String LOC_KEY_SP_SUCCESS = "msg-sp-success";
	public static final String LOC_KEY_SP_FAILED = "msg-sp-failed";
	public static final String LOC_KEY_SP_APPLY = "lbl-apply";

	public static final String SERVICE_PACK_MODE_UPDATE_AGENT = "updateAgent";
	public static final String SERVICE_PACK_MODE_ALL = "all";

}
