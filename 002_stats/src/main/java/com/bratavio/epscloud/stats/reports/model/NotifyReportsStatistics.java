/*
 * Carries the report counts that the DAO copies field by field: the converter writes every field
 * under its @Field key, the exclusion list drops clientId, date and the identifiers, and the
 * twelve longs become $set or $inc entries. Since the counts are primitive, a module absent from
 * the incoming JSON arrives as 0. In the additive collections that adds nothing, but in the
 * per-tenant one it overwrites the stored total. Only the counts have setters; the service reads
 * clientId and date to pick the target document.
 */
package com.bratavio.epscloud.stats.reports.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.reports.constant.ReportsStatsConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of the reports statistics: a count for each report module. For REPORTS_COUNT_PER_TENANT
 * the counts are the tenant's totals; for REPORTS_COUNT_PER_CLIENT (which also names the client)
 * and REPORTS_QUERIES_COUNT they are what happened at the given date and are added up.
 */
public class NotifyReportsStatistics extends EpsStatisticsMetadata {

	/**
	 * Needed only for per-client counts: the service drops such a payload when this is null or
	 * empty, and the DAO matches it as cid in the query.
	 */
	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_CLIENT_ID)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_CLIENT_ID)
	private String clientId;

	/**
	 * Raw report time; the service rounds it down before matching, and this unrounded value is
	 * never stored because dt is excluded from the counts.
	 */
	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_DATE)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_DATE)
	private Date date;

	/**
	 * Each count is written under its key; a new long field with a new key that is not excluded is
	 * picked up by the DAO with no other change.
	 */
	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_VIRUS_SCAN)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_VIRUS_SCAN)
	private long virusScan;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_ANTIMALWARE)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_ANTIMALWARE)
	private long antimalware;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_WEB_SECURITY)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_WEB_SECURITY)
	private long webSecurity;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_DEVICE_CONTROL)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_DEVICE_CONTROL)
	private long devCtrl;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_IDS_IPS_IP)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_IDS_IPS_IP)
	private long idsIpsIp;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_FIREWALL)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_FIREWALL)
	private long firewall;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_FIREWALL_WIFI)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_FIREWALL_WIFI)
	private long firewallWifi;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_DLP)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_DLP)
	private long dlp;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_DAR)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_DAR)
	private long dar;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_ASSET)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_ASSET)
	private long asset;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_APPCTRL_ON_ACCESS)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_APPCTRL_ON_ACCESS)
	private long appCtrlOnAccess;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_APPCTRL_ON_DEMAND)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_APPCTRL_ON_DEMAND)
	private long appCtrlOnDemand;

	public String getClientId() {
		return clientId;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * These setters let code fill the counts directly; the DAO reads the values through the Mongo
	 * converter, not through getters.
	 */
	public void setVirusScan(long virusScan) {
		this.virusScan = virusScan;
	}

	public void setAntimalware(long antimalware) {
		this.antimalware = antimalware;
	}

	public void setWebSecurity(long webSecurity) {
		this.webSecurity = webSecurity;
	}

	public void setDevCtrl(long devCtrl) {
		this.devCtrl = devCtrl;
	}

	public void setIdsIpsIp(long idsIpsIp) {
		this.idsIpsIp = idsIpsIp;
	}

	public void setFirewall(long firewall) {
		this.firewall = firewall;
	}

	public void setFirewallWifi(long firewallWifi) {
		this.firewallWifi = firewallWifi;
	}

	public void setDlp(long dlp) {
		this.dlp = dlp;
	}

	public void setDar(long dar) {
		this.dar = dar;
	}

	public void setAsset(long asset) {
		this.asset = asset;
	}

	public void setAppCtrlOnAccess(long appCtrlOnAccess) {
		this.appCtrlOnAccess = appCtrlOnAccess;
	}

	public void setAppCtrlOnDemand(long appCtrlOnDemand) {
		this.appCtrlOnDemand = appCtrlOnDemand;
	}
}
