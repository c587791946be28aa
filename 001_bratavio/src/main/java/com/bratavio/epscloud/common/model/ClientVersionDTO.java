/*
 * Plain holder for the newest client version string per platform: Windows, Linux and Mac. Each
 * value is set and read through its own accessor pair. No validation or defaults are applied, so a
 * field left unset stays null.
 */
package com.bratavio.epscloud.common.model;

public class ClientVersionDTO {
	private String latestClientVersionForWindows;
	private String latestClientVersionForLinux;
	private String latestClientVersionForMac;

	public String getLatestClientVersionForWindows() {
		return latestClientVersionForWindows;
	}

	public void setLatestClientVersionForWindows(String latestClientVersionForWindows) {
		this.latestClientVersionForWindows = latestClientVersionForWindows;
	}

	public String getLatestClientVersionForLinux() {
		return latestClientVersionForLinux;
	}

	public void setLatestClientVersionForLinux(String latestClientVersionForLinux) {
		this.latestClientVersionForLinux = latestClientVersionForLinux;
	}

	public String getLatestClientVersionForMac() {
		return latestClientVersionForMac;
	}

	public void setLatestClientVersionForMac(String latestClientVersionForMac) {
		this.latestClientVersionForMac = latestClientVersionForMac;
	}

}
