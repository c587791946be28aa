/*
 * Maps each product type to a fixed integer id. getValue finds the constant by id and returns null
 * for an unknown id.
 */
package com.bratavio.epscloud.client.validate.model;

public enum ProductTypeEnum {

EPSNG(1), UEM(2);
	
	private int typeId;

	ProductTypeEnum(int typeId) {

		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
	
	public static ProductTypeEnum getValue(int typeId)
	{
		for(ProductTypeEnum e:ProductTypeEnum.values())
		{
			if(e.typeId==typeId)
				return e;
		}
		return null;
	}

	
}
