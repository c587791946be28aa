/*
 * Extends APIResponse with import tallies and the save response of each saved row; the controller
 * test reads status, successCount and failCount from it as JSON.
 */
package com.bratavio.platform.service.user.response;

import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;

import java.util.List;

/**
 * Outcome of a user import: the status and file errors, the counts of saved and failed rows and
 * the save response of each saved row.
 */
public class UserImportResponse extends APIResponse {

	private static final long serialVersionUID = 2981874430611227416L;

	/**
	 * Both counts are primitive and start at 0. In the controller test, a three-row file gives
	 * successCount 1 and failCount 2 while status is FAILED, so a partly successful import still
	 * reports FAILED.
	 */
	private int successCount;

	private int failCount;

	private List<UserSaveResponseDTO> userSaveResponseList;

	public int getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public List<UserSaveResponseDTO> getUserSaveResponseList() {
		return userSaveResponseList;
	}

	public void setUserSaveResponseList(List<UserSaveResponseDTO> userSaveResponseList) {
		this.userSaveResponseList = userSaveResponseList;
	}
}
