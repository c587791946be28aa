/*
 * Holds a product key, three MAC ids, a version string and an install number. The upper-case
 * fields carry their JSON names through annotations on their setters, while productKey is
 * unannotated and binds under its camel-case accessor name.
 */
package com.bratavio.epscloud.onprem.validation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Validation {
	
	private String productKey;
	private String MACID1;
	private String MACID2;
	private String MACID3;
	private String EPSNG_VER;
	private String INSTNO;
	
	public String getINSTNO() {
		return INSTNO;
	}
	
	  /**
	   * Without this annotation Jackson would derive a lower-cased name from the accessor, such as
	   * instno. The annotation makes the key exactly INSTNO, and the unannotated getter shares the
	   * setter's derived name, so it uses the same key.
	   */
	  @JsonProperty("INSTNO")
	public void setINSTNO(String iNSTNO) {
		INSTNO = iNSTNO;
	}
	public String getMACID1() {
		return MACID1;
	}
	public String getEPSNG_VER() {
		return EPSNG_VER;
	}
	
	@JsonProperty("EPSNG_VER")
	public void setEPSNG_VER(String ePSNG_VER) {
		EPSNG_VER = ePSNG_VER;
	}
	  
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
	public String getProductKey() {
		return productKey;
	}
	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
}
