/*
 * Holds the JSON keys, collection names, file names, paths and numeric bounds shared by the client
 * packager code, as compile-time constants in a class that cannot be instantiated. The key groups
 * are the literal names written into serialized or stored data, so changing a value changes that
 * format and not just a Java identifier. Several groups line up with each other: the platform
 * bounds enclose WINDOWS through MAC, the setup bounds enclose setup type codes 0 to 6, and tar
 * setup names equal a path name plus SETUP_EXTENSION_TAR. The two pattern values are String.format
 * templates that take one file name.
 */
package com.bratavio.epscloud.deployment.constants;

/**
 * ClientpackagerConstant class
 */

public class ClientPackagerConstant {

	/**
	 * Private constructor to avoid instantiation
	 */
	private ClientPackagerConstant() {

	}

	// SHClientPackager Dto Json field constants
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_CS_URL = "csUrl";
	/**
	 * The constant name says language code, but the serialized key is "locale"; anything reading
	 * the DTO sees only that value.
	 */
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_LANGUAGE_CODE = "locale";
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_CS_APP_NAME = "csAppNm";
	/**
	 * These four service keys differ only in their last two letters, so adding one means checking
	 * the set stays unique.
	 */
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_SRVICE_API_CLIENT = "csSrvCl";
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_SRVICE_API_REPORT = "csSrvRp";
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_SRVICE_API_NETWORK_ENUM = "csSrvNe";
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_SRVICE_API_POLICY = "csSrvPo";
	public static final String SHCLIENTPACKAGER_DTO_JSON_FIELD_SRVICE_API_GENERAL = "csSrvGn";
	/**
	 * These two constants carry a CSH prefix where the keys above use SH; callers must use them as
	 * spelled.
	 */
	public static final String CSHCLIENTPACKAGER_DTO_JSON_FIELD_PORT_NO = "csPrtNo";
	public static final String CSHCLIENTPACKAGER_DTO_JSON_FIELD_DEFAULT_HEART_BEAT_INTERVAL = "hrtBeat";

	// Collection names
	public static final String COLLECTION_NAME_CLIENT_PACKAGER = "clientPackagers";
	public static final String COLLECTION_NAME_CLIENT_PACKAGER_SIZE = "clientPackagersSize";
	public static final String COLLECTION_NAME_SETUP_DETAILS = "setupdetails";
	public static final String COLLECTION_NAME_PACKAGER_DELETE_INFO = "packager_delete_info";

	// ClientPackager Dto Json fields
	public static final String CLIENT_PACKAGER_DTO_FIELD_PACKAGE_NAME = "packageName";
	public static final String CLIENT_PACKAGER_DTO_FIELD_GROUP_NAME = "groupName";
	public static final String CLIENT_PACKAGER_DTO_FIELD_GROUP_GUID = "groupGuid";
	public static final String CLIENT_PACKAGER_DTO_FIELD_OS_PLATFORM = "osPlatform";
	public static final String CLIENT_PACKAGER_DTO_FIELD_SETUP_TYPE = "setupType";
	public static final String CLIENT_PACKAGER_DTO_FIELD_INCLUDE_ANTIVIRUS_SETUP = "includeAntivirusSetup";
	public static final String CLIENT_PACKAGER_DTO_FIELD_VALIDITY_PERIOD = "validityPeriod";
	public static final String CLIENT_PACKAGER_DTO_FIELD_DATE_OF_CREATION = "dateOfCreation";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PROXY_SERVER = "proxyServer";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PROXY_PORT = "proxyPort";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PROXY_USER_NAME = "proxyUserName";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PROXY_PSWD = "proxyPassword";
	public static final String CLIENT_PACKAGER_DTO_FIELD_CLIENT_INSTALLATION_PATH = "clientInstallationPath";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PSWD_PROTECTED_SETUP = "passWordProtectedSetup";
	public static final String CLIENT_PACKAGER_DTO_FIELD_IS_PROXY_PROTECTED_SETUP = "isProxySet";
	public static final String CLIENT_PACKAGER_DTO_FIELD_IS_PROXY_AUTHENTICATE_PROTECTED_SETUP = "isProxyAuthenticate";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PACKAGER_PSWD = "packagerPassword";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PROXY_TYPE = "proxyType";
	public static final String CLIENT_PACKAGER_DTO_FIELD_IS_PACKAGER_DEFAULT = "isDefaultPackager";
	public static final String CLIENT_PACKAGER_DTO_FIELD_FILE_PATH = "filePath";
	public static final String CLIENT_PACKAGER_DTO_FIELD_DISK_TYPE = "diskType";
	public static final String CLIENT_PACKAGER_DTO_FIELD_PACKAGER_CREATED = "packagerCreated";
	public static final String CLIENT_PACKAGER_DTO_FIELD_VERSION = "version";
	public static final String CLIENT_PACKAGER_DTO_FIELD_TAGGING_ALLOWED = "taggingAllowed";

