package com.bratavio.epscloud.onprem.buildsandtools.model;

/**
 * BuildsAndToolsConstant is a constant class for Builds And Tool Information.
 * 
 */
public class BuildsAndToolsConstant {

	/** the BUILDS_AND_TOOLS_DTO_COLLECTION_NAME */
	public static final String BUILDS_AND_TOOLS_DTO_COLLECTION_NAME = "buildsandtoolsInfo";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_PRODUCT_VERSION */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_PRODUCT_VERSION = "productVersion";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_BUILD_VERSION = "buildVersion";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_BUILDS_AND_TOOLS_DETAILS */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_BUILDS_AND_TOOLS_DETAILS = "details";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_PACKGAER_ID */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_PACKGAER_ID = "packagerId";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_NAME */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_NAME = "name";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_CDN_URL */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_CDN_URL = "url";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_MD5 */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_MD5 = "md5";
	/** the BUILDS_AND_TOOLS_DTO_FIELD_LOCAL_PATH */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_LOCAL_PATH = "localPath";
	/** the BUILDS_AND_TOOLS_DTO_JSON_PRODUCT_VERSION */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_PRODUCT_VERSION = "productVersion";
	/** the BUILDS_AND_TOOLS_DTO_JSON_BUILD_VERSION */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_BUILD_VERSION = "buildVersion";
	/** the BUILDS_AND_TOOLS_DTO_JSON_BUILDS_AND_TOOLS_DETAILS */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_BUILDS_AND_TOOLS_DETAILS = "details";
	/** the BUILDS_AND_TOOLS_DTO_JSON_PACKGAER_ID */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_PACKGAER_ID = "packagerId";
	/** the BUILDS_AND_TOOLS_DTO_JSON_NAME */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_NAME = "name";
	/** the BUILDS_AND_TOOLS_DTO_JSON_CDN_URL */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_CDN_URL = "url";
	/** the BUILDS_AND_TOOLS_DTO_JSON_MD5 */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_MD5 = "md5";
	/** the BUILDS_AND_TOOLS_DTO_JSON_LOCAL_PATH */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_LOCAL_PATH = "localPath";

	/** the BUILDS_AND_TOOLS_DTO_ID */
	public static final String BUILDS_AND_TOOLS_DTO_ID = "_id";
	/** the BUILDS_AND_TOOLS_DTO_JSON_LANGUAGE */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_LANGUAGE = "lang";
	/** the BUILDS_AND_TOOLS_DTO_JSON_NEW_VERSION */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_NEW_VERSION = "newVer";
	/** the BUILDS_AND_TOOLS_DTO_JSON_UPGRADE_TYPE */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_UPGRADE_TYPE = "upTyp";
	/** the BUILDS_AND_TOOLS_DTO_JSON_FILE_NAME */
	public static final String BUILDS_AND_TOOLS_DTO_JSON_FILE_NAME = "fileName";
	/** the EXTENSION_JSON */
	public static final String EXTENSION_JSON = ".json";
	/** the EXTENSION_ZIP */
	public static final String EXTENSION_ZIP = ".zip";
	/** the EXTENSION_INI */
	public static final String EXTENSION_INI = ".ini";
	/** the EXTENSION_EXE */
	public static final String EXTENSION_EXE = ".exe";
	/** the EXTENSION_MSI */
	public static final String EXTENSION_MSI = ".msi";
	/** the EXTENSION_DMG */
	public static final String EXTENSION_DMG = ".dmg";
	/** the EXTENSION_BKP */
	public static final String EXTENSION_BKP = "_bkp";

	/** the SERVER_LOCAL_PATH */
	public static final String SERVER_LOCAL_PATH = "vanilla-packages/en/";

	/** the BUILDS_AND_TOOLS_DTO_FIELD_UPDATE_BUILDS_AND_TOOLS_DETAILS_QUERY */
	public static final String BUILDS_AND_TOOLS_DTO_FIELD_UPDATE_BUILDS_AND_TOOLS_DETAILS_QUERY = "details";

