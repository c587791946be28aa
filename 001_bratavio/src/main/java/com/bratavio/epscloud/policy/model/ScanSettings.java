/*
 * Holds one scan policy's settings as a flat set of byte-coded options plus two exclusion lists,
 * with no logic beyond accessors and a debug string. Each field has two names: the @Field value is
 * its key in the MongoDB document, and the @JsonProperty value is the short key used in JSON. So
 * the same option reads "scanType" in the database and "stp" on the wire. ScanSettingsDTO embeds
 * an instance under its "settings" key, so these objects travel inside that parent document.
 * Fields are independent, and no setter checks or adjusts another field.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops only null values from JSON. The byte fields are primitives and are never null, so
 * every one of them is written even when it holds 0; only a null list is left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScanSettings {

	/**
	 * A byte option starts at 0, the Java default, whenever its key is missing from the incoming
	 * JSON or the stored document, so an absent option and an option sent as 0 look the same. A
	 * byte holds -128 to 127, and this class stores the number as given without checking any
	 * range.
	 */
	@Field("scanType")
	@JsonProperty(value = "stp")
	private byte scanType;
	
	@Field("scanFileType")
	@JsonProperty(value = "sftp")
	private byte scanFileType;
	
	@Field("scanPackedFiles")
	@JsonProperty(value = "spf")
	private byte scanPackedFiles;
	
	@Field("scanMailboxes")
	@JsonProperty(value = "smbx")
	private byte scanMailboxes;
	
	@Field("scanArchiveFiles")
	@JsonProperty(value = "sacf")
	private byte scanArchiveFiles;
	
	/**
	 * Nothing here ties this value to scanArchiveFiles; both are set and read independently.
	 */
	@Field("scanArchiveLevel")
	@JsonProperty(value = "sacl")
	private byte scanArchiveLevel;
	
	@Field("archiveActionOnVirusFound")
	@JsonProperty(value = "acatnvir")
	private byte archiveActionOnVirusFound;
	
	@Field("actionOnVirusFound")
	@JsonProperty(value = "atnvir")
	private byte actionOnVirusFound;
	
	@Field("startupLoadVirusProtection")
	@JsonProperty(value = "slvpro")
	private byte startupLoadVirusProtection;
	
	@Field("virusProtAlertMsg")
	@JsonProperty(value = "vpmsg")
	private byte virusProtAlertMsg;
	
	@Field("virusProtRptSrcOfInfection")
	@JsonProperty(value = "soi")
	private byte virusProtRptSrcOfInfection;
	
	@Field("virusProtActionOnVirusFound")
	@JsonProperty(value = "vpatnvir")
	private byte virusProtActionOnVirusFound;
	
	/**
	 * dnaScan, submitDNASuspicious, notifyOnDNASubmission and disconnectOnDNAFound are separate
	 * bytes, and no code here enforces any dependency between them.
	 */
	@Field("dnaScan")
	@JsonProperty(value = "dna")
	private byte dnaScan;
	
	@Field("submitDNASuspicious")
	@JsonProperty(value = "sdna")
	private byte submitDNASuspicious;
	
	@Field("notifyOnDNASubmission")
	@JsonProperty(value = "ndna")
	private byte notifyOnDNASubmission;
	
	/**
	 * enableBDS and bdsLevel are likewise independent: a level can be stored whatever enableBDS
	 * holds.
	 */
	@Field("enableBDS")
	@JsonProperty(value = "bds")
	private byte enableBDS;
	
	@Field("bdsLevel")
	@JsonProperty(value = "bdsl")
	private byte bdsLevel;
	
	@Field("blockSuspiciousPackedFiles")
	@JsonProperty(value = "bspfiles")
	private byte blockSuspiciousPackedFiles;
	
	@Field("automaticRougewareScan")
	@JsonProperty(value = "rscn")
	private byte automaticRougewareScan;

	@Field("disconnectOnVirusFound")
	@JsonProperty(value = "dvir")
	private byte disconnectOnVirusFound;
	
	@Field("disconnectOnDNAFound")
	@JsonProperty(value = "ddna")
	private byte disconnectOnDNAFound;
	
	@QHValidateDTO
	@Field("excludeFilesAndFolders")
	@JsonProperty(value = "exclns")
	private List<VirusScanExcludeFilesAndFolders> excludeFilesAndFolders;
	
	/**
	 * Plain strings with no marker or normalisation here. The setter stores the given list
	 * reference, so a caller that later mutates its list changes this object too.
	 */
	@Field("extensionsToBeExcluded")
	@JsonProperty(value = "extns")
	private List<String> extensionsToBeExcluded;
	
	@Field("scanExternalDrives")
	@JsonProperty(value = "edriv")
	private byte scanExternalDrives;
	
	@Field("autorunProtection")
	@JsonProperty(value = "autorn")
	private byte autorunProtection;
	
	@Field("scanMobiles")
	@JsonProperty(value = "mob")
	private byte scanMobiles;
	
	/**
	 * This field and suspeciousFileFound are declared last but have their accessors first, and
	 * neither appears in toString.
	 */
	@Field("nonRepairableVirFound")
	@JsonProperty(value = "nonrepvf")
	private byte nonRepairableVirFound;
	
	@Field("suspeciousFileFound")
	@JsonProperty(value = "suspff")
	private byte suspeciousFileFound;
	

	public byte getNonRepairableVirFound() {
		return nonRepairableVirFound;
	}

	public void setNonRepairableVirFound(byte nonRepairableVirFound) {
		this.nonRepairableVirFound = nonRepairableVirFound;
	}

	public byte getSuspeciousFileFound() {
		return suspeciousFileFound;
	}

	public void setSuspeciousFileFound(byte suspeciousFileFound) {
		this.suspeciousFileFound = suspeciousFileFound;
	}

	public byte getScanType() {
		return scanType;
	}

	public void setScanType(byte scanType) {
		this.scanType = scanType;
	}

	public byte getScanFileType() {
		return scanFileType;
	}

	public void setScanFileType(byte scanFileType) {
		this.scanFileType = scanFileType;
	}

	

	public byte getScanPackedFiles() {
		return scanPackedFiles;
	}

	public void setScanPackedFiles(byte scanPackedFiles) {
		this.scanPackedFiles = scanPackedFiles;
	}

	public byte getScanMailboxes() {
		return scanMailboxes;
	}

	public void setScanMailboxes(byte scanMailboxes) {
		this.scanMailboxes = scanMailboxes;
	}

	public byte getScanArchiveFiles() {
		return scanArchiveFiles;
	}

	public void setScanArchiveFiles(byte scanArchiveFiles) {
		this.scanArchiveFiles = scanArchiveFiles;
	}

	public byte getScanArchiveLevel() {
		return scanArchiveLevel;
	}

	public void setScanArchiveLevel(byte scanArchiveLevel) {
		this.scanArchiveLevel = scanArchiveLevel;
	}

	public byte getArchiveActionOnVirusFound() {
		return archiveActionOnVirusFound;
	}

	public void setArchiveActionOnVirusFound(byte archiveActionOnVirusFound) {
		this.archiveActionOnVirusFound = archiveActionOnVirusFound;
	}

	public byte getActionOnVirusFound() {
		return actionOnVirusFound;
	}

	public void setActionOnVirusFound(byte actionOnVirusFound) {
		this.actionOnVirusFound = actionOnVirusFound;
	}

	public byte getStartupLoadVirusProtection() {
		return startupLoadVirusProtection;
	}

	public void setStartupLoadVirusProtection(byte startupLoadVirusProtection) {
		this.startupLoadVirusProtection = startupLoadVirusProtection;
	}

	public byte getVirusProtAlertMsg() {
		return virusProtAlertMsg;
	}

	public void setVirusProtAlertMsg(byte virusProtAlertMsg) {
		this.virusProtAlertMsg = virusProtAlertMsg;
	}

	public byte getVirusProtRptSrcOfInfection() {
		return virusProtRptSrcOfInfection;
	}

	public void setVirusProtRptSrcOfInfection(byte virusProtRptSrcOfInfection) {
		this.virusProtRptSrcOfInfection = virusProtRptSrcOfInfection;
	}

	public byte getVirusProtActionOnVirusFound() {
		return virusProtActionOnVirusFound;
	}

	public void setVirusProtActionOnVirusFound(byte virusProtActionOnVirusFound) {
		this.virusProtActionOnVirusFound = virusProtActionOnVirusFound;
	}

	public byte getDnaScan() {
		return dnaScan;
	}

	public void setDnaScan(byte dnaScan) {
		this.dnaScan = dnaScan;
	}

	public byte getSubmitDNASuspicious() {
		return submitDNASuspicious;
	}

	public void setSubmitDNASuspicious(byte submitDNASuspicious) {
		this.submitDNASuspicious = submitDNASuspicious;
	}

	public byte getNotifyOnDNASubmission() {
		return notifyOnDNASubmission;
	}

	public void setNotifyOnDNASubmission(byte notifyOnDNASubmission) {
		this.notifyOnDNASubmission = notifyOnDNASubmission;
	}

	public byte getEnableBDS() {
		return enableBDS;
	}

	public void setEnableBDS(byte enableBDS) {
		this.enableBDS = enableBDS;
	}

	public byte getBdsLevel() {
		return bdsLevel;
	}

	public void setBdsLevel(byte bdsLevel) {
		this.bdsLevel = bdsLevel;
	}

	public byte getBlockSuspiciousPackedFiles() {
		return blockSuspiciousPackedFiles;
	}

	public void setBlockSuspiciousPackedFiles(byte blockSuspiciousPackedFiles) {
		this.blockSuspiciousPackedFiles = blockSuspiciousPackedFiles;
	}

	public byte getAutomaticRougewareScan() {
		return automaticRougewareScan;
	}

	public void setAutomaticRougewareScan(byte automaticRougewareScan) {
		this.automaticRougewareScan = automaticRougewareScan;
	}

	public byte getDisconnectOnVirusFound() {
		return disconnectOnVirusFound;
	}

	public void setDisconnectOnVirusFound(byte disconnectOnVirusFound) {
		this.disconnectOnVirusFound = disconnectOnVirusFound;
	}

	public byte getDisconnectOnDNAFound() {
		return disconnectOnDNAFound;
	}

	public void setDisconnectOnDNAFound(byte disconnectOnDNAFound) {
		this.disconnectOnDNAFound = disconnectOnDNAFound;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made through it alter this
	 * object's state.
	 */
	public List<VirusScanExcludeFilesAndFolders> getExcludeFilesAndFolders() {
		return excludeFilesAndFolders;
	}

	public void setExcludeFilesAndFolders(
			List<VirusScanExcludeFilesAndFolders> excludeFilesAndFolders) {
		this.excludeFilesAndFolders = excludeFilesAndFolders;
	}

	public List<String> getExtensionsToBeExcluded() {
		return extensionsToBeExcluded;
	}

	public void setExtensionsToBeExcluded(List<String> extensionsToBeExcluded) {
		this.extensionsToBeExcluded = extensionsToBeExcluded;
	}

	public byte getScanExternalDrives() {
		return scanExternalDrives;
	}

	public void setScanExternalDrives(byte scanExternalDrives) {
		this.scanExternalDrives = scanExternalDrives;
	}

	public byte getAutorunProtection() {
		return autorunProtection;
	}

	public void setAutorunProtection(byte autorunProtection) {
		this.autorunProtection = autorunProtection;
	}

	public byte getScanMobiles() {
		return scanMobiles;
	}

	public void setScanMobiles(byte scanMobiles) {
		this.scanMobiles = scanMobiles;
	}

	/**
	 * Builds a one-line debug string by concatenating field values in declaration order. Lists
	 * print through their own toString, and a null list prints as "null". nonRepairableVirFound
	 * and suspeciousFileFound are not included, so a new field appears here only if it is added by
	 * hand.
	 */
	@Override
	public String toString() {
		return "ScanSettings [scanType=" + scanType + ", scanFileType="
				+ scanFileType + ", scanPackedFiles=" + scanPackedFiles
				+ ", scanMailboxes=" + scanMailboxes + ", scanArchiveFiles="
				+ scanArchiveFiles + ", scanArchiveLevel=" + scanArchiveLevel
				+ ", archiveActionOnVirusFound=" + archiveActionOnVirusFound
				+ ", actionOnVirusFound=" + actionOnVirusFound
				+ ", startupLoadVirusProtection=" + startupLoadVirusProtection
				+ ", virusProtAlertMsg=" + virusProtAlertMsg
				+ ", virusProtRptSrcOfInfection=" + virusProtRptSrcOfInfection
				+ ", virusProtActionOnVirusFound="
				+ virusProtActionOnVirusFound + ", dnaScan=" + dnaScan
				+ ", submitDNASuspicious=" + submitDNASuspicious
				+ ", notifyOnDNASubmission=" + notifyOnDNASubmission
				+ ", enableBDS=" + enableBDS + ", bdsLevel=" + bdsLevel
				+ ", blockSuspiciousPackedFiles=" + blockSuspiciousPackedFiles
				+ ", automaticRougewareScan=" + automaticRougewareScan
				+ ", disconnectOnVirusFound=" + disconnectOnVirusFound
				+ ", disconnectOnDNAFound=" + disconnectOnDNAFound
				+ ", excludeFilesAndFolders=" + excludeFilesAndFolders
				+ ", extensionsToBeExcluded=" + extensionsToBeExcluded
				+ ", scanExternalDrives=" + scanExternalDrives
				+ ", autorunProtection=" + autorunProtection + ", scanMobiles="
				+ scanMobiles + "]";
	}

	
	
}
