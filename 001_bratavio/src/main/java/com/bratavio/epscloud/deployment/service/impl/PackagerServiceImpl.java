/*
 * Builds tenant-specific client installer packages from per-language template archives, publishes
 * them on NFS for download, and assembles localized email payloads for AD sync failures and client
 * install or uninstall events. createPackager calls createAndUploadClientPackager, which stages a
 * package locally, copies it to a packagerId_guid folder on NFS, then deletes the staged copy.
 * Each package embeds an encrypted JSON configuration file from createDatFile, inside a zip or a
 * tar. getPackagerDownloadURL later turns that NFS folder into a URL. Several steps set the
 * RequestInfoHolder tenant before calling tenant-scoped services.
 */
package com.bratavio.epscloud.deployment.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumActiveDirectoryEventId;
import com.bratavio.epscloud.admin.constant.EnumClientDeploymentNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.ClientCmdMeta;
import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.configuration.constant.P2PStatus;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.PackagerDeleteInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.model.ShClientPackagerDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.SMTPSettingsService;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import org.apache.commons.lang.WordUtils;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

/**
 * The Class PackagerServiceImpl This is implementation class of PackagerService
 *
 */
@Service
@EnableAsync
public class PackagerServiceImpl implements PackagerService {

    /**
     * Supplies the deployment type, the packager roots, the download base URL and the
     * communication server settings. A deployment type of exactly "onprem" selects the on-prem
     * packager root; any other value selects the cloud root.
     */
    @Autowired
    private EpsProperties epsProperties;

    /**
     * Its real path, joined with the common packages path, is the local staging area where
     * packages are assembled before they are copied to NFS.
     */
    @Autowired
    private ServletContext context;

    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    /**
     * Injected lazily, so the bean is resolved on first use. Only getPackagerDownloadURL calls it,
     * to record a folder for later deletion.
     */
    @Lazy
    @Autowired
    private ClientPackagerService clientPackagerService;

    @Autowired
    private GroupService<GroupDTO> groupService;

    @Autowired
    private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

    @Autowired
    private EpsCommonService epsCommonService;

    @Autowired
    private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationService;

    @Autowired
    private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

    @Autowired
    private EPSLocalizationService epsLocalizationService;

    /**
     * Optional bean that may be null. It is dereferenced only in the on-prem branches of the two
     * email builders, so on-prem deployments need it present.
     */
    @Autowired(required = false)
    private SMTPSettingsService smtpSettingsService;

    @Autowired
    private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

    @Autowired
    private P2PConfigService<P2PConfigurationDTO> p2pConfigService;

    @Autowired
    private LicenceInfoService licenceInfoService;

    @Autowired
    private ClientService<ClientDTO> clientService;

