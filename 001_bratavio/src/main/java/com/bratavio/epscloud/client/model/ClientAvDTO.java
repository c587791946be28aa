/*
 * Carries an endpoint's antivirus product state: installation outcome, product name and version,
 * database and scan dates, the last virus found, feature status and expiry. It is a plain holder
 * with paired accessors, stored in MongoDB under the @Field names and exchanged as JSON under the
 * short @JsonProperty keys. Null dates and strings are left out of the JSON, while the int fields
 * are always written.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class ClientAvDTO  {

	/**
	 * Indexed, and a primitive int, so a missing value reads back as 0.
	 */
	@Field("installationStatus")
	@JsonProperty("ists")
	@Indexed
	private int installationStatus;

	@Field("installerLog")
	@JsonProperty("ilog")
	private String installerLog;

	@Field("productName")
	@JsonProperty("pnm")
	private String productName;

	@Field("productMajorVersion")
	@JsonProperty("mjv")
	private int productMajorVersion;

	@Field("productMinorVersion")
	@JsonProperty("miv")
	private int productMinorVersion;

	@Field("productServicePack")
	@JsonProperty("psp")
	private String productServicePack;

	@Field("installationDate")
	@JsonProperty("idt")
	private Date installationDate;

	/**
	 * Indexed along with lastScanDate, so queries on either date can use an index.
	 */
	@Field("virusDbDate")
	@JsonProperty("vdb")
	@Indexed
	private Date virusDbDate;

	@Field("virusFound")
	@JsonProperty("vfd")
	private String virusFound;

	@Field("virusFoundOn")
	@JsonProperty("vfdon")
	private Date virusFoundOn;

	@Field("lastScanDate")
	@JsonProperty("lsdt")
	@Indexed
	private Date lastScanDate;

	@Field("lastTuneUpDate")
	@JsonProperty("ltdt")
	private Date lastTuneUpDate;

	/**
	 * The index is built in the background, so MongoDB does not block other operations on the
	 * collection while creating it.
	 */
	@Field("userName")
	@JsonProperty("unm")
	@Indexed(background=true)
	private String userName;

	/**
	 * An embedded object, not a reference, so it is saved and loaded together with the parent
	 * document.
	 */
	@Field("featureStatus")
	@JsonProperty("fsts")
	private FeatureStatusDTO featureStatus;

	@Field("postInstallAction")
	@JsonProperty("pinst")
	private int postInstallAction;
	
	@Field("expiryDate")
	@JsonProperty("exdt")
	private Date expiryDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVirusFound() {
		return virusFound;
	}

	public void setVirusFound(String virusFound) {
		this.virusFound = virusFound;
	}

	public int getInstallationStatus() {
		return installationStatus;
	}

	public void setInstallationStatus(int installationStatus) {
		this.installationStatus = installationStatus;
	}

	public String getInstallerLog() {
		return installerLog;
	}

	public void setInstallerLog(String installerLog) {
		this.installerLog = installerLog;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductServicePack() {
		return productServicePack;
	}

	public void setProductServicePack(String productServicePack) {
		this.productServicePack = productServicePack;
	}

	public FeatureStatusDTO getFeatureStatus() {
		return featureStatus;
	}

	public void setFeatureStatus(FeatureStatusDTO featureStatus) {
		this.featureStatus = featureStatus;
	}

	public int getPostInstallAction() {
		return postInstallAction;
	}

	public void setPostInstallAction(int postInstallAction) {
		this.postInstallAction = postInstallAction;
	}

	public Date getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(Date installationDate) {
		this.installationDate = installationDate;
	}

	public Date getVirusDbDate() {
		return virusDbDate;
	}

	public void setVirusDbDate(Date virusDbDate) {
		this.virusDbDate = virusDbDate;
	}

	public Date getVirusFoundOn() {
		return virusFoundOn;
	}

	public void setVirusFoundOn(Date virusFoundOn) {
		this.virusFoundOn = virusFoundOn;
	}

	public Date getLastScanDate() {
		return lastScanDate;
	}

	public void setLastScanDate(Date lastScanDate) {
		this.lastScanDate = lastScanDate;
	}

	public Date getLastTuneUpDate() {
		return lastTuneUpDate;
	}

	public void setLastTuneUpDate(Date lastTuneUpDate) {
		this.lastTuneUpDate = lastTuneUpDate;
	}

	public int getProductMajorVersion() {
		return productMajorVersion;
	}

	public void setProductMajorVersion(int productMajorVersion) {
		this.productMajorVersion = productMajorVersion;
	}

	public int getProductMinorVersion() {
		return productMinorVersion;
	}

	public void setProductMinorVersion(int productMinorVersion) {
		this.productMinorVersion = productMinorVersion;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Lists every field in declaration order except userName. Date fields print through
	 * Date.toString and null references print as "null".
	 */
	@Override
	public String toString() {
		return "ClientAvDTO [installationStatus=" + installationStatus
				+ ", installerLog=" + installerLog + ", productName="
				+ productName + ", productMajorVersion=" + productMajorVersion
				+ ", productMinorVersion=" + productMinorVersion
				+ ", productServicePack=" + productServicePack
				+ ", installationDate=" + installationDate + ", virusDbDate="
				+ virusDbDate + ", virusFound=" + virusFound
				+ ", virusFoundOn=" + virusFoundOn + ", lastScanDate="
				+ lastScanDate + ", lastTuneUpDate=" + lastTuneUpDate
				+ ", featureStatus=" + featureStatus + ", postInstallAction="
				+ postInstallAction + ", expiryDate=" + expiryDate + "]";
	}
}
