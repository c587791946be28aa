/*
 * Response body describing sync history: status, description, error code, success and failure
 * flags, and the last failed and last succeeded sync times. The two time getters pass the stored
 * text through getTimeFromDate, so callers see only the part inside the first parentheses while
 * the fields keep the raw string. toString reads the fields directly and so prints the raw,
 * unextracted times.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPatchSyncHistoryRespDTO {

	@JsonProperty("Desc")
	private String desc;
	
	@JsonProperty("Status")
	private int status;
	
	@JsonProperty("FailedErrorCode")
	private int failedErrorCode;
	
	@JsonProperty("IsLastSyncFailed")
	private boolean isLastSyncFailed;
	
	@JsonProperty("IsLastSyncSucceeded")
	private boolean isLastSyncSucceeded;
	
	@JsonProperty("IsNewFilterAvailable")
	private boolean isNewFilterAvailable ;
	
	@JsonProperty("LastFailSyncTime")
	private String lastFailSyncTime;
	
	@JsonProperty("LastSucceedSyncTime")
	private String lastSucceedSyncTime;
	
	public int getFailedErrorCode() {
		return failedErrorCode;
	}

	public void setFailedErrorCode(int failedErrorCode) {
		this.failedErrorCode = failedErrorCode;
	}

	/**
	 * The boolean getters use a getIs prefix while their setters drop the Is, so getter and setter
	 * names do not share a stem; the field annotations hold the JSON keys.
	 */
	public boolean getIsLastSyncFailed() {
		return isLastSyncFailed;
	}

	public void setLastSyncFailed(boolean isLastSyncFailed) {
		this.isLastSyncFailed = isLastSyncFailed;
	}

	public boolean getIsLastSyncSucceeded() {
		return isLastSyncSucceeded;
	}

	public void setLastSyncSucceeded(boolean isLastSyncSucceeded) {
		this.isLastSyncSucceeded = isLastSyncSucceeded;
	}

	public boolean getIsNewFilterAvailable() {
		return isNewFilterAvailable;
	}

	public void setNewFilterAvailable(boolean isNewFilterAvailable) {
		this.isNewFilterAvailable = isNewFilterAvailable;
	}

	public String getLastFailSyncTime() {
		return getTimeFromDate(lastFailSyncTime);
	}

	public void setLastFailSyncTime(String lastFailSyncTime) {
		this.lastFailSyncTime = lastFailSyncTime;
	}

	public String getLastSucceedSyncTime() {
		return getTimeFromDate(lastSucceedSyncTime);
	}

	public void setLastSucceedSyncTime(String lastSucceedSyncTime) {
		this.lastSucceedSyncTime = lastSucceedSyncTime;
	}

	// Returns the text between the parentheses, e.g. the value inside "/Date(...)/"
	public String getTimeFromDate(String date)
	{
		int index_1,index_2;
		if (date == null) return null;
		// Only the first "(" and the first ")" count: for "/Date(1500)/" they are at 5 and 10, and
		// substring(6, 10) returns "1500".
		index_1=date.indexOf("(");
		index_2=date.indexOf(")");
		// A missing "(" or a ")" at or before it returns the input unchanged, so "abc" and ")("
		// come back as they are, while "()" passes the check and yields an empty string.
		if (index_1 < 0 || index_2 <= index_1) return date;
		return (date.substring(index_1+1, index_2));
	}
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {	
		return "GetPatchSyncHistoryRespDTO [desc=" + desc + ", status=" + status + ", failedErrorCode="
				+ failedErrorCode + ", isLastSyncFailed=" + isLastSyncFailed + ", isLastSyncSucceeded="
				+ isLastSyncSucceeded + ", isNewFilterAvailable=" + isNewFilterAvailable + ", lastFailSyncTime="
				+ lastFailSyncTime + ", lastSucceedSyncTime=" + lastSucceedSyncTime + "]";
	}	
}
