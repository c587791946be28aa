/*
 * Records a patch revision's download status and error code. The class is mapped to ptDownStatus
 * and also appears as elements of the list on PatchScanLatestReportDTO. The JSON key
 * patchDownStatus maps to the downloadStatus field; every other JSON key equals its field name.
 * Both numeric fields are primitives, so a missing key leaves 0.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

@TenantDb
@Document(collection = "ptDownStatus")
public class PatchStatusDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("patchGuid")
	private String patchGuid;
	
	@JsonProperty("revisionNumber")
	private int revisionNumber;
	
	@JsonProperty("errorCode")
	private int errorCode;
	
	@JsonProperty("patchDownStatus")
	private int downloadStatus;

	public String getPatchGuid() {
		return patchGuid;
	}

	public void setPatchGuid(String patchGuid) {
		this.patchGuid = patchGuid;
	}

	public int getRevisionNumber() {
		return revisionNumber;
	}

	public void setRevisionNumber(int revisionNumber) {
		this.revisionNumber = revisionNumber;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	
	
	

}
