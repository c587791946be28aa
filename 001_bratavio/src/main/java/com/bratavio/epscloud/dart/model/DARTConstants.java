/*
 * Holds fixed values for DART demo requests: labels for each request field, HTML fragments and
 * inline styles, message sentences, edition names, a day count and a URL path. The private
 * constructor blocks instances, so every member is read as a static constant.
 */
package com.bratavio.epscloud.dart.model;

/**
 * Constants used for DART demo requests.
 */
public class DARTConstants {

	// Private Constructor will prevent the instantiation of this class directly
	private DARTConstants() {
		
	}

	// Table headers
	public static final String NAME_OF_ORGANIZATION = "Name of Organization";
	public static final String CONTACT_PERSON = "Contact Person";
	public static final String EMAIL_ADDRESS = "Email Address";
	public static final String PHONE_NUMBER = "Phone Number";
	
	public static final String COUNTRY = "Country";
	public static final String STATE = "State";
	public static final String CITY = "City";
	public static final String DEPT = "Dept";
	public static final String DESIGNATION = "Designation";
	
	public static final String ORG_SIZE_NUMBER_OF_ENDPOINTS = "Org Size / Number of endpoints";
	public static final String LICENSE_EXPIRY_DATE = "License Expiry date";
	public static final String REQUEST_RAISED_FROM = "Request raised from";
	public static final String PRODUCT_KEY = "Product Key";
	public static final String EPS_LICENSE_COUNT = "EPS License Count";
	public static final String IP_ADDRESS = "IP Address";
	public static final String DATE_TIME = "Date/time";

	
	
	// HTML Formatting
	public static final String TR_TAG_START = "<tr>";
	/**
	 * Cell opening tag with inline border, padding and a fixed 200px width; it is closed by
	 * TD_TAG_END and sits between TR_TAG_START and TR_TAG_END.
	 */
	public static final String TD_TAG = "<td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">";
	public static final String TD_TAG_END = "</td>";
	public static final String TR_TAG_END = "</tr>";
	/**
	 * Plain-text sentences with no markup, so they need a paragraph wrapper such as
	 * PARAGRAPH_START_CSS_MEDIUM_FONT and PARAGRAPH_END to pick up styling.
	 */
	public static final String DART_DEMO_CONTENT_BEFORE_TABLE = "We have received the DART demo request from the following customer.";
	public static final String DART_DEMO_CONTENT_AFTER_TABLE = "Could you please arrange the Demo and convey the details to the customer?";
	public static final String DART_DEMO_CONTENT_THANK_YOU = "Thank You.";
	
	// Font Style
	public static final String CSS_STYLE_LARGE_FONT = "style=\"color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;\"";
	/**
	 * Carries the same style text that is embedded in PARAGRAPH_START_CSS_MEDIUM_FONT; if one
	 * changes, the other must be changed to match.
	 */
	public static final String CSS_STYLE_MEDIUM_FONT = "style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 18px;\"";
	public static final String PARAGRAPH_START_CSS_MEDIUM_FONT = "<p style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 18px;\">";
	public static final String PARAGRAPH_END = "</p>";

	/**
	 * Starts with a space, so it can be appended directly after a count, for example 250 plus this
	 * gives "250 endpoints".
	 */
	public static final String ENDPOINTS = " endpoints";
	public static final long ENABLE_DART_DEMO_FORM_DAYS = 7l;

	/**
	 * Upper-case edition names; Java String equality is case-sensitive, so "standard" does not
	 * equal PRODUCT_EDITION_STANDARD.
	 */
	public static final String PRODUCT_EDITION_STANDARD = "STANDARD";
	public static final String PRODUCT_EDITION_ADVANCED = "ADVANCED";
	public static final String PRODUCT_EDITION_PREMIUM = "PREMIUM";

	public static final String UPDATE_DART_DEMO_DATE_URL = "/v1/epscsm/dart/updatedemodate";

}
