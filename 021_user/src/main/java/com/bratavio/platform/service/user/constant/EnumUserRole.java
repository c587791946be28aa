/*
 * User roles, each tied to a fixed numeric id, 1 through 10 in declaration order, which getRoleId
 * returns.
 */
package com.bratavio.platform.service.user.constant;

public enum EnumUserRole {
	SSA(1),
	SA(2),
	SYSTEM_REPORT_VIEWER(3),
	SSE(4),
	MSP(5),
	MSP_ADMIN(6),
	MSP_REPORT_VIEWER(7),
	RESELLER(8),
	RESELLER_ADMIN(9),
	RESELLER_REPORT_VIEWER(10),
	;

	private int roleId;

	private EnumUserRole(int roleId) {
		this.roleId = roleId;
	}

	public int getRoleId(){
		return this.roleId;
	}
}
