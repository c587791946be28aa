/*
 * Gives the manual and automated search types the one-byte codes 1 and 2.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthSearchType {
	
	MANUAL( 1 ),
	AUTOMATED( 2 );
	
	private byte searchType;
	
	EnumEthSearchType( int searchType  ){
		this.searchType = (byte)searchType;
	}
	
	public byte getSearchType() {
		return searchType;
	}
	
}
