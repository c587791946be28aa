/*
 * Mirrors EthScanDTO field for field, with the same JSON keys, document field names, transient
 * markers and actionReturn default, but is stored in the tenant's rptEthScanSummary collection.
 * Its text form comes from toString rather than an override of formatPayload. Because both classes
 * map the same keys such as "qid" and "ret" to the same document names, a field added or renamed
 * in one leaves the two formats apart until it is copied to the other.
 */
package com.bratavio.epscloud.reports.ethscan.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionReturn;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null references are dropped from JSON; primitives like queryId, fileSize and scanType are always
 * written, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptEthScanSummary")
@TenantDb
public class EthScanSummaryDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty("qid")
	@Field("queryId")
	private long queryId;

	@JsonProperty("snm")
	@Field("searchName")
	private String searchName;

	@JsonProperty("sdsc")
	@Field("searchDesc")
	private String searchDesc;

	@JsonProperty("path")
	@Field("filePath")
	private String filePath;

	@JsonProperty("fsz")
	@Field("fileSize")
	private long fileSize;

	@JsonProperty("fat")
	@Field("fileAttributes")
	private long fileAttributes;

	@JsonProperty("ftpy")
	@Field("fileType")
	private String fileType;

	/**
	 * Transient, so sha1, sha2 and md5 are never written to rptEthScanSummary; they survive only
	 * in JSON and in memory, and come back null from a stored document.
	 */
	@Transient
	@JsonProperty("sha1")
	@Field("sha1")
	private String sha1;

	@Transient
	@JsonProperty("sha2")
	@Field("sha2")
	private String sha2;

	@Transient
	@JsonProperty("md5")
	@Field("md5")
	private String md5;

	/**
	 * Byte range -128..127 applies to every query type stored here.
	 */
	@JsonProperty("qtyp")
	@Field("queryType")
	private byte queryType;

	/**
	 * Query values and hash values are lists here, whereas the dashboard summary keeps a single
	 * query value string.
	 */
	@JsonProperty("qval")
	@Field("queryValue")
	private List<String> queryValue;

	@JsonProperty("hval")
	@Field("hashValue")
	private List<String> hashValue;

	/**
	 * Text date that is not stored; fileDate below is the persisted Date, and this class does not
	 * derive either from the other.
	 */
	@Transient
	@JsonProperty("date")
	@Field("fileDateString")
	private String fileDateString;

	@JsonProperty("fdt")
	@Field("fileDate")
	private Date fileDate;

	@JsonProperty("act")
	@Field("actionType")
	private int actionType;

	/**
	 * Starts at the file-not-found return code, so a summary built without a setActionReturn call,
	 * or read from JSON or a document lacking this field, shows that code rather than 0.
	 */
	@JsonProperty("ret")
	@Field("actionReturn")
	private int actionReturn = EnumEthActionReturn.EPROBCORE_ACTION_FILE_NOT_FOUND.getEthActionReturn();

	@JsonProperty("scndt")
	@Field("scanDate")
	private Date scanDate;

	@JsonProperty("sctyp")
	@Field("scanType")
	private int scanType;

	@JsonProperty("aid")
	@Field("actionId")
	private String actionId;

	public long getQueryId() {
		return queryId;
	}

	public void setQueryId(long queryId) {
		this.queryId = queryId;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getSearchDesc() {
		return searchDesc;
	}

	public void setSearchDesc(String searchDesc) {
		this.searchDesc = searchDesc;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getFileAttributes() {
		return fileAttributes;
	}

	public void setFileAttributes(long fileAttributes) {
		this.fileAttributes = fileAttributes;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getSha1() {
		return sha1;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	public String getSha2() {
		return sha2;
	}

	public void setSha2(String sha2) {
		this.sha2 = sha2;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public byte getQueryType() {
		return queryType;
	}

	public void setQueryType(byte queryType) {
		this.queryType = queryType;
	}

	public List<String> getQueryValue() {
		return queryValue;
	}

	public void setQueryValue(List<String> queryValue) {
		this.queryValue = queryValue;
	}

	public List<String> getHashValue() {
		return hashValue;
	}

	public void setHashValue(List<String> hashValue) {
		this.hashValue = hashValue;
	}

	public String getFileDateString() {
		return fileDateString;
	}

	public void setFileDateString(String fileDateString) {
		this.fileDateString = fileDateString;
	}

	public Date getFileDate() {
		return fileDate;
	}

	public void setFileDate(Date fileDate) {
		this.fileDate = fileDate;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getActionReturn() {
		return actionReturn;
	}

	public void setActionReturn(int actionReturn) {
		this.actionReturn = actionReturn;
	}

	public Date getScanDate() {
		return scanDate;
	}

	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * Prints own fields in declaration order, then inherited values through getTags,
	 * getEndpointGuid, getEndpointName, getGroupId, getDomainName, getIncidentOn, getGroupName and
	 * getIpAddress. Nulls appear as "null", lists in "[a, b]" form and dates through
	 * Date.toString. For example, fileSize 0 and md5 null read "..., fileSize=0, ..., md5=null,
	 * ...". Transient hashes are included, so this output can hold values the stored document
	 * lacks.
	 */
	@Override
	public String toString() {
		return "EthScanSummaryDTO [queryId=" + queryId + ", searchName=" + searchName + ", searchDesc=" + searchDesc
				+ ", filePath=" + filePath + ", fileSize=" + fileSize + ", fileAttributes=" + fileAttributes
				+ ", fileType=" + fileType + ", sha1=" + sha1 + ", sha2=" + sha2 + ", md5=" + md5 + ", queryType="
				+ queryType + ", queryValue=" + queryValue + ", hashValue=" + hashValue + ", fileDateString="
				+ fileDateString + ", fileDate=" + fileDate + ", actionType=" + actionType + ", actionReturn="
				+ actionReturn + ", scanDate=" + scanDate + ", scanType=" + scanType + ", actionId=" + actionId
				+ ", getTags()=" + getTags() + ", getEndpointGuid()=" + getEndpointGuid() + ", getEndpointName()="
				+ getEndpointName() + ", getGroupId()=" + getGroupId() + ", getDomainName()=" + getDomainName()
				+ ", getIncidentOn()=" + getIncidentOn() + ", getGroupName()=" + getGroupName() + ", getIpAddress()="
				+ getIpAddress() + "]";
	}

}
