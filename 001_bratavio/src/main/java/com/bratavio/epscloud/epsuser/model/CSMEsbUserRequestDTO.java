/*
 * A plain mutable bean that holds eight String fields describing one user request, each read and
 * written only through its own getter and setter with no checks or conversion. Every value,
 * including sessionTimeOut, stays a String exactly as set, so any parsing into numbers, locales or
 * lists falls to whatever code reads it.
 */
package com.bratavio.epscloud.epsuser.model;

public class CSMEsbUserRequestDTO {
	
	private String  tenantID;
	
	private String userLocale;
	
	
	private String  timezoneID;
	
	/**
	 * Held as text rather than a number, so it is never checked as numeric here and may be null or
	 * any string.
	 */
	private String sessionTimeOut;
	
	private String userRoleName;
	
	/**
	 * One String field, not a collection; if it carries several entries, how they are separated is
	 * left to the code that fills and reads it.
	 */
	private String emaiIdlist;
	
	private String csmuser;
	
	private String pointProduct;
	
	
	
	
	
	

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getUserLocale() {
		return userLocale;
	}

	public void setUserLocale(String userLocale) {
		this.userLocale = userLocale;
	}

	public String getTimezoneID() {
		return timezoneID;
	}

	public void setTimezoneID(String timezoneID) {
		this.timezoneID = timezoneID;
	}

	public String getSessionTimeOut() {
		return sessionTimeOut;
	}

	public void setSessionTimeOut(String sessionTimeOut) {
		this.sessionTimeOut = sessionTimeOut;
	}

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public String getEmaiIdlist() {
		return emaiIdlist;
	}

	public void setEmaiIdlist(String emaiIdlist) {
		this.emaiIdlist = emaiIdlist;
	}

	public String getCsmuser() {
		return csmuser;
	}

	public void setCsmuser(String csmuser) {
		this.csmuser = csmuser;
	}

	public String getPointProduct() {
		return pointProduct;
	}

	public void setPointProduct(String pointProduct) {
		this.pointProduct = pointProduct;
	}
	
	
	
	
	
	

}
