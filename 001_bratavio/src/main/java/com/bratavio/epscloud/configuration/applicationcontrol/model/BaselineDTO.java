/*
 * Maps one document in the baselines collection, holding strings that describe an operating system
 * (name, version, platform, type, id, build number) together with a title, description and
 * baseline guid. Each property is stored under its @Field key and exchanged in JSON under its
 * @JsonProperty key, both read from ApplicationControlConstant, and null properties are left out
 * of JSON. Most JSON keys are short forms such as osNm, while buildNumber and osId use the same
 * key in JSON and in storage. It extends EpsBaseDTO, as CustomApplicationDTO does.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class represents Baseline document.
 */
@Document(collection = ApplicationControlConstant.TABLE_NAME_BASELINES)
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class BaselineDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is neither mapped into the stored document nor written by Jackson or Java
	 * serialization.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(BaselineDTO.class);

	/**
	 * OS name.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_OS_NAME)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_OS_NAME) 
	private String osName;

	/**
	 * OS version.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_OS_VERSION)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_OS_VERSION) 
	private String osVersion;

	/**
	 * Title.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BASELINE_TITLE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BASELINE_TITLE)
	private String title;

	/**
	 * Description.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BASELINE_DESC)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BASELINE_DESC)
	private String description;

	/**
	 * OS platform.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BASELINE_OS_PLATFORM)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BASELINE_OS_PLATFORM) 
	private String osPlatform;

	/**
	 * Baseline guid.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BASELINE_GUID)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BASELINE_GUID) 
	private String baselineGuid;

	/**
	 * OS type.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_OS_TYPE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_OS_TYPE) 
	private String osType;

	/**
	 * Build number.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_FIELD_BUILD_NUMBER)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BUILD_NUMBER) 
	private String buildNumber;

	/**
	 * OS Id.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_FIELD_OS_ID)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_OS_ID) 
	private String osId;

	@Transient
	private String encodedString;

	public String getBaselineGuid() {
		return baselineGuid;
	}

	public void setBaselineGuid(String baselineGuid) {
		this.baselineGuid = baselineGuid;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOsPlatform() {
		return osPlatform;
	}

	public void setOsPlatform(String osPlatform) {
		this.osPlatform = osPlatform;
	}

	/**
	 * Returns null for any instance freshly loaded from MongoDB, since the field is never stored.
	 */
	public String getEncodedString() {
		return encodedString;
	}

	public void setEncodedString(String encodedString) {
		this.encodedString = encodedString;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
	
	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public String getOsId() {
		return osId;
	}

	public void setOsId(String osId) {
		this.osId = osId;
	}

	@Override
	public String toString() {
		// Lists every property including encodedString, so the text can show a value that a reload
		// from the collection would not have; null properties print as null.
		return "BaselineDTO [osName=" + osName + ", osVersion=" + osVersion + ", title=" + title + ", description="
				+ description + ", osPlatform=" + osPlatform + ", baselineGuid=" + baselineGuid + ", osType=" + osType
				+ ", buildNumber=" + buildNumber + ", osId=" + osId + ", encodedString=" + encodedString + "]";
	}

}
