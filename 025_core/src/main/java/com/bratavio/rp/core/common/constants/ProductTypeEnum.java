/*
 * Links the single product type EPSNG to id 1 and maps an id back to it.
 */
package com.bratavio.rp.core.common.constants;

public enum ProductTypeEnum {

	EPSNG(1);

	private int typeId;

	ProductTypeEnum(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * Any id other than 1 returns null.
	 */
	public static ProductTypeEnum getValue(int typeId) {
		for (ProductTypeEnum productType : ProductTypeEnum.values()) {
			if (productType.typeId == typeId)
				return productType;
		}
		return null;

	}
}
