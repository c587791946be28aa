/*
 * Declares the preconfiguration steps an on-premises setup can run, one method per settings area
 * such as policy, scan, patch scan, tune-up, dashboard, licence features and telemetry. Nearly
 * every step takes no argument, so each implementation must gather its own input. The exceptions
 * are the client installation path, the telemetry value and preConfigSettingForOnPrem, which
 * receives a tenant id and a PreconfigDTO. Every method declares throws Exception, so callers must
 * handle or pass on any checked failure.
 */
package com.bratavio.epscloud.onprem.preconfig.service;

import com.bratavio.epscloud.onprem.preconfig.model.PreconfigDTO;

public interface PreConfigSettingsService {
	public abstract void updatePreConfigPolicy() throws Exception;
	void updatePreConfigReportCategoriesAndQueries() throws Exception;
	public abstract void updatePreConfigScanSettings() throws Exception;
	public abstract void updatePreConfigPatchScanSettings() throws Exception;
	public abstract void updatePreConfigTuneupSettings() throws Exception;
	public abstract void updatePreConfigDarSettings() throws Exception;
	public abstract void updatePreConfigClientInstallationPath(String clientUploadPath) throws Exception;
	public abstract void updatePreConfigAdminSettings() throws Exception;
	public abstract void updatePreConfigTimezoneList() throws Exception;
	public abstract void updatePreConfigUpdateAgentSettings() throws Exception;
	public abstract void updatePreConfigDashboard() throws Exception;
	public abstract void updatePreConfigAdminEventNotificationSettings() throws Exception;
	void updatePreConfigEPSLicenseFeatures() throws Exception;
	public abstract void updatePreConfigSetupDetails() throws Exception;
	public void updatePreConfigClientPackagerSize() throws Exception;
	public void updatePreConfigEpsStatsConfiguration() throws Exception;
	/**
	 * The only step given both a tenant id and a PreconfigDTO; the other methods receive no tenant
	 * and so cannot target one through their parameters.
	 */
	void preConfigSettingForOnPrem(String tenantId, PreconfigDTO preconfigDTO) throws Exception;
	public abstract void updatePreConfigApplicationControlSettings() throws Exception;
	public abstract void updateCustomApiInfo() throws Exception;
	void updatePreConfigRoamingClientServiceSettings() throws Exception;
	public void checkAndUpGradeClients() throws Exception;
	public abstract void updatePreConfigSiemSettings() throws Exception;
	public abstract void updatePreConfigFamSettings() throws Exception;
	public abstract void updatePreconfigADsettings() throws Exception;
	public abstract void updateSeqriteExtensionSettings() throws Exception;
	void updatePreConfigTelemetryInfo(String telemtryValue) throws Exception;
}
