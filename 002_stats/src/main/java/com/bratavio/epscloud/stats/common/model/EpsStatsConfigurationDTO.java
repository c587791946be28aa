package com.bratavio.epscloud.stats.common.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@TenantDb
@Document(collection = "eps_stats_configuration")
public class EpsStatsConfigurationDTO extends MongoDTO {

	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2823102018578675971L;

	/**
	 * Every boolean flag defaults to false, so a configuration built with the no-argument
	 * constructor has all categories off until a setter turns them on.
	 */
	private boolean onBoarding;

	private boolean licenseSync;

	private boolean mssp;

	private boolean reports;

	private boolean clients;

	private boolean policy;

	private boolean users;

	private boolean cs;

	private boolean notifications;

	private boolean groups;

	private boolean deployment;

	private boolean settings;

	private boolean export;

	private boolean browser;

	private boolean downloads;

	private boolean timezoneAndLocale;

	private boolean mongoStats;

	/**
	 * An unset interval is 0; nothing here checks its range or states its unit, so callers must
	 * handle zero and negative values.
	 */
	private int reportTimeInterval;

	/**
	 * Documents saved before a flag existed lack its key, and a missing key leaves the primitive
	 * at false when read back.
	 */
	private boolean appCtrl;

	/**
	 * @return the onBoarding
	 */
	public boolean isOnBoarding() {
		return onBoarding;
	}

	/**
	 * @param onBoarding the onBoarding to set
	 */
	public void setOnBoarding(boolean onBoarding) {
		this.onBoarding = onBoarding;
	}

	/**
	 * @return the licenseSync
	 */
	public boolean isLicenseSync() {
		return licenseSync;
	}

	/**
	 * @param licenseSync the licenseSync to set
	 */
	public void setLicenseSync(boolean licenseSync) {
		this.licenseSync = licenseSync;
	}

	/**
	 * @return the mssp
	 */
	public boolean isMssp() {
		return mssp;
	}

	/**
	 * @param mssp the mssp to set
	 */
	public void setMssp(boolean mssp) {
		this.mssp = mssp;
	}

	/**
	 * @return the reports
	 */
	public boolean isReports() {
		return reports;
	}

	/**
	 * @param reports the reports to set
	 */
	public void setReports(boolean reports) {
		this.reports = reports;
	}

	/**
	 * @return the clients
	 */
	public boolean isClients() {
		return clients;
	}

	/**
	 * @param clients the clients to set
	 */
	public void setClients(boolean clients) {
		this.clients = clients;
	}

	/**
	 * @return the policy
	 */
	public boolean isPolicy() {
		return policy;
	}

	/**
	 * @param policy the policy to set
	 */
	public void setPolicy(boolean policy) {
		this.policy = policy;
	}

	/**
	 * @return the users
	 */
	public boolean isUsers() {
		return users;
	}

	/**
	 * @param users the users to set
	 */
	public void setUsers(boolean users) {
		this.users = users;
	}

	/**
	 * @return the cs
	 */
	public boolean isCs() {
		return cs;
	}

	/**
	 * @param cs the cs to set
	 */
	public void setCs(boolean cs) {
		this.cs = cs;
	}

	/**
	 * @return the notifications
	 */
	public boolean isNotifications() {
		return notifications;
	}

	/**
	 * @param notifications the notifications to set
	 */
	public void setNotifications(boolean notifications) {
		this.notifications = notifications;
	}

	/**
	 * @return the groups
	 */
	public boolean isGroups() {
		return groups;
	}

	/**
	 * @param groups the groups to set
	 */
	public void setGroups(boolean groups) {
		this.groups = groups;
	}

	/**
	 * @return the deployment
	 */
	public boolean isDeployment() {
		return deployment;
	}

	/**
	 * @param deployment the deployment to set
	 */
	public void setDeployment(boolean deployment) {
		this.deployment = deployment;
	}

	/**
	 * @return the settings
	 */
	public boolean isSettings() {
		return settings;
	}

	/**
	 * @param settings the settings to set
	 */
	public void setSettings(boolean settings) {
		this.settings = settings;
	}

	/**
	 * @return the export
	 */
	public boolean isExport() {
		return export;
	}

	/**
	 * @param export the export to set
	 */
	public void setExport(boolean export) {
		this.export = export;
	}

	/**
	 * @return the browser
	 */
	public boolean isBrowser() {
		return browser;
	}

	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(boolean browser) {
		this.browser = browser;
	}

	/**
	 * @return the downloads
	 */
	public boolean isDownloads() {
		return downloads;
	}

	/**
	 * @param downloads the downloads to set
	 */
	public void setDownloads(boolean downloads) {
		this.downloads = downloads;
	}

	/**
	 * @return the timezoneAndLocale
	 */
	public boolean isTimezoneAndLocale() {
		return timezoneAndLocale;
	}

	/**
	 * @param timezoneAndLocale the timezoneAndLocale to set
	 */
	public void setTimezoneAndLocale(boolean timezoneAndLocale) {
		this.timezoneAndLocale = timezoneAndLocale;
	}

	/**
	 * @return the mongoStats
	 */
	public boolean isMongoStats() {
		return mongoStats;
	}

	/**
	 * @param mongoStats the mongoStats to set
	 */
	public void setMongoStats(boolean mongoStats) {
		this.mongoStats = mongoStats;
	}

	/**
	 * @return the reportTimeInterval
	 */
	public int getReportTimeInterval() {
		return reportTimeInterval;
	}

	/**
	 * @param reportTimeInterval the reportTimeInterval to set
	 */
	public void setReportTimeInterval(int reportTimeInterval) {
		this.reportTimeInterval = reportTimeInterval;
	}

	/**
	 * @return the appCtrl
	 */
	public boolean isAppCtrl() {
		return appCtrl;
	}

	/**
	 * @param appCtrl the appCtrl to set
	 */
	public void setAppCtrl(boolean appCtrl) {
		this.appCtrl = appCtrl;
	}
}
