/*
 * Maps a response giving a patch revision's EULA URL and an error code under the PascalCase JSON
 * keys RevisionNumber, UpdateId, EulaURL and ErrorCode. A key missing from the input leaves its
 * int field at 0 and its string field null, so 0 cannot be told apart from absent.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EulaUrlRespDTO {
	@JsonProperty("RevisionNumber")
	private int revisionNumber;

	@JsonProperty("UpdateId")
	private String updateId;

	@JsonProperty("EulaURL")
	private String eulaUrl;

	@JsonProperty("ErrorCode")
	private int errorCode;

	public int getRevisionNumber() {
		return revisionNumber;
	}

	public void setRevisionNumber(int revisionNumber) {
		this.revisionNumber = revisionNumber;
	}

	public String getUpdateId() {
		return updateId;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}

	public String getEulaUrl() {
		return eulaUrl;
	}

	public void setEulaUrl(String eulaUrl) {
		this.eulaUrl = eulaUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "EulaUrlRespDTO [revisionNumber=" + revisionNumber + ", updateId=" + updateId + ", eulaUrl=" + eulaUrl
				+ ", errorCode=" + errorCode + "]";
	}

}
