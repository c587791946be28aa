/*
 * Holds the list of threat hunting searches attached to a policy, sent in JSON under search.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EndpointThreatHuntingSettings {
	private static final long serialVersionUID = 6432664506746949621L;

	/**
	 * With DBRef, Spring Data stores each list entry as a reference to its own document instead of
	 * embedding it, and resolves those references when the policy is read. The JSON output still
	 * carries the full EthSearchDTO objects.
	 */
	@DBRef
	@Field(value = "ethSearchList")
	@JsonProperty(value = "search")
	private List<EthSearchDTO> ethSearchList;

	public List<EthSearchDTO> getEthSearchList() {
		return ethSearchList;
	}

	public void setEthSearchList(List<EthSearchDTO> ethSearchList) {
		this.ethSearchList = ethSearchList;
	}

}
