/*
 * Gives each patch download outcome a fixed integer code, read through getDownloadStatus.
 */
package com.bratavio.epscloud.onprem.pm.download.constants;

public enum EnumPatchDownloadStatus {

	NOT_DOWNLOADED(0), SUCCESS(1),FAILED(2);
	private int downloadStatus;
	
	
	
	private EnumPatchDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	
	public int getDownloadStatus() {
		return downloadStatus;
	}

	
	
	
	
}
