/*
 * Carries four string values (clienttype, pid, consumerid and publisher) as a plain bean with
 * getters and setters; there is no validation or default, so each field stays null until set.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

public class FilesandboxClientRegistrationRequest {
    private String clienttype;
    private String pid;
    private String consumerid;
    private String publisher;
    
    public String getClienttype() {
        return clienttype;
    }
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getConsumerid() {
        return consumerid;
    }
    public void setConsumerid(String consumerid) {
        this.consumerid = consumerid;
    }
    public String getPublisher() {
        return publisher;
    }
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

}
