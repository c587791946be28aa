/*
 * Names and the job data key used by the user service's Quartz job that polls IM user status.
 */
package com.bratavio.platform.service.user.quartz.constant;

public class UserQuartzConstant {

    /**
     * The leading space is part of the value, so any lookup by this group name must include it.
     */
    public static final String QH_USER_QUARTZ_JOB_GROUP_NAME = " UserServiceQuartz";
    public static final String QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME = "UpdateIMUserStatus";
    public static final String QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_CRON_EXPRESSION = "0 0/1 * 1/1 * ? *";
    public static final String QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_TRIGGER_NAME = " UpdateIMUserTrigger";

    public static final String QH_USER_QUARTZ_JOB_UPDATE_GLOBAL_USER_INFO = "UpdateGlobalUserIMInfo";

}
