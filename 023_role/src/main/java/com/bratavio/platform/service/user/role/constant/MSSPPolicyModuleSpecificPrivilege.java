/*
 * Defines policy-module privileges, each holding rule strings of the form
 * privilege.role.policyType. buildSubRules pairs one role with each policy type it applies to. The
 * constructor then prefixes each pair with the constant's name, so VW yields
 * VW.MSP.DEFAULT_POLICY, VW.MSP.CUSTOM_POLICY and so on, and getRules returns the result.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPPolicyType;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumeration for MSSP policy Module specific Privileges
 */
public enum MSSPPolicyModuleSpecificPrivilege {

	/**
	 * The only constant that grants MSP_REPORT_VIEWER, giving 3 roles × 2 policy types = 6 rules.
	 */
	VW(
			buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER,
					MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY)),

	/**
	 * CR, ED, DEL and PUB cover CUSTOM_POLICY only, two rules each, for example
	 * CR.MSP.CUSTOM_POLICY and CR.MSP_ADMIN.CUSTOM_POLICY.
	 */
	CR(
			buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.CUSTOM_POLICY)),

	/**
	 * DUP and PUSH cover both policy types for MSP and MSP_ADMIN, giving four rules each.
	 */
	DUP(
			buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY)),

	ED(buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.CUSTOM_POLICY)),

	DEL(buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.CUSTOM_POLICY)),

	PUB(buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN,
					MSSPPolicyType.CUSTOM_POLICY)),

	PUSH(buildSubRules(MSSPUserRoleType.MSP, MSSPPolicyType.DEFAULT_POLICY,
			MSSPPolicyType.CUSTOM_POLICY),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPPolicyType.DEFAULT_POLICY,
					MSSPPolicyType.CUSTOM_POLICY));

	/**
	 * Method to build sub rules from provided roles
	 * @param userRoleType
	 * @param policyTypes
	 * @return sub rule list
	 */
	private static List<String> buildSubRules(MSSPUserRoleType userRoleType,
			MSSPPolicyType... policyTypes) {

		// Built fresh per call. An empty policyTypes array leaves it empty, so that role
		// contributes nothing.
		List<String> subRules = new ArrayList<String>();

		if (!ObjectUtil.isNullOrEmpty(policyTypes)) {
			for (MSSPPolicyType policyType : policyTypes) {
				// The role name comes first and the policy type second, matching the
				// role.policyType part of each final rule.
				subRules.add(userRoleType.name() + "." + policyType.name());
			}
		}
		return subRules;
	}

	// List to store rules associated with enumeration elements
	private List<String> moduleSpecificRules = new ArrayList<String>();

	/**
	 * Constructor to build entire rules with appropriate format
	 * @param subRulesList
	 */
	@SafeVarargs
	private MSSPPolicyModuleSpecificPrivilege(List<String>... subRulesList) {
		List<String> rules = new ArrayList<String>();
		if (!ObjectUtil.isNullOrEmpty(subRulesList)) {
			for (List<String> subRules : subRulesList) {
				for (String subRule : subRules) {
					// Prefixes with name(), which is already set because the Enum base constructor
					// runs before this body.
					rules.add(this.name() + "." + subRule);
				}
			}
		}
		this.moduleSpecificRules = rules;
	}

	/**
	 * Method to get associated rules with enumeration instance
	 * @return the rules associated
	 */
	public List<String> getRules() {
		// Returns the list built in the constructor, ordered as the constant's arguments were
		// written.
		return moduleSpecificRules;
	}
}
