/*
 * Holds four strings, a product guid, a baseline guid, an HTTP method and a URL, as one document
 * of the failedBaselineActions collection. Unlike the other stored DTOs here it extends no base
 * class and does not implement Serializable. The two guids use short JSON keys, proGuid and
 * blguid, while httpMethod and url use the same names in JSON and in storage.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = ApplicationControlConstant.TABLE_NAME_FAILED_BASELINE_ACTIONS)
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class RpFailedBaselineActionDTO {

	@JsonProperty(ApplicationControlConstant.FAILED_BASELINE_DTO_JSON_PRODUCT_GUID)
	@Field(ApplicationControlConstant.FAILED_BASELINE_DTO_FIELD_PRODUCT_GUID) 
	private String productGuid;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BASELINE_GUID)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BASELINE_GUID) 
	private String baselineGuid;
	
	@JsonProperty(ApplicationControlConstant.FAILED_BASELINE_DTO_FIELD_HTTP_METHOD)
	@Field(ApplicationControlConstant.FAILED_BASELINE_DTO_FIELD_HTTP_METHOD) 
	private String httpMethod;
	
	@JsonProperty(ApplicationControlConstant.FAILED_BASELINE_DTO_FIELD_URL)
	@Field(ApplicationControlConstant.FAILED_BASELINE_DTO_FIELD_URL) 
	private String url;
	
	/**
	 * Lets Jackson create an empty instance from JSON and fill it through the setters.
	 */
	public RpFailedBaselineActionDTO() {
		super();
	}

	/**
	 * All four parameters are Strings, so passing them out of order still compiles; the order is
	 * product guid, baseline guid, HTTP method, then URL.
	 */
	public RpFailedBaselineActionDTO(String productGuid, String baselineGuid,String httpMethod, String url) {
		super();
		this.productGuid = productGuid;
		this.baselineGuid = baselineGuid;
		this.httpMethod = httpMethod;
		this.url = url;
	}



	public String getProductGuid() {
		return productGuid;
	}

	public void setProductGuid(String productGuid) {
		this.productGuid = productGuid;
	}

	public String getBaselineGuid() {
		return baselineGuid;
	}

	public void setBaselineGuid(String baselineGuid) {
		this.baselineGuid = baselineGuid;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
