/*
 * Response holder on top of BaseDTO that carries only a list of RequestDetails; the list stays
 * null until setRequestDetails is called, so readers must allow for null.
 */
package com.bratavio.platform.service.user.im.response;

import com.bratavio.platform.common.dto.BaseDTO;

import java.util.List;

/**
 * Reply of the IM user-request call: one entry per email, with the opened request or the error.
 */
public class UserRequestSaveResponse extends BaseDTO {

	private static final long serialVersionUID = -2279446311458745163L;

	private List<RequestDetails> requestDetails;

	public List<RequestDetails> getRequestDetails() {
		return requestDetails;
	}

	public void setRequestDetails(List<RequestDetails> requestDetails) {
		this.requestDetails = requestDetails;
	}
}
