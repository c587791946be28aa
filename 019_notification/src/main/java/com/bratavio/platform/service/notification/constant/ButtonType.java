/*
 * The two button styles, NORMAL and PRIMARY.
 */
package com.bratavio.platform.service.notification.constant;

public enum ButtonType {

	NORMAL,

	PRIMARY

}
