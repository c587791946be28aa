/*
 * Holds one endpoint agent's identity, network, policy and version details as a sub-document. It
 * is stored in MongoDB under the long names given in @Field and sent as JSON under the short keys
 * given in @JsonProperty, so both spellings of each value must match whatever reads them. Most
 * members are plain state behind getters and setters. The only logic is in
 * getClientProductVersion, which cuts the version string down to its first two dot-separated
 * parts, and formatPayload, which flattens selected identity fields and the group name into one
 * caret-separated string.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null references from the JSON output, but primitive fields such as clientType or
 * isRemoved are always written, as 0 or false when never set.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class ClientAgentDTO  {
		
	@Field("endpointName")
	@JsonProperty("enm")
	@QHRequired
	@Indexed
	private String endpointName;

	@Field("domainName")
	@JsonProperty("dnm")
	@Indexed
	private String domainName;

	@Field("ipAddress")
	@JsonProperty("ip")
		@Indexed
	private String ipAddress;

	@Field("ipv6Address")
	@JsonProperty("ipv6")
	private String ipv6Address;

	/**
	 * Primitive int, so a document without this key reads back as 0 rather than null.
	 */
	@Indexed
	@Field("clientType")
	@JsonProperty("clty")
	private int clientType;

	@Field("clientPort")
	@JsonProperty("clp")
	private int clientPort;

	@Field("clientStatus")
	@JsonProperty("epstat")
	private String clientStatus;

	@Field("clientStatus2")
	@JsonProperty("epstat2")
	private int clientStatus2;

	/**
	 * Can be set either from a Date or, through the long overload, from a millisecond count.
	 */
	@Field("connectionTime")
	@JsonProperty("cotm")
	private Date connectionTime;

	@Field("infoTime")
	@JsonProperty("iftm")
	private long infoTime;

	@Field("exclusion")
	@JsonProperty("ex")
	private int exclusion;

	@Field("offlineTask")
	@JsonProperty("oft")
	private int offlineTask;

	/**
	 * Stored as a reference to a separate GroupDTO document rather than embedded; formatPayload
	 * dereferences it and needs it to be non-null.
	 */
	@DBRef
	@Field("group")
	@JsonProperty("grp")
	private GroupDTO group;
	
	@Field("clientSpecificPoliciesApplied")
	@JsonProperty("icspa")
	private List<Integer> clientSpecificPoliciesApplied;

	@Field("policyStatus")
	@JsonProperty("polst")
	private Map<Integer, PolicyStatusDTO> policyStatus;

	/**
	 * Each element is stored as a reference to its own ShPolicyDTO document, unlike
	 * clientSpecificPoliciesApplied, which holds plain integers.
	 */
	@DBRef
	@Field("policies")
	@JsonProperty("pol")
	private List<ShPolicyDTO> policies;
	
	@Field("effectiveFeaturePolicyIDs")
	@JsonProperty("efpid")
	private Map<Integer, String> effectiveFeaturePolicyIDs;
	
	@Field("clientVersion")
	@JsonProperty("clv")
	@Indexed
	private String clientVersion;
	
	/**
	 * A numeric companion to the string clientVersion, with its own setter; neither setter updates
	 * the other. Its Mongo key is spelled "lclientVersion" and its accessors
	 * getlClientVersion/setlClientVersion.
	 */
	@Field("lclientVersion")
	@JsonProperty("lclv")
	private long lClientVersion;

	@Field("ipAddressFromClient")
	@JsonProperty("ipfcl")
	private String ipAddressFromClient;

	@Field("macID1")
	@JsonProperty("mid1")
	private String macID1;
	
	@Field("macID2")
	@JsonProperty("mid2")
	private String macID2;
	
	@Field("macID3")
	@JsonProperty("mid3")
	private String macID3;
	
	@Field("bootScanMode")
	@JsonProperty("bscm")
	private int bootScanMode;

	@Field("clientDisconnectedOn")
	@JsonProperty("cldo")
	private int clientDisconnectedOn;

	@Field("clientSpecialSpVersion")
	@JsonProperty("clssv")
	private String clientSpecialSpVersion;

	@Field("isDlpLicense")
	@JsonProperty("idlp")
	private int isDlpLicense;
	
	/**
	 * Held as a byte, not a boolean, so it can carry values other than 0 and 1.
	 */
	@Field("isRemoved")
	@JsonProperty("isrem")
	private byte isRemoved;
	
	/**
	 * The Java name tags differs from the Mongo key "tagNames"; queries on the stored document
	 * must use "tagNames".
	 */
	@Field("tagNames")
	@JsonProperty("tags")
	List<String> tags;
	
	@Field("subnet")
	@JsonProperty("sbnet")
	private String subnet;
	
	/**
	 * The JSON key "roamingclient" differs from the Mongo key "isRoamingClient", so the two
	 * formats name this flag differently.
	 */
	@JsonProperty("roamingclient")
	@Field("isRoamingClient")
	private boolean isRoamingClient;
	
	@JsonProperty("isRoamingOnce")
	@Field("isRoamingOnce")
	private boolean isRoamingOnce;
	
	@Field("isRoamingEnabled")
	@JsonProperty("isRoamingEnabled")
	private boolean isRoamingEnabled;
	
	@Field("userName")
	@JsonProperty("unm")
	@Indexed
	private String userName;
	
	@Field("udiId")
	@JsonProperty("udiId")
	private String udiId;
	
	@Field("debugAction")
	@JsonProperty("debugAction")
	private int debugAction;
	
	@Field("clientInstTyp")
	@JsonProperty("clinstty")
	private int clientInstallType;

	/**
	 * Reads and writes debugAction; the accessor name "action" does not match the field name.
	 */
	public int getAction() {
		return debugAction;
	}

	public void setAction(int action) {
		this.debugAction = action;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isRoamingEnabled() {
		return isRoamingEnabled;
	}

	public void setRoamingEnabled(boolean isRoamingEnabled) {
		this.isRoamingEnabled = isRoamingEnabled;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpv6Address() {
		return ipv6Address;
	}

	public void setIpv6Address(String ipv6Address) {
		this.ipv6Address = ipv6Address;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public int getClientPort() {
		return clientPort;
	}

	public void setClientPort(int clientPort) {
		this.clientPort = clientPort;
	}

	public String getClientStatus() {
		return clientStatus;
	}

	public void setClientStatus(String clientStatus) {
		this.clientStatus = clientStatus;
	}

	public Date getConnectionTime() {
		return connectionTime;
	}

	public void setConnectionTime(Date connectionTime) {
		this.connectionTime = connectionTime;
	}

	/**
	 * Wraps the long as milliseconds since the epoch in a new Date, replacing any Date set
	 * earlier.
	 */
	public void setConnectionTime(long connectionTime) {
		this.connectionTime = new Date(connectionTime);
	}

	public long getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(long infoTime) {
		this.infoTime = infoTime;
	}

	/**
	 * This pair and getExclusion/setExclusion both reach the same exclusion field, so a write
	 * through either pair is seen by both.
	 */
	public int getExcusion() {
		return exclusion;
	}

	public void setExcusion(int exclusion) {
		this.exclusion = exclusion;
	}

	public int getOfflineTask() {
		return offlineTask;
	}

	public void setOfflineTask(int offlineTask) {
		this.offlineTask = offlineTask;
	}

	public GroupDTO getGroup() {
		return group;
	}

	public void setGroup(GroupDTO group) {
		this.group = group;
	}

	public List<Integer> getClientSpecificPoliciesApplied() {
		return clientSpecificPoliciesApplied;
	}

	public void setClientSpecificPoliciesApplied(
			List<Integer> clientSpecificPoliciesApplied) {
		this.clientSpecificPoliciesApplied = clientSpecificPoliciesApplied;
	}

	public Map<Integer, PolicyStatusDTO> getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(
			Map<Integer, PolicyStatusDTO> policyStatus) {
		this.policyStatus = policyStatus;
	}

	public List<ShPolicyDTO> getPolicies() {
		return policies;
	}

	public void setPolicies(List<ShPolicyDTO> policies) {
		this.policies = policies;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getIpAddressFromClient() {
		return ipAddressFromClient;
	}

	public void setIpAddressFromClient(String ipAddressFromClient) {
		this.ipAddressFromClient = ipAddressFromClient;
	}

	public String getMacID1() {
		return macID1;
	}

	public void setMacID1(String macID1) {
		this.macID1 = macID1;
	}

	public String getMacID2() {
		return macID2;
	}

	public void setMacID2(String macID2) {
		this.macID2 = macID2;
	}

	public String getMacID3() {
		return macID3;
	}

	public void setMacID3(String macID3) {
		this.macID3 = macID3;
	}

	public int getBootScanMode() {
		return bootScanMode;
	}

	public void setBootScanMode(int bootScanMode) {
		this.bootScanMode = bootScanMode;
	}

	public int getClientDisconnectedOn() {
		return clientDisconnectedOn;
	}

	public void setClientDisconnectedOn(int clientDisconnectedOn) {
		this.clientDisconnectedOn = clientDisconnectedOn;
	}

	public String getClientSpecialSpVersion() {
		return clientSpecialSpVersion;
	}

	public void setClientSpecialSpVersion(String clientSpecialSpVersion) {
		this.clientSpecialSpVersion = clientSpecialSpVersion;
	}

	public int getIsDlpLicense() {
		return isDlpLicense;
	}

	public void setIsDlpLicense(int isDlpLicense) {
		this.isDlpLicense = isDlpLicense;
	}

	public int getExclusion() {
		return exclusion;
	}

	public void setExclusion(int exclusion) {
		this.exclusion = exclusion;
	}

	public Map<Integer, String> getEffectiveFeaturePolicyIDs() {
		return effectiveFeaturePolicyIDs;
	}

	public void setEffectiveFeaturePolicyIDs(
			Map<Integer, String> effectiveFeaturePolicyIDs) {
		this.effectiveFeaturePolicyIDs = effectiveFeaturePolicyIDs;
	}

	public byte getIsRemoved() {
		return isRemoved;
	}

	public void setIsRemoved(byte isRemoved) {
		this.isRemoved = isRemoved;
	}

	public long getlClientVersion() {
		return lClientVersion;
	}

	public void setlClientVersion(long lClientVersion) {
		this.lClientVersion = lClientVersion;
	}
	
	@JsonIgnore
	public String getClientProductVersion() {
		String clientVersionWithoutSPVersion = clientVersion;
		int pos = clientVersionWithoutSPVersion.indexOf('.');
		if (-1 != pos)
		{
			pos = clientVersionWithoutSPVersion.indexOf('.', pos + 1);
			if (-1 != pos)
			{
				clientVersionWithoutSPVersion = clientVersionWithoutSPVersion.substring(0, pos);
			}
		}
		// pos is -1 whenever either dot is missing, so "5" and "5.2" both give null; only a
		// version with at least two dots yields a value.
		return (-1 == pos ? null : clientVersionWithoutSPVersion); 
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getSubnet() {
		return subnet;
	}

	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}

	public boolean isRoamingClient() {
		return isRoamingClient;
	}

	public void setRoamingClient(boolean isRoamingClient) {
		this.isRoamingClient = isRoamingClient;
	}
	
	public boolean isRoamingOnce() {
		return isRoamingOnce;
	}

	public void setRoamingOnce(boolean isRoamingOnce) {
		this.isRoamingOnce = isRoamingOnce;
	}

	public int getClientStatus2() {
		return clientStatus2;
	}

	public void setClientStatus2(int clientStatus2) {
		this.clientStatus2 = clientStatus2;
	}

	public String getUdiId() {
		return udiId;
	}

	public void setUdiId(String udiId) {
		this.udiId = udiId;
	}

	public int getClientInstallType() {
		return clientInstallType;
	}

	public void setClientInstallType(int clientInstallType) {
		this.clientInstallType = clientInstallType;
	}

	/**
	 * Concatenates endpointName, domainName, ipAddressFromClient, the three MAC ids and the group
	 * name as key=value pairs, each followed by '^', in this fixed order. A null field appears as
	 * the text "null", for example "domainName=null^". getGroup() must be non-null or this throws
	 * NullPointerException.
	 */
	public String formatPayload(){
		
		StringBuilder wlAsPayload = new StringBuilder();
		wlAsPayload.append("endpointName=").append(this.endpointName).append("^")
		.append("domainName=").append(this.domainName).append("^")
		.append("ipAddressFromClient=").append(this.ipAddressFromClient).append("^")
		.append("macID1=").append(this.macID1).append("^")
		.append("macID2=").append(this.macID2).append("^")
		.append("macID3=").append(this.macID3).append("^")
		.append("groupName=").append(this.getGroup().getGroupName()).append("^");
		return wlAsPayload.toString();
	}
}
