package com.bratavio.platform.service.user.constant;

/**
 * <p>
 * Holds the constants required for this application
 * </p>
 */
public class UserConstant {
    
    /**
     * Joins field names into dotted MongoDB paths, as in USER_DTO_FIELD_IMUSER_STATUS.
     */
    public static final String DOT = ".";
	
	/** UserDTO data base table name. */
	public static final String USER_DTO_TABLE_NAME = "user";
	
    /** Application user id column name in MongoDB */
    public static final String USER_DTO_FIELD_ID = "id";
    
    /** Application user first name column name in MongoDB */
    public static final String USER_DTO_FIELD_FIRST_NAME = "firstName";
    
    /** Application user last name column name in MongoDB */
    public static final String USER_DTO_FIELD_LAST_NAME = "lastName";
    
    /** Application user email id column name in MongoDB */
    public static final String USER_DTO_FIELD_EMAIL = "email";
    
    /** Application user address column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS = "address";

	/** Application MSSP related dto column name in MongoDB. */
    public static final String MSSP_DTO = "msspUser";
    
    /** Application user mobile number column name in MongoDB */
    public static final String USER_DTO_FIELD_MOBILE_NUMBER = "mobileNumber";

    /** Application phone number column name in MongoDB */
    public static final String USER_DTO_FIELD_PHONE_NUMBER = "phoneNumber";
    
    /** User soft delete */
    public static final String USER_DTO_FIELD_IS_DELETED = "isDeleted";

    /** Application user address landmark column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS_LANDMARK = "address.landmark";
    
    /** Application user address city column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS_CITY = "address.city";
    
    /** Application user address state column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS_STATE = "address.state";
    
    /** Application user address country column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS_COUNTRY = "address.country";
    
    /** Application user address pin column name in MongoDB */
    public static final String USER_DTO_FIELD_ADDRESS_PIN = "address.pin";
    
    /** MSSP user partner id column name in MongoDB */
    public static final String USER_DTO_MSSP_DTO_PARTNER_ID = "msspUser.partnerID";
    
	/** UserDTO mssp user role column name in MongoDB. */
	public static final String USER_DTO_MSSP_DTO_USER_ROLE = "msspUserRole";

	/**
	 * $id is the id field of a MongoDB DBRef, so this path matches the id of the role referenced
	 * inside msspUser.
	 */
	public static final String USER_DTO_MSSP_DTO_USER_ROLE_ID = "msspUser.msspUserRole.$id";
	
	public static final String USER_DTO_MSSP_DTO_USER_ROLE_TYPE = "msspUser.msspUserRole.$userRoleType";
	
	public static final String QH_USER_QUARTZ_JOB_FETCH_USER_STATUS = "QH_USER_QUARTZ_JOB_FETCH_USER_STATUS";
	
	//IMUserVO status field belongs to user table
	public static final String USER_DTO_FIELD_IMUSER = "imUserDTO";

    /** Application imuser managed status column name. */
    public static final String USER_DTO_FIELD_STATUS = "status";
    
    /**
     * Evaluates to "imUserDTO.status", the status field inside the embedded IM user document.
     */
    public static final String USER_DTO_FIELD_IMUSER_STATUS = USER_DTO_FIELD_IMUSER + DOT + USER_DTO_FIELD_STATUS;

    public static final String COMMA = ",";

    public static final int FETCH_IM_USER_COUNT = 50;

    /**
     * The ten header names below match indices zero to nine and the on-prem field count of 10.
     */
    public final static String IMPORT_FILE_HEADER_FIRST_NAME = "First Name";
    
    public final static String IMPORT_FILE_HEADER_LAST_NAME = "Last Name";
    
    public final static String IMPORT_FILE_HEADER_COUNTRY_CODE = "Country Code";
    
    public final static String IMPORT_FILE_HEADER_EMAIL = "Email";
    
    public final static String IMPORT_FILE_HEADER_MOBILE_NUMBER = "Mobile Number";
    
    public final static String IMPORT_FILE_HEADER_USER_ROLENAME = "User RoleName";
    
    public final static String IMPORT_FILE_HEADER_PASSWORD = "Password";
    
    public final static String IMPORT_FILE_HEADER_CONFIRM_PASSWORD = "Confirm Password";
    
    public final static String IMPORT_FILE_HEADER_CONFIRM_DOMAIN_NAME = "Domain Name";
    
    public final static String IMPORT_FILE_HEADER_CONFIRM_ACTIVE_DIR_USER_NAME = "ActiveDir User Name";
    
    public final static String IMPORT_FILE_TYPE = ".csv";
    
    public final static String USER_DELETE_DELIMITER = "_DEL_";
    
	public final static String USER_ROLE_ADMIN_NAME = "Admin";

	public final static String USER_ROLE_REPORT_VIEWER_NAME = "Report Viewer";

	public final static String USER_ROLE_USER_NAME = "User";
	
	public final static String USER_ROLE_USER_TYPE = "USER";
	
	
    /**
     * Column positions in an import row, where zero is the first column.
     */
    public final static int IMPORT_FILE_HEADER_INDEX_ZERO = 0;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_ONE = 1;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_TWO= 2;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_THREE = 3;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_FOUR = 4;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_FIVE = 5;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_SIX = 6;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_SEVEN = 7;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_EIGHT = 8;
	
    public final static  int IMPORT_FILE_HEADER_INDEX_NINE = 9;
    
	/**
	 * On-prem rows use all ten columns, indices 0 to 9.
	 */
	public final static int IMPORT_FILE_HEADER_FIELDS_COUNT_ONPREM = 10;
	
	/**
	 * Cloud rows have 6 fields, so only indices 0 to 5 apply.
	 */
	public final static int IMPORT_FILE_HEADER_FILEDS_COUNT_CLOUD = 6;
	
	public static final String USER_DTO_USER_ROLE_DTO = "userRole";
	
	/**
	 * DBRef id path of the role referenced from the user document.
	 */
	public static final String USER_ROLE_DTO_ROLE_ID = "userRole.$id";
	
	public static final String USER_ROLE_SUPER_ADMIN = "Super Admin";
	
    public static final String SLASH = "/";

    /** Version 1 for rest end point */
    public static final String VERSION_1 = "/v1";

    public static final String USER_IMPORT_TEMP_FILE_NAME = "User_Import";

    public static final String CSV_EXTENSION = ".csv";
    
    public static final String USER_DTO_FIELD_USER_TYPE = "userType";
    
    public static final String USER_DTO_FIELD_COUNTRY_CODE = "countryCode";
    
    /**
     * PLUS and HIPEN form the "+<country code>-<number>" mobile shape, for example
     * "+91-9876543210".
     */
    public static final String PLUS = "+";
    
    public static final String HIPEN = "-";
    
    public static final String USER_TYPE = "userType";

    public static final String FAILED = "FAILED";

    public static final String ERRORS = "errors";
    
    /** Application active dir user name column name in MongoDB */
    public static final String USER_DTO_FIELD_USER_NAME = "activeDirUserName";
    
    /** Application active dir domain name column name in MongoDB */
    public static final String USER_DTO_FIELD_DOMAIN_NAME = "domainName";
    
    

}
