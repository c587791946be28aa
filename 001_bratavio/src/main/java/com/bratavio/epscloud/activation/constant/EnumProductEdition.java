/*
 * Maps product editions to the integer ids 0 to 3 and back. getProductEdition scans values() in
 * order and returns null for an id that matches no edition, such as 4 or -1.
 */
package com.bratavio.epscloud.activation.constant;

/**
 * <p>
 * Product edition list. Following are the editions available in EPS
 * cloud.
 * </p>
 * 
 *
 */
public enum EnumProductEdition {

	STANDARD(0), ADVANCED(1), PREMIUM(2), ALL(3);

	private int typeId;

	private EnumProductEdition(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public static EnumProductEdition getProductEdition(int editionInt) {
		for (EnumProductEdition edition : EnumProductEdition.values()) {
			if (edition.typeId == editionInt) {
				return edition;
			}
		}
		return null;
	}

}
