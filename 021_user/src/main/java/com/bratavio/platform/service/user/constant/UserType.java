package com.bratavio.platform.service.user.constant;

/**
 * Enumeration for types of user
 */
public enum UserType {

    /**
     * The search end point binds userType from request text, and that text must match a constant
     * name.
     */
    SYSTEM,
    APPLICATION

}
