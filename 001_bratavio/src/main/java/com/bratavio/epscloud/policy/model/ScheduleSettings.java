/*
 * Groups the schedule settings of several features into one object, with one nested settings
 * object per feature, each under its own MongoDB key and short JSON key. Any of the eight can be
 * null, and NON_NULL then leaves it out of JSON, so a payload may carry only some features and the
 * rest read back as null. ScheduleSettingsDTO stores this object as its "settings" entry. No
 * method combines or checks the nested objects; each accessor reads or replaces one reference.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScheduleSettings {

	/**
	 * Each nested type is its own class, and this class only holds the references, so the JSON and
	 * Mongo shape of each entry depends on how that class maps its fields.
	 */
	@Field(value = "clientScanScheduleSettings")
	@JsonProperty(value = "cset")
	private ClientScanScheduleSettings clientScanScheduleSettings;

	@JsonProperty(value = "tset")
	@Field(value = "tuneupScheduleSettings")
	private TuneupScheduleSettings tuneupScheduleSettings;

	/**
	 * The Mongo key "dataAtRestScanSettings" differs from the field name, so raw queries or
	 * updates written against the stored document must use that key.
	 */
	@Field(value = "dataAtRestScanSettings")
	@JsonProperty(value = "dar")
	private DataAtRestScanScheduleSettings dataAtRestScanScheduleSettings;

	/**
	 * Stored as "assetMgmntScheduleSettings" and sent as "ast"; the same split between stored key,
	 * JSON key and Java name applies to every field here.
	 */
	@Field(value = "assetMgmntScheduleSettings")
	@JsonProperty(value = "ast")
	private AssetManagementScheduleSettings assetManagementScheduleSettings;

	@Field(value = "appControlScheduleSettings")
	@JsonProperty(value = "appctl")
	private ApplicationControlScheduleSettings appControlScheduleSettings;

	@Field(value = "vulnerabilityScanScheduleSettings")
	@JsonProperty(value = "vsset")
	private VulnerabilityScanScheduleSettings vulnerabilityScanScheduleSettings;

	@Field(value = "ethScanScheduleSettings")
	@JsonProperty(value = "ethst")
	private EthScanScheduleSettings ethScanScheduleSettings;

	@Field(value = "patchScanScheduleSettings")
	@JsonProperty(value = "pmset")
	private PatchScanScheduleSettings patchScanScheduleSettings;

	public ClientScanScheduleSettings getClientScanScheduleSettings() {
		return clientScanScheduleSettings;
	}

	/**
	 * Each setter stores the given reference without copying it. Passing null sets the entry to
	 * null, which drops its key, here "cset", from JSON output.
	 */
	public void setClientScanScheduleSettings(ClientScanScheduleSettings clientScanScheduleSettings) {
		this.clientScanScheduleSettings = clientScanScheduleSettings;
	}

	public TuneupScheduleSettings getTuneupScheduleSettings() {
		return tuneupScheduleSettings;
	}

	public void setTuneupScheduleSettings(TuneupScheduleSettings tuneupScheduleSettings) {
		this.tuneupScheduleSettings = tuneupScheduleSettings;
	}

	public DataAtRestScanScheduleSettings getDataAtRestScanScheduleSettings() {
		return dataAtRestScanScheduleSettings;
	}

	public void setDataAtRestScanScheduleSettings(
			DataAtRestScanScheduleSettings dataAtRestScanScheduleSettings) {
		this.dataAtRestScanScheduleSettings = dataAtRestScanScheduleSettings;
	}

	public AssetManagementScheduleSettings getAssetManagementScheduleSettings() {
		return assetManagementScheduleSettings;
	}

	public void setAssetManagementScheduleSettings(AssetManagementScheduleSettings assetManagementScheduleSettings) {
		this.assetManagementScheduleSettings = assetManagementScheduleSettings;
	}

	public ApplicationControlScheduleSettings getAppControlScheduleSettings() {
		return appControlScheduleSettings;
	}

	public void setAppControlScheduleSettings(
			ApplicationControlScheduleSettings appControlScheduleSettings) {
		this.appControlScheduleSettings = appControlScheduleSettings;
	}

	public PatchScanScheduleSettings getPatchScanScheduleSettings() {
		return patchScanScheduleSettings;
	}

	public void setPatchScanScheduleSettings(PatchScanScheduleSettings patchScanScheduleSettings) {
		this.patchScanScheduleSettings = patchScanScheduleSettings;
	}

	public EthScanScheduleSettings getEthScanScheduleSettings() {
		return ethScanScheduleSettings;
	}

	public void setEthScanScheduleSettings(EthScanScheduleSettings ethScanScheduleSettings) {
		this.ethScanScheduleSettings = ethScanScheduleSettings;
	}

	public VulnerabilityScanScheduleSettings getVulnerabilityScanScheduleSettings() {
		return vulnerabilityScanScheduleSettings;
	}

	public void setVulnerabilityScanScheduleSettings(
			VulnerabilityScanScheduleSettings vulnerabilityScanScheduleSettings) {
		this.vulnerabilityScanScheduleSettings = vulnerabilityScanScheduleSettings;
	}

	/**
	 * Concatenates the nested objects' own toString results in declaration order, which differs
	 * from the accessor order; an absent feature prints as "null".
	 */
	@Override
	public String toString() {
		return "ScheduleSettings [clientScanScheduleSettings="
				+ clientScanScheduleSettings + ", tuneupScheduleSettings="
				+ tuneupScheduleSettings + ", dataAtRestScanScheduleSettings="
				+ dataAtRestScanScheduleSettings
				+ ", assetManagementScheduleSettings="
				+ assetManagementScheduleSettings
				+ ", appControlScheduleSettings=" + appControlScheduleSettings
				+ ", vulnerabilityScanScheduleSettings="
				+ vulnerabilityScanScheduleSettings + ", ethScanScheduleSettings="
				+ ethScanScheduleSettings + ", patchScanScheduleSettings="
				+ patchScanScheduleSettings + "]";
	}

}
