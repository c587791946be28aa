/*
 * Lists the status values an export job record can take.
 */
package com.bratavio.platform.service.export.constant;

public enum ExportJobStatus {
    INPROGRESS, COMPLETED, FAILED, EMAILSENT
}
