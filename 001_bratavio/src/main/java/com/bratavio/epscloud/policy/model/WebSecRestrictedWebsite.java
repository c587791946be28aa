/*
 * Embedded bean of a URL, a byte flag and an IP list, sent under the short keys url, blodom and
 * ips and stored under full names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A website (URL, optionally its subdomains and IP addresses) that web security blocks or
 * excludes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebSecRestrictedWebsite {

	@JsonProperty("url")
	@Field("url")
	private String url;

	/**
	 * Byte flag, always serialized, 0 when never set.
	 */
	@JsonProperty("blodom")
	@Field("blockSubdomain")
	private byte blockSubdomain;

	/**
	 * A null list is omitted from JSON; the setter keeps the given list without copying it.
	 */
	@JsonProperty("ips")
	@Field("ipAddresses")
	private List<String> ipAddresses;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte getBlockSubdomain() {
		return blockSubdomain;
	}

	public void setBlockSubdomain(byte blockSubdomain) {
		this.blockSubdomain = blockSubdomain;
	}

	public List<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<String> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}
}
