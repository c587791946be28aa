/*
 * Holds one SNMP target: an IP address string and a list of ModuleDTO entries. They are stored in
 * MongoDB as ipAddress and modules, exchanged in JSON as ipaddr and mdls, and either is omitted
 * from JSON when null.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SNMPConfigurationDTO {
	
	@JsonProperty(value = "ipaddr")
	@Field("ipAddress")
	private String ipAddress;

	@JsonProperty(value = "mdls")
	@Field("modules")
	private List<ModuleDTO> modules;

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress
	 *            the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the modules
	 */
	public List<ModuleDTO> getModules() {
		return modules;
	}

	/**
	 * @param modules
	 *            the modules to set
	 */
	public void setModules(List<ModuleDTO> modules) {
		this.modules = modules;
	}

	@Override
	public String toString() {
		// Prints the modules through the list's own toString, so each ModuleDTO's toString decides
		// how its entry looks, and a null list prints null.
		return "SNMPConfigurationDTO [ipAddress=" + ipAddress + ", modules=" + modules + "]";
	}
}
