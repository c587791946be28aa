/*
 * Holds schedule options for an update agent: a ScheduleTime plus four byte settings, each with a
 * short JSON key and a longer MongoDB field name. The class only stores values; nothing here
 * checks them against each other.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class UpdateAgentScheduleSettings {

	@JsonProperty("schTm")
	@Field("schedtm")
	private ScheduleTime schedtm;
		
	@JsonProperty("dfSch")
	@Field("defSched")
	private byte defSched;
		
	@JsonProperty("frq")
	@Field("freq")
	private byte freq;
	
	/**
	 * reptAfterHrs, like the other settings here, is a Java byte limited to -128 through 127.
	 */
	@JsonProperty("rptAH")
	@Field("reptAfterHrs")
	private byte reptAfterHrs;
	
	@JsonProperty("rpt")
	@Field("repeat")
	private byte repeat;

	public byte getDefSched() {
		return defSched;
	}

	public void setDefSched(byte defSched) {
		this.defSched = defSched;
	}

	public byte getFreq() {
		return freq;
	}

	public void setFreq(byte freq) {
		this.freq = freq;
	}
	
	public byte getRepeat() {
		return repeat;
	}

	public void setRepeat(byte repeat) {
		this.repeat = repeat;
	}

	public byte getReptAfterHrs() {
		return reptAfterHrs;
	}

	public void setReptAfterHrs(byte reptAfterHrs) {
		this.reptAfterHrs = reptAfterHrs;
	}

	public ScheduleTime getSchedtm() {
		return schedtm;
	}

	public void setSchedtm(ScheduleTime schedtm) {
		this.schedtm = schedtm;
	}
	
}
