package com.bratavio.epscloud.deployment.constants;

/**
 * This enum is for Disk type
 *
 */
public enum DiskType {
	/**
	 * Reordering these constants changes ordinal() and compareTo results.
	 */
	NFS, FTP, S3, LOCAL
}
