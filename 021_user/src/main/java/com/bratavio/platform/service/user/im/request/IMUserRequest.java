/*
 * Serializable payload naming the email addresses that one request type applies to, with an
 * optional app code.
 */
package com.bratavio.platform.service.user.im.request;

import com.bratavio.platform.service.user.im.constant.RequestType;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;
import java.util.Set;

public class IMUserRequest implements Serializable {

    private static final transient long serialVersionUID = -1530108485790781721L;

    /**
     * A Set, so duplicate addresses collapse into one entry.
     */
    @QHRequired
    private Set<String> emails;

    @QHRequired
    private RequestType requestType;//101(set password) / 102(forgot password)

    private String appCode;

    public Set<String> getEmails() {
        return emails;
    }

    public void setEmails(Set<String> emails) {
        this.emails = emails;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