    /** The Constant NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT. */
    public static final int NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT = 1;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PackagerServiceImpl.class);

    /**
     * Creates the packager.
     *
     * @param tenantId the tenant id
     * @param locale the locale
     * @param packagerId the packager id
     * @param packagerPath the packager path
     * @param osPlatform the os platform
     * @param clientPackager the client packager
     * @return the generated packager guid
     * @throws QHPlatformException
     */
    @Override
    public String createPackager(String tenantId, Locale locale, String packagerId,
            String packagerPath, int osPlatform, ClientPackagerDTO clientPackager)
            throws QHPlatformException {
        // Every packager created here targets NFS. createAndUploadClientPackager uploads only for
        // the NFS disk type and just logs any other type.
        SetupDetailsDTO setupDetails = new SetupDetailsDTO();
        setupDetails.setDiskType(DiskType.NFS);
        // The fresh guid becomes part or all of the upload folder name. It is returned so callers
        // can rebuild that name.
        String packagerGuid = CommonUtils.generateGuid();
        createAndUploadClientPackager(packagerId, packagerGuid, tenantId, packagerPath, osPlatform,
                setupDetails, locale, clientPackager);
        return packagerGuid;
    }

    /**
     * Creates the and download packager.
     *
     * @param tenantId the tenant id
     * @param locale the locale
     * @param packagerId the packager id
     * @param packagerPath the packager path
     * @param osPlatform the os platform
     * @param clientPackager the client packager
     * @return the map
     */
    @Override
    public Map<String, String> createAndDownloadPackager(String tenantId, Locale locale,
            String packagerId, String packagerPath, int osPlatform, ClientPackagerDTO clientPackager)
            throws QHEPSException, QHPlatformException {
        QHLOGGER.info("Entry");
        // Remembers a caller id before packagerId is overwritten with the guid. An empty string is
        // treated the same as null.
        String oldPackagerId = null;
        if (packagerId != null && !packagerId.isEmpty()) {
            oldPackagerId = packagerId;
        }
        packagerId = createPackager(tenantId, locale, packagerId, packagerPath, osPlatform,
                clientPackager);
        // This rebuilds the NFS folder name used during upload, packagerId_guid. Without a non-empty
        // packagerId, only the guid returned by createPackager is used as the folder name.
        if (oldPackagerId != null) {
            packagerId = oldPackagerId + "_" + packagerId;
        }
        // packagerPath is passed again as dirName, the same common path used at upload, so the
        // lookup hits the folder just written. For example, id "p7" and guid "g1" give folder
        // "p7_g1".
        return getPackagerDownloadURL(tenantId, packagerId, packagerPath);
    }

    /**
     * Gets the packager download URL.
     *
     * @param tenantId the tenant id
     * @param packagerId the packager id
     * @param dirName the packager directory name
     * @return the packager download URL
     * @throws QHEPSException if Any Error occurs
     */
    @Override
    public Map<String, String> getPackagerDownloadURL(String tenantId, String packagerId,
            String dirName) throws QHEPSException {
        QHLOGGER.info("Entry");

        // Uses the same root selection as the upload, so the folder resolves to where
        // createAndUploadClientPackager copied the file.
        String clientPackagerPath = null;
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }

        // No separator is inserted between tenant and dirName, so dirName is expected to start
        // with "/". Example: tenant "t1", dirName "/pkg" and packagerId "p7_g1" give
        // "/t1/pkg/p7_g1/".
        String clientPackagerZipFileDirectory = "/" + tenantId + dirName + "/" + packagerId + "/";
        QHLOGGER.info("Clientpackager path is: " + clientPackagerZipFileDirectory);

        File file = new File(clientPackagerPath + clientPackagerZipFileDirectory);
        // listFiles returns null when the path is missing or is not a directory. Both null and an
        // empty folder end in CREATE_PACKAGER_FAILED.
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            // The absolute folder, not the file, is recorded for later cleanup before the URL is
            // handed out.
            PackagerDeleteInfoDTO packagerDeleteInfo = new PackagerDeleteInfoDTO();
            packagerDeleteInfo.setFolderName(clientPackagerPath + clientPackagerZipFileDirectory);
            clientPackagerService.savePackagerDeleteInfo(packagerDeleteInfo);
            // Takes the first listed entry. Directory listing order is not defined, so the folder
            // is expected to hold exactly one packager file.
            clientPackagerZipFileDirectory += files[0].getName();
        } else {
            QHLOGGER.error("Files not available at " + clientPackagerZipFileDirectory);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);

        }
        QHLOGGER.info("Exit");
        // The URL is the download base plus the relative path, e.g. base +
        // "/t1/pkg/p7_g1/setup.zip". The returned map holds only the "url" key.
        String url = epsProperties.getDownloadUrl() + clientPackagerZipFileDirectory;
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put("url", url);

        try {
            packagerId.split("_");
        } catch (Exception e) {
            QHLOGGER.error("Exception occurred " + e);
        }

        return urlMap;
    }

    /**
     * Creates the client packager and uploads it.
     *
     * @param packagerId the packager id
     * @param guid the guid
     * @param tenantId the tenant id
     * @param commonPackagerPath the common packager path
     * @param osPlatform the os platform
     * @param setupDetails the setup details
     * @param language the language
     * @param clientPackager the client packager
     * @throws QHPlatformException
     */
    private void createAndUploadClientPackager(String packagerId, String guid, String tenantId,
            String commonPackagerPath, int osPlatform, SetupDetailsDTO setupDetails, Locale language,
            ClientPackagerDTO clientPackager) throws QHPlatformException {
        QHLOGGER.info("Entry");

        // Selects the same NFS root that getPackagerDownloadURL and deleteUploadedFile use, so all
        // three agree on folder locations.
        String clientPackagerPath = null;
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }

        File file;
        String tempPackagerId = packagerId;
        String clientPackagerZipFileDirectory = "";
        String clientPackagerZipFilePath = "";

        // The "/managedevicetool" path builds the device-control tool package, which ignores
        // packagerId, osPlatform and clientPackager. Every other path goes through
        // createAndGetPackagerPath.
        if ("/managedevicetool".equals(commonPackagerPath)) {
            clientPackagerZipFilePath = createDCConfigToolPackagerAndGetPath(tenantId, language);
        } else {
            clientPackagerZipFilePath = createAndGetPackagerPath(packagerId, tenantId, osPlatform,
                    commonPackagerPath, language, clientPackager);
        }
        // Upload folder naming: a null or "" id with guid "g1" gives "g1"; id "p7" with "g1" gives
        // "p7_g1"; a null or empty guid leaves the id, or "", as it is.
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
        // Opening the staged file makes a missing package fail here with an IOException, which
        // becomes ERROR_WHILE_UPLOADING_FILE. The copy itself goes by path through
        // uploadFileToNFS.
        try (FileInputStream fileInputStream = new FileInputStream(clientPackagerZipFilePath);
                InputStream inputStream = new BufferedInputStream(fileInputStream)) {
            boolean uploadStatusVar;
            // NFS-relative folder, e.g. tenant "t1", path "/pkg" and folder "p7_g1" give
            // "/t1/pkg/p7_g1/".
            String commonFilePath = "/" + tenantId + commonPackagerPath + "/" + tempPackagerId + "/";
            // Local staging folder to clean afterwards. packagerId is appended only when non-null,
            // mirroring the folder createAndGetPackagerPath staged into.
            clientPackagerZipFileDirectory = context.getRealPath("")
                    + epsProperties.getCommonPackagesPath() + tenantId + commonPackagerPath + "/";
            if (packagerId != null) {
                clientPackagerZipFileDirectory += packagerId;
            }
            file = new File(clientPackagerZipFilePath);
            String fileName = file.getName();
            String createdFilePath = "";
            uploadStatusVar = false;
            DiskType diskType = DiskType.LOCAL;

            /** upload to NFS */
            if (DiskType.NFS == setupDetails.getDiskType()) {
                // The NFS destination is the root plus commonFilePath, and the file keeps the
                // staged file's name.
                createdFilePath = clientPackagerPath + commonFilePath;
                QHLOGGER.error(" ---- clientPackagerZipFilePath : " + clientPackagerZipFilePath
                        + " ==== createdFilePath " + createdFilePath + " =====fileName  "
                        + fileName);
                uploadStatusVar = uploadFileToNFS(clientPackagerZipFilePath, createdFilePath,
                        fileName);
                createdFilePath += fileName;
                diskType = DiskType.NFS;
            } else {
                QHLOGGER.error("Invalid DiskType : " + setupDetails.getDiskType());
            }

        } catch (IOException ex) {
            QHLOGGER.error("Failed to upload file : ", ex);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_UPLOADING_FILE);
        }

        // Staged files are removed after the upload attempt, whatever its outcome.
        // deleteFilesAndFolder returns false instead of throwing, so a cleanup problem does not
        // stop this method.
        deleteFilesAndFolder(clientPackagerZipFileDirectory);

        // The tenant check runs after the upload. If the tenant record is absent, or deleted,
        // deactivated or trashed, the uploaded folder under the same tempPackagerId is removed,
        // yet createPackager still returns the guid.
        TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
        if (null == tenant || TenantStatus.DELETED.equals(tenant.getTenantStatus())
                || TenantStatus.DEACTIVATED.equals(tenant.getTenantStatus())
                || TenantStatus.TRASHED.equals(tenant.getTenantStatus())) {
            deleteUploadedFile(tenantId, tempPackagerId, commonPackagerPath, setupDetails);
        }

    }

    /**
     * This method will create the zip file for the Device control tool packager and return its
     * path, it will use the vanilla packager and add an encrypted dat file holding the product
     * key.
     *
     * @param tenantId the tenant id
     * @param language the language
     * @return packager zip file path
     * @throws QHPlatformException
     */
    private String createDCConfigToolPackagerAndGetPath(String tenantId, Locale language)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        String clientPackagerPath = null;
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }
        // The tenant must exist because its product key is the whole payload; an absent tenant
        // gives NO_RECORD_FOUND.
        TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
        if (null == tenant) {
            QHLOGGER.error("Customer details not present.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        // The template comes from the locale's language folder, e.g. language "en" gives root +
        // "/vanilla-packages/en/devctrl.zip".
        String vanillaPackagePath = clientPackagerPath + "/vanilla-packages" + "/"
                + language.getLanguage() + "/" + "devctrl.zip";

        String zipFilePath = context.getRealPath("") + epsProperties.getCommonPackagesPath()
                + tenantId + "/managedevicetool";

        String datFile = zipFilePath + "/" + "epspk.dat";
        final File fileDirectory = new File(zipFilePath);
        // Directories are created first because FileOutputStream does not create missing parent
        // folders.
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        // The dat file holds only the encrypted product key. Any failure while encrypting or
        // writing becomes CREATE_PACKAGER_FAILED.
        try (DataOutputStream dataOutputStream = new DataOutputStream(
                new FileOutputStream(datFile))) {

            dataOutputStream.writeBytes(CommonUtils.encrypt(tenant.getProductKey()));
        } catch (Exception e) {
            QHLOGGER.error("createDatFile: " + e);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
        }

        zipFilePath = zipFilePath + "/devctrl.zip";

        QHLOGGER.info("vanillaPackagePath : " + vanillaPackagePath);
        // The template is copied first and the dat file is added to the copy as entry "epspk.dat",
        // so the shared template itself is never modified.
        CommonUtils.copyFile(vanillaPackagePath, zipFilePath);
        CommonUtils.addConfigurationInZipFile(datFile, zipFilePath, "epspk.dat");

        QHLOGGER.info("Exit");
        return zipFilePath;
    }

    /**
     * Creates the and get packager path.
     *
     * @param packagerId the packager id
     * @param tenantId the tenant id
     * @param osPlatform the os platform
     * @param packagerCommonPath the packager common path
     * @param language the language
     * @param clientPackager the client packager
     * @return the string
     * @throws QHPlatformException
     */
    private String createAndGetPackagerPath(String packagerId, String tenantId, int osPlatform,
            String packagerCommonPath, Locale language, ClientPackagerDTO clientPackager)
            throws QHPlatformException {

        QHLOGGER.info("Entry");
        // Sets the tenant context for tenant-scoped calls made further down, such as the default
        // group lookup in createDatFile. Nothing here resets it afterwards.
        RequestInfoHolder.setTenantId(tenantId);
        String clientPackagerPath = null;
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }

        String tenantZipFullFilePath = "";
        String tenantZipPath = "";
        String vanillaZipFullFilePath = "";
        String vanillaTarFullFilePath = "";
        String datFullFilePath = "";
        // Default tar slot count, used when the template folder is not counted. Platforms 0 and 3
        // replace it with the folder's file count plus one.
        int noOfFiles = 5;
        String strPackagerId = packagerId;
        /** vanilla packager location */
        vanillaZipFullFilePath = clientPackagerPath + "/vanilla-packages" + "/"
                + language.getLanguage() + "/";

        // The tar source starts as the language folder. A subfolder is appended only for platform
        // 0, through getVanillaPackageTarFilePath, or for platform 3.
        vanillaTarFullFilePath = vanillaZipFullFilePath;
        if (0 == osPlatform) {
            // Platform 0 is the custom packager: the caller's DTO is kept and decides which
            // template is used.
            vanillaTarFullFilePath = getVanillaPackageTarFilePath(vanillaTarFullFilePath,
                    clientPackager);
        } else {
            if (4 == osPlatform || 5 == osPlatform || 6 == osPlatform) {
                // Platforms 4, 5 and 6 swap in a default DTO on osPlatform 1, so they take the zip
                // route. The empty strPackagerId makes them stage directly under the common-path
                // folder.
                strPackagerId = "";
                clientPackager = new ClientPackagerDTO();
                clientPackager.setOsPlatform(1);
                clientPackager.setIsDefaultPackager(true);

            } else {
                // Any other platform gets a fresh default DTO on that platform number, and the
                // caller's DTO is discarded.
                clientPackager = new ClientPackagerDTO();
                if (osPlatform == 3) { // MAC Platform
                    // Platform 3 also tars from the "MCCLAGNTINSTLR" subfolder and installs to the
                    // configured default Mac path.
                    vanillaTarFullFilePath += "MCCLAGNTINSTLR";
                    clientPackager.setClientInstallationPath(epsProperties.getDefaultMacInstallationPath());
                }
                clientPackager.setOsPlatform(osPlatform);
                clientPackager.setIsDefaultPackager(true);
            }
        }
        /* custom packager and mac type */
        if (0 == osPlatform || osPlatform == 3) {
            // Slot count is the number of template files plus one for the dat file, e.g. 3 files
            // give 4. A missing or empty folder keeps the default of 5.
            File file = new File(vanillaTarFullFilePath);
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                noOfFiles = files.length + 1;
            }
        }

        // The template name uses isDefaultSetup true and the tenant copy at 468 uses false. For
        // platform 0 this means the standard setup file versus the packager's own name, e.g.
        // "clagnt64.zip" versus "Sales.zip". Other platforms get one fixed name for both.
        vanillaZipFullFilePath += getPackagerFileName(strPackagerId, osPlatform, tenantId, true,
                clientPackager);

        // Staging folder, e.g. real path + common packages path + "t1" + "/pkg" + "/" + "p7". The
        // dat file at 470 sits beside the package.
        tenantZipPath = context.getRealPath("") + epsProperties.getCommonPackagesPath() + tenantId
                + packagerCommonPath + "/" + strPackagerId;

        tenantZipFullFilePath = tenantZipPath + "/"
                + getPackagerFileName(strPackagerId, osPlatform, tenantId, false, clientPackager);
        datFullFilePath = context.getRealPath("") + epsProperties.getCommonPackagesPath()
                + tenantId + packagerCommonPath + "/" + strPackagerId + "/" + "clagnt.dat";

        final File zipFilePath = new File(tenantZipPath);
        if (!zipFilePath.exists()) {
            zipFilePath.mkdirs();
        }
        // The dat file must exist before either branch below, because both read it from
        // datFullFilePath.
        createDatFile(clientPackager, tenantId, datFullFilePath, language);

        // Branches on the DTO's platform, not on the osPlatform argument. Anything but 1 builds a
        // tar from the template folder plus the dat file; platform 1 copies the template zip and
        // adds entries to it.
        if (clientPackager.getOsPlatform() != 1) {

            createTarPackager(tenantZipFullFilePath, datFullFilePath, vanillaTarFullFilePath,
                    noOfFiles);
        } else {
            CommonUtils.copyFile(vanillaZipFullFilePath, tenantZipFullFilePath);
            // Setup type 8 adds each configured migration file, read from the language folder and
            // stored under its own name. A null or empty list adds nothing.
            if (clientPackager.getSetupType() == 8) {
                String vanillaPackageBasePath = clientPackagerPath + "/vanilla-packages" + "/"
                        + language.getLanguage() + "/";
                QHLOGGER.info("vanillaPackageBasePath: " + vanillaPackageBasePath);
                String migrationFileNamePath;
                List<String> migrationFileNameList = new ArrayList<>();
                migrationFileNameList = epsProperties.getMigrationFilenameList();
                QHLOGGER.info("migrationFileNameList: " + migrationFileNameList);
                if (null != migrationFileNameList && !migrationFileNameList.isEmpty()) {
                    for (String filename : migrationFileNameList) {
                        migrationFileNamePath = vanillaPackageBasePath;
                        migrationFileNamePath = migrationFileNamePath + filename;
                        QHLOGGER.info("migrationFileNamePath: " + migrationFileNamePath);
                        CommonUtils.addConfigurationInZipFile(migrationFileNamePath, tenantZipFullFilePath,
                                filename);
                        migrationFileNamePath = "";
                    }
                }

            }
            // The dat file is added last, after any migration files, under the fixed entry name
            // "clagnt.dat".
            CommonUtils.addConfigurationInZipFile(datFullFilePath, tenantZipFullFilePath,
                    "clagnt.dat");
        }
        QHLOGGER.info("Exit");
        return tenantZipFullFilePath;
    }

    /**
     * Gets the vanilla package tar file path.
     *
     * @param vanillaTarFullFilePath the vanilla tar full file path
     * @param clientPackager the client packager
     * @return the vanilla package tar file path
     */
    private String getVanillaPackageTarFilePath(String vanillaTarFullFilePath,
            ClientPackagerDTO clientPackager) {
        String tarFilePath = vanillaTarFullFilePath;

        // Appends a template subfolder, e.g. a Linux DTO with setup type 6 gives base +
        // "LinuxSetup64". Platform 2 with other setup types, and any platform besides 2 or 3,
        // returns the base unchanged.
        switch (clientPackager.getOsPlatform()) {
            case 2: // linux
                if (clientPackager.getSetupType() == 5) { // linux 32 type
                    tarFilePath += "LinuxSetup32";

                } else if (clientPackager.getSetupType() == 6) { // linux 64 type
                    tarFilePath += "LinuxSetup64";

                }
                break;

            case 3: // MAC
                // The second condition is the complement of the first, so one of the two Mac
                // subfolders is always chosen.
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
     * Upload packager to NFS.
     *
     * @param sourceFilePath the source file path
     * @param destFilePath the destination file path
     * @param destFileName the destination file name
     * @return the boolean
     */
    private boolean uploadFileToNFS(String sourceFilePath, String destFilePath, String destFileName) {
        QHLOGGER.info("Entry");
        // Creates the destination folders first. destFilePath is joined directly with the file
        // name, so the caller passes it with a trailing "/".
        File nfsFilePath = new File(destFilePath);
        boolean uploadStatus = false;
        if (!nfsFilePath.exists()) {
            nfsFilePath.mkdirs();
        }

        // Only a QHEPSException from the copy is reported as false; other runtime exceptions
        // propagate to the caller.
        try {
            CommonUtils.copyFile(sourceFilePath, destFilePath + destFileName);
        } catch (QHEPSException e) {
            QHLOGGER.error("Error while uploading file to NFS : ", e);
            return uploadStatus;
        }
        /** taking it success always as no exception */
        uploadStatus = true;
        QHLOGGER.info("Exit");
        return uploadStatus;
    }

    /**
     * Delete files and folder.
     *
     * @param strRemoteInstallTenentZipFullFilePath the str remote install tenent zip full file
     *        path
     * @return true, if successful
     * @throws QHPlatformException
     */
    public boolean deleteFilesAndFolder(String strRemoteInstallTenentZipFullFilePath)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        boolean returnValue;
        try {
            // A null or empty path returns false without touching the disk.
            if (null == strRemoteInstallTenentZipFullFilePath
                    || strRemoteInstallTenentZipFullFilePath.isEmpty()) {
                QHLOGGER.error("File path for deleting file is empty");
                return false;
            }

            File file = new File(strRemoteInstallTenentZipFullFilePath);
            // list() is null for a missing path or a plain file, so both return false. An empty
            // directory also returns false and is left in place.
            if (null == file.list() || 0 == file.list().length) {
                QHLOGGER.error("No file present in given path: " + strRemoteInstallTenentZipFullFilePath);
                return false;
            }

            String[] entries = file.list();

            // Deletes direct children only. File.delete fails on a non-empty subdirectory, which
            // stops the loop and returns false, leaving the remaining entries in place.
            for (String s : entries) {
                File currentFile = new File(file.getPath(), s);
                returnValue = currentFile.delete();
                if (!returnValue) {
                    QHLOGGER.error("Failed to delete file");
                    return false;
                }
            }

            // The folder itself is removed only when a fresh listing after the loop is empty.
            if (file.isDirectory()) {
                if (file.list().length == 0) { // check if tenant directory is empty then delete it.
                    returnValue = file.delete();
                    if (!returnValue) {
                        QHLOGGER.error("Failed to delete Directory");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException, is logged and turned into false, so
            // callers never see a throw from the deletion steps.
            QHLOGGER.error("deleteFilesAndFolder: " + e);
            return false;
        }
        QHLOGGER.info("Exit");
        return true;
    }

    /**
     * Gets the packager file name.
     *
     * @param packagerId the packager id
     * @param platformId the platform id
     * @param tenantId the tenant id
     * @param isDefaultSetup the is default setup
     * @param clientPackager the client packager
     * @return the packager file name
     * @throws QHPlatformException
     */
    public String getPackagerFileName(String packagerId, int platformId, String tenantId,
            boolean isDefaultSetup, ClientPackagerDTO clientPackager) throws QHPlatformException {
        QHLOGGER.info("Entry");
        /** packager is saved for user's tenant. Hence set tenant id */
        RequestInfoHolder.setTenantId(tenantId);
        String fileName = "";

        // Platform 0 requires a DTO, otherwise NO_RECORD_FOUND. For 0, isDefaultSetup picks the
        // template name versus the tenant-facing name. Other platforms ignore both flag and DTO,
        // and 2, 3 and any unlisted number fall to the final "MCCLAGNT.tar".
        if (0 == platformId) {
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
            // Windows Platform
            fileName = "cainstlr.zip";
        } else if (4 == platformId) {
            fileName = "rmclntdp.zip";
        } else if (5 == platformId) {
            // Client Installer Tool
            fileName = "ClientInstallerTool.zip";
        } else if (6 == platformId) {
            // active directory
            fileName = "/adinst.zip";
        } else {
            // Mac Platforms
            fileName = "MCCLAGNT.tar";
        }
        QHLOGGER.info("Exit");
        return fileName;
    }

    /**
     * Gets the default setup name.
     *
     * @param clientPackager the client packager
     * @return the default setup name
     */
    private String getDefaultSetupName(ClientPackagerDTO clientPackager) {
        QHLOGGER.info("Entry");
        String fileName = "";
        // A DTO platform other than 1, 2 or 3 yields null, which string concatenation later turns
        // into the text "null" in the template path.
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

    /**
     * Gets the windows packager setup name.
     *
     * @param setupType the setup type
     * @param includeAntivirusSetup the include antivirus setup
     * @return the windows packager setup name
     */
    private String getWindowsPackagerSetupName(int setupType, boolean includeAntivirusSetup) {
        QHLOGGER.info("Entry");

        // Types 3, 4 and 8 are checked first and ignore the antivirus flag.
        if (setupType == 3) {
            return "clagntMSI32.zip";
        }
        if (setupType == 4) {
            return "clagntMSI64.zip";
        }
        if (setupType == 8) {
            return "acsvpack.zip";
        }
        // Without antivirus, types 1, 2 and 7 have their own names; every other type falls through
        // to the antivirus names.
        if (!includeAntivirusSetup) {
            if (setupType == 1) {
                return "clagnt32.zip";
            }
            if (setupType == 2) {
                return "clagnt64.zip";
            }
            if (setupType == 7) {
                return "minimal.zip";
            }
        }
        // Type 1 gives "clagav32.zip" and any other remaining type gives "clagav64.zip", e.g. type
        // 7 or type 2 with antivirus both give "clagav64.zip".
        if (setupType == 1) {
            return "clagav32.zip";
        }
        return "clagav64.zip";
    }

    /**
     * Gets the linux packager setup name.
     *
     * @param setupType the setup type
     * @return the linux packager setup name
     */
    private String getLinuxPackagerSetupName(int setupType) {
        QHLOGGER.info("Entry");
        // Setup type 5 is the only 32-bit case; any other value, including 6, gives the 64-bit
        // tar.
        if (setupType == 5) {
            return "LinuxSetup32.tar";
        }
        return "LinuxSetup64.tar";
    }

    /**
     * Gets the mac packager setup name.
     *
     * @param includeAntivirusSetup the include antivirus setup
     * @return the mac packager setup name
     */
    private String getMacPackagerSetupName(boolean includeAntivirusSetup) {
        QHLOGGER.info("Entry");
        if (!includeAntivirusSetup) {
            return "MCCLAGNT.tar";
        }
        return "MCCLAGAV.tar";
    }

    /**
     * Gets the download packager file name.
     *
     * @param packagerName the packager name
     * @param osPlatform the os platform
     * @return the download packager file name
     */
    private String getDownloadPackagerFileName(String packagerName, int osPlatform) {
        QHLOGGER.info("Entry");
        // Platform 1 gives a zip and any other platform a tar, matching the zip and tar branches
        // in createAndGetPackagerPath.
        if (osPlatform == 1) {
            // Windows
            return packagerName + ".zip";
        } else {
            return packagerName + ".tar";
        }
    }

    /**
     * Delete uploaded file.
     *
     * @param tenantId the tenant id
     * @param packagerId the packager id
     * @param commonPackagerPath the common packager path
     * @param setupDetails the setup details
     * @throws QHPlatformException
     */
    private void deleteUploadedFile(String tenantId, String packagerId, String commonPackagerPath,
            SetupDetailsDTO setupDetails) throws QHPlatformException {
        QHLOGGER.info("Entry");
        /** following operation is related to global schema. Hence forcefully set global */
        RequestInfoHolder.setTenantId("global");
        // Uses the same root selection as the upload, so the deletion targets the folder that was
        // just written.
        String clientPackagerPath = null;
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }
        // With tempPackagerId from createAndUploadClientPackager, e.g. "/t1/pkg/" + "p7_g1", this
        // is exactly the uploaded folder.
        String commonFilePath = "/" + tenantId + commonPackagerPath + "/";
        /** delete from NFS */
        if (DiskType.NFS == setupDetails.getDiskType()) {
            deleteFilesAndFolder(clientPackagerPath + commonFilePath + packagerId);
        } else {
            QHLOGGER.error("Invalid DiskType : " + setupDetails.getDiskType());
        }
        QHLOGGER.info("Exit");
    }


    /**
     * Creates the DAT file.
     *
     * @param clientPackager the client packager
     * @param tenantId the tenant id
     * @param datFullFilePath the DAT full file path
     * @param locale the locale
     * @throws QHEPSException if Any Error occurs
     */
    @Override
    public void createDatFile(ClientPackagerDTO clientPackager, String tenantId,
            String datFullFilePath, Locale locale) throws QHEPSException {
        QHLOGGER.debug("Entry");
        // The output file is created or truncated before any lookup runs. A failure part way
        // leaves an empty or partial file while the method throws CREATE_PACKAGER_FAILED, the code
        // every exception inside is mapped to.
        try (DataOutputStream dataOutputStream = new DataOutputStream(
                new FileOutputStream(datFullFilePath))) {
            // A missing DTO or group gets the tenant's default group, with the tenant context set
            // first so the lookup is scoped correctly.
            if (clientPackager == null) {
                clientPackager = new ClientPackagerDTO();
                RequestInfoHolder.setTenantId(tenantId);
                GroupDTO group = groupService.getdefaultGroup();
                clientPackager.setGroupGuid(group.getId());
                clientPackager.setGroupName(group.getGroupName());
            } else if (clientPackager != null && clientPackager.getGroupGuid() == null) {
                RequestInfoHolder.setTenantId(tenantId);
                GroupDTO group = groupService.getdefaultGroup();
                clientPackager.setGroupGuid(group.getId());
                clientPackager.setGroupName(group.getGroupName());
            }
            ObjectMapper objectMapper = new ObjectMapper();
            ShClientPackagerDTO shClientPackager = new ShClientPackagerDTO();
            shClientPackager.setBuildURL(epsCommonService.getLatestClientBuildURL(locale));

            TenantDTO tenantDTO = new TenantDTO();
            // On-prem reads the single on-prem tenant named in the properties, so its product key
            // and platform guid are embedded. Cloud uses the given tenant. The comparison is
            // case-insensitive against the enum names.
            if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
                // get from default onprem tenant
                tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
            } else {
                // get from cloud
                tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
            }

            QHLOGGER.info("Build URL : " + shClientPackager.getBuildURL());
            // A custom packager outside the cloud deployment carries its own server address.
            // Default packagers, and every cloud packager, get the URL from the properties.
            if (!clientPackager.isIsDefaultPackager()
                    && !epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.CLOUD.name())) {
                shClientPackager.setCommServerUrl(clientPackager.getServerIp());
            } else {
                shClientPackager.setCommServerUrl(epsProperties.getCommServerUrl());
            }
            shClientPackager.setCommServerAppName(epsProperties.getCommServerAppName());
            shClientPackager.setCommServerServiceApiClient(epsProperties.getCommServerServiceApiClient());
            shClientPackager.setCommServerServiceApiReport(epsProperties.getCommServerServiceApiReport());
            shClientPackager.setCommServerServiceApiGeneral(epsProperties.getCommServerServiceApiGeneral());
            shClientPackager.setCommServerServiceApiNetworkEnum(epsProperties.getCommServerServiceApiNetworkEnum());
            shClientPackager.setCommServerServiceApiPolicy(epsProperties.getCommServerServiceApiPolicy());
            shClientPackager.setCommServerPortNo(epsProperties.getCommServerPortNo());
            shClientPackager.setProductkey(tenantDTO.getProductKey());
            // In case of Deployment type is onprem then set the Roaming Platform Details

            if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
                // Only on-prem packages receive the roaming platform host, port, product id and
                // guid, the fixed endpoint paths and the CDN URL; cloud packages leave them unset.
                shClientPackager.setOnPrem(true);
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
                shClientPackager
                        .setRoamingPlatformProductEndpointContextPath(epsProperties.getRpProductEndpointContextPath());
                shClientPackager.setCdnURL(epsCommonService.getCdnUrl(locale));
            }
            shClientPackager.setLanguageCode(locale.getLanguage());
            shClientPackager.setCsADSync(epsProperties.getCsADSync());
            // The first setting whose action is the heartbeat id wins. A non-empty list without
            // one leaves the interval unset; only a null or empty list gives the default of 15.
            List<AdminSettingsDTO> adminSettingsList = adminSettingsService.getAdminSettings(tenantId);
            if (null != adminSettingsList && !adminSettingsList.isEmpty()) {
                for (AdminSettingsDTO adminSettings : adminSettingsList) {
                    if (adminSettings.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL
                            .getActionId()) {
                        shClientPackager.setClientDefaultHeartBeatInterval(adminSettings.getMinutes());
                        break;
                    }
                }
            } else {
                // default heartbeat interval in minutes
                shClientPackager
                        .setClientDefaultHeartBeatInterval(15);
            }
            // A non-empty packager path wins, otherwise the tenant's configured path is used. The
            // antivirus-uninstall flag always comes from the tenant's configuration.
            if (clientPackager != null && clientPackager.getClientInstallationPath() != null
                    && 0 < clientPackager.getClientInstallationPath().length()) {
                shClientPackager.setClientInstallationPath(clientPackager.getClientInstallationPath());
            } else {
                shClientPackager.setClientInstallationPath(
                        clientInstallationService.getClientInstallationPath(tenantId).getInstallationPath());
            }
            shClientPackager.setAllowAvUninst(
                    clientInstallationService.getClientInstallationPath(tenantId).getAllowAvUninst());
            Date currentDate = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);

            // Expiry is the current time plus validityPeriod days in epoch milliseconds, e.g. 30
            // gives a timestamp 30 days ahead.
            c.add(Calendar.DAY_OF_MONTH, clientPackager.getValidityPeriod());
            long validityInMilis = c.getTime().getTime();

            // Only custom packagers get an expiry; default packagers get 0.
            if (clientPackager != null && !clientPackager.isIsDefaultPackager()) {
                shClientPackager.setValidityPeriod(validityInMilis);
            } else {
                shClientPackager.setValidityPeriod(0L);
            }
            shClientPackager.setTenantId(tenantId);

            if (clientPackager != null) {
                c.add(Calendar.DAY_OF_MONTH, clientPackager.getValidityPeriod());
                // Decrypts the packager, confirm and proxy passwords with the tenant key, so the
                // JSON carries plain values. The whole JSON is encrypted again when it is written.
                clientPackager = decryptPasswords(clientPackager, tenantId);
                shClientPackager.setPassword(clientPackager.getPackagerPassword());
                shClientPackager.setProxyServer(clientPackager.getProxyServer());
                shClientPackager.setProxyPort(clientPackager.getProxyPort());
                shClientPackager.setProxyUserName(clientPackager.getProxyUserName());
                shClientPackager.setProxyPassword(clientPackager.getProxyPassword());
                shClientPackager.setTaggingAllowed(clientPackager.isTaggingAllowed());
                shClientPackager.setGroupName(clientPackager.getGroupName());
                shClientPackager.setGroupId(clientPackager.getGroupGuid());
                // For Proxy Setting
                shClientPackager.setIsProxySet(clientPackager.isIsProxySet());
            }

            // P2P status comes from the tenant's configuration. A missing configuration or status
            // gives the DISABLED value.
            P2PConfigurationDTO p2pConfigurationDTO = p2pConfigService.getP2PConfig(tenantId);
            if (p2pConfigurationDTO != null && p2pConfigurationDTO.getP2pStatus() != null) {
                shClientPackager.setPtpSts(p2pConfigurationDTO.getP2pStatus().getP2PStatus());
            } else {
                shClientPackager.setPtpSts(P2PStatus.DISABLED.getP2PStatus());
            }
            String jsonStrshClientPackagerDTO = objectMapper.writeValueAsString(shClientPackager);
            // writeBytes keeps only the low eight bits of each char, so this relies on the
            // encrypted text using single-byte characters.
            dataOutputStream.writeBytes(CommonUtils.encrypt(jsonStrshClientPackagerDTO));
        } catch (Exception e) {
            QHLOGGER.error("createDatFile: " + e);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Decrypt passwords.
     *
     * @param clientPackager the client packager
     * @param tenantId the tenant id
     * @return the client packager DTO
     * @throws QHPlatformException
     */
    private ClientPackagerDTO decryptPasswords(ClientPackagerDTO clientPackager, String tenantId)
            throws QHPlatformException {
        // A null DTO is returned as it is.
        if (null == clientPackager) {
            return clientPackager;
        }

        // One tenant key is used for all three fields. The DTO is changed in place and returned as
        // the same instance, so the caller's object holds decrypted values afterwards.
        String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);

        clientPackager.setPackagerPassword(dataEncryptionService
                .ultraDecryptDataWithKey(clientPackager.getPackagerPassword(), encryptDecryptKey));
        clientPackager.setPackagerConfirmPassword(dataEncryptionService.ultraDecryptDataWithKey(
                clientPackager.getPackagerConfirmPassword(), encryptDecryptKey));
        clientPackager.setProxyPassword(dataEncryptionService
                .ultraDecryptDataWithKey(clientPackager.getProxyPassword(), encryptDecryptKey));

        return clientPackager;
    }

    /**
     * Creates the Tar packager.
     *
     * @param strRemoteInstallTenentZipFullFilePath the str remote install tenent zip full file
     *        path
     * @param datFullFilePath the DAT full file path
     * @param strRemoteInstallVanillaTarFullFilePath the str remote install vanilla tar full file
     *        path
     * @param noOfFiles the no of files
     * @throws QHEPSException if Any Error occurs
     */
    private void createTarPackager(String strRemoteInstallTenentZipFullFilePath,
            String datFullFilePath, String strRemoteInstallVanillaTarFullFilePath, int noOfFiles)
            throws QHEPSException {
        QHLOGGER.debug("Entry");
        File[] filesToTar;
        int i;

        try (FileOutputStream fileOutputStream = new FileOutputStream(
                strRemoteInstallTenentZipFullFilePath);
                TarOutputStream tarOutputStream = new TarOutputStream(
                        new BufferedOutputStream(fileOutputStream))) {

            // Sized by the caller to at least the template file count plus one; the last filled
            // slot holds the dat file.
            filesToTar = new File[noOfFiles];

            i = 0;
            // To get directory path
            File files = new File(strRemoteInstallVanillaTarFullFilePath);
            // listFiles is null for a missing folder. The resulting NullPointerException is caught
            // below and becomes CREATE_PACKAGER_FAILED.
            for (final File fileEntry : files.listFiles()) {
                filesToTar[i] = fileEntry;
                i++;
            }

            // The dat file is placed after all template files, so it is the last entry in the
            // archive.
            filesToTar[i] = new File(datFullFilePath);

            for (File f : filesToTar) {
                // Entry names are bare file names, so the archive is flat.
                TarEntry te = new TarEntry(f.getName());
                // The size is set before putNextEntry because the tar header carries it, and the
                // bytes written for the entry must match it.
                te.setSize(f.length());
                tarOutputStream.putNextEntry(te);
                copyVanillaFileInTarPackager(tarOutputStream, f);
                tarOutputStream.closeEntry();
                tarOutputStream.flush();
            }

        } catch (Exception ex) {
            QHLOGGER.error("createTarPackager(2): " + ex);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_CREATE_PACKAGER_FAILED);
        }
        QHLOGGER.debug("Exit");
    }

    /**
     * Copy vanilla file in Tar packager.
     *
     * @param tarOutputStream the tar output stream
     * @param f the file
     * @throws QHEPSException if Any Error occurs
     */
    private void copyVanillaFileInTarPackager(TarOutputStream tarOutputStream, File f)
            throws QHEPSException {

        QHLOGGER.info("Entry");

        try (FileInputStream fileInputStream = new FileInputStream(f);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);) {

            // Copies in 4096-byte chunks and writes only the count actually read, so the last
            // partial chunk is not padded. Errors become INPUT_OUTPUT_EXCEPTION_OCCURED, which the
            // caller's catch wraps as CREATE_PACKAGER_FAILED.
            byte[] data = new byte[4096];
            int count;
            while ((count = bufferedInputStream.read(data)) != -1) {
                tarOutputStream.write(data, 0, count);
            }

        } catch (Exception ex) {
            QHLOGGER.error("createTarPackager(1): " + ex);
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_INPUT_OUTPUT_EXCEPTION_OCCURED);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Gets the email body for AD sync fail.
     *
     * @param tenantId the tenant id
     * @param groupId the group id
     * @param host the host
     * @param time the time
     * @return the email body for AD sync fail
     * @throws QHPlatformException
     */
    @Override
    public CSEmailNotificationDTO getEmailBodyForADSyncFail(String tenantId, String groupId,
            String host, String time) throws QHPlatformException {
        QHLOGGER.info("Entry");

        TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);

        // On-prem requires SMTP settings that are present and whose enable flag is not 0. Cloud
        // skips this check.
        if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
            SMTPSettingsDTO smtpSettingsDTO = smtpSettingsService.getSettings(tenantId);
            if (smtpSettingsDTO == null || smtpSettingsDTO.getEnableSMTPSettings() == 0) {
                QHLOGGER.error("SMTPSetting not configured");
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_SMTP_SETTING_NOT_CONFIGURED);
            }
        }

        // The group name must be non-empty, otherwise GROUP_NOT_FOUND is thrown after this lookup.
        String groupName = groupService.get(groupId, tenantId).getGroupName();
        if (groupName != null && !groupName.isEmpty()) {
            QHLOGGER.info("Group Name : " + groupName);
            // taking only required key
            Map<String, Object> contents = new HashMap<>();

            // Only these message keys are fetched, in the tenant locale's language; both subject
            // variants are loaded so either deployment can pick one.
            List<String> keys = Collections
                    .unmodifiableList(Arrays.asList("msg-AD-synch-fail-mail-body",
                            "msg-AD-synch-fail-mail-subject-for-cloud",
                            "msg-AD-synch-fail-mail-subject-for-onprem", "lbl-hi-without-name",
                            "lbl-group-name", "lbl-date-and-time-utc",
                            "lbl-active-directory-host", "msg-possible-resons-sync-fail",
                            "msg-reson-1", "msg-reson-2", "msg-reson-3",
                            "msg-stay-safe-and-secured-with-comma", "label-seqrite-support-team",
                            "label-email-system-generated-info"));

            Locale locale = tenant.getLocale();
            // time is epoch seconds as a decimal string, e.g. "1000" gives 1,000,000 ms.
            // Non-numeric text throws NumberFormatException, which is not caught here.
            Date date = new Date(Long.parseLong(time) * 1_000L);
            // The language is passed as its display name with each word capitalized, e.g.
            // "English"; getDisplayLanguage uses the JVM's default display locale.
            Map<String, String> locMapLocal = this.epsLocalizationService.getLocalizedResources(keys,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            // The cloud subject is set first and replaced at 1141 for on-prem deployments.
            contents.put("subject", locMapLocal.get("msg-AD-synch-fail-mail-subject-for-cloud"));
            contents.put("lbl-hi-without-name", locMapLocal.get("lbl-hi-without-name"));
            contents.put("msg-AD-synch-fail-mail-body", locMapLocal.get("msg-AD-synch-fail-mail-body"));

            contents.put("lbl-group-name", locMapLocal.get("lbl-group-name"));
            // Each "-val" key holds a raw value next to its localized label for the email
            // template.
            contents.put("lbl-group-name-val", groupName);

            contents.put("lbl-date-and-time", locMapLocal.get("lbl-date-and-time-utc"));
            contents.put("lbl-date-and-time-val", date.toString());

            contents.put("lbl-active-directory-host", locMapLocal.get("lbl-active-directory-host"));
            contents.put("lbl-active-directory-host-val", host);
            contents.put("msg-possible-resons-sync-fail",
                    locMapLocal.get("msg-possible-resons-sync-fail"));
            contents.put("msg-reson-1", locMapLocal.get("msg-reson-1"));
            contents.put("msg-reson-2", locMapLocal.get("msg-reson-2"));
            contents.put("msg-reson-3", locMapLocal.get("msg-reson-3"));
            contents.put("msg-stay-safe-and-secured-with-comma",
                    locMapLocal.get("msg-stay-safe-and-secured-with-comma"));
            contents.put("label-seqrite-support-team", locMapLocal.get("label-seqrite-support-team"));
            contents.put("label-email-system-generated-info",
                    locMapLocal.get("label-email-system-generated-info"));

            if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
                contents.put("subject", locMapLocal.get("msg-AD-synch-fail-mail-subject-for-onprem"));
            }

            /* Get notification settings and email ids */
            AdminEventNotificationDTO adminEventNotificationDTO = adminNotificationService
                    .getAdminNotificationSettings(tenantId);
            List<NotificationEventDTO> notificationEventDTOFromDB = adminEventNotificationDTO
                    .getNotificationEvents();

            // Keeps only the AD-sync-failure event in the AD install category. The first match
            // must have email status 1, otherwise AD_SYNC_FAIL_NOTIFICATION_SETTING_NOT_CONFIGURED
            // is thrown.
            List<NotificationEventDTO> adSyncNotificationEventDTOFromDB = notificationEventDTOFromDB
                    .stream()
                    .filter(e -> e
                            .getCategoryId() == EnumNotificationCategoryId.INSTALL_THROUGH_ACTIVE_DIRECTORY
                                    .getNotificationCategoryId())
                    .filter(e -> e
                            .getEventId() == EnumActiveDirectoryEventId.SYNCHRONISATION_WITH_ACTIVE_DIRECTORY_FAILED
                                    .getActiveDirectoryEventId())
                    .collect(Collectors.toList());

            if (adSyncNotificationEventDTOFromDB.get(0).getEmailStatus() != 1) {
                QHLOGGER.error("NotificationSetting not configured");
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_AD_SYNC_FAIL_NOTIFICATION_SETTING_NOT_CONFIGURED);
            }
            CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();

            csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_AD_SYNC_FAIL.getEmailFor());

            // Recipients are copied into a new list, so the email DTO does not hold the settings
            // object's list.
            csEmailNotification
                    .setEmailTo(new ArrayList<>(adminEventNotificationDTO.getEmailList()));
            csEmailNotification.setContents(contents);
            QHLOGGER.info("Exit");
            return csEmailNotification;

        } else {
            QHLOGGER.error("Group name not found");
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_GROUP_NOT_FOUND);
        }

    }

    /**
     * Gets the email body for client install uninstall status.
     *
     * @param tenantId the tenant id
     * @param clientAgent the client agent
     * @param iDataID the data id of the client command
     * @return the email body for client install or uninstall
     * @throws QHPlatformException
     */
    @Override
    public CSEmailNotificationDTO getEmailBodyForClientInstallUninstallStatus(String tenantId,
            ClientAgentDTO clientAgent, int iDataID) throws QHPlatformException {
        QHLOGGER.info("Entry");

        // A null agent fails with INVALID_ENDPOINT_GUID before any lookup is made.
        if (null == clientAgent) {
            QHLOGGER.error("Client not found: Invalid endpoint guid");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ENDPOINT_GUID);
        }
        TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);

        if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
            SMTPSettingsDTO smtpSettingsDTO = smtpSettingsService.getSettings(tenantId);
            if (smtpSettingsDTO == null || smtpSettingsDTO.getEnableSMTPSettings() == 0) {
                QHLOGGER.error("SMTPSetting not configured");
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_SMTP_SETTING_NOT_CONFIGURED);
            }
        }

        Map<String, Object> contents = new HashMap<>();

        List<String> keys = Collections.unmodifiableList(Arrays.asList(
                "msg-client-uninstall-successful-title", "lbl-hi-without-name",
                "msg-client-uninstall-successful-content",
                "msg-client-install-successful-title", "msg-client-install-successful-content",
                "msg-content-endpoint_name", "msg-content-ip-iddress", "msg-content-domain_name",
                "msg-content-date", "msg-content-time", "msg-stay-safe-and-secured-with-comma",
                "label-seqrite-support-team", "label-email-system-generated-info"));

        Locale locale = tenant.getLocale();
        Map<String, String> locMapLocal = this.epsLocalizationService.getLocalizedResources(keys,
                WordUtils.capitalizeFully(locale.getDisplayLanguage()));

        // The tenant context is set before the notification settings are read.
        RequestInfoHolder.setTenantId(tenantId);
        AdminEventNotificationDTO adminEventNotificationDTO = adminNotificationService
                .getAdminNotificationSettings(tenantId);
        List<NotificationEventDTO> notificationEventDTOFromDB = adminEventNotificationDTO
                .getNotificationEvents();
        List<NotificationEventDTO> clientNotificationEventDTOFromDB = null;
        CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();

        // Ids matching either uninstall command take the uninstall branch; every other id is
        // treated as an install.
        if (iDataID != ClientCmdMeta.CLIENT_UNINSTALL_NOTIFICATION.getId()
                && iDataID != ClientCmdMeta.REMOTE_UNINSTALL.getId()) {
            // if condition for client install
            clientNotificationEventDTOFromDB = notificationEventDTOFromDB.stream()
                    .filter(e -> e.getCategoryId() == EnumNotificationCategoryId.CLIENT_DEPLOYMENT
                            .getNotificationCategoryId())
                    .filter(e -> e.getEventId() == EnumClientDeploymentNotificationEventId.ENDPOINT_INSTALLATION_SUCCESSFUL
                            .getClientDeploymentNotificationEventId())
                    .collect(Collectors.toList());

            // Each branch adds only its own subject and content key, along with its email-for
            // value.
            contents.put("subject", locMapLocal.get("msg-client-install-successful-title"));
            contents.put("msg-client-install-successful-content",
                    locMapLocal.get("msg-client-install-successful-content"));
            csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_CLIENT_INSTALL_SUCCESS.getEmailFor());

        } else {
            // For client uninstall
            clientNotificationEventDTOFromDB = notificationEventDTOFromDB.stream()
                    .filter(e -> e.getCategoryId() == EnumNotificationCategoryId.CLIENT_DEPLOYMENT
                            .getNotificationCategoryId())
                    .filter(e -> e.getEventId() == EnumClientDeploymentNotificationEventId.ENDPOINT_UNINSTALLATION_SUCCESSFUL
                            .getClientDeploymentNotificationEventId())
                    .collect(Collectors.toList());

            contents.put("subject", locMapLocal.get("msg-client-uninstall-successful-title"));
            contents.put("msg-client-uninstall-successful-content",
                    locMapLocal.get("msg-client-uninstall-successful-content"));
            csEmailNotification
                    .setEmailFor(EnumEmailFor.EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS.getEmailFor());

        }

        Date date = new Date();

        // Date and time are taken at this call and localized to the tenant locale; the time gets a
        // " (UTC)" suffix.
        String currentDate = CommonUtils.getLocalizedDateOnlyLong(date.getTime(), tenant.getLocale());
        String currentTime = CommonUtils.getLocalizedTimeOnlyLong(date.getTime(), tenant.getLocale())
                + " " + "(UTC)";

        contents.put("lbl-hi-without-name", locMapLocal.get("lbl-hi-without-name"));
        contents.put("msg-content-endpoint_name", clientAgent.getEndpointName());
        contents.put("msg-content-ip-iddress", clientAgent.getIpAddressFromClient());
        contents.put("msg-content-domain_name", clientAgent.getDomainName());
        contents.put("msg-content-date", currentDate);
        contents.put("msg-content-time", currentTime);
        contents.put("msg-stay-safe-and-secured-with-comma",
                locMapLocal.get("msg-stay-safe-and-secured-with-comma"));
        contents.put("label-seqrite-support-team", locMapLocal.get("label-seqrite-support-team"));
        contents.put("label-email-system-generated-info",
                locMapLocal.get("label-email-system-generated-info"));

        contents.put("tenantId", tenant.getTenantId());

        // An empty recipient list is checked before the event status and throws EMAIL_LIST_EMPTY.
        if (adminEventNotificationDTO.getEmailList().isEmpty()) {
            QHLOGGER.error("Email id in Notification Setting are not configured");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMAIL_LIST_EMPTY);
        }

        // When the status is not 1, only CLIENT_UNINSTALL_NOTIFICATION gets the uninstall-setting
        // error. Every other id, including REMOTE_UNINSTALL, gets the install-setting error.
        if (clientNotificationEventDTOFromDB.get(0).getEmailStatus() != 1) {
            QHLOGGER.error("NotificationSetting not configured");
            if (iDataID == ClientCmdMeta.CLIENT_UNINSTALL_NOTIFICATION.getId()) {
                throw new QHEPSException(
                        EPSError.QH_ERROR_EPS_CODE_CLIENT_UNINSTALL_NOTIFICATION_SETTING_NOT_CONFIGURED);
            }
            throw new QHEPSException(
                    EPSError.QH_ERROR_EPS_CODE_CLIENT_INSTALL_NOTIFICATION_SETTING_NOT_CONFIGURED);
        }

        csEmailNotification.setEmailTo(new ArrayList<>(adminEventNotificationDTO.getEmailList()));
        csEmailNotification.setContents(contents);
        QHLOGGER.info("Exit");
        return csEmailNotification;
    }

}
