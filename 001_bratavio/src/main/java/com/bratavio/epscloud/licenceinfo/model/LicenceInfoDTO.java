/*
 * Top-level licence record saved as one document in the licenceInfo collection, with four nested
 * sections: general data, features, file-sandbox quota and DLP data. Each section is embedded as a
 * subdocument under its @Field name and appears in JSON under a short key. Null sections are
 * dropped from JSON output, so a licence with no DLP section has no dLcIf key.
 */
package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL covers only JSON output; a null section is simply absent from the serialized object.
 */
@Document(collection = "licenceInfo")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LicenceInfoDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@Field("generalLicenceInfo")
	@JsonProperty("gLcIf")
	private GeneralLicenceInfoDTO generalLicenceInfo;

	@Field("epsFeatures")
	@JsonProperty("epsF")
	private EpsFeaturesDTO epsFeatures;
	
	/**
	 * This field and its accessors use the "License" spelling, while the other sections use
	 * "Licence", so search for both when renaming.
	 */
	@Field("filesandboxLicenseInfo")
	@JsonProperty("fsLicInfo")
	private FilesandboxLicenceInfoDTO filesandboxLicenseInfo;
		

	@Field("dlpLicenceInfo")
	@JsonProperty("dLcIf")
	private DlpLicenceInfoDTO dlpLicenceInfo;


	public GeneralLicenceInfoDTO getGeneralLicenceInfo() {
		return generalLicenceInfo;
	}

	public void setGeneralLicenceInfo(GeneralLicenceInfoDTO generalLicenceInfo) {
		this.generalLicenceInfo = generalLicenceInfo;
	}

	public EpsFeaturesDTO getEpsFeatures() {
		return epsFeatures;
	}

	public void setEpsFeatures(EpsFeaturesDTO epsFeatures) {
		this.epsFeatures = epsFeatures;
	}

	public DlpLicenceInfoDTO getDlpLicenceInfo() {
		return dlpLicenceInfo;
	}

	public void setDlpLicenceInfo(DlpLicenceInfoDTO dlpLicenceInfo) {
		this.dlpLicenceInfo = dlpLicenceInfo;
	}

	public FilesandboxLicenceInfoDTO getFilesandboxLicenseInfo() {
		return filesandboxLicenseInfo;
	}

	public void setFilesandboxLicenseInfo(FilesandboxLicenceInfoDTO filesandboxLicenseInfo) {
		this.filesandboxLicenseInfo = filesandboxLicenseInfo;
	}
	

	
}
