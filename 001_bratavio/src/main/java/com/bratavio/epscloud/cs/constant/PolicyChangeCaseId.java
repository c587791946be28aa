package com.bratavio.epscloud.cs.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration to maintain different events which triggers new policy change request to client
 *
 */
public enum PolicyChangeCaseId {

    //mentioned all events which leads to a new policy created or updated for the client
    POL_CHNG_CASE_ID_UNDEFINED(0x0),
    
    POL_CHNG_CASE_ID_POLICY_UPDATED(0x1),
    
    POL_CHNG_CASE_ID_POLICY_APPLIED_TO_GROUP(0x2),
    
    POL_CHNG_CASE_ID_CLIENTS_MOVED_TO_GROUP(0x3),
    
    POL_CHNG_CASE_ID_CUSTOM_POLICY_APPLIED_TO_CLIENT(0x4),
    
    POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_DEVICE(0x5),
    
    POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_DICTIONARY(0x6),
    
    POL_CHNG_CASE_ID_CLIENT_REQUEST_FOR_POLICY(0x7),

    POL_CHANG_CASE_ID_POLICY_SERVER_RETRY(0x8),
    
    POL_CHANG_CASE_ID_CLIENT_SYNC_ACTION(0x9),
    
	//events for custom application
	POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_CUSTOM_APP(0xA),

    POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_PATCH_SERVER(0xB),

    POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_FAM_EXCLUSION(0xC),

    /**
     * Codes run from 0x0 to 0xD without gaps. A new case needs an unused code, because a repeated
     * one silently replaces the earlier entry in map.
     */
    POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_SEQRITE_EXTENSION_SETTING(0xD);


    //member to store different cases which leads to a new policy updated in qh server for client
    int caseId;

    //static map
    private static Map<Integer, PolicyChangeCaseId> map = new HashMap<Integer, PolicyChangeCaseId>();

    //populate static map to fetch enum id from enum value
    static {
        // Filled once at class load, after every constant exists, so valueOf works from first use.
        for (PolicyChangeCaseId polChangedCaseId : PolicyChangeCaseId.values()) {
            map.put(polChangedCaseId.caseId, polChangedCaseId);
        }
    }

   

    //constructor
    private PolicyChangeCaseId(int caseId) {
        this.caseId = caseId;
    }

    //return value of this entry
    public int getPolicyChangedCaseId() {
        return this.caseId;
    }

    //static to fetch enum value from raw value
    public static PolicyChangeCaseId valueOf(int caseId) {
        return map.get(caseId);
    }
}
