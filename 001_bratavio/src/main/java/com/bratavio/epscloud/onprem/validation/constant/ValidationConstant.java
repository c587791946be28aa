/*
 * Defines the JSON key names for product features. Features and FeaturesTns bind their fields to
 * these same strings, so changing one value renames that key in both models at once. The private
 * constructor blocks instantiation.
 */
package com.bratavio.epscloud.onprem.validation.constant;

public class ValidationConstant {

	public static final String FEATURES_ANTI_SPAM = "antiSpam";
	public static final String FEATURES_IDSIPS_PROTECTION = "idsIpsProtection";
	public static final String FEATURES_FIREWALL  ="firewall";
	public static final String FEATURES_ANTI_PHISHING  ="antiPhishing";
	public static final String FEATURES_BROWSING_PROTECTION = "browsingProtection";
	public static final String FEATURES_WEBSECURITY = "webSecurity";
	public static final String FEATURES_APPLICATION_CONTROL = "applicationControl";
	public static final String FEATURES_ADVANCED_DEVICE_CONTROL = "advancedDeviceControl";
	public static final String FEATURES_SMS_NOTIFICATION = "smsNotification";
	/**
	 * The key is all lower case, tuneup. Jackson matches property names case-sensitively by
	 * default, so incoming JSON must use exactly this spelling.
	 */
	public static final String FEATURES_TUNE_UP = "tuneup";
	public static final String FEATURES_PCTO_MOBILE = "pcToMobile";
	public static final String FEATURES_VULNERABILITY_SCAN = "vulnerabilityScan";
	public static final String FEATURES_FILE_ACTIVITY_MONITOR = "fileActivityMonitor";
	public static final String FEATURES_DATA_LOSS_PROTECTION = "dataLossProtection";
	public static final String FEATURES_ASSET_MANAGEMENT = "assetManagement";
	public static final String FEATURES_ROAMING_CLIENTS = "roamingClients";
	public static final String FEATURES_PATCH_MANAGEMENT = "patchManagement";
	public static final String FEATURES_MOBILE_DEVICE_MANAGEMENT = "mobileDeviceManagement";
	public static final String FEATURES_ANTIVIRUS = "antiVirus";
	public static final String FEATURES_EMAIL_PROTECTION = "emailProtection";
	public static final String FEATURES_RANSOM = "ransom";
	/**
	 * This is the last shared key. The keys sandBox, endpointQuery, extThreatFeed, googleAccess
	 * and youTubeAllow have no constant here and are written as literals in both feature models,
	 * so any rename must be made in both places.
	 */
	public static final String FEATURES_ENDPOINT_THREAT_HUNTING = "endpointThreatHunting";
	
	
	private ValidationConstant() {
		
	}
}
