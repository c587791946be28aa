/*
 * Kinds of export job; download links for SCHEDULED_MONTHLY jobs never expire.
 */
package com.bratavio.platform.service.export.constant;

public enum ExportJobType {
    ONDEMAND, SCHEDULED_WEEKLY, SCHEDULED_MONTHLY
}
