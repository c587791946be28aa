/*
 * Describes one patch result for an endpoint, stored in rptPatchScan and extended by
 * PatchScanLatestReportDTO for the latest-report collection. Most fields have two names: a short
 * JSON key for payloads and a longer stored field name. DAO queries must use the stored name, for
 * example updateId for patchId and isSelected for isEndpointSelected. formatPayload flattens the
 * values into one caret-separated string.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null strings from the JSON output. The int and long fields are primitives, so
 * they are always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptPatchScan")
@TenantDb
public class PatchScanDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty("sct")
	@Field("scanType")
	private int scanType;

	/**
	 * Stored as updateId and indexed, with the index built in the background; this is the key the
	 * DAO filters on when it matches patches.
	 */
	@JsonProperty("uid")
	@Field("updateId")
	@Indexed(background = true)
	private String patchId;

	@JsonProperty("rev")
	@Field("revisionNo")
	private int revisionNo;

	/**
	 * The DAO treats 200000 here specially: its errorCode updates and its selected-report read
	 * both skip rows holding that value.
	 */
	@JsonProperty("err")
	@Field("errorCode")
	private int errorCode;

	@JsonProperty("rbt")
	@Field("bootRequired")
	private int bootRequired;

	@JsonProperty("pt")
	@Field("patchTitle")
	private String patchTitle;

	@JsonProperty("sev")
	@Field("severity")
	private String severity;

	@JsonProperty("ctyp")
	@Field("categoryType")
	private String categoryType;

	@JsonProperty("cnm")
	@Field("categoryName")
	private String categoryName;

	@JsonProperty("eula")
	@Field("eulaUpdate")
	private String eulaUpdate;

	/**
	 * Stored as kbArticleId, so a query by KB id must use that name, not kbid.
	 */
	@JsonProperty("kbid")
	@Field("kbArticleId")
	private String kbid;

	@JsonProperty("bid")
	@Field("builtinId")
	private String builtinId;

	@JsonProperty("size")
	@Field("downloadSize")
	private long downloadSize;

	@JsonProperty("url")
	@Field("refrenceLink")
	private String refrenceLink;

	/**
	 * Has no JsonProperty, so Jackson uses the bean name isEndpointSelected while MongoDB stores
	 * it as isSelected. The DAO's selection update writes this field, and its selected-report read
	 * filters on the value 1.
	 */
	@Field("isSelected")
	private int isEndpointSelected;

	/**
	 * Stored as pmServerGuid, the key that deleteReportsByPMServerGUID deletes by.
	 */
	@JsonProperty("guid")
	@Field("pmServerGuid")
	private String pmServerGuid;

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public String getPatchId() {
		return patchId;
	}

	public void setPatchId(String patchId) {
		this.patchId = patchId;
	}

	public int getRevisionNo() {
		return revisionNo;
	}

	public void setRevisionNo(int revisionNo) {
		this.revisionNo = revisionNo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getBootRequired() {
		return bootRequired;
	}

	public void setBootRequired(int bootRequired) {
		this.bootRequired = bootRequired;
	}

	public String getPatchTitle() {
		return patchTitle;
	}

	public void setPatchTitle(String patchTitle) {
		this.patchTitle = patchTitle;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getEulaUpdate() {
		return eulaUpdate;
	}

	public void setEulaUpdate(String eulaUpdate) {
		this.eulaUpdate = eulaUpdate;
	}

	public String getKbid() {
		return kbid;
	}

	public void setKbid(String kbid) {
		this.kbid = kbid;
	}

	public String getBuiltinId() {
		return builtinId;
	}

	public void setBuiltinId(String builtinId) {
		this.builtinId = builtinId;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getRefrenceLink() {
		return refrenceLink;
	}

	public void setRefrenceLink(String refrenceLink) {
		this.refrenceLink = refrenceLink;
	}

	public int getIsEndpointSelected() {
		return isEndpointSelected;
	}

	public void setIsEndpointSelected(int isEndpointSelected) {
		this.isEndpointSelected = isEndpointSelected;
	}

	public String getPmServerGuid() {
		return pmServerGuid;
	}

	public void setPmServerGuid(String pmServerGuid) {
		this.pmServerGuid = pmServerGuid;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	/**
	 * Joins key=value pairs with ^ in a fixed order, starting with the inherited incidentOn. With
	 * scanType 1, patchId p and revisionNo 2 it gives
	 * "incidentOn=...^scanType=1^patchId=p^revisionNo=2^...". The keys are the Java field names,
	 * not the JSON or stored names, and null values print as null.
	 */
	@Override
	public String formatPayload() {
		return "incidentOn=" + getIncidentOn() + "^scanType=" + scanType + "^patchId=" + patchId + "^revisionNo="
				+ revisionNo + "^errorCode=" + errorCode + "^bootRequired=" + bootRequired + "^patchTitle="
				+ patchTitle + "^severity=" + severity + "^categoryType=" + categoryType + "^categoryName="
				+ categoryName + "^eulaUpdate=" + eulaUpdate + "^kbid=" + kbid + "^builtinId=" + builtinId
				+ "^downloadSize=" + downloadSize + "^refrenceLink=" + refrenceLink + "^isEndpointSelected="
				+ isEndpointSelected + "^pmServerGuid=" + pmServerGuid;
	}

}
