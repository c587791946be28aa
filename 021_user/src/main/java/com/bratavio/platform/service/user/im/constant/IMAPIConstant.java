/*
 * Path segments for building endpoint routes; each starts with a slash, so they can be joined
 * directly.
 */
package com.bratavio.platform.service.user.im.constant;

public class IMAPIConstant {

    public static final String SLASH = "/";
    public static final String USER = "/user";
    public static final String REQUEST = "/request";
    /**
     * Resolves to "/request/user", request segment first.
     */
    public static final String USER_REQUEST = REQUEST + USER;
    public static final String LIST = "/list";
    public static final String VERSION_1 = "/v1";
}
