/*
 * Gathers server, licence, client, policy-feature, report and user-role figures into a
 * TelemetryDTO, saves it, then encrypts it and posts it to a remote telemetry endpoint. Control
 * runs from performJob into populateTelemetryData, which fills the DTO using getFeatures,
 * getReports and getUserRoles and returns null on failure so that nothing is sent. performJob then
 * turns the stored product key back to plain form, serializes and encrypts the DTO, and hands it
 * to sendTelemetryData, which signs the request with OAuth headers and posts it. Tenant-scoped
 * reads depend on RequestInfoHolder holding the on-prem tenant id, which is set before them. A
 * failed send moves the job's trigger one hour ahead.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.epscloud.clientcommands.service.ClientCommandsService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.service.ActiveDirectoryConfigService;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsquartz.dao.EpsQuartzDAO;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.EDRSettingsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.dao.PolicyDAO;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.DriveDTO;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettingsDTO;
import com.bratavio.epscloud.policy.model.FirewallSettingsDTO;
import com.bratavio.epscloud.policy.model.IdsIpsSettingsDTO;
import com.bratavio.epscloud.policy.model.InternetSettingsDTO;
import com.bratavio.epscloud.policy.model.PatchServerSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.model.UpdateSettingsDTO;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.antimalware.dao.AntiMalwareDAO;
import com.bratavio.epscloud.reports.antimalware.model.AntiMalwareDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.dao.ApplicationControlOnAccessDAO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.dao.ApplicationControlOnDemandDAO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.assetmgmnt.dao.AssetMgmntDAO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.constant.EnumFamEventType;
import com.bratavio.epscloud.reports.datalossprevention.dao.DataLossPreventionDAO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.devicecontrol.dao.DeviceControlDAO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.ethscan.dao.EthScanDAO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.dao.FileActivityMonitorDAO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.firewall.dao.FirewallDAO;
import com.bratavio.epscloud.reports.firewall.dao.FirewallWifiDAO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.epscloud.reports.idsips.dao.IntrusionPreventionDAO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.patchscan.dao.PatchScanDAO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.ransomeware.dao.RansomewareDAO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.epscloud.reports.virusscan.dao.VirusScanDAO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.dao.VulnerabilityScanDAO;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.websecurity.dao.WebSecurityDAO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackService;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.ClientAgentsInfoDTO;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.ClientsInfoDTO;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.FeaturePoliciesGroupById;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.FeaturesDTO;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.TelemetryReportStats;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO.TelemetryUserRoleStats;
import com.bratavio.epscloud.telemetry.service.TelemetryService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import oauth.signpost.OAuthConsumer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.HttpHeaders;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsTelemetryJob extends AbstractQuartzJob{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsTelemetryJob.class);
	
	
	@Autowired
	private TelemetryService telemetryService;
	
	@Autowired
	private LicenceInfoService licenceInfoService;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;
	
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	@Autowired
	private ServicePackService<ServicePackDTO> servicePackService;

	@Autowired
	private PolicyDAO<PolicyDTO> policyDAO;
	
	@Autowired
	private ActiveDirectoryConfigService<ActiveDirDTO> activeDirectoryConfigService;
	
	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;
	
	//Report DAOs
	@Autowired
	private VirusScanDAO<VirusScanDTO> virusScanDAO;
	
	@Autowired
	private AntiMalwareDAO<AntiMalwareDTO> antiMalwareDAO;
	
	@Autowired
	private WebSecurityDAO<WebSecurityDTO> webSecurityDAO;
	
	@Autowired
	private DeviceControlDAO<DeviceControlDTO> deviceControlDAO;
	
	@Autowired
	private DataLossPreventionDAO<DataLossPreventionDTO> dataLossPreventionDAO;
	
	@Autowired
	private IntrusionPreventionDAO<IntrusionPreventionDTO> intrusionPreventionDAO;
	
	@Autowired
	private FirewallDAO<FirewallDTO> firewallDAO;
	
	@Autowired
	private FirewallWifiDAO<FirewallWifiDTO> firewallWifiDAO;
	
	@Autowired
	private AssetMgmntDAO<AssetMgmntDTO> assetMgmntDAO;
	
	@Autowired
	private ApplicationControlOnAccessDAO<ApplicationControlOnAccessDTO> applicationControlOnAccessDAO;
	
	@Autowired
	private ApplicationControlOnDemandDAO<ApplicationControlOnDemandDTO> applicationControlOnDemandDAO;
	
	@Autowired
	private RansomewareDAO<RansomewareReportDTO> ransomewareDAO;
	
	@Autowired
	private VulnerabilityScanDAO<VulnerabilityScanDTO> vulnerabilityScanDAO;
	
	@Autowired
	private PatchScanDAO<PatchScanDTO> patchScanDAO;
	
	@Autowired
	private FileActivityMonitorDAO<FileActivityMonitorDTO> fileActivityMonitorDAO;
	
	@Autowired
	private EthScanDAO<EthScanDTO> ethScanDAO;
	
	@Autowired
	private GroupService<GroupDTO> groupService;
	
	@Autowired
	private PolicyService<PolicyDTO> policySettingsService;
	
	@Autowired
	private PhpOp phpOp;
	
	@Autowired
	private UserService<UserDTO> userService;
	
	@Autowired
	private ClientCommandsService<ClientCommandsDTO> clientCommandsService;
	
	@Autowired
	private EDRSettingsService<EDRSettingsDTO> edrSettingsService;
	
	@Autowired
	private EpsQuartzDAO epsQuartzDAO;
	
	/**
	 * OAuth consumer kept across runs; setupContext receives the previous instance and returns the
	 * one to use, and authorize returns it again after signing.
	 */
	private OAuthConsumer oAuthConsumer;
	
	
	/**
	 * Turns the TelemetryDTO into the JSON string that is encrypted before sending.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public void performJob(JobDataMap context) throws Exception {
		QHLOGGER.info("Entry");
		// A null result means gathering failed and was already logged, so the send and the command
		// cleanup are both skipped.
		TelemetryDTO telemetry = populateTelemetryData(epsProperties.getOnPremTenantId());
		if(telemetry != null) {
			// populateTelemetryData stores the serial number encrypted, so it is decrypted here
			// and only the outgoing copy carries the plain key. The saved document keeps the
			// encrypted form.
			telemetry.setProductKey(dataEncryptionService.ultraDecryptData(telemetry.getProductKey(), epsProperties.getOnPremTenantId()));
			String encryptedRequestPayload = null;
			// The whole JSON payload is turned into a secure string with the activation crypt key,
			// and the same key decodes the response below.
			encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(telemetry), epsProperties.getCryptActKey());
			// Returns null when the post fails; sendTelemetryData has then already moved the
			// trigger's next fire time.
			String responseOfOkgCall = sendTelemetryData(encryptedRequestPayload);
			String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
			QHLOGGER.info("Response:" + response);
			try {
				// Removing old client commands runs only after a telemetry attempt. A failure here
				// is logged and swallowed so that the job still finishes normally.
				clientCommandsService.deleteOlderCommandsFromDatabase(epsProperties.getOnPremTenantId());
			} catch(Exception e) {
				QHLOGGER.error("Error Occured while deleting data from clientSpecificCommands collection");
			}
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Builds on the telemetry document already stored for the tenant. serverDeployment,
	 * installationType and activationMode are worked out only while they are still 0, and the
	 * result is saved at the end, so the first value computed carries over to later runs. Every
	 * other field is recomputed each time. Any exception makes the method return null without
	 * saving.
	 */
	private TelemetryDTO populateTelemetryData(String tenantId) {
		try {
			QHLOGGER.info("Entry");
			// Server and service-pack information are read before the tenant id is set. The
			// service pack is looked up under the "global" key, not under the tenant.
			ServerInformationDTO serverInformation = upgradationService.getServerInformation();
			ServicePackInformationDTO servicePackInformation = servicePackService.getServicePackInformation("global");
			// Must come before the tenant-scoped reads below, because those services take the
			// tenant from the request holder.
			RequestInfoHolder.setTenantId(tenantId);
			TelemetryDTO telemetry = telemetryService.getTelemetryData(tenantId);
			if(null == telemetry) {
				telemetry = new TelemetryDTO();
			}
			// FeaturesDTO, TelemetryReportStats, TelemetryUserRoleStats and TelemetryLicenceInfo
			// are inner classes of TelemetryDTO, so they are created through the telemetry
			// instance with the qualified new syntax.
			TelemetryDTO.FeaturesDTO features = telemetry.new FeaturesDTO();
			TelemetryDTO.TelemetryReportStats reports = telemetry.new TelemetryReportStats();
			TelemetryDTO.TelemetryUserRoleStats userRoles = telemetry.new TelemetryUserRoleStats();
			TelemetryDTO.TelemetryLicenceInfo telemetryLicenceInfo = telemetry.new TelemetryLicenceInfo();
			LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantId);
			// The product key is refreshed only when a serial number exists. Otherwise the value
			// already stored in the telemetry document is kept and later decrypted by performJob.
			if(null != licenceInfo && null != licenceInfo.getGeneralLicenceInfo() && 
					null != licenceInfo.getGeneralLicenceInfo().getSerialNum()) {
				telemetry.setProductKey(dataEncryptionService.ultraEncryptData(
						licenceInfo.getGeneralLicenceInfo().getSerialNum(), tenantId));
			}
			// When the config.completed marker exists as a regular file the value becomes 2,
			// otherwise 1. Because it is saved, the check runs only on the first run that finds 0.
			if(0 == telemetry.getServerDeployment()) {
				File file = new File("/home/epsng/config.completed");
				if(file.exists() && !file.isDirectory()) {
					telemetry.setServerDeployment((byte) 2);
				}
				else {
					telemetry.setServerDeployment((byte) 1);
				}
			}
			if(0 == telemetry.getInstallationType()) {
				// A case-insensitive match on "InstSingle" gives 1. Any other installation type,
				// or missing server information, gives 2.
				if(null != serverInformation && "InstSingle".equalsIgnoreCase(serverInformation.getInstallationType())) {
					telemetry.setInstallationType((byte) 1);
				}
				else {
					telemetry.setInstallationType((byte) 2);
				}
			}
			if(0 == telemetry.getActivationMode()) {
				// An offline activation response file that is present as a regular file sets the
				// activation mode to 2. Its absence sets it to 1.
				File f = new File("/opt/Seqrite_EndPoint_Security/tools/offline_activation/ofresponse.txt");
				if(f.exists() && !f.isDirectory()) {
					telemetry.setActivationMode((byte) 2);
				}
				else {
					telemetry.setActivationMode((byte) 1);
				}
			}
			// Takes the PRETTY_NAME line of /etc/os-release, keeps the text after '=' and strips
			// the double quotes, which leaves the distribution's display name.
			telemetry.setServerOSVersion(CommonUtils.executeLinuxCmd("cat /etc/os-release | grep 'PRETTY_NAME' "
					+ "|cut -d = -f 2 | tr -d '\"'"));
			// Without server information or an installer version the stored epsVersion is left
			// unchanged.
			if(null != serverInformation && null != serverInformation.getInstallerVersion()) {
				telemetry.setEpsVersion(serverInformation.getInstallerVersion());
			}
			List<ClientsInfoDTO> clientsInfoList = new ArrayList<>();
			List<ClientAgentsInfoDTO> clientAgentsInfoList = new ArrayList<>();
			
			List<String> clients = new ArrayList<>();
			List<String> clientAgents = new ArrayList<>();
			// A client counts only when it has both an OS version and an agent version, so the two
			// lists always stay the same length and line up entry for entry.
			for(ClientDTO client : clientService.getAllClients()) {
				if(null != client.getClientOs() && null != client.getClientOs().getOsVersion() &&
						null != client.getClientAgent() && null != client.getClientAgent().getClientVersion()) {
					clients.add(client.getClientOs().getOsVersion());	
					clientAgents.add(client.getClientAgent().getClientVersion());
				}
			}
			
			// Counts how often each OS version occurs. For example, OS versions [A, A, B] give
			// {A=2, B=1}, which become two ClientsInfoDTO entries. Entry order follows the map's
			// iteration order, not the order of the clients.
			Map<String, Long> frequencyMap = clients.parallelStream().collect(
                    Collectors.groupingBy(Function.identity(), Collectors.counting()));
			
			for(Map.Entry<String, Long> entry : frequencyMap.entrySet()) {
				ClientsInfoDTO clientinfo = telemetry.new ClientsInfoDTO();
				clientinfo.setOsVersion(entry.getKey());
	            // The Long count is narrowed to int for the DTO.
	            clientinfo.setCount(entry.getValue().intValue());
	            clientsInfoList.add(clientinfo);
			}
			telemetry.setClientsInfo(clientsInfoList);
			
			// Reuses the same variable for a second frequency count, this time over agent
			// versions, built the same way as the OS counts above.
			frequencyMap = clientAgents.parallelStream().collect(
                    Collectors.groupingBy(Function.identity(), Collectors.counting()));
			
			for(Map.Entry<String, Long> entry : frequencyMap.entrySet()) {
				ClientAgentsInfoDTO clientAgentinfo = telemetry.new ClientAgentsInfoDTO();
				clientAgentinfo.setClientVersion(entry.getKey());
				clientAgentinfo.setCount(entry.getValue().intValue());
				clientAgentsInfoList.add(clientAgentinfo);
			}
			telemetry.setClientAgentsInfo(clientAgentsInfoList);
			
			// spMode is overwritten only when the apply-service-pack-automatically setting exists
			// and is non-null, so otherwise the previously stored mode stays.
			AdminSettingsDTO adminSettings = adminSettingsService.getAdminSetting(tenantId, 
					EnumActionId.ACTION_ID_APPLY_SP_AUTOMATICALLY);
			if(null != adminSettings && null != adminSettings.getApplySpAutomatically()) {
				telemetry.setSpMode(adminSettings.getApplySpAutomatically().byteValue());
			}
			File f = new File("/opt/Seqrite_EndPoint_Security/deployment/clientpackager/servicepack/servicepack.json");
			// spDownload is 1 only when servicepack.json exists as a regular file. A missing file
			// or a directory at that path gives 0.
			if(f.exists() && !f.isDirectory()) { 
				telemetry.setSpDownload((byte) 1);
			}
			else{
				telemetry.setSpDownload((byte) 0);
			}
			// The installation time is explicitly cleared when no service pack information is
			// found, so a stale stored value is not sent.
			if(null != servicePackInformation) {
				telemetry.setSpInstallationDateTime(servicePackInformation.getUpdatedTs());
			} else {
				telemetry.setSpInstallationDateTime(null);
			}
			if(null != serverInformation && null != serverInformation.getServicePackVersion()) {
				telemetry.setSpVersion(serverInformation.getServicePackVersion());
			}
			// The failure reason is reset to empty on every run.
			telemetry.setSpFailReason("");
			// getFeatures sets the tenant again and fills the shared FeaturesDTO from policy
			// settings and several admin and EDR settings.
			telemetry.setFeatures(getFeatures(features, tenantId));
			if(null != licenceInfo && null != licenceInfo.getGeneralLicenceInfo()) {
				// Product editions 1, 2 and 4 mark SIEM integration as 1, and any other edition
				// marks it 0. Licence dates are attached only when general licence info exists.
				if(1 == licenceInfo.getGeneralLicenceInfo().getProductEdition() || 
						2 == licenceInfo.getGeneralLicenceInfo().getProductEdition() ||
						4 == licenceInfo.getGeneralLicenceInfo().getProductEdition()) {
					telemetry.setSiemIntegration((byte) 1);
				}
				else {
					telemetry.setSiemIntegration((byte) 0);
				}
				telemetryLicenceInfo.setActivationDate(licenceInfo.getGeneralLicenceInfo().getActivationDate());
				telemetryLicenceInfo.setExpiryDate(licenceInfo.getGeneralLicenceInfo().getExpiryDate());
				telemetry.setLicenceInfo(telemetryLicenceInfo);
			}
			// The AV list is always sent as empty.
			telemetry.setAvList(new ArrayList<>());
			telemetry.setReports(getReports(reports));
			// Group and policy counts are narrowed to int before they are stored.
			telemetry.setGroupCount((int) groupService.getAllGroupCount(tenantId));
			telemetry.setPolicyCount((int) policySettingsService.getPolicyCount(tenantId));
			telemetry.setUserRoleCount(getUserRoles(userRoles));
			// Saved before returning, so the next run starts from these values, including the
			// encrypted product key.
			telemetryService.saveOrUpdateTelemetryData(telemetry, tenantId);		
			return telemetry;
		}
		catch(QHPlatformException e){
			QHLOGGER.info("Exception :" + e);
		}
		catch (Exception e) {
			QHLOGGER.error("Exception :" + e.getMessage());
		}
		return null;
	}

	
	/**
	 * Walks every user returned by userService and counts them by exact, case-sensitive role name.
	 * Names other than the three listed are ignored. For example, roles [Admin, Admin, Report
	 * Viewer] give admin 2, group admin 0 and report viewer 1. The passed stats object is filled
	 * and returned.
	 */
	private TelemetryUserRoleStats getUserRoles(TelemetryUserRoleStats userRoles) throws QHPlatformException {
		List<UserDTO> userList = userService.get(new UserDTO(), null);
		int adminUserCount = 0;
		int groupAdminUserCount = 0;
		int reportViewerUserCount = 0;
		for (UserDTO userdto : userList) {
			switch (userdto.getUserRole().getRoleName()) {
				case "Admin":
					adminUserCount++;
					break;
				case "Group Admin":
					groupAdminUserCount++;
					break;
				case "Report Viewer":
					reportViewerUserCount++;
					break;
			}
		}
		userRoles.setAdminUser(adminUserCount);
		userRoles.setGroupAdminUser(groupAdminUserCount);
		userRoles.setReportViewerUser(reportViewerUserCount);
		return userRoles;
	}

	/**
	 * Each report count is the document count from its DAO. Firewall adds the wired and Wi-Fi
	 * counts together.
	 */
	private TelemetryReportStats getReports(TelemetryReportStats reports) {
		reports.setRptVirusScan(virusScanDAO.count());
		reports.setRptAntiMalware(antiMalwareDAO.count());
		reports.setRptWebSecurity(webSecurityDAO.count());
		reports.setRptDeviceControl(deviceControlDAO.count());
		reports.setRptDlp(dataLossPreventionDAO.count());
		reports.setRptIps(intrusionPreventionDAO.count());
		reports.setRptFirewall(firewallDAO.count() + firewallWifiDAO.count());
		reports.setRptAssetMgmt(assetMgmntDAO.count());
		// Application control sums on-access records with both on-demand collections, each counted
		// with an empty Criteria.
		reports.setRptApplicatioControl(applicationControlOnAccessDAO.count() + applicationControlOnDemandDAO.getAppCtrlOnDemandCount(new Criteria(),"rptAppCtrlODMaster")+applicationControlOnDemandDAO.getAppCtrlOnDemandCount(new Criteria(),"rptAppCtrlODSlave"));
		reports.setRptRansomeware(ransomewareDAO.count());
		reports.setRptVulnerabilityScan(vulnerabilityScanDAO.count());
		reports.setRptPatchScan(patchScanDAO.count());
		reports.setRptFam(fileActivityMonitorDAO.count());
		reports.setRptEthScan(ethScanDAO.count());
		return reports;
	}

	/**
	 * Reads policies grouped by feature id and sets a feature flag to 1 when at least one policy
	 * in the group enables it. Most loops stop early once every flag of their feature is already
	 * 1. Each group's _id is used as an index into EnumPolicyFeatureId.values(), so it must match
	 * an ordinal of that enum.
	 */
	private FeaturesDTO getFeatures(FeaturesDTO features, String tenantId) throws QHPlatformException{
		RequestInfoHolder.setTenantId(tenantId);
		List<FeaturePoliciesGroupById> featurePolicies = policyDAO.getGroupByFeatures();
		// Each group's data holds settings objects of the type matching its feature, and the
		// switch casts them to that type.
		for(FeaturePoliciesGroupById featurePolicy : featurePolicies){
			Iterator<Object> iterator = featurePolicy.getData().iterator();
			EnumPolicyFeatureId enumPolicyFeatureId = EnumPolicyFeatureId.values()[featurePolicy.get_id()];
			// The try sits inside the loop, so a failing cast or null in one feature group is
			// logged and the remaining groups are still processed.
			try {
			switch(enumPolicyFeatureId){
			case POLICY_FEATURE_ID_IDS_IPS_SETTINGS:
				// A fresh IdsipsDTO is created whenever the group exists, so its flags start at
				// their defaults and only switch on when a policy has them enabled.
				features.setIdsips(features.new IdsipsDTO());
				while(iterator.hasNext()){					
					IdsIpsSettingsDTO idsIpsSettings = (IdsIpsSettingsDTO)iterator.next();
					if(1 == idsIpsSettings.getSettings().getIdsIpsStatus()){
						features.getIdsips().setStatus((byte) 1);
					}
					if(1 == idsIpsSettings.getSettings().getDetectPortScanAttack()){
						features.getIdsips().setDetectPortScanAttack((byte) 1);
					}
					// Stops scanning once both IDS/IPS flags are 1, since further policies cannot
					// change anything.
					if(1 == features.getIdsips().getStatus() && 1 == features.getIdsips().getDetectPortScanAttack()){
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_FIREWALL_SETTINGS:
				while(iterator.hasNext()){
					FirewallSettingsDTO firewallSettings = (FirewallSettingsDTO)iterator.next();
					// The firewall flag is set to 1 by the first policy with the firewall on. If
					// none has it on, the flag is not set.
					if(1 == firewallSettings.getSettings().getFirewallStatus()){
						features.setFirewall((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_WEB_SECURITY_SETTINGS:
				// A new WebSecurityDTO collects seven flags, each set to 1 if any policy enables
				// it.
				features.setWebSecurity(features.new WebSecurityDTO());
				while(iterator.hasNext()){
					WebSecuritySettingsDTO webSecuritySettings = (WebSecuritySettingsDTO) iterator.next();
					if(1 == webSecuritySettings.getSettings().getBrowsingProtection()){
						features.getWebSecurity().setBrowsingProtection((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getPhishingProtection()){
						features.getWebSecurity().setPhishingProtection((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getRestrictCategory()){
						features.getWebSecurity().setRestrictCategory((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getRestrictWebsites()){
						features.getWebSecurity().setRestrictWebsites((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getWebSecScheduleInternetAccess().
							getScheduleInternetAccess()){
						features.getWebSecurity().setScheduleInternetAccess((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getEnableGoogleAccessController()){
						features.getWebSecurity().setEnableGoogleAccessController((byte) 1);
					}
					if(1 == webSecuritySettings.getSettings().getRestrictYoutubeCategory()){
						// The RestrictYoutubeCategory setting is recorded in the
						// EnableYoutubeAllowList field.
						features.getWebSecurity().setEnableYoutubeAllowList((byte) 1);
					}
					// Breaks only when all seven web security flags are 1. Otherwise every policy
					// in the group is examined.
					if(1 == features.getWebSecurity().getBrowsingProtection() 
							&& 1 == features.getWebSecurity().getPhishingProtection() 
							&& 1 == features.getWebSecurity().getRestrictCategory()
							&& 1 == features.getWebSecurity().getRestrictWebsites()
							&& 1 == features.getWebSecurity().getScheduleInternetAccess()
							&& 1 == features.getWebSecurity().getEnableGoogleAccessController()
							&& 1 == features.getWebSecurity().getEnableYoutubeAllowList()){
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS:
				while(iterator.hasNext()){
					ApplicationControlSettingsDTO applicationControlSettings = (ApplicationControlSettingsDTO) iterator.next();
					if(1 == applicationControlSettings.getSettings().getProtType()){
						features.setApplicationControl((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS:
				while(iterator.hasNext()){
					DeviceControlSettingsDTO deviceControlSettings = (DeviceControlSettingsDTO) iterator.next();
					if(1 == deviceControlSettings.getSettings().getEnableDeviceControl()){
						features.setDeviceControl((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS:
				while(iterator.hasNext()){
					DataLossPreventionSettingsDTO dataLossPreventionSettings = (DataLossPreventionSettingsDTO) iterator.next();
					if(1 == dataLossPreventionSettings.getSettings().getDlpMasterSettings().getEnableDLP()){
						features.setDataLossPrevention((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_UPDATE_SETTINGS:
				// Only the first update policy in the group is read, and its update mode is copied
				// as is, not reduced to a 0/1 flag.
				if(iterator.hasNext()){
					UpdateSettingsDTO updateSettings = (UpdateSettingsDTO) iterator.next();
					features.setUpdateMode(updateSettings.getSettings().getUpdateMode());
				}
				break;
			case POLICY_FEATURE_ID_INTERNET_SETTINGS:
				while(iterator.hasNext()){
					InternetSettingsDTO internetSettings = (InternetSettingsDTO) iterator.next();
					if(1 == internetSettings.getSettings().getProxyStatus()){
						features.setInternetProxyStatus((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_SCHEDULE_SETTINGS:
				while(iterator.hasNext()){
					ScheduleSettingsDTO scheduleSettings = (ScheduleSettingsDTO) iterator.next();
					// Vulnerability-scan and ETH-scan schedule flags are set independently. The
					// loop ends once both are 1.
					if(1 == scheduleSettings.getSettings().getVulnerabilityScanScheduleSettings().getScheduleScan()){
						features.setVulScanStatus((byte) 1);
					}
					if(1 == scheduleSettings.getSettings().getEthScanScheduleSettings().getScheduleScan()){
						features.setEthStatus((byte) 1);
					}
					if(1 == features.getVulScanStatus() && 1 == features.getEthStatus()){
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS:
				while(iterator.hasNext()){
					PatchServerSettingsDTO patchServerSettings = (PatchServerSettingsDTO) iterator.next();
					if(1 == patchServerSettings.getSettings().getPmServerStatus()){
						features.setPmServerStatus((byte) 1);
						break;
					}
				}
				break;
			case POLICY_FEATURE_ID_FAM_SETTINGS:
				// A new FileActivityMonitorDTO is created for the group, and the three local flags
				// ensure each event type is added to eventsMonitored at most once.
				features.setFileActivityMonitor(features.new FileActivityMonitorDTO());
				int copy = 0;
				int delete = 0;
				int extChange = 0;
				List<Integer> eventsMonitored = new ArrayList<>();
				while(iterator.hasNext()){
					FileActivityMonitorSettingsDTO fileActivityMonitorSettings = (FileActivityMonitorSettingsDTO) iterator.next();
					// Policies without FAM switched on are skipped, so their drive lists never add
					// events.
					if(1 != fileActivityMonitorSettings.getSettings().getFamStatus()){
						continue;
					}
					features.getFileActivityMonitor().setFamStatus((byte)1);
					// Checks every drive of an enabled policy. For example, drive one with copy=1
					// and drive two with del=1 give the COPY event type followed by the DELETE
					// event type, in the order first seen.
					for(DriveDTO drive : fileActivityMonitorSettings.getSettings().getDriveList()){
						if(0 == copy && 1 == drive.getCopy()){
							copy = 1;
							eventsMonitored.add((int) EnumFamEventType.COPY.getEventType());
						}
						if(0 == delete && 1 == drive.getDel()){
							delete = 1;
							eventsMonitored.add((int) EnumFamEventType.DELETE.getEventType());
						}
						if(0 == extChange && 1 == drive.getExtChange()){
							extChange = 1;
							eventsMonitored.add((int) EnumFamEventType.EXTENSION_CHANGE.getEventType());
						}	
					}
					// Stops once FAM is on and all three event types have been found.
					if(1 == features.getFileActivityMonitor().getFamStatus() && 1 == copy && 1 == delete && 1 == extChange){
						break;
					}
				}
				// The list is set even when no policy enabled FAM, in which case it is empty.
				features.getFileActivityMonitor().setEventsMonitored(eventsMonitored);
				break;
			}
			}
			catch(Exception e) {
				QHLOGGER.error("Exception:"+ e.getMessage());
			}
		}
		
		//Active Directory Settings
		ActiveDirDTO activeDir = activeDirectoryConfigService.getADUser(tenantId);
		// The Active Directory flag is copied only when an AD record exists. Otherwise the field
		// keeps its default.
		if(null != activeDir) {
			features.setActiveDirectorySetting((byte) activeDir.getEnableADConfig());
		}
		
		//Client Installation Settings
		ClientInstallationPathDTO clientInstallationPath = clientInstallationPathService.getClientInstallationPath(tenantId);
		// Narrows the client installation path's allow-uninstall setting to a byte, and only when
		// that record exists.
		if(null != clientInstallationPath) {
			features.setAllowAvUninstall((byte) clientInstallationPath.getAllowAvUninst());
		}
		
		//MFA
		AdminSettingsDTO adminSettings = adminSettingsService.getAdminSetting(tenantId, 
				EnumActionId.ACTION_ID_MFA_ENABLE);
		// MFA is taken from the admin setting for the MFA action id and is skipped when the
		// setting or its value is null.
		if(null != adminSettings && null != adminSettings.getMfaEnable()) {
			features.setMfa(adminSettings.getMfaEnable().byteValue());
		}
		
		//EDR
		EDRSettingsDTO edrSettings = edrSettingsService.getSettings(tenantId);
		// ETF and osquery statuses are copied from the EDR settings only when they exist for the
		// tenant.
		if(null != edrSettings) {
			features.setEtfStatus(edrSettings.getEnableETFSettings());
			features.setEosQueryStatus(edrSettings.getEnableOsQuerySettings());
		}
		
		return features;
	}
	
	/**
	 * Builds the request factory for RestTemplate. The one requestConnectionTimeout property
	 * serves as both the connect and the read timeout.
	 */
	private ClientHttpRequestFactory clientHttpRequestFactory() {
        HttpComponentsClientHttpRequestFactory factory =
                new HttpComponentsClientHttpRequestFactory();
        factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
        factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
        return factory;
	}
	
	/**
	 * Signs the request and posts the encrypted payload. An Apache HttpPost is built only so the
	 * OAuth consumer can sign it; its headers are then copied into Spring HttpHeaders and the body
	 * is sent through RestTemplate. Returns the raw response body, or null when any step fails.
	 */
	private String sendTelemetryData(String requestPayload) {
	    QHLOGGER.info("Entry");
	    String response = null;
	    RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
	    HttpHeaders headers = new HttpHeaders();
	    HttpPost httpRequest = null;
	    URI uri=null;
	    try {
		    // The consumer key and secret are stored encrypted in the properties and decrypted on
		    // each call before the OAuth context is set up.
		    oAuthConsumer = CommonUtils.setupContext(CommonUtils.decrypt(epsProperties.getTelemetryAuthConsumerKey()), CommonUtils.decrypt(epsProperties.getTelemetryAuthConsumerSecret()), oAuthConsumer);
			// The same URI is used for signing and for the actual post, so the signature matches
			// the request target.
			uri = new URI(epsProperties.getOkgTelemetryOnpremApi());
		    httpRequest = new HttpPost(uri);
	        // The payload is attached as a UTF-8 byte entity so that the signing step sees the
	        // complete request.
	        HttpEntity entity = new ByteArrayEntity(requestPayload.getBytes("UTF-8"));
	        httpRequest.setEntity(entity);
			// authorize adds the OAuth headers to httpRequest. They are read back below instead of
			// being built by hand.
			oAuthConsumer = CommonUtils.authorize(httpRequest, oAuthConsumer);
	        Header[] allheaders = httpRequest.getAllHeaders();
	        for (Header header : allheaders) {
	        	// set, not add, so a header name that occurs more than once keeps only its last
	        	// value.
	        	headers.set(header.getName(), header.getValue());
	        }
	        // The body sent is the same requestPayload string that was attached for signing.
	        org.springframework.http.HttpEntity<String> httpEntity = new org.springframework.http.HttpEntity<String>(requestPayload, headers);
	        response = restTemplate.postForObject(uri, httpEntity, String.class);		    
	    } catch (Exception e) {
		    QHLOGGER.error("SendTelemetryData exception due to connectivity issue: " + e.getLocalizedMessage());
		    // On failure the trigger named EpsTelemetryTrigger is moved to now plus one hour. For
		    // example, a failure at 10:00 sets the next fire time to 11:00, and the method still
		    // returns null.
		    Date nextFireTime = Date.from(new Date().toInstant().plus(Duration.ofHours(1)));
		    epsQuartzDAO.updateNextFireTime("EpsTelemetryTrigger", null, nextFireTime);
	    }
	    return response;
	 }

}
