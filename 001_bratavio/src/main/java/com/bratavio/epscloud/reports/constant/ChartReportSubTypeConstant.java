/*
 * Holds numeric sub-type codes for chart reports, grouped by module. The codes restart at 1 in
 * each group, so a code only has meaning together with its module.
 */
package com.bratavio.epscloud.reports.constant;

public class ChartReportSubTypeConstant {
	
	/**
	 * Eleven constants in this class equal 1L, so comparing a sub-type against them without first
	 * checking the module matches several at once.
	 */
	public static final long VIRUS_SCAN_INCIDENT_DATE = 1L;
	public static final long VIRUS_SCAN_UNSCANNED_ENDPOINTS = 2L;
	
	public static final long ANTI_MALWARE_INCIDENT_DATE = 1L;
	
	public static final long WEB_SECURITY_INCIDENT_DATE = 1L;
	public static final long WEB_SECURITY_CATEGORY = 2L;
	
	public static final long TUNEUP_STATUS = 1L;
	
	public static final long DEVICE_CONTROL_INCIDENT_DATE = 1L;
	public static final long DEVICE_CONTROL_VIOLATION_BY_DEVICES = 2L;
	
	public static final long DATA_LOSS_PREVENTION_INCIDENT_DATE = 1L;
	public static final long DATA_LOSS_PREVENTION_CHANNEL_TYPE = 2L;
	public static final long DATA_LOSS_PREVENTION_CONTENT_TYPE = 3L;
	
	public static final long INTRUSION_PREVENTION_INCIDENT_DATE = 1L;
	
	public static final long FIREWALL_INCIDENT_DATE = 1L;
	
	public static final long ASSET_MANAGEMENT_INCIDENT_DATE = 1L;
	public static final long ASSET_MANAGEMENT_PLATFORM = 2L;
	public static final long ASSET_MANAGEMENT_APPLICATION_INSTALLED = 3L;
	
	public static final long APPCTRL_OA_INCIDENT_DATE = 1L;
	public static final long APPCTRL_OA_VIOLATION_BY_CATEGORIES = 2L;
	
	public static final long VULNERABILITY_SCAN_INCIDENT_DATE = 1L;
	/**
	 * Severity is 3 and vendor type is 2, so within this group numeric order differs from
	 * declaration order.
	 */
	public static final long VULNERABILITY_SCAN_SEVERITY = 3L;
	public static final long VULNERABILITY_SCAN_VENDOR_TYPE = 2L;
	public static final long VULNERABILITY_SCAN_TOP_VULNERABILITIES = 4L;

    /**
     * The file activity group starts at 2, and none of its constants equals 1.
     */
    public static final long FILE_ACTIVITY_MONITOR_EVENT_TYPE = 2L;
	
	public static final long FILE_ACTIVITY_MONITOR_DRIVE_TYPE = 3L;
}
