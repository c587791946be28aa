/*
 * Holds shared literals for the news service: URI fragments joined into request mappings, Mongo
 * field names used in DAO criteria, HTTP connection-pool defaults, and the byte layout of a binary
 * news file with a 44-byte header and DATA_BLOCK_SIZE-byte message blocks.
 */
package com.bratavio.platform.service.news.constant;

public class NewsConstant {

    //URI
    public static final String SLASH = "/";
    /**
     * Joined with VERSION_1 in NewsController to form the base path /v1/news, so FEEDS becomes
     * /v1/news/feeds.
     */
    public static final String NEWS  = "/news";
	public static final String FEEDS = "/feeds";
    public static final String SAVE  = "/save";

	/**
	 * These field names must match the stored Mongo document fields, because NewsDAOImpl puts them
	 * straight into Criteria.
	 */
	public static final String NEWS_DTO_FIELD_URL = "feedUrl";
    public static final String NEWS_DTO_FIELD_NEWS_TYPE = "newsType";
    public static final String NEWS_DTO_FIELD_PUBLISHED_DATE = "publishedOn";
    /**
     * Pool limits allow at most 100 connections overall and 5 per route.
     */
    public final static int DEFAULT_MAX_TOTAL_CONNECTIONS = 100;
    public final static int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 5;
    /**
     * 60 * 1000 = 60000 ms, a one-minute read timeout.
     */
    public final static int DEFAULT_READ_TIMEOUT_MILLISECONDS = 60 * 1000;
    public static final String DELETE = "/delete";
    public static final String NEWS_DTO_NEWS_FOR_USER_FIELD = "newsForUsers";
    public static final String NEWS_DTO_EXPIRY_DATE_FIELD = "expiry";
    public static final String NEWS_DTO_NEWS_FOR_USER_ID_FIELD = "userId";
    public static final String NEWS_DTO_NEWS_ID = "id";
    /**
     * GET and UPDATE carry no leading slash, yet Spring still joins them under the class mapping
     * as /v1/news/get and /v1/news/update.
     */
    public static final String GET = "get";
    public static final String UPDATE = "update";
    
    // byte related constants

    public static final String HEADER_SIGNATURE = "QHMS";
    public static final String HEADER_COPYRIGHT = "Acme Widget Software Corporation";
    public static final String END_CHAR = "\0";
    /**
     * Also serves as the empty mapping value that binds NewsController.delete to the base path.
     */
    public static final String EMPTY_CHAR = "";
    public static final char SPACE_CHAR = 0x20;
    public static final char ZERO_CHAR = 0x30 ;
    public static final int HEADER_SIZE = 44;
    public static final int DATA_BLOCK_SIZE = 887;
   
    public static final int DATA_SIZE_ONE = 1;
    public static final int DATA_SIZE_TWO = 2;
    public static final int DATA_SIZE_FOUR = 4;
    public static final int DATA_SIZE_SIXTEEN = 16;  
    /**
     * Offsets step by DATA_SIZE_TWO inside each DATA_SIZE_SIXTEEN date field, so the month sits
     * two bytes in and the second twelve bytes in.
     */
    public static final int SYSTIME_STRUCT_MONTH_OFFSET = 0x02;
    public static final int SYSTIME_STRUCT_DAY_OFFSET = 0x06;
    public static final int SYSTIME_STRUCT_HOUR_OFFSET = 0x08;
    public static final int SYSTIME_STRUCT_MINUTE_OFFSET = 0x0A;
    public static final int SYSTIME_STRUCT_SECOND_OFFSET = 0x0C;

    public static final int COPYRIGHT_HEADER_OFFSET = 0x04;
    public static final int COPYRIGHT_HEADER_SIZE = 0x21;
    public static final int CHECKSUM_HEADER_OFFSET = 0x25;
    public static final int NEWS_COUNT_HEADER_OFFSET = 0x29;
    public static final int MESSAGE_ID_OFFSET = 0x01;
    public static final int PRODUCT_ID_OFFSET = 0x02;
    public static final int PRODUCT_FLAVOUR_OFFSET = 0x03;
    public static final int PRODUCT_VERSION_OFFSET = 0x04;
    /**
     * The URL field runs 512 bytes from 0x08 and ends at 0x208, exactly where the one-byte
     * priority starts, with the one-byte flag after it.
     */
    public static final int URL_PATH_OFFSET = 0x08;
    public static final int URL_PATH_SIZE = 512;
    public static final int PRIORITY_OFFSET = 0x208;
    public static final int MESSAGE_FLAG_OFFSET = 0x209;
    /**
     * Expiry and creation dates take 16 bytes each: 0x20A + 0x10 = 0x21A, and 0x21A + 0x10 =
     * 0x22A, where the country name starts.
     */
    public static final int MESSAGE_EXPIRY_DATE_OFFSET = 0x20A;
    public static final int MESSAGE_CREATION_DATE_OFFSET = 0x21A;
    public static final int COUNTRY_NAME_OFFSET = 0x22A;
    /**
     * The country name spans 0x4A = 74 bytes, so 0x22A + 0x4A = 0x274, the message start; resizing
     * any field means shifting every later offset.
     */
    public static final int COUNTRY_NAME_DATA_SIZE = 0x4A;
    public static final int MESSAGE_OFFSET = 0x274;
    public static final int MESSAGE_DATA_SIZE = 260;

	//version 1
	public static final String VERSION_1 = "/v1";

    public static final String NEWS_FOR_USER_DTO_NEWS_ID = "newsId";
    /**
     * Zone id used by NewsDAOImpl when taking the current time for the expiry filter.
     */
    public static final String GMT = "GMT";
    public static final String LOGGER_ENTRY = "Entry";
    public static final String LOGGER_EXIT = "Exit";

}
