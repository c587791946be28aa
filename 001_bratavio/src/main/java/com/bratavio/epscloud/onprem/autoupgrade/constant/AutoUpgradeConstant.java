/*
 * String keys for the feature name, description and icon of an auto-upgrade feature entry.
 */
package com.bratavio.epscloud.onprem.autoupgrade.constant;

public class AutoUpgradeConstant {
	public static final String AUTO_UPGRADE_NEW_FEATURE_NAME = "featureName";
	public static final String AUTO_UPGRADE_NEW_FEATURE_DESCRIPTION = "description";
	public static final String AUTO_UPGRADE_NEW_FEATURE_ICON = "icon";
}
