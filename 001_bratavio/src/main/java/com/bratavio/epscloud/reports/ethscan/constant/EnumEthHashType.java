/*
 * Assigns codes 1 to 3 to SHA1, SHA256 and MD5, which differ from EnumEthQueryType's codes.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthHashType {

	SHA1( 1 ),
	SHA256( 2 ),
	MD5( 3 );
	
	EnumEthHashType( int  ethHashType) {
		this.ethHashType = ethHashType;
	}
	
	private int ethHashType;

	/**
	 * @return the ethHashType
	 */
	public int getEthHashType() {
		return ethHashType;
	}
	
}