	/** the BUILDS_AND_TOOLS_JSON_FILE */
	public static final String BUILDS_AND_TOOLS_JSON_FILE = "builds.json";
	/** the LATEST_BUILDS_AND_TOOLS_COMMON_PATH */
	public static final String LATEST_BUILDS_AND_TOOLS_COMMON_PATH = "latestBuildsCdn";

	/** the FORWARD_SLASH */
	public static final String FORWARD_SLASH = "/";
	/** the FIRST_TIME_SERVER_INSTALLATION_COUNT */
	public static final String FIRST_TIME_SERVER_INSTALLATION_COUNT = "1";
	/** the VANILLA_PACKAGES_CDN_PATH */
	public static final String VANILLA_PACKAGES_CDN_PATH = "vanillapackages/";
	/** the LINUX_SETUP32 */
	public static final String LINUX_SETUP32 = "LinuxSetup32";
	/** the LINUX_SETUP64 */
	public static final String LINUX_SETUP64 = "LinuxSetup64";
	/** the MAC_MCCLAGNTINSTLR */
	public static final String MAC_MCCLAGNTINSTLR = "MCCLAGNTINSTLR";
	/** the MAC_MCCLAGNT */
	public static final String MAC_MCCLAGNT = "MCCLAGNT";
	/** the MAC_MCCLAGAV */
	public static final String MAC_MCCLAGAV = "MCCLAGAV";
	/** the CLAGNT_MSI_64 */
	public static final String CLAGNT_MSI_64 = "clagntMSI64";
	/** the CLAGNT_MSI_32 */
	public static final String CLAGNT_MSI_32 = "clagntMSI32";
	/** the LINUX_32 */
	public static final String LINUX_32 = "32";
	/** the LINUX_64 */
	public static final String LINUX_64 = "64";
	/** the LINUX */
	public static final String LINUX = "lin";
	/** the FORWARD_SLASH_COPY_MULTIPLE_FILES */
	public static final String FORWARD_SLASH_COPY_MULTIPLE_FILES = "/*";

	/** the BUILDS */
	public static final String BUILDS = "builds";
	/** the MAC_MCLAGNT */
	public static final String MAC_MCLAGNT = "mclagnt";
	/** the MAC_MACDESK */
	public static final String MAC_MACDESK = "macdesk";
	/** the MAC_MACCADEF */
	public static final String MAC_MACCADEF = "maccadef";

	/** the FILE_NAME_ADINST */
	public static final String FILE_NAME_ADINST = "adinst";
	/** the FILE_NAME_CLAGAV_32 */
	public static final String FILE_NAME_CLAGAV_32 = "clagav32";
	/** the FILE_NAME_CLAGAV_64 */
	public static final String FILE_NAME_CLAGAV_64 = "clagav64";
	/** the FILE_NAME_CLIENT_INSTALLER_TOOL */
	public static final String FILE_NAME_CLIENT_INSTALLER_TOOL = "ClientInstallerTool";
	/** the FILE_NAME_DEVCTRL */
	public static final String FILE_NAME_DEVCTRL = "devctrl";
	/** the FILE_NAME_DLPAPPWL */
	public static final String FILE_NAME_DLPAPPWL = "dlpappwl";
	/** the FILE_NAME_MIGRATION_EXPORT */
	public static final String FILE_NAME_MIGRATION_EXPORT = "migrationexport";
	/** the FILE_NAME_APSIGENR */
	public static final String FILE_NAME_APSIGENR = "apsigenr";
	/** the FILE_NAME_PMSETUPMSI64 */
	public static final String FILE_NAME_PMSETUPMSI64 = "pmsetupMSI64";
	/** the FILE_NAME_AGNTSETP */
	public static final String FILE_NAME_AGNTSETP = "agntsetp";
	/** the FILE_NAME_AGNTSETP64 */
	public static final String FILE_NAME_AGNTSETP64 = "agsetp64";
	/** the FILE_NAME_QHNT_64 */
	public static final String FILE_NAME_QHNT_64 = "qhnt64";
	/** the FILE_NAME_QHNTDESK */
	public static final String FILE_NAME_QHNTDESK = "qhntdesk";
	/** the UPGRADE_PACK */
	public static final String UPGRADE_PACK = "upgradePack";

