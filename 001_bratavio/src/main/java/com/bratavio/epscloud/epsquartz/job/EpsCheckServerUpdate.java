/*
 * Runs a scheduled check of the CDN for a server upgrade pack, then for a tenant-specific or
 * global service pack, and downloads, verifies and optionally applies whatever it finds.
 * performJob drives the flow. It checks the licence, then isServerUpgradeAvailable, which ends the
 * run when an upgrade is found. Next it tries isServicePackAvailable on the tenant URL and then on
 * the global URL. Finally it calls downloadServicePack. The steps share files on disk:
 * isServicePackAvailable leaves servicepack_temp.json behind, and downloadServicePack reads it, so
 * the two must run in that order. The spUpgradeStatus field carries the applied result from the
 * status file into the notification choice.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsquartz.constant.EnumServicePackType;
import com.bratavio.epscloud.error.ServicePackError;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.ini4j.Wini;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * performJob is the entry point this class overrides from AbstractQuartzJob; every other method is
 * private and reached from it.
 */
@Service
public class EpsCheckServerUpdate extends AbstractQuartzJob{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsCheckServerUpdate.class);
			
	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	private ServicePackService<ServicePackDTO> servicePackService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;
	
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	@Autowired
	private InternetProxySettingsService<InternetProxySettingsDTO> internetProxySettingsService;
	
	@Autowired 
	private LicenceInfoService licenceInfoService;
	
	/**
	 * Service pack files live under the client packager path in servicepack/. That folder holds
	 * servicepack.json (the config of the last accepted pack), servicepack_temp.json (the config
	 * just fetched from the CDN) and one subfolder per platform holding servicepack.ini and
	 * servicepack.zip.
	 */
	private final String FOLDER_NAME_SP = "servicepack";
	private final String FILE_NAME_SP_CONFIG_JSON = "servicepack.json";	
	private final String FILE_NAME_SP_CONFIG_INI = "servicepack.ini";	
	private final String FILE_NAME_SP_ZIP = "servicepack.zip";
	private final String FILE_NAME_SP_CONFIG_JSON_TEMP = "servicepack_temp.json";
	private final String FILE_NAME_SP_SERVER_SCRIPT = "servicepack.sh";
	private final String FOLDER_NAME_SERVER_SP = "server";
	/**
	 * Each of these INI sections stores its value under the key svpack; validateChecksum reads all
	 * three.
	 */
	private final String INI_SECTION_FILE_LENGTH = "filelength";
	private final String INI_SECTION_CHECKSUM_1 = "checksum1";
	private final String INI_SECTION_CHECKSUM_2 = "checksum2";
	private final String INI_KEY_SVPACK = "svpack";
	/**
	 * Keys in the CDN config. sspv is compared as a number, loc is compared with the tenant's
	 * language, dtls is the array of per-platform entries, sspurl is the base URL of the server
	 * script and type is a bitmask.
	 */
	private final String JSON_KEY_SERVER_SP_VERSION = "sspv";
	private final String JSON_KEY_SP_LOCALE = "loc";
	private final String JSON_KEY_SP_DETAILS = "dtls";
	private final String JSON_KEY_SSP_URL = "sspurl";
	private final String JSON_KEY_SP_TYPE = "type";

	private final String FOLDER_NAME_SUP = "upgradepack";
	private final String FILE_NAME_SUP_CONFIG_JSON_TEMP = "upgradepack_temp.json";
	
	/**
	 * Read after the server script runs; with line breaks stripped, its content is compared with
	 * SERVER_SP_SUCCESS.
	 */
	public final String FILE_NAME_SSP_UPGRADE_STATUS = "/opt/Seqrite_EndPoint_Security/log/spUpgradeStatus.txt";
	public final String SERVER_SP_SUCCESS = "0";
	
	/**
	 * Only assigned in downloadServicePack just before it is compared, so a run that skips that
	 * read compares whatever value an earlier run left here, or the initial empty string.
	 */
	public String spUpgradeStatus = "";
	
	/**
	 * Returns false for empty arguments, when the target file can't be created, or on any
	 * exception, and never throws despite its signature. Missing parent folders are created first.
	 * An existing file is truncated by FileOutputStream, so each call replaces the old content.
	 */
	private static boolean downloadFileFromURL(String cdnServerUrl, String downloadLocationOnlocalServer) throws IOException 
	{
		if(StringUtils.isEmpty(cdnServerUrl) || StringUtils.isEmpty(downloadLocationOnlocalServer))
		{
			QHLOGGER.info("Invalid input.");
			return false;
		}
		try 
		{
			File file = new File(downloadLocationOnlocalServer);
			if (!file.exists())
			{
				// A bare file name has no parent, so getParentFile returns null here; the
				// resulting exception is caught below and the method returns false.
				file.getParentFile().mkdirs();
				boolean isNewFileCreated = file.createNewFile();
				if(!isNewFileCreated)
				{
					QHLOGGER.info("Failed to create new file.");
					return false;
				}
			}
			URL updateUrl=new URL(cdnServerUrl);
			try 
			{
				ReadableByteChannel rbc = Channels.newChannel(updateUrl.openStream());
				try 
				{
					 FileOutputStream fos = new FileOutputStream(downloadLocationOnlocalServer);
					 try 
					 {
						 // Reads until the source stream ends, so a single call copies the whole
						 // response body.
						 fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
					 } 
					 finally 
					 {
						 if(null != fos)
				        	 fos.close();
					 }
		        } 
				finally 
				{
		        	if(null != rbc)
		        		rbc.close();
		        }
			}catch (Exception e) {
				QHLOGGER.error("Invalid input."+e);
				return false;
			}
			
	        return true;
		}catch (Exception e) {
			StringWriter sw = new StringWriter();
		    e.printStackTrace(new PrintWriter(sw));
		    QHLOGGER.info("Invalid input."+sw.toString());
			return false;
		}
	}
	
	/**
	 * Fetches the CDN servicepack.json into the temp file and compares it with the local
	 * servicepack.json. If no local file exists, a locale match alone is enough. Otherwise the CDN
	 * sspv must also be higher. Example: CDN sspv 2.1 with loc "en", local sspv 2.0 and tenant
	 * language "en" gives true; CDN 2.0 against local 2.0 gives false. The temp file is left in
	 * place on every outcome.
	 */
	private boolean isServicePackAvailable(String cdnServerUrl)
	{
		QHLOGGER.info("Entry");
		
		if(StringUtils.isEmpty(cdnServerUrl))
		{
			QHLOGGER.info("Invalid CDN server URL");
			return false;
		}
		
		String clientPackagerPath = "";
		// The packager path is joined directly with the folder name, so the configured path must
		// end with a separator.
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}else {
			clientPackagerPath = epsProperties.getClientPackagerPath();
		}
		String commonFilePath = FOLDER_NAME_SP + "/";
		
		String downloadFolderPath = clientPackagerPath + commonFilePath ;
		
		//Check Download Folder can access and create if not exists
		File spFolder = new File(downloadFolderPath);
		if(!spFolder.exists())
		{
			spFolder.mkdirs();
		}
		
		String localJsonconfigfile = downloadFolderPath + FILE_NAME_SP_CONFIG_JSON;
		String destConfFilePath = downloadFolderPath + FILE_NAME_SP_CONFIG_JSON_TEMP;		
		String sourceConfFilePath = cdnServerUrl + FILE_NAME_SP_CONFIG_JSON;
		
		FileReader fileReader= null;
		
		try
		{			
			
			// Every call overwrites the same temp file. When performJob tries the tenant URL and
			// then the global one, downloadServicePack reads the config from the last call.
			boolean retValue = downloadFileFromURL(sourceConfFilePath, destConfFilePath);
			if(!retValue)
			{
				QHLOGGER.info("downloadFileFromURL failed for : " + sourceConfFilePath + ". Update may not be available");
				return false;
			}			

			JSONObject jsonObjLocal = null;			
			fileReader = new FileReader(destConfFilePath);
			// json-simple parses the file, and the result is rewrapped as an org.json JSONObject
			// for its typed getters. A missing or non-numeric key throws, and the catch below
			// turns that into false.
			JSONObject jsonObjCdn = new JSONObject(new JSONParser().parse(fileReader).toString());
			fileReader.close();
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
			String currentLocale = tenantDTO.getLocale().getLanguage();
			//Check vpack status, locale value with existing one
			File fileLocal = new File(localJsonconfigfile);
			if(fileLocal.exists()) {
				fileReader = new FileReader(localJsonconfigfile);
				jsonObjLocal = new JSONObject(new JSONParser().parse(fileReader).toString());
				fileReader.close();	
				// A higher version is not enough on its own; a pack built for another language is
				// never reported as available.
				if (jsonObjCdn.getDouble(JSON_KEY_SERVER_SP_VERSION) > jsonObjLocal.getDouble(JSON_KEY_SERVER_SP_VERSION)
						&& jsonObjCdn.getString(JSON_KEY_SP_LOCALE).equalsIgnoreCase(currentLocale))
				{
					QHLOGGER.error("Service pack update is available.");
					return true;
				}
			}else {
				//check local file locale matched with cloud locale
				if (jsonObjCdn.getString(JSON_KEY_SP_LOCALE).equalsIgnoreCase(currentLocale))
				{
					QHLOGGER.info("Service pack update is available.");
					return true;
				}				
			}	
			
		}catch(Exception e) {
			StringWriter sw = new StringWriter();
		    e.printStackTrace(new PrintWriter(sw));
		    QHLOGGER.info("Check service pack availability failed with error : " + sw.toString());
		    return false;
		}finally {
			// Closes the reader when parsing threw before the explicit close calls above.
			try {
				if(fileReader != null) {
					fileReader.close();
				}
			}catch(Exception e) {}
				
		}	
		
		QHLOGGER.info("Exit");
		
		return false;
	}
	
	/**
	 * Works from the temp config on disk, not from cdnServerUrl, which is only checked for
	 * emptiness. The server bit of the type fetches the server script. The client bit fetches,
	 * verifies and unpacks each platform pack that is newer than any stored one. It then either
	 * applies everything, when automatic apply is on, or records the pack as pending and promotes
	 * the config. It ends by replacing the dashboard notifications. Returns false only when an
	 * exception escapes; other failures travel as servicePackError in the notification.
	 */
	private boolean downloadServicePack(String cdnServerUrl, boolean isSpecialServicePack)
	{
		QHLOGGER.info("Entry");
		ServicePackError servicePackError = ServicePackError.QH_ERROR_SP_SUCCESS;
		if(StringUtils.isEmpty(cdnServerUrl))
		{
			QHLOGGER.info("Invalid CDN server URL");
			return false;
		}
		
		String clientPackagerPath = "";
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}else {
			clientPackagerPath = epsProperties.getClientPackagerPath();
		}
		String commonFilePath = FOLDER_NAME_SP + "/";
		
		String downloadFolderPath = clientPackagerPath + commonFilePath ;
		
		String localJsonconfigfile = downloadFolderPath + FILE_NAME_SP_CONFIG_JSON;	
		String destConfFilePath = downloadFolderPath + FILE_NAME_SP_CONFIG_JSON_TEMP;
		String scriptFilePath = null;
		
		boolean retValue = false;
		ServicePackInformationDTO servicePackInformation = new ServicePackInformationDTO();
		List<ServicePackDTO> servicePackDTOs = new ArrayList<ServicePackDTO>();
		
		try
		{ 
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
			String currentLocale = tenantDTO.getLocale().getLanguage();
			FileReader fileReader= new FileReader(destConfFilePath);
			JSONObject jsonObjCdn = new JSONObject(new JSONParser().parse(fileReader).toString());			
			
			fileReader.close();		
			
			servicePackInformation.setServerSpVersion(jsonObjCdn.getString(JSON_KEY_SERVER_SP_VERSION));
			servicePackInformation.setType(jsonObjCdn.getInt(JSON_KEY_SP_TYPE));
			servicePackInformation.setLocale(jsonObjCdn.getString(JSON_KEY_SP_LOCALE));
			
			// The type is tested bit by bit, so one config can carry both a server pack and client
			// packs and go through both branches.
			if(EnumServicePackType.SERVICE_PACK_SERVER.getId() == 
					(jsonObjCdn.getInt(JSON_KEY_SP_TYPE) & EnumServicePackType.SERVICE_PACK_SERVER.getId())) {
				scriptFilePath = downloadFolderPath + FOLDER_NAME_SERVER_SP + "/" + FILE_NAME_SP_SERVER_SCRIPT;
				String cdnScriptFilePath = jsonObjCdn.getString(JSON_KEY_SSP_URL) + FILE_NAME_SP_SERVER_SCRIPT;
				// A failed connectivity check marks the run as failed, but the download below is
				// still attempted, and the error stays set even if that download works.
				if(!isInternetAvailable(tenantDTO.getTenantId())) {
					QHLOGGER.error("script file download failed for server");
					servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
				}
				retValue = downloadFileFromURL(cdnScriptFilePath, scriptFilePath);
				if(!retValue)
				{
					QHLOGGER.error("script file download failed for server");
					servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;					
				}
				
				// The local script path is stored here so it can be deleted after an automatic
				// apply.
				servicePackInformation.setServicePackUrl(scriptFilePath);
				
			}

			// Client packs are processed only when the server step left no error.
			if(ServicePackError.QH_ERROR_SP_SUCCESS == servicePackError && EnumServicePackType.SERVICE_PACK_CLIENT.getId() == 
					(jsonObjCdn.getInt(JSON_KEY_SP_TYPE) & EnumServicePackType.SERVICE_PACK_CLIENT.getId())) {
				JSONArray platformWiseDetails = jsonObjCdn.getJSONArray(JSON_KEY_SP_DETAILS);
				List<ServicePackDTO> servicePacks = servicePackService.getAllServicePacks();
				// Each dtls entry gives spin (base URL of the INI and ZIP), spv (pack version),
				// pid (platform id, narrowed to a byte) and cv (client version).
				for(int index=0 ; platformWiseDetails.length()>index ; index++)
				{
					boolean needToDownload = true; 
					String downloadUrl = platformWiseDetails.getJSONObject(index).getString("spin");
					double spVersion = platformWiseDetails.getJSONObject(index).getDouble("spv");
					byte platformId = (byte) platformWiseDetails.getJSONObject(index).getInt("pid");
					String clientVersion = platformWiseDetails.getJSONObject(index).getString("cv");
					String platformName = CommonUtils.getPlatform(Byte.toString(platformId));
					
					// A platform is skipped when any stored pack for it has an equal or higher
					// version. Example: stored "3.5" against spv 3.4 is skipped; stored "3.3" is
					// downloaded. A non-numeric stored version throws, and the run returns false.
					for(int spIndex = 0 ; servicePacks.size()>spIndex ; spIndex++) 
					{
						if(servicePacks.get(spIndex).getPlatformId() == platformId &&
								Double.parseDouble(servicePacks.get(spIndex).getServicePackVersion()) >= spVersion)
						{
							needToDownload = false;
							break;
						}
					}
					if(!needToDownload) {
						continue;
					}
					//Download from URL and copy into folder. Once completed, take the sp version value and insert into DTO
					if(!isInternetAvailable(tenantDTO.getTenantId())) {
						QHLOGGER.error("Internet not available, so sp download will get failed");
						servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
					}					
					String iniFilePath = downloadFolderPath + "/" + platformName + "/" + FILE_NAME_SP_CONFIG_INI;
					String zipFilePath = downloadFolderPath + "/" + platformName + "/" + FILE_NAME_SP_ZIP;

			         //Download Service pack INI file and service pack ZIP file
					retValue = downloadFileFromURL( downloadUrl + "/" + FILE_NAME_SP_CONFIG_INI, iniFilePath);
					if(!retValue)
					{
						QHLOGGER.error("INI file download failed for platform : "+ platformId);
						servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
						// Each failure here stops the loop, so later platforms are not processed.
						// DTOs collected so far stay in the list, but the error prevents them from
						// being saved.
						break;
					}
					retValue = downloadFileFromURL( downloadUrl + "/" + FILE_NAME_SP_ZIP, zipFilePath);
					if(!retValue)
					{
						QHLOGGER.error("Zip file download failed for platform : "+ platformId);
						servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
						break;
					}
					retValue = validateChecksum(iniFilePath,zipFilePath);
					if(!retValue)
					{
						QHLOGGER.error("validateChecksum failed for platform : "+ platformId);
						servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
						break;
					}
	
					retValue = CommonUtils.unzip(zipFilePath, downloadFolderPath + "/" + platformName, false);
					if(!retValue)
					{
						QHLOGGER.error("unzip failed for : "+ zipFilePath);
						servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
						break;
					}
					
					// A zip that can't be deleted marks the run as failed, yet its DTO is still
					// added below.
					boolean isFileDeleted = new File(zipFilePath).delete();
			         if(!isFileDeleted)
			         {
			        	 QHLOGGER.error("Failed to delete the zip file.");
			        	 servicePackError = ServicePackError.QH_ERROR_SP_DOWNLOAD_FAILED;
			         }
					
			         ServicePackDTO servicePack = new ServicePackDTO();
			         servicePack.setPlatformId(platformId);
			         // The server-side URL points at the unpacked platform folder under the
			         // download URL; the CDN URL is the plain configured base.
			         servicePack.setServicePackUrlServer(epsProperties.getDownloadUrl()+ "/" + commonFilePath + platformName);
			         servicePack.setServicePackUrlCDN(epsProperties.getCdnServerUrl());
			         servicePack.setClientVersion(clientVersion);
			         servicePack.setServicePackLocale(currentLocale);
			         servicePack.setServicePackVersion(Double.toString(spVersion));
			         servicePackDTOs.add(servicePack);
			         
				}
			}else {
				QHLOGGER.info("client servive pack is not available for any platform");
			}
	
			// Stays empty except in the manual path, where the notification offers an apply
			// action.
			String button = "";
			if(ServicePackError.QH_ERROR_SP_SUCCESS == servicePackError) 
			{				
				// A setting value of 1 means packs are applied without user action; a missing
				// setting takes the manual path.
				AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(epsProperties.getOnPremTenantId(),EnumActionId.ACTION_ID_APPLY_SP_AUTOMATICALLY);
				if(null != adminSettingsDTO && 
						1 == adminSettingsDTO.getApplySpAutomatically())
				{
						if(EnumServicePackType.SERVICE_PACK_SERVER.getId() == 
								(jsonObjCdn.getInt(JSON_KEY_SP_TYPE) & EnumServicePackType.SERVICE_PACK_SERVER.getId())) 
						{
							//Apply Server SP
							retValue = CommonUtils.executeServerScript(scriptFilePath);
							QHLOGGER.info("retValue  :"+retValue);
							if(!retValue)
							{
								QHLOGGER.info("Apply server service pack failed.");
								servicePackError = ServicePackError.QH_ERROR_SP_SERVER_SP_FAILED;
							}
						}
						
						if((ServicePackError.QH_ERROR_SP_SUCCESS == servicePackError) && EnumServicePackType.SERVICE_PACK_CLIENT.getId() == 
								(EnumServicePackType.SERVICE_PACK_CLIENT.getId() & servicePackInformation.getType())) {
							for(ServicePackDTO servicePackDTO : servicePackDTOs)
							{
								// A non-zero return counts as failure and stops saving the
								// remaining packs.
								long retVal = servicePackService.saveServicePack(servicePackDTO);
								if(0 != retVal)
								{
									servicePackError = ServicePackError.QH_ERROR_SP_CS_POST_FAILED;
									break;
								}
							}							
						}	
						
						if(servicePackError == ServicePackError.QH_ERROR_SP_SUCCESS)
						{
							// Promoting the temp config means the next availability check compares
							// against this version.
							updateSpConfigFiles(localJsonconfigfile, destConfFilePath);
							
							//Check spUpgradeStatus file; if it reports success then update the sp version
							spUpgradeStatus = new String(Files.readAllBytes(Paths.get(FILE_NAME_SSP_UPGRADE_STATUS)));
					        spUpgradeStatus = spUpgradeStatus.replace("\n", "").replace("\r", "");	
					       
					        QHLOGGER.info("Apply server SP if spUpgradeStatus  Success = 0  , Fail = 2  :   " + spUpgradeStatus);
					        if(spUpgradeStatus.equals(SERVER_SP_SUCCESS)) {
					        	// The server version is recorded and the pending "global" record
					        	// removed only when the script reported success.
					        	upgradationService.updateServicePackVersion("global", servicePackInformation.getServerSpVersion());
					        	servicePackService.deleteServicePackInformation("global");
					        }
						}
						
				}else
				{
					// In the manual path the config is promoted even though nothing was applied,
					// so later runs won't report this version again. The pending record saved
					// under "global" is what performJob re-applies once automatic apply is turned
					// on.
					updateSpConfigFiles(localJsonconfigfile, destConfFilePath);
					servicePackInformation.setClientSpDetail(servicePackDTOs);
					servicePackService.saveServicePackInformation("global", servicePackInformation);
					
					button = "lbl-apply";
					
					servicePackError = ServicePackError.QH_ERROR_SP_AVAILABLE;
				}
				
			}
			
	         // Old service pack notifications are cleared so only the outcome of this run is
	         // shown.
	         dashboardNotificationService.deleteAllServicePackNotifications(epsProperties.getOnPremTenantId());
			
	     	AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(epsProperties.getOnPremTenantId(),EnumActionId.ACTION_ID_APPLY_SP_AUTOMATICALLY);
			
	     	QHLOGGER.info(" ApplySpAutomatically Enable : " + (null != adminSettingsDTO ? adminSettingsDTO.getApplySpAutomatically() : null));
	     	
			// In automatic mode the notification follows spUpgradeStatus rather than the download
			// result. Any status other than success replaces servicePackError with the server
			// failure code.
			if(null != adminSettingsDTO &&
					1 == adminSettingsDTO.getApplySpAutomatically()) {			
				if(SERVER_SP_SUCCESS.equals(spUpgradeStatus)) {		
					QHLOGGER.info("spUpgradeStatus : " + spUpgradeStatus);		
					//Success notification (Apply)
					dashboardNotificationService.addNotification(epsProperties.getOnPremTenantId(), null, 
							NotificationType.ALERT, Icons.NOTIFY, servicePackError.getErrorKey(), Integer.toString(servicePackError.getErrorCode()), 
							button, null, null, servicePackInformation.getServerSpVersion(), 0);
					
				}else {			
					
					QHLOGGER.info("spUpgradeStatus : " + spUpgradeStatus);
					//failure notification
					servicePackError =ServicePackError.QH_ERROR_SP_SERVER_SP_FAILED;
					dashboardNotificationService.addNotification(epsProperties.getOnPremTenantId(), null, 
							NotificationType.ALERT, Icons.NOTIFY, servicePackError.getErrorKey(), Integer.toString(servicePackError.getErrorCode()), 
							button, null, null, servicePackInformation.getServerSpVersion(), 0);
				}	
				
				// The downloaded server script is removed after an automatic apply, whatever the
				// outcome.
				if(!ObjectUtil.isNullOrEmpty(servicePackInformation.getServicePackUrl())) {
					boolean fileDeletion = CommonUtils.deleteFile(servicePackInformation.getServicePackUrl());
					QHLOGGER.info("FileDeletion : "+fileDeletion);	
				}
				
			}else {
		         // Without automatic apply the notification shows the run's result. That is either
		         // the available-pack key with the apply button, or a download failure with an
		         // empty button.
		         dashboardNotificationService.addNotification(epsProperties.getOnPremTenantId(), null, 
		        		 NotificationType.ALERT, Icons.NOTIFY, servicePackError.getErrorKey(), Integer.toString(servicePackError.getErrorCode()), 
		        		 button, null, null, servicePackInformation.getServerSpVersion(), 0);
			}	
			
		}catch(Exception e) {
			StringWriter sw = new StringWriter();
		    e.printStackTrace(new PrintWriter(sw));
		    QHLOGGER.info("download service pack files failed with error : " + sw.toString());
		    return false;
		}
		
		QHLOGGER.info("Exit");
		
		return true;
	}
	
	/**
	 * Replaces orgFile with tempFile by deleting and then renaming. Both failures are only logged.
	 * On the first run there is no original, so the delete fails harmlessly and the rename still
	 * installs the file.
	 */
	private void updateSpConfigFiles(String orgFile, String tempFile)
	{
		 boolean isLocalJsonConfigFileDel = new File(orgFile).delete();
         if(!isLocalJsonConfigFileDel)
         {
        	 QHLOGGER.info("Failed to delete local json config file.");
         }
         
         
         boolean isDestConfFileRenamed = new File(tempFile).renameTo(new File(orgFile));
         if(!isDestConfFileRenamed)
         {
        	 QHLOGGER.info("Failed to rename local json config file.");
         }
	}
	
	/**
	 * Fetches upgradepack.json, maps it onto ServerUpgradeDTO while ignoring unknown fields, and
	 * compares its version with the installed server version as floats. Example: CDN "5.3" against
	 * local "5.2" with a matching locale promotes the file, saves the upgrade info and returns
	 * true. As decimals, "5.10" parses as 5.1 and so counts as lower than "5.2".
	 */
	private boolean isServerUpgradeAvailable(String cdnServerUrl)
	{
		QHLOGGER.info("Entry");
		
		if(StringUtils.isEmpty(cdnServerUrl))
		{
			QHLOGGER.info("Invalid CDN server URL");
			return false;
		}
		
		String clientPackagerPath = "";
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}else {
			clientPackagerPath = epsProperties.getClientPackagerPath();
		}
		String downloadFolderPath = clientPackagerPath + FOLDER_NAME_SUP + "/";
		
		//Check Download Folder can access and create if not exists
		File spFolder = new File(downloadFolderPath);
		if(!spFolder.exists())
		{
			spFolder.mkdirs();
		}
		
		String localJsonconfigfile = downloadFolderPath + "upgradepack.json";
		String destConfFilePath = downloadFolderPath + FILE_NAME_SUP_CONFIG_JSON_TEMP;
		String sourceConfFilePath = cdnServerUrl + "upgradepack.json";
		
		boolean isUpgradeAvailabel = false;
		ServerUpgradeDTO serverUpgradeCdn = null;
		
		try
		{								
			boolean retValue = downloadFileFromURL(sourceConfFilePath, destConfFilePath);
			if(!retValue)
			{
				QHLOGGER.info("downloadFileFromURL failed for : " + sourceConfFilePath + ". Update may not be available");
				return false;
			}	
			
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			//read json file data to String
			String fileStr  = CommonUtils.readFileFromResource(destConfFilePath);
			
			serverUpgradeCdn = objectMapper.readValue(fileStr, ServerUpgradeDTO.class);
			
			float localVersion = 0;
			float cdnVersion = 0;
			cdnVersion = Float.parseFloat(serverUpgradeCdn.getVersion());				
			
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
			String currentLocale = tenantDTO.getLocale().getLanguage();
			ServerInformationDTO serverInformationDTO = upgradationService.getServerInformation();	
			
			// The tenant is placed in RequestInfoHolder before saveServerUpgradeInfo runs;
			// getServerInformation above runs before it is set.
			RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
			
			// Without server information no upgrade is reported, so performJob goes on to the
			// service pack checks.
			if(null == serverInformationDTO) {
				return false;
			}
			
			localVersion = Float.parseFloat(serverInformationDTO.getInstallerVersion());
			
			QHLOGGER.error("cdnVersion - "+cdnVersion+" localVersion - "+localVersion);
					
			if (cdnVersion >  localVersion && serverUpgradeCdn.getLocale().equalsIgnoreCase(currentLocale))
			{
				QHLOGGER.error("Server Upgrade pack is available.");
				isUpgradeAvailabel = true;
			}
			
			// When no upgrade is found, the temp file stays and the local upgradepack.json is left
			// untouched.
			if(isUpgradeAvailabel)
			{
				boolean delFile = new File(localJsonconfigfile).delete();
		        boolean renameFile = new File(destConfFilePath).renameTo(new File(localJsonconfigfile));
				
				if(!delFile || !renameFile) {
				    QHLOGGER.info("Deleting or Renaming the localJsonconfigfile failed in EpsCheckServerUpdate!");
				}
				upgradationService.saveServerUpgradeInfo(serverUpgradeCdn);
				return true;
			}
			
		}catch(Exception e) {
			StringWriter sw = new StringWriter();
		    e.printStackTrace(new PrintWriter(sw));
		    QHLOGGER.info("Check service pack availability failed with error : " + sw.toString());
		    return false;
		}
		
		QHLOGGER.info("Exit");
		
		return false;
	}
	
	/**
	 * An inactive licence ends the run, and a pending server upgrade takes priority over any
	 * service pack. The tenant-specific URL is the CDN base followed by the tenant id and "/", so
	 * a base B and tenant T give B + T + "/". The global URL is tried only when the tenant one
	 * reports nothing.
	 */
	protected void performJob(JobDataMap jobDataMap) throws Exception {
		QHLOGGER.info("Entry");
		boolean retVal =false;
		boolean isSpAvailable = false;
		// Any true value returns at the upgrade check, so this is always false by the time it is
		// passed to downloadServicePack.
		boolean isUpdateAvailable = true;
		
		  // Fetched before the licence check because the connectivity check further down needs the
		  // tenant id.
		  TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
		  
		if(null == licenceInfoService.getLicenceInfo(epsProperties.getOnPremTenantId())){
			QHLOGGER.error("licence is not activated ");
			return;
		}
		
		isUpdateAvailable = isServerUpgradeAvailable(epsProperties.getCdnServerUrl());
		if(isUpdateAvailable) {
			QHLOGGER.info("Server upgrade is available for this server so no need to check for service pack.");
			return;
		}
		
		String cdnServerUrl = epsProperties.getCdnServerUrl() + epsProperties.getOnPremTenantId() + "/";

		retVal = isServicePackAvailable(cdnServerUrl);
		if(!retVal)	
		{
			isUpdateAvailable =false;
			QHLOGGER.info("Special service pack is not applicable for this tenant. So looking for global service pack.");
			cdnServerUrl = epsProperties.getCdnServerUrl();
			retVal = isServicePackAvailable(cdnServerUrl);
			if(retVal)
			{
				QHLOGGER.info("Global service pack is available.");
				isSpAvailable =true;
			}
		}			
		else
		{
			QHLOGGER.info("Special Service pack is available.");
			isSpAvailable =true;
		}
		
		// Without connectivity the run ends here, before any download, and no notification is
		// posted.
		if(isSpAvailable) {
			if(!isInternetAvailable(tenantDTO.getTenantId())) {
				QHLOGGER.info("downloadServicePack failed.");
				return;
			}
				
			// cdnServerUrl holds whichever base URL reported a pack, but the download itself works
			// from the temp config that call left on disk.
			retVal = downloadServicePack(cdnServerUrl, isUpdateAvailable);
			if(!retVal) {
				QHLOGGER.info("downloadServicePack failed.");		
	     
			}
		}else {
			//Global Service Pack not available, then check service pack saved as local pending service pack then apply. 
			//We Need to check is there is any pending service pack or not to re-apply.There is a scenario that service pack is download but not applied so in such case we need to re-apply it 
			AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(epsProperties.getOnPremTenantId(),EnumActionId.ACTION_ID_APPLY_SP_AUTOMATICALLY);
			// With no new pack available, a pack recorded earlier as pending under "global" is
			// applied once automatic apply is enabled.
			if(null != adminSettingsDTO && 
					1 == adminSettingsDTO.getApplySpAutomatically()) {
				ServicePackInformationDTO servicePackInformation = servicePackService.getServicePackInformation("global");
				if(null != servicePackInformation)
				{
					servicePackService.applyServicePack("global");
				}
			}
		}	
		
		QHLOGGER.info("Exit");
		
	}
	
	/**
	 * Passes only when three values from the INI match values computed from the zip. The length is
	 * compared in hex, ignoring case, so a 4096-byte zip must match "1000". The MD5 and the hex
	 * CRC32 must match exactly. The length is cast to int, so only its low 32 bits are compared.
	 */
	private boolean validateChecksum(String configFile, String strZipFile) throws IOException, NoSuchAlgorithmException {
		QHLOGGER.info("Entry");
		
		Wini capatchini = new Wini(new File(configFile));
        String fileLength = capatchini.get(INI_SECTION_FILE_LENGTH, INI_KEY_SVPACK);
        String fileCRC32 = capatchini.get(INI_SECTION_CHECKSUM_1, INI_KEY_SVPACK);
        String fileMD5 = capatchini.get(INI_SECTION_CHECKSUM_2, INI_KEY_SVPACK);
		
		File zipFile =  new File(strZipFile);
		String zipFileLength = Integer.toHexString((int) zipFile.length());
		
		String zipMD5 = CommonUtils.getFileChecksum(MessageDigest.getInstance("MD5"),zipFile);
		
		String zipCRC32 = Integer.toHexString((int) CommonUtils.getFileCRC32(zipFile));
				
		if ((fileLength.equalsIgnoreCase(zipFileLength)) && (fileMD5.equals(zipMD5)) && zipCRC32.equals(fileCRC32))
		{
			QHLOGGER.info("Exit");
			return true;
		}
		
		QHLOGGER.info("Checksum mismatch.");
		
		return false;
	}
	
	/**
	 * With proxy settings present and enabled (value 1), the proxy test must pass first. The
	 * general connection check must pass in every case, so an enabled proxy means both checks have
	 * to succeed.
	 */
	private boolean isInternetAvailable(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		InternetProxySettingsDTO internetProxySettingsDTO = internetProxySettingsService.getInternetproxySettings(tenantId);
		if(internetProxySettingsDTO != null) {
			QHLOGGER.info("proxy dto not null");
			if(internetProxySettingsDTO.getEnableProxySettings() == 1) {
				QHLOGGER.info("proxy enabled");
				if(!internetProxySettingsService.testProxyConnection(internetProxySettingsDTO)) {
					QHLOGGER.info("proxy not working");
					QHLOGGER.info("Exit");
					return false;
				}
			}
		}
		
		if(!CommonUtils.checkInternetConnection()) {
			QHLOGGER.info("normal internet not working");
			QHLOGGER.info("Exit");
			return false;
		}
		
		QHLOGGER.info("Exit");
		return true;
	}
	
}
