package com.bratavio.epscloud.client.constant;

/**
 * Column ids run from 1 to 13 with no gaps and no id 0, so a zero value matches none of them. They
 * are plain int constants rather than an enum, so nothing checks that an int passed around is one
 * of these.
 */
public class ClientStatusColumnId {

	/** Client status endpoint name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_ENDPOINT_NAME = 1;

	/** Client status ip address column id */
	public static final int CLIENT_STATUS_COLUMN_ID_IP_ADDRESS = 2;

	/** Client status domain name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_DOMAIN_NAME = 3;

	/** Client status group name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_GROUP_NAME = 4;

	/** Client status policy name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_POLICY_NAME = 5;

	/** Client status mac address column id */
	public static final int CLIENT_STATUS_COLUMN_ID_MAC_ADDRESS = 6;

	/** Client status client version column id */
	public static final int CLIENT_STATUS_COLUMN_ID_CLIENT_VERSION = 7;

	/** Client status operating system column id */
	public static final int CLIENT_STATUS_COLUMN_ID_OPERATING_SYSTEM = 8;

	/** Client status asset tag name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_ASSET_TAG_NAME = 9;

	/** Client status user name column id */
	public static final int CLIENT_STATUS_COLUMN_ID_USER_NAME = 10;

	/** Client status update status column id */
	public static final int CLIENT_STATUS_COLUMN_ID_UPDATE_STATUS = 11;

	/** Client status last connected column id */
	public static final int CLIENT_STATUS_COLUMN_ID_LAST_CONNECTED = 12;

	/** Client status endpoint protection column id */
	public static final int CLIENT_STATUS_COLUMN_ID_ENDPOINT_PROTECTION = 13;

	/**
	 * private constructor to prevent instantiation of constants class
	 */
	private ClientStatusColumnId() {
		// do nothing
	}
}
