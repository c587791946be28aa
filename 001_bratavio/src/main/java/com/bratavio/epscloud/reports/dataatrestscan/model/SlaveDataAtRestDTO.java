/*
 * Holds one detail row of a data-at-rest scan in the rptDataAtRestSlave collection. The service
 * builds each row from a master DataAtRestScanDTO by copying scanId, incidentOn and the file and
 * match fields, so the row links back to its master record through scanId. Detail queries select
 * rows by scanId and, when asked, by contentType. The JSON keys match those on the master DTO, so
 * the same key means the same value in both reports.
 */
package com.bratavio.epscloud.reports.dataatrestscan.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection="rptDataAtRestSlave")
@TenantDb
public class SlaveDataAtRestDTO extends EpsBaseDTO{

	private static final long serialVersionUID = -2272299213051440965L;

	/**
	 * This is the link to the master record. It holds the same value as the master's scanId, and
	 * detail queries always filter on it.
	 */
	@JsonProperty("scid")
	@Field(value="scanId")
	private String scanId;

	/**
	 * Indexed so that detail rows can be sorted or ranged by incident time without a collection
	 * scan.
	 */
	@Indexed(background=true)
	@JsonProperty("dt")
	@Field(value="incidentOn")
	private Date incidentOn;

	@JsonProperty("fpth")
	@Field(value="filePath")
	private String filePath;

	@JsonProperty("ftyp")
	@Field(value="fileType")
	private String fileType;

	/**
	 * Indexed because getCriteriaForDetails adds a contentType equality ("DLP10" or "DLP11") next
	 * to scanId.
	 */
	@Indexed(background=true)
	@JsonProperty("cntyp")
	@Field(value="contentType")
	private String contentType;

	@JsonProperty("cfdcat")
	@Field(value="confDataCat")
	private String confDataCat;

	@JsonProperty("mitid")
	@Field(value="matchedItemId")
	private String matchedItemId;

	@JsonProperty("mitem")
	@Field(value="matchedItem")
	private String matchedItem;

	public String getScanId() {
		return scanId;
	}

	public void setScanId(String scanId) {
		this.scanId = scanId;
	}

	public Date getIncidentOn() {
		return incidentOn;
	}

	public void setIncidentOn(Date incidentOn) {
		this.incidentOn = incidentOn;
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

	public String getMatchedItem() {
		return matchedItem;
	}

	public void setMatchedItem(String matchedItem) {
		this.matchedItem = matchedItem;
	}

	public String getMatchedItemId() {
		return matchedItemId;
	}

	public void setMatchedItemId(String matchedItemId) {
		this.matchedItemId = matchedItemId;
	}

}
