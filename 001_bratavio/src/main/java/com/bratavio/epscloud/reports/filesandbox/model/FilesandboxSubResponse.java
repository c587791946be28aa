/*
 * Holds the nested part of a FilesandboxResponse: a result code and message, submission and
 * completion times, the file name, a detonation status and a verdict. Of these,
 * updateFilesandboxReports reads only the completion time and the verdict's threat type and report
 * URL.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import java.util.Date;

public class FilesandboxSubResponse {
    
    private Integer code;
    private String message;
    private Date submissionTS;
    /**
     * When non-null, the DAO writes this to the report's completedTS.
     */
    private Date completionTS;
    private String file_name;
    /**
     * This nested status is separate from the top-level detonationStatus on FilesandboxResponse,
     * and the DAO sets the stored status from the top-level one only.
     */
    private String detonationStatus;
    private FilesandboxVerdictResponse verdict_response;
    
    public Integer getCode() {
        return code;
    }
    public void setCode(Integer code) {
        this.code = code;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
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
    public String getFile_name() {
        return file_name;
    }
    public void setFile_name(String file_name) {
        this.file_name = file_name;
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

}
