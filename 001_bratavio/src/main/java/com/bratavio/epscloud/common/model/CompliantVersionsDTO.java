/*
 * Plain holder of per-platform lists of client versions, one list each for Windows, Linux and Mac.
 * Setters store the given list reference as is, and getters return that same reference, so a
 * caller's later changes to the list show through the DTO. Unset lists are null.
 */
package com.bratavio.epscloud.common.model;

import java.util.List;

public class CompliantVersionsDTO {

	private List<String> compliantVersionsForWindows;
	private List<String> compliantVersionsForLinux;
	private List<String> compliantVersionsForMac;

	public List<String> getCompliantVersionsForWindows() {
		return compliantVersionsForWindows;
	}

	public void setCompliantVersionsForWindows(List<String> compliantVersionsForWindows) {
		this.compliantVersionsForWindows = compliantVersionsForWindows;
	}

	public List<String> getCompliantVersionsForLinux() {
		return compliantVersionsForLinux;
	}

	public void setCompliantVersionsForLinux(List<String> compliantVersionsForLinux) {
		this.compliantVersionsForLinux = compliantVersionsForLinux;
	}

	public List<String> getCompliantVersionsForMac() {
		return compliantVersionsForMac;
	}

	public void setCompliantVersionsForMac(List<String> compliantVersionsForMac) {
		this.compliantVersionsForMac = compliantVersionsForMac;
	}

}
