/*
 * Holds the expiry date as text and migration as an int, which reads 0 until set. Unlike
 * LicenseInfo, it carries no activation date.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Licence part of a licence synchronisation request.
 */
public class SynchLicenseInfo {

	private String expiryDate;

	private int migration;

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public int getMigration() {
		return migration;
	}

	public void setMigration(int migration) {
		this.migration = migration;
	}
}
