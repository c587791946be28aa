/*
 * Wraps the per-submission entries of a status reply; the list is stored as given and is null when
 * the reply carries none.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

import java.util.List;

/**
 * Reply of the file sandbox get-status API: the status of each pending submission.
 */
public class FilesandboxGetStatusResponse {

	private List<FilesandboxGetStatusSubResponse> statusResponse;

	public List<FilesandboxGetStatusSubResponse> getStatusResponse() {
		return statusResponse;
	}

	public void setStatusResponse(List<FilesandboxGetStatusSubResponse> statusResponse) {
		this.statusResponse = statusResponse;
	}
}
