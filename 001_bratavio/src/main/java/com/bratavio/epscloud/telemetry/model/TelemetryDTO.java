/*
 * Describes one telemetry record as a single object tree that Jackson reads from and writes to
 * JSON and that Spring Data MongoDB stores in the telemetryInfo collection. Each field carries two
 * names: a short key from @JsonProperty for the JSON form and a longer key from @Field for the
 * stored document, so the same value travels under different names on each side. Top-level scalars
 * hold product, version and mode values. Nested inner classes group client counts, feature
 * settings, report counts, user-role counts and licence dates. The classes hold no logic, and
 * every method only reads or writes one field.
 */
package com.bratavio.epscloud.telemetry.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "telemetryInfo")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TelemetryDTO extends EpsBaseDTO {

	@NotNull
	@JsonProperty("prodkey")
	@Field("productKey")
	String productKey;

	/**
	 * This mode value and the ones below are stored as a byte, which holds -128 to 127. A key
	 * missing from the JSON leaves the field at its default 0, so a sent 0 and an absent key look
	 * the same afterwards.
	 */
	@JsonProperty("deployment")
	@Field("serverDeployment")
	byte serverDeployment;

	@JsonProperty("ins_type")
	@Field("installationType")
	byte installationType;

	@JsonProperty("act_mode")
	@Field("activationMode")
	byte activationMode;

	@JsonProperty("eps_os")
	@Field("serverOSVersion")
	String serverOSVersion;

	@JsonProperty("eps_ver")
	@Field("epsVersion")
	String epsVersion;

	/**
	 * Each list element is a non-static inner class, so an instance needs an enclosing
	 * TelemetryDTO and is created in Java as dto.new ClientsInfoDTO(). NON_NULL drops the key when
	 * the list is null, but an empty list is still written as [].
	 */
	@JsonProperty("clients")
	@Field("clientsInfo")
	List<ClientsInfoDTO> clientsInfo;

	@JsonProperty("client_agents")
	@Field("clientAgentsInfo")
	List<ClientAgentsInfoDTO> clientAgentsInfo;

	/**
	 * sp_mode through sp_fail keep the sp prefix in JSON and use longer sp names in Mongo. The two
	 * byte fields default to 0 when missing, while the Date and the strings stay null and are then
	 * left out of the JSON output.
	 */
	@JsonProperty("sp_mode")
	@Field("spMode")
	byte spMode;

	@JsonProperty("sp_download")
	@Field("spDownload")
	byte spDownload;

	/**
	 * Stored as a Date in Mongo. The JSON form follows the ObjectMapper's date settings, since no
	 * format is declared here.
	 */
	@JsonProperty("sp_ins_date")
	@Field("spInstallationDateTime")
	Date spInstallationDateTime;

	@JsonProperty("sp_ver")
	@Field("spVersion")
	String spVersion;

	@JsonProperty("sp_fail")
	@Field("spFailReason")
	String spFailReason;

	/**
	 * In JSON the feature settings sit under features with their own short keys, and in Mongo they
	 * sit under the same features key with the long names declared in FeaturesDTO.
	 */
	@JsonProperty("features")
	@Field("features")
	FeaturesDTO features;

	@JsonProperty("siem")
	@Field("siemIntegration")
	byte siemIntegration;

	/**
	 * Kept as a List, so order and duplicates stay exactly as given.
	 */
	@JsonProperty("avlist")
	@Field("avList")
	List<String> avList;

	/**
	 * Holds one long count per report type; TelemetryReportStats lists the key pairs.
	 */
	@JsonProperty("reports")
	@Field("reports")
	TelemetryReportStats reports;

	/**
	 * Plain int counts, and a missing key leaves 0, the same as an explicit zero.
	 */
	@JsonProperty("groups")
	@Field("groupCount")
	int groupCount;

	@JsonProperty("policies")
	@Field("policyCount")
	int policyCount;

	/**
	 * The JSON key is users and the Mongo key is userRoleCount. The value is a
	 * TelemetryUserRoleStats object with three per-role counts, not a single number.
	 */
	@JsonProperty("users")
	@Field("userRoleCount")
	TelemetryUserRoleStats userRoleCount;
	
	/**
	 * The JSON key licinfo and the Mongo key licenceInfo wrap the activation and expiry dates of
	 * TelemetryLicenceInfo.
	 */
	@JsonProperty("licinfo")
	@Field("licenceInfo")
	TelemetryLicenceInfo licenceInfo;
	


	/**
	 * @return the productKey
	 */
	public String getProductKey() {
		return productKey;
	}
	
	

	public class TelemetryLicenceInfo {
		
		/**
		 * JSON uses the short keys acd and exd, while the stored names are spelled out.
		 */
		@Field("activationDate")
		@JsonProperty("acd")
		private Date activationDate;
		
		@Field("expiryDate")
		@JsonProperty("exd")
		private Date expiryDate;

		public Date getActivationDate() {
			return activationDate;
		}

		public void setActivationDate(Date activationDate) {
			this.activationDate = activationDate;
		}

		public Date getExpiryDate() {
			return expiryDate;
		}

		public void setExpiryDate(Date expiryDate) {
			this.expiryDate = expiryDate;
		}
		
		
		
	}

	

	/**
	 * @param productKey the productKey to set
	 */
	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	/**
	 * @return the serverDeployment
	 */
	public byte getServerDeployment() {
		return serverDeployment;
	}

	/**
	 * @param serverDeployment the serverDeployment to set
	 */
	public void setServerDeployment(byte serverDeployment) {
		this.serverDeployment = serverDeployment;
	}

	/**
	 * @return the installationType
	 */
	public byte getInstallationType() {
		return installationType;
	}

	/**
	 * @param installationType the installationType to set
	 */
	public void setInstallationType(byte installationType) {
		this.installationType = installationType;
	}

	/**
	 * @return the activationMode
	 */
	public byte getActivationMode() {
		return activationMode;
	}

	/**
	 * @param activationMode the activationMode to set
	 */
	public void setActivationMode(byte activationMode) {
		this.activationMode = activationMode;
	}

	/**
	 * @return the serverOSVersion
	 */
	public String getServerOSVersion() {
		return serverOSVersion;
	}

	/**
	 * @param serverOSVersion the serverOSVersion to set
	 */
	public void setServerOSVersion(String serverOSVersion) {
		this.serverOSVersion = serverOSVersion;
	}

	/**
	 * @return the epsVersion
	 */
	public String getEpsVersion() {
		return epsVersion;
	}

	/**
	 * @param epsVersion the epsVersion to set
	 */
	public void setEpsVersion(String epsVersion) {
		this.epsVersion = epsVersion;
	}

	/**
	 * @return the clientsInfo
	 */
	public List<ClientsInfoDTO> getClientsInfo() {
		// Returns the stored list itself, not a copy, so changes made by the caller show up in
		// this object. The setter likewise keeps the caller's list.
		return clientsInfo;
	}

	/**
	 * @param clientsInfo the clientsInfo to set
	 */
	public void setClientsInfo(List<ClientsInfoDTO> clientsInfo) {
		this.clientsInfo = clientsInfo;
	}

	/**
	 * @return the clientAgentsInfo
	 */
	public List<ClientAgentsInfoDTO> getClientAgentsInfo() {
		return clientAgentsInfo;
	}

	/**
	 * @param clientAgentsInfo the clientAgentsInfo to set
	 */
	public void setClientAgentsInfo(List<ClientAgentsInfoDTO> clientAgentsInfo) {
		this.clientAgentsInfo = clientAgentsInfo;
	}

	/**
	 * @return the spMode
	 */
	public byte getSpMode() {
		return spMode;
	}

	/**
	 * @param spMode the spMode to set
	 */
	public void setSpMode(byte spMode) {
		this.spMode = spMode;
	}

	/**
	 * @return the spDownload
	 */
	public byte getSpDownload() {
		return spDownload;
	}

	/**
	 * @param spDownload the spDownload to set
	 */
	public void setSpDownload(byte spDownload) {
		this.spDownload = spDownload;
	}

	/**
	 * @return the spInstallationDateTime
	 */
	public Date getSpInstallationDateTime() {
		return spInstallationDateTime;
	}

	/**
	 * @param spInstallationDateTime the spInstallationDateTime to set
	 */
	public void setSpInstallationDateTime(Date spInstallationDateTime) {
		this.spInstallationDateTime = spInstallationDateTime;
	}

	/**
	 * @return the spVersion
	 */
	public String getSpVersion() {
		return spVersion;
	}

	/**
	 * @param spVersion the spVersion to set
	 */
	public void setSpVersion(String spVersion) {
		this.spVersion = spVersion;
	}

	/**
	 * @return the spFailReason
	 */
	public String getSpFailReason() {
		return spFailReason;
	}

	/**
	 * @param spFailReason the spFailReason to set
	 */
	public void setSpFailReason(String spFailReason) {
		this.spFailReason = spFailReason;
	}

	/**
	 * @return the features
	 */
	public FeaturesDTO getFeatures() {
		return features;
	}

	/**
	 * @param features the features to set
	 */
	public void setFeatures(FeaturesDTO features) {
		this.features = features;
	}

	/**
	 * @return the siemIntegration
	 */
	public byte getSiemIntegration() {
		return siemIntegration;
	}

	/**
	 * @param siemIntegration the siemIntegration to set
	 */
	public void setSiemIntegration(byte siemIntegration) {
		this.siemIntegration = siemIntegration;
	}

	/**
	 * @return the avList
	 */
	public List<String> getAvList() {
		return avList;
	}

	/**
	 * @param avList the avList to set
	 */
	public void setAvList(List<String> avList) {
		this.avList = avList;
	}

	/**
	 * @return the reports
	 */
	public TelemetryReportStats getReports() {
		return reports;
	}

	/**
	 * @param reports the reports to set
	 */
	public void setReports(TelemetryReportStats reports) {
		this.reports = reports;
	}

	/**
	 * @return the groupCount
	 */
	public int getGroupCount() {
		return groupCount;
	}

	/**
	 * @param groupCount the groupCount to set
	 */
	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	/**
	 * @return the policyCount
	 */
	public int getPolicyCount() {
		return policyCount;
	}

	/**
	 * @param policyCount the policyCount to set
	 */
	public void setPolicyCount(int policyCount) {
		this.policyCount = policyCount;
	}

	/**
	 * @return the userRoleCount
	 */
	public TelemetryUserRoleStats getUserRoleCount() {
		return userRoleCount;
	}

	/**
	 * @param userRoleCount the userRoleCount to set
	 */
	public void setUserRoleCount(TelemetryUserRoleStats userRoleCount) {
		this.userRoleCount = userRoleCount;
	}
	
	

	public TelemetryLicenceInfo getLicenceInfo() {
		return licenceInfo;
	}

	public void setLicenceInfo(TelemetryLicenceInfo licenceInfo) {
		this.licenceInfo = licenceInfo;
	}

	/**
	 * Pairs an OS version string with a count, as one element of the clients list.
	 */
	public class ClientsInfoDTO {

		@JsonProperty("os")
		@Field("osVersion")
		String osVersion;

		/**
		 * The key count is used both in JSON and in Mongo, and ClientAgentsInfoDTO uses the same
		 * key for its own count. The two never clash because each lives in its own element object.
		 */
		@JsonProperty("count")
		@Field("count")
		int count;

		/**
		 * @return the osVersion
		 */
		public String getOsVersion() {
			return osVersion;
		}

		/**
		 * @param osVersion the osVersion to set
		 */
		public void setOsVersion(String osVersion) {
			this.osVersion = osVersion;
		}

		/**
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * @param count the count to set
		 */
		public void setCount(int count) {
			this.count = count;
		}

	}

	/**
	 * Pairs a client agent version string, sent as ca_ver, with a count, as one element of
	 * client_agents.
	 */
	public class ClientAgentsInfoDTO {

		@JsonProperty("ca_ver")
		@Field("clientVersion")
		String clientVersion;

		@JsonProperty("count")
		@Field("count")
		int count;

		/**
		 * @return the clientVersion
		 */
		public String getClientVersion() {
			return clientVersion;
		}

		/**
		 * @param clientVersion the clientVersion to set
		 */
		public void setClientVersion(String clientVersion) {
			this.clientVersion = clientVersion;
		}

		/**
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * @param count the count to set
		 */
		public void setCount(int count) {
			this.count = count;
		}

	}

	/**
	 * Feature settings, mostly one byte each, with three sub-objects for IDS/IPS, web security and
	 * file activity monitoring. Its short JSON keys overlap with those of TelemetryReportStats
	 * (ws, devcntrl, dlp, ips) but mean different values there. A key must therefore be read
	 * together with the object it sits in.
	 */
	public class FeaturesDTO {

		@JsonProperty("ids_ips")
		@Field("idsIps")
		IdsipsDTO idsips;

		@JsonProperty("firewall")
		@Field("firewall")
		byte firewall;

		@JsonProperty("ws")
		@Field("webSecurity")
		WebSecurityDTO webSecurity;

		@JsonProperty("apcntrl")
		@Field("applicationControl")
		byte applicationControl;

		@JsonProperty("devcntrl")
		@Field("deviceControl")
		byte deviceControl;

		@JsonProperty("dlp")
		@Field("dataLossPrevention")
		byte dataLossPrevention;

		@JsonProperty("um")
		@Field("updateMode")
		byte updateMode;

		/**
		 * The JSON key ips here maps to internetProxyStatus. The IDS/IPS values arrive under
		 * ids_ips instead.
		 */
		@JsonProperty("ips")
		@Field("internetProxyStatus")
		byte internetProxyStatus;

		@JsonProperty("vulscst")
		@Field("vulScanStatus")
		byte vulScanStatus;

		@JsonProperty("pmss")
		@Field("pmServerStatus")
		byte pmServerStatus;

		@JsonProperty("etfst")
		@Field("etfStatus")
		byte etfStatus;

		@JsonProperty("eosqst")
		@Field("eosQueryStatus")
		byte eosQueryStatus;

		@JsonProperty("eth")
		@Field("ethStatus")
		byte ethStatus;

		/**
		 * Sub-objects such as this one are inner classes of FeaturesDTO, so each needs an
		 * enclosing FeaturesDTO and is created in Java as features.new FileActivityMonitorDTO().
		 */
		@JsonProperty("fam")
		@Field("fileActivityMonitor")
		FileActivityMonitorDTO fileActivityMonitor;

		@JsonProperty("ads")
		@Field("activeDirectorySetting")
		byte activeDirectorySetting;

		@JsonProperty("aavu")
		@Field("allowAvUninstall")
		byte allowAvUninstall;

		@JsonProperty("mfa")
		@Field("mfa")
		byte mfa;

		public IdsipsDTO getIdsips() {
			return idsips;
		}

		public void setIdsips(IdsipsDTO idsips) {
			this.idsips = idsips;
		}

		public byte getFirewall() {
			return firewall;
		}

		public void setFirewall(byte firewall) {
			this.firewall = firewall;
		}

		public WebSecurityDTO getWebSecurity() {
			return webSecurity;
		}

		public void setWebSecurity(WebSecurityDTO webSecurity) {
			this.webSecurity = webSecurity;
		}

		public byte getApplicationControl() {
			return applicationControl;
		}

		public void setApplicationControl(byte applicationControl) {
			this.applicationControl = applicationControl;
		}

		public byte getDeviceControl() {
			return deviceControl;
		}

		public void setDeviceControl(byte deviceControl) {
			this.deviceControl = deviceControl;
		}

		public byte getDataLossPrevention() {
			return dataLossPrevention;
		}

		public void setDataLossPrevention(byte dataLossPrevention) {
			this.dataLossPrevention = dataLossPrevention;
		}

		public byte getUpdateMode() {
			return updateMode;
		}

		public void setUpdateMode(byte updateMode) {
			this.updateMode = updateMode;
		}

		public byte getInternetProxyStatus() {
			return internetProxyStatus;
		}

		public void setInternetProxyStatus(byte internetProxyStatus) {
			this.internetProxyStatus = internetProxyStatus;
		}

		public byte getVulScanStatus() {
			return vulScanStatus;
		}

		public void setVulScanStatus(byte vulScanStatus) {
			this.vulScanStatus = vulScanStatus;
		}

		public byte getPmServerStatus() {
			return pmServerStatus;
		}

		public void setPmServerStatus(byte pmServerStatus) {
			this.pmServerStatus = pmServerStatus;
		}

		public byte getEtfStatus() {
			return etfStatus;
		}

		public void setEtfStatus(byte etfStatus) {
			this.etfStatus = etfStatus;
		}

		public byte getEosQueryStatus() {
			return eosQueryStatus;
		}

		public void setEosQueryStatus(byte eosQueryStatus) {
			this.eosQueryStatus = eosQueryStatus;
		}

		public byte getEthStatus() {
			return ethStatus;
		}

		public void setEthStatus(byte ethStatus) {
			this.ethStatus = ethStatus;
		}

		public FileActivityMonitorDTO getFileActivityMonitor() {
			return fileActivityMonitor;
		}

		public void setFileActivityMonitor(FileActivityMonitorDTO fileActivityMonitor) {
			this.fileActivityMonitor = fileActivityMonitor;
		}

		public byte getActiveDirectorySetting() {
			return activeDirectorySetting;
		}

		public void setActiveDirectorySetting(byte activeDirectorySetting) {
			this.activeDirectorySetting = activeDirectorySetting;
		}

		public byte getAllowAvUninstall() {
			return allowAvUninstall;
		}

		public void setAllowAvUninstall(byte allowAvUninstall) {
			this.allowAvUninstall = allowAvUninstall;
		}

		public byte getMfa() {
			return mfa;
		}

		public void setMfa(byte mfa) {
			this.mfa = mfa;
		}

		/**
		 * Holds two IDS/IPS bytes. The Java field status is stored under idsIpsStatus and sent as
		 * st, so a search for one of the three names won't find the others.
		 */
		public class IdsipsDTO {

			/**
			 * st is also the JSON key of FileActivityMonitorDTO.famStatus. The Mongo names differ,
			 * idsIpsStatus here and famStatus there.
			 */
			@JsonProperty("st")
			@Field("idsIpsStatus")
			byte status;

			@JsonProperty("scan_attack")
			@Field("detectPortScanAttack")
			byte detectPortScanAttack;

			public byte getStatus() {
				return status;
			}

			public void setStatus(byte status) {
				this.status = status;
			}

			public byte getDetectPortScanAttack() {
				return detectPortScanAttack;
			}

			public void setDetectPortScanAttack(byte detectPortScanAttack) {
				this.detectPortScanAttack = detectPortScanAttack;
			}

		}

		/**
		 * Seven byte switches whose JSON keys are abbreviations of the Mongo names; for example
		 * brwprt maps to browsingProtection and schintacc to scheduleInternetAccess.
		 */
		public class WebSecurityDTO {

			@JsonProperty("brwprt")
			@Field("browsingProtection")
			byte browsingProtection;

			@JsonProperty("pshprt")
			@Field("phishingProtection")
			byte phishingProtection;

			@JsonProperty("rstcat")
			@Field("restrictCategory")
			byte restrictCategory; // Flag

			@JsonProperty("rstweb")
			@Field("restrictWebsites")
			byte restrictWebsites; // Flag

			@JsonProperty("schintacc")
			@Field("scheduleInternetAccess")
			byte scheduleInternetAccess; // Flag

			@JsonProperty("engac")
			@Field("enableGoogleAccessController")
			byte enableGoogleAccessController;

			@JsonProperty("enyal")
			@Field("enableYoutubeAllowList")
			byte enableYoutubeAllowList;

			public byte getBrowsingProtection() {
				return browsingProtection;
			}

			public void setBrowsingProtection(byte browsingProtection) {
				this.browsingProtection = browsingProtection;
			}

			public byte getPhishingProtection() {
				return phishingProtection;
			}

			public void setPhishingProtection(byte phishingProtection) {
				this.phishingProtection = phishingProtection;
			}

			public byte getRestrictCategory() {
				return restrictCategory;
			}

			public void setRestrictCategory(byte restrictCategory) {
				this.restrictCategory = restrictCategory;
			}

			public byte getRestrictWebsites() {
				return restrictWebsites;
			}

			public void setRestrictWebsites(byte restrictWebsites) {
				this.restrictWebsites = restrictWebsites;
			}

			public byte getScheduleInternetAccess() {
				return scheduleInternetAccess;
			}

			public void setScheduleInternetAccess(byte scheduleInternetAccess) {
				this.scheduleInternetAccess = scheduleInternetAccess;
			}

			public byte getEnableGoogleAccessController() {
				return enableGoogleAccessController;
			}

			public void setEnableGoogleAccessController(byte enableGoogleAccessController) {
				this.enableGoogleAccessController = enableGoogleAccessController;
			}

			public byte getEnableYoutubeAllowList() {
				return enableYoutubeAllowList;
			}

			public void setEnableYoutubeAllowList(byte enableYoutubeAllowList) {
				this.enableYoutubeAllowList = enableYoutubeAllowList;
			}
		}

		/**
		 * Holds a file activity monitor status byte plus the list of monitored event codes.
		 */
		public class FileActivityMonitorDTO {

			@JsonProperty("st")
			@Field("famStatus")
			byte famStatus;

			/**
			 * Event codes are held as Integer objects, so the list can hold null entries. It keeps
			 * the order given.
			 */
			@JsonProperty("em")
			@Field("eventsMonitored")
			List<Integer> eventsMonitored;

			public byte getFamStatus() {
				return famStatus;
			}

			public void setFamStatus(byte famStatus) {
				this.famStatus = famStatus;
			}

			public List<Integer> getEventsMonitored() {
				return eventsMonitored;
			}

			public void setEventsMonitored(List<Integer> eventsMonitored) {
				this.eventsMonitored = eventsMonitored;
			}

		}
	}

	/**
	 * Holds one long count per report type. Each JSON key is short (vs, ams, ws and so on) and
	 * each Mongo key starts with rpt. A long allows counts beyond the int limit of 2,147,483,647.
	 */
	public class TelemetryReportStats {

		@JsonProperty("vs")
		@Field("rptVirusScan")
		long rptVirusScan;

		@JsonProperty("ams")
		@Field("rptAntiMalware")
		long rptAntiMalware;

		@JsonProperty("ws")
		@Field("rptWebSecurity")
		long rptWebSecurity;

		@JsonProperty("pctune")
		@Field("rptTuneUp")
		long rptTuneUp;

		@JsonProperty("devcntrl")
		@Field("rptDeviceControl")
		long rptDeviceControl;

		@JsonProperty("dlp")
		@Field("rptDlp")
		long rptDlp;

		/**
		 * Here ips is a report count, while in FeaturesDTO the same key is internetProxyStatus.
		 */
		@JsonProperty("ips")
		@Field("rptIps")
		long rptIps;

		@JsonProperty("fwp")
		@Field("rptFirewall")
		long rptFirewall;

		@JsonProperty("am")
		@Field("rptAssetMgmt")
		long rptAssetMgmt;

		/**
		 * The field, getter and setter all use the spelling rptApplicatioControl, while the Mongo
		 * key is rptApplicationControl. Jackson joins the accessors to the annotated field by
		 * matching that name, so renaming only one of them would split the property in two.
		 */
		@JsonProperty("appcntrl")
		@Field("rptApplicationControl")
		long rptApplicatioControl;

		/**
		 * Java and Mongo both use the spelling rptRansomeware, so any query on the stored document
		 * must use that exact key.
		 */
		@JsonProperty("ransm")
		@Field("rptRansomeware")
		long rptRansomeware;

		@JsonProperty("vls")
		@Field("rptVulnerabilityScan")
		long rptVulnerabilityScan;

		@JsonProperty("host_int")
		@Field("rptHostIntegrity")
		long rptHostIntegrity;

		@JsonProperty("ptchmgmt")
		@Field("rptPatchScan")
		long rptPatchScan;

		@JsonProperty("fam")
		@Field("rptFam")
		long rptFam;

		@JsonProperty("eth")
		@Field("rptEthScan")
		long rptEthScan;

		/**
		 * @return the rptVirusScan
		 */
		public long getRptVirusScan() {
			return rptVirusScan;
		}

		/**
		 * @param rptVirusScan the rptVirusScan to set
		 */
		public void setRptVirusScan(long rptVirusScan) {
			this.rptVirusScan = rptVirusScan;
		}

		/**
		 * @return the rptAntiMalware
		 */
		public long getRptAntiMalware() {
			return rptAntiMalware;
		}

		/**
		 * @param rptAntiMalware the rptAntiMalware to set
		 */
		public void setRptAntiMalware(long rptAntiMalware) {
			this.rptAntiMalware = rptAntiMalware;
		}

		/**
		 * @return the rptWebSecurity
		 */
		public long getRptWebSecurity() {
			return rptWebSecurity;
		}

		/**
		 * @param rptWebSecurity the rptWebSecurity to set
		 */
		public void setRptWebSecurity(long rptWebSecurity) {
			this.rptWebSecurity = rptWebSecurity;
		}

		/**
		 * @return the rptTuneUp
		 */
		public long getRptTuneUp() {
			return rptTuneUp;
		}

		/**
		 * @param rptTuneUp the rptTuneUp to set
		 */
		public void setRptTuneUp(long rptTuneUp) {
			this.rptTuneUp = rptTuneUp;
		}

		/**
		 * @return the rptDeviceControl
		 */
		public long getRptDeviceControl() {
			return rptDeviceControl;
		}

		/**
		 * @param rptDeviceControl the rptDeviceControl to set
		 */
		public void setRptDeviceControl(long rptDeviceControl) {
			this.rptDeviceControl = rptDeviceControl;
		}

		/**
		 * @return the rptDlp
		 */
		public long getRptDlp() {
			return rptDlp;
		}

		/**
		 * @param rptDlp the rptDlp to set
		 */
		public void setRptDlp(long rptDlp) {
			this.rptDlp = rptDlp;
		}

		/**
		 * @return the rptIps
		 */
		public long getRptIps() {
			return rptIps;
		}

		/**
		 * @param rptIps the rptIps to set
		 */
		public void setRptIps(long rptIps) {
			this.rptIps = rptIps;
		}

		/**
		 * @return the rptFirewall
		 */
		public long getRptFirewall() {
			return rptFirewall;
		}

		/**
		 * @param rptFirewall the rptFirewall to set
		 */
		public void setRptFirewall(long rptFirewall) {
			this.rptFirewall = rptFirewall;
		}

		/**
		 * @return the rptAssetMgmt
		 */
		public long getRptAssetMgmt() {
			return rptAssetMgmt;
		}

		/**
		 * @param rptAssetMgmt the rptAssetMgmt to set
		 */
		public void setRptAssetMgmt(long rptAssetMgmt) {
			this.rptAssetMgmt = rptAssetMgmt;
		}

		/**
		 * @return the rptApplicatioControl
		 */
		public long getRptApplicatioControl() {
			return rptApplicatioControl;
		}

		/**
		 * @param rptApplicatioControl the rptApplicatioControl to set
		 */
		public void setRptApplicatioControl(long rptApplicatioControl) {
			this.rptApplicatioControl = rptApplicatioControl;
		}

		/**
		 * @return the rptRansomeware
		 */
		public long getRptRansomeware() {
			return rptRansomeware;
		}

		/**
		 * @param rptRansomeware the rptRansomeware to set
		 */
		public void setRptRansomeware(long rptRansomeware) {
			this.rptRansomeware = rptRansomeware;
		}

		/**
		 * @return the rptVulnerabilityScan
		 */
		public long getRptVulnerabilityScan() {
			return rptVulnerabilityScan;
		}

		/**
		 * @param rptVulnerabilityScan the rptVulnerabilityScan to set
		 */
		public void setRptVulnerabilityScan(long rptVulnerabilityScan) {
			this.rptVulnerabilityScan = rptVulnerabilityScan;
		}

		/**
		 * @return the rptHostIntegrity
		 */
		public long getRptHostIntegrity() {
			return rptHostIntegrity;
		}

		/**
		 * @param rptHostIntegrity the rptHostIntegrity to set
		 */
		public void setRptHostIntegrity(long rptHostIntegrity) {
			this.rptHostIntegrity = rptHostIntegrity;
		}

		/**
		 * @return the rptPatchScan
		 */
		public long getRptPatchScan() {
			return rptPatchScan;
		}

		/**
		 * @param rptPatchScan the rptPatchScan to set
		 */
		public void setRptPatchScan(long rptPatchScan) {
			this.rptPatchScan = rptPatchScan;
		}

		/**
		 * @return the rptFam
		 */
		public long getRptFam() {
			return rptFam;
		}

		/**
		 * @param rptFam the rptFam to set
		 */
		public void setRptFam(long rptFam) {
			this.rptFam = rptFam;
		}

		/**
		 * @return the rptEthScan
		 */
		public long getRptEthScan() {
			return rptEthScan;
		}

		/**
		 * @param rptEthScan the rptEthScan to set
		 */
		public void setRptEthScan(long rptEthScan) {
			this.rptEthScan = rptEthScan;
		}

	}
	
	public class FeaturePoliciesGroupById {
		
		int _id;
		/**
		 * List<Object> leaves element types open, so Jackson fills it with maps, lists, strings,
		 * numbers or booleans as the JSON holds them. Callers must check types before casting.
		 */
		List<Object> data;
				
		/**
		 * The accessor names get_id and set_id give Jackson the property name _id, matching the
		 * field.
		 */
		public int get_id() {
			return _id;
		}
		public void set_id(int _id) {
			this._id = _id;
		}
		public List<Object> getData() {
			return data;
		}
		public void setData(List<Object> data) {
			this.data = data;
		}
		
		
	
	}
	
	/**
	 * Three per-role user counts, sent as admin, report and group_admin and stored as adminUser,
	 * reportViewerUser and groupAdminUser. Each stays 0 when its key is missing.
	 */
	public class TelemetryUserRoleStats {

		@JsonProperty("admin")
		@Field("adminUser")
		int adminUser;

		@JsonProperty("report")
		@Field("reportViewerUser")
		int reportViewerUser;

		@JsonProperty("group_admin")
		@Field("groupAdminUser")
		int groupAdminUser;

		/**
		 * @return the adminUser
		 */
		public int getAdminUser() {
			return adminUser;
		}

		/**
		 * @param adminUser the adminUser to set
		 */
		public void setAdminUser(int adminUser) {
			this.adminUser = adminUser;
		}

		/**
		 * @return the reportViewerUser
		 */
		public int getReportViewerUser() {
			return reportViewerUser;
		}

		/**
		 * @param reportViewerUser the reportViewerUser to set
		 */
		public void setReportViewerUser(int reportViewerUser) {
			this.reportViewerUser = reportViewerUser;
		}

		/**
		 * @return the groupAdminUser
		 */
		public int getGroupAdminUser() {
			return groupAdminUser;
		}

		/**
		 * @param groupAdminUser the groupAdminUser to set
		 */
		public void setGroupAdminUser(int groupAdminUser) {
			this.groupAdminUser = groupAdminUser;
		}

	}
}
