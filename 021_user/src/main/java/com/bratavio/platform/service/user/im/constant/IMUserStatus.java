/*
 * Possible states of an IM user account, from pending activation to deleted.
 */
package com.bratavio.platform.service.user.im.constant;

public enum IMUserStatus {

    ACTIVATION_PENDING,
    ACTIVE,
    INACTIVE,
    DELETED
}
