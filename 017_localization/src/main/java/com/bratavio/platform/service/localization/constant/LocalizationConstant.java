/*
 * Holds fixed values for the localization code: document field names, parameter-style names with =
 * and & separators, a path and URL prefix, a default language name, a key-count cap and I/O
 * settings. The private constructor blocks instantiation.
 */
package com.bratavio.platform.service.localization.constant;

/**
 * This constant class is used to hold the constants of localization util.
 *
 */
public class LocalizationConstant {

	public static final String MESSAGE_KEY_FIELD = "messageKey";

	public static final String MESSAGE_TYPE_FIELD = "messageType";

	public static final String LANGUAGES_FIELD = "languages";

	public static final String APP_IDS_FIELD = "appIds";

	public static final String MSG_FIELD = "msg";

	public static final String LANG_FIELD = "lang";

	public static final String MULE_LOCALIZATION_API = "/v1/message";

	public static final String KEY = "key";

	public static final String APP_ID = "app-id";

	public static final String LOCALE = "locale";

	public static final String TYPE = "type";

	public static final String EQUAL = "=";

	public static final String AMPERSAND = "&";

	public static final String COLON = ":";

	public static final String HTTP_PROTOCOL = "http://";

	/**
	 * A language name rather than a locale code such as en.
	 */
	public static final String DEFAULT_LOCALE = "English";

	/**
	 * Cap of 50 on a list of message keys.
	 */
	public static final int MESSAGE_KEY_LIST_MAX = 50;

	/**
	 * 8192 bytes, that is 8 KiB.
	 */
	public static final int BUFFER_SIZE = 8192;

	public static final String ENCODING_UTF8 = "UTF-8";

	/**
	 * private constructor is used to avoid instantiation of the class
	 */
	private LocalizationConstant() {
	}
}
