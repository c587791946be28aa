/*
 * Request and response key names for server ids and online state, plus integer flags marking a
 * client as selected or not.
 */
package com.bratavio.epscloud.onprem.pm.download.constants;

public class PatchConstant {
	
	public static final String PM_REQ_EPS_SERVER_ID = "EPSServerID";
	public static final String PM_REQ_PM_SERVER_ID = "PMServerID";
	public static final String PM_RESP_IS_ONLINE = "IsOnline";


	public static final int CLIENT_SELECTED = 1;
	public static final int CLIENT_NOT_SELECTED = 0;
}
