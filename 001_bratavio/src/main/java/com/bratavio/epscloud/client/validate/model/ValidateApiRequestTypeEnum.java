/*
 * Holds validate API request types with integer ids, with a single constant whose id is 1.
 * getValue looks a type up by id and returns null when nothing matches, as getValue(2) does.
 */
package com.bratavio.epscloud.client.validate.model;

public enum ValidateApiRequestTypeEnum {

	ValidateClientApi(1);
	
	private int requestTypeId;

	ValidateApiRequestTypeEnum(int requesTypetId) {

		this.requestTypeId = requesTypetId;
	}

	public int getRequestId() {
		return requestTypeId;
	}
	
	public static ValidateApiRequestTypeEnum getValue(int requesTypetId)
	{
		for(ValidateApiRequestTypeEnum e:ValidateApiRequestTypeEnum.values())
		{
			if(e.requestTypeId==requesTypetId)
				return e;
		}
		return null;
	}

	
}
