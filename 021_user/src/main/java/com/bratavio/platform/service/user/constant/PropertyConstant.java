package com.bratavio.platform.service.user.constant;

/**
 * <p>
 * Constant class which contains user specific configuration identifiers
 * </p>
 */
public class PropertyConstant {

    /** IM server base url */
    public static final String APPLICATION_BASE_URL = "im.server.baseurl";
}
