/*
 * Pairs an enumeration time with a list of MachineInfoDTO entries, sent in JSON as enmtm and mcinf
 * but stored in Mongo as enumeratedTime and machineInfo. An unset time is 0.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

public class UnprotectedClientsDTO {

	@JsonProperty("enmtm")
	@Field(value = "enumeratedTime")
	private long enumeratedTime;
	
	@JsonProperty("mcinf")
	@Field(value = "machineInfo")
	private List<MachineInfoDTO> machineInfoDTOList;

	public long getEnumeratedTime() {
		return enumeratedTime;
	}

	public void setEnumeratedTime(long enumeratedTime) {
		this.enumeratedTime = enumeratedTime;
	}

	public List<MachineInfoDTO> getMachineInfoDTOList() {
		return machineInfoDTOList;
	}

	public void setMachineInfoDTOList(List<MachineInfoDTO> machineInfoDTOList) {
		this.machineInfoDTOList = machineInfoDTOList;
	}

}
