/*
 * Names the collection that holds unprotected clients and its fields. The field names are stored
 * in MongoDB, and each has a short counterpart used as a JSON key, for example computerName and
 * enm. It also holds an updated-timestamp field and an int limit on removal duration for clients
 * left unmanaged.
 */
package com.bratavio.epscloud.actioncommand.constant;

public class UnprotectedClientsConstant {

    public static final String UNPROTECTEDCLIENTS_DTO_COLLECTION_NAME = "unprotectedClients";

    public static final String UNPROTECTEDCLIENTS_DTO_FIELD_ENUMERATED_TIME = "enumeratedTime";
    public static final String UNPROTECTEDCLIENTS_DTO_FIELD_MACHINE_INFO = "machineInfo";
    public static final String UNPROTECTEDCLIENTS_DTO_FIELD_COMPUTER_NAME = "computerName";
    public static final String UNPROTECTEDCLIENTS_DTO_FIELD_DOMAIN_NAME = "domainName";
    public static final String UNPROTECTEDCLIENTS_DTO_FIELD_OS_NAME = "osName";
    
    /**
     * These short keys pair one-to-one with the field names above. A rename on one side needs the
     * matching change on the other.
     */
    public static final String UNPROTECTEDCLIENTS_DTO_JSON_FIELD_ENUMERATED_TIME = "enmtm";
    public static final String UNPROTECTEDCLIENTS_DTO_JSON_FIELD_MACHINE_INFO = "mcinf";
    public static final String UNPROTECTEDCLIENTS_DTO_JSON_FIELD_COMPUTER_NAME = "enm";
    public static final String UNPROTECTEDCLIENTS_DTO_JSON_FIELD_DOMAIN_NAME= "dnm";
    public static final String UNPROTECTEDCLIENTS_DTO_JSON_FIELD_OS_NAME= "os";
	
    public static final String UNPROTECTEDCLIENTS_DTO_UPDATED_TS = "updatedTs";

    public static final int UNPROTECTEDCLIENTS_LEFT_UNMANAGED_MAX_REMOVAL_DURATION = 180;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private UnprotectedClientsConstant() {

    }
}