	// Package Names
	public static final String PACKAGE_NAME_MINIMAL = "Minimal";
	public static final String PACKAGE_NAME_WINDOWS_32 = "Windows 32";
	public static final String PACKAGE_NAME_WINDOWS_WITH_AV_32 = "Windows 32 with AV";
	public static final String PACKAGE_NAME_WINDOWS_64 = "Windows 64";
	public static final String PACKAGE_NAME_WINDOWS_WITH_AV_64 = "Windows 64 with AV";
	public static final String PACKAGE_NAME_LINUX_32 = "Linux 32";
	public static final String PACKAGE_NAME_LINUX_64 = "Linux 64";
	public static final String PACKAGE_NAME_MAC = "Mac";
	public static final String PACKAGE_NAME_MAC_WITH_AV = "Mac with AV";

	// ClientPackager fields constraints
	public static final int CLIENT_PACKAGER_TEXT_MINIMUM_LENGTH = 1;
	public static final int CLIENT_PACKAGER_NAME_MAXIMUM_LENGTH = 50;
	public static final int CLIENT_PACKAGER_PASSWORD_MINIMUM_LENGTH = 6;
	public static final int CLIENT_PACKAGER_PASSWORD_MAXIMUM_LENGTH = 18;
	public static final int CLIENT_PACKAGER_PROXY_USER_NAME_MAXIMUM_LENTH = 50;
	public static final int CLIENT_PACKAGER_PROXY_NAME_MAXIMUM_LENTH = 50;
	public static final int CLIENT_PACKAGER_PROXY_PASSWORD_MAXIMUM_LENTH = 19;
	public static final int CLIENT_PACKAGER_PROXY_PASSWORD_MINIMUM_LENTH = 1;
	/**
	 * 1024 sits just above the well-known port range 0 to 1023, and 65536 equals 2^16, one more
	 * than the highest port 65535.
	 */
	public static final int MAXIMUM_PORT_NUMBER = 65536;
	public static final int MINIMUM_PORT_NUMBER = 1024;
	/**
	 * Bounds 1 and 3 match WINDOWS, LINUX and MAC below; PLATFORM_ID_OTHER (4),
	 * PLATFORM_ID_CDN_INSTALLER (5), ACTIVE_DIRECTORY_ID (6) and NO_OS_PLATFORM_ID (0) fall
	 * outside this range.
	 */
	public static final int MINIMUM_OS_PLATFORM_VALUE = 1;
	public static final int MAXIMUM_OS_PLATFORM_VALUE = 3;
	/**
	 * Bounds 0 and 6 span SETUP_TYPE_FOR_MAC through SETUP_TYPE_LINUX_64, so SETUP_TYPE_MINIMAL
	 * (7) and SETUP_TYPE_MIGRATION (8) lie outside it.
	 */
	public static final int MINIMUM_SETUP_VALUE = 0;
	public static final int MAXIMUM_SETUP_VALUE = 6;

	// Setup Types
	public static final int SETUP_TYPE_FOR_MAC = 0;
	public static final int SETUP_TYPE_EXE_32 = 1;
	public static final int SETUP_TYPE_EXE_64 = 2;
	public static final int SETUP_TYPE_MSI_32 = 3;
	public static final int SETUP_TYPE_MSI_64 = 4;
	public static final int SETUP_TYPE_LINUX_32 = 5;
	public static final int SETUP_TYPE_LINUX_64 = 6;
	public static final int SETUP_TYPE_MINIMAL = 7;
	public static final int SETUP_TYPE_MIGRATION = 8;

	/**
	 * Declaration order differs from numeric order: NO_OS_PLATFORM_ID is 0 and
	 * PLATFORM_ID_CDN_INSTALLER is 5, below ACTIVE_DIRECTORY_ID at 6.
	 */
	public static final int WINDOWS = 1;
	public static final int LINUX = 2;
	public static final int MAC = 3;
	public static final int PLATFORM_ID_OTHER = 4;
	public static final int ACTIVE_DIRECTORY_ID = 6;
	public static final int NO_OS_PLATFORM_ID = 0;
	public static final int PLATFORM_ID_CDN_INSTALLER = 5;

	// Packager Setup extensions
	public static final String SETUP_EXTENSION_ZIP = ".zip";
	public static final String SETUP_EXTENSION_TAR = ".tar";
	public static final String SETUP_EXTENSION_DAT = ".dat";
	public static final String SETUP_EXTENSION_MSI = ".msi";

