/*
 * Holds one on-demand scan settings record as a MongoDB document in the onDemandScanSettings
 * collection, built on the Settings base type and marked @TenantDb. Each setting is a byte. The
 * database stores it under its full field name, but JSON reads and writes it under a short key, so
 * the stored name and the wire name differ for every field. The DAO reads and saves whole
 * instances of this class.
 */
package com.bratavio.epscloud.scansettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.actioncommand.model.Settings;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "onDemandScanSettings")
@TenantDb
public class OnDemandScanSettingsDTO extends Settings {

	/**
	 * Fixes the Java serialization version. Changing it makes instances that were serialized
	 * earlier unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;
	@Field("scanType")
	@JsonProperty("stp")
	private byte scanType;
	/**
	 * The two annotations here are in the reverse order of the other fields, which has no effect
	 * on the mapping.
	 */
	@JsonProperty("scpr")
	@Field("scanPriority")
	private byte scanPriority;
	@Field("scanMode")
	@JsonProperty("scnm")
	private byte scanMode;
	@Field("scanFileType")
	@JsonProperty("sftp")
	private byte scanFileType;
	@Field("scanPackedFile")
	@JsonProperty("spf")
	private byte scanPackedFile;
	@Field("scanMailbox")
	@JsonProperty("smbx")
	private byte scanMailbox;
	@Field("scanArchiveFile")
	@JsonProperty("sacf")
	private byte scanArchiveFile;
	/**
	 * As a byte, this level can only hold -128 to 127, like every other setting here.
	 */
	@Field("scanArchiveLevel")
	@JsonProperty("sacl")
	private byte scanArchiveLevel;
	/**
	 * Sent in JSON as acatnvir and stored as archiveActionOnVirusFound.
	 */
	@Field("archiveActionOnVirusFound")
	@JsonProperty("acatnvir")
	private byte archiveActionOnVirusFound;
	/**
	 * Sent in JSON as atnvir and stored as virusFoundAction.
	 */
	@Field("virusFoundAction")
	@JsonProperty("atnvir")
	private byte virusFoundAction;
	@Field("scanAntiMalware")
	@JsonProperty("scam")
	private byte scanAntiMalware;
	/**
	 * Sent in JSON as amac and stored as antiMalwareAction.
	 */
	@Field("antiMalwareAction")
	@JsonProperty("amac")
	private byte antiMalwareAction;
	@Field("bootTimeScan")
	@JsonProperty("btsc")
	private byte bootTimeScan;
	/**
	 * Sent in JSON as btscm and stored as bootTimeScanMode.
	 */
	@Field("bootTimeScanMode")
	@JsonProperty("btscm")
	private byte bootTimeScanMode;

	/**
	 * @return the scanType
	 */
	public byte getScanType() {
		return scanType;
	}

	/**
	 * @param scanType
	 *            the scanType to set
	 */
	public void setScanType(byte scanType) {
		this.scanType = scanType;
	}

	/**
	 * @return the scanPriority
	 */
	public byte getScanPriority() {
		return scanPriority;
	}

	/**
	 * @param scanPriority
	 *            the scanPriority to set
	 */
	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}

	/**
	 * @return the scanMode
	 */
	public byte getScanMode() {
		return scanMode;
	}

	/**
	 * @param scanMode
	 *            the scanMode to set
	 */
	public void setScanMode(byte scanMode) {
		this.scanMode = scanMode;
	}

	/**
	 * @return the scanFileType
	 */
	public byte getScanFileType() {
		return scanFileType;
	}

	/**
	 * @param scanFileType
	 *            the scanFileType to set
	 */
	public void setScanFileType(byte scanFileType) {
		this.scanFileType = scanFileType;
	}

	/**
	 * @return the scanPackedFile
	 */
	public byte getScanPackedFile() {
		return scanPackedFile;
	}

	/**
	 * @param scanPackedFile
	 *            the scanPackedFile to set
	 */
	public void setScanPackedFile(byte scanPackedFile) {
		this.scanPackedFile = scanPackedFile;
	}

	/**
	 * @return the scanMailbox
	 */
	public byte getScanMailbox() {
		return scanMailbox;
	}

	/**
	 * @param scanMailbox
	 *            the scanMailbox to set
	 */
	public void setScanMailbox(byte scanMailbox) {
		this.scanMailbox = scanMailbox;
	}

	/**
	 * @return the scanArchiveFile
	 */
	public byte getScanArchiveFile() {
		return scanArchiveFile;
	}

	/**
	 * @param scanArchiveFile
	 *            the scanArchiveFile to set
	 */
	public void setScanArchiveFile(byte scanArchiveFile) {
		this.scanArchiveFile = scanArchiveFile;
	}

	/**
	 * @return the scanArchiveLevel
	 */
	public byte getScanArchiveLevel() {
		return scanArchiveLevel;
	}

	/**
	 * @param scanArchiveLevel
	 *            the scanArchiveLevel to set
	 */
	public void setScanArchiveLevel(byte scanArchiveLevel) {
		this.scanArchiveLevel = scanArchiveLevel;
	}

	/**
	 * @return the archiveActionOnVirusFound
	 */
	public byte getArchiveActionOnVirusFound() {
		return archiveActionOnVirusFound;
	}

	/**
	 * @param archiveActionOnVirusFound
	 *            the archiveActionOnVirusFound to set
	 */
	public void setArchiveActionOnVirusFound(byte archiveActionOnVirusFound) {
		this.archiveActionOnVirusFound = archiveActionOnVirusFound;
	}

	/**
	 * @return the virusFoundAction
	 */
	public byte getVirusFoundAction() {
		return virusFoundAction;
	}

	/**
	 * @param virusFoundAction
	 *            the virusFoundAction to set
	 */
	public void setVirusFoundAction(byte virusFoundAction) {
		this.virusFoundAction = virusFoundAction;
	}

	/**
	 * @return the scanAntiMalware
	 */
	public byte getScanAntiMalware() {
		return scanAntiMalware;
	}

	/**
	 * @param scanAntiMalware
	 *            the scanAntiMalware to set
	 */
	public void setScanAntiMalware(byte scanAntiMalware) {
		this.scanAntiMalware = scanAntiMalware;
	}

	/**
	 * @return the antiMalwareAction
	 */
	public byte getAntiMalwareAction() {
		return antiMalwareAction;
	}

	/**
	 * @param antiMalwareAction
	 *            the antiMalwareAction to set
	 */
	public void setAntiMalwareAction(byte antiMalwareAction) {
		this.antiMalwareAction = antiMalwareAction;
	}

	/**
	 * @return the bootTimeScan
	 */
	public byte getBootTimeScan() {
		return bootTimeScan;
	}

	/**
	 * @param bootTimeScan
	 *            the bootTimeScan to set
	 */
	public void setBootTimeScan(byte bootTimeScan) {
		this.bootTimeScan = bootTimeScan;
	}

	/**
	 * @return the bootTimeScanMode
	 */
	public byte getBootTimeScanMode() {
		return bootTimeScanMode;
	}

	/**
	 * @param bootTimeScanMode
	 *            the bootTimeScanMode to set
	 */
	public void setBootTimeScanMode(byte bootTimeScanMode) {
		this.bootTimeScanMode = bootTimeScanMode;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
