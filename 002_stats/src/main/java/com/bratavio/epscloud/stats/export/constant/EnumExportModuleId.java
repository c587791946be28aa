/*
 * Numeric module IDs recorded with export statistics; each constant keeps the number it was built
 * with and returns it from getExportModuleId.
 */
package com.bratavio.epscloud.stats.export.constant;

public enum EnumExportModuleId {

	REPORT_MODULE_ID_VIRUS_SCAN(1), REPORT_MODULE_ID_ANTI_MALWARE(2), REPORT_MODULE_ID_WEB_SECURITY(3),

	REPORT_MODULE_ID_TUNEUP(4), REPORT_MODULE_ID_DEVICE_CONTROL(5), REPORT_MODULE_ID_IDS_IPS_IP(6),

	REPORT_MODULE_ID_IDS_IPS_PORT_SCAN(7), REPORT_MODULE_ID_IDS_IPS_DDOS(8),
	REPORT_MODULE_ID_FIREWALL(9), REPORT_MODULE_ID_FIREWALL_WIFI(10),

	REPORT_MODULE_ID_DATA_LOSS_PREVENTION(11), REPORT_MODULE_ID_DATA_AT_REST_SCAN(12),

	REPORT_MODULE_ID_ASSET_MANAGEMENT(13), REPORT_MODULE_ID_CURRENT_ASSET(14),
	
	/**
	 * The client export IDs start at 50, apart from the report module range of 1 to 14.
	 */
	CLIENT_EXPORT_FROM_LIST(50), CLIENT_EXPORT_FROM_DETAILS(51);

	private int moduleId;

	EnumExportModuleId(final int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * Gets the export module id.
	 *
	 * @return the export module id
	 */
	public int getExportModuleId() {
		// This number, not the ordinal, is the value to store.
		return moduleId;
	}
}
