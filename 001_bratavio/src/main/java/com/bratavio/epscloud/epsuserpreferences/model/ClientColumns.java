/*
 * Holds one on/off flag for each column of the client list, kept as plain properties so the object
 * is stored as a nested document inside the preferences record and read from the request body.
 * Each flag has its own getter and setter.
 */
package com.bratavio.epscloud.epsuserpreferences.model;

public class ClientColumns {
	
	/**
	 * A new instance shows every column except the operating system. The property name ipAddres
	 * follows from the getter and setter names, so stored and JSON keys use that spelling.
	 */
	private boolean ipAddres = true;
	private boolean domain = true;
	private boolean policy = true;
	private boolean virusDbDate = true;
	private boolean lastScanDate = true;
	private boolean macAddress = true;
	private boolean clientVersion = true;
	/**
	 * The only column hidden by default.
	 */
	private boolean operatingSystem = false;
	
	
	public boolean isIpAddres() {
		return ipAddres;
	}
	public void setIpAddres(boolean ipAddres) {
		this.ipAddres = ipAddres;
	}
	
	public boolean isDomain() {
		return domain;
	}
	public void setDomain(boolean domain) {
		this.domain = domain;
	}
	public boolean isPolicy() {
		return policy;
	}
	public void setPolicy(boolean policy) {
		this.policy = policy;
	}
	public boolean isVirusDbDate() {
		return virusDbDate;
	}
	public void setVirusDbDate(boolean virusDbDate) {
		this.virusDbDate = virusDbDate;
	}
	public boolean isMacAddress() {
		return macAddress;
	}
	public void setMacAddress(boolean macAddress) {
		this.macAddress = macAddress;
	}
	public boolean isClientVersion() {
		return clientVersion;
	}
	public void setClientVersion(boolean clientVersion) {
		this.clientVersion = clientVersion;
	}
	public boolean isLastScanDate() {
		return lastScanDate;
	}
	public void setLastScanDate(boolean lastScanDate) {
		this.lastScanDate = lastScanDate;
	}
	public boolean isOperatingSystem() {
		return operatingSystem;
	}
	public void setOperatingSystem(boolean operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
	
	
}
