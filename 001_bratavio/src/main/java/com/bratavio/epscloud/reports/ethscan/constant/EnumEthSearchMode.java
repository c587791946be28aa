/*
 * Gives the manual and bulk search modes the one-byte codes 1 and 2.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthSearchMode {

	MANUAL( 1 ),
	BULK( 2 );
	
	private byte searchMode;
	
	EnumEthSearchMode( int searchMode ) {
		this.searchMode = (byte)searchMode;
	}
	
	public byte getSearchMode() {
		return searchMode;
	}
}
