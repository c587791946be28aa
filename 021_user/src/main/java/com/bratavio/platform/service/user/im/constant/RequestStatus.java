/*
 * States a request can carry: pending, or one of four outcomes.
 */
package com.bratavio.platform.service.user.im.constant;

public enum RequestStatus {
    PENDING,
    CANCEL,
    FAILED,
    EXPIRED,
    SUCCESS
}
