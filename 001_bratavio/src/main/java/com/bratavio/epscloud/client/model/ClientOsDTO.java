/*
 * Describes a client's operating system and default applications: platform and OS ids, version
 * strings, system date, locale and language codes, and the default mail client and browser.
 * Version details for the OS, the mail client and the browser all share the OsVersionInfo type.
 * The class holds state only, mapped to MongoDB by @Field and to short JSON keys by @JsonProperty.
 * Null strings and version objects are left out of the JSON, while the numeric fields always
 * appear.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ClientOsDTO {

	@Field("platformId")
	@JsonProperty("pid")
	private int platformId;

	@Field("osVersion")
	@JsonProperty("osv")
	private String osVersion;

	@Field("osVersionInfo")
	@JsonProperty("osvif")
	private OsVersionInfo osVersionInfo;

	/**
	 * Kept as a raw long number; no conversion to Date is done here.
	 */
	@Field("systemDate")
	@JsonProperty("sydt")
	private long systemDate;

	/**
	 * Locale and language are stored as numeric codes, not strings; the code does not interpret
	 * them.
	 */
	@Field("locale")
	@JsonProperty("lcl")
	private long locale;

	@Field("language")
	@JsonProperty("lng")
	private long language;

	@Field("defaultMailClient")
	@JsonProperty("dmcl")
	private String defaultMailClient;

	/**
	 * Reuses OsVersionInfo, so the mail client's version has the same shape as the OS version.
	 */
	@Field("defaultMailClientVersion")
	@JsonProperty("dmclv")
	private OsVersionInfo defaultMailClientVersion;

	@Field("defaultBrowser")
	@JsonProperty("dbr")
	private String defaultBrowser;

	/**
	 * Also an OsVersionInfo, alongside the browser name held in defaultBrowser.
	 */
	@Field("defaultBrowserVersion")
	@JsonProperty("dbrv")
	private OsVersionInfo defaultBrowserVersion;

	@Field("osId")
	@JsonProperty("osid")
	private int osId;

	@Field("osName")
	@JsonProperty("osnm")
	private String osName;

	/**
	 * The Mongo key "ostype" is all lowercase, unlike the Java field osType.
	 */
	@Field("ostype")
	@JsonProperty("ostp")
	private int osType;

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public OsVersionInfo getOsVersionInfo() {
		return osVersionInfo;
	}

	public void setOsVersionInfo(OsVersionInfo osVersionInfo) {
		this.osVersionInfo = osVersionInfo;
	}

	public long getSystemDate() {
		return systemDate;
	}

	public void setSystemDate(long systemDate) {
		this.systemDate = systemDate;
	}

	public long getLocale() {
		return locale;
	}

	public void setLocale(long locale) {
		this.locale = locale;
	}

	public long getLanguage() {
		return language;
	}

	public void setLanguage(long language) {
		this.language = language;
	}

	public String getDefaultMailClient() {
		return defaultMailClient;
	}

	public void setDefaultMailClient(String defaultMailClient) {
		this.defaultMailClient = defaultMailClient;
	}

	public OsVersionInfo getDefaultMailClientVersion() {
		return defaultMailClientVersion;
	}

	public void setDefaultMailClientVersion(OsVersionInfo defaultMailClientVersion) {
		this.defaultMailClientVersion = defaultMailClientVersion;
	}

	public String getDefaultBrowser() {
		return defaultBrowser;
	}

	public void setDefaultBrowser(String defaultBrowser) {
		this.defaultBrowser = defaultBrowser;
	}

	public OsVersionInfo getDefaultBrowserVersion() {
		return defaultBrowserVersion;
	}

	public void setDefaultBrowserVersion(OsVersionInfo defaultBrowserVersion) {
		this.defaultBrowserVersion = defaultBrowserVersion;
	}

	public int getOsId() {
		return osId;
	}

	public void setOsId(int osId) {
		this.osId = osId;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

}
