package com.bratavio.platform.client.cred.config;

import javax.validation.constraints.NotNull;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Class for Client cred properties.
 */
@ConfigurationProperties("qh.platform.client.cred")
public class ClientCredProperties {

	/**
	 * Bound from qh.platform.client.cred.provider-url. The constraint only marks the value as
	 * required; this class does not itself check it.
	 */
	@NotNull
	private String providerUrl;

	/**
	 * @return provider url.
	 */
	public String getProviderUrl() {
		return this.providerUrl;
	}

	/**
	 * @param providerUrl to set.
	 */
	public void setProviderUrl(final String providerUrl) {
		this.providerUrl = providerUrl;
	}

}
