/*
 * Holds the EDR settings stored in the edrSettings collection of the tenant database. Each field
 * maps to a full name in MongoDB and to a short key in JSON. Nulls are dropped from JSON output,
 * but the primitive byte fields cannot be null, so they are always written, as 0 when unset.
 */
package com.bratavio.epscloud.onprem.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The class EDRSettingsDTO is use for getting EDR settings
 *
 */
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "edrSettings")
public class EDRSettingsDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * A byte accepts any value from -128 to 127. Nothing in this class limits it to 0 or 1.
	 */
	@Field("enableOsQuerySettings")
	@JsonProperty("enblosset")
	private byte enableOsQuerySettings;

	@Field("osServerIpHostname")
	@JsonProperty("ossiphn")
	private String osServerIpHostname;

	/**
	 * The port is kept as a String, so nothing here checks that it is numeric or within a port
	 * range.
	 */
	@Field("osServerPort")
	@JsonProperty("osport")
	private String osServerPort;

	@Field("enableETFSettings")
	@JsonProperty("enbletfset")
	private byte enableETFSettings;

	@Field("etfServerIpHostname")
	@JsonProperty("etfsiphn")
	private String etfServerIpHostname;

	@Field("etfServerPort")
	@JsonProperty("etfport")
	private String etfServerPort;

	/**
	 * Written to JSON under etfauthkey whenever it is non-null, the same as the other string
	 * fields.
	 */
	@Field("etfServerAuthKey")
	@JsonProperty("etfauthkey")
	private String etfServerAuthKey;

	@Field("frequency")
	@JsonProperty("freq")
	private byte frequency;

	@Field("weekday")
	@JsonProperty("wkdy")
	private byte weekday;

	/**
	 * The start hour and minute are plain bytes with no range check in this class, so values such
	 * as 25 or -1 are stored as given.
	 */
	@Field("startHrs")
	@JsonProperty("shr")
	private byte startHrs;

	@Field("startMin")
	@JsonProperty("smin")
	private byte startMin;

	/**
	 * A null list is left out of JSON. The setter and the constructor keep the caller's list
	 * reference, so later changes to that list show up here.
	 */
	@Field("hashType")
	@JsonProperty("hshTyp")
	private List<Integer> hashType;

	@Field("threatLevel")
	@JsonProperty("thrLvl")
	private byte threatLevel;

	@Field("actionType")
	@JsonProperty("act")
	private byte actionType;

	public byte getEnableOsQuerySettings() {
		return enableOsQuerySettings;
	}

	public String getOsServerIpHostname() {
		return osServerIpHostname;
	}

	public String getOsServerPort() {
		return osServerPort;
	}

	public byte getEnableETFSettings() {
		return enableETFSettings;
	}

	public String getEtfServerIpHostname() {
		return etfServerIpHostname;
	}

	public String getEtfServerPort() {
		return etfServerPort;
	}

	public String getEtfServerAuthKey() {
		return etfServerAuthKey;
	}

	public byte getFrequency() {
		return frequency;
	}

	public byte getWeekday() {
		return weekday;
	}

	public byte getStartHrs() {
		return startHrs;
	}

	public byte getStartMin() {
		return startMin;
	}

	public List<Integer> getHashType() {
		return hashType;
	}

	public byte getThreatLevel() {
		return threatLevel;
	}

	public byte getActionType() {
		return actionType;
	}

	public void setEnableOsQuerySettings(byte enableOsQuerySettings) {
		this.enableOsQuerySettings = enableOsQuerySettings;
	}

	public void setOsServerIpHostname(String osServerIpHostname) {
		this.osServerIpHostname = osServerIpHostname;
	}

	public void setOsServerPort(String osServerPort) {
		this.osServerPort = osServerPort;
	}

	public void setEnableETFSettings(byte enableETFSettings) {
		this.enableETFSettings = enableETFSettings;
	}

	public void setEtfServerIpHostname(String etfServerIpHostname) {
		this.etfServerIpHostname = etfServerIpHostname;
	}

	public void setEtfServerPort(String etfServerPort) {
		this.etfServerPort = etfServerPort;
	}

	public void setEtfServerAuthKey(String etfServerAuthKey) {
		this.etfServerAuthKey = etfServerAuthKey;
	}

	public void setFrequency(byte frequency) {
		this.frequency = frequency;
	}

	public void setWeekday(byte weekday) {
		this.weekday = weekday;
	}

	public void setStartHrs(byte startHrs) {
		this.startHrs = startHrs;
	}

	public void setStartMin(byte startMin) {
		this.startMin = startMin;
	}

	public void setHashType(List<Integer> hashType) {
		this.hashType = hashType;
	}

	public void setThreatLevel(byte threatLevel) {
		this.threatLevel = threatLevel;
	}

	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}

	/**
	 * This no-argument constructor lets Jackson and the MongoDB mapper create empty instances
	 * before they fill the fields.
	 */
	public EDRSettingsDTO() {
		super();
	}

	/**
	 * 
	 * @param osServerPort
	 * @param etfServerPort
	 * @param frequency
	 * @param weekday
	 * @param hashType
	 * @param threatLevel
	 * @param actionType
	 */
	public EDRSettingsDTO(String osServerPort, String etfServerPort, byte frequency, byte weekday,
			List<Integer> hashType, byte threatLevel, byte actionType) {
		// Only the two ports, the schedule frequency and weekday, the hash types, the threat level
		// and the action are set. The enable flags, hostnames, auth key, start hour and start
		// minute keep their defaults: 0 for bytes and null for strings.
		super();
		this.osServerPort = osServerPort;
		this.etfServerPort = etfServerPort;
		this.frequency = frequency;
		this.weekday = weekday;
		this.hashType = hashType;
		this.threatLevel = threatLevel;
		this.actionType = actionType;
	}

}
