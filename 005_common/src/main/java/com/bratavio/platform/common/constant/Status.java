package com.bratavio.platform.common.constant;

/***
 * Status will hold the enums type of success and failed.
 *
 */
public enum Status {
	/**
	 * FAILED is declared first, so its ordinal is 0 and SUCCESS is 1.
	 */
	FAILED,SUCCESS;
}
