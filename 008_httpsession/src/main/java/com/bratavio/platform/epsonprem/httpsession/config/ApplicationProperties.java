/*
 * Binds settings under the qh.platform.epsonprem prefix and supplies the on-prem tenant id, which
 * @Value fills with the constant's literal text because it has no placeholder.
 */
package com.bratavio.platform.epsonprem.httpsession.config;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The Class ApplicationProperties.
 *
 */
@ConfigurationProperties( "qh.platform.epsonprem" )
public class ApplicationProperties {

	/** The Constant ONPREM_TENANT_ID. */
	public static final String ONPREM_TENANT_ID = "sqepsng80";
	 
	
	/** The on-prem tenant id. */
	@NotNull
	@Value( ONPREM_TENANT_ID )
	private String onPremTenantId;
	

	/**
	 * @return the onPremTenantId
	 */
	public String getOnPremTenantId() {
		// Holds the @Value literal unless property binding has since called the setter.
		return onPremTenantId;
	}

	/**
	 * @param onPremTenantId the onPremTenantId to set
	 */
	public void setOnPremTenantId(String onPremTenantId) {
		// Property binding calls this setter to replace the injected default.
		this.onPremTenantId = onPremTenantId;
	}

	
}
