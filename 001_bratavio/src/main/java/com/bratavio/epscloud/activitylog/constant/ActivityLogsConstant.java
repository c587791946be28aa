/*
 * Holds shared string constants for activity logging. Most are "lbl-" message keys that name a
 * module or event, such as dashboard, policy, patch sync start and failure, or SIEM integration. A
 * smaller group of camelCase values names the fields of a log entry. The class only holds values
 * and cannot be instantiated.
 */
package com.bratavio.epscloud.activitylog.constant;

public class ActivityLogsConstant {

	/**
	 * The private constructor, together with only static members, means no instance is ever
	 * created.
	 */
	private ActivityLogsConstant() {
		// do nothing
	}

	/**
	 * Each value is a compile-time constant, so Java copies it into every class that uses it, and
	 * a changed value reaches those classes only when they are recompiled.
	 */
	public static final String DASHBOARD = "lbl-dashboard";

	public static final String REPORT = "lbl-report";

	public static final String POLICY = "lbl-policy";

	public static final String USER = "lbl-user";

	public static final String USER_ROLE = "lbl-user-role-withoout-asterik";

	public static final String CLIENT = "lbl-client";

	public static final String GROUP = "lbl-group";

	public static final String CONFIGURATION = "lbl-configuration";

	public static final String ADMIN = "lbl-admin";

	public static final String DEPLOYEMENT = "lbl-deployment";

	public static final String PATCH_SERVER = "lbl-patch-server";

	public static final String ON = "lbl-on";

	public static final String OFF = "lbl-off";

	/**
	 * Unlike the "lbl-" keys above, these camelCase values from here to UPDATED_TS name fields of
	 * a log entry (user id, message key and parameters, group identifier, update timestamp) rather
	 * than labels.
	 */
	public static final String LOGGED_IN_USER_ID = "loggedInUserId";

	public static final String MESSAGE_KEY = "messageKey";

	public static final String GROUP_IDENTIFIER = "groupIdentifier";

	public static final String MESSAGE_PARAMS = "messageParams";

	public static final String UPDATED_TS = "updatedTs";

	public static final String POLICY_UPDATION = "lbl-policy-updation";

	public static final String ROAMING = "lbl-roaming";

	public static final String LBL_SCHEDULED_PATCH_SYNC_FAILED = "lbl-scheduled-patch-sync-failed";

	public static final String LBL_SCHEDULED_PATCH_SYNC_COMPLETED = "lbl-scheduled-patch-sync-completed";

	public static final String LBL_SCHEDULED_PATCH_SYNC_STARTED = "lbl-scheduled-patch-sync-started";

	public static final String LBL_PATCH_SYNC_FAILED = "lbl-patch-sync-failed";

	public static final String LBL_PATCH_SYNCHRONIZATION_COMPLETED = "lbl-patch-synchronization-completed";

	public static final String SCHEDULED_REPORTS = "lbl-scheduled-reports";
	
	public static final String SIEM_INTEGRATION = "lbl-siem-integration";
	
	public static final String SUPER_ADMIN = "lbl-super-admin";
}
