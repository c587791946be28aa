/*
 * Holds one tenant's SIEM forwarding configuration: target host and port, protocol, data format,
 * an enable flag and a set of selected event ids. The same object serves as the JSON request and
 * response body and as the stored document. Each field has different names in the two forms, so
 * renaming one side does not change the other. Null fields are left out of JSON output.
 */
package com.bratavio.epscloud.admin.siemintegration.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Set;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "siemConfiguration")
public class SiemSettingsDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Member variable to hold the details for Siem Configuration.
	 * 
	 */

	@Field("siemSrvIp")
	@JsonProperty("simIpAddrs")
	private String siemServerIpAddr;

	/**
	 * Port, protocol, format and enable flag are boxed Integers, so a value absent from the JSON
	 * stays null rather than becoming 0.
	 */
	@Field("siemSrvPrtNo")
	@JsonProperty("simPrtno")
	private Integer siemServerPortNo;

	@Field("siemProtcol")
	@JsonProperty("simProtcol")
	private Integer siemServerPrtcol;

	@Field("siemDtaFrmt")
	@JsonProperty("simdtafrmt")
	private Integer siemServerDataFrmt;

	/**
	 * The activity-label logic treats 1 as enabled and 0 as disabled; any other value gets no
	 * label.
	 */
	@Field("isEnabled")
	@JsonProperty("isEnbl")
	private Integer isSiemEnabled;

	/**
	 * When enabled, a non-empty set makes the save count as a configuration change in the activity
	 * label.
	 */
	@Field("selectedEvents")
	@JsonProperty("selectedEvntsLst")
	Set<Integer> siemSelectedEvents;

	/**
	 * @return the isSiemEnabled
	 */
	public Integer IsSiemEnabled() {
		return isSiemEnabled;
	}

	/**
	 * @param isSiemEnabled the isSiemEnabled to set
	 */
	public void setSiemEnabled(Integer isSiemEnabled) {
		this.isSiemEnabled = isSiemEnabled;
	}

	/**
	 * @return the siemServerIpAddr
	 */
	public String getSiemServerIpAddr() {
		return siemServerIpAddr;
	}

	/**
	 * @param siemServerIpAddr the siemServerIpAddr to set
	 */
	public void setSiemServerIpAddr(String siemServerIpAddr) {
		this.siemServerIpAddr = siemServerIpAddr;
	}

	/**
	 * @return the siemServerPortNo
	 */
	public Integer getSiemServerPortNo() {
		return siemServerPortNo;
	}

	/**
	 * @param siemServerPortNo the siemServerPortNo to set
	 */
	public void setSiemServerPortNo(Integer siemServerPortNo) {
		this.siemServerPortNo = siemServerPortNo;
	}

	/**
	 * @return the siemServerPrtcol
	 */
	public Integer getSiemServerPrtcol() {
		return siemServerPrtcol;
	}

	/**
	 * @param siemServerPrtcol the siemServerPrtcol to set
	 */
	public void setSiemServerPrtcol(Integer siemServerPrtcol) {
		this.siemServerPrtcol = siemServerPrtcol;
	}

	/**
	 * @return the siemServerDataFrmt
	 */
	public Integer getSiemServerDataFrmt() {
		return siemServerDataFrmt;
	}

	/**
	 * @param siemServerDataFrmt the siemServerDataFrmt to set
	 */
	public void setSiemServerDataFrmt(Integer siemServerDataFrmt) {
		this.siemServerDataFrmt = siemServerDataFrmt;
	}

	/**
	 * @return the siemSelectedEvents
	 */
	public Set<Integer> getSiemSelectedEvents() {
		return siemSelectedEvents;
	}

	/**
	 * @param siemSelectedEvents the siemSelectedEvents to set
	 */
	public void setSiemSelectedEvents(Set<Integer> siemSelectedEvents) {
		this.siemSelectedEvents = siemSelectedEvents;
	}

	/**
	 * @return the configuration values as a readable text for logging
	 */
	public String SiemConfigurations() {
		// Builds the text logged by the connection test; null fields print as "null". For example,
		// port 1514 and no events give "siemServerPortNo=1514, ..., siemSelectedEvents=null".
		return "siemServerIpAddr=" + siemServerIpAddr + ", siemServerPortNo=" + siemServerPortNo + ", siemServerPrtcol="
				+ siemServerPrtcol + ", siemServerDataFrmt=" + siemServerDataFrmt + ", isSiemEnabled=" + isSiemEnabled
				+ ", siemSelectedEvents=" + siemSelectedEvents;
	}

}
