/*
 * Carries a sandbox reply for one request. updateFilesandboxReports matches the report by
 * requestId and maps the top-level detonationStatus through EnumDetonationStatus. It reads the
 * verdict and completion time from the nested response.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

public class FilesandboxResponse {

    /**
     * tid and uploadURL are not read by the DAO update.
     */
    private String tid;
    private String requestId;
    private String uploadURL;
    private String detonationStatus;
    private FilesandboxSubResponse response;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public FilesandboxSubResponse getResponse() {
        return response;
    }

    public void setResponse(FilesandboxSubResponse response) {
        this.response = response;
    }

    public String getDetonationStatus() {
        return detonationStatus;
    }

    public void setDetonationStatus(String detonationStatus) {
        this.detonationStatus = detonationStatus;
    }

    public String getUploadURL() {
        return uploadURL;
    }

    public void setUploadURL(String uploadURL) {
        this.uploadURL = uploadURL;
    }

}
