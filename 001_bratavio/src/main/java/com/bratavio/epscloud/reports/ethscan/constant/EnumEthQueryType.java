/*
 * Encodes which hashes a query covers as bit flags: MD5 is 1, SHA1 is 2 and SHA256 is 4, and a
 * combination is their sum, so MD5_SHA256 is 1+4=5.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthQueryType {

	MD5( 1 ),
	SHA1( 2 ),
	MD5_SHA1( 3 ),
	SHA256 ( 4 ),
	MD5_SHA256 (5 ),
	SHA1_SHA256( 6 ),
	MD5_SHA1_SHA256( 7 );
	
	private EnumEthQueryType( int ethQueryType ) {
		this.ethQueryType = ethQueryType;
	}
	
	private int ethQueryType;

	/**
	 * @return the ethQueryType
	 */
	public int getEthQueryType() {
		return ethQueryType;
	}
}
