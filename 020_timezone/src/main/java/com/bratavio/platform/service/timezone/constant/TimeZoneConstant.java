/*
 * Mongo collection and field names used to build timezone criteria queries; the field names must
 * match the @Field names declared on TimeZoneDTO.
 */
package com.bratavio.platform.service.timezone.constant;

/**
 * Constants of timeZone.
 */
public class TimeZoneConstant {

    public static final String DOT = ".";
    public static final String DOLLAR_SIGN = "$";
    public static final String TIMEZONE_DTO_FIELD_ID = "id";
    public static final String TIMEZONE_DTO_TABLE_NAME = "timezone";
    public static final String TIMEZONE_DTO_FIELD_TIMEZONE_ID = "timeZoneId";
    public static final String TIMEZONE_DTO_FIELD_OFFSET = "offSet";
}
