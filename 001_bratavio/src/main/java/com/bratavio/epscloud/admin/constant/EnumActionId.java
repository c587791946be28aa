/*
 * Numbers the admin setting actions with fixed int ids from 0 to 18, where 0 is NOT_USED, followed
 * by two derived counts.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumActionId {
	NOT_USED(0),
	ACTION_ID_ACTIVITY_LOG(1),
	ACTION_ID_ACTION_HISTORY(2),
	
	ACTION_ID_REPORTS(3),
	ACTION_ID_NOTIFICATIONS(4),
	ACTION_ID_ALERTS(5),
	ACTION_ID_NEWS(6),
	ACTION_ID_DAR_REPORTS_STORE_DURATION(7),
	ACTION_ID_HEARTBEAT_INTERVAL(8),
	ACTION_ID_APP_CTRL_REPORTS_STORE_DURATION(9),
	ACTION_ID_HEARTBEAT_MISSED(10),
	ACTION_ID_EDR_FEATURE(11),
	ACTION_ID_REMOVE_ENDPOINTS(12),
	ACTION_ID_VULNERABILITY_SCAN_REPORTS_STORE_DURATION(13),
	ACTION_ID_APPLY_SP_AUTOMATICALLY(14),
	ACTION_ID_SCHD_M_REPORT_EMAIL_LIST(15),
	ACTION_ID_SCHD_W_REPORT_EMAIL_LIST(16),
	ACTION_ID_OP_FILE_BASE_PATH(17),
	ACTION_ID_MFA_ENABLE(18),
	
	/**
	 * These are computed from ACTION_ID_MFA_ENABLE, which works because enum constants are created
	 * in declaration order. COUNT is 18 + 1 = 19, so an array of that size has slots 0 to 18.
	 * USED_ID_COUNT is 18 - 1 = 17. Both need rebasing if an action is added after MFA_ENABLE.
	 */
	COUNT(ACTION_ID_MFA_ENABLE.getActionId()+1),
	USED_ID_COUNT(ACTION_ID_MFA_ENABLE.getActionId()-1),
	;
		
	private int actionId;

	EnumActionId(int actionId){
		this.actionId = actionId;
	}
	
	public int getActionId() {
		return actionId;
	}
	
	
}
