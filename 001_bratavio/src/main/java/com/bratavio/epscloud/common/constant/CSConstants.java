/*
 * String keys naming three kinds of CS action; the private constructor keeps the holder from being
 * instantiated.
 */
package com.bratavio.epscloud.common.constant;

public class CSConstants {

	private CSConstants(){

	}

	//CS actions to be performed.
	public static final String CS_ACTION_PERFORM_ACTION       = "performAction";
	public static final String CS_ACTION_EMAIL_NOTIFICATION   = "emailNotif";
	public static final String CS_ACTION_NOTIFY_CS            = "notifyCS";

}
