package com.bratavio.epscloud.whitelistedIPconfig.constant;

/**
 * The Class WhitelistedIPConfigConstant.
 */
public class WhitelistedIPConfigConstant {

    /**
     * Instantiates a new whitelisted IP config constant.
     */
    private WhitelistedIPConfigConstant() {
    }

    /** The whitelisted IP Config DTO table name. */
    public static final String WHITELISTED_IP_CONFIG_DTO_TABLE_NAME = "wconfig";

    /** The status. */
    public static final String WHITELISTED_IP_CONFIG_DTO_FIELD_STATUS = "status";

    /** The status. */
    public static final String WHITELISTED_IP_CONFIG_DTO_JSON_STATUS = "status";
}
