/*
 * Constants for building SIEM event messages sent over syslog through the cloudbees syslog
 * library. They cover the LEEF and CEF header values, field delimiters and key prefixes, the
 * timestamp pattern, and numeric codes for settings, transport and data format. They also hold
 * event category names, label keys, and syslog facility and severity values.
 */
package com.bratavio.epscloud.siem.integration.constants;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.Severity;

public class SiemIntegrationConstants {

	/**
	 * Vendor, product and version values for message headers; LEEF and CEF headers both carry
	 * vendor, product and version after their format marker.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_COMPANTY_NAME = "Seqrite";
	public static final String ADMIN_SIEM_INTEGRATION_PRODUCT_NAME = "EPS";
	public static final String ADMIN_SIEM_INTEGRATION_PRODUCT_VERSION = "8.1";
	/**
	 * LEEF 2.0 lets the header name an attribute delimiter other than the default tab, and both
	 * the tab and caret delimiters are defined below.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_LEEF_VERSION = "LEEF:2.0";
	public static final String ADMIN_SIEM_INTEGRATION_CEF_VERSION = "CEF:0";
	public static final String ADMIN_SIEM_INTEGRATION_TAB = "\t";
	public static final String ADMIN_SIEM_INTEGRATION_DELIMITER_CARET = "^";
	/**
	 * "M" writes the month without padding, and "HH" is a 24-hour clock. For
	 * example, 15:07:09 prints as "15:07:09", distinct from 03:07:09 in the morning.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_DATE_FORMAT = "dd-M-yyyy HH:mm:ss";
	/**
	 * Codes are unique only within their own group: 1 means enabled, TCP or LEEF depending on
	 * which setting it is compared with.
	 */
	public static final int ADMIN_SIEM_INTEGRATION_SETTINGS_ENABLED = 1;
	public static final int ADMIN_SIEM_INTEGRATION_TCP_PROTOCOL = 1;
	public static final int ADMIN_SIEM_INTEGRATION_UDP_PROTOCOL = 2;
	public static final int ADMIN_SIEM_INTEGRATION_LEEF_DATA_FORMAT = 1;
	public static final int ADMIN_SIEM_INTEGRATION_CEF_DATA_FORMAT = 2;
	public static final int ADMIN_SIEM_INTEGRATION_SETTINGS_DISABLED = 0;

