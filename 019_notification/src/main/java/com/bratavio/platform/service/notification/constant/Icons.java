/*
 * The four icon kinds: success, failure, notify and info.
 */
package com.bratavio.platform.service.notification.constant;

public enum Icons {

	SUCCESS,

	FAILURE,

	NOTIFY,

	INFO

}
