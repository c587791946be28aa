/*
 * Maps one set of proxy settings to the proxysettings MongoDB collection and to JSON. Each field
 * carries the stored name and the short JSON key that ProxySettingsConstant also lists.
 */
package com.bratavio.epscloud.onprem.proxysettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(value= JsonInclude.Include.NON_NULL)
@Document(collection="proxysettings")
public class ProxySettingsDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * NON_NULL drops only null values. The String fields therefore vanish from JSON when unset,
	 * while the int fields are primitives and always appear, as 0 by default.
	 */
	@Field("proxytype")
	@JsonProperty("pt")
	private int proxyType;

	@Field("proxyserver")
	@JsonProperty("ps")
	private String proxyServer;

	@Field("proxyport")
	@JsonProperty("pp")
	private int proxyPort;

	@Field("proxystatus")
	@JsonProperty("st")
	private int proxyStatus;

	@Field("proxyuname")
	@JsonProperty("pusr")
	private String proxyUname;

	@Field("proxypassword")
	@JsonProperty("ppwd")
	private String proxyPwd;
}
