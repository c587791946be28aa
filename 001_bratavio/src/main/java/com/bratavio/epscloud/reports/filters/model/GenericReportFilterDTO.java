package com.bratavio.epscloud.reports.filters.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class is POJO class for GenericReportFilter
 * @model GenericReportFilter
 */

@Document(collection = "genericReportFilters")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class GenericReportFilterDTO extends EpsBaseDTO {

	private static final long serialVersionUID = -7362270395049700277L;
	
	/**
	 * filer name
	 */
	@QHMaxLength(60)
	@JsonProperty("qnm")
	@Field("queryName")
	private String queryName;

	/**
	 * filter description
	 */
	@QHMaxLength(100)
	@JsonProperty("desc")
	@Field("description")
	private String description;

	/**
	 * Filter default query or custom
	 */
	@JsonProperty("dflt")
	@Field("defaultQuery")
	private boolean defaultQuery;

	/**
	 * Filter module ID
	 */
	@JsonProperty("mid")
	@Field("moduleId")
	private int moduleId;

	/**
	 * filter category
	 */
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	/**
	 * filter report type
	 */
	@JsonProperty("rptyp")
	@Field("reportType")
	private byte reportType;

	/**
	 * SubType of Query used to identify query
	 */
	@JsonProperty("sbtp")
	@Field("subType")
	private int subTypeId;

	/**
	 * filter Existing Conditions
	 */
	@JsonProperty("fltrs")
	@Field("filterConditions")
	private List<ReportFilterConditionDTO> filterConditions;
	
	/**
	 * userId
	 */
	@JsonProperty("uId")
	@Field("userId")
	private String userId;
	
	/**
	 * Filter version
	 */
	@JsonProperty("ver")
	@Field("version")
	private String version;

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		// Names pass through CommonUtils.trimString on set. getFilterQueryByNamesAndCatId compares
		// names exactly as stored, so a duplicate check only matches if callers normalize the same
		// way.
		this.queryName = CommonUtils.trimString(queryName);
	}

	public int getModuleId() {
		// Stored as int. getDefaultGenericFilterByModuleId parses its String argument to match it.
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public List<ReportFilterConditionDTO> getFilterConditions() {
		return filterConditions;
	}

	public void setFilterConditions(List<ReportFilterConditionDTO> filterConditions) {
		this.filterConditions = filterConditions;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the defaultQuery
	 */
	public boolean isDefaultQuery() {
		// True marks a shared default visible to every user. False marks a filter owned by userId.
		// A missing stored value reads as false.
		return defaultQuery;
	}

	/**
	 * @param defaultQuery the defaultQuery to set
	 */
	public void setDefaultQuery(boolean defaultQuery) {
		this.defaultQuery = defaultQuery;
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		// Holds the _id of a ReportFilterCategoryDTO, not that class's int categoryId. Deleting a
		// category removes its filters by this value.
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the reportType
	 */
	public byte getReportType() {
		// getFilters narrows by type only for 1 or 2. Default generic filters are looked up with
		// 2.
		return reportType;
	}

	/**
	 * @param reportType the reportType to set
	 */
	public void setReportType(byte reportType) {
		this.reportType = reportType;
	}
	

	/**
	 * @return the subTypeId
	 */
	public int getSubTypeId() {
		// Stored as subType, which is the default sort key of getFilters.
		return subTypeId;
	}

	/**
	 * @param subTypeId the subTypeId to set
	 */
	public void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
}
