/*
 * Lists the news service's errors through the QHError interface, each pairing a numeric code from
 * the consecutive range 34001 to 34010 with a matching dash-separated key.
 */
package com.bratavio.platform.service.news.error;

import com.bratavio.platform.common.error.QHError;

public enum NewsError implements QHError {

	QH_ERROR_NEWS_SAVE_REQUEST_INVALID(34001, "QH-ERROR-NEWS-SAVE-REQUEST-INVALID"),
	QH_ERROR_NEWS_SEARCH_REQUEST_INVALID(34002, "QH-ERROR-NEWS-SEARCH-REQUEST-INVALID"),
	QH_ERROR_NEWS_SEARCH_DATE_INVALID(34003, "QH-ERROR-NEWS-SEARCH-DATE-INVALID"),
	QH_ERROR_NEWS_DTO_NOT_FOUND(34004, "QH-ERROR-NEWS-DTO-NOT-FOUND"),
	QH_ERROR_INVALID_NEWS_ID(34005, "QH-ERROR-INVALID-NEWS-ID"),
	QH_ERROR_NEWS_INVALID_SIGNATURE(34006, "QH-ERROR-NEWS-INVALID-SIGNATURE"),
	QH_ERROR_NEWS_INVALID_COPYRIGHT(34007, "QH-ERROR-NEWS-INVALID-COPYRIGHT"),
	QH_ERROR_NEWS_INVALID_CHECKSUM(34008, "QH-ERROR-NEWS-INVALID-CHECKSUM"),
	QH_ERROR_NEWS_INVALID_MESSAGE_ID(34009, "QH-ERROR-NEWS-INVALID-MESSAGE-ID"),
	QH_ERROR_NEWS_ERROR_READING_NEWS_FILE(34010, "QH-ERROR-NEWS-ERROR-READING-NEWS-FILE");

	private int errorCode;
	private String errorKey;

	private NewsError(int errorCode, String errorKey) {
		this.errorCode = errorCode;
		this.errorKey = errorKey;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Each enum constant is a single shared instance, so a change made here is seen by every user
	 * of that constant for the rest of the run.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	@Override
	public String toString() {
		// Joins code and key, for example 34004 : QH-ERROR-NEWS-DTO-NOT-FOUND.
		return errorCode + " : " + errorKey;
	}
}
