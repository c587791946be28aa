/*
 * Gathers, for each menu module, the rule strings of one privilege enum into a single list, or
 * leaves the list empty for modules given no privileges. Each constant with arguments passes that
 * enum's values() array, and the constructor whose parameter type matches copies each constant's
 * getRules result in declaration order. Referencing values() here initializes that privilege enum
 * first, so its lists are complete before they are copied.
 */
package com.bratavio.platform.service.user.role.constant;

import java.util.ArrayList;
import java.util.List;

/*
 * Defines modules of MSSP user roles menu.
 */
public enum MSSPModule {
	/**
	 * DASHBOARD, ACCOUNT and UTILITY_NAV use the no-argument constructor and so hold empty lists.
	 */
	DASHBOARD, SITES(MSSPCustomerModuleSpecificPrivilege.values()), MANAGE_PARTNERS(MSSPPartnerModuleSpecificPrivilege.values()), 
	POLICIES(MSSPPolicyModuleSpecificPrivilege.values()), REPORTS(MSSPReportsModuleSpecificPrivilege.values()), 
	MANAGE_USERS(MSSPUserModuleSpecificPrivilege.values()),
	NOTIFICATIONS(MSSPNotificationModuleSpecificPrivilege.values()), ACCOUNT, UTILITY_NAV;
	
	private List<String> rules;
	
	/**
	 * The constants without arguments need this constructor. With only the six varargs
	 * constructors, a call with no arguments would match all of them and fail to compile as
	 * ambiguous.
	 */
	private MSSPModule() {
		this.rules = new ArrayList<String>();
	}
	
	private MSSPModule(MSSPUserModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPUserModuleSpecificPrivilege userModuleSpecificPrivilege : moduleSpecificPrivileges) {
			// addAll copies the entries into this module's own list, so later changes to a
			// privilege's list do not reach it.
			this.rules.addAll(userModuleSpecificPrivilege.getRules());
		}
	}
	
	private MSSPModule(MSSPPartnerModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPPartnerModuleSpecificPrivilege userModuleSpecificPrivilege : moduleSpecificPrivileges) {
			this.rules.addAll(userModuleSpecificPrivilege.getRules());
		}
	}
	
	private MSSPModule(MSSPCustomerModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPCustomerModuleSpecificPrivilege customerModuleSpecificPrivilege : moduleSpecificPrivileges) {
			this.rules.addAll(customerModuleSpecificPrivilege.getRules());
		}
	}
	
	private MSSPModule(MSSPPolicyModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPPolicyModuleSpecificPrivilege policyModuleSpecificPrivilege : moduleSpecificPrivileges) {
			this.rules.addAll(policyModuleSpecificPrivilege.getRules());
		}
	}
	
	private MSSPModule(MSSPReportsModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPReportsModuleSpecificPrivilege reportsModuleSpecificPrivilege : moduleSpecificPrivileges) {
			this.rules.addAll(reportsModuleSpecificPrivilege.getRules());
		}
	}
	
	private MSSPModule(MSSPNotificationModuleSpecificPrivilege ... moduleSpecificPrivileges) {
		this.rules = new ArrayList<String>();
		for (MSSPNotificationModuleSpecificPrivilege notificationModuleSpecificPrivilege : moduleSpecificPrivileges) {
			this.rules.addAll(notificationModuleSpecificPrivilege.getRules());
		}
	}

	public List<String> getRules() {
		return rules;
	}
	
}
