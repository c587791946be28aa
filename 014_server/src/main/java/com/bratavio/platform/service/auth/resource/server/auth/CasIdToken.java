/*
 * Holds the identity read from a decoded ID token: the sub claim as email, whether the enhanced
 * claim was true, and the parsed details. Email is fixed at construction, while the enhanced flag
 * and the details can be set afterward.
 */
package com.bratavio.platform.service.auth.resource.server.auth;

import com.bratavio.platform.service.auth.provider.AuthDetails;

import java.io.Serializable;

public class CasIdToken implements Serializable {

    private static final long serialVersionUID = 7272091450352766181L;

    private String email;

    private boolean enhanced;

    /**
     * Stays null unless set later; IdTokenConverter sets it only when the enhanced claim is true.
     */
    private AuthDetails details;

    public CasIdToken(String email, boolean enhanced) {
        this.email = email;
        this.enhanced = enhanced;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEnhanced() {
        return enhanced;
    }

    public void setEnhanced(boolean enhanced) {
        this.enhanced = enhanced;
    }

    public AuthDetails getDetails() {
        return details;
    }

    public void setDetails(AuthDetails details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "CasIdToken [email=" + email + ", enhanced=" + enhanced + ", details=" + details + "]";
    }
}
