/*
 * The number written as X-Priority; HIGHEST gives 1 and NORMAL gives 3.
 */
package com.bratavio.platform.service.email.dto;

/**
 * Priority of an e-mail, sent as its X-Priority header (1 is the highest).
 */
public enum EmailPriority {

	HIGHEST(1), HIGH(2), NORMAL(3);

	private int value;

	EmailPriority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