	/**
	 * Category names, one per event type; two values are the same only if the strings match
	 * exactly.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_VIRUS_SCAN_EVENT = "Virus Scan Event";
	public static final String ADMIN_SIEM_INTEGRATION_WEB_SECURITY_EVENT = "Web Security Event";
	public static final String ADMIN_SIEM_INTEGRATION_ANTIMALWARE_EVENT = "Antimalware Event";
	public static final String ADMIN_SIEM_INTEGRATION_DEVICE_CONTROL_EVENT = "Device Control Event";
	public static final String ADMIN_SIEM_INTEGRATION_DATA_LOSS_PREVENTION_EVENT = "Data Loss Prevention Event";
	public static final String ADMIN_SIEM_INTEGRATION_IDS_IPS_INTRUSION_PREVENTION_EVENT = "IDS IPS Intrusion Prevention Event";
	public static final String ADMIN_SIEM_INTEGRATION_IDS_IPS_DDOS_EVENT = "IDS IPS DDOS Event";
	public static final String ADMIN_SIEM_INTEGRATION_FIREWALL_EVENT = "Firewall Event";
	public static final String ADMIN_SIEM_INTEGRATION_FIREWALL_WIFI_EVENT = "Firewall Wifi Event";
	public static final String ADMIN_SIEM_INTEGRATION_IDS_IPS_PORT_SCAN_EVENT = "IDS IPS Port Scan Event";
	public static final String ADMIN_SIEM_INTEGRATION_APPLICATION_CONTROL_ON_ACCESS_EVENT = "Application Control On Access Event";
	public static final String ADMIN_SIEM_INTEGRATION_APPLICATION_CONTROL_ON_DEMAND = "Application Control On Demand Event";
	public static final String ADMIN_SIEM_INTEGRATION_BACKUP_FOR_RANSOMWARE_EVENT = "Backup For Ransomware Event";
	public static final String ADMIN_SIEM_INTEGRATION_VULNERABILITY_SCAN_EVENT = "Vulnerability Scan Event";
	public static final String ADMIN_SIEM_INTEGRATION_ETH_SCAN_EVENT = "Endpoint Threat Hunting Event";
	public static final String ADMIN_SIEM_INTEGRATION_PATCH_SCAN_EVENT = "Patch Scan Event";
	public static final String ADMIN_SIEM_INTEGRATION_PATCH_INSTALL_EVENT = "Patch Install Event";
	public static final String ADMIN_SIEM_INTEGRATION_FILE_ACTIVITY_MONITOR_EVENT = "File Activity MonitorEvent";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_HARDWARE_EVENT = "Asset Management Hardware Event";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_SOFTWARE_EVENT = "Asset Management Software Event";

	/**
	 * Most asset-management prefixes begin with the caret delimiter, so each can be appended
	 * straight after the previous pair. The userName prefix has none, so it either starts the
	 * attribute list or needs a separator added before it.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_HARDWARE_ASSET_NAME = "^deviceName=";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_SOFTWARE_NAME = "^softwareName=";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_DETAILS = "^details=";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_USER_NAME = "userName=";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_INCIDENT_DATE = "^incidentOn=";

	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_CLIENT_INFO_EVENT = "Asset Management Client Info Event";
	public static final String ADMIN_SIEM_INTEGRATION_ASSET_MANAGEMENT_INSTALLED_PROGRAMS_EVENT = "Asset Management Installed Programs Event";

	/**
	 * These hold label keys, not the text shown to users.
	 */
	public static final String LBL_ADMIN_SIEM_INTEGRATION_SETTINGS_DISABLED = "lbl-siem-integration-config-setting-disabled";
	public static final String LBL_ADMIN_SIEM_INTEGRATION_SETTINGS_ENABLED = "lbl-siem-integration-config-setting-enabled";
	public static final String LBL_ADMIN_SIEM_INTEGRATION_SETTING_EVENTS_CHANGED = "lbl-siem-integration-config-changed";
	public static final String LBL_ADMIN_SIEM_INTEGRATION_PAYLOAD_HEADER_COMPANY_NAME = "lbl-siem-hdr-co-name";
	public static final String LBL_ADMIN_SIEM_INTEGRATION_PAYLOAD_HEADER_PRODUCT_NAME = "lbl-siem-hdr-prod-name";
	public static final String LBL_ADMIN_SIEM_INTEGRATION_PAYLOAD_HEADER_PRODUCT_VERSION = "lbl-siem-hdr-prod-ver";

	// Syslog Facilities and Severity
	public static final Facility ADMIN_SIEM_INTEGRATION_FACILITY_USER = Facility.USER;
	/**
	 * Under RFC 5424, a syslog priority is the facility code times 8 plus the severity code; for
	 * example, USER (1) with ERROR (3) gives 11.
	 */
	public static final Facility ADMIN_SIEM_INTEGRATION_FACILITY_ALERT = Facility.ALERT;
	public static final Facility ADMIN_SIEM_INTEGRATION_FACILITY_AUDIT = Facility.AUDIT;
	public static final Facility ADMIN_SIEM_INTEGRATION_FACILITY_SYSLOG = Facility.SYSLOG;
	public static final Severity ADMIN_SIEM_INTEGRATION_SEVERITY_INFORMATIONAL = Severity.INFORMATIONAL;
	public static final Severity ADMIN_SIEM_INTEGRATION_SEVERITY_CRITICAL = Severity.CRITICAL;
	public static final Severity ADMIN_SIEM_INTEGRATION_SEVERITY_ERROR = Severity.ERROR;
	public static final Severity ADMIN_SIEM_INTEGRATION_SEVERITY_WARNING = Severity.WARNING;
}
