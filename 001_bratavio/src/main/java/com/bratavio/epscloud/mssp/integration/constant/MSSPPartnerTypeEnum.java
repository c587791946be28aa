/*
 * Gives each partner type a numeric id and lets find test whether an int is one of them.
 */
package com.bratavio.epscloud.mssp.integration.constant;

public enum MSSPPartnerTypeEnum {
	
	MSSP_PARTNER_INVALID_TYPE (-1),
	MSSP_PARTNER_TYPE_SSA_ID (0),
	MSSP_PARTNER_TYPE_SSE_ID (1),
	MSSP_PARTNER_TYPE_MSP_ID (2),
	MSSP_PARTNER_TYPE_RESELLER_ID (  3);
	
	private int msspReportsId;
	
	private MSSPPartnerTypeEnum(int iID) {
		msspReportsId = iID;
    }
	
	public int getPartnerType() {
        return msspReportsId;
    }
	/**
	 * A linear scan over values(): -1 returns true because the invalid constant holds it, while 4
	 * returns false.
	 */
	public static Boolean find(int cmdId){
        for (MSSPPartnerTypeEnum enumCommandId : MSSPPartnerTypeEnum.values()) {
            if (enumCommandId.getPartnerType() == cmdId){
                return true;
            }
        }
        return false;
    }
}
