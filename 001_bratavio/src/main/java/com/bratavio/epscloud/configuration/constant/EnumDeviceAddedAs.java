/*
 * Maps the numeric "added as" codes 1 to 5 of a device to enum constants and back. The static
 * block fills a Long-keyed map once, after all constants exist, and valueOf(long) looks codes up
 * in that map.
 */
package com.bratavio.epscloud.configuration.constant;

import java.util.HashMap;
import java.util.Map;

public enum EnumDeviceAddedAs {
	DEVICE_ADDED_AS_NETWORK((byte)1),
	DEVICE_ADDED_AS_USB((byte)2),
	DEVICE_ADDED_AS_USB_MODEL_NUMBER((byte)3),
	DEVICE_ADDED_AS_USB_SERIAL_NUMBER((byte)4),
	DEVICE_ADDED_AS_OTHER((byte)5);
	
	private byte devAddedAs;
	private static Map<Long, EnumDeviceAddedAs> map = new HashMap<>();
	static {
		for (EnumDeviceAddedAs devAdded : EnumDeviceAddedAs.values()) {
			map.put((long) devAdded.devAddedAs, devAdded);
		}
	}

	/**
	 * Takes an int and narrows it to byte. The codes 1 to 5 fit without change.
	 */
	private EnumDeviceAddedAs(int devAddedAs) {
		this.devAddedAs =(byte) devAddedAs;
	}

	public byte getDeviceAddedAs() {
		return devAddedAs;
	}

	/**
	 * Overloads the built-in valueOf(String). The argument is boxed to Long to match the keys, so
	 * valueOf(3) returns DEVICE_ADDED_AS_USB_MODEL_NUMBER, and an unknown code such as 9 returns
	 * null.
	 */
	public static EnumDeviceAddedAs valueOf(long devAdded) {
		return map.get(devAdded);
	}
}
