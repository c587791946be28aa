/*
 * Carries the general client options of a policy: password protection and its password, several
 * byte flags, nested SNMP and backup configuration, two shortcut flags declared as 0 or 1, and a
 * validity value in days. Most values pass through plain getters and setters. The password is the
 * exception: the setter sends it through CommonUtils.trimString on the way in, and toString masks
 * it.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.validator.annotation.QHMax;
import com.bratavio.platform.validator.annotation.QHMin;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Only password, snmpConfiguration and ransomeWareBackupDTO can be null and left out of the JSON.
 * Every byte field is always written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MiscellaneousSettings {
	@JsonProperty(value = "pwdprt")
	@Field(value = "passwordProtForClient")
	private byte passwordProtForClient;

	/**
	 * The password travels under pwd in JSON and is stored under password in MongoDB.
	 */
	@JsonProperty(value = "pwd")
	@Field(value = "password")
	private String password;

	@JsonProperty(value = "slfprt")
	@Field(value = "selfProtection")
	private byte selfProtection;

	@JsonProperty(value = "nwsalt")
	@Field(value = "newsAlert")
	private byte newsAlert;

	@JsonProperty(value = "sfmd")
	@Field(value = "enableSafeModeProtection")
	private byte enableSafeModeProtection;

	@JsonProperty(value = "bkp")
	@Field(value = "backupData")
	private byte backupData;

	@JsonProperty(value = "snmp")
	@Field(value = "snmpConfiguration")
	private SNMPConfigurationDTO snmpConfiguration;

	@JsonProperty(value = "bkupsett")
	@Field(value = "ransomeWareBackupDTO")
	private RansomeWareBackupDTO ransomeWareBackupDTO;

	/**
	 * QHMin 0 and QHMax 1 declare 0 and 1 as the allowed values. The setter does not enforce them,
	 * so an out-of-range byte is held until something applies those constraints.
	 */
	@JsonProperty(value = "safebnk")
	@Field("safeBankingShortcut")
	@QHMax(value = 1)
	@QHMin(value = 0)
	private byte safeBankingShortcut;

	@JsonProperty(value = "secbrws")
	@Field("secureBrowserShortcut")
	@QHMax(value = 1)
	@QHMin(value = 0)
	private byte secureBrowserShortcut;

	/**
	 * Held as a byte, so the day count can be at most 127.
	 */
	@JsonProperty(value = "vdbval")
	@Field(value = "vdbValidityInDays")
	private byte vdbValidityInDays;

	public byte getPasswordProtForClient() {
		return passwordProtForClient;
	}

	public void setPasswordProtForClient(byte passwordProtForClient) {
		this.passwordProtForClient = passwordProtForClient;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the result of CommonUtils.trimString rather than the argument itself, so getPassword
	 * may return a different string from the one passed in.
	 */
	public void setPassword(String password) {
		this.password = CommonUtils.trimString(password);
	}

	public byte getSelfProtection() {
		return selfProtection;
	}

	public void setSelfProtection(byte selfProtection) {
		this.selfProtection = selfProtection;
	}

	public byte getNewsAlert() {
		return newsAlert;
	}

	public void setNewsAlert(byte newsAlert) {
		this.newsAlert = newsAlert;
	}

	public byte getEnableSafeModeProtection() {
		return enableSafeModeProtection;
	}

	public void setEnableSafeModeProtection(byte enableSafeModeProtection) {
		this.enableSafeModeProtection = enableSafeModeProtection;
	}

	public byte getBackupData() {
		return backupData;
	}

	public void setBackupData(byte backupData) {
		this.backupData = backupData;
	}

	public SNMPConfigurationDTO getSnmpConfiguration() {
		return snmpConfiguration;
	}

	public void setSnmpConfiguration(SNMPConfigurationDTO snmpConfiguration) {
		this.snmpConfiguration = snmpConfiguration;
	}

	public RansomeWareBackupDTO getRansomeWareBackupDTO() {
		return ransomeWareBackupDTO;
	}

	public void setRansomeWareBackupDTO(RansomeWareBackupDTO ransomeWareBackupDTO) {
		this.ransomeWareBackupDTO = ransomeWareBackupDTO;
	}

	public byte getSafeBankingShortcut() {
		return safeBankingShortcut;
	}

	public void setSafeBankingShortcut(byte safeBankingShortcut) {
		this.safeBankingShortcut = safeBankingShortcut;
	}

	public byte getSecureBrowserShortcut() {
		return secureBrowserShortcut;
	}

	public void setSecureBrowserShortcut(byte secureBrowserShortcut) {
		this.secureBrowserShortcut = secureBrowserShortcut;
	}
	
	public byte getVdbValidityInDays() {
		return vdbValidityInDays;
	}
	
	public void setVdbValidityInDays(byte vdbValidityInDays) {
		this.vdbValidityInDays = vdbValidityInDays;
	}

	@Override
	public String toString() {
		// Prints **** in place of a non-null password and null otherwise, so neither the
		// password's content nor its length appears in this output. The nested SNMP and backup
		// objects print through their own toString.
		return "MiscellaneousSettings [passwordProtForClient=" + passwordProtForClient + ", password=" + (password == null ? null : "****")
				+ ", selfProtection=" + selfProtection + ", newsAlert=" + newsAlert + ", enableSafeModeProtection="
				+ enableSafeModeProtection + ", backupData=" + backupData + ", snmpConfiguration=" + snmpConfiguration
				+ ", ransomeWareBackupDTO=" + ransomeWareBackupDTO + ", safeBankingShortcut=" + safeBankingShortcut
				+ ", secureBrowserShortcut=" + secureBrowserShortcut + ", vdbValidityInDays=" + vdbValidityInDays + "]";
	}
	
}
