/*
 * JSON keys for the server uninstall and event log payloads, plus the activity-log message keys
 * that the notify controller picks by event code.
 */
package com.bratavio.epscloud.onprem.pm.notify.constant;

public class PMServerNotifyConstant {
    public static final String PM_SERVER_UNINSTALL_DTO_PM_SERVER_ID = "PMServerId";
    public static final String PM_SERVER_UNINSTALL_DTO_REASON = "Reason";

    public static final String PMS_EVENT_LOG_DTO_PMS_GUID = "PMSGuid";

    public static final String PMS_EVENT_LOG_DTO_INC_DATE_TIME = "IncDateTime";

    public static final String PMS_EVENT_LOG_DTO_EVENT_CODE = "EventCode";
    
    public static final String PMS_EVENT_LOG_DTO_ERROR_CODE = "ErrorCode";
    
    /**
     * Event codes map to these labels: 1 completed, 2 failed, 3 scheduled started, 4 scheduled
     * completed, 5 scheduled failed.
     */
    public static final String LBL_PATCH_SYNCHRONIZATION_COMPLETED = "lbl-patch-synchronization-completed";
    public static final String LBL_PATCH_SYNC_FAILED = "lbl-patch-sync-failed";
    public static final String LBL_SCHEDULED_PATCH_SYNC_STARTED = "lbl-scheduled-patch-sync-started";
    public static final String LBL_SCHEDULED_PATCH_SYNC_COMPLETED = "lbl-scheduled-patch-sync-completed";
    public static final String LBL_SCHEDULED_PATCH_SYNC_FAILED = "lbl-scheduled-patch-sync-failed";
    
}
