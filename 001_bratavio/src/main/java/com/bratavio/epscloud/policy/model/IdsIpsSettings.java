/*
 * Gathers a whole IDS/IPS policy: an overall status byte, a list of IDSSettingsDTO entries,
 * detection switches and response options as byte codes, and the nested port-scan and DDoS blocks.
 * IdsIpsSettingsDTO persists an instance under its settings field. The JSON keys and MongoDB field
 * names in this class therefore set the transmitted and stored shape of that policy.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL affects only the list and the two nested blocks. Every byte field is serialized, even
 * when it is left at 0.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IdsIpsSettings {
	@JsonProperty(value = "idpst")
	@Field("idsIpsStatus")
	private byte idsIpsStatus;

	/**
	 * The Java name idsSettingsDTO differs from both the stored name idsSettings and the JSON key
	 * idsset. MongoDB queries and JSON clients must use those names, not the field name.
	 */
	@JsonProperty(value = "idsset")
	@Field("idsSettings")
	private List<IDSSettingsDTO> idsSettingsDTO;

	/**
	 * The detect switches sit beside the nested psset and dset blocks. Nothing here ties a switch
	 * to whether its block is present.
	 */
	@JsonProperty(value = "dpsat")
	@Field("detectPortScanAttack")
	private byte detectPortScanAttack;

	@JsonProperty(value = "ddat")
	@Field("detectDDoSAttack")
	private byte detectDDoSAttack;

	@JsonProperty(value = "baip")
	@Field("blockAttackerIP")
	private byte blockAttackerIP;

	/**
	 * blockDuration is a byte, so it cannot go above 127, unlike the int durations inside the
	 * nested blocks.
	 */
	@JsonProperty(value = "bdur")
	@Field("blockDuration")
	private byte blockDuration;

	@JsonProperty(value = "dsys")
	@Field("disconnectSystem")
	private byte disconnectSystem;

	@JsonProperty(value = "ntfat")
	@Field("notificationForAttack")
	private byte notificationForAttack;

	/**
	 * When either nested block is null it is left out of the JSON, so callers of the getters must
	 * handle null.
	 */
	@JsonProperty(value = "psset")
	@Field("idsIpsPortScanSettings")
	private IdsIpsPortScanSettings idsIpsPortScanSettings;

	@JsonProperty(value = "dset")
	@Field("idsIpsDDoSSettings")
	private IdsIpsDDoSSettings idsIpsDDoSSettings;

	public byte getIdsIpsStatus() {
		return idsIpsStatus;
	}

	public void setIdsIpsStatus(byte idsIpsStatus) {
		this.idsIpsStatus = idsIpsStatus;
	}

	public byte getDetectPortScanAttack() {
		return detectPortScanAttack;
	}

	public void setDetectPortScanAttack(byte detectPortScanAttack) {
		this.detectPortScanAttack = detectPortScanAttack;
	}

	public byte getDetectDDoSAttack() {
		return detectDDoSAttack;
	}

	public void setDetectDDoSAttack(byte detectDDoSAttack) {
		this.detectDDoSAttack = detectDDoSAttack;
	}

	public byte getBlockAttackerIP() {
		return blockAttackerIP;
	}

	public void setBlockAttackerIP(byte blockAttackerIP) {
		this.blockAttackerIP = blockAttackerIP;
	}

	public byte getBlockDuration() {
		return blockDuration;
	}

	public void setBlockDuration(byte blockDuration) {
		this.blockDuration = blockDuration;
	}

	public byte getDisconnectSystem() {
		return disconnectSystem;
	}

	public void setDisconnectSystem(byte disconnectSystem) {
		this.disconnectSystem = disconnectSystem;
	}

	public byte getNotificationForAttack() {
		return notificationForAttack;
	}

	public void setNotificationForAttack(byte notificationForAttack) {
		this.notificationForAttack = notificationForAttack;
	}

	public IdsIpsPortScanSettings getIdsIpsPortScanSettings() {
		return idsIpsPortScanSettings;
	}

	public void setIdsIpsPortScanSettings(IdsIpsPortScanSettings idsIpsPortScanSettings) {
		this.idsIpsPortScanSettings = idsIpsPortScanSettings;
	}

	public IdsIpsDDoSSettings getIdsIpsDDoSSettings() {
		return idsIpsDDoSSettings;
	}

	public void setIdsIpsDDoSSettings(IdsIpsDDoSSettings idsIpsDDoSSettings) {
		this.idsIpsDDoSSettings = idsIpsDDoSSettings;
	}

	public List<IDSSettingsDTO> getIdsSettingsDTO() {
		return idsSettingsDTO;
	}

	public void setIdsSettingsDTO(List<IDSSettingsDTO> idsSettingsDTO) {
		this.idsSettingsDTO = idsSettingsDTO;
	}
}
