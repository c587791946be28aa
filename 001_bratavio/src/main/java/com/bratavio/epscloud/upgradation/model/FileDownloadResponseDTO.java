/*
 * A plain holder of two download progress values, with no logic.
 */
package com.bratavio.epscloud.upgradation.model;

/**
 * Progress of the server upgrade pack download: the percentage downloaded and the download status
 * (an EnumDownloadStatus value).
 */
public class FileDownloadResponseDTO {

	/**
	 * A double, so fractional progress is kept; both fields read as 0 until set.
	 */
	private double percentage;

	private int downloadStatus;

	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
