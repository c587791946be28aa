/*
 * Holds fixed values for on-premises tenant onboarding: numeric edition codes, five-letter product
 * codes with matching numeric product types, a time-zone name, one activation response code, and
 * absolute file-system paths for client agent data files and offline activation files. The private
 * constructor blocks instantiation, so these values are reached only through the static fields.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.model;

public class TenantOnBoardEpsConstant {

	/**
	 * Private so that no instance can be created; the class serves only as a holder of constants.
	 */
	private TenantOnBoardEpsConstant() {

	}

	public static final int PRODUCT_EDITION_ADVANCED       = 1;
	public static final int PRODUCT_EDITION_PREMIUM        = 2;
	public static final int PRODUCT_EDITION_STANDARD       = 3;
	public static final int PRODUCT_EDITION_ENTERPRISE_SUITE = 4;
	public static final int PRODUCT_EDITION_EDR            = 5;
	
	public static final String PRODUCT_SME                = "QHSME";
	public static final String PRODUCT_BUSINESS           = "QHBUI";
	public static final String PRODUCT_TOTAL              = "QHTOT";
	public static final String PRODUCT_ENTERPRISE_SUITE   = "QHENT";
	public static final String PRODUCT_EDR                = "QHEDR";
	
	/**
	 * Product types are numbered separately from editions, and the same number means different
	 * things in each set: type 3 pairs with the QHSME code, while edition 3 is STANDARD. Keep the
	 * two sets apart.
	 */
	public static final int PRODUCT_TYPE_QHBUI            =	1;
	public static final int PRODUCT_TYPE_QHTOT            =	2;
	public static final int PRODUCT_TYPE_QHSME            =	3;
	public static final int PRODUCT_TYPE_QHENT            =	4;
	public static final int PRODUCT_TYPE_QHEDR            =	5;

	public static final String STRING_GMT = "GMT";

	public static final String VALIDATION_RESPONSE_CODE_NEW_ACTIVATION = "104";
	
	/**
	 * This is the only path here that ends with a slash, so a file name can be appended to it
	 * directly.
	 */
	public static final String CLIENT_DAT_FILE_LOCATION_BUILD_FOLDER = "/etc/epscloud/deployment/clientpackager/builds/";
	public static final String CLIENT_DAT_FILE_LOCATION = "/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat";
	
	public static final String CUSTOMER_INFO_DIRECTORY_NAME = "/opt/Seqrite_EndPoint_Security/tools/offline_activation";
	public static final String CUSTOMER_INFO_FILE_NAME = "/opt/Seqrite_EndPoint_Security/tools/offline_activation/offlineactivation.txt";
	public static final String OFFLINE_ACTIVATION_RESPONSE_FILE_NAME =  "/opt/Seqrite_EndPoint_Security/tools/offline_activation/ofresponse.txt";
	public static final String CLIENT_DAT_FILE_FOR_DEFAULT_CLIENT = "/usr/lib/Seqrite/ClientAgent/clagnt.dat";
}
