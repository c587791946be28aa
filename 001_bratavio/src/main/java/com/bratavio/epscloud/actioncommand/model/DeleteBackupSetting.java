/*
 * Carries one value under the JSON key rmvbkp, which defaults to 1 when not set or not in the
 * input.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteBackupSetting {

	@JsonProperty("rmvbkp")
	Integer removeBackup = 1;

	public Integer getRemoveBackup() {
		return removeBackup;
	}

	public void setRemoveBackup(Integer removeBackup) {
		this.removeBackup = removeBackup;
	}

}
