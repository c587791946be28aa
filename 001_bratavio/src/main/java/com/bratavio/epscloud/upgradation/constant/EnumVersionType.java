/*
 * Version types with codes 1 to 3, read through getVersionType; the codes are not ordinals.
 */
package com.bratavio.epscloud.upgradation.constant;

public enum EnumVersionType
{
	MINOR(1), MAJOR(2), ALL(3);

	EnumVersionType(int versionType)
	{
		this.versionType = versionType;
	}

	private int versionType;

	/**
	 * @return the versionType
	 */
	public int getVersionType()
	{
		return versionType;
	}

}
