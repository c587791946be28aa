package com.bratavio.platform.service.user.constant;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.error.UserError;

/**
 * Enumeration for application imuser statuses
 */
public enum UserStatus {

    /** User is active in application IM service */
    ACTIVE,
    
    /** User is in-active in application IM service */
    INACTIVE, 
    
    /** User is deleted in application IM service */
    DELETED, 
    
    /** Activation is pending */
    ACTIVATION_PENDING;

    public static final QHLogger QH_LOGGER = QHLoggerFactory.getLogger(UserStatus.class);

    /**
     * Any failure is logged and rethrown as QH_ERROR_USER_STATUS_INVALID. This includes a null
     * name or one that does not match, such as lower-case "active". Callers therefore never
     * receive null.
     */
    public static UserStatus getUserStatus(String userStatusStr) throws QHPlatformException {
        UserStatus userStatus = null;

        try {
            userStatus = valueOf(userStatusStr);
        } catch (Exception e) {
            QH_LOGGER.error("Error occured while getting user status :" + e, e);
            UserError error = UserError.QH_ERROR_USER_STATUS_INVALID;

            throw new QHPlatformException(error);
        }

        return userStatus;
    }
}
