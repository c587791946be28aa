/*
 * Holds the system count as an int, 0 until set. ResponseProductInfo keeps the same count as text.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Product part of a licence synchronisation request.
 */
public class SynchProductInfo {

	private int totalSystems;

	public int getTotalSystems() {
		return totalSystems;
	}

	public void setTotalSystems(int totalSystems) {
		this.totalSystems = totalSystems;
	}
}
