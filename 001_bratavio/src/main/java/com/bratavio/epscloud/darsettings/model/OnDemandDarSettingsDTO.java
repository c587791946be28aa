/*
 * Mongo-mapped settings document for on-demand data-at-rest scans, holding a version string and
 * the nested scan settings. Its two JSON-ignored checks read those nested settings to decide
 * whether scanning is configured and whether any file type is enabled.
 */
package com.bratavio.epscloud.darsettings.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeSettings;
import com.bratavio.epscloud.policy.model.DataAtRestScanSettings;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "ondemanddarsettings")
@TenantDb
public class OnDemandDarSettingsDTO extends EpsBaseDTO {


	private static final long serialVersionUID = 1L;


	/**
	 * Stored under "version" but serialized to JSON as "ver".
	 */
	@Field("version")
	@JsonProperty("ver")
	private String version;
	
	@Field("dataAtRestScanSettings")
	@JsonProperty("dataAtRestScanSettings")
	private DataAtRestScanSettings dataAtRestScanSettings;

	public DataAtRestScanSettings getDataAtRestScanSettings() {
		return dataAtRestScanSettings;
	}

	public void setDataAtRestScanSettings(DataAtRestScanSettings dataAtRestScanSettings) {
		this.dataAtRestScanSettings = dataAtRestScanSettings;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@JsonIgnore
	public boolean areMinimumDARSettingsConfigured() {

		if(null == this.getDataAtRestScanSettings()) {

			return false;
		}		
		if(null == this.getDataAtRestScanSettings().getDarFileTypeSettings() 
				|| this.getDataAtRestScanSettings().getDarFileTypeSettings().isEmpty()) {

			return false;
		}		
		// Needs at least one content rule, either a DLP confidential category or a user-defined
		// dictionary entry, so both being null or empty gives false even when file types exist.
		if((null == this.getDataAtRestScanSettings().getDlpConfCategories() 
				|| this.getDataAtRestScanSettings().getDlpConfCategories().isEmpty()) &&
				(null == this.getDataAtRestScanSettings().getUserDefinedDisctionarySettings() 
				|| this.getDataAtRestScanSettings().getUserDefinedDisctionarySettings().isEmpty())) {

			return false;
		}		
		return true;
	}

	@JsonIgnore
	public boolean isDarInitialised() {

		// Precondition: dataAtRestScanSettings must be non-null, since it is dereferenced here
		// without the check used in areMinimumDARSettingsConfigured.
		if(null == this.dataAtRestScanSettings.getDarFileTypeSettings() 
				|| this.dataAtRestScanSettings.getDarFileTypeSettings().isEmpty()) {

			return false;
		}		

		for(DarFileTypeSettings darFileTypeSettings : this.dataAtRestScanSettings.getDarFileTypeSettings()) {

			// Returns true at the first file type with status 1. For example, statuses [0, 1, 0]
			// give true at the second entry, while all zeros give false.
			if(1 == darFileTypeSettings.getStatus()) {
				return true;
			}
		}
		return false;
	}
}
