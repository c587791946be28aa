/*
 * Bundles what a sandbox submission carries: the file, caller, response format, user ID, callback
 * URL and subscription details. It is a plain bean whose toString prints every field.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import java.io.File;

public class FilesandboxRequest {
    
    /**
     * Holds a java.io.File handle, not the file's bytes.
     */
    private File file;
    private String Caller;
    private String responseFormat;
    private String userID;
    private String callBackURL;
    private FilesandboxSubscriptionDetails subscription;

    @Override
    public String toString() {
        // The label printed is FilesandboxRequestDTO, which differs from the class name.
        return "FilesandboxRequestDTO [file=" + file + ", Caller=" + Caller + ", responseFormat=" + responseFormat
                + ", userID=" + userID + ", callBackURL=" + callBackURL + ", subscription=" + subscription + "]";
    }

    public FilesandboxSubscriptionDetails getSubscription() {
        return subscription;
    }

    public void setSubscription(FilesandboxSubscriptionDetails subscription) {
        this.subscription = subscription;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getCaller() {
        return Caller;
    }

    /**
     * Because the field is named Caller with a capital letter, the lower-case parameter caller
     * does not shadow it, and the assignment needs no this.
     */
    public void setCaller(String caller) {
        Caller = caller;
    }

    public String getResponseFormat() {
        return responseFormat;
    }

    public void setResponseFormat(String responseFormat) {
        this.responseFormat = responseFormat;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCallBackURL() {
        return callBackURL;
    }

    public void setCallBackURL(String callBackURL) {
        this.callBackURL = callBackURL;
    }
}
