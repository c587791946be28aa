/*
 * Describes one service pack information record: a server service pack version, locale, numeric
 * type, URL, and an embedded list of ServicePackDTO client entries. Properties take their stored
 * and JSON keys from ServicePackConstant, and null ones are left out of JSON.
 */
package com.bratavio.epscloud.servicepack.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = ServicePackConstant.SERVICE_PACK_INFORMATION_DTO_TABLE_NAME)
public class ServicePackInformationDTO extends EpsBaseDTO {

	public ServicePackInformationDTO() {
		super();
	}

	private static final long serialVersionUID = 1L;

	/**
	 * This uses the same stored key, "servicePackVersion", and JSON key, "spv", as
	 * ServicePackDTO.servicePackVersion, not the "serverSpVersion" and "sspv" constants.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_VERSION)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_VERSION)
	private String serverSpVersion;

	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_LOCALE)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_LOCALE)
	private String locale;

	/**
	 * A primitive int, so NON_NULL does not skip it; it is written as 0 when unset.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_TYPE)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_TYPE)
	private int type;

	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVER_SERVICE_PACK_URL)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVER_SERVICE_PACK_URL)
	private String servicePackUrl;

	/**
	 * Each element is embedded and serialized with ServicePackDTO's own short keys and NON_NULL
	 * rule.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_CLIENT_SERVICE_PACK_DETAIL)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_CLIENT_SERVICE_PACK_DETAIL)
	private List<ServicePackDTO> clientSpDetail;

	public String getServerSpVersion() {
		return serverSpVersion;
	}

	public void setServerSpVersion(String serverSpVersion) {
		this.serverSpVersion = serverSpVersion;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getServicePackUrl() {
		return servicePackUrl;
	}

	public void setServicePackUrl(String servicePackUrl) {
		this.servicePackUrl = servicePackUrl;
	}

	public List<ServicePackDTO> getClientSpDetail() {
		return clientSpDetail;
	}

	public void setClientSpDetail(List<ServicePackDTO> clientSpDetail) {
		this.clientSpDetail = clientSpDetail;
	}

}
