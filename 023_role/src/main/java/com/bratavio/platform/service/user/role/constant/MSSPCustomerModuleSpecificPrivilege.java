/*
 * Builds, once per constant, a fixed list of dotted rule strings that pair each privilege constant
 * with user roles and the customer types each role may act on. Each constant passes one or more
 * lists from buildSubRules, each entry of the form ROLE.CUSTOMER_TYPE. The constructor prefixes
 * every entry with the constant's own name and flattens them into one list. The lists are built
 * while the enum class initializes, and getRules hands them out afterwards; MSSPModule copies all
 * of them into its SITES entry.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPCustomerType;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/*
 * Defines MSSP customer module specific privileges for various user roles
 */
public enum MSSPCustomerModuleSpecificPrivilege {
	/**
	 * ON expands to 17 rules: 3 for SSE, 4 each for MSP and MSP_ADMIN, and 3 each for RESELLER and
	 * RESELLER_ADMIN, starting with ON.SSE.TRIAL and ON.SSE.COMMERCIAL_PREPAID. The order of roles
	 * and customer types written here is the order the strings take in getRules.
	 */
	ON(buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	/**
	 * SSA and SA appear only in ED, EDP and HVW, and in each of them they are paired with all four
	 * customer types.
	 */
	ED(buildSubRules(MSSPUserRoleType.SSA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	/**
	 * ST yields just two rules, ST.MSP.COMMERCIAL_POSTPAID and ST.MSP_ADMIN.COMMERCIAL_POSTPAID,
	 * so no other role or customer type gets any ST rule.
	 */
	ST(buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.COMMERCIAL_POSTPAID),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.COMMERCIAL_POSTPAID)
		),
	AC(buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	RA(buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	EDP(buildSubRules(MSSPUserRoleType.SSA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	/**
	 * SVW and HVW are the only constants that list MSP_REPORT_VIEWER and RESELLER_REPORT_VIEWER.
	 */
	SVW(buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	/**
	 * HVW is the only constant that lists SA_REPORT_VIEWER, and the only one that pairs SSE with
	 * COMMERCIAL_POSTPAID. RESELLER roles are paired with COMMERCIAL_POSTPAID in no constant.
	 */
	HVW(buildSubRules(MSSPUserRoleType.SSA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SA, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SA_REPORT_VIEWER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		),
	RT(buildSubRules(MSSPUserRoleType.SSE, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_POSTPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPCustomerType.TRIAL,MSSPCustomerType.COMMERCIAL_PREPAID,MSSPCustomerType.COMMERCIAL_SUBSCRIPTION)
		);
	
	/**
	 * Flattened rules for this constant, in the form CONSTANT.ROLE.CUSTOMER_TYPE. The constructor
	 * assigns this field once and nothing reassigns it.
	 */
	private List<String> moduleSpecificRules;
	
	/**
	 * Joins the role's enum name to each customer type's enum name with a dot, keeping argument
	 * order. For example, (MSP, TRIAL, COMMERCIAL_POSTPAID) gives MSP.TRIAL and
	 * MSP.COMMERCIAL_POSTPAID, and a repeated customer type gives a repeated string. It reads no
	 * static fields. That matters because it runs while the enum constants are still being
	 * created, and static fields declared after them would not yet be set.
	 */
	private static List<String> buildSubRules(MSSPUserRoleType userRoleType,MSSPCustomerType... customerTypes){
		List<String> subRules=new ArrayList<String>();
		// When the guard reports no customer types, the loop is skipped and an empty list is
		// returned, so a role given no types adds nothing.
		if(!ObjectUtil.isNullOrEmpty(customerTypes)){
			for (MSSPCustomerType customerType : customerTypes) {
				subRules.add(userRoleType.name()+"."+customerType.name());
			}
		}
		return subRules;
	}
	
	/**
	 * Each argument is one role's list from buildSubRules. The lists are walked in argument order
	 * and every entry is prefixed, so ST's MSP.COMMERCIAL_POSTPAID becomes
	 * ST.MSP.COMMERCIAL_POSTPAID.
	 */
	private MSSPCustomerModuleSpecificPrivilege(List<String> ...  subRulesList) {
		List<String> rules = new ArrayList<String>();
		if(!ObjectUtil.isNullOrEmpty(subRulesList)){
			for (List<String> subRules : subRulesList) {
				for (String subRule : subRules) {
					// name() already returns the constant's name here, because the Enum superclass
					// constructor sets it before this body runs.
					rules.add(this.name()+"."+subRule);
				}
			}
		}
		this.moduleSpecificRules = rules;
	}

	/**
	 * Returns the same list object on every call rather than a copy, so changes a caller makes to
	 * it are seen by every later caller of getRules.
	 */
	public List<String> getRules() {
		return this.moduleSpecificRules;
	}
}
