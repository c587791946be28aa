/*
 * Pairs the two email account kinds with integer ids 1 and 2, and maps an id back to its constant.
 */
package com.bratavio.rp.core.common.constants;

public enum EmailAccountEnum {
	ADMIN_EMAIL(1), ALTERNATE_EMAIL(2);

	private int accountId;

	EmailAccountEnum(int accountId) {
		this.accountId = accountId;
	}

	public int getAccountId() {
		return accountId;
	}

	/**
	 * Scans values() in order; an unknown id such as 3 returns null, so callers must check the
	 * result.
	 */
	public static EmailAccountEnum getValue(int accountId) {
		for (EmailAccountEnum emailAccountEnum : EmailAccountEnum.values()) {
			if (emailAccountEnum.accountId == accountId)
				return emailAccountEnum;
		}
		return null;
	}
}
