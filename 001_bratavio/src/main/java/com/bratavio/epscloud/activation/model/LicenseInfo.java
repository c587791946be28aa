/*
 * A plain holder with no logic: values are stored and returned exactly as the reply gives them.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Licence part of a reply of the activation server. Dates are kept as the text the server sends.
 */
public class LicenseInfo {

	/**
	 * Nothing here parses these dates. A reader that compares or orders them must parse the
	 * server's text itself and handle text it cannot parse.
	 */
	private String expiryDate;

	private String activationDate;

	/**
	 * An int, so it reads 0 both when the server sends 0 and when the reply omits it. The two
	 * cases cannot be told apart.
	 */
	private int migration;

	private String hwhLicenseType;

	private String hwhEdition;

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getActivationDate() {
		return activationDate;
	}

	public void setActivationDate(String activationDate) {
		this.activationDate = activationDate;
	}

	public int getMigration() {
		return migration;
	}

	public void setMigration(int migration) {
		this.migration = migration;
	}

	public String getHwhLicenseType() {
		return hwhLicenseType;
	}

	public void setHwhLicenseType(String hwhLicenseType) {
		this.hwhLicenseType = hwhLicenseType;
	}

	public String getHwhEdition() {
		return hwhEdition;
	}

	public void setHwhEdition(String hwhEdition) {
		this.hwhEdition = hwhEdition;
	}
}
