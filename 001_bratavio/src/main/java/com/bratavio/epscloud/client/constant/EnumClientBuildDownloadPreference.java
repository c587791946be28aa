package com.bratavio.epscloud.client.constant;

import java.util.HashMap;
import java.util.Map;

public enum EnumClientBuildDownloadPreference {

	/** Client downloads the installer build from ePS server */
	DOWNLOAD_FROM_EPS_SERVER(0x01),

	/** Client downloads the installer build from BrataVio CDN server */
	DOWNLOAD_FROM_BRATAVIO_CDN_SERVER(0x02),

	/**
	 * Client downloads the installer build from specified file server location in
	 * INI in package builder
	 */
	DOWNLOAD_FROM_FILE_SERVER(0x03);

	private int downloadPreference;

	private EnumClientBuildDownloadPreference(final int iDownloadPreference) {
		downloadPreference = iDownloadPreference;
	}

	public int getDownloadPreference() {
		return downloadPreference;
	}

	/**
	 * Map of enum objects
	 */
	private static Map<Long, EnumClientBuildDownloadPreference> map;
	static {
		// Enum constants are created before this static block runs, so values() already holds all
		// three here.
		map = new HashMap<Long, EnumClientBuildDownloadPreference>();
		for (EnumClientBuildDownloadPreference downloadId : EnumClientBuildDownloadPreference.values()) {
			map.put((long) downloadId.downloadPreference, downloadId);
		}
	}

	/**
	 * From long value to Enum object
	 * 
	 * @param downloadId
	 * @return EnumClientBuildDownloadPreference
	 */
	public static EnumClientBuildDownloadPreference valueOf(long downloadId) {
		// Returns null for ids other than 1 to 3. This overloads Enum.valueOf(String), which
		// throws instead.
		return map.get(downloadId);
	}

}
