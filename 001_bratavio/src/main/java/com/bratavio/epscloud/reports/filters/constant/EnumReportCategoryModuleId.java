/*
 * Maps each report category module to a fixed integer id that getModuleId exposes. The ids run
 * from 0 to 17 in declaration order, so for every constant ordinal() equals getModuleId(); callers
 * should still read getModuleId rather than rely on that.
 */
package com.bratavio.epscloud.reports.filters.constant;

public enum EnumReportCategoryModuleId {
    /**
     * Ids are assigned explicitly. REPORT_CATEGORY_MODULE_ID_SIZE holds 13 and is followed by four
     * more constants (14 to 17), so it is an ordinary member and not the last value. A new
     * constant needs an unused id chosen by hand.
     */
    REPORT_CATEGORY_MODULE_ID_CUSTOM(0), REPORT_CATEGORY_MODULE_ID_VIRUS_SCAN(1), REPORT_CATEGORY_MODULE_ID_ANTI_MALWARE(
            2), REPORT_CATEGORY_MODULE_ID_WEB_SECURITY(
                    3), REPORT_CATEGORY_MODULE_ID_TUNEUP(4), REPORT_CATEGORY_MODULE_ID_DEVICE_CONTROL(
                            5), REPORT_CATEGORY_MODULE_ID_DATA_LOSS_PREVENTION(
                                    6), REPORT_CATEGORY_MODULE_ID_IDS_IPS(
                                            7), REPORT_CATEGORY_MODULE_ID_FIREWALL(
                                                    8), REPORT_CATEGORY_MODULE_ID_ASSET_MANAGEMENT(
                                                            9), REPORT_CATEGORY_MODULE_ID_APPLICATION_CONTROL(
                                                                    10), REPORT_CATEGORY_MODULE_ID_ARWBKP(
                                                                            11), REPORT_CATEGORY_MODULE_VULNERABILITY_SCAN(
                                                                                    12), REPORT_CATEGORY_MODULE_ID_SIZE(
                                                                                            13), REPORT_CATEGORY_MODULE_ID_HOST_INTEGRITY(
                                                                                                    14), REPORT_CATEGORY_MODULE_ID_ETH(
                                                                                                            15), REPORT_CATEGORY_MODULE_ID_PATCH_MANAGEMENT(
                                                                                                                    16), REPORT_CATEGORY_MODULE_ID_FILE_ACTIVITY_MONITOR(
                                                                                                                            17);

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private int moduleId;

    private EnumReportCategoryModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Return id of the object.
     *
     * @return moduleId
     */
    public int getModuleId() {
        return moduleId;
    }

}
