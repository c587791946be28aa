package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IDSSettingsDTO {

	/**
	 * Name and GUID are plain strings; neither is checked here for null, empty or duplicate
	 * values.
	 */
	@JsonProperty("exnm")
	@Field("exceptionName")
	private String exceptionName;
	
	@JsonProperty("exid")
	@Field("exceptionGUID")
	private String exceptionGUID;

	/**
	 * Protocol and direction are raw bytes. A stored document or JSON input lacking
	 * "protocol"/"prtcl" or "direction"/"dir" reads back as 0.
	 */
	@JsonProperty("prtcl")
	@Field("protocol")
	private byte protocol;

	@JsonProperty("dir")
	@Field("direction")
	private byte direction;

	/**
	 * The local and remote sides each use a type byte plus start and end address strings, stored
	 * as given without parsing.
	 */
	@JsonProperty("lipty")
	@Field("localIPAddressType")
	private byte localIPAddressType;

	@JsonProperty("lips")
	@Field("localIPAddressStart")
	private String localIPAddressStart;

	@JsonProperty("lipe")
	@Field("localIPAddressEnd")
	private String localIPAddressEnd;

	@JsonProperty("lpty")
	@Field("localPortType")
	private byte localPortType;

	/**
	 * Ports are long values. Nothing here checks that start is at most end or that the range text
	 * matches them.
	 */
	@JsonProperty("lps")
	@Field("localPortStart")
	private long localPortStart;

	@JsonProperty("lpe")
	@Field("localPortEnd")
	private long localPortEnd;

	/**
	 * The range text sits beside the numeric bounds and is not derived from them; both are kept
	 * exactly as received.
	 */
	@JsonProperty("lprng")
	@Field("localPortRange")
	private String localPortRange;

	/**
	 * The remote fields mirror the local ones key for key, with "r" in place of "l", for example
	 * "lps" and "rps".
	 */
	@JsonProperty("ripty")
	@Field("remoteIPAddressType")
	private byte remoteIPAddressType;

	@JsonProperty("rips")
	@Field("remoteIPAddressStart")
	private String remoteIPAddressStart;

	@JsonProperty("ripe")
	@Field("remoteIPAddressEnd")
	private String remoteIPAddressEnd;

	@JsonProperty("rpty")
	@Field("remotePortType")
	private byte remotePortType;

	@JsonProperty("rps")
	@Field("remotePortStart")
	private long remotePortStart;

	@JsonProperty("rpe")
	@Field("remotePortEnd")
	private long remotePortEnd;

	@JsonProperty("rprng")
	@Field("remotePortRange")
	private String remotePortRange;

	/**
	 * @return the exceptionName
	 */
	public String getExceptionName() {
		return exceptionName;
	}

	/**
	 * @param exceptionName
	 *            the exceptionName to set
	 */
	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	/**
	 * @return the protocol
	 */
	public byte getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol
	 *            the protocol to set
	 */
	public void setProtocol(byte protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the direction
	 */
	public byte getDirection() {
		return direction;
	}

	/**
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(byte direction) {
		this.direction = direction;
	}

	/**
	 * @return the localIPAddressType
	 */
	public byte getLocalIPAddressType() {
		return localIPAddressType;
	}

	/**
	 * @param localIPAddressType
	 *            the localIPAddressType to set
	 */
	public void setLocalIPAddressType(byte localIPAddressType) {
		this.localIPAddressType = localIPAddressType;
	}

	/**
	 * @return the localIPAddressStart
	 */
	public String getLocalIPAddressStart() {
		return localIPAddressStart;
	}

	/**
	 * @param localIPAddressStart
	 *            the localIPAddressStart to set
	 */
	public void setLocalIPAddressStart(String localIPAddressStart) {
		this.localIPAddressStart = localIPAddressStart;
	}

	/**
	 * @return the localIPAddressEnd
	 */
	public String getLocalIPAddressEnd() {
		return localIPAddressEnd;
	}

	/**
	 * @param localIPAddressEnd
	 *            the localIPAddressEnd to set
	 */
	public void setLocalIPAddressEnd(String localIPAddressEnd) {
		this.localIPAddressEnd = localIPAddressEnd;
	}

	/**
	 * @return the localPortType
	 */
	public byte getLocalPortType() {
		return localPortType;
	}

	/**
	 * @param localPortType
	 *            the localPortType to set
	 */
	public void setLocalPortType(byte localPortType) {
		this.localPortType = localPortType;
	}

	/**
	 * @return the localPortStart
	 */
	public long getLocalPortStart() {
		return localPortStart;
	}

	/**
	 * @param localPortStart
	 *            the localPortStart to set
	 */
	public void setLocalPortStart(long localPortStart) {
		this.localPortStart = localPortStart;
	}

	/**
	 * @return the localPortEnd
	 */
	public long getLocalPortEnd() {
		return localPortEnd;
	}

	/**
	 * @param localPortEnd
	 *            the localPortEnd to set
	 */
	public void setLocalPortEnd(long localPortEnd) {
		this.localPortEnd = localPortEnd;
	}

	/**
	 * @return the localPortRange
	 */
	public String getLocalPortRange() {
		return localPortRange;
	}

	/**
	 * @param localPortRange
	 *            the localPortRange to set
	 */
	public void setLocalPortRange(String localPortRange) {
		this.localPortRange = localPortRange;
	}

	/**
	 * @return the remoteIPAddressType
	 */
	public byte getRemoteIPAddressType() {
		return remoteIPAddressType;
	}

	/**
	 * @param remoteIPAddressType
	 *            the remoteIPAddressType to set
	 */
	public void setRemoteIPAddressType(byte remoteIPAddressType) {
		this.remoteIPAddressType = remoteIPAddressType;
	}

	/**
	 * @return the remoteIPAddressStart
	 */
	public String getRemoteIPAddressStart() {
		return remoteIPAddressStart;
	}

	/**
	 * @param remoteIPAddressStart
	 *            the remoteIPAddressStart to set
	 */
	public void setRemoteIPAddressStart(String remoteIPAddressStart) {
		this.remoteIPAddressStart = remoteIPAddressStart;
	}

	/**
	 * @return the remoteIPAddressEnd
	 */
	public String getRemoteIPAddressEnd() {
		return remoteIPAddressEnd;
	}

	/**
	 * @param remoteIPAddressEnd
	 *            the remoteIPAddressEnd to set
	 */
	public void setRemoteIPAddressEnd(String remoteIPAddressEnd) {
		this.remoteIPAddressEnd = remoteIPAddressEnd;
	}

	/**
	 * @return the remotePortType
	 */
	public byte getRemotePortType() {
		return remotePortType;
	}

	/**
	 * @param remotePortType
	 *            the remotePortType to set
	 */
	public void setRemotePortType(byte remotePortType) {
		this.remotePortType = remotePortType;
	}

	/**
	 * @return the remotePortStart
	 */
	public long getRemotePortStart() {
		return remotePortStart;
	}

	/**
	 * @param remotePortStart
	 *            the remotePortStart to set
	 */
	public void setRemotePortStart(long remotePortStart) {
		this.remotePortStart = remotePortStart;
	}

	/**
	 * @return the remotePortEnd
	 */
	public long getRemotePortEnd() {
		return remotePortEnd;
	}

	/**
	 * @param remotePortEnd
	 *            the remotePortEnd to set
	 */
	public void setRemotePortEnd(long remotePortEnd) {
		this.remotePortEnd = remotePortEnd;
	}

	/**
	 * @return the remotePortRange
	 */
	public String getRemotePortRange() {
		return remotePortRange;
	}

	/**
	 * @param remotePortRange
	 *            the remotePortRange to set
	 */
	public void setRemotePortRange(String remotePortRange) {
		this.remotePortRange = remotePortRange;
	}

	/**
	 * @return the exceptionGUID
	 */
	public String getExceptionGUID() {
		return exceptionGUID;
	}

	/**
	 * @param exceptionGUID the exceptionGUID to set
	 */
	public void setExceptionGUID(String exceptionGUID) {
		this.exceptionGUID = exceptionGUID;
	}

	/**
	 * Lists every field, including the address strings, so log output carries the whole rule.
	 */
	@Override
	public String toString() {
		return "IDSSettingsDTO [exceptionName=" + exceptionName + ", exceptionGUID=" + exceptionGUID + ", protocol="
				+ protocol + ", direction=" + direction + ", localIPAddressType=" + localIPAddressType
				+ ", localIPAddressStart=" + localIPAddressStart + ", localIPAddressEnd=" + localIPAddressEnd
				+ ", localPortType=" + localPortType + ", localPortStart=" + localPortStart + ", localPortEnd="
				+ localPortEnd + ", localPortRange=" + localPortRange + ", remoteIPAddressType=" + remoteIPAddressType
				+ ", remoteIPAddressStart=" + remoteIPAddressStart + ", remoteIPAddressEnd=" + remoteIPAddressEnd
				+ ", remotePortType=" + remotePortType + ", remotePortStart=" + remotePortStart + ", remotePortEnd="
				+ remotePortEnd + ", remotePortRange=" + remotePortRange + "]";
	}
	
	

}
