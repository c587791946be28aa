/*
 * Keeps the upgrade records and drives the life of the server upgrade pack. Record methods switch
 * to the global tenant, call the DAO, and after a save or delete tell the upgrade information bean
 * and the CS action service. For the server pack, checkUpgradePackSHFileAvailable opens the
 * connection, the output stream and the expected size; downloadStart then copies the bytes on a
 * background thread. Pause, resume, try-again, cancel and progress polling all share one set of
 * volatile fields, so every request sees the state of the same single download. upgradeNewVersion
 * checks the MD5 from upgradepack.json against the downloaded script, logs out every user and
 * starts the serverUpgrade system service.
 */
package com.bratavio.epscloud.upgradation.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
import com.bratavio.epscloud.upgradation.constant.EnumDownloadStatus;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.dao.UpgradationDAO;
import com.bratavio.epscloud.upgradation.model.FileDownloadResponseDTO;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import io.micrometer.core.instrument.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.FileSystemUtils;

/**
 * @category Service Class for Upgradation
 * @apiNote This class performs all the Upgradation operations requested by the controller class
 */
@Service
public class UpgradationServiceImpl extends BaseServiceImpl<UpgradationDTO> implements UpgradationService<UpgradationDTO> {

	/**
	 * Holds upgrade records, the server upgrade record with its download status, server
	 * information and served client GUID entries.
	 */
	@Autowired
	UpgradationDAO<UpgradationDTO> upgradationDAO;
	
	/**
	 * Told to update whenever upgrade records are saved or deleted, before the CS notification
	 * goes out.
	 */
	@Autowired
	private UpgradeInformation upgradeInformation;
	
	/**
	 * Sends the notify action after upgrade records change.
	 */
	@Autowired
	private CSActionService csActionService;
	
	/**
	 * Supplies the deployment type, both client packager base paths, the connect timeout and the
	 * on-prem tenant id.
	 */
	@Autowired
	private EpsProperties epsProperties;
	
	/**
	 * Read by isInternetAvailable to decide whether a proxy must be tested before the plain
	 * connectivity check.
	 */
	@Autowired
	private InternetProxySettingsService<InternetProxySettingsDTO> internetProxySettingsService;
	
	/**
	 * Lists the tenant's users and invalidates their sessions by email before the upgrade service
	 * is started.
	 */
	@Autowired
	private EPSUserService<EPSUserDTO> userService; 
	
