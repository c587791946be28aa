/*
 * Holds the master switches of a data loss prevention policy as one flat record of byte values.
 * Each value is mapped twice: to a short JSON key through Jackson, and to a longer field name in
 * the MongoDB document through Spring Data. Every field is a primitive byte, so an object built
 * without a value for a key holds 0, and the class puts no range or meaning on any value. Getters
 * and setters only read and write their own field, with no shared state and no required call
 * order.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Because every field here is a primitive byte and none can be null, this NON_NULL rule never
 * drops a key: all twenty keys are always written, with 0 for any flag never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpMasterSettings {

	/**
	 * The JSON key and the stored name are set separately, so a request body {"dlp":1} sets this
	 * field to 1 and the document saves it as enableDLP: 1. Renaming either annotation changes
	 * only one of the two formats.
	 */
	@JsonProperty(value="dlp")
	@Field("enableDLP")
	private byte enableDLP;
	
	/**
	 * The value is stored exactly as received; this class neither inverts the flag nor relates it
	 * to enableDLP, so any link between the master switch and the individual monitors lives
	 * outside it.
	 */
	@JsonProperty(value="dprtsc")
	@Field("disablePrintScreen")
	private byte disablePrintScreen;

	@JsonProperty(value="mrmdrv")
	@Field("monitorRemDrives")
	private byte monitorRemDrives;

	@JsonProperty(value="mntwsr")
	@Field("monitorNetworkShare")
	private byte monitorNetworkShare;

	@JsonProperty(value="mcpbd")
	@Field("monitorClipboard")
	private byte monitorClipboard;

	@JsonProperty(value="mapp")
	@Field("monitorApplications")
	private byte monitorApplications;

	@JsonProperty(value="mftp")
	@Field("monitorFileTypes")
	private byte monitorFileTypes;

	@JsonProperty(value="mcfd")
	@Field("monitorConfidentialData")
	private byte monitorConfidentialData;

	@JsonProperty(value="mdict")
	@Field("monitorDictionary")
	private byte monitorDictionary;

	/**
	 * The two dictionary matching options are kept apart from monitorDictionary, and nothing here
	 * clears them when that flag is 0, so they keep their last values.
	 */
	@JsonProperty(value="dmww")
	@Field("dictionaryMatchWholeWord")
	private byte dictionaryMatchWholeWord;

	@JsonProperty(value="dmc")
	@Field("dictionaryMatchCase")
	private byte dictionaryMatchCase;

	@JsonProperty(value="prmt")
	@Field("enablePrompt")
	private byte enablePrompt;

	@JsonProperty(value="edmn")
	@Field("enableDomainWhiteList")
	private byte enableDomainWhiteList;

	@JsonProperty(value="eappw")
	@Field("enableAppWhiteList")
	private byte enableAppWhiteList;

	@JsonProperty(value="mpact")
	@Field("monitorPrinterActivity")
	private byte monitorPrinterActivity;

	@JsonProperty(value="entwsr")
	@Field("enableNetworkShareWhiteList")
	private byte enableNetworkShareWhiteList;
	
	@JsonProperty(value="esos")
	@Field("enableEmailScanOverSSL")
	private byte enableEmailScanOverSSL;
	
	/**
	 * Accepts any byte from -128 to 127 with no check, and holds 0 when never set.
	 */
	@JsonProperty(value="act")
	@Field("action")
	private byte action;
	
	/**
	 * Three names differ here: the Java field and its accessors use fileClassification, the
	 * document stores fileClassificationPrompt, and JSON uses fclsprmt. Jackson ties the
	 * getFileClassification and setFileClassification pair to this field through the shared
	 * property name, so all three reach the same value.
	 */
	@JsonProperty(value="fclsprmt")
	@Field("fileClassificationPrompt")
	private byte fileClassification;
	
	@JsonProperty(value="ocr")
	@Field("opticalCharacterRecognition")
	private byte opticalCharacterRecognition;
	
	public byte getEnableDLP() {
		return enableDLP;
	}

	public void setEnableDLP(byte enableDLP) {
		this.enableDLP = enableDLP;
	}

	public byte getDisablePrintScreen() {
		return disablePrintScreen;
	}

	public void setDisablePrintScreen(byte disablePrintScreen) {
		this.disablePrintScreen = disablePrintScreen;
	}

	public byte getMonitorRemDrives() {
		return monitorRemDrives;
	}

	public void setMonitorRemDrives(byte monitorRemDrives) {
		this.monitorRemDrives = monitorRemDrives;
	}

	public byte getMonitorNetworkShare() {
		return monitorNetworkShare;
	}

	public void setMonitorNetworkShare(byte monitorNetworkShare) {
		this.monitorNetworkShare = monitorNetworkShare;
	}

	public byte getMonitorClipboard() {
		return monitorClipboard;
	}

	public void setMonitorClipboard(byte monitorClipboard) {
		this.monitorClipboard = monitorClipboard;
	}

	public byte getMonitorApplications() {
		return monitorApplications;
	}

	public void setMonitorApplications(byte monitorApplications) {
		this.monitorApplications = monitorApplications;
	}

	public byte getMonitorFileTypes()
	{
		return monitorFileTypes;
	}

	public void setMonitorFileTypes(byte monitorFileTypes) {
		this.monitorFileTypes = monitorFileTypes;
	}

	public byte getMonitorConfidentialData() {
		return monitorConfidentialData;
	}

	public void setMonitorConfidentialData(byte monitorConfidentialData) {
		this.monitorConfidentialData = monitorConfidentialData;
	}

	public byte getMonitorDictionary() {
		return monitorDictionary;
	}

	public void setMonitorDictionary(byte monitorDictionary) {
		this.monitorDictionary = monitorDictionary;
	}

	public byte getEnablePrompt() {
		return enablePrompt;
	}

	public void setEnablePrompt(byte enablePrompt) {
		this.enablePrompt = enablePrompt;
	}

	public byte getEnableDomainWhiteList() {
		return enableDomainWhiteList;
	}

	public void setEnableDomainWhiteList(byte enableDomainWhiteList) {
		this.enableDomainWhiteList = enableDomainWhiteList;
	}

	public byte getEnableAppWhiteList()
	{
		return enableAppWhiteList;
	}

	public void setEnableAppWhiteList(byte enableAppWhiteList) {
		this.enableAppWhiteList = enableAppWhiteList;
	}

	public byte getMonitorPrinterActivity() {
		return monitorPrinterActivity;
	}

	public void setMonitorPrinterActivity(byte monitorPrinterActivity) {
		this.monitorPrinterActivity = monitorPrinterActivity;
	}

	public byte getEnableNetworkShareWhiteList() {
		return enableNetworkShareWhiteList;
	}

	public void setEnableNetworkShareWhiteList(byte enableNetworkShareWhiteList) {
		this.enableNetworkShareWhiteList = enableNetworkShareWhiteList;
	}

	public byte getAction() {
		return action;
	}

	public void setAction(byte action) {
		this.action = action;
	}

	public byte getDictionaryMatchWholeWord() {
		return dictionaryMatchWholeWord;
	}

	public void setDictionaryMatchWholeWord(byte dictionaryMatchWholeWord) {
		this.dictionaryMatchWholeWord = dictionaryMatchWholeWord;
	}

	public byte getDictionaryMatchCase() {
		return dictionaryMatchCase;
	}

	public void setDictionaryMatchCase(byte dictionaryMatchCase) {
		this.dictionaryMatchCase = dictionaryMatchCase;
	}

	public byte getEnableEmailScanOverSSL() {
		return enableEmailScanOverSSL;
	}

	public void setEnableEmailScanOverSSL(byte enableEmailScanOverSSL) {
		this.enableEmailScanOverSSL = enableEmailScanOverSSL;
	}

	public byte getFileClassification() {
		return fileClassification;
	}

	public void setFileClassification(byte fileClassification) {
		this.fileClassification = fileClassification;
	}

	public byte getOpticalCharacterRecognition() {
		return opticalCharacterRecognition;
	}

	public void setOpticalCharacterRecognition(byte opticalCharacterRecognition) {
		this.opticalCharacterRecognition = opticalCharacterRecognition;
	}
}
