/*
 * Models an API result as a success flag, an optional JSON payload and a set of integer error
 * codes. success() and fail() are the factories, and fail() draws the codes from the exception's
 * errors through toError.
 */
package com.bratavio.rp.core.common.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RPServerAPIResponse implements Serializable{
    
	private static final long serialVersionUID = -4867209199366563265L;
	
	@JsonProperty("actionStatus")
    private boolean actionStatus;
    
    @JsonProperty("payload")
    private JsonNode payload;

	@JsonProperty("allErrorCodes")
	private Set<Integer> allErrorCodes;
	    
    public RPServerAPIResponse() {
    }

    public RPServerAPIResponse(boolean actionStatus) {
        this.actionStatus = actionStatus;
    }

    /**
     * A success response gets an empty error-code set, not null.
     */
    public static RPServerAPIResponse success()
    {
    	RPServerAPIResponse response = new RPServerAPIResponse(true);
    	response.setAllErrorCodes(new HashSet<Integer>());
        return response;
    }
    
    /**
     * Throws NullPointerException if the exception is null. When the exception carries no errors,
     * toError yields null, so a failure can have a null code set while success() gives an empty
     * one.
     */
    public static RPServerAPIResponse fail(QHPlatformException qhPlatformException)
    {
    	RPServerAPIResponse response = new RPServerAPIResponse(false);
    	response.setAllErrorCodes(toError(qhPlatformException.getErrors()));
        return response;
    }

    public boolean isActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(boolean actionStatus) {
        this.actionStatus = actionStatus;
    }
    
    public JsonNode getPayload() {
		return payload;
	}

	public void setPayload(JsonNode payload) {
		this.payload = payload;
	}

	public Set<Integer> getAllErrorCodes() {
		return allErrorCodes;
	}

	public void setAllErrorCodes(Set<Integer> allErrorCodes) {
		this.allErrorCodes = allErrorCodes;
	}
	
	/**
	 * Returns null rather than an empty set when ObjectUtil.isNullOrEmpty reports errors as null
	 * or empty. Otherwise it collects each error's code, so errors sharing a code collapse to one
	 * entry.
	 */
	public static Set<Integer> toError(Set<QHError> errors) {
		Set<Integer> returnErrors = null;
		if (!ObjectUtil.isNullOrEmpty(errors)) {
			returnErrors = new HashSet<Integer>();
			Iterator<QHError> errorIterator = errors.iterator();
			while (errorIterator.hasNext()) {
				QHError error = errorIterator.next();
				returnErrors.add(error.getErrorCode());
			}
		}
		return returnErrors;
	}
    
	@Override
	public String toString() {
		return "RPServerAPIResponse [actionStatus=" + actionStatus + ", payload=" + payload + ", allErrorCodes="
				+ allErrorCodes + "]";
	}

}
