/*
 * Holds a policy's email protection settings. These are byte switches for protection, trusted
 * clients, spam filtering, allow and block lists, attachment rules and SSL scanning, three string
 * lists for addresses and extensions, and a nested EmailPortConfigurationsSettings object for port
 * numbers. Jackson maps each field to a short JSON key, and Spring Data maps it to a longer
 * document field name. EmailSettingsDTO embeds one instance as its settings, and toString renders
 * every mapped field.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmailSettings {

	/**
	 * Being static, this field takes no part in the JSON or the stored document;
	 * getSerialversionuid returns it unchanged.
	 */
	private static final long serialVersionUID = 6432664506746949621L;

	// Email Protection
	@JsonProperty(value = "eprt")
	@Field("emailProtection")
	private byte emailProtection;

	// Trusted Email Clients
	@JsonProperty(value = "trecli")
	@Field("trustedEmailClients")
	private byte trustedEmailClients;

	// Spam Protection
	@JsonProperty(value = "sprot")
	@Field("spamProtection")
	private byte spamProtection;

	// Spam Protection Level
	@JsonProperty(value = "sprotl")
	@Field("spamProtectionLevel")
	private byte spamProtectionLevel;

	// Enable WhiteList
	@JsonProperty(value = "enwhl")
	@Field("enableWhiteList")
	private byte enableWhiteList;

	// Email WhiteList
	@JsonProperty(value = "emwhl")
	@Field("emailWhiteList")
	private List<String> emailWhiteList;

	// Enable BlackList
	@JsonProperty(value = "enbkl")
	@Field("enableBlackList")
	private byte enableBlackList;

	// Email BlackList
	@JsonProperty(value = "embkl")
	@Field("emailBlackList")
	private List<String> emailBlackList;

	// Attachment Control
	@JsonProperty(value = "atctrl")
	@Field("attachmentControl")
	private byte attachmentControl;

	// Block Attachment with Multiple Extensions
	@JsonProperty(value = "batmext")
	@Field("blockAttachmentWithMultipleExt")
	private byte blockAttachmentWithMultipleExt;

	// Block Vulnerable Emails
	@JsonProperty(value = "bvulem")
	@Field("blockVulnerableEmails")
	private byte blockVulnerableEmails;

	// Block Attachment type
	@JsonProperty(value = "batty")
	@Field("blockAttachmentType")
	private byte blockAttachmentType;

	// User Specified extension
	@JsonProperty(value = "urspext")
	@Field("userSpecifiedExtensions")
	private List<String> userSpecifiedExtensions;
	
	//Email Scanning over SSL
	@JsonProperty(value = "scnssl")
	@Field("emailScanningOverSSL")
	private byte emailScanningOverSSL;
	

	//Configure Port Email Scan
	@JsonProperty(value = "portcnf")
	@Field("configurePortEmailScan")
	private EmailPortConfigurationsSettings configurePortEmailScan ;
	
	
	public byte getEmailProtection() {
		return emailProtection;
	}

	public void setEmailProtection(byte emailProtection) {
		this.emailProtection = emailProtection;
	}

	public byte getTrustedEmailClients() {
		return trustedEmailClients;
	}

	public void setTrustedEmailClients(byte trustedEmailClients) {
		this.trustedEmailClients = trustedEmailClients;
	}

	public byte getSpamProtection() {
		return spamProtection;
	}

	public void setSpamProtection(byte spamProtection) {
		this.spamProtection = spamProtection;
	}

	/**
	 * The level is a byte separate from the spamProtection switch. The class does not check it
	 * against the switch or any range, and it reads 0 when never set.
	 */
	public byte getSpamProtectionLevel() {
		return spamProtectionLevel;
	}

	public void setSpamProtectionLevel(byte spamProtectionLevel) {
		this.spamProtectionLevel = spamProtectionLevel;
	}

	/**
	 * The enableWhiteList byte and the emailWhiteList list are independent: turning the flag off
	 * leaves the list untouched. A null list is dropped from the JSON, while an empty one is
	 * written as [].
	 */
	public byte getEnableWhiteList() {
		return enableWhiteList;
	}

	public void setEnableWhiteList(byte enableWhiteList) {
		this.enableWhiteList = enableWhiteList;
	}

	/**
	 * Returns the held list itself rather than a copy, so changes the caller makes show up in this
	 * object and in toString.
	 */
	public List<String> getEmailWhiteList() {
		return emailWhiteList;
	}

	public void setEmailWhiteList(List<String> emailWhiteList) {
		this.emailWhiteList = emailWhiteList;
	}

	public byte getEnableBlackList() {
		return enableBlackList;
	}

	public void setEnableBlackList(byte enableBlackList) {
		this.enableBlackList = enableBlackList;
	}

	public List<String> getEmailBlackList() {
		return emailBlackList;
	}

	public void setEmailBlackList(List<String> emailBlackList) {
		this.emailBlackList = emailBlackList;
	}

	public byte getAttachmentControl() {
		return attachmentControl;
	}

	public void setAttachmentControl(byte attachmentControl) {
		this.attachmentControl = attachmentControl;
	}

	public byte getBlockAttachmentWithMultipleExt() {
		return blockAttachmentWithMultipleExt;
	}

	public void setBlockAttachmentWithMultipleExt(
			byte blockAttachmentWithMultipleExt) {
		this.blockAttachmentWithMultipleExt = blockAttachmentWithMultipleExt;
	}

	public byte getBlockVulnerableEmails() {
		return blockVulnerableEmails;
	}

	public void setBlockVulnerableEmails(byte blockVulnerableEmails) {
		this.blockVulnerableEmails = blockVulnerableEmails;
	}

	public byte getBlockAttachmentType() {
		return blockAttachmentType;
	}

	public void setBlockAttachmentType(byte blockAttachmentType) {
		this.blockAttachmentType = blockAttachmentType;
	}

	/**
	 * The extension list is stored as given; no case or leading-dot normalization happens here.
	 */
	public List<String> getUserSpecifiedExtensions() {
		return userSpecifiedExtensions;
	}

	public void setUserSpecifiedExtensions(List<String> userSpecifiedExtensions) {
		this.userSpecifiedExtensions = userSpecifiedExtensions;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	public byte getEmailScanningOverSSL() {
		return emailScanningOverSSL;
	}

	public void setEmailScanningOverSSL(byte emailScanningOverSSL) {
		this.emailScanningOverSSL = emailScanningOverSSL;
	}

	/**
	 * The nested port object is null until set, and while null NON_NULL drops the portcnf key from
	 * the JSON. Once set, it is saved as an embedded subdocument under configurePortEmailScan.
	 */
	public EmailPortConfigurationsSettings getConfigurePortEmailScan() {
		return configurePortEmailScan;
	}

	public void setConfigurePortEmailScan(
			EmailPortConfigurationsSettings configurePortEmailScan) {
		this.configurePortEmailScan = configurePortEmailScan;
	}

	/**
	 * Joins every mapped field in declaration order, and null lists or a null port object print as
	 * null. A set port object prints as its class name and hash code, because
	 * EmailPortConfigurationsSettings does not override toString. A fresh instance shows
	 * emailProtection=0 for each byte and emailWhiteList=null.
	 */
	@Override
	public String toString() {
		return "EmailSettings [emailProtection=" + emailProtection
				+ ", trustedEmailClients=" + trustedEmailClients
				+ ", spamProtection=" + spamProtection
				+ ", spamProtectionLevel=" + spamProtectionLevel
				+ ", enableWhiteList=" + enableWhiteList + ", emailWhiteList="
				+ emailWhiteList + ", enableBlackList=" + enableBlackList
				+ ", emailBlackList=" + emailBlackList + ", attachmentControl="
				+ attachmentControl + ", blockAttachmentWithMultipleExt="
				+ blockAttachmentWithMultipleExt + ", blockVulnerableEmails="
				+ blockVulnerableEmails + ", blockAttachmentType="
				+ blockAttachmentType + ", userSpecifiedExtensions="
				+ userSpecifiedExtensions + ", emailScanningOverSSL="
				+ emailScanningOverSSL + ", configurePortEmailScan="
				+ configurePortEmailScan + "]";
	}

}