	// Setup Names
	public static final String SETUP_NAME_CA_INSTALLER = "cainstlr";
	public static final String SETUP_NAME_DAT_FILE = "clagnt.dat";
	public static final String SETUP_NAME_CLIENT_AGENT_MSI_32 = "clagntMSI32.zip";
	public static final String SETUP_NAME_CLIENT_AGENT_MSI_64 = "clagntMSI64.zip";
	public static final String SETUP_NAME_MIGRATION_PACK = "acsvpack.zip";
	public static final String SETUP_NAME_CLIENT_AGENT_32 = "clagnt32.zip";
	public static final String SETUP_NAME_CLIENT_AGENT_64 = "clagnt64.zip";
	public static final String SETUP_NAME_MINIMAL = "minimal.zip";
	public static final String SETUP_NAME_CLIENT_AGENT_WITH_AV_32 = "clagav32.zip";
	public static final String SETUP_NAME_CLIENT_AGENT_WITH_AV_64 = "clagav64.zip";
	public static final String SETUP_NAME_REMOTE_CLIENT_DEPLOYMENT = "rmclntdp.zip";
	public static final String SETUP_NAME_CDN_CLIENT_INSTALLER = "ClientInstallerTool.zip";

	/**
	 * Each tar name equals the matching SETUP_PATH_NAME_* value plus SETUP_EXTENSION_TAR, e.g.
	 * "MCCLAGNT" + ".tar" is "MCCLAGNT.tar"; changing one side of a pair breaks that match.
	 */
	public static final String SETUP_NAME_LINUX_SETUP_32 = "LinuxSetup32.tar";
	public static final String SETUP_NAME_LINUX_SETUP_64 = "LinuxSetup64.tar";
	public static final String SETUP_NAME_MAC_CLIENT_AGENT = "MCCLAGNT.tar";
	public static final String SETUP_NAME_MAC_CLIENT_AGENT_WITH_AV = "MCCLAGAV.tar";
	public static final String SETUP_NAME_PATCH_SERVER_MSI_32 = "pmsetupMSI32.msi";
	public static final String SETUP_NAME_PATCH_SERVER_MSI_64 = "pmsetupMSI64.msi";

	// Setup paths
	public static final String FORWARD_SLASH = "/";
	/**
	 * These scheme prefixes already include "//", so a host name follows them directly.
	 */
	public static final String SETUP_DETAILS_SMB_URL_PREFIX = "smb://";
	public static final String SETUP_DETAILS_FTP_URL_PREFIX = "ftp://";
	public static final String SETUP_DETAILS_VANILLA_PACKAGES = "/vanilla-packages";
	public static final String SETUP_DETAILS_CLIENT_PACKAGER_PATH = "/clientpackagers";
	public static final String SETUP_DETAILS_NOTIFY_INSTALL_PATH = "/notifyinstall";
	public static final String SETUP_DETAILS_REMOTE_INSTALL_PATH = "/remoteinstall";
	public static final String SETUP_DETAILS_ACTIVE_DIRECTORY_PATH = "/activeDirectory";
	public static final String SETUP_DETAILS_MANAGE_DEVICETOOL_PATH = "/managedevicetool";
	public static final String SETUP_DETAILS_CDN_CLIENT_INSTALLER_PATH = "/cdnclientinstaller";
	public static final String PACKAGER_ID_MAC = "mac";
	public static final String PACKAGER_ID_WINDOWS = "windows";
	public static final String SETUP_PATH_NAME_LINUX_SETUP_32 = "LinuxSetup32";
	public static final String SETUP_PATH_NAME_LINUX_SETUP_64 = "LinuxSetup64";
	public static final String SETUP_PATH_NAME_MAC_CLIENT_AGENT = "MCCLAGNT";
	public static final String SETUP_PATH_NAME_MAC_CLIENT_AGENT_WITH_AV = "MCCLAGAV";
	public static final String SETUP_PATH_NAME_MAC_CLIENT_AGENT_INSTALLER = "MCCLAGNTINSTLR";

	public static final String CONTENT_TYPE_APPLICATION_ZIP = "application/zip";
	public static final String HEADER_KEY_CONTENT_DISPOSITION = "Content-Disposition";
	/**
	 * Takes one %s argument through String.format; it differs from INLINE_FILE_NAME below only in
	 * its ending.
	 */
	public static final String HEADER_VALUE_INLINE_FILE_NAME = "inline; filename=\"%s";

	/**
	 * Holds the same string as SETUP_DETAILS_MANAGE_DEVICETOOL_PATH.
	 */
	public static final String DEVICE_CONTROL_CONFIG_TOOL_SETUP_DIRECTOIRY = "/managedevicetool";
	public static final String DEVICE_CONTROL_CONFIG_TOOL_DAT_FILE_NAME = "epspk.dat";
	public static final String DEVICE_CONTROL_CONFIG_TOOL_SETUP_NAME = "devctrl.zip";
	public static final String LANGUAGE_DIRECTORY_NAME_ENGLISH = "english";
	public static final String LANGUAGE_DIRECTORY_NAME_JAPANESE = "japanese";

