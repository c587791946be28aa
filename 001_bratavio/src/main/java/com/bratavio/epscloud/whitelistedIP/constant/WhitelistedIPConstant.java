/*
 * String constants used by the whitelisted-IP code: the collection name, field name and JSON key
 * for the stored IP list, the JSON keys of the client-details response, and the request header
 * that carries the product key.
 */
package com.bratavio.epscloud.whitelistedIP.constant;

public class WhitelistedIPConstant {

	/**
	 * Names for the IP-list document; the stored field and its JSON key are different strings.
	 */
	public static final String WHITELISTED_IP_CONSTANT_DTO_TABLE_NAME = "iplist";
	public static final String WHITELISTED_IP_CONSTANT_DTO_FIELD_IPLIST = "ipList";
	public static final String WHITELISTED_IP_CONSTANT_DTO_JSON_IPLIST = "ipL";	
	
	/**
	 * Keys of the JSON body built by getClientDataByMACInfo, which writes them in this order.
	 */
	public static final String GET_CLIENT_DETAILS_BY_MACID_GROUP_JSON_KEY               = "group";
	public static final String GET_CLIENT_DETAILS_BY_MACID_EPNAME_JSON_KEY              = "epname";
	public static final String GET_CLIENT_DETAILS_BY_MACID_EPIPADDRESS_JSON_KEY         = "epipaddress";
	public static final String GET_CLIENT_DETAILS_BY_MACID_VERSION_JSON_KEY             = "epsVersion";
	public static final String GET_CLIENT_DETAILS_BY_MACID_OSNAME_JSON_KEY              = "osName";
	public static final String GET_CLIENT_DETAILS_BY_MACID_OSVERSION_JSON_KEY          	= "osVersion";
	public static final String GET_CLIENT_DETAILS_BY_MACID_ERRORCODE_JSON_KEY           = "errorCode";
	public static final String GET_CLIENT_DETAILS_BY_MACID_ERRORMESSAGE_JSON_KEY        = "errorMessage";
	public static final String GET_CLIENT_DETAILS_BY_MACID_HEADER_PRODUCT_KEY         	= "productKey";
		
	/**
	 * A private constructor keeps the class from being instantiated, since it only holds
	 * constants.
	 */
	private WhitelistedIPConstant() {
	}
}
