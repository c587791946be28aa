package com.bratavio.epscloud.onprem.rpclient.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

/**
 * Reply returned by the roaming service methods. Without JsonInclude, a null responseError is
 * still written as null. The number fields default to 0 when not set.
 */
public class RoamingClientResponseDTO{
	@JsonProperty("actionStatus")
	private boolean actionStatus;	
	
	@JsonProperty("attempts")
	private int attempts;
	
	@JsonProperty("responseError")
	private Set<Integer> responseError;
	
	@JsonProperty("remainingTime")
	private long remainingTime;
	
	/**
	 * @return the actionStatus
	 */
	public boolean isActionStatus() {
		return actionStatus;
	}
	/**
	 * @param actionStatus the actionStatus to set
	 */
	public void setActionStatus(boolean actionStatus) {
		this.actionStatus = actionStatus;
	}
	/**
	 * @return the attempts
	 */
	public int getAttempts() {
		return attempts;
	}
	/**
	 * @param attempts the attempts to set
	 */
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}
	/**
	 * @return the remainingTime
	 */
	public long getRemainingTime() {
		return remainingTime;
	}
	/**
	 * @param remainingTime the remainingTime to set
	 */
	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}
	/**
	 * @return the responseError
	 */
	public Set<Integer> getResponseError() {
		return responseError;
	}
	/**
	 * @param responseError the responseError to set
	 */
	public void setResponseError(Set<Integer> responseError) {
		this.responseError = responseError;
	}
	
	
}
