/*
 * Maps one Active Directory settings document in activedirectoryUsers, holding the user name,
 * password, domain and an int enable flag. The same class is the REST request body and the stored
 * document. Each field has two names: a short JSON key for HTTP and a Mongo field name. For
 * example, {"adunm":"svc","domainnm":"corp.local","enadcnf":1} is stored as userName, domainName
 * and enableADConfig. With NON_NULL, null strings are left out of JSON output.
 */
package com.bratavio.epscloud.configuration.adsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class describe the details of Active Directory Settings.
 */
@Document(collection = ActiveDirConstant.TABLE_NAME_ACTIVE_DIRECTORY)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@TenantDb()
public class ActiveDirDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ActiveDirDTO.class);

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_USER_NAME)
	@Field(ActiveDirConstant.AD_DIR_FIELD_USER_NAME)
	private String userName;

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_PASS)
	@Field(ActiveDirConstant.AD_DIR_FIELD_PASS)
	private String password;
	
	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_DOMAIN_NAME)
	@Field(ActiveDirConstant.AD_DIR_FIELD_DOMAIN_NAME)
	private String domainName;
	
	/**
	 * A primitive int, so it defaults to 0 when the JSON omits enadcnf and is always serialized
	 * despite NON_NULL. The DAO's domain list treats 1 as enabled.
	 */
	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_ENABLE_AD_CONFIG)
	@Field(ActiveDirConstant.AD_DIR_FIELD_ENABLE_AD_CONFIG)
	private int enableADConfig;



	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getEnableADConfig() {
		return enableADConfig;
	}

	public void setEnableADConfig(int enableADConfig) {
		this.enableADConfig = enableADConfig;
	}

	@Override
	public String toString() {
		// Prints **** for any non-null password and null when it is unset. A password of "abc"
		// shows as password=****, so toString never contains the password itself.
		return "ActiveDirDTO [userName=" + userName + ", password=" + (password == null ? null : "****") + ", domainName=" + domainName
				+ ", enableADConfig=" + enableADConfig + "]";
	}

}
