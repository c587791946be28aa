package com.bratavio.epscloud.onprem.patchserver.constant;

/**
 * 
 * @apiNote : enum for pm parent server type
 *
 */

public enum EnumPMParentServerType {
	/**
	 * Each constant carries an explicit code from 0 to 2, so reordering constants keeps the codes.
	 * A new type needs a new, unused number.
	 */
	PM_PARENT_SERVER_TYPE_MICROSOFT(0), PM_PARENT_SERVER_TYPE_WSUS(1), PM_PARENT_SERVER_TYPE_SEQRITE_PATCH_SERVER(2);

	private int pmParentServerType;

	private EnumPMParentServerType(int pmParentServerType) {
		this.pmParentServerType = pmParentServerType;
	}

	/**
	 * @return the pmParentServerType
	 */
	public int getPMParentServerType() {
		return pmParentServerType;
	}
}
