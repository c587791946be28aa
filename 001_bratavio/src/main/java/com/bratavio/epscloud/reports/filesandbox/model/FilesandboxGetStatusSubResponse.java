/*
 * Holds one request's result from a status check: its requestId, detonation status string, verdict
 * and timestamps. updateGetStatusData copies these onto the report with the same requestId.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import java.sql.Date;

public class FilesandboxGetStatusSubResponse {
    private String requestId;
    /**
     * Must be null or the exact name of an EnumDetonationStatus constant, because the DAO passes
     * it to valueOf.
     */
    private String detonationStatus;
    private FilesandboxVerdictResponse verdict_response;
    /**
     * These dates are java.sql.Date, a subclass of java.util.Date, unlike the java.util.Date used
     * in FilesandboxSubResponse.
     */
    private Date submissionTS;
    private Date completionTS;
    
    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public String getDetonationStatus() {
        return detonationStatus;
    }
    public void setDetonationStatus(String detonationStatus) {
        this.detonationStatus = detonationStatus;
    }
    public FilesandboxVerdictResponse getVerdict_response() {
        return verdict_response;
    }
    public void setVerdict_response(FilesandboxVerdictResponse verdict_response) {
        this.verdict_response = verdict_response;
    }
    public Date getSubmissionTS() {
        return submissionTS;
    }
    public void setSubmissionTS(Date submissionTS) {
        this.submissionTS = submissionTS;
    }
    public Date getCompletionTS() {
        return completionTS;
    }
    public void setCompletionTS(Date completionTS) {
        this.completionTS = completionTS;
    }
    
}
