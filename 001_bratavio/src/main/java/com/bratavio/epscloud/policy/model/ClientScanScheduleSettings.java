/*
 * Holds the full option set for a scheduled client scan: the schedule switch and its
 * ScheduleConfiguration, scan type, priority, mode, file-type, packed-file, mailbox and archive
 * options, the action codes for virus and malware hits, and boot-time scanning. Every option
 * except the configuration is a byte code, and the class checks no ranges. Each field pairs a
 * short JSON key with a longer MongoDB key, and toString renders a bracketed name=value line for
 * logs.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL can drop only scheduleConfiguration. The byte fields are primitives and always
 * serialize, as 0 when never set.
 */
@JsonInclude(Include.NON_NULL)
public class ClientScanScheduleSettings {

	@Field("scheduleScan")
	@JsonProperty("shscn")
	private byte scheduleScan;
	@Field("scheduleConfiguration")
	@JsonProperty("shcfg")
	private ScheduleConfiguration scheduleConfiguration;
	
	@Field("scanType")
	@JsonProperty("stp")
	private byte scanType;
	
	/**
	 * Uses the same "scpr" and "scanPriority" keys as DataAtRestScanSettings.
	 */
	@JsonProperty("scpr")
	@Field("scanPriority")
	private byte scanPriority;
	
	/**
	 * The JSON key is "scnm", while DataAtRestScanSettings puts its scan mode under "smd". Both
	 * store "scanMode" in MongoDB, so JSON bodies for the two classes are not interchangeable.
	 */
	@Field("scanMode")
	@JsonProperty("scnm")
	private byte scanMode;
	
	@Field("scanFileType")
	@JsonProperty("sftp")
	private byte scanFileType;
	
	/**
	 * The MongoDB key is plural ("scanPackedFiles") while the Java field is singular. Queries and
	 * updates on stored documents must use the annotated name.
	 */
	@Field("scanPackedFiles")
	@JsonProperty("spf")
	private byte scanPackedFile;
	
	/**
	 * Same singular/plural split as scanPackedFile; this field is stored as "scanMailboxes".
	 */
	@Field("scanMailboxes")
	@JsonProperty("smbx")
	private byte scanMailbox;
	
	/**
	 * Stored as "scanArchiveFiles". scanArchiveLevel below is a separate byte, and nothing in this
	 * class ties the two together.
	 */
	@Field("scanArchiveFiles")
	@JsonProperty("sacf")
	private byte scanArchiveFile;
	@Field("scanArchiveLevel")
	@JsonProperty("sacl")
	private byte scanArchiveLevel;
	@Field("actionOnVirusFound")
	@JsonProperty("atnvir")
	private byte actionOnVirusFound;
	/**
	 * Kept apart from actionOnVirusFound, so the two action codes are stored and set
	 * independently.
	 */
	@Field("archiveActionOnVirusFound")
	@JsonProperty("acatnvir")
	private byte archiveActionOnVirusFound;
	
	@Field("scanAntiMalware")
	@JsonProperty("scam")
	private byte scanAntiMalware;
	
	@Field("antiMalwareAction")
	@JsonProperty("amac")
	private byte antiMalwareAction;
	@Field("bootTimeScan")
	@JsonProperty("btsn")
	private byte bootTimeScan;
	@Field("bootTimeScanMode")
	@JsonProperty("btsnm")
	private byte bootTimeScanMode;
	public byte getScheduleScan() {
		return scheduleScan;
	}
	public void setScheduleScan(byte scheduleScan) {
		this.scheduleScan = scheduleScan;
	}
	public ScheduleConfiguration getScheduleConfiguration() {
		return scheduleConfiguration;
	}
	public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration) {
		this.scheduleConfiguration = scheduleConfiguration;
	}
	public byte getScanType() {
		return scanType;
	}
	public void setScanType(byte scanType) {
		this.scanType = scanType;
	}
	public byte getScanPriority() {
		return scanPriority;
	}
	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}
	public byte getScanMode() {
		return scanMode;
	}
	public void setScanMode(byte scanMode) {
		this.scanMode = scanMode;
	}
	public byte getScanFileType() {
		return scanFileType;
	}
	public void setScanFileType(byte scanFileType) {
		this.scanFileType = scanFileType;
	}
	public byte getScanPackedFile() {
		return scanPackedFile;
	}
	public void setScanPackedFile(byte scanPackedFile) {
		this.scanPackedFile = scanPackedFile;
	}
	public byte getScanMailbox() {
		return scanMailbox;
	}
	public void setScanMailbox(byte scanMailbox) {
		this.scanMailbox = scanMailbox;
	}
	public byte getScanArchiveFile() {
		return scanArchiveFile;
	}
	public void setScanArchiveFile(byte scanArchiveFile) {
		this.scanArchiveFile = scanArchiveFile;
	}
	public byte getScanArchiveLevel() {
		return scanArchiveLevel;
	}
	public void setScanArchiveLevel(byte scanArchiveLevel) {
		this.scanArchiveLevel = scanArchiveLevel;
	}
	public byte getActionOnVirusFound() {
		return actionOnVirusFound;
	}
	public void setActionOnVirusFound(byte actionOnVirusFound) {
		this.actionOnVirusFound = actionOnVirusFound;
	}
	public byte getArchiveActionOnVirusFound() {
		return archiveActionOnVirusFound;
	}
	public void setArchiveActionOnVirusFound(byte archiveActionOnVirusFound) {
		this.archiveActionOnVirusFound = archiveActionOnVirusFound;
	}
	public byte getScanAntiMalware() {
		return scanAntiMalware;
	}
	public void setScanAntiMalware(byte scanAntiMalware) {
		this.scanAntiMalware = scanAntiMalware;
	}
	public byte getAntiMalwareAction() {
		return antiMalwareAction;
	}
	public void setAntiMalwareAction(byte antiMalwareAction) {
		this.antiMalwareAction = antiMalwareAction;
	}
	
	public byte getBootTimeScan() {
		return bootTimeScan;
	}
	public void setBootTimeScan(byte bootTimeScan) {
		this.bootTimeScan = bootTimeScan;
	}
	public byte getBootTimeScanMode() {
		return bootTimeScanMode;
	}
	public void setBootTimeScanMode(byte bootTimeScanMode) {
		this.bootTimeScanMode = bootTimeScanMode;
	}
	/**
	 * Concatenates the fields directly. scheduleConfiguration appears through its own toString, or
	 * as "null" when unset.
	 */
	@Override
	public String toString() {
		return "clientScanScheduleSettings [scheduleScan=" + scheduleScan + ", scheduleConfiguration="
				+ scheduleConfiguration + ", scanType=" + scanType + ", scanMode=" + scanMode + ", scanFileType="
				+ scanFileType + ", scanPackedFile=" + scanPackedFile + ", scanMailbox=" + scanMailbox
				+ ", scanArchiveFile=" + scanArchiveFile + ", scanArchiveLevel=" + scanArchiveLevel
				+ ", actionOnVirusFound=" + actionOnVirusFound + ", archiveActionOnVirusFound="
				+ archiveActionOnVirusFound + ", scanAntiMalware=" + scanAntiMalware + ", antiMalwareAction="
				+ antiMalwareAction + ", bootTimeScan =" + bootTimeScan + ", bootTimeScanMode=" + bootTimeScanMode + "]";
	}
	
}
