package com.bratavio.epscloud.deployment.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.epscloud.deployment.dao.ClientPackagerDAO;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.PackagerDeleteInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.model.ShClientPackagerDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.ftp.service.FtpService;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.ProductTypeEnum;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
@Lazy
public class ClientPackagerServiceImpl extends BaseServiceImpl<ClientPackagerDTO> implements ClientPackagerService {

	@Autowired
	private ClientPackagerDAO clientPackagerDAO;
	/**
	 * Only getRealPath("") is used: the web application's disk root, under which every local
	 * working folder (common packages path + tenant id + sub-path) is built before upload.
	 */
	@Autowired
	private ServletContext context;
	/**
	 * Supplies the deployment type that switches cloud and on-prem behaviour, the two packager
	 * roots used for vanilla packages and NFS uploads, the communication server settings written
	 * into dat files, and the age limit used by deletePackagers.
	 */
	@Autowired
	private EpsProperties epsProperties;
	@Autowired
	private GroupService<GroupDTO> groupService;
	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationService;
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	@Autowired
	private FtpService ftpService;
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	@Autowired
	private EpsCacheService epsCacheService;
	@Autowired
	private LicenceInfoService licenceInfoService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientPackagerServiceImpl.class);
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	private EpsCommonService epsCommonService;

	/**
	 * Returns one page of packagers plus the tenant's total; the tenant is set first because
	 * neither DAO call is given a tenant id.
	 */
	@Override
	public RecordsDTO<ClientPackagerDTO> get(PagableSortable criteria, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Service : get ClientPackager information.");
		RecordsDTO<ClientPackagerDTO> records = new RecordsDTO<>();
		// The page comes from the paging and sorting the base class derives from criteria, while
		// the count below covers all of the tenant's packagers, not only this page.
		records.setRecords(clientPackagerDAO.getClientPackagerList(getPageRequest(criteria), getSort(criteria)));
		records.setTotalRecordsCount(getCount(tenantId));
		return records;
	}

	/**
	 * A lookup that fails with QHPlatformException is logged and yields null instead of an
	 * exception; a packagerId that is not a valid ObjectId hex string makes the ObjectId
	 * constructor throw IllegalArgumentException, which is not caught here.
	 */
	@Override
	public ClientPackagerDTO getClientPackagerById(String tenantId, String packagerId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ClientPackagerDTO clientPackager = null;
		try {
			clientPackager = get(new ObjectId(packagerId));
		} catch (QHPlatformException e) {
			QHLOGGER.error("Client Packager not found for id " + packagerId);
		}
		return clientPackager;
	}

	/**
	 * Only the DAO delete runs here; built or uploaded archive files are handled separately by
	 * deleteUploadedFile and deleteClientPackager.
	 */
	@Override
	public void delete(String[] clientPackagerIds, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		clientPackagerDAO.deleteClientPackagers(clientPackagerIds);
	}

	// Get the Vanilla Packager Path
	private String getVanillaPackageTarFilePath(String vanillaTarFullFilePath, ClientPackagerDTO clientPackager) {
		// Appends the vanilla subdirectory whose files go into a tar: platform 2 picks
		// LinuxSetup32 or LinuxSetup64 from setup type 5 or 6, and platform 3 picks MCCLAGNT or
		// MCCLAGAV from the antivirus flag. Any other platform or setup type returns the language
		// directory unchanged, e.g. "<root>/vanilla-packages/en/" stays as given.
		String tarFilePath = vanillaTarFullFilePath;
		switch (clientPackager.getOsPlatform()) {
		case 2:
			if (clientPackager.getSetupType() == 5) {
				tarFilePath += "LinuxSetup32";
			} else if (clientPackager.getSetupType() == 6) {
				tarFilePath += "LinuxSetup64";
			}
			break;
		case 3:
			if (!clientPackager.isIncludeAntivirusSetup()) {
				tarFilePath += "MCCLAGNT";
			} else if (clientPackager.isIncludeAntivirusSetup()) {
				tarFilePath += "MCCLAGAV";
			}
			break;
		default:
			break;
		}
		return tarFilePath;

	}

	/**
	 * Create the tar packager
	 * 
	 * @param strRemoteInstallTenentZipFullFilePath
	 * @param strClagntDatFullFilePath
	 * @param strRemoteInstallVanillaTarFullFilePath
	 * @param noOfFiles
	 * @throws QHEPSException 
	 */
	private void createTarPackager(String strRemoteInstallTenentZipFullFilePath, String strClagntDatFullFilePath,
			String strRemoteInstallVanillaTarFullFilePath, int noOfFiles) throws QHEPSException {

		QHLOGGER.debug("Entry");
		try {
			try (FileOutputStream fileOutputStream = new FileOutputStream(strRemoteInstallTenentZipFullFilePath);
					TarOutputStream tarOutputStream = new TarOutputStream(new BufferedOutputStream(fileOutputStream));) {
				// The array must hold the vanilla files plus one slot for the dat file;
				// createAndGetPackagerPath passes the listing length + 1, so 4 vanilla files give
				// noOfFiles 5 with the dat file in slot 4. More files than slots throws
				// ArrayIndexOutOfBoundsException, a missing directory makes listFiles return null,
				// and unused slots stay null; all three end in the catch below.
				File[] filesToTar = new File[noOfFiles];
				int i = 0;
				for (final File fileEntry : new File(strRemoteInstallVanillaTarFullFilePath).listFiles()) {
					filesToTar[i] = fileEntry;
					++i;
				}
				// The dat file always takes the slot right after the last vanilla file, so it
				// becomes the final tar entry.
				filesToTar[i] = new File(strClagntDatFullFilePath);
				for (final File f : filesToTar) {
					// Entries use the bare file name, so every file sits at the root of the tar
					// whatever directory it came from.
					final TarEntry te = new TarEntry(f.getName());
					// The size is written into the entry header before any data, so it must equal
					// the number of bytes copyVanillaFileInTarPackager then writes for that file.
					te.setSize(f.length());
					tarOutputStream.putNextEntry(te);
					copyVanillaFileInTarPackager(tarOutputStream, f);
					tarOutputStream.closeEntry();
					tarOutputStream.flush();
				}
			} 
		} catch (Exception ex) {
			QHLOGGER.error("createTarPackager(2): " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
		}
		QHLOGGER.debug("Exit");
	}

	/**
	 * Copy the Vanilla tar package
	 * 
	 * @param tarOutputStream
	 * @param f
	 * @throws QHEPSException
	 */
	private void copyVanillaFileInTarPackager(TarOutputStream tarOutputStream, File f) throws QHEPSException {
		QHLOGGER.info("Entry");
		try {
			try (FileInputStream fileInputStream = new FileInputStream(f);
					BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);) {
				// Copies in 4096-byte chunks and writes only the count bytes of each read, so the
				// final short read adds exactly the remaining bytes and the total matches the size
				// set in the entry header.
				final byte[] data = new byte[4096];
				int count;
				while ((count = bufferedInputStream.read(data)) != -1) {
					tarOutputStream.write(data, 0, count);
				}
			} 
		} catch (Exception ex) {
			QHLOGGER.error("createTarPackager(1): " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INPUT_OUTPUT_EXCEPTION_OCCURED);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Fetch the Packager File Name
	 */
	@Override
	public String getPackagerFileName(String packagerId, int platformId, String tenantId, boolean isDefaultSetup)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		String fileName = "";
		// Platform 0 means a stored packager: with isDefaultSetup true the name of its vanilla
		// archive is returned, otherwise its package name plus ".zip" for platform 1 or ".tar" for
		// any other, e.g. "Sales" on platform 2 gives "Sales.tar". A missing record raises
		// NO_RECORD_FOUND.
		if (0 == platformId) {
			ClientPackagerDTO clientPackager = get(new ObjectId(packagerId));
			if (null == clientPackager) {
				QHLOGGER.error("Packager not found for : " + packagerId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			if (isDefaultSetup) {
				fileName = getDefaultSetupName(clientPackager);
			} else {
				fileName = getDownloadPackagerFileName(clientPackager.getPackageName(),
						clientPackager.getOsPlatform());
			}
		} else if (1 == platformId) {
			// The remaining platform ids map to fixed names that are the same for the vanilla file
			// and the tenant copy; an id not listed, such as 2 or 3, falls to "MCCLAGNT.tar".
			fileName = "cainstlr.zip";
		} else if (4 == platformId) {
			fileName = "rmclntdp.zip";
		} else if (5 == platformId) {
			fileName = "ClientInstallerTool.zip";
		} else if (6 == platformId) {
			fileName = "/adinst.zip";
		}
		else {	
			fileName = "MCCLAGNT.tar";
		}
		QHLOGGER.info("Exit");
		return fileName;
	}

	private String getDefaultSetupName(ClientPackagerDTO clientPackager) {
		QHLOGGER.info("Entry");
		String fileName = "";

		// Picks the vanilla archive name from the packager's platform using the helpers below; a
		// platform other than 1, 2 or 3 gives null.
		switch (clientPackager.getOsPlatform()) {
		case 1:
			fileName = getWindowsPackagerSetupName(clientPackager.getSetupType(),
					clientPackager.isIncludeAntivirusSetup());
			break;
		case 2:
			fileName = getLinuxPackagerSetupName(clientPackager.getSetupType());
			break;
		case 3:
			fileName = getMacPackagerSetupName(clientPackager.isIncludeAntivirusSetup());
			break;
		default:
			fileName = null;
			break;
		}
		return fileName;
	}

	private String getMacPackagerSetupName(boolean includeAntivirusSetup) {
		QHLOGGER.info("Entry");
		// Only the antivirus flag matters here; setup type plays no part for this platform.
		if (!includeAntivirusSetup) {
			return "MCCLAGNT.tar";
		} else {
			return "MCCLAGAV.tar";
		}
	}

	private String getLinuxPackagerSetupName(int setupType) {
		QHLOGGER.info("Entry");
		// Only setup type 5 gives the 32-bit name; every other value, not just 6, gives
		// LinuxSetup64.tar.
		if (setupType == 5) {
			return "LinuxSetup32.tar";
		} else {
			return "LinuxSetup64.tar";
		}
	}

	private String getWindowsPackagerSetupName(int setupType, boolean includeAntivirusSetup) {
		QHLOGGER.info("Entry");
		// The MSI setup types 3 and 4 return before the antivirus flag is looked at, so they name
		// the same archive with or without it.
		if (setupType == 3) {
			return "clagntMSI32.zip";
		} else if (setupType == 4) {
			return "clagntMSI64.zip";
		} else if (!includeAntivirusSetup) {
			if (setupType == 1) {
				return "clagnt32.zip";
			} else if (setupType == 2) {
				return "clagnt64.zip";
			}
			else if (setupType == 7) {
				return "minimal.zip";
			}
		}
		// Every combination not returned above ends here: type 1 gives clagav32.zip and any other
		// type gives clagav64.zip, e.g. type 2 with antivirus gives clagav64.zip.
		if (setupType == 1) {
			return "clagav32.zip";
		} else {
			return "clagav64.zip";
		}
	}

	private String getDownloadPackagerFileName(String packagerName, int osPlatform) {
		QHLOGGER.info("Entry");
		// Only platform 1 is built as a zip in createAndGetPackagerPath, so this extension matches
		// the archive actually produced for each platform.
		if (osPlatform == 1) {
			return packagerName + ".zip";
		} else {
			return packagerName + ".tar";
		}
	}

	/**
	 * Delete files from given path
	 * 
	 * @param strRemoteInstallTenentZipFullFilePath
	 * @throws QHPlatformException
	 */
	@Override
	public boolean deleteFilesAndFolder(String strRemoteInstallTenentZipFullFilePath) throws QHPlatformException {
		QHLOGGER.info("Entry");
		try {
			// Every failure is reported as false instead of an exception; deletePackagers uses the
			// result to decide whether a delete-info record may be removed.
			if (null == strRemoteInstallTenentZipFullFilePath || strRemoteInstallTenentZipFullFilePath.isEmpty()) {
				QHLOGGER.error("File path for deleting file is empty");
				return false;
			}
			File file = new File(strRemoteInstallTenentZipFullFilePath);
			// File.list returns null when the path is missing or not a directory, so a missing
			// path and an empty directory both return false, and the empty directory itself is not
			// removed.
			if (null == file.list() || 0 == file.list().length) {
				QHLOGGER.error("No file present in given path: " + strRemoteInstallTenentZipFullFilePath);
				return false;
			}
			String[] entries = file.list();
			for (String s : entries) {
				File currentFile = new File(file.getPath(), s);
				// File.delete removes only files and empty directories, so a non-empty
				// subdirectory stops the loop with false; children deleted before it stay deleted.
				boolean returnValue = currentFile.delete();
				if (!returnValue) {
					QHLOGGER.error("Failed to delete file");
					return false;
				}
			}
			// delete the directory
			if (file.isDirectory() && file.list().length == 0) {
				// The directory goes only when its listing is empty again after the loop.
				boolean returnValue = file.delete();
				if (!returnValue) {
					QHLOGGER.error("Failed to delete Directory");
					return false;
				}
			}
		} catch (Exception e) {
			QHLOGGER.error("deleteFilesAndFolder: " + e);
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Create Dat file for to be copied in the packager
	 * 
	 * @param clientPackager
	 * @param tenantId 
	 * @param strClagntDatFullFilePath
	 * @param language 
	 * @throws QHEPSException 
	 */
	private void createDatFile(ClientPackagerDTO clientPackager, String tenantId, String strClagntDatFullFilePath, Locale language) throws QHEPSException {
		QHLOGGER.debug("Entry");
		try {
			try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(strClagntDatFullFilePath));) {
				// Fetch default group name from groupservice
				if (clientPackager.getGroupGuid() == null) {
					// The default group is fetched under the tenant and written into the caller's
					// DTO, so the group id and name stay on the passed object after this method.
					RequestInfoHolder.setTenantId(tenantId);
					GroupDTO group = groupService.getdefaultGroup();
					clientPackager.setGroupGuid(group.getId());
					clientPackager.setGroupName(group.getGroupName());
				}
				// decryptPasswords changes the same object in place, so from here the caller's DTO
				// holds decrypted passwords; the payload carries them decrypted and only the JSON
				// as a whole is encrypted at the end.
				clientPackager = decryptPasswords(clientPackager, tenantId);
				final ObjectMapper objectMapper = new ObjectMapper();
				// Copying packager details to ShClientPackagerDTO
				ShClientPackagerDTO shClientPackager = new ShClientPackagerDTO();
				shClientPackager.setPassword(clientPackager.getPackagerPassword());
			
				// The product key and the roaming product GUID come from the tenant named by the
				// on-prem tenant id property, not from the tenantId argument; if that tenant is
				// not found the later getters throw and the catch reports CREATE_PACKAGER_FAILED.
				TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
				shClientPackager.setBuildURL(epsCommonService.getLatestClientBuildURL(language));
				QHLOGGER.info("Build URL : "+shClientPackager.getBuildURL());
				shClientPackager.setProxyServer(clientPackager.getProxyServer());
				shClientPackager.setProxyPort(clientPackager.getProxyPort());
				shClientPackager.setProxyUserName(clientPackager.getProxyUserName());
				shClientPackager.setProxyPassword(clientPackager.getProxyPassword());
				// Default packagers and every cloud deployment point clients at the configured
				// communication server URL; only a non-default packager outside cloud deployment
				// uses its own server IP.
				if (clientPackager.isIsDefaultPackager() || epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.CLOUD.name())) {
					shClientPackager.setCommServerUrl(epsProperties.getCommServerUrl());
				} else {
					shClientPackager.setCommServerUrl(clientPackager.getServerIp());
				}
				shClientPackager.setCommServerAppName(epsProperties.getCommServerAppName());
				shClientPackager.setCommServerServiceApiClient(epsProperties.getCommServerServiceApiClient());
				shClientPackager.setCommServerServiceApiReport(epsProperties.getCommServerServiceApiReport());
				shClientPackager.setCommServerServiceApiGeneral(epsProperties.getCommServerServiceApiGeneral());
				shClientPackager.setCommServerServiceApiNetworkEnum(epsProperties.getCommServerServiceApiNetworkEnum());
				shClientPackager.setCommServerServiceApiPolicy(epsProperties.getCommServerServiceApiPolicy());
				shClientPackager.setCommServerPortNo(epsProperties.getCommServerPortNo());
				shClientPackager.setProductkey(tenantDTO.getProductKey());
				
				// On-prem payloads add the roaming platform host, port, context path, product id
				// and GUID, and fixed endpoint paths; cloud payloads leave these fields unset.
				if(epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
					shClientPackager.setOnPrem( true ) ;
					shClientPackager.setRoamingPlatformIP(epsProperties.getRpProductEndpointHost());
					shClientPackager.setRoamingPlatformPort(epsProperties.getRpProductEndpointPort());
					shClientPackager.setProductId(ProductTypeEnum.EPSNG.getTypeId());
					shClientPackager.setProductGuid(tenantDTO.getEpsRPProductGUID());
					shClientPackager.setRoamingPlatformGetDataUrl("/v1/getpedata");
					shClientPackager.setRoamingPlatformSetDataUrl("/v1/setpedata");
					shClientPackager.setRoamingPlatformRegUrl("/v1/registerpe");
					shClientPackager.setRoamingPlatformUnRegUrl("/v1/unregisterpe");
					shClientPackager.setRoamingPlatformGetConfigUrl("/v1/peconfig");
					shClientPackager.setRoamingPlatformGetBaselineUrl("/v1/baseline/download");
					shClientPackager.setRoamingPlatformProductEndpointContextPath(epsProperties.getRpProductEndpointContextPath());
				}
				shClientPackager.setLanguageCode(language.getLanguage());
				shClientPackager.setCsADSync(epsProperties.getCsADSync());
				// Set HeartBeat
				List<AdminSettingsDTO> adminSettingsList = adminSettingsService.getAdminSettings(tenantId);
				// The first admin setting whose action is the heartbeat interval supplies the
				// minutes; with no settings at all the interval is 15, while a non-empty list
				// without a heartbeat entry leaves the field at the DTO's default.
				if (null != adminSettingsList && !adminSettingsList.isEmpty()) {
					for (AdminSettingsDTO adminSettings : adminSettingsList) {
						if (adminSettings.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()) {
							shClientPackager.setClientDefaultHeartBeatInterval(adminSettings.getMinutes());
							break;
						}
					}
				} else {
					shClientPackager.setClientDefaultHeartBeatInterval(15);
				}
				if (null != clientPackager.getClientInstallationPath()
						&& 0 < clientPackager.getClientInstallationPath().length()) {
					// A non-empty installation path on the packager wins; otherwise the tenant's
					// configured path is used, and the same tenant configuration always supplies
					// the AV-uninstall flag.
					shClientPackager.setClientInstallationPath(clientPackager.getClientInstallationPath());
				} else {
					shClientPackager.setClientInstallationPath(clientInstallationService.getClientInstallationPath(tenantId).getInstallationPath());
				}
				// Set AllowAvUninst
				shClientPackager.setAllowAvUninst(
						clientInstallationService.getClientInstallationPath(tenantId).getAllowAvUninst());
				shClientPackager.setIsProxySet(clientPackager.isIsProxySet());

				// Set Validity In milis for packager
				Date currentDate = new Date();
				// Expiry is the current time plus validityPeriod calendar days, as epoch
				// milliseconds; e.g. 30 gives the instant 30 days from now. Default packagers
				// always get 0 instead.
				Calendar c = Calendar.getInstance();
				c.setTime(currentDate);
				c.add(Calendar.DATE, clientPackager.getValidityPeriod());
				currentDate = c.getTime();
				long validityInMilis = (long) currentDate.getTime();
				if (!clientPackager.isIsDefaultPackager()) {
					shClientPackager.setValidityPeriod(validityInMilis);
				} else {
					shClientPackager.setValidityPeriod(0L);
				}
				shClientPackager.setTaggingAllowed(clientPackager.isTaggingAllowed());
				shClientPackager.setGroupName(clientPackager.getGroupName());
				shClientPackager.setGroupId(clientPackager.getGroupGuid());
				shClientPackager.setTenantId(tenantId);

				// The whole DTO is serialised to JSON, encrypted with CommonUtils.encrypt and
				// written with writeBytes, which keeps only the low eight bits of each char, so
				// only characters below 256 survive unchanged.
				String jsonStrshClientPackagerDTO = objectMapper.writeValueAsString(shClientPackager);
				dataOutputStream.writeBytes(CommonUtils.encrypt(jsonStrshClientPackagerDTO));
			} 
		} catch (Exception e) {
			// Any failure, such as a missing default group, tenant or installation-path
			// configuration, is reported as CREATE_PACKAGER_FAILED.
			QHLOGGER.error("createDatFile: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Get the packagers count
	 * @param tenantId
	 * @return the packagers count
	 */
	@Override
	public long getCount(String tenantId)throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientPackagerDAO.getClientPackagerCount();
	}

	/**
	 * Check the name of packager is unique or not
	 * @param name
	 * @param tenantId
	 * @return true if the name of packager is persent in Database else false
	 */
	@Override
	public boolean isPackagerNamePresent(String name, String tenantId)throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientPackagerDAO.isPackagerNamePresent(name);
	}
	
	/**
	 * Creating default Packagers and save it to databases 
	 * @param tenantId
	 * @throws QHPlatformException 
	 */
	@Override
	public void creatDefaultPackagers(String tenantId, SetupDetailsDTO setupDetails, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientPackagerDTO> packagerList = new ArrayList<>();
		ClientPackagerDTO clientPackager = null;
		// The default group is read once and stamped on every default packager through the shared
		// template.
		GroupDTO group = groupService.getdefaultGroup();
		
		/*
		 * build clientPackager object only with common fields
		 */
		ClientPackagerDTO commonClientPackager = new ClientPackagerDTO();
		// Template values: platform 1, setup type 1, antivirus on, validity 0, default flag set,
		// LOCAL disk, not yet built. Each packager below starts as a copy from the
		// ClientPackagerDTO copy constructor and overrides only what differs.
		commonClientPackager.setGroupName(group.getGroupName());
		commonClientPackager.setGroupGuid(group.getId());
		commonClientPackager.setOsPlatform(1);
		commonClientPackager.setSetupType(1);
		commonClientPackager.setIncludeAntivirusSetup(true);
		commonClientPackager.setValidityPeriod(0);
		commonClientPackager.setDateOfCreation(0L);
		commonClientPackager.setProxyPort(0);
		commonClientPackager.setPassWordProtectedSetup(false);
		commonClientPackager.setIsProxySet(false);
		commonClientPackager.setIsProxyAuthenticate(false);
		commonClientPackager.setIsDefaultPackager(true);
		commonClientPackager.setDiskType(DiskType.LOCAL);
		commonClientPackager.setPackagerCreated(false);
		commonClientPackager.setVersion(epsProperties.getClientPackagerVersion());

		// Add Minimal packager
		clientPackager = new ClientPackagerDTO(commonClientPackager);
		// Setup type 7 with antivirus off maps to the "minimal.zip" vanilla archive in
		// getWindowsPackagerSetupName; this packager is created for every deployment type.
		clientPackager.setSetupType(7);
		clientPackager.setPackageName("Minimal");
		clientPackager.setIncludeAntivirusSetup(false);
		packagerList.add(clientPackager);

		// On-prem adds five more: four platform-1 variants (setup types 1 and 2, each with and
		// without antivirus) and "Mac with AV" on platform 3, so an on-prem tenant gets nine
		// default packagers and a cloud tenant four.
		if(EnumDeploymentType.ONPREM.name().equalsIgnoreCase(epsProperties.getDeploymentType()))
		{
			clientPackager = new ClientPackagerDTO(commonClientPackager);
			clientPackager.setPackageName("Windows 32");
			clientPackager.setSetupType(1);
			clientPackager.setIncludeAntivirusSetup(false);
			packagerList.add(clientPackager);

			clientPackager = new ClientPackagerDTO(commonClientPackager);
			clientPackager.setSetupType(2);
			clientPackager.setPackageName("Windows 64");
			clientPackager.setIncludeAntivirusSetup(false);
			packagerList.add(clientPackager);

			clientPackager = new ClientPackagerDTO(commonClientPackager);
			clientPackager.setSetupType(1);
			clientPackager.setPackageName("Windows 32 with AV");
			packagerList.add(clientPackager);

			clientPackager = new ClientPackagerDTO(commonClientPackager);
			clientPackager.setSetupType(2);
			clientPackager.setPackageName("Windows 64 with AV");
			packagerList.add(clientPackager);

			clientPackager = new ClientPackagerDTO(commonClientPackager);
			clientPackager.setSetupType(0);
			clientPackager.setPackageName("Mac with AV");
			clientPackager.setOsPlatform(3);
			clientPackager.setClientInstallationPath(epsProperties.getDefaultMacInstallationPath());
			packagerList.add(clientPackager);
		}

		// add linux packager
		clientPackager = new ClientPackagerDTO(commonClientPackager);
		// The Linux packagers switch to platform 2 and keep the template's antivirus flag; their
		// setup type 5 or 6 alone selects the vanilla directory and archive name.
		clientPackager.setSetupType(5);
		clientPackager.setPackageName("Linux 32");
		clientPackager.setOsPlatform(2);
		packagerList.add(clientPackager);

		clientPackager = new ClientPackagerDTO(commonClientPackager);
		clientPackager.setSetupType(6);
		clientPackager.setPackageName("Linux 64");
		clientPackager.setOsPlatform(2);
		packagerList.add(clientPackager);

		// add mac packager
		clientPackager = new ClientPackagerDTO(commonClientPackager);
		clientPackager.setSetupType(0);
		clientPackager.setPackageName("Mac");
		clientPackager.setOsPlatform(3);
		clientPackager.setClientInstallationPath(epsProperties.getDefaultMacInstallationPath());
		// The plain Mac packager is agent-only; on-prem, "Mac with AV" carries the antivirus.
		clientPackager.setIncludeAntivirusSetup(false);
		packagerList.add(clientPackager);

		// Each record is saved before its build is started, because the build reloads the packager
		// by the id read after saving; with createOnDownload set only the records are stored and
		// packagerCreated stays false.
		for (int i = 0; i < packagerList.size(); i++) {
			clientPackagerDAO.save(packagerList.get(i));
			
			if(!setupDetails.isCreateOnDownload()) {
				createAndUploadClientPackagerAsync(packagerList.get(i).getId(), tenantId, "/clientpackagers", 0, setupDetails, language);
			}
		}
		// By this point clientPackager refers to the last one added, "Mac", so only that name is
		// logged.
		QHLOGGER.info("Packager name:" + clientPackager.getPackageName());
	}

	/**
	 * Saving or updating setup Details
	 * @param setupDetails
	 * @return UpdateResult
	 */
	@Override
	public UpdateResult saveOrUpdateSetupDetails(SetupDetailsDTO setupDetails) {
		QHLOGGER.info("Entry");
		// Setup details are a single record under the global tenant; copying the stored id into
		// the argument makes the upsert replace that record instead of adding another, and it also
		// changes the caller's object.
		RequestInfoHolder.setTenantId("global");
		SetupDetailsDTO savedSetupDetailsthis = clientPackagerDAO.getSetupDetails();
		if(null != savedSetupDetailsthis) {
			setupDetails.setId(savedSetupDetailsthis.getId());
		}
		return clientPackagerDAO.upsertSetupDetails(setupDetails);
	}

	/**
	 * Create Zip Packager with Dat file and Vanilla devctrl.zip tool and store in configured path
	 *  
	 * @return zipFilePath
	 * @throws QHPlatformException 
	 */
	private String createDCConfigToolPackagerAndGetPath(String tenantId, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is needed for its product key, which is the only content of the dat file
		// built here.
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		if (null == tenant) {
			QHLOGGER.error("Customer details not present.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		String clientPackagerPath;
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}
		else {
			clientPackagerPath =  epsProperties.getClientPackagerPath();
		}
		//Vanilla package path
		final String vanillaPackagePath = clientPackagerPath + "/vanilla-packages" + "/" + language.getLanguage() + "/" + "devctrl.zip";
		// The working folder is <web root><common packages path><tenant>/managedevicetool, with
		// the tenant id appended straight after the common path, e.g. tenant "t1" gives
		// ".../t1/managedevicetool" holding epspk.dat and later devctrl.zip.
		String zipFilePath = context.getRealPath("") + epsProperties.getCommonPackagesPath() + tenantId + "/managedevicetool";
		//File path
		String datFile = zipFilePath + "/" + "epspk.dat";
		File fileDirectory = new File(zipFilePath);
		if (!fileDirectory.exists()) {
			// The folder is created on demand because the FileOutputStream below cannot create
			// missing parent directories.
			fileDirectory.mkdirs();
		}
		// Write encrypted product key in epspk.dat
		try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(datFile));) {
			// Unlike clagnt.dat, this file holds nothing but the tenant's product key, encrypted
			// with CommonUtils.encrypt.
			dataOutputStream.writeBytes(CommonUtils.encrypt(tenant.getProductKey()));
		} catch (Exception e) {
			QHLOGGER.error("createDatFile: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
		}
		//Set file path for final packager
		zipFilePath = zipFilePath + "/devctrl.zip";
		//Create Package
		QHLOGGER.info("vanillaPackagePath : " + vanillaPackagePath);
		// The language's vanilla devctrl.zip is copied first and epspk.dat is then added to the
		// copy, so the shared vanilla file stays unchanged.
		CommonUtils.copyFile(vanillaPackagePath, zipFilePath);

		CommonUtils.addConfigurationInZipFile(datFile, zipFilePath, "epspk.dat");
		QHLOGGER.info("Exit");
		return zipFilePath;
	}
	/***
	 * Calls createAndUploadClientPackager
	 * 
	 */
	@Async
	@Override
	public void createAndUploadClientPackagerAsync(String packagerId, String tenantId, String commonPackagerPath,
			int osPlatform, SetupDetailsDTO setupDetails, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Passes a null guid, so the upload folder is named by packagerId alone, or is the
		// sub-path folder itself when packagerId is null.
		createAndUploadClientPackager(packagerId, null, tenantId, commonPackagerPath, osPlatform, setupDetails, language);
		QHLOGGER.info("Exit");
	}
	/**
	 * Upload the client packager and updating packager is created
	 * @param packagerId
	 * @param guid
	 * @param tenantId
	 * @param commonPackagerPath
	 * @param osPlatform 0-->Client package, 1-->Notify Windows, 4-->Remote install Windows, 5-->ClientInstallerTool (Windows Based)
	 * @param setupDetails
	 * @param language 
	 * @throws QHPlatformException
	 */
	@Override
	public void createAndUploadClientPackager(String packagerId, String guid, String tenantId, String commonPackagerPath,
			int osPlatform, SetupDetailsDTO setupDetails, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		String tempPackagerId = packagerId;
		String clientPackagerZipFileDirectory = "";
		String clientPackagerZipFilePath = "";
		// The "/managedevicetool" sub-path builds the device-control tool archive and ignores
		// packagerId and osPlatform for the build; every other sub-path builds through
		// createAndGetPackagerPath.
		if("/managedevicetool".equals(commonPackagerPath)) {
			clientPackagerZipFilePath = createDCConfigToolPackagerAndGetPath(tenantId, language);
		}else {
			clientPackagerZipFilePath = createAndGetPackagerPath(packagerId, tenantId, osPlatform, commonPackagerPath, language);
		}
		// The remote folder name combines id and guid: id "abc" with guid "g1" gives "abc_g1", a
		// null id with guid "g1" gives "g1", and no guid leaves "abc" or "".
		if (null == packagerId) {
			tempPackagerId = "";
		}
		if (guid != null && !"".equals(guid)) {
			if ("".equals(tempPackagerId)) {
				tempPackagerId = guid;
			} else {
				tempPackagerId = packagerId + "_" + guid;
			}
		}
		// The archive is opened before any record update, so a missing archive ends in the
		// IOException handler without marking the packager built.
		try (FileInputStream fileInputStream = new FileInputStream(clientPackagerZipFilePath);
				InputStream inputStream = new BufferedInputStream(fileInputStream);) {
			if (0 == osPlatform) {
				// For platform 0 the record is marked built and set to LOCAL before the upload;
				// because updateFilePathAndDiskType stores a path only for FTP, the second call
				// changes just the disk type. If the upload then fails, the record still shows
				// built and LOCAL.
				updateClientPackagerStatus(packagerId, true, tenantId);
				updateFilePathAndDiskType(packagerId, clientPackagerZipFilePath, DiskType.LOCAL, tenantId);
			}
			
			// Remote folder relative to the upload root, e.g. tenant "t1", sub-path
			// "/clientpackagers" and id "abc" give "/t1/clientpackagers/abc/"; FTP and NFS both
			// use it.
			String commonFilePath = "/" + tenantId + commonPackagerPath + "/" + tempPackagerId + "/";
			// This is the local working folder removed after the upload; with a null packagerId it
			// is the sub-path folder itself, ending in "/".
			clientPackagerZipFileDirectory = context.getRealPath("")+ epsProperties.getCommonPackagesPath() + tenantId + commonPackagerPath + "/";
			if (packagerId != null) {
				clientPackagerZipFileDirectory = clientPackagerZipFileDirectory + packagerId;
			}
			File file = new File(clientPackagerZipFilePath);
			String fileName = file.getName();

			boolean uploaded = false;
			String createdFilePath = "";
			DiskType diskType = DiskType.LOCAL;
			String clientPackagerPath;
			if("onprem".equals(epsProperties.getDeploymentType())) {
				clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
			}
			else {
				clientPackagerPath = epsProperties.getClientPackagerPath();
			}
			// disk type
			if (DiskType.FTP == setupDetails.getDiskType()) {
				// creating temp object
				SetupDetailsDTO tempSetupDetails = new SetupDetailsDTO(setupDetails);

				// The folder is appended on a copy so the caller's setupDetails keeps its base FTP
				// path for the next packager built with it.
				tempSetupDetails.setFtpFilePath(setupDetails.getFtpFilePath() + commonFilePath);

				uploaded = ftpService.uploadFileToFTP(tempSetupDetails, inputStream, fileName);
				// For FTP the stored location is the configured http path + remote folder + file
				// name, and this is what updateFilePathAndDiskType saves as the packager's
				// filePath.
				createdFilePath = setupDetails.getHttpPath() + commonFilePath + fileName;
				diskType = DiskType.FTP;

			} else if (DiskType.NFS == setupDetails.getDiskType()) {
				// For NFS the file is copied to the packager root + remote folder, e.g.
				// "<root>/t1/clientpackagers/abc/Sales.zip"; only the disk type of the record
				// changes afterwards, not its path.
				createdFilePath = clientPackagerPath + commonFilePath;

				uploaded = uploadFileToNFS(clientPackagerZipFilePath, createdFilePath, fileName);
				createdFilePath = createdFilePath + fileName;
				diskType = DiskType.NFS;
			} else {
				// Any other disk type uploads nothing, so uploaded stays false and the record
				// keeps the LOCAL values set above.
				QHLOGGER.error("Invalid DiskType : " + setupDetails.getDiskType());
			}
			if (uploaded && 0 == osPlatform) {
				updateFilePathAndDiskType(packagerId, createdFilePath, diskType, tenantId);
			}
		} catch (IOException ex) {
			// An I/O failure leaves by this exception before the cleanup below runs, so the local
			// working folder stays in place.
			QHLOGGER.error("Failed to upload file : ", ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_UPLOADING_FILE);
		} 
		// The local working copy is removed whether or not the upload succeeded, and the boolean
		// result is ignored.
		deleteFilesAndFolder(clientPackagerZipFileDirectory);
		
		//Check whether the tenant is onboard or not
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		// The tenant is checked after the upload: if it is missing or in the DELETED, DEACTIVATED
		// or TRASHED state, the copy just uploaded is removed again, using tempPackagerId so the
		// same remote folder, guid suffix included, is targeted.
		if(null == tenant || TenantStatus.DELETED.equals(tenant.getTenantStatus()) || TenantStatus.DEACTIVATED.equals(tenant.getTenantStatus()) || TenantStatus.TRASHED.equals(tenant.getTenantStatus())) {
			//Delete uploaded file only
			deleteUploadedFile(tenantId, tempPackagerId, commonPackagerPath, setupDetails);
		}
	}

	private boolean uploadFileToNFS(String sourceFilePath, String destFilePath, String destFileName) {
		QHLOGGER.info("Entry");
		// The target folder is created when missing and the mkdirs result is ignored; a folder
		// that could not be created shows up as a failed copy and a false return.
		File nfsFilePath = new File(destFilePath);
		if (!nfsFilePath.exists()) {
			nfsFilePath.mkdirs();
		}
		try {
			CommonUtils.copyFile(sourceFilePath, destFilePath + destFileName);
		} catch (QHEPSException e) {
			QHLOGGER.error("Error while uploading file to NFS : ", e);
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}
	private void updateFilePathAndDiskType(String packagerId, String filePath, DiskType diskType,String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A missing record is skipped silently. Only the FTP disk type stores the given path;
		// LOCAL and NFS only change the disk type.
		ClientPackagerDTO clientPackager = get(packagerId);
		if (null != clientPackager) {
			if (diskType == DiskType.FTP) {
				clientPackager.setFilePath(filePath);
			}
			clientPackager.setDiskType(diskType);
			clientPackagerDAO.save(clientPackager);
		}
		QHLOGGER.info("Exit");
	}
	private void updateClientPackagerStatus(String packagerId, boolean status,String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A missing record is skipped silently; otherwise only the built flag changes before the
		// record is saved again.
		ClientPackagerDTO clientPackager = get(packagerId);
		if (null != clientPackager) {
			clientPackager.setPackagerCreated(status);
			clientPackagerDAO.save(clientPackager);
		}
		QHLOGGER.info("Exit");
	}
	/**
	 * Get ShortSetupDetails details
	 * @return shortSetupDetails
	 * @throws QHEPSException 
	 */
	@Override
	public SetupDetailsDTO getShortSetupDetails() throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		SetupDetailsDTO setupDetails = clientPackagerDAO.getSetupDetails();
		if (null == setupDetails) {
			QHLOGGER.error("Setup details not present.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Only the disk type, the create-on-download flag and, for FTP, the http path are copied;
		// other fields such as the FTP file path are left out of the returned object.
		SetupDetailsDTO requiredDetails = new SetupDetailsDTO();
		requiredDetails.setDiskType(setupDetails.getDiskType());
		requiredDetails.setCreateOnDownload(setupDetails.isCreateOnDownload());
		if (DiskType.FTP == setupDetails.getDiskType()) {
			requiredDetails.setHttpPath(setupDetails.getHttpPath());
		}
		QHLOGGER.info("Exit");
		return requiredDetails;
	}
	@Override
	public SetupDetailsDTO getSetupDetails() throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		// Unlike getShortSetupDetails, this returns the full record and passes null through when
		// none is stored.
		return clientPackagerDAO.getSetupDetails();
	}
	@Override
	public void deleteUploadedFile(String tenantId, String packagerId, String commonPackagerPath, SetupDetailsDTO setupDetails) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The request tenant is switched to "global" and left that way on return, so later
		// tenant-scoped calls in the same request must set their tenant again, as
		// createAndGetPackagerPath does.
		RequestInfoHolder.setTenantId("global");
		String clientPackagerPath;
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}
		else {
			clientPackagerPath = epsProperties.getClientPackagerPath();
		}
		// The remote folder is "/<tenant><sub-path>/". FTP is given packagerId as the name to
		// delete inside it, while NFS removes the folder named by packagerId; with "" that is the
		// sub-path folder itself, e.g. "<root>/t1/remoteinstall/".
		String commonFilePath = "/" + tenantId + commonPackagerPath + "/";
		if (DiskType.FTP == setupDetails.getDiskType()) {
			// creating temp object so the caller's FTP path stays unchanged
			SetupDetailsDTO tempSetupDetails = new SetupDetailsDTO(setupDetails);
			tempSetupDetails.setFtpFilePath(setupDetails.getFtpFilePath() + commonFilePath);
			ftpService.deleteFileFromFTP(tempSetupDetails, packagerId);
		} else if (DiskType.NFS == setupDetails.getDiskType()) {
			deleteFilesAndFolder(clientPackagerPath + commonFilePath + packagerId);
		} else {
			QHLOGGER.error("Invalid DiskType : " + setupDetails.getDiskType());
		}
		QHLOGGER.info("Exit");
	}
	/**
	 * Recreate Default Packages
	 * @param tenantId
	 * @param setupDetails
	 * @throws QHPlatformException
	 */
	@Async
	@Override
	public void recreateDefaultPackages(String tenantId, SetupDetailsDTO setupDetails, Locale language) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Each default packager's upload is removed before it is rebuilt, then the shared
		// remote-install archive (platform 4, no id) and the platform-1 notify-install archive (id
		// "windows") are redone the same way.
		List<ClientPackagerDTO> clientPackagers = clientPackagerDAO.getDefaultPackagers(1);
		if (null != clientPackagers && !clientPackagers.isEmpty()) {
			for (ClientPackagerDTO clientPackager : clientPackagers) {
				deleteUploadedFile(tenantId, clientPackager.getId(), "/clientpackagers", setupDetails);
				createAndUploadClientPackagerAsync(clientPackager.getId(), tenantId, "/clientpackagers", 0, setupDetails, language);
			}
			// The empty id matches how createAndUploadClientPackager stores a null-id build
			// directly in the sub-path folder.
			deleteUploadedFile(tenantId, "", "/remoteinstall", setupDetails);
			createAndUploadClientPackagerAsync(null, tenantId, "/remoteinstall", 4, setupDetails, language);
			deleteUploadedFile(tenantId, "windows", "/notifyinstall", setupDetails);
			createAndUploadClientPackagerAsync("windows", tenantId, "/notifyinstall", 1, setupDetails, language);
		} else {
			// With no default packagers nothing is rebuilt, not even the shared remote-install and
			// notify-install archives.
			QHLOGGER.error("Default packagers are not present.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		QHLOGGER.info("Exit");
	}
	@Override
	public void deleteDefaultpackagers(List<ClientPackagerDTO> clientPackagers, String tenantId, SetupDetailsDTO setupDetails) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Only uploaded files are removed; the packager records stay. The Mac notify-install and
		// the device-tool folders are also cleared here, though recreateDefaultPackages does not
		// rebuild them.
		for (ClientPackagerDTO clientPackagerDTO : clientPackagers) {
			deleteUploadedFile(tenantId, clientPackagerDTO.getId(), "/clientpackagers", setupDetails);
		}
		deleteUploadedFile(tenantId, "", "/remoteinstall", setupDetails);
		deleteUploadedFile(tenantId, "windows", "/notifyinstall", setupDetails);
		deleteUploadedFile(tenantId, "mac", "/notifyinstall", setupDetails);
		deleteUploadedFile(tenantId, "", "/managedevicetool", setupDetails);
	}
	
	/**
	 * Encrypt the password fields ,It used for storing in Database
	 * @param clientPackager
	 * @param tenantId
	 * @return clientPackager
	 * @throws QHPlatformException 
	 */
	@Override
	public ClientPackagerDTO encryptPasswords(ClientPackagerDTO clientPackager,String tenantId) throws QHPlatformException {
		if (null == clientPackager) {
			return clientPackager;
		}
		// The three password fields are encrypted with the tenant's key on the passed object
		// itself, which is also returned; a null packager passes through unchanged.
		String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
		clientPackager.setPackagerPassword(dataEncryptionService.ultraEncryptDataWithKey(clientPackager.getPackagerPassword(), encryptDecryptKey));
		clientPackager.setPackagerConfirmPassword(dataEncryptionService.ultraEncryptDataWithKey(clientPackager.getPackagerConfirmPassword(), encryptDecryptKey));
		clientPackager.setProxyPassword(dataEncryptionService.ultraEncryptDataWithKey(clientPackager.getProxyPassword(), encryptDecryptKey));
		return clientPackager;
	}
	/**
	 * Decrypt the password fields ,It used for Displaying the data to frontend
	 * @param clientPackager
	 * @param tenantId
	 * @return clientPackager
	 * @throws QHPlatformException 
	 */
	@Override
	public ClientPackagerDTO decryptPasswords(ClientPackagerDTO clientPackager,String tenantId) throws QHPlatformException {
		if (null == clientPackager) {
			return clientPackager;
		}
		// Reverses encryptPasswords on the same object in place, so the caller's DTO is changed
		// too; createDatFile uses this before writing the payload.
		String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
		clientPackager.setPackagerPassword(dataEncryptionService.ultraDecryptDataWithKey(clientPackager.getPackagerPassword(), encryptDecryptKey));
		clientPackager.setPackagerConfirmPassword(dataEncryptionService.ultraDecryptDataWithKey(clientPackager.getPackagerConfirmPassword(), encryptDecryptKey));
		clientPackager.setProxyPassword(dataEncryptionService.ultraDecryptDataWithKey(clientPackager.getProxyPassword(), encryptDecryptKey));
		
		return clientPackager;
	}
	
	/**
	 * Store delete packages path and data in database
	 * @param packagerDeleteInfo
	 * @throws QHEPSException
	 */
	@Override
	public void savePackagerDeleteInfo(PackagerDeleteInfoDTO packagerDeleteInfo) throws QHEPSException {
		QHLOGGER.info("Entry");
		
		if(packagerDeleteInfo == null) {
			QHLOGGER.error("packagerDeleteInfo is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		// Entries are stored under "global", so deletePackagers, which also queries as "global",
		// sees the entries of every tenant.
		RequestInfoHolder.setTenantId("global");		
		
		clientPackagerDAO.insertPackagerDeleteInfo(packagerDeleteInfo);
		
		QHLOGGER.info("Exit");
			
	}
	
	@Override
	public void deletePackagers() throws QHPlatformException{
		
		QHLOGGER.info("Entry");
		
		//Date from where we want to delete all older than packages
		Criteria criteria = Criteria.where("createdTs")
				.lt(CommonUtils.getDateOfBeforeMinutes(epsProperties.getDeletePackagersOlderThanMinutes()));
		
		// The cutoff is now minus the configured minutes, e.g. 60 at time T selects entries whose
		// createdTs is earlier than T minus 60 minutes; the query runs under the global tenant set
		// here.
		RequestInfoHolder.setTenantId("global");
		
		//Get packages path to be removed
		List<PackagerDeleteInfoDTO> lstPackagesToDelete = clientPackagerDAO.getPackagersPathToDelete(criteria);
		
		if(lstPackagesToDelete != null) {
			for(PackagerDeleteInfoDTO packageToDelet : lstPackagesToDelete) {
				try {
					QHLOGGER.info("Packagers path test to delete-"+packageToDelet.getFolderName());
					// The entry is removed only when the folder deletion reports success, so a
					// folder that is missing, empty or only partly cleared keeps its entry and is
					// tried again on the next run.
					if(deleteFilesAndFolder(packageToDelet.getFolderName())) {
						Criteria criteriaId = Criteria.where("_id").is(packageToDelet.getId());
						clientPackagerDAO.removePackagersEntry(criteriaId);
						QHLOGGER.info("Packager deleted");
					}					
				} catch(Exception ex) {
					// A failure on one entry is logged and the loop moves on to the next one.
					QHLOGGER.error("Exception"+ ex + " to delete package from-"+packageToDelet.getFolderName());
				}
			}
		}
		QHLOGGER.info("Exit");
	}
	
	/**
	 * Save Client Packager archive size in Db
	 * @param clientPackagerSize
	 */
	@Override
	public void saveClientPackagerSize(ClientPackagerSizeDTO clientPackagerSize, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// One size record per tenant is kept; a write happens only when none exists or the stored
		// version differs ignoring case, so the same version keeps the stored size even if the new
		// one differs.
		ClientPackagerSizeDTO clientPackagerSizeDB = clientPackagerDAO.getPackagerSize();
	
		if(null == clientPackagerSizeDB || !clientPackagerSizeDB.getVersion().equalsIgnoreCase(clientPackagerSize.getVersion())) {
			if (null != clientPackagerSizeDB) {
				// Reusing the stored id makes the save replace the existing record instead of
				// adding another.
				clientPackagerSize.setId(clientPackagerSizeDB.getId());
			}			
			clientPackagerDAO.saveClientPackagerSize(clientPackagerSize);			
		}
	}
	@Override
	public void deleteClientPackager(String packagerId, String commonPackagerPath, String tenantId, Locale language) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		String packagerPath;
		if("onprem".equals(epsProperties.getDeploymentType())) {
			packagerPath = epsProperties.getClientPackagerPathOnPrem();
		}
		else {
			packagerPath = epsProperties.getClientPackagerPath();
		}
		// The layout matches NFS uploads: <root>/<tenant><sub-path>/<packagerId>.
		// FileUtils.deleteDirectory removes it recursively and returns quietly when it does not
		// exist; FTP copies and database records are not touched.
		String clientPackagerPath =  packagerPath + "/"
				+ tenantId + commonPackagerPath + "/" + packagerId ;
		
		File packagerDirectory = new File(clientPackagerPath);
	
		try {
			FileUtils.deleteDirectory(packagerDirectory);
		} catch (IOException e) {
			QHLOGGER.error("Error while deleting Client packager directory", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_DELETING_DIRECTORY);
		}
		
		QHLOGGER.info("Exit");			
	}
	
	
	@Override
	public String createAndGetPackagerPath(String packagerId, String tenantId, int osPlatform, String packagerCommonPath, Locale language)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// variables
		RequestInfoHolder.setTenantId(tenantId);
		String clientPackagerPath;
		if("onprem".equals(epsProperties.getDeploymentType())) {
			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
		}
		else {
			clientPackagerPath = epsProperties.getClientPackagerPath();
		}
		String tenantZipFullFilePath = "";
		String tenantZipPath = "";
		// Variables for tar packager
		String vanillaZipFullFilePath = "";
		String vanillaTarFullFilePath = "";
		String datFullFilePath = "";
		// The default 5 stays only when no listing is taken or the listing is empty; platforms 0
		// and 3 otherwise replace it with the vanilla file count + 1 for the tar slots.
		int noOfFiles = 5;
		String strPackagerId = packagerId;

		// Path of vanilla packager
		ClientPackagerDTO clientPackager = null;
		// The vanilla root is per language, e.g. a Locale whose language is "en" gives
		// "<root>/vanilla-packages/en/"; the tar directory starts from the same path.
		vanillaZipFullFilePath = clientPackagerPath + "/vanilla-packages" + "/" + language.getLanguage () + "/";
		vanillaTarFullFilePath = vanillaZipFullFilePath;

		if (0 == osPlatform) {
			// Platform 0 loads the stored packager, whose own platform, setup type and antivirus
			// flag choose the vanilla tar directory and later the archive format.
			clientPackager = get(new ObjectId(strPackagerId));
			vanillaTarFullFilePath = getVanillaPackageTarFilePath(vanillaTarFullFilePath, clientPackager);
		} else if (4 == osPlatform || 5 == osPlatform || 6 == osPlatform) {
			// Platforms 4, 5 and 6 use a blank id, so their working folder is the sub-path folder
			// itself; the new DTO with platform 1 and the default flag makes them take the zip
			// branch and the configured communication server URL.
			strPackagerId = "";
			clientPackager = new ClientPackagerDTO();
			clientPackager.setOsPlatform(1);
			clientPackager.setIsDefaultPackager(true);
		} else	{
			// Any other platform id gets a new default DTO carrying that id; platform 3 reads its
			// tar contents from MCCLAGNTINSTLR with the default Mac install path, and platform 1
			// takes the zip branch.
			clientPackager = new ClientPackagerDTO();
			if(osPlatform == 3) {
				vanillaTarFullFilePath += "MCCLAGNTINSTLR";
				clientPackager.setClientInstallationPath(epsProperties.getDefaultMacInstallationPath());
			}
			clientPackager.setOsPlatform(osPlatform);
			clientPackager.setIsDefaultPackager(true);
		} 

		if (0 == osPlatform  || osPlatform == 3) {
			File file = new File(vanillaTarFullFilePath);
			final File[] files = file.listFiles();
			// A missing or empty directory leaves the default 5 slots, and createTarPackager then
			// fails on the null listing or on empty slots.
			if (files != null && files.length != 0) {
				noOfFiles = files.length + 1;
			}
		} 

		// For platform 0 this loads the packager again inside getPackagerFileName; e.g. "Windows
		// 64 with AV" with setup type 2 and antivirus names vanilla clagav64.zip, and the tenant
		// copy below becomes "Windows 64 with AV.zip".
		vanillaZipFullFilePath += getPackagerFileName(strPackagerId, osPlatform, tenantId, true);
		// This working folder, <web root><common path><tenant><sub-path>/<id>, is the same one
		// createAndUploadClientPackager deletes after uploading.
		tenantZipPath = context.getRealPath("") + epsProperties.getCommonPackagesPath() + tenantId
				+ packagerCommonPath + "/" + strPackagerId;
		tenantZipFullFilePath = tenantZipPath + "/" + getPackagerFileName(strPackagerId, osPlatform, tenantId, false);
		datFullFilePath = context.getRealPath("") + epsProperties.getCommonPackagesPath() + tenantId
				+ packagerCommonPath + "/" + strPackagerId + "/" + "clagnt.dat";
		File zipFilePath = new File(tenantZipPath);
		if (!zipFilePath.exists()) {
			zipFilePath.mkdirs();
		}
		
		// Create Dat file
		createDatFile(clientPackager, tenantId, datFullFilePath, language);
		// Create the tar or zip packager
		if (clientPackager.getOsPlatform() != 1) {
			// Any platform other than 1 gets a tar of every file in the vanilla directory plus
			// clagnt.dat, e.g. a "Linux 64" packager with id X packs the files of
			// ".../en/LinuxSetup64" into ".../X/Linux 64.tar".
			createTarPackager(tenantZipFullFilePath, datFullFilePath, vanillaTarFullFilePath, noOfFiles);
		} else {
			// For platform 1 the vanilla zip is copied into the tenant folder and clagnt.dat is
			// added to the copy only, leaving the shared vanilla archive unchanged.
			CommonUtils.copyFile(vanillaZipFullFilePath, tenantZipFullFilePath);
			CommonUtils.addConfigurationInZipFile(datFullFilePath, tenantZipFullFilePath, "clagnt.dat");
		}
		QHLOGGER.info("Exit");
		return tenantZipFullFilePath;
	}

}
