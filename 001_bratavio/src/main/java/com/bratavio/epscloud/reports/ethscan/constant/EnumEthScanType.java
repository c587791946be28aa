/*
 * Gives the on-demand and scheduled scan kinds the one-byte codes 1 and 2.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthScanType {

	ON_DEMAND( 1),
	SCHEDULE( 2 );
	
	EnumEthScanType( int scanType ) {
		this.scanType = (byte)scanType;
	}
	
	private byte scanType;

	/**
	 * @return the scanType
	 */
	public byte getScanType() {
		return scanType;
	}
	
}
