/*
 * Defines a fixed set of partner-module privileges, each holding a list of dotted rule strings of
 * the form privilege.role.targetRole. Each constant's arguments come from buildSubRules, which
 * pairs one acting role with each of its target roles. The constructor then prefixes every pair
 * with the constant's own name and stores the flattened list, which getRules returns. All rules
 * are built once, while the enum initialises, and they keep the order in which the arguments are
 * written.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumeration for MSSP Partner Module Specific Privileges
 */
public enum MSSPPartnerModuleSpecificPrivilege {

	/**
	 * Ten role groups. The first yields SSA.SSE, SSA.MSP and SSA.RESELLER, which the constructor
	 * turns into A.SSA.SSE, A.SSA.MSP and A.SSA.RESELLER, so A holds 3+3+3+2+2+2+2+1+1+1 = 20
	 * rules.
	 */
	A(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA_REPORT_VIEWER,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER,
					MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER,
					MSSPUserRoleType.RESELLER)),

	/**
	 * Same groups as A without the three report-viewer roles, giving 3+3+2+2+2+1+1 = 14 rules.
	 */
	OB(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN,
					MSSPUserRoleType.RESELLER)),

	/**
	 * Only SSA and SA get rules here, three each, so the list is EN.SSA.SSE through
	 * EN.SA.RESELLER.
	 */
	EN(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER)),

	DS(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER)),

	/**
	 * Same 14 rules as OB, but the SSE group is passed last, so its two rules come at the end of
	 * the list.
	 */
	ED(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER)),

	RA(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN,
					MSSPUserRoleType.RESELLER)),

	/**
	 * Only the SSE target is granted, giving exactly MV.SSA.SSE and MV.SA.SSE.
	 */
	MV(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE)),
	
	/**
	 * Two rules, LOGO_SETTING_VISIBILITY.SSA.MSP and LOGO_SETTING_VISIBILITY.SA.MSP.
	 */
	LOGO_SETTING_VISIBILITY(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.MSP),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.MSP)),
	
	EDP(
			buildSubRules(MSSPUserRoleType.SSA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA,
					MSSPUserRoleType.SSE, MSSPUserRoleType.MSP,
					MSSPUserRoleType.RESELLER));
	

	/**
	 * Method to build sub rules from provided roles
	 * @param userRoleType
	 * @param userRoleTypes
	 * @return sub rule list
	 */
	private static List<String> buildSubRules(MSSPUserRoleType userRoleType,
			MSSPUserRoleType... userRoleTypes) {

		// A new list on each call, so no two constants share a sub-rule list.
		List<String> subRules = new ArrayList<String>();

		// With no target roles the loop adds nothing and an empty list comes back, so that role
		// adds no rules to the constant.
		if (!ObjectUtil.isNullOrEmpty(userRoleTypes)) {
			for (MSSPUserRoleType targetUserRoleType : userRoleTypes) {
				// The first argument is only a prefix and is not itself a target. For example,
				// buildSubRules(MSP, MSP, RESELLER) gives MSP.MSP and MSP.RESELLER, and repeated
				// targets are not removed.
				subRules.add(userRoleType.name() + "."
						+ targetUserRoleType.name());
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
	private MSSPPartnerModuleSpecificPrivilege(List<String>... subRulesList) {
		// name() can be used here because the Enum base constructor has already set it before this
		// body runs.
		List<String> rules = new ArrayList<String>();
		if (!ObjectUtil.isNullOrEmpty(subRulesList)) {
			for (List<String> subRules : subRulesList) {
				for (String subRule : subRules) {
					// The outer loop follows argument order and the inner loop follows each list's
					// order, so the final rule order mirrors the declaration.
					rules.add(this.name() + "." + subRule);
				}
			}
		}
		// Replaces the empty list from the field initialiser with the built rules.
		this.moduleSpecificRules = rules;
	}

	/**
	 * Gets associated rules with enumeration instance
	 */
	public List<String> getRules() {
		// Returns the list built in the constructor, in declaration order.
		return moduleSpecificRules;
	}
}
