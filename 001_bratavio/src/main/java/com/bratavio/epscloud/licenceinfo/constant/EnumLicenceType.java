package com.bratavio.epscloud.licenceinfo.constant;

public enum EnumLicenceType {
	/**
	 * The ids are set explicitly, so reordering the constants does not change getId().
	 */
	DLP_LICENSE(1), GENERAL_LICENSE(2);

	// declaring private variable for getting values
	private int id;

	// getter method
	public int getId() {
		return this.id;
	}

	// enum constructor - cannot be public or protected
	private EnumLicenceType(int id) {
		this.id = id;
	}

}
