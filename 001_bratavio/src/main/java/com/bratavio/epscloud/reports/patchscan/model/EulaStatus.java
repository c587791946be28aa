/*
 * Holds one EULA record per patch revision in the eulaStatus collection. The patch scan DAO
 * inserts into this collection by name, and reads, counts and updates it through this class. The
 * JSON names equal the field names except revisionNo, which is exposed as revNo.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "eulaStatus")
@TenantDb
public class EulaStatus extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	@JsonProperty("patchId")
	private String patchId;
	@JsonProperty("revNo")
	private int revisionNo;
	@JsonProperty("eulaUrl")
	private String eulaUrl;
	/**
	 * Held as an int rather than a boolean, so filters built by callers must compare it as a
	 * number.
	 */
	@JsonProperty("isEulaAccepted")
	private int isEulaAccepted;
	@JsonProperty("eulaAgreement")
	private String eulaAgreement;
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
	public String getEulaUrl() {
		return eulaUrl;
	}
	public void setEulaUrl(String eulaUrl) {
		this.eulaUrl = eulaUrl;
	}
	public int getIsEulaAccepted() {
		return isEulaAccepted;
	}
	public void setIsEulaAccepted(int isEulaAccepted) {
		this.isEulaAccepted = isEulaAccepted;
	}
	public String getEulaAgreement() {
		return eulaAgreement;
	}
	public void setEulaAgreement(String eulaAgreement) {
		this.eulaAgreement = eulaAgreement;
	}
	/**
	 * Lists only this class's fields; fields inherited from EpsBaseDTO are left out.
	 */
	@Override
	public String toString() {
		return "EulaStatus [patchId=" + patchId + ", revisionNo=" + revisionNo + ", eulaUrl=" + eulaUrl
				+ ", isEulaAccepted=" + isEulaAccepted + ", eulaAgreement=" + eulaAgreement + "]";
	}
	
}
