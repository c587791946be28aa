package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>MSSPUserModuleSpecificPrivilege</code> class maintains the product privilege defination hierarchy which will be maintained at end
 * security configuration.
 * 
 * 
 */
public enum MSSPUserModuleSpecificPrivilege {
	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), SSE (Super Store Executive),
	 * RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re Seller/Enrollment Admin(association Admin)), RESELLER_REPORT_VIEWER(Re Seller/Enrollment Admin(association Admin)),
	 * MSP(MSP Role), MSP_ADMIN(MSP Admin), MSP_REPORT_VIEWER(MSP Report Viewer),
	 */

	/**
	 * For keeping understanding upper level and lower level group association and managability.
	 * <p>
	 * <b>For example</b>,
	 * <ul>
	 * <li><strong>SSE</strong> can manage <strong>MSP</strong> and <strong>Reseller(Seller)</strong>.
	 * <li><strong>MSP</strong> can manage <strong>MSP Admin</strong> and <strong>Reseller(Seller)</strong>.
	 * </ul>
	 */
	A(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SSA, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), SSE (Super Store Executive), MSP(MSP Role),
	 * MSP_ADMIN(MSP Admin), RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re Seller/Enrollment Admin(association Admin)),
	 */
	CR(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), MSP(MSP Role), MSP_ADMIN(MSP Admin),
	 * MSP_REPORT_VIEWER (MSP Report Viewer), RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re Seller/Enrollment Admin(association
	 * Admin)),
	 */
	EN(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), SSE (Super Store Executive), MSP(MSP Role),
	 * MSP_ADMIN(MSP Admin), MSP_REPORT_VIEWER(MSP Report Viewer), RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re
	 * Seller/Enrollment Admin(association Admin)), RESELLER_REPORT_VIEWER(Re Seller/Enrollment Admin(association Admin)),
	 */
	DS(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), MSP(MSP Role), MSP_ADMIN(MSP Admin),
	 * MSP_REPORT_VIEWER(MSP Report Viewer), RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re Seller/Enrollment Admin(association
	 * Admin)), RESELLER_REPORT_VIEWER(Re Seller/Enrollment Admin(association Admin)),
	 */
	DL(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), SSE (Super Store Executive), MSP(MSP Role),
	 * MSP_ADMIN(MSP Admin), MSP_REPORT_VIEWER(MSP Report Viewer), RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re
	 * Seller/Enrollment Admin(association Admin)), RESELLER_REPORT_VIEWER(Re Seller/Enrollment Admin(association Admin)),
	 */
	ED(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER, MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.SSE, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPUserRoleType.MSP, MSSPUserRoleType.RESELLER),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_REPORT_VIEWER)),

	/*
	 * SSA (Super Super Admin), SA (Super Admin), SA_REPORT_VIEWER(Super Admin Report Viewer), MSP(MSP Role), MSP_ADMIN(MSP Admin),
	 * RESELLER(Re Seller/Enrollment Ex), RESELLER_ADMIN(Re Seller/Enrollment Admin(association Admin)),
	 */
	RA(buildSubRules(MSSPUserRoleType.SSA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.SA, MSSPUserRoleType.SA, MSSPUserRoleType.SA_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.MSP, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_ADMIN, MSSPUserRoleType.MSP_REPORT_VIEWER), buildSubRules(MSSPUserRoleType.RESELLER, MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPUserRoleType.RESELLER_REPORT_VIEWER));

	/** The module specific rules. */
	private List<String> moduleSpecificRules = new ArrayList<String>();

	/**
	 * For the creation of rules as as per module Name.
	 * 
	 * @param subRuleName
	 *            has to be appended with the Rule name
	 * @param subRulesLabel
	 *            has to be converted in to rule format.
	 * @return appended rule.
	 */
	private static List<String> buildSubRules(MSSPUserRoleType subRuleName, MSSPUserRoleType... subRulesLabel) {
		// Each call builds a new list, so no two rule groups share state. For example,
		// buildSubRules(SSE, MSP, RESELLER) gives ["SSE.MSP", "SSE.RESELLER"].
		List<String> subRules = new ArrayList<String>();
		// With no labels the result is empty, and the first role contributes no rule at all, not
		// even a bare "SSE".
		if (!ObjectUtil.isNullOrEmpty(subRulesLabel)) {
			for (MSSPUserRoleType subRuleFromList : subRulesLabel) {
				// Rules keep the order of the arguments, and a label given twice is added twice
				// because this is a list, not a set. A null label would throw here when name() is
				// called.
				subRules.add(subRuleName.name() + "." + subRuleFromList.name());
			}
		}
		return subRules;
	}

	/**
	 * For creation of multiple versions of rules as per Name.
	 * 
	 * @param rulesLists
	 *            String list.
	 */
	private MSSPUserModuleSpecificPrivilege(@SuppressWarnings("unchecked") List<String>... rulesLists) {
		// Rules follow the order of the constructor arguments, then the label order inside each
		// list. For CR the first entries are "CR.SSA.SA" and "CR.SSA.SA_REPORT_VIEWER". A gets 48
		// rules from its ten lists (10+9+5+3+4+4+4+3+3+3).
		List<String> rulesLabels = new ArrayList<String>();
		if (!ObjectUtil.isNullOrEmpty(rulesLists)) {
			for (List<String> rules : rulesLists) {
				for (String ruleLabel : rules) {
					// name() already returns the constant's name here because the Enum superclass
					// constructor sets it before this body runs. Each rule takes the form
					// CONSTANT.ROLE.ROLE, e.g. "ED.SSE.MSP". A null list inside rulesLists would
					// throw on iteration.
					rulesLabels.add(MSSPUserModuleSpecificPrivilege.this.name() + "." + ruleLabel);
				}
			}
		}
		// This replaces the field's initial empty list, so each constant's rule set is fixed once,
		// while the enum class is initialised.
		moduleSpecificRules = rulesLabels;
	}

	/**
	 * Retrieves privilege rules.
	 * 
	 * @return the rules.
	 */
	public List<String> getRules() {
		// This returns the list held by the constant itself, not a copy, so a change made by one
		// caller is seen by every later caller of the same constant.
		return moduleSpecificRules;
	}
}
