/*
 * Gathers constants for tenant, partner and user onboarding: JSON key names, numeric codes for
 * product types, editions, partner user types, statuses and request kinds, message status texts,
 * GDPR date settings and license labels. Several numeric groups reuse the same small integers, so
 * a value's meaning depends on which group its field belongs to.
 */
package com.bratavio.epscloud.mssp.integration.constant;

public class TenantOnBoardingEpsConstant {


	private TenantOnBoardingEpsConstant() {
	}

	/**
	 * Same text as TENANT_DTO_POINT_OF_CONTACT_EMAIL_ID, so both constants address one field.
	 */
	public static final String TENANT_DTO_EMAIL_ID = "pointOfContactEmailId";
	public static final String TENANT_DTO_TENANT_CODE = "tenantCode";

	public static final String TENANT_DTO_TENANT_ID = "tenantId";
	public static final String TENANT_DTO_TENANT_STATUS = "tenantStatus";
	/**
	 * Key of the tenant record's own id, which is distinct from the tenantId key used in the DTO.
	 */
	public static final String TENANT_INFO_TENANT_ID = "_id";
	public static final String SYSTEM_USERS_DB = "db";
	/**
	 * The trailing dot makes this a prefix: appending a key such as x gives the dotted path
	 * apps.eps.x.
	 */
	public static final String USER_IM_APP = "apps.eps.";


	public static final String DB_USERS_TABLE = "dbUsers";
	public static final String SYS_USERS_TABLE = "system.users";
	public static final String USER_IM_TABLE = "user_im";

	//Productypes
	public static final int TENANT_CODE_EPS = 6;
	/**
	 * Product type codes run from 0 to 2, so an edition code above 2 is not a valid product type.
	 */
	public static final int PRODUCT_TYPE_EPS = 0;
	public static final int PRODUCT_TYPE_MDM = 1;
	public static final int PRODUCT_TYPE_EPS_PLUS_MDM = 2;
	public static final String PRODUCT_TYPE_EPSCLOUD = "Seqrite Endpoint Security Cloud";

	public static final int PRODUCT_EDITION_STANDARD = 0;
	public static final int PRODUCT_EDITION_ADVANCED = 1;
	public static final int PRODUCT_EDITION_PREMIUM = 2;
	public static final int PRODUCT_EDITION_ENTERPRISE_SUITE = 3;
	public static final int PRODUCT_EDITION_EDR = 4;

	public static final String PRODUCT_SME = "QHSME";
	public static final String PRODUCT_BUSINESS = "QHBUI";
	public static final String PRODUCT_TOTAL = "QHTOT";
	public static final String PRODUCT_EDR = "QHEDR";


	public static final int PARTNER_USER_TYPE_SSA = 0; /*Hierarchical partners other than tenant, ex ssa, sse, etc.*/
	public static final int PARTNER_USER_TYPE_SSE = 1;
	public static final int PARTNER_USER_TYPE_MSP = 2;
	/**
	 * These four values equal the ids in MSSPPartnerTypeEnum, so SSA is 0 and RESELLER is 3 in
	 * both; that enum also has -1 for invalid.
	 */
	public static final int PARTNER_USER_TYPE_RESELLER = 3;


	public static final String TENANT_DTO_PARTNER_ID = "partnerId";
	public static final String TENANT_DTO_PARTNER_COMPANY_NAME = "partnerCompanyName";
	public static final String TENANT_DTO_PARTNER_LOGO="partnerLogo";
	public static final String TENANT_DTO_PARTNER_EMAIL_ID = "partnerEmailId";
	public static final String TENANT_DTO_PARTNER_STATUS = "partnerStatus";
	public static final String TENANT_DTO_SHOW_PARTNER_LOGO = "showPartnerLogo";
	public static final String TENANT_DTO_LOCALE = "locale";

	/**
	 * Active is 1 and inactive is 0, the reverse of ClientInfoConstant, where 0 marks installed.
	 */
	public static final int PARTNER_STATUS_ACTIVE = 1;
	public static final int PARTNER_STATUS_INACTIVE = 0;

	/**
	 * Request kinds 1 and 2 overlap with UPDATE_TENANT_INFO and CHANGE_PRIMARY_EMAIL_ID below, so
	 * a 1 alone does not tell which coding applies.
	 */
	public static final int EDIT_PARTNER_REQUEST_TYPE = 1;
	public static final int MOVE_PARTNER_REQUEST_TYPE = 2;

	public static final int UPDATE_TENANT_INFO = 1;
	public static final int CHANGE_PRIMARY_EMAIL_ID = 2;

	public static final String TENANT_DTO_COMPANY_NAME = "companyName";
	public static final String TENANT_DTO_PHONE_NUMBER = "phoneNumber";
	public static final String TENANT_DTO_POINT_OF_CONTACT_NAME = "pointOfContactName";
	public static final String TENANT_DTO_CONTACT_MOBILE_NUMBER = "contactMobileNumber";
	public static final String TENANT_DTO_POINT_OF_CONTACT_EMAIL_ID = "pointOfContactEmailId";

	public static final String USER_DTO_FIRST_NAME="firstName";
	public static final String USER_DTO_EMAIL="email";
	public static final String USER_DTO_COUNTRY_CODE="countryCode";
	public static final String USER_DTO_MOBILE_NO="mobileNumber";
	public static final String USER_DTO_PHONE_NUMBER="phoneNumber";

	/**
	 * Status texts must match exactly, case included; Succeeded is also the value of
	 * IntegrationConstants.SUCCEEDED.
	 */
	public static final String MULE_MESSAGE_STATUS_SUCCEEDED = "Succeeded";
	public static final String MULE_MESSAGE_STATUS_FAILED = "Failed";
	public static final String MULE_MESSAGE_STATUS_PENDING = "Pending";

	// JSON FIELDS
	public static final String USER_DETAILS_JSON_FIELD_USER_INFO ="user_info";
	public static final String USER_DETAILS_JSON_FIELD_USER_INFO_TYPE ="user_info_type";
	public static final String USER_DETAILS_JSON_FIELD_CONSENT="consent";
	public static final String USER_DETAILS_JSON_FIELD_CONSENT_DATE="consent_date";
	public static final String USER_DETAILS_JSON_FIELD_PRODUCT_TYPE="product_type";
	public static final String USER_DETAILS_JSON_FIELD_BUILD_TYPE="build_type";
	public static final String USER_DETAILS_JSON_FIELD_PRODUCT_KEY="product_key";
	/**
	 * HH is the 24-hour field, so 3 pm is written as 15:00:00; pairing the pattern with
	 * TIMEZONE_FOR_GDPR gives UTC times.
	 */
	public static final String DATE_FORMAT_FOR_GDPR="yyyy-MM-dd HH:mm:ss";
	public static final String TIMEZONE_FOR_GDPR = "UTC";
	/**
	 * Its value is email, the same as USER_DTO_EMAIL, not user_info like the JSON field above.
	 */
	public static final String USER_DETAILS_DTO_FIELD_USER_INFO="email";

	public static final String TENANT_DTO_DART_DEMO_FORM_SUBMIT_DATE = "dartDemoFormSubmitDate";

	/**
	 * License labels contain spaces and capitals that an equality check must match exactly.
	 */
	public static final String LICENSE_TYPE_TRIAL = "Trial";
	public static final String LICENSE_TYPE_COMMERCIAL_PREPAID = "Commercial Prepaid";
	public static final String LICENSE_TYPE_COMMERCIAL_POSTPAID = "Commercial Postpaid";
	public static final String LICENSE_TYPE_COMMERCIAL_SUBSCRIPTION = "Commercial Subscription";

}
