/*
 * Path fragments for the timezone endpoints; for example, VERSION_1 plus TIMEZONE gives
 * "/v1timezone".
 */
package com.bratavio.platform.service.timezone.constant;

/**
 * API path constants of timezone.
 */
public class APIConstant {

    public static final String SLASH = "/";
    public static final String TIMEZONE = "timezone";
    public static final String GET_ALL = "/getAll";
    public static final String VERSION_1 = "/v1";

}
