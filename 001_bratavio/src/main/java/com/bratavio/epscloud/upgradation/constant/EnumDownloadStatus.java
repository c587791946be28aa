/*
 * Download and upgrade states with fixed integer codes 0 to 10, read through getDownloadStatus.
 * The codes currently match ordinal(), but only the explicit code holds if the constants are
 * reordered.
 */
package com.bratavio.epscloud.upgradation.constant;

public enum EnumDownloadStatus
{

	DOWNLOAD(0), DOWNLOAD_IS_IN_PROGRESS(1), DOWNLOAD_STOP(2), DOWNLOAD_TRY_AGAIN(3), DOWNLOAD_IS_COMPLETED(4),UPGRADEISINPROGRESS(5),UPGRADESUCCESSFULL(6),UPGRADEFAILED(7),DOWNLOAD_SPACE_NOT_AVAILABLE(8),UPGRADE_SPACE_NOT_AVAILABLE(9),SPACE_AVAILABLE(10);

	EnumDownloadStatus(int downloadStatus)
	{
		this.downloadStatus = downloadStatus;
	}

	private int downloadStatus;

	/**
	 * @return the downloadStatus
	 */
	public int getDownloadStatus()
	{
		return downloadStatus;
	}


}
