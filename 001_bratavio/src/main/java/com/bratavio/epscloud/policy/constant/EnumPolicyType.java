package com.bratavio.epscloud.policy.constant;

/**
 * It contains enum members of Policy Type
 *
 */
public enum EnumPolicyType {
	/** EPS Default Policy */
	POLICY_TYPE_EPS_DEFAULT(0x00),
	/** Msp Default Policy */
	POLICY_TYPE_MSSP_DEFAULT(0x01),
	/** custom policies created by the user */
	POLICY_TYPE_EPS_CUSTOM(0x02);

	/**
	 * These ids match PolicyConstant.POLICY_TYPE_EPS_DEFAULT, MSSP_DEFAULT and EPS_CUSTOM (0, 1,
	 * 2). Change both together.
	 */
	private byte policyType;

	/**
	 * Constructs a EnumPolicyType with Policy type ID.
	 * 
	 * @param policyType
	 *            the Policy type ID.
	 */
	EnumPolicyType(int policyType) {
		// The id is narrowed to a byte, so any id above 127 would wrap negative; for example, 0x80
		// becomes -128.
		this.policyType = (byte) policyType;
	}

	/**
	 * Returns the Policy type ID.
	 * 
	 * @return the Policy type ID.
	 */
	public byte getPolicyType() {
		return policyType;
	}

}