	/** the WINDOWS_FOLDER */
	public static final String WINDOWS_FOLDER = "windows";
	/** the LINUX_FOLDER */
	public static final String LINUX_FOLDER = "linux";
	/** the MAC_FOLDER */
	public static final String MAC_FOLDER = "mac";

	/** the FILE_NAME_WINDOWS_UPGRADE_PACK */
	public static final String FILE_NAME_WINDOWS_UPGRADE_PACK = "windowsUpgradePack";
	/** the FILE_NAME_LINUX_UPGRADE_PACK */
	public static final String FILE_NAME_LINUX_UPGRADE_PACK = "linuxUpgradePack";
	/** the FILE_NAME_MAC_UPGRADE_PACK */
	public static final String FILE_NAME_MAC_UPGRADE_PACK = "macUpgradePack";
	/** the CLIENT_VER_10_8_0_0 */
	public static final String CLIENT_VER_10_8_0_0 = "10.8.0.0";

	/** the LBL_AD_TOOL */
	public static final String LBL_AD_TOOL = "lbl-ad-tool";
	/** the LBL_AV_32_BIT_INSTALLER */
	public static final String LBL_AV_32_BIT_INSTALLER = "lbl-AV-32-bit-installer";
	/** the LBL_AV_64_BIT_INSTALLER */
	public static final String LBL_AV_64_BIT_INSTALLER = "lbl-AV-64-bit-installer";
	/** the LBL_STANDALONE_INSTALLER */
	public static final String LBL_STANDALONE_INSTALLER = "lbl-standalone";
	/** the LBL_DEVICE_CONTROL_PACKAGE */
	public static final String LBL_DEVICE_CONTROL_PACKAGE = "lbl-device-control-package";
	/** the LBL_DLP_WHITELISTING_TOOL */
	public static final String LBL_DLP_WHITELISTING_TOOL = "lbl-dlp-whitelisting-tool";
	/** the LBL_MIGRATION_EXPORT_BINARY */
	public static final String LBL_MIGRATION_EXPORT_BINARY = "lbl-migration-export-binary";
	/** the LBL_PATCH_MANAGEMENT_INSTALLER_PACKAGE */
	public static final String LBL_PATCH_MANAGEMENT_INSTALLER_PACKAGE = "lbl-patch-management-installer-package";
	/** the LBL_LINUX_32_BIT_INSTALLER_PACKAGE */
	public static final String LBL_LINUX_32_BIT_INSTALLER_PACKAGE = "lbl-linux-32-bit-installer-package";
	/** the LBL_LINUX_64_BIT_INSTALLER_PACKAGE */
	public static final String LBL_LINUX_64_BIT_INSTALLER_PACKAGE = "lbl-linux-64-bit-installer-package";
	/** the LBL_MAC_MCCLAGAV_PACKAGE_WITH_AV */
	public static final String LBL_MAC_MCCLAGAV_PACKAGE_WITH_AV = "lbl-mac-mcclagav-package-with-av";
	/** the LBL_MAC_MCCLAGNT_PACKAGE_WITH_OUT_AV */
	public static final String LBL_MAC_MCCLAGNT_PACKAGE_WITH_OUT_AV = "lbl-mac-mcclagnt-package-with-out-av";
	/** the LBL_MAC_MCCLAGNTINSTLR_PACKAGE */
	public static final String LBL_MAC_MCCLAGNTINSTLR_PACKAGE = "lbl-mac-mcclagntinstlr-package";
	/** the LBL_APSIGENR */
	public static final String LBL_APSIGENR = "lbl-apsigenr";
	/** the LBL_NOTIFICATION */
	public static final String LBL_NOTIFICATION = "lbl-notification";

}
