package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One firewall rule inside FirewallSettings.exceptions. The JSON keys are short codes and the
 * Mongo names are long. Both are contracts with existing clients and stored documents, so rename
 * neither. Byte flags read back as 0 when a key is absent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FirewallException {

	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;
	
	/**
	 * The GUID is kept as an opaque string; nothing here generates it or checks its format or its
	 * uniqueness within the list.
	 */
	@JsonProperty("exid")
	@Field("exceptionGUID")
	private String exceptionGUID;

	@JsonProperty("exst")
	@Field("exceptionStatus")
	private byte exceptionStatus;

	@JsonProperty("exnm")
	@Field("exceptionName")
	private String exceptionName;

	@JsonProperty("prtcl")
	@Field("protocol")
	private byte protocol;

	@JsonProperty("dir")
	@Field("direction")
	private byte direction;

	@JsonProperty("actn")
	@Field("action")
	private byte action;

	/**
	 * Each address side has a type byte plus start and end strings; the strings are stored as
	 * given and never parsed here.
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
	 * Ports are held as long, which is wider than any port number. Nothing here checks that start
	 * is at most end or that the range text agrees with them.
	 */
	@JsonProperty("lps")
	@Field("localPortStart")
	private long localPortStart;

	@JsonProperty("lpe")
	@Field("localPortEnd")
	private long localPortEnd;

	/**
	 * Free-form range text kept beside the numeric start and end; neither is derived from the
	 * other.
	 */
	@JsonProperty("lprng")
	@Field("localPortRange")
	private String localPortRange;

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
	 * A separate byte flag from isNotVisible; both read back as 0 when omitted.
	 */
	@JsonProperty("dfexpt")
	@Field("isDefaultException")
	private byte isDefaultException;
	
	/**
	 * The key "allapp" reaches this field through the
	 * getAllappSpecifiedCondition/setAllappSpecifiedCondition pair. Those accessors are named
	 * after the Java field, not after the key.
	 */
	@JsonProperty("allapp")
	@Field("applicationsSpecifiedCondition;")
	private byte allappSpecifiedCondition;
	
	@JsonProperty("apsppath")
	@Field("applicationsSpecifiedPath")
	private String appSpecifiedPath;
	
	/**
	 * Held as one string rather than a List, so any separator format is shared between whoever
	 * writes and reads it.
	 */
	@JsonProperty("dmnlst")
	@Field("domainList")
	private String domainList;

	/**
	 * Nested ICMP entries. A null list is left out of the JSON; an empty one is written as [].
	 */
	@JsonProperty("isett")
	@Field("ICMPSettings")
	private List<FirewallIcmpSettings> ICMPSettings;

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
	 * @return the exceptionStatus
	 */
	public byte getExceptionStatus() {
		return exceptionStatus;
	}

	/**
	 * @param exceptionStatus the exceptionStatus to set
	 */
	public void setExceptionStatus(byte exceptionStatus) {
		this.exceptionStatus = exceptionStatus;
	}

	/**
	 * @return the exceptionName
	 */
	public String getExceptionName() {
		return exceptionName;
	}

	/**
	 * @param exceptionName the exceptionName to set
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
	 * @param protocol the protocol to set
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
	 * @param direction the direction to set
	 */
	public void setDirection(byte direction) {
		this.direction = direction;
	}

	/**
	 * @return the action
	 */
	public byte getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(byte action) {
		this.action = action;
	}

	/**
	 * @return the localIPAddressType
	 */
	public byte getLocalIPAddressType() {
		return localIPAddressType;
	}

	/**
	 * @param localIPAddressType the localIPAddressType to set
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
	 * @param localIPAddressStart the localIPAddressStart to set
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
	 * @param localIPAddressEnd the localIPAddressEnd to set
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
	 * @param localPortType the localPortType to set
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
	 * @param localPortStart the localPortStart to set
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
	 * @param localPortEnd the localPortEnd to set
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
	 * @param localPortRange the localPortRange to set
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
	 * @param remoteIPAddressType the remoteIPAddressType to set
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
	 * @param remoteIPAddressStart the remoteIPAddressStart to set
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
	 * @param remoteIPAddressEnd the remoteIPAddressEnd to set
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
	 * @param remotePortType the remotePortType to set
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
	 * @param remotePortStart the remotePortStart to set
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
	 * @param remotePortEnd the remotePortEnd to set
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
	 * @param remotePortRange the remotePortRange to set
	 */
	public void setRemotePortRange(String remotePortRange) {
		this.remotePortRange = remotePortRange;
	}

	/**
	 * @return the isDefaultException
	 */
	public byte getIsDefaultException() {
		return isDefaultException;
	}

	/**
	 * @param isDefaultException the isDefaultException to set
	 */
	public void setIsDefaultException(byte isDefaultException) {
		this.isDefaultException = isDefaultException;
	}

	/**
	 * @return the iCMPSettings
	 */
	public List<FirewallIcmpSettings> getICMPSettings() {
		return ICMPSettings;
	}

	/**
	 * @param iCMPSettings the iCMPSettings to set
	 */
	public void setICMPSettings(List<FirewallIcmpSettings> iCMPSettings) {
		ICMPSettings = iCMPSettings;
	}

	/**
	 * @return the isNotVisible
	 */
	public byte getIsNotVisible() {
		return isNotVisible;
	}

	/**
	 * @param isNotVisible the isNotVisible to set
	 */
	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

	public byte getAllappSpecifiedCondition() {
		return allappSpecifiedCondition;
	}

	public void setAllappSpecifiedCondition(byte allappSpecifiedCondition) {
		this.allappSpecifiedCondition = allappSpecifiedCondition;
	}

	public String getAppSpecifiedPath() {
		return appSpecifiedPath;
	}

	public void setAppSpecifiedPath(String appSpecifiedPath) {
		this.appSpecifiedPath = appSpecifiedPath;
	}

	public String getDomainList() {
		return domainList;
	}

	public void setDomainList(String domainList) {
		this.domainList = domainList;
	}
	
}
