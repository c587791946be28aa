/*
 * Request kinds, each tied to a fixed numeric id set in its constructor.
 */
package com.bratavio.platform.service.user.im.constant;

public enum RequestType {
    SET_PASSWORD(101), FORGOT_PASSWORD(102);

    private int requestId;

    RequestType(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Static lookup; SET_PASSWORD yields 101, and a null argument throws NullPointerException.
     */
    public static int getRequestId(RequestType requestType) {
        return requestType.requestId;
    }
}
