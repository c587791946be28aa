/*
 * Models one policy as a document in the policies collection. Its identifying and descriptive
 * fields are stored inline, while each feature's settings live in their own documents and are held
 * here as DBRef links. Jackson serializes the object to JSON with null fields dropped. The setters
 * for policyGUID, policyName, policyDescription and policyVersion pass their input through
 * CommonUtils.trimString before storing it. The linked settings documents must already be saved
 * with ids before a policy that references them is saved, and reading a policy loads each linked
 * settings document along with it.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops null strings and null settings references from the JSON, but policyType and
 * policyFeatureId are primitives, so they always appear, as 0 when never set.
 */
@Document(collection = "policies")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PolicyDTO extends EpsBaseDTO {

	/**
	 * Fixed stream id for Java serialization; changing it makes previously serialized PolicyDTO
	 * instances fail to deserialize. It is also returned by the static getSerialversionuid.
	 */
	private static final long serialVersionUID = -8365175151664002989L;

	@JsonIgnore
	@Field("index")
	private int index;
	
	@Field("policyGUID")
	private String policyGUID;
	
	/**
	 * A non-unique ascending index, so it accepts duplicate policy names. Spring Data builds it
	 * only when automatic index creation is enabled, and background=true requests a build that
	 * does not block other operations.
	 */
	@Indexed(direction = IndexDirection.ASCENDING, background = true)
	@Field("policyName")
	private String policyName;
	
	@Field("policyDescription")
	private String policyDescription;

	/**
	 * Held as a byte, so a caller must narrow any value outside -128 to 127 before setPolicyType
	 * accepts it.
	 */
	@Field("policyType")
	private byte policyType;

	@Field("policyVersion")
	private String policyVersion;
	
	@Field("policyCreatedBy")	
	private String policyCreatedBy;	

	@Field("ownerName")
	private String ownerName;
	
	@Field("policyFeatureId")
	private int policyFeatureId;

	@QHValidateDTO
	@DBRef
	@Field("scanSettings")
	private ScanSettingsDTO scanSettings;

	@DBRef
	@Field("emailSettings")
	private EmailSettingsDTO emailSettings;

	@DBRef
	@Field("idsIpsSettings")
	private IdsIpsSettingsDTO idsIpsSettings;

	@DBRef
	@Field("firewallSettings")
	private FirewallSettingsDTO firewallSettings;

	@DBRef
	@Field("webSecuritySettings")
	private WebSecuritySettingsDTO webSecuritySettings;

	@DBRef
	@Field("deviceControlSettings")
	private DeviceControlSettingsDTO deviceControlSettings;

	@DBRef
	@Field("dataLossPreventionSettings")
	private DataLossPreventionSettingsDTO dataLossPreventionSettings;

	@DBRef
	@Field("updateSettings")
	private UpdateSettingsDTO updateSettings;

	@DBRef
	@Field("internetSettings")
	private InternetSettingsDTO internetSettings;

	@DBRef
	@Field("miscellaneousSettings")
	private MiscellaneousSettingsDTO miscellaneousSettings;

	@DBRef
	@Field("scheduleSettings")
	private ScheduleSettingsDTO scheduleSettings;
	
	@DBRef
	@Field("applicationControlSettings")
	private ApplicationControlSettingsDTO applicationControlSettings;

	@DBRef
	@Field("patchServerSettings")
	private PatchServerSettingsDTO patchServerSettings;

	@DBRef
	@Field("endpointThreatHuntingSettings")
	private EndpointThreatHuntingSettingsDTO endpointThreatHuntingSettings;

	/**
	 * Every settings field from scanSettings down to this one is a DBRef; a null field stores no
	 * link and reads back as null.
	 */
	@DBRef
	@Field("fileActivityMonitorSettings")
	private FileActivityMonitorSettingsDTO fileActivityMonitorSettings;
	/**
	 * @return the applicationControlSettings
	 */
	public ApplicationControlSettingsDTO getApplicationControlSettings() {
		return applicationControlSettings;
	}

	/**
	 * @param applicationControlSettings
	 *            the applicationControlSettings to set
	 */
	public void setApplicationControlSettings(ApplicationControlSettingsDTO applicationControlSettings) {
		this.applicationControlSettings = applicationControlSettings;
	}

	/**
	 * @return the policyGUID
	 */
	public String getPolicyGUID() {
		return policyGUID;
	}

	/**
	 * @param policyGUID
	 *            the policyGUID to set
	 */
	public void setPolicyGUID(String policyGUID) {
		// Jackson deserialization goes through this setter, so JSON input is trimmed. By default,
		// however, Spring Data MongoDB fills fields directly when loading, so values read from the
		// database bypass CommonUtils.trimString.
		this.policyGUID = CommonUtils.trimString(policyGUID);
	}

	/**
	 * @return the policyName
	 */
	public String getPolicyName() {
		return policyName;
	}

	/**
	 * @param policyName
	 *            the policyName to set
	 */
	public void setPolicyName(String policyName) {
		this.policyName = CommonUtils.trimString(policyName);
	}

	/**
	 * @return the policyDescription
	 */
	public String getPolicyDescription() {
		return policyDescription;
	}

	/**
	 * @param policyDescription
	 *            the policyDescription to set
	 */
	public void setPolicyDescription(String policyDescription) {
		this.policyDescription = CommonUtils.trimString(policyDescription);
	}

	/**
	 * @return the policyType
	 */
	public byte getPolicyType() {
		return policyType;
	}

	/**
	 * @param policyType
	 *            the policyType to set
	 */
	public void setPolicyType(byte policyType) {
		this.policyType = policyType;
	}

	/**
	 * @return the policyVersion
	 */
	public String getPolicyVersion() {
		return policyVersion;
	}

	/**
	 * @param policyVersion
	 *            the policyVersion to set
	 */
	public void setPolicyVersion(String policyVersion) {
		this.policyVersion = CommonUtils.trimString(policyVersion);
	}

	/**
	 * @return the policyFeatureId
	 */
	public int getPolicyFeatureId() {
		return policyFeatureId;
	}

	/**
	 * @param policyFeatureId
	 *            the policyFeatureId to set
	 */
	public void setPolicyFeatureId(int policyFeatureId) {
		this.policyFeatureId = policyFeatureId;
	}

	/**
	 * @return the scanSettings
	 */
	public ScanSettingsDTO getScanSettings() {
		return scanSettings;
	}

	/**
	 * @param scanSettings
	 *            the scanSettings to set
	 */
	public void setScanSettings(ScanSettingsDTO scanSettings) {
		this.scanSettings = scanSettings;
	}

	/**
	 * @return the emailSettings
	 */
	public EmailSettingsDTO getEmailSettings() {
		return emailSettings;
	}

	/**
	 * @param emailSettings
	 *            the emailSettings to set
	 */
	public void setEmailSettings(EmailSettingsDTO emailSettings) {
		this.emailSettings = emailSettings;
	}

	/**
	 * @return the idsIpsSettings
	 */
	public IdsIpsSettingsDTO getIdsIpsSettings() {
		return idsIpsSettings;
	}

	/**
	 * @param idsIpsSettings
	 *            the idsIpsSettings to set
	 */
	public void setIdsIpsSettings(IdsIpsSettingsDTO idsIpsSettings) {
		this.idsIpsSettings = idsIpsSettings;
	}

	/**
	 * @return the firewallSettings
	 */
	public FirewallSettingsDTO getFirewallSettings() {
		return firewallSettings;
	}

	/**
	 * @param firewallSettings
	 *            the firewallSettings to set
	 */
	public void setFirewallSettings(FirewallSettingsDTO firewallSettings) {
		this.firewallSettings = firewallSettings;
	}

	/**
	 * @return the webSecuritySettings
	 */
	public WebSecuritySettingsDTO getWebSecuritySettings() {
		return webSecuritySettings;
	}

	/**
	 * @param webSecuritySettings
	 *            the webSecuritySettings to set
	 */
	public void setWebSecuritySettings(WebSecuritySettingsDTO webSecuritySettings) {
		this.webSecuritySettings = webSecuritySettings;
	}

	/**
	 * @return the deviceControlSettings
	 */
	public DeviceControlSettingsDTO getDeviceControlSettings() {
		return deviceControlSettings;
	}

	/**
	 * @param deviceControlSettings
	 *            the deviceControlSettings to set
	 */
	public void setDeviceControlSettings(DeviceControlSettingsDTO deviceControlSettings) {
		this.deviceControlSettings = deviceControlSettings;
	}

	/**
	 * @return the dataLossPreventionSettings
	 */
	public DataLossPreventionSettingsDTO getDataLossPreventionSettings() {
		return dataLossPreventionSettings;
	}

	/**
	 * @param dataLossPreventionSettings
	 *            the dataLossPreventionSettings to set
	 */
	public void setDataLossPreventionSettings(DataLossPreventionSettingsDTO dataLossPreventionSettings) {
		this.dataLossPreventionSettings = dataLossPreventionSettings;
	}

	/**
	 * @return the updateSettings
	 */
	public UpdateSettingsDTO getUpdateSettings() {
		return updateSettings;
	}

	/**
	 * @param updateSettings
	 *            the updateSettings to set
	 */
	public void setUpdateSettings(UpdateSettingsDTO updateSettings) {
		this.updateSettings = updateSettings;
	}

	/**
	 * @return the miscellaneousSettings
	 */
	public MiscellaneousSettingsDTO getMiscellaneousSettings() {
		return miscellaneousSettings;
	}

	/**
	 * @param miscellaneousSettings
	 *            the miscellaneousSettings to set
	 */
	public void setMiscellaneousSettings(MiscellaneousSettingsDTO miscellaneousSettings) {
		this.miscellaneousSettings = miscellaneousSettings;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Because it is static, Jackson does not treat it as a bean property, and it never appears
		// in the JSON.
		return serialVersionUID;
	}

	/**
	 * @return the internetSettings
	 */
	public InternetSettingsDTO getInternetSettings() {
		return internetSettings;
	}

	/**
	 * @param internetSettings
	 *            the internetSettings to set
	 */
	public void setInternetSettings(InternetSettingsDTO internetSettings) {
		this.internetSettings = internetSettings;
	}

	public ScheduleSettingsDTO getScheduleSettings() {
		return scheduleSettings;
	}

	public void setScheduleSettings(ScheduleSettingsDTO scheduleSettings) {
		this.scheduleSettings = scheduleSettings;
	}

	/**
	 * @return the patchServerSettings
	 */
	public PatchServerSettingsDTO getPatchServerSettings() {
		return patchServerSettings;
	}

	/**
	 * @param patchServerSettings
	 *            the patchServerSettings to set
	 */
	public void setPatchServerSettings(PatchServerSettingsDTO patchServerSettings) {
		// The argument must be a PatchServerSettingsDTO already saved with an id, because the
		// DBRef stores only its collection and id.
		this.patchServerSettings = patchServerSettings;
	}

	public String getPolicyCreatedBy() {
		return policyCreatedBy;
	}

	/**
	 * Unlike the policyGUID, policyName, policyDescription and policyVersion setters, this setter
	 * and setOwnerName store the argument as given, without CommonUtils.trimString.
	 */
	public void setPolicyCreatedBy(String policyCreatedBy) {
		this.policyCreatedBy = policyCreatedBy;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	@Override
	public String toString() {
		// Builds the text by string concatenation, calling toString on each referenced settings
		// object in turn, so the output grows with those objects and prints null for unset links.
		// It leaves out index, ownerName and applicationControlSettings, and labels
		// endpointThreatHuntingSettings as ethsettings.
		return "PolicyDTO [policyGUID=" + policyGUID + ",policyCreatedBy="+policyCreatedBy+", policyName=" + policyName + ", policyDescription="
				+ policyDescription + ", policyType=" + policyType + ", policyVersion=" + policyVersion
				+ ", policyFeatureId=" + policyFeatureId + ", scanSettings=" + scanSettings + ", emailSettings="
				+ emailSettings + ", idsIpsSettings=" + idsIpsSettings + ", firewallSettings=" + firewallSettings
				+ ", webSecuritySettings=" + webSecuritySettings + ", deviceControlSettings=" + deviceControlSettings
				+ ", dataLossPreventionSettings=" + dataLossPreventionSettings + ", updateSettings=" + updateSettings
				+ ", internetSettings=" + internetSettings + ", miscellaneousSettings=" + miscellaneousSettings
				+ ", scheduleSettings=" + scheduleSettings + ", patchServerSettings=" + patchServerSettings
				+ ", ethsettings= " + endpointThreatHuntingSettings
				+ ", fileActivityMonitorSettings=" + fileActivityMonitorSettings + "]";
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public EndpointThreatHuntingSettingsDTO getEndpointThreatHuntingSettings() {
		return endpointThreatHuntingSettings;
	}

	public void setEndpointThreatHuntingSettings(EndpointThreatHuntingSettingsDTO endpointThreatHuntingSettings) {
		this.endpointThreatHuntingSettings = endpointThreatHuntingSettings;
	}

	public FileActivityMonitorSettingsDTO getFileActivityMonitorSettings() {
		return fileActivityMonitorSettings;
	}

	public void setFileActivityMonitorSettings(FileActivityMonitorSettingsDTO fileActivityMonitorSettings) {
		this.fileActivityMonitorSettings = fileActivityMonitorSettings;
	}

}
