/*
 * Holds one set of update options as a plain bean: an int day count, a long speed value and ten
 * byte-sized settings. Each field carries a short JSON key for the client payload and a longer
 * @Field name for MongoDB, so the two formats can differ without conversion code. Getters and
 * setters only read and assign; nothing checks ranges or ties the fields together.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class UMSettings {

	/**
	 * deleteAfterDays is an int, unlike the byte settings below, so it can exceed 127.
	 */
	@JsonProperty("deAfD")
	@Field("deleteAfterDays")
	private int deleteAfterDays;
	
	/**
	 * Most settings are Java bytes, holding -128 to 127, and they default to 0 when absent from
	 * the JSON or the document.
	 */
	@JsonProperty("bkBU")
	@Field("backupBeforeUpdate")
	private byte backupBeforeUpdate;
	
	@JsonProperty("auDeR")
	@Field("autoDeleteReport")
	private byte autoDeleteReport;

	@JsonProperty("dwUW32")
    @Field("dwnldUpdatesForWin32")
	private byte dwnldUpdatesForWin32;

	@JsonProperty("dwUW64")
    @Field("dwnldUpdatesForWin64")
    private byte dwnldUpdatesForWin64;
	
	@JsonProperty("dwUM")
    @Field("dwnldUpdatesForMac")
	private byte dwnldUpdatesForMac;

	@JsonProperty("dwUL32")
    @Field("dwnldUpdatesForLinux32")
	private byte dwnldUpdatesForLinux32;

	@JsonProperty("dwUL64")
    @Field("dwnldUpdatesForLinux64")
    private byte dwnldUpdatesForLinux64;
	
	@JsonProperty("dwSP")
	@Field("dwnldServicePack")
    private byte dwnldServicePack;
	
	@JsonProperty("enAU")
	@Field("enableAutoUpdate")
    private byte enableAutoUpdate;
	
	/**
	 * isLimitedDownloadSpeed and downloadSpeed are independent fields; nothing in this class reads
	 * one when the other is set.
	 */
	@JsonProperty("isLDS")
	@Field("isLimitedDownloadSpeed")
    private byte isLimitedDownloadSpeed;
	
	/**
	 * downloadSpeed is a long, and this class enforces no unit or range for it.
	 */
	@JsonProperty("dwS")
	@Field("downloadSpeed")
    private long downloadSpeed;

	public byte getAutoDeleteReport() {
		return autoDeleteReport;
	}

	public void setAutoDeleteReport(byte autoDeleteReport) {
		this.autoDeleteReport = autoDeleteReport;
	}

	public byte getBackupBeforeUpdate() {
		return backupBeforeUpdate;
	}

	public void setBackupBeforeUpdate(byte backupBeforeUpdate) {
		this.backupBeforeUpdate = backupBeforeUpdate;
	}

	public int getDeleteAfterDays() {
		return deleteAfterDays;
	}

	public void setDeleteAfterDays(int deleteAfterDays) {
		this.deleteAfterDays = deleteAfterDays;
	}

	public long getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(long downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public byte getDwnldServicePack() {
		return dwnldServicePack;
	}

	public void setDwnldServicePack(byte dwnldServicePack) {
		this.dwnldServicePack = dwnldServicePack;
	}

	public byte getDwnldUpdatesForLinux32() {
		return dwnldUpdatesForLinux32;
	}

	public void setDwnldUpdatesForLinux32(byte dwnldUpdatesForLinux32) {
		this.dwnldUpdatesForLinux32 = dwnldUpdatesForLinux32;
	}

	public byte getDwnldUpdatesForLinux64() {
		return dwnldUpdatesForLinux64;
	}

	public void setDwnldUpdatesForLinux64(byte dwnldUpdatesForLinux64) {
		this.dwnldUpdatesForLinux64 = dwnldUpdatesForLinux64;
	}

	public byte getDwnldUpdatesForMac() {
		return dwnldUpdatesForMac;
	}

	public void setDwnldUpdatesForMac(byte dwnldUpdatesForMac) {
		this.dwnldUpdatesForMac = dwnldUpdatesForMac;
	}

	public byte getDwnldUpdatesForWin32() {
		return dwnldUpdatesForWin32;
	}

	public void setDwnldUpdatesForWin32(byte dwnldUpdatesForWin32) {
		this.dwnldUpdatesForWin32 = dwnldUpdatesForWin32;
	}
	
	public byte getDwnldUpdatesForWin64() {
		return dwnldUpdatesForWin64;
	}

	public void setDwnldUpdatesForWin64(byte dwnldUpdatesForWin64) {
		this.dwnldUpdatesForWin64 = dwnldUpdatesForWin64;
	}

	public byte getEnableAutoUpdate() {
		return enableAutoUpdate;
	}

	public void setEnableAutoUpdate(byte enableAutoUpdate) {
		this.enableAutoUpdate = enableAutoUpdate;
	}

	/**
	 * The getter keeps the is prefix inside a get name, so Jackson derives the property
	 * isLimitedDownloadSpeed. The field annotation then renames that property to isLDS.
	 */
	public byte getIsLimitedDownloadSpeed() {
		return isLimitedDownloadSpeed;
	}

	public void setIsLimitedDownloadSpeed(byte isLimitedDownloadSpeed) {
		this.isLimitedDownloadSpeed = isLimitedDownloadSpeed;
	}
	
}
