/*
 * Byte codes for policy setting fields: intrusion-detection sensitivity levels, firewall address,
 * port and protocol selectors, and email attachment blocking. The levels and the address and port
 * selectors count up from 0x00, while the attachment codes start at 0x01.
 */
package com.bratavio.epscloud.policy.constant;

public class PolicySettingFieldConstant {
	/**
	 * Constants for IDS IPS Settings
	 */
	public static final byte PORT_SCAN_LEVEL_SOFT = 0x00;
	public static final byte PORT_SCAN_LEVEL_NORMAL = 0x01;
	public static final byte PORT_SCAN_LEVEL_STRICT = 0x02;
	public static final byte PORT_SCAN_LEVEL_CUSTOM = 0x03;
	public static final byte DDOS_LEVEL_SOFT = 0x00;
	public static final byte DDOS_LEVEL_NORMAL = 0x01;
	public static final byte DDOS_LEVEL_STRICT = 0x02;
	public static final byte DDOS_LEVEL_CUSTOM = 0x03;

	/** Constants for Policy Firewall */

	public static final byte IP_ADDRESS_ANY = 0x00;
	public static final byte IP_ADDRESS_SPECIFIC = 0x01;
	public static final byte IP_ADDRESS_RANGE = 0x02;

	public static final byte PORT_ALL = 0x00;
	public static final byte PORT_SPECIFIC = 0x01;
	public static final byte PORT_RANGE = 0x02;

	public static final byte PROTOCOL_ICMP = 0x01;
	public static final byte PROTOCOL_TCP = 0x06;
	/**
	 * 0x11 is 17; with 1 and 6 these are the standard IP protocol numbers for ICMP, TCP and UDP.
	 */
	public static final byte PROTOCOL_UDP = 0x11;

	/** Constants for EmailSettings */

	public static final byte BLOCK_ATTACHMENT_ALL = 0x01;
	public static final byte BLOCK_ATTACHMENT_USER_SPECIFIC = 0x02;

	private PolicySettingFieldConstant() {

	}

}
