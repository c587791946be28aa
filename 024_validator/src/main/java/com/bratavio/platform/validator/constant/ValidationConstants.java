/*
 * Holds shared regular-expression patterns and length bounds for checking user-supplied text such
 * as emails, usernames, phone numbers, product keys, zip codes, passwords, names, policy fields
 * and session values. Every member is a public static final String pattern or int limit, so
 * callers read them directly and the class keeps no state. Patterns anchored with ^ and $ must
 * cover the whole input. Unanchored ones behave differently depending on whether the caller uses
 * matches() or find().
 */
package com.bratavio.platform.validator.constant;

public class ValidationConstants {

	// ******************* REG EXP *********************
	public static final String EMAIL_REG_EXP = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * The first character must be a letter, followed by any mix of letters, digits, apostrophe,
	 * dot, underscore, space or hyphen; "a.b c" matches but "1abc" does not.
	 */
	public static final String USERNAME_REG_EXP = "^[a-zA-Z][0-9a-zA-Z'\\._ -]*$";
	/**
	 * Digits only, six to thirteen of them with no sign or separators; "123456" matches, "12345"
	 * does not.
	 */
	public static final String MOBILE_NUMBER_REG_EXP = "^\\d{6,13}$";
	/**
	 * A plus sign followed by one to five digits, such as "+91" or "+12345".
	 */
	public static final String COUNTRY_CODE_REG_EXP = "^\\+(?:[0-9]{1,5}$)";
	/**
	 * A plus sign and 8 to 19 digits, so "+12345678" (nine characters) is the shortest value
	 * accepted.
	 */
	public static final String PHONE_NUMBER_REG_EXP = "^[\\+][0-9]{8,19}$";
	public static final String PRODUCT_KEY_REG_EXP = "^[a-zA-Z0-9-]*$";
	public static final String PRODUCT_KEY_REG_EXP_APLHANUMERIC_ONLY = "^[a-zA-Z0-9]*$";
	public static final int PRODUCT_KEY_LENGTH = 20;
	/**
	 * Equals PRODUCT_KEY_LENGTH plus three, the room needed if the key also holds three of the
	 * hyphens PRODUCT_KEY_REG_EXP permits.
	 */
	public static final int PRODUCT_KEY_LENGTH_WITH_FORMATTING = 23;
	/**
	 * Accepts "12345-6789", five or six digits, or "123-4567"; each alternative is anchored at the
	 * start only, not at the end.
	 */
	public static final String ZIP_CODE_REG_EXP = "(^[0-9]{5}-[0-9]{4})|(^[0-9]{5,6})|(^[0-9]{3}-[0-9]{4})";
	public static final String GET_ID_METHOD_NAME = "getId";
	// *************************************************

	// ===========Common Fields Validation=============
	public static final String PASS_WORD_REG_EXP = "(?=.{8,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
	/**
	 * Uses the same lookaheads as the pattern above but with a minimum of six characters. It needs
	 * at least one symbol, one digit, one upper-case letter and one lower-case letter.
	 */
	public static final String PASS_WORD_REG_EXP_ONPREM = "(?=.{6,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 19;

	public static final String EMAIL_ID_REG_EXP = "^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	public static final int EMAIL_ID_MIN_LENGTH = 6;
	public static final int EMAIL_ID_MAX_LENGTH = 320;

	public static final int MOBILE_NO_MIN_LENGTH = 6;
	public static final int MOBILE_NO_MAX_LENGTH = 20;
	/**
	 * A country code, a hyphen, then six to thirteen digits, such as "+1-555123"; only the end is
	 * anchored, unlike PHONE_NO_REG_EXP below.
	 */
	public static final String MOBILE_NO_REG_EXP = "[\\+][0-9]{1,5}[\\-][0-9]{6,13}$";

	public static final int PHONE_NO_MIN_LENGTH = 6;
	public static final int PHONE_NO_MAX_LENGTH = 20;
	public static final String PHONE_NO_REG_EXP = "^[\\+][0-9]{1,5}[\\-][0-9]{6,13}$";

	/**
	 * Groups of letters or digits, each optionally split by one space or hyphen, such as "SW1A
	 * 1AA".
	 */
	public static final String ZIPCODE_REG_EXP = "^([0-9a-zA-Z]+[\\s-]{0,1}[0-9a-zA-Z]+)*$";
	public static final String ONLY_CHARACHTERS_NOT_ALLOW = "^[a-zA-Z]+$";
	public static final String ONLY_SPECIAL_NOT_ALLOW = "^[^._>?=\"*#\\,:;<]+$";
	public static final int ZIPCODE_MIN_LENGTH = 3;
	public static final int ZIPCODE_MAX_LENGTH = 12;

	/**
	 * The first character may not be a digit or any listed punctuation, and later characters
	 * exclude a smaller set. The trailing class uses +, so at least two characters are required.
	 */
	public static final String NAME_REG_EXP = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$";
	public static final int NAME_MIN_LENGTH = 2;
	public static final int NAME_MAX_LENGTH = 50;

	public static final String COMPANY_NAME_REG_EXP = "^[^<>?\\\\=\"\\*#]+$";
	public static final String MULTIPLE_SPACE_NOT_ALLOW = "^\\w+((\\s+\\s+)+\\w+)*$";
	public static final int COMPANY_NAME_MAX_LENGTH = 260;
	public static final int COMPANY_NAME_MIN_LENGTH = 2;

	/**
	 * Same first-character rule as NAME_REG_EXP, but the trailing class uses *, so a single
	 * character passes, in line with POLICY_NAME_MIN_LENGTH of 1.
	 */
	public static final String POLICY_NAME_REG_EXP = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]*$";
	public static final int POLICY_NAME_MAX_LENGTH = 65;
	public static final int POLICY_NAME_MIN_LENGTH = 1;

	public static final String POLICY_DESC_REG_EXP = "^[^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$";
	public static final int POLICY_DESC_MAX_LENGTH = 110;
	public static final int POLICY_DESC_MIN_LENGTH = 1;
	
	/**
	 * One to sixty digits, the same bounds as SESSION_MIN_LENGTH and SESSION_MAX_LENGTH.
	 */
	public final static String SESSION_REG_EXP = "^\\d{1,60}$";
	public final static int SESSION_MAX_LENGTH = 60;
	public final static int SESSION_MIN_LENGTH = 1;
	/**
	 * Not anchored, so it matches any single listed character; a find() hit means the value
	 * contains one of them.
	 */
	public static final String AD_USERNAME_REG_EXP = "[?=<>\\]\\[\\/\\\\\":;|,+*@]";

}
