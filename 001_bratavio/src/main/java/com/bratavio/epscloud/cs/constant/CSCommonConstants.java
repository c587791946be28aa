/*
 * Holds the short JSON property names that the DTOs bind their fields to through @JsonProperty, in
 * a directory-sync group and a policy-action group; the private constructor keeps the class from
 * being instantiated.
 */
package com.bratavio.epscloud.cs.constant;

public class CSCommonConstants {

	/**
	 * LDAP - ACTIVE DIRECTORY CONSTANTS.
	 */
	public final static String EPS_AD_SYNC_GROUP_ID = "gid";

	public final static String EPS_AD_SYNC_GROUP_LIST = "glst";

	public final static String EPS_AD_SYNC_TOKEN = "token";

	public final static String EPS_AD_SYNC_GROUP_NAME = "gname";

	public final static String EPS_AD_SYNC_OU_ID = "id";

	public final static String EPS_AD_SYNC_PARENT_ID = "parent";

	public final static String EPS_AD_SYNC_LDAP = "lDap";

    /**
     * Policy related message json constants
     */
    public static final String EPS_POL_ACTION_DETAIL = "dtl";
    public static final String EPS_POL_ACTION_USER_NAME = "un";
    public static final String EPS_POL_ACTION_DTL_POLICY_ID = "pid";
    /**
     * Holds the same "gid" string as EPS_AD_SYNC_GROUP_ID, but they are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String EPS_POL_ACTION_DTL_GROUP_ID = "gid";
    public static final String EPS_POL_ACTION_DTL_CLIENT_GUID = "cid";
    public static final String EPS_POL_ACTION_DTL_CLIENT_GUIDS = "cids";

	
	private CSCommonConstants() {

	}

}
