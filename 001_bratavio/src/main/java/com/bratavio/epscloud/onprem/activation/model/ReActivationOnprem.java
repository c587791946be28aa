package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class is the model object to catch reActivate License request from the
 * client.
 * 
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ReActivationOnprem {
	
    /** Product key. */
	private String productKey;
	
    /** MAC ID 1 of the client machine. */
	private String MACID1;
	
    /** MAC ID 2 of the client machine. */
	private String MACID2;
	
    /** MAC ID 3 of the client machine. */
	private String MACID3;
	
    /** OS of the client machine. */
	private String OS;
	
    /** OSSP of the client machine. */
	private String OSSP;
	
    /** OS Language of the client machine. */
	private String OSLANG;
	
    /** INOS of the client machine. */
	private String INOS;
	
    /** Application Language. */
	private String QLANG;
	
    /** Version of the Client. */
	private String EPSNG_VER;
	
	/**
	 * Optional user details. The class-level NON_NULL rule leaves this key out of serialized
	 * output when it is null.
	 */
	private CustomUserInfoOnpremDTO userInfo;
	
	public CustomUserInfoOnpremDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(CustomUserInfoOnpremDTO userInfo) {
		this.userInfo = userInfo;
	}
	
	public String getProductKey() {
		return productKey;
	}
	
	@JsonProperty("productKey")
	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
	
	public String getMACID1() {
		return MACID1;
	}
	
	/**
	 * Pins the JSON key to the client's exact upper-case name. Jackson's default bean naming would
	 * otherwise derive a lower-cased key such as "macid1" from this accessor. The same applies to
	 * the other upper-case setters below.
	 */
	@JsonProperty("MACID1")
	public void setMACID1(String mACID1) {
		MACID1 = mACID1;
	}
	
	public String getMACID2() {
		return MACID2;
	}
	
	@JsonProperty("MACID2")
	public void setMACID2(String mACID2) {
		MACID2 = mACID2;
	}
	
	public String getMACID3() {
		return MACID3;
	}
	
	@JsonProperty("MACID3")
	public void setMACID3(String mACID3) {
		MACID3 = mACID3;
	}
	
	public String getOS() {
		return OS;
	}
	
	@JsonProperty("OS")
	public void setOS(String oS) {
		OS = oS;
	}
	
	public String getOSSP() {
		return OSSP;
	}
	
	@JsonProperty("OSSP")
	public void setOSSP(String oSSP) {
		OSSP = oSSP;
	}
	
	public String getOSLANG() {
		return OSLANG;
	}
	
	@JsonProperty("OSLANG")
	public void setOSLANG(String oSLANG) {
		OSLANG = oSLANG;
	}
	
	public String getINOS() {
		return INOS;
	}
	
	@JsonProperty("INOS")
	public void setINOS(String iNOS) {
		INOS = iNOS;
	}
	
	public String getQLANG() {
		return QLANG;
	}
	
	@JsonProperty("QLANG")
	public void setQLANG(String qLANG) {
		QLANG = qLANG;
	}
	
	public String getEPSNG_VER() {
		return EPSNG_VER;
	}
	
	/**
	 * The key must stay "EPSNG_VER" with the underscore. Default naming would lower-case only the
	 * leading capitals and would not match it.
	 */
	@JsonProperty("EPSNG_VER")
	public void setEPSNG_VER(String ePSNG_VER) {
		EPSNG_VER = ePSNG_VER;
	}
}
