/*
 * Holds the string names used for installed-program records: the collection name, the stored field
 * names used in query criteria, and a parallel set of short JSON keys. Each JSON key lines up with
 * the field constant that has the same suffix, so endpointGuid pairs with egid and name pairs with
 * nm. Only constants are declared, and the private constructor stops the class from being
 * instantiated.
 */
package com.bratavio.epscloud.installedprogram.constant;

public class InstalledProgramConstant {

	// Table Name
	
	public static final String INSTALLEDPROGRAM_DTO_TABLE_NAME = "installedPrograms";
	
	// Fields of InstalledProgramDTO
	
	public static final String FIELD_GENERATE_REPORT = "generateReport";
	/**
	 * These field names are the keys the DAO matches in MongoDB criteria, so renaming one changes
	 * which stored field the queries filter on.
	 */
	public static final String FIELD_ASSET_ACTION = "assetAction";
	
	public static final String INSTALLEDPROGRAM_DTO_FIELD_ENDPOINT_GUID = "endpointGuid";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_USER_NAME = "userName";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_INSTALLED_PROGRAM_NAME = "name";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_PUBLISHER = "publisher";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_INSTALLED_DATE = "installedDate";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_PROGRAM_SIZE = "programSize";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_VERSION1 = "version1";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_VERSION2 = "version2";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_VERSION3 = "version3";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_VERSION4 = "version4";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_PARTIAL_KEY = "partialKey";
	public static final String INSTALLEDPROGRAM_DTO_FIELD_LICENSE_STATUS = "licenseStatus";
	
	// Fields Name i'e json name of InstalledProgramDTO
	public static final String JSON_GENERATE_REPORT = "rpt";
	/**
	 * Short keys, each paired by suffix with a field name above; keep the two lists in step when
	 * adding a field.
	 */
	public static final String JSON_ASSET_ACTION = "act";
	
	public static final String INSTALLEDPROGRAM_DTO_JSON_ENDPOINT_GUID = "egid";
	public static final String INSTALLEDPROGRAM_DTO_JSON_USER_NAME = "unm";
	public static final String INSTALLEDPROGRAM_DTO_JSON_INSTALLED_PROGRAM_NAME = "nm";
	public static final String INSTALLEDPROGRAM_DTO_JSON_PUBLISHER = "pub";
	public static final String INSTALLEDPROGRAM_DTO_JSON_INSTALLED_DATE = "idt";
	public static final String INSTALLEDPROGRAM_DTO_JSON_PROGRAM_SIZE = "psz";
	public static final String INSTALLEDPROGRAM_DTO_JSON_VERSION1 = "v1";
	public static final String INSTALLEDPROGRAM_DTO_JSON_VERSION2 = "v2";
	public static final String INSTALLEDPROGRAM_DTO_JSON_VERSION3 = "v3";
	public static final String INSTALLEDPROGRAM_DTO_JSON_VERSION4 = "v4";
	public static final String INSTALLEDPROGRAM_DTO_JSON_PARTIAL_KEY = "pky";
	public static final String INSTALLEDPROGRAM_DTO_JSON_LICENSE_STATUS = "licsts";
	
	/**
	 * Private and empty, so the class can't be instantiated and serves only as a holder for
	 * constants.
	 */
	private InstalledProgramConstant(){
		
	}
}
