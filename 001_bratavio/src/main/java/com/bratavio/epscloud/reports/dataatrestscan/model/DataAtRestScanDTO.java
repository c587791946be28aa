/*
 * Holds one data-at-rest scan record, both as the JSON sent in from an endpoint, which uses short
 * keys such as "scid", and as a Mongo document in rptDataAtRestMaster, which uses the @Field
 * names. The fields marked with Spring Data's @Transient are left out of the mapped master
 * document. They carry the per-file match details that the service copies into a
 * SlaveDataAtRestDTO. The endpoint, domain, tag, group and incident data come from CommonReportDTO
 * and are filled in by the service before the insert.
 */
package com.bratavio.epscloud.reports.dataatrestscan.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null fields from the JSON output, so unset transient or inherited fields do not
 * appear in responses.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection="rptDataAtRestMaster")
@TenantDb
public class DataAtRestScanDTO extends CommonReportDTO {

	private static final long serialVersionUID = 2161870514073149432L;

	/**
	 * This field is indexed, like userName, so the master collection can be filtered or sorted on
	 * it. A background build avoids blocking the collection while the index is created.
	 */
	@Indexed(background=true)
	@JsonProperty("startdt")
	@Field(value="scanStartDate")
	private Date scanStartDate;

	@Indexed(background=true)
	@JsonProperty("unm")
	@Field(value="userName")
	private String userName;

	/**
	 * Master Report table fields
	 */
	@JsonProperty("scid")
	@Field(value="scanId")
	private String scanId;

	/**
	 * The Java name scanType differs from the stored name "scanTypeId", so Mongo queries must use
	 * "scanTypeId".
	 */
	@JsonProperty("scntyp")
	@Field(value="scanTypeId")
	private String scanType;

	//Slave Report Table Fields

	@Transient
	@JsonProperty("fpth")
	@Field(value="filePath")
	private String filePath;

	/**
	 * The transient detail fields are read from the incoming JSON but end up stored only in the
	 * slave collection.
	 */
	@Transient
	@JsonProperty("ftyp")
	@Field(value="fileType")
	private String fileType;

	@Transient
	@JsonProperty("cntyp")
	@Field(value="contentType")
	private String contentType;

	@Transient
	@JsonProperty("cfdcat")
	@Field(value="confDataCat")
	private String confDataCat;

	@Transient
	@JsonProperty("mitid")
	@Field(value="matchedItemId")
	private String matchedItemId;

	@Transient
	@JsonProperty("mitem")
	@Field(value="matchedItem")
	private String matchedItem;

	/**
	 * Both counts are primitive ints, so they default to 0 and NON_NULL never omits them from
	 * JSON.
	 */
	@JsonProperty("cfcnt")
	@Field(value="confDataCount")
	private int confDataCount;

	@JsonProperty("dictcnt")
	@Field(value="dictDataCount")
	private int dictDataCount;

	/**
	 * The service sets this to the hex digest that CommonUtils.getMd5Hex returns for scanId. It is
	 * stored in Mongo but ignored when reading and writing JSON, so a client cannot set it through
	 * the request body.
	 */
	@JsonIgnore
	@Field(value="matchMd5")
	private String matchMd5;

	public Date getScanStartDate() {
		return scanStartDate;
	}

	public void setScanStartDate(Date scanStartDate) {
		this.scanStartDate = scanStartDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScanId() {
		return scanId;
	}

	public void setScanId(String scanId) {
		this.scanId = scanId;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getConfDataCat() {
		return confDataCat;
	}

	public void setConfDataCat(String confDataCat) {
		this.confDataCat = confDataCat;
	}

	public String getMatchedItemId() {
		return matchedItemId;
	}

	public void setMatchedItemId(String matchedItemId) {
		this.matchedItemId = matchedItemId;
	}

	public int getConfDataCount() {
		return confDataCount;
	}

	public void setConfDataCount(int confDataCount) {
		this.confDataCount = confDataCount;
	}

	public int getDictDataCount() {
		return dictDataCount;
	}

	public void setDictDataCount(int dictDataCount) {
		this.dictDataCount = dictDataCount;
	}

	public String getMatchMd5() {
		return matchMd5;
	}

	public void setMatchMd5(String matchMd5) {
		this.matchMd5 = matchMd5;
	}

	public String getMatchedItem() {
		return matchedItem;
	}

	public void setMatchedItem(String matchedItem) {
		this.matchedItem = matchedItem;
	}
}
