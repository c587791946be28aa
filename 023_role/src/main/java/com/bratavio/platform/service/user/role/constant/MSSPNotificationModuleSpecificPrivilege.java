/*
 * Builds the notification rule strings, one per role and notification type, in the form
 * ED.ROLE.NOTIFICATION_TYPE. The single constant ED passes one buildSubRules list per role, and
 * the constructor prefixes every entry with the constant's name and flattens them into one list.
 * MSSPModule copies the result into its NOTIFICATIONS entry.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPNotificationType;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/*
 * Defines MSSP Notification module specific privileges for various user roles
 */
public enum MSSPNotificationModuleSpecificPrivilege {
	/**
	 * ED expands to 44 rules. Each of the seven roles gets the five LICENSE_ types, and only MSP,
	 * MSP_ADMIN and MSP_REPORT_VIEWER also get the three VIRUS_ types. Those three roles have 8
	 * rules each, and the other four have 5 each.
	 */
	ED(buildSubRules(MSSPUserRoleType.SSE, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED),
			buildSubRules(MSSPUserRoleType.MSP, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED,
					MSSPNotificationType.VIRUS_DEFINATION, MSSPNotificationType.VIRUS_INFECTION, MSSPNotificationType.VIRUS_OUTBREAK),
			buildSubRules(MSSPUserRoleType.MSP_ADMIN, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED,
					MSSPNotificationType.VIRUS_DEFINATION, MSSPNotificationType.VIRUS_INFECTION, MSSPNotificationType.VIRUS_OUTBREAK),
			buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED,
					MSSPNotificationType.VIRUS_DEFINATION, MSSPNotificationType.VIRUS_INFECTION, MSSPNotificationType.VIRUS_OUTBREAK),
			buildSubRules(MSSPUserRoleType.RESELLER, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED),
			buildSubRules(MSSPUserRoleType.RESELLER_ADMIN, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED),
			buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER, MSSPNotificationType.LICENSE_ABOUT_TO_EXPIRE, MSSPNotificationType.LICENSE_EXPIRED, MSSPNotificationType.LICENSE_ABOUT_TO_INACTIVE, MSSPNotificationType.LICENSE_INACTIVE, MSSPNotificationType.LICENSE_RESUMED)
		);
	
	private List<String> moduleSpecificRules;
	
	/**
	 * Uses the same scheme as the customer privilege builder. For example, (RESELLER,
	 * LICENSE_EXPIRED) yields RESELLER.LICENSE_EXPIRED, with the types kept in argument order and
	 * an empty list when the guard reports none. It reads no static fields, since it runs while
	 * the constants are being created.
	 */
	private static List<String> buildSubRules(MSSPUserRoleType userRoleType,MSSPNotificationType... notificationTypes){
		List<String> subRules=new ArrayList<String>();
		if(!ObjectUtil.isNullOrEmpty(notificationTypes)){
			for (MSSPNotificationType notificationType : notificationTypes) {
				subRules.add(userRoleType.name()+"."+notificationType.name());
			}
		}
		return subRules;
	}
	
	/**
	 * Walks the per-role lists in argument order, so every role's rules stay grouped together in
	 * the resulting list.
	 */
	private MSSPNotificationModuleSpecificPrivilege(List<String> ... subRulesList) {
		List<String> rules = new ArrayList<String>();
		if(!ObjectUtil.isNullOrEmpty(subRulesList)){
			for (List<String> subRules : subRulesList) {
				for (String subRule : subRules) {
					// Prefixing with name() turns MSP.VIRUS_OUTBREAK into ED.MSP.VIRUS_OUTBREAK.
					// name() is already set because the Enum superclass constructor runs before
					// this body.
					rules.add(this.name()+"."+subRule);
				}
			}
		}
		this.moduleSpecificRules = rules;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
	 * later caller.
	 */
	public List<String> getRules() {
		return this.moduleSpecificRules;
	}
}
