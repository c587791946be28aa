/*
 * Gives each report filter comparison operation a fixed integer id, from 0 for NOT_USED through 11
 * for PATCH_STATUS_RANGE, read back through getOperationId.
 */
package com.bratavio.epscloud.reports.filters.constant;

public enum EnumReportFilterOperationId {

    REPORT_FILTER_OPERATION_ID_NOT_USED(0), REPORT_FILTER_OPERATION_ID_IS(1), REPORT_FILTER_OPERATION_ID_REGEX_STR(2),
    REPORT_FILTER_OPERATION_ID_GT(3), REPORT_FILTER_OPERATION_ID_GTE(4), REPORT_FILTER_OPERATION_ID_LT(
            5), REPORT_FILTER_OPERATION_ID_LTE(6), REPORT_FILTER_OPERATION_ID_IN(
                    7), REPORT_FILTER_OPERATION_ID_RANGE_DATE(
                            8), REPORT_FILTER_OPERATION_ID_NOT_IN(9), REPORT_FILTER_OPERATION_ID_NULL_OR_EMPTY(
                                    10), REPORT_FILTER_OPERATION_ID_PATCH_STATUS_RANGE(11);

    /**
     * Assigned only in the constructor. For every constant it equals ordinal(), but getOperationId
     * returns this explicit id, so reordering the constants does not change it.
     */
    private int operationId;

    /**
     * Instantiates a new enum operation id.
     *
     * @param reportFilterOperationId the report filter operation id
     */
    private EnumReportFilterOperationId(int reportFilterOperationId) {
        operationId = reportFilterOperationId;
    }

    /**
     * Return id of the object.
     *
     * @return operationId
     */
    public int getOperationId() {
        return operationId;
    }
}
