/*
 * Holds the string constants the activation code shares: the collection names and tenant id field
 * used in MongoDB queries, the global tenant value, and the Entry and Exit log messages. The DAO
 * and the service import them statically.
 */
package com.bratavio.platform.epsonprem.httpsession.activation.constants;

/**
 * Class to hold application constants
 */
public class CommonConstants {
	
    /**
     * Private, so the class is never instantiated and serves only as a holder for its static
     * fields.
     */
    private CommonConstants() {
    }
    
	/**
     * Name of the Company
     */
    public static final String NAME_OF_THE_COMPANY = "SEQRITE";
    
    public static final String LBL_LAST_LOGGED_ON="lbl-last-logged-on";
    
    /**
     * Tenant dto tenant id
     */
    public static final String TENANT_DTO_TENANT_ID = "tenantId";

    /**
     * Name of customer collection
     */
    public static final String GENERAL_CUSTOMER_COLLECTION_NAME = "customer";
    
    /**
     * Name of licence info collection
     */
    public static final String GENERAL_LICENCE_INFO_COLLECTION_NAME = "licenceInfo";
    
    /**
     * Name of Global database
     */
    public static final String GLOBAL_DATABASE = "global";
    
    /**
     * Log Entry
     */
    public static final String LOGGER_ENTRY = "Entry";
    
    /**
     * Log Exit
     */
    public static final String LOGGER_EXIT = "Exit";

}