	/**
	 * Decrypts the stored user emails so that sessions can be invalidated by plain address.
	 */
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UpgradationServiceImpl.class);
	
	public static final String CLIENT_DAT_FILE_LOCATION = "/opt/setup/aclinux/clagnt.dat";
	public static final String UPGRADEPACK_DOWNLOAD_FOLDER_PATH = "/etc/epscloud/deployment/clientpackager/upgradepack/";
	
	/*******************server upgradation*********************/
	private final String FOLDER_NAME_UPGRADE_PACK = "upgradepack";
	
	/**
	 * Key in upgradepack.json whose value getUpgradePackVersion returns.
	 */
	private final String JSON_KEY_SUP_VERSION = "supv";
	
	/**
	 * Name of the downloaded script inside the upgradepack folder; it is the file that is
	 * checksummed and whose presence gates the upgrade.
	 */
	private final String FILE_NAME_SUP ="upgradepack.sh";
	/**
	 * JSON beside the script; it carries the "supv" version and the expected "md5" checksum.
	 */
	private final String FILE_NAME_SUP_CONFIG_JSON_FILE = "upgradepack.json";
	/**
	 * Progress from 0 to 100, written by the download callback, reset to 0 when a download starts,
	 * is cancelled or is freshly marked DOWNLOAD, and read by getFileReadPercentage.
	 */
	volatile double percentage = 0.00;
	/**
	 * Bytes already on disk when the connection was opened; it is both the Range start and the
	 * transferFrom write position.
	 */
	volatile long downloadedLength = 0;
	/**
	 * Connection opened by checkUpgradePackSHFileAvailable; pause and cancel close its input
	 * stream to stop a running transfer, and getServerUpgradeInfo treats null as no download
	 * started in this instance.
	 */
	volatile URLConnection con;
	volatile boolean isTotalFilesize = true;
	/**
	 * Status code reported to pollers; it mirrors the stored status or holds a TRY_AGAIN or
	 * completion code set locally.
	 */
	volatile int downloadStatus;
	/**
	 * Expected full size, meaning the bytes already held plus the remaining length the server
	 * reports; matching the file length against it marks completion.
	 */
	volatile long fileSize;
	/**
	 * Last loaded server upgrade record; its version is used by the status updates here and inside
	 * the background download thread.
	 */
	volatile ServerUpgradeDTO serverUpgradeDTO = null;
	/**
	 * Source channel opened from the connection and handed to downloadStart.
	 */
	volatile ReadableByteChannel rbc = null;
	/**
	 * Stream that writes the script, opened in truncate or append mode by
	 * checkUpgradePackSHFileAvailable and closed by downloadStart, pause or a failed connect.
	 */
	volatile FileOutputStream fos = null;
	/**
	 * Target script file, reassigned by most download methods before use.
	 */
	volatile File file;
	
	/**************************************************/
	@Override
	public List<UpgradationDTO> getUpgradationDTOList(byte versionType) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		// Upgrade records live in the global tenant, so the tenant context is forced before the
		// DAO is queried.
		RequestInfoHolder.setTenantId("global");
		
		// Only the MAJOR, MINOR and ALL codes are accepted; any other value throws the
		// no-record-found error.
		if (EnumVersionType.MAJOR.getVersionType() == versionType || EnumVersionType.MINOR.getVersionType() == versionType || EnumVersionType.ALL.getVersionType() == versionType) {
			List<UpgradationDTO> upgradationList = upgradationDAO.getUpgradationDTOList(versionType);
			
			if (EnumVersionType.MAJOR.getVersionType() == versionType && null != upgradationList && !upgradationList.isEmpty()) {
				// For the major version type only the latest version is returned
				List<UpgradationDTO> latestVersionUpgraddationList = new ArrayList<>();
				
				// The scan starts at 0, so when every version converts to 0 the first record is
				// returned.
				long latestVersion = 0;
				int latestversionIndex = 0;
				for (int index = 0; index < upgradationList.size(); index++) {
					// Keeps the record whose converted newVersion is strictly highest; ties keep
					// the earlier index, e.g. converted values 5, 9, 9 select index 1.
					if (latestVersion < CommonUtils.getClientVersionInLong(upgradationList.get(index).getNewVersion())) {
						latestVersion = CommonUtils.getClientVersionInLong(upgradationList.get(index).getNewVersion());
						latestversionIndex = index;
					}
				}
				latestVersionUpgraddationList.add(upgradationList.get(latestversionIndex));
				return latestVersionUpgraddationList;
			} else {
				// MINOR and ALL lists, and an empty or null MAJOR list, are returned exactly as
				// the DAO gave them.
				return upgradationList;
			}
		} else {
			QHLOGGER.error("Version type is not correct");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
	}

	@Override
	public long saveUpgradeInformation(UpgradationDTO upgradation) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		// Records are written to the global tenant whatever the caller's tenant was.
		RequestInfoHolder.setTenantId("global");
		
		if (null != upgradation) {
			
			// For a major upgrade the old version is overwritten with the new version before
			// saving.
			if (null != upgradation.getNewVersion() && upgradation.getType() == EnumVersionType.MAJOR.getVersionType() ) {
				upgradation.setOldVersion(upgradation.getNewVersion());
			}
			long affectedDocuments = upgradationDAO.saveUpgradeInformation(upgradation);
			// Refresh and notification happen only when the DAO reports at least one affected
			// document; a zero count returns quietly.
			if (0 != affectedDocuments) {
				upgradeInformation.updateUpgradeInformation();
				csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId(), null, null);
			}
			return affectedDocuments;
		} else {
			QHLOGGER.error("Null input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
	}

	@Override
	public void deleteUpgradationDTOList(String[] upgradationIdList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		// Deletions run against the global tenant, where the records are stored.
		RequestInfoHolder.setTenantId("global");
		
		if (null != upgradationIdList) {
			
			// Each id must be a valid ObjectId hex string; a bad id throws partway, leaving
			// earlier ids deleted and skipping the notification.
			for (String id : upgradationIdList) {
				delete(new ObjectId(id));
			}
			// One refresh and one notification follow the whole loop, and they are sent even for
			// an empty array.
			upgradeInformation.updateUpgradeInformation();
			csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId(), null, null);
		} else {
			QHLOGGER.error("Upgradation id list is empty.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	@Override
	public String getUpgradePackVersion() {
		
		String upgradePackVersion = null;
		
		String upgradePackDownloadFolderPath;
		// The "onprem" deployment reads from the on-prem packager path and every other type from
		// the cloud path; both end in "upgradepack/".
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
				
		QHLOGGER.info("Download folder path  " + upgradePackDownloadFolderPath);
		String localJsonconfigfile = upgradePackDownloadFolderPath + FILE_NAME_SUP_CONFIG_JSON_FILE;
		FileReader fileReader = null;
		try {
			File fileLocal = new File(localJsonconfigfile);
			if (fileLocal.exists() ) {
				fileReader = new FileReader(localJsonconfigfile);
				// json-simple parses the file, and its text is re-parsed into an org.json object
				// so getString can be used; a missing "supv" key throws and is caught below.
				JSONObject jsonObjLocal =new JSONObject(new JSONParser().parse(fileReader).toString());
				upgradePackVersion = jsonObjLocal.getString(JSON_KEY_SUP_VERSION);
				QHLOGGER.info("Found server Upgrade epack with version  " + upgradePackVersion);
			} else {
				QHLOGGER.info("File not found on location  " + localJsonconfigfile);
			}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
	        e.printStackTrace(new PrintWriter(sw));
	        QHLOGGER.info("Check serverv upgrade pack availability failed with error : "+sw.toString());
		}finally {
			// The reader is closed even after a failure; errors raised by close are ignored.
			try  {
				if (fileReader !=null) {
					fileReader.close();
				}
			} catch (Exception e) {
			}
		}
		
		return upgradePackVersion;
	}

	@Override
	public ServerUpgradeDTO getServerUpgradeInfo(String tenantId) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		// Runs under the caller's tenant, unlike the record methods, which use the global tenant.
		RequestInfoHolder.setTenantId(tenantId);
		
		ServerUpgradeDTO serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		
		// A stored DOWNLOAD status means a fresh start, so in-memory progress is cleared and any
		// leftover script is deleted.
		if (null != serverUpgradeDTO && serverUpgradeDTO.getDownloadStatus() == EnumDownloadStatus.DOWNLOAD.getDownloadStatus()) {
			this.percentage = 0.00;
			this.downloadStatus = 0;
			file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
			if (file.exists()) {
				if (file.delete()) {
					QHLOGGER.info("File deleted successfully");
				} else {
					QHLOGGER.info("Failed to delete file");
				}
			}
		}
		
		// When no connection has been opened in this instance and the stored code is numerically
		// below DOWNLOAD_IS_COMPLETED, the record is reset to DOWNLOAD; the file clean-up above
		// then happens on the next call, because the check used the old record.
		if (null == this.con && null != serverUpgradeDTO && (EnumDownloadStatus.DOWNLOAD_IS_COMPLETED.getDownloadStatus() > serverUpgradeDTO.getDownloadStatus())) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD);
		}
		
		// Read again so the caller sees the status written just above.
		return upgradationDAO.getServerUpdateInfo(tenantId);
	}

	@Override
	public long saveServerUpgradeInfo(ServerUpgradeDTO serverUpgradeInfo) throws JSONException, IOException, ParseException {
		return upgradationDAO.saveServerUpgradeInfo(serverUpgradeInfo);
	}

	@Override
	public boolean saveServerInformation(ServerInformationDTO upgradation) throws QHPlatformException {
		return upgradationDAO.saveServerInformation(upgradation);	
	}

	@Override
	public ServerInformationDTO getServerInformation() throws QHPlatformException {
		return upgradationDAO.getServerInformation();	
	}
	
	@Override
	public long updateServicePackVersion(String tenantId, String servicePackVersion) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		ServerInformationDTO serverInformationDTO = upgradationDAO.getServerInformation();
		
		if (null == serverInformationDTO) {
			serverInformationDTO = new ServerInformationDTO();
		}
		
		serverInformationDTO.setServicePackVersion(servicePackVersion);
		
		upgradationDAO.saveServerInformation(serverInformationDTO);
		
		return 1L;
	}
		
	@Override
	public int downloadUpgradePack(String cdnServerUrl, String tenantId) throws QHPlatformException, IOException {
				
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		
		 // Assigned to the shared field so the background thread and later pause or cancel calls
		 // work on the same file.
		 file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
		
		// Also fills the shared record whose version every status update below uses.
		serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		if (serverUpgradeDTO == null) {
			QHLOGGER.error("Upgrade pack not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_UPGRADE_PACK_NOT_FOUND);
		}
		
		// Besides measuring disk space, this reloads the shared serverUpgradeDTO.
		boolean spaceAvailable = checkSpaceAvailableOnServer(tenantId);
		
		if (!spaceAvailable) {
			QHLOGGER.error("Required Space not available for downloading and installing upgradepack");
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_SPACE_NOT_AVAILABLE);
			return EnumDownloadStatus.DOWNLOAD_SPACE_NOT_AVAILABLE.getDownloadStatus();
		}
		
		// A non-zero stored status means a download was already begun, so it resumes with a Range
		// request instead of restarting; resumeDownload records its own failures in the stored
		// status, and this method returns SPACE_AVAILABLE either way.
		if (serverUpgradeDTO.getDownloadStatus() != 0) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_IN_PROGRESS);
			resumeDownload(tenantId);
			return EnumDownloadStatus.SPACE_AVAILABLE.getDownloadStatus();
		}
		
		// Remove any previously downloaded file
		if (file.exists()) {
			if (file.delete()) {
				QHLOGGER.info("File deleted successfully");
			} else {
				QHLOGGER.info("Failed to delete file");
			}
		}
		// Connectivity is checked before any connection is opened; a failure is stored as
		// TRY_AGAIN and returned at once.
		boolean isInternetAvailable = isInternetAvailable(tenantId);
		
		if (!isInternetAvailable) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
		}
		
		// Opens the connection, creates the empty file and output stream, and sets fileSize; this
		// must run before downloadStart, which uses those fields.
		boolean upgradeSHFile = checkUpgradePackSHFileAvailable(cdnServerUrl, upgradePackDownloadFolderPath);
		
		if (!upgradeSHFile) {
			QHLOGGER.error("Error in downloading upgradepack");
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
		}
		
		// Reloaded so the version used for the status update and inside the thread reflects any
		// change made during the check.
		serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		
		upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_IN_PROGRESS);
		
		this.percentage = 0.00;
		
		// The copy runs on its own thread, so the request returns while bytes are still arriving;
		// the lambda reads the shared fields when the thread runs.
		Runnable r = () -> {
			try {
				downloadStart(rbc, fos, downloadedLength, file, tenantId);
			} catch (InterruptedException | IOException | QHPlatformException e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Error in file downloading."+sw.toString());
				upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
				downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
								
				if (e instanceof InterruptedException) {
					try {
						Thread.currentThread().interrupt();
					} catch (Exception e1) {
					}
				}
			} 
		};
		
		Thread downloadStartThread = new Thread(r);
		downloadStartThread.start();
		
		QHLOGGER.info("Exit");
		// SPACE_AVAILABLE here means the download was started, not that it finished.
		return EnumDownloadStatus.SPACE_AVAILABLE.getDownloadStatus();
	}
	
	private boolean checkUpgradePackSHFileAvailable(String cdnServerUrl, String downloadFolderPath) throws IOException {
		
		QHLOGGER.info("Entry");
				
		// An empty URL is reported as unavailable without opening a connection.
		if (cdnServerUrl.isEmpty()) {
			QHLOGGER.info("cdnServerUrl not available");
			return false;
		}
		
		URL url  = new URL(cdnServerUrl);
				
		file = new File(downloadFolderPath + FILE_NAME_SUP);
		// openConnection does not connect yet, so the timeout set next still applies when
		// getInputStream connects.
		con = url.openConnection();
		con.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
		// A missing file is created together with its parent folders; its length is 0, so the
		// download starts at position 0 and the stream opens in truncate mode.
		if (!file.exists()) {
			file.getParentFile().mkdirs(); 
			boolean isNewFileCreated = file.createNewFile(); 
			this.downloadedLength = file.length();
			// createNewFile returns false when the file already exists, which stops the download
			// here.
			if (!isNewFileCreated) {
				QHLOGGER.info("Failed to create new file.");
				return false;
			}
			QHLOGGER.debug("File Created");
			fos = new FileOutputStream(file);
		} else {
			// An existing file is a partial download whose length becomes the resume point.
			this.downloadedLength = file.length();
			// When the file already matches the size from an earlier connection and is not empty,
			// it is marked completed and no channel is opened; callers then see fileSize equal to
			// downloadedLength and start no thread.
			if (this.fileSize == this.downloadedLength && this.downloadedLength != 0) {
				upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_COMPLETED);
				return true; // returns true for server download completion.
			}
			// Asks the server for the remaining bytes only, e.g. 3,000,000 bytes on disk send
			// "bytes=3000000-".
			con.setRequestProperty("Range" , "bytes=" + this.downloadedLength + "-");
			// Append mode keeps the bytes already downloaded.
			fos = new FileOutputStream(file, true);
		}
		
		try {
			// getInputStream is where the connection is actually made, so timeouts and HTTP errors
			// surface here.
			rbc = Channels.newChannel(con.getInputStream());
		} catch (IOException e) {
			QHLOGGER.error("Error in connecting file : "+e);
			// On a failed connect the output stream is closed when its channel is still open, and
			// false is returned.
			if (fos.getChannel().isOpen()) {
				fos.close();
				return false;
			}
		}
		
		// With Range, the content length covers only the rest, e.g. 3,000,000 held plus 7,000,000
		// reported gives 10,000,000; an unknown length is -1 from URLConnection.
		this.fileSize = this.downloadedLength + con.getContentLengthLong();
		this.isTotalFilesize = false;
		
		QHLOGGER.info("Exit");
		return true;
	}

	@Override
	public int upgradeNewVersion(String tenantId) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		
		String destConfFilePath = upgradePackDownloadFolderPath + FILE_NAME_SUP;
		
		String destConfJsonFilePath = upgradePackDownloadFolderPath + FILE_NAME_SUP_CONFIG_JSON_FILE;
		
		QHLOGGER.info("Upgradefile path : "+destConfFilePath);
		
		// Space is rechecked before installing; this also reloads the shared record used for the
		// status updates below.
		boolean spaceAvailable = checkSpaceAvailableOnServer(tenantId);
		
		if (!spaceAvailable) {
			QHLOGGER.error("Required Space not available for installing upgradepack");
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.UPGRADE_SPACE_NOT_AVAILABLE);
			return EnumDownloadStatus.UPGRADE_SPACE_NOT_AVAILABLE.getDownloadStatus();
		}
		
		try {
			ObjectMapper objectMapper= new ObjectMapper();
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// Reads upgradepack.json from the download folder through the absolute path.
			String fileStr = CommonUtils.readFileFromResource(destConfJsonFilePath);
			JSONObject jsonObj =new JSONObject(fileStr);
			// A missing "md5" key raises JSONException, which is not among the caught exceptions
			// and propagates to the caller.
			String cdnUpgradepackmd5checkSum = jsonObj.getString("md5");
			
			// An empty expected checksum stores UPGRADEFAILED and stops before anything is run.
			if (null == cdnUpgradepackmd5checkSum || StringUtils.isEmpty(cdnUpgradepackmd5checkSum)) {
				QHLOGGER.error("upgradepack.json file mismatch");
				upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.UPGRADEFAILED);
				return EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus();
			}
			
			File destUpgradepackFile = new File(destConfFilePath);
			// The checksum is compared only when the script exists; a missing script skips this
			// block and then fails in executeServerUpgradeScript, which throws the
			// upgradation-failed error.
			if (destUpgradepackFile.exists()) {
				String destdupgradepackmd5checkSum = null;
				destdupgradepackmd5checkSum = CommonUtils.getFileChecksum(MessageDigest.getInstance("MD5"),destUpgradepackFile);
				
				// The upgrade pack is only installed when its checksum could be calculated and matches
				if (null == destdupgradepackmd5checkSum || StringUtils.isEmpty(destdupgradepackmd5checkSum)) {
					QHLOGGER.error("MD5 checksum of upgrade pack could not be calculated");
					upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.UPGRADEFAILED);
					return EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus();
				}
				// Compared without regard to case, so the same hex digest in upper or lower case
				// matches.
				if (!destdupgradepackmd5checkSum.equalsIgnoreCase(cdnUpgradepackmd5checkSum)) {
					QHLOGGER.info("MD5 checksum of upgrade pack is not validated : expected checksum: " + cdnUpgradepackmd5checkSum + " calculated checksum: " + destdupgradepackmd5checkSum);
					upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.UPGRADEFAILED);
					return EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus();
				}
				QHLOGGER.info("MD5 checksum of upgrade pack is validated : expected checksum: " + cdnUpgradepackmd5checkSum + " calculated checksum: " + destdupgradepackmd5checkSum);
			}
			
		}  catch (NoSuchAlgorithmException | IOException e) {
			QHLOGGER.error("Error :"+e.getMessage());
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.UPGRADEFAILED);
			return EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus();
		}
		
		// Logs out users and starts the upgrade service; a false result becomes the
		// upgradation-failed exception.
		boolean serverUpgrade = executeServerUpgradeScript(destConfFilePath);
		if (!serverUpgrade) {
			QHLOGGER.error("Server upgradation failed ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_UPGRADATION_FAILED);
		}
		
		QHLOGGER.info("Exit");
		// SPACE_AVAILABLE is returned as the success code once the service has been started.
		return EnumDownloadStatus.SPACE_AVAILABLE.getDownloadStatus();
	}
	
	/**
	 * This method calls upon pause button click event
	 * 
	 * @param epsVersion
	 * @param tenantId
	 * @return boolean
	 * @throws QHPlatformException
	 * @throws IOException 
	 */
	@Override
	public boolean pauseDownload(String epsVersion, String tenantId) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		QHLOGGER.debug("Downloading epsVersion : "+epsVersion);
		RequestInfoHolder.setTenantId(tenantId);
		// Closing the connection's stream makes the blocking transferFrom in the background thread
		// end or fail, which stops the copy.
		if (null != this.con && null != this.con.getInputStream()) {
			this.con.getInputStream().close();
		}
		
		// The output stream is closed only if its channel is still open, since downloadStart may
		// have closed it already.
		if(null != this.fos && this.fos.getChannel().isOpen()) {
			this.fos.close();
		}
				
		// The partial file stays on disk, so a later resume continues from its length with a Range
		// request.
		upgradationDAO.updateServerUpgradeDTO(epsVersion, EnumDownloadStatus.DOWNLOAD_STOP);
		QHLOGGER.info("Exit");
		return true;
	}
	
	/**
	 * This method is used for resume download
	 * 
	 * @param tenantId
	 * @return boolean
	 * @throws QHPlatformException 
	 */
	@Override
	public boolean resumeDownload(String tenantId) throws QHPlatformException, IOException {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
				
		// Reloads the shared record; its URL is the download source and its version is used for
		// every status update.
		serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		if (serverUpgradeDTO == null) {
			QHLOGGER.error("Upgrade pack not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_UPGRADE_PACK_NOT_FOUND);
		}
		
		// Without connectivity the status becomes TRY_AGAIN and no connection is attempted.
		boolean isInternetAvailable = isInternetAvailable(tenantId);
		
		if (!isInternetAvailable) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return false;
		}
		
		// Marked in progress before connecting; a failed check below overwrites it with TRY_AGAIN.
		upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_IN_PROGRESS);
		
		// The file already exists here, so this opens an append stream and a Range request from
		// the current length.
		boolean upgradeSHFile = checkUpgradePackSHFileAvailable(serverUpgradeDTO.getUrl(), upgradePackDownloadFolderPath);
		
		if (!upgradeSHFile) {
			QHLOGGER.error("Resume Error in file downloading upgradepack");
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return false;
		}
		
		// The same background copy as a fresh download, with failures stored as TRY_AGAIN.
		Runnable r = () -> {
			try {
				downloadStart(rbc, fos, downloadedLength, file, tenantId);
			} catch (InterruptedException | IOException | QHPlatformException e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Error in file downloading."+sw.toString());
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
				upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
				
				if (e instanceof InterruptedException) {
					try {
						Thread.currentThread().interrupt();
					} catch (Exception e1) {
					}
				}
	        }
			
		};
			
		// No thread starts when nothing remains, for example when the check found the file already
		// complete and marked it so.
		if(fileSize!=downloadedLength) {
			Thread resumeDownloadThread = new Thread(r);
			QHLOGGER.debug("resumeDownloadThread : "+resumeDownloadThread);
			resumeDownloadThread.start();
		}
		
		QHLOGGER.info("Exit");
		return true;
	}
	
	@Override
	public FileDownloadResponseDTO getFileReadPercentage(String tenantId) throws QHPlatformException {
		
		FileDownloadResponseDTO fileDownloadResponseDTO = new FileDownloadResponseDTO();
		
		// Read under whatever tenant context the current thread already has, because this method
		// sets none.
		ServerUpgradeDTO serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		
		String upgradePackDownloadFolderPath;
		upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		
		File file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
		
		// A record still in DOWNLOAD keeps the in-memory status; any other stored status replaces
		// it first.
		if (null != serverUpgradeDTO && (EnumDownloadStatus.DOWNLOAD.getDownloadStatus() != serverUpgradeDTO.getDownloadStatus())) {
			
			this.downloadStatus = serverUpgradeDTO.getDownloadStatus();
			
			 // Counted complete when the file length equals the expected size or progress reached
			 // 99.99, e.g. 9,999,500 of 10,000,000 bytes is 99.995.
			 if (file.exists() && ((this.fileSize == file.length()) || this.percentage >= 99.99 )) {
				
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_IS_COMPLETED.getDownloadStatus();
				
				// Upgrade results already stored are kept; otherwise the stored status is raised
				// to DOWNLOAD_IS_COMPLETED using the shared record's version.
				if ((EnumDownloadStatus.UPGRADESUCCESSFULL.getDownloadStatus() == serverUpgradeDTO.getDownloadStatus())) {
					this.downloadStatus = EnumDownloadStatus.UPGRADESUCCESSFULL.getDownloadStatus();
				} else if (EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus() == serverUpgradeDTO.getDownloadStatus()) {
					this.downloadStatus = EnumDownloadStatus.UPGRADEFAILED.getDownloadStatus();
				} else {
					upgradationDAO.updateServerUpgradeDTO(this.serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_COMPLETED);
				}
			  	
			}
		}
		
		// Percentage comes from memory, written by the download thread, not from this request's
		// file check.
		fileDownloadResponseDTO.setPercentage(this.percentage);
		fileDownloadResponseDTO.setDownloadStatus(this.downloadStatus);
		
		return fileDownloadResponseDTO;
	}
	
	/**
	 * This method calculates percentage of file download
	 * 
	 * @param file
	 * @param fileSize
	 * @return double
	 * @throws IOException
	 */
	private double calculateFileReadPercentage(File file, long fileSize) throws IOException {
		
		// Progress is taken from the file's length on disk, e.g. 2,500,000 of 10,000,000 bytes
		// gives 25.0; a fileSize of 0 gives a non-finite double.
		if (file.exists()) {
			long downloadedLength = file.length();
			double percentage = ((double) downloadedLength/(double) fileSize)* 100.0;
			
			return percentage;
		}
		
		// A missing file reports 0 instead of throwing.
		return 0;
	}
	
	/**
	 * This method starts/resume the downloading of file download
	 * 
	 * @param rbc
	 * @param fos
	 * @param downloadedLength
	 * @param file
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws QHPlatformException 
	 */
	public void downloadStart(ReadableByteChannel rbc, FileOutputStream fos, long downloadedLength, File file, String tenantId) throws InterruptedException, IOException, QHPlatformException {
			
		QHLOGGER.info("Entry");
		
		// Sets the tenant on this thread, because the download runs off the request thread.
		RequestInfoHolder.setTenantId(tenantId);
		
		// The callback recomputes progress from the file on disk; an I/O error there stores
		// TRY_AGAIN but does not stop the transfer.
		ReadableConsumerByteChannel rcbc = new ReadableConsumerByteChannel(rbc, b -> {
			try {
				this.percentage = calculateFileReadPercentage(file, this.fileSize);
			} catch (IOException e) {
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
				upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Error in Percentage calculation."+sw.toString());
			}
        });
		
		// Writes from position downloadedLength, which is the end of a resumed file, with
		// Long.MAX_VALUE as the count, so it blocks until the source ends or is closed by pause or
		// cancel.
		fos.getChannel().transferFrom(rcbc, downloadedLength, Long.MAX_VALUE);
		
		// Both ends are closed after every transfer, so a resume must reopen them through
		// checkUpgradePackSHFileAvailable.
		fos.close();
		rbc.close();
		
		// When connectivity is gone after the transfer ends, the end is treated as a dropped
		// download and stored as TRY_AGAIN.
		boolean isInternetAvailable = isInternetAvailable(tenantId);
		
		if (!isInternetAvailable) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
		}
		
		QHLOGGER.info("Exit");
	}
	
	private boolean executeServerUpgradeScript(String scriptPath) throws QHEPSException {
		QHLOGGER.info("Entry");
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		
		// The script path is rebuilt from the deployment type, and the existence check below uses
		// that path.
		file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
		
			// Without the script nothing is run, and the caller turns false into an exception.
			if (!file.exists()) {
				return false;
			}
			
			try {
				// All on-prem tenant users are logged out before the upgrade service starts.
				logOutAllUsers(epsProperties.getOnPremTenantId());
				// start launches the systemd unit without waiting, so true means the command was
				// started, not that the upgrade succeeded.
				ProcessBuilder pb = new ProcessBuilder("sudo", "systemctl", "start", "serverUpgrade"); // Start upgradation
				pb.start();
			} catch (Exception e) {
				
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Invalid input."+sw.toString());
				QHLOGGER.error("Server upgradation failed ");
				return false;
			}
			
			// Clears the current thread's authentication after the users' sessions were
			// invalidated.
			SecurityContextHolder.clearContext();
			return true;
		
	}
	
	@Override
	public boolean tryAgainDownload(String tenantId) throws QHPlatformException, IOException {
		
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		// Unlike resume, try-again discards the partial file, so the download restarts from byte
		// zero.
		file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
		serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		
		// Remove any previously downloaded file
		if (file.exists()) {
			if (file.delete()) {
				QHLOGGER.info("File deleted successfully");
			} else {
				QHLOGGER.info("Failed to delete file");
			}
		}
		
		// Without connectivity TRY_AGAIN is stored and false returned before connecting.
		boolean isInternetAvailable = isInternetAvailable(tenantId);
		
		if (!isInternetAvailable) {
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return false;
		}
		
		// Creates a fresh file and connection from the stored URL, since the old file was just
		// removed.
		boolean upgradeSHFile = checkUpgradePackSHFileAvailable(serverUpgradeDTO.getUrl(), upgradePackDownloadFolderPath);
		
		if (!upgradeSHFile) {
			QHLOGGER.error("Try Again Error in downloading upgradepack");
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_TRY_AGAIN);
			this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
			return false;
		}
		
		upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD_IS_IN_PROGRESS);
		
		// Stored status is in progress while the in-memory status reads DOWNLOAD until the poller
		// updates it.
		this.downloadStatus = EnumDownloadStatus.DOWNLOAD.getDownloadStatus();
		
		Runnable r = () -> {
			try {
				downloadStart(rbc, fos, downloadedLength, file, tenantId);
			} catch (InterruptedException | IOException | QHPlatformException e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Error in file downloading try again."+sw.toString());
				this.downloadStatus = EnumDownloadStatus.DOWNLOAD_TRY_AGAIN.getDownloadStatus();
				
				if (e instanceof InterruptedException) {
					try {
						Thread.currentThread().interrupt();
					} catch (Exception e1) {
					}
				}
	        }
			
		};
			
		// With a fresh file downloadedLength is 0, so the thread starts unless the server reports
		// a zero length.
		if(fileSize!=downloadedLength) {
			Thread tryAgainDownloadThread = new Thread(r);
			QHLOGGER.debug("resumeDownloadThread : "+tryAgainDownloadThread);
			tryAgainDownloadThread.start();
		}
		
		QHLOGGER.info("Exit");
		return upgradeSHFile;
	}
	
	@Override
	public long deletServerUpgradeInfo() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Removes the whole upgradepack folder under the on-prem packager path, script and JSON
		// included, before the stored record is deleted.
		File dir = new File(new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString());
		boolean result = FileSystemUtils.deleteRecursively(dir);
		QHLOGGER.info("Files deleted successfully" + result);
		QHLOGGER.info("Exit");
		return upgradationDAO.deleteServerUpgradeInfo();
	}
	
	@Override
	public boolean cancelDownload(String tenantId) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		String upgradePackDownloadFolderPath;
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		} else {
			upgradePackDownloadFolderPath = new StringBuilder().append(epsProperties.getClientPackagerPath()).append(FOLDER_NAME_UPGRADE_PACK).append("/").toString();
		}
		
		// Stops a running transfer by closing the connection stream, the same way pause does.
		if (null != this.con && null != this.con.getInputStream()) {
			this.con.getInputStream().close();
		}
		
		this.percentage = 0.00;
		file = new File(upgradePackDownloadFolderPath + FILE_NAME_SUP);
		
		// Only when a file existed is the stored status reset to DOWNLOAD; otherwise false is
		// returned and the status is left unchanged.
		if (file.exists()) {
			if (file.delete()) {
				QHLOGGER.info("File deleted successfully");
			} else {
				QHLOGGER.info("Failed to delete file");
			}
			serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
			upgradationDAO.updateServerUpgradeDTO(serverUpgradeDTO.getVersion(), EnumDownloadStatus.DOWNLOAD);
			return true;
		} else {
			QHLOGGER.error("File not exists");
			return false;
		}
	}
	
	
	//***********************Other methods*********************************
	
	@Override
	public long removeGuidEntryFromServer(int timePrdInSec) {
		QHLOGGER.info("Entry");
		return upgradationDAO.removeGuidEntryFromServer(CommonUtils.getDateByReducingTimePeriodInSec(timePrdInSec));
	}
	@Override
	public long addServedClientGuidsOnServer(ServedClientGuidDTO servedClientGuid) {
		QHLOGGER.info("Entry");
		return upgradationDAO.addServedClientGuidsOnServer(servedClientGuid);
	}
	@Override
	public long removeServedClientGuidFromServer(String servedClientGuid) {
		QHLOGGER.info("Entry");
		
		// Served client GUIDs are removed from the global tenant.
		RequestInfoHolder.setTenantId("global");
		
		return upgradationDAO.removeServedClientGuidFromServer(servedClientGuid);
	}
	
	@Override
	public ServerInformationDTO getServerInfByServedClientGuid() {
		QHLOGGER.info("Entry");
		return upgradationDAO.getServerInfByServedClientGuid();
	}
	/**
	 * This method check available space on server
	 * @return true or false
	 * @throws QHEPSException
	 */
	public boolean checkSpaceAvailableOnServer(String tenantId) throws QHEPSException {
		QHLOGGER.error("Entry");
		
		// Usable space on /opt in whole megabytes by integer division, e.g. 7,000,000,000 bytes
		// gives 6675 MB.
		long availableSpaceOnLinuxServer = new File("/opt/").getUsableSpace()/1024/1024;
		
		QHLOGGER.info("availableSpaceOnLinuxServer in MB : "+availableSpaceOnLinuxServer);
		
		// Reloads the shared record as a side effect; the download and upgrade callers rely on it
		// for their status updates.
		serverUpgradeDTO = upgradationDAO.getServerUpdateInfo(tenantId);
		
		// Anything under 6144 MB, which is 6 GiB, fails both the download and the install.
		if (availableSpaceOnLinuxServer < 6144.0) {
			QHLOGGER.error("Required space not available on server :"+availableSpaceOnLinuxServer);
			return false;
		}
		
		return true;
	}
	
	private boolean isInternetAvailable(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		InternetProxySettingsDTO internetProxySettingsDTO = internetProxySettingsService.getInternetproxySettings(tenantId);
		// A proxy is tested only when its enable flag is 1; a failing proxy returns false at once.
		if (internetProxySettingsDTO != null) {
			QHLOGGER.info("proxy dto not nll");
			if (internetProxySettingsDTO.getEnableProxySettings() == 1) {
				QHLOGGER.info("proxy enabled");
				if (!internetProxySettingsService.testProxyConnection(internetProxySettingsDTO)) {
					QHLOGGER.info("proxy not working");
					QHLOGGER.info("Exit");
					return false;
				}
			}
		}
			
		// The plain connectivity check runs as well, even after a working proxy test.
		if (!CommonUtils.checkInternetConnection()) {
			QHLOGGER.info("normal internet not working");
			QHLOGGER.info("Exit");
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}
	
	public void logOutAllUsers(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Iterable<EPSUserDTO> userList = userService.getAllUsers(tenantId);
		if (null != userList) {
			List<String> mailIds = new ArrayList<>();
			for (EPSUserDTO epsUserDTO : userList) {
				// Emails are stored encrypted per tenant and are decrypted one at a time before
				// session invalidation.
				String decryptedEmail = dataEncryptionService.ultraDecryptData(epsUserDTO.getEmail(), tenantId);
				mailIds.add(decryptedEmail);
			}
			// All sessions are invalidated in one call with the collected list; a null user list
			// skips it.
			userService.invalidateUserSessionWithEmail(mailIds); // Invalidate all existing loggedIn users
		}
		QHLOGGER.info("Exit");
	}
	
	@Override
	public List<UpgradationDTO> getUpgradationByTypeAndPlatform(byte type, byte platformId) {
		QHLOGGER.info("Entry");
		// Records are queried in the global tenant.
		RequestInfoHolder.setTenantId("global");
		return upgradationDAO.getUpgradationByTypeAndPlatform(type, platformId);
	}
	
	@Override
	public long removeAVAckngServedClientGuidFromServer(String servedClientGuid) {
		QHLOGGER.info("Entry");
		return upgradationDAO.removeServedClntGuidFrmSrvrAfterAVAckn(servedClientGuid); 
	}
	//=================================ServerUpgrade ENDS===============================================	
}