	/**
	 * The first character may not be a digit, hyphen, underscore, @, & or * or any listed symbol;
	 * the rest allow those five and digits but no other listed symbol. The trailing + needs at
	 * least one more character, so names need two or more: "Pack_1" matches, while "1Pack" and "A"
	 * do not.
	 */
	public static final String SETUP_NAME_REGULAR_EXPRESSION = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&*\\-_0-9][^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`*]+$";
	public static final String COLLECTION_NAME_CLIENT_PACKAGER_USER_STATUS = "userstatus";

	/**
	 * Despite VALUE in its name this holds the header name, the same string as
	 * HEADER_KEY_CONTENT_DISPOSITION.
	 */
	public static final String HEADER_VALUE_CONTENT_DISPOSITION ="Content-Disposition";
	/**
	 * String.format(INLINE_FILE_NAME, "clagnt32.zip") gives inline; filename="clagnt32.zip", with
	 * the quotes keeping a name that has spaces intact.
	 */
	public static final String INLINE_FILE_NAME = "inline; filename=\"%s\"";
	public static final String APPLICATION_ZIP ="application/zip";
	public static final String TENANT_CODE ="Tenant-Code";
	
	/**
	 * Unlike the other setup names this starts with "/", so it appends to a directory path without
	 * FORWARD_SLASH, e.g. "/activeDirectory/adinst.zip".
	 */
	public static final String SETUP_NAME_ACTIVE_DIRECTORY_DEPLOYMENT = "/adinst.zip";
	public static final String CLIENT_PACKAGER_PATH_WINDOWS = "/windows";
	public static final String CLIENT_PACKAGER_PATH_MAC = "/mac";
	public static final String CLIENT_AGENT_INSTALLER = "cainstlr";
	public static final String FOLDER_NAME_UP = "upgradepacks";
	/**
	 * A relative path ending in "/", so a file name such as FILE_NAME_UP_CONFIG_JSON appends
	 * directly after it.
	 */
	public static final String CDN_FOLDER_STRUCTURE_FOR_UPGRADE="update/build/upgrade8.1.0.0/";
	public static final String FILE_NAME_UP_CONFIG_JSON = "upgradepack.json";
	public static final String LOC_KEY_UP_APPLIED = "msg-upgradepack-applied";
	
	public static final String JSON_KEY_SERVER_SP_VERSION = "sspv";
	public static final String JSON_KEY_SP_LOCALE = "loc";
	public static final String JSON_KEY_SP_DETAILS = "dtls";
	public static final String JSON_KEY_SSP_URL = "sspurl";
	public static final String JSON_KEY_SP_TYPE = "type";
	public static final String LOC_KEY_SP_AVAILABLE = "msg-service-pack-available";
	public static final String UPGRADATION = "Upgradation";
	public static final String CLIENTPACKGERS="s3";
	
	public static final String ROAMING_PLATFORM_IP ="rpIP";
	public static final String ROAMING_PLATFORM_PORT ="rpPrtNo";
	public static final String PRODUCT_ID ="pid";
	public static final String PRODUCT_GUID ="pGuid";
	public static final String ROAMING_PLATFORM_GET_DATA_URL = "rpGetDataUrl";
	public static final String ROAMING_PLATFORM_SET_DATA_URL = "rpSetDataUrl";
	public static final String ROAMING_PLATFORM_GET_REG_URL = "rpRegUrl";
	public static final String ROAMING_PLATFORM_GET_UN_REG_URL = "rpUnRegUrl";
	public static final String ROAMING_PLATFORM_GET_CONFIG_URL = "rpGetCfgUrl";
	public static final String ROAMING_PLATFORM_GET_BASELINE_URL = "rpGetBaselineUrl";
	public static final String PRODUCT_KEY = "pk";
	public static final String IS_ON_PREM = "onPrem";
	public static final String ROAMING_PLATFORM_RP_CONTEXT_PATH = "rpContextPath";
	public static final String SERVER_IP ="serverIp";
	
	/**
	 * Each path starts with "/" so it appends to a base address that has no trailing slash.
	 */
	public static final String ROAMING_PLATFORM_GET_DATA = "/v1/getpedata";
	public static final String ROAMING_PLATFORM_SET_DATA = "/v1/setpedata";
	public static final String ROAMING_PLATFORM_REGISTRATION_URL = "/v1/registerpe";
	public static final String ROAMING_PLATFORM_CONFIG_URL = "/v1/peconfig";
	public static final String ROAMING_PLATFORM_UNREGISTRATION_URL = "/v1/unregisterpe";
	public static final String ROAMING_PLATFORM_DOWNLOAD_BASEINE_URL = "/v1/baseline/download";

}
