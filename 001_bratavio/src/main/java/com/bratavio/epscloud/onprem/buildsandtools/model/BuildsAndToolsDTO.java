/*
 * Mongo document for the buildsandtoolsInfo collection holding a product version, a build version
 * and a list of build and tool details, with its id inherited from EpsBaseDTO. Jackson and Spring
 * Data names both come from BuildsAndToolsConstant, and each JSON name here equals the stored
 * field name; null fields are left out of JSON. The update DAO changes buildVersion and appends to
 * details by these stored names, so renaming a constant also changes those queries.
 */
package com.bratavio.epscloud.onprem.buildsandtools.model;

import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_BUILDS_AND_TOOLS_DETAILS;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_PRODUCT_VERSION;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_BUILDS_AND_TOOLS_DETAILS;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_BUILD_VERSION;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_PRODUCT_VERSION;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * BuildsAndToolsDTO is a Document object mapped to record in
 * 'buildsandtoolsInfo' collection.
 * 
 */
@Document(collection = "buildsandtoolsInfo")
@TenantDb
@JsonInclude(Include.NON_NULL)
public class BuildsAndToolsDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	/** the product version. Eg : 10.0. */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_PRODUCT_VERSION)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_PRODUCT_VERSION)
	private String productVersion;

	/** the build version. Eg : 10.0.0.0. */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_BUILD_VERSION)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION)
	private String buildVersion;

	/**
	 * the list of build and tools details. Contains information about all the
	 * builds and tools along with their details.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_BUILDS_AND_TOOLS_DETAILS)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_BUILDS_AND_TOOLS_DETAILS)
	private List<BuildsAndToolsDetails> details;

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	/**
	 * Reflects only what was loaded or set; updateBuildVersionInDB writes buildVersion in the
	 * database without touching this object, so reload it to see the new value.
	 */
	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public List<BuildsAndToolsDetails> getDetails() {
		return details;
	}

	/**
	 * The DAO appends entries with addToSet on the stored details array, which skips an entry
	 * equal to one already there, so that call adds no exact duplicate.
	 */
	public void setDetails(List<BuildsAndToolsDetails> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		return "BuildsAndToolsDTO [productVersion=" + productVersion + ", buildVersion=" + buildVersion + ", details="
				+ details + "]";
	}

}
