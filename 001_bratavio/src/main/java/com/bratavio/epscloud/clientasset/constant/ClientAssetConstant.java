/*
 * Defines the string names used for client asset records, as constants only, with no methods and
 * no changeable state. Most sections pair a long field name (FIELD_ prefix, or a bare name) with a
 * short key (JSON_ prefix) of the same suffix, for example FIELD_SCAN_DATE "scanDate" with
 * JSON_SCAN_DATE "scdt". Path constants ending in _QUERY join a parent field, DOT and a leaf, so
 * PUBLISHER_QUERY becomes "installedPrograms.publisher". Every initializer is a constant
 * expression, so Java copies these values into each class that reads them, and a changed value
 * only reaches those classes once they are recompiled.
 */
package com.bratavio.epscloud.clientasset.constant;

/**
 * Holder class in which every field is public static final String and the single constructor is
 * private, so it is only read, never instantiated.
 */
public class ClientAssetConstant {
	/**
	 * Separator placed between parent and leaf in every _QUERY constant that is built by
	 * concatenation; the CLIENT_SYSTEM_INFO_*_QUERY values further down spell the dot inside their
	 * literals, so changing DOT would not reach them.
	 */
	public static final String DOT = ".";
	/**
	 * TABLE_NAME "clientAssets" is not a prefix of any path in this class; paths start at record
	 * fields such as "users" or "printers".
	 */
	public static final String TABLE_NAME = "clientAssets";
	/**
	 * Top-level record fields have no parent, so no _QUERY path is built for them; each FIELD_
	 * name from here to FIELD_NEW_DISK_SIZE pairs with the JSON_ key of the same suffix below,
	 * e.g. FIELD_GUID "endpointGuid" with JSON_GUID "egid".
	 */
	public static final String FIELD_GUID = "endpointGuid";
	public static final String FIELD_SCAN_DATE = "scanDate";
	public static final String FIELD_USER_NAME = "userName";
	public static final String FIELD_ENDPOINT_NAME = "endpointName";
	public static final String FIELD_GENERATE_REPORT = "generateReport"; 
	public static final String FIELD_ASSET_ACTION = "assetAction";	
	/**
	 * The old and new disk sizes sit at the top level beside the scan date, not under
	 * FIELD_DISK_STORAGES, so no "diskStorage." path is derived for them.
	 */
	public static final String FIELD_OLD_DISK_SIZE = "oldDiskSize";
	public static final String FIELD_NEW_DISK_SIZE = "newDiskSize";
	/**
	 * Short keys for the same eight top-level fields, in the same order. JSON_USER_NAME holds
	 * "unm", the same value as JSON_USERS_USER_NAME in the users section, so a comparison on the
	 * string alone cannot tell which constant produced it.
	 */
	public static final String JSON_GUID = "egid";
	public static final String JSON_SCAN_DATE = "scdt";
	public static final String JSON_USER_NAME = "unm";
	public static final String JSON_ENDPOINT_NAME = "enm";
	public static final String JSON_GENERATE_REPORT = "rpt" ;
	public static final String JSON_ASSET_ACTION = "act";
	public static final String JSON_OLD_DISK_SIZE = "ods";
	public static final String JSON_NEW_DISK_SIZE = "nds";
	/* Installed programs */
	public static final String INSTALLED_PROGRAMS = "installedPrograms"; 
	/**
	 * Installed program entries have field names and paths here but no JSON_ short keys in this
	 * class. Each leaf gets a _QUERY made of INSTALLED_PROGRAMS, DOT and the leaf, so
	 * INSTALLED_PROGRAM_NAME "name" gives "installedPrograms.name".
	 */
	public static final String INSTALLED_PROGRAM_NAME = "name";
	/**
	 * The parent prefix is what separates this "name" leaf from the other "name" leaves of network
	 * adapters, network adapter addresses, printers and adapters, which all use the same string.
	 */
	public static final String INSTALLED_PROGRAM_NAME_QUERY = INSTALLED_PROGRAMS + DOT + INSTALLED_PROGRAM_NAME;
	public static final String PUBLISHER = "publisher";
	public static final String PUBLISHER_QUERY = INSTALLED_PROGRAMS+ DOT + PUBLISHER;
	public static final String INSTALLED_DATE = "installedDate";
	public static final String INSTALLED_DATE_QUERY = INSTALLED_PROGRAMS + DOT + INSTALLED_DATE;
	public static final String PROGRAM_SIZE = "programSize";
	public static final String PROGRAM_SIZE_QUERY = INSTALLED_PROGRAMS + DOT + PROGRAM_SIZE;
	/**
	 * The three version leaves are separate fields, each with its own path; VERSION2_QUERY, for
	 * instance, resolves to "installedPrograms.version2".
	 */
	public static final String VERSION1 = "version1";
	public static final String VERSION1_QUERY = INSTALLED_PROGRAMS + DOT + VERSION1;
	public static final String VERSION2 = "version2";
	public static final String VERSION2_QUERY = INSTALLED_PROGRAMS + DOT + VERSION2;
	public static final String VERSION3 = "version3";
	public static final String VERSION3_QUERY = INSTALLED_PROGRAMS + DOT + VERSION3;
	public static final String PARTIAL_KEY = "partialKey";
	public static final String PARTIAL_KEY_QUERY = INSTALLED_PROGRAMS + DOT + PARTIAL_KEY;
	public static final String LICENSE_STATUS = "licenseStatus";
	public static final String LICENSE_STATUS_QUERY = INSTALLED_PROGRAMS + DOT + LICENSE_STATUS;


	/* Network adapters */
	public static final String FIELD_NETWORK_ADAPTERS = "networkAdapters";
	/**
	 * Network adapter leaves, each paired with a JSON_ key below in the same order, from MAC
	 * address to tunnel adapter. FIELD_NETWORK_ADAPTER_IS_TUNNEL_ADAPTER holds "tunnelAdapter", so
	 * its path is "networkAdapters.tunnelAdapter".
	 */
	public static final String FIELD_NETWORK_ADAPTER_MAC_ADDRESS = "macAddress";
	public static final String FIELD_NETWORK_ADAPTER_NAME = "name";
	public static final String FIELD_NETWORK_ADAPTER_DESCRIPTION = "description";
	public static final String FIELD_NETWORK_ADAPTER_DHCP_ENABLED = "dhcpEnabled";
	public static final String FIELD_NETWORK_ADAPTER_AUTO_CONFIGURE = "autoConfigure";
	public static final String FIELD_NETWORK_ADAPTER_NET_BIOS_OVER_TCP_IP = "netBiosOverTcpIp";
	public static final String FIELD_NETWORK_ADAPTER_IS_TUNNEL_ADAPTER = "tunnelAdapter";
	
	/**
	 * JSON_NETWORK_ADAPTER_NAME keeps the long form "name", so in this section the field name and
	 * the short key are the same string, while the parent key "nwa" differs from
	 * "networkAdapters".
	 */
	public static final String JSON_NETWORK_ADAPTERS = "nwa";
	public static final String JSON_NETWORK_ADAPTER_MAC_ADDRESS = "mac";
	public static final String JSON_NETWORK_ADAPTER_NAME = "name" ;
	public static final String JSON_NETWORK_ADAPTER_DESCRIPTION = "dsc";
	public static final String JSON_NETWORK_ADAPTER_DHCP_ENABLED = "dhcpen";
	public static final String JSON_NETWORK_ADAPTER_AUTO_CONFIGURE = "atcnf";
	public static final String JSON_NETWORK_ADAPTER_NET_BIOS_OVER_TCP_IP = "nboti";
	public static final String JSON_NETWORK_ADAPTER_IS_TUNNEL_ADAPTER = "tnla";
	/**
	 * Each path joins FIELD_NETWORK_ADAPTERS, DOT and a leaf; NETWORK_ADAPTER_MAC_ADDRESS_QUERY,
	 * for example, resolves to "networkAdapters.macAddress".
	 */
	public static final String NETWORK_ADAPTER_MAC_ADDRESS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_MAC_ADDRESS;
	public static final String NETWORK_ADAPTER_NAME_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_NAME;
	public static final String DESCRIPTIO_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_DESCRIPTION;
	public static final String DHCP_ENABLED_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_DHCP_ENABLED; 
	public static final String AUTO_CONFIGURE_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_AUTO_CONFIGURE;
	public static final String NET_BIOS_OVER_TCP_IP_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_NET_BIOS_OVER_TCP_IP;
	public static final String IS_TUNNEL_ADAPTER_QUERY = FIELD_NETWORK_ADAPTERS + DOT + FIELD_NETWORK_ADAPTER_IS_TUNNEL_ADAPTER;

	/**
	 * The address, mask, gateway, DNS and WINS lists have only a field name and a path, with no
	 * JSON_ key in this class; NETWORK_ADAPTER_IPV4_DNS_SERVERS_QUERY, for instance, is
	 * "networkAdapters.ipv4DnsServers".
	 */
	public static final String NETWORK_ADAPTER_IPV4_ADDRESSES = "ipv4Addresses";
	public static final String NETWORK_ADAPTER_IPV4_ADDRESS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV4_ADDRESSES;
	public static final String NETWORK_ADAPTER_IPV6_ADDRESSES = "ipv6Addresses";
	public static final String NETWORK_ADAPTER_IPV6_ADDRESS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV6_ADDRESSES;
	public static final String NETWORK_ADAPTER_SUBNET_MASKS= "subnetMasks";
	public static final String NETWORK_ADAPTER_SUBNET_MASK_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_SUBNET_MASKS;
	public static final String NETWORK_ADAPTER_IPV4_GATEWAYS = "ipv4Gateways";
	public static final String NETWORK_ADAPTER_IPV4_GATEWAY_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV4_GATEWAYS;
	public static final String NETWORK_ADAPTER_IPV6_GATEWAYS = "ipv6Gateways";
	public static final String NETWORK_ADAPTER_IPV6_GATEWAY_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV6_GATEWAYS;
	public static final String NETWORK_ADAPTER_IPV4_DNS_SERVERS = "ipv4DnsServers";
	public static final String NETWORK_ADAPTER_IPV4_DNS_SERVERS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV4_DNS_SERVERS;
	public static final String NETWORK_ADAPTER_IPV6_DNS_SERVERS = "ipv6DnsServers";
	public static final String NETWORK_ADAPTER_IPV6_DNS_SERVERS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_IPV6_DNS_SERVERS;
	public static final String NETWORK_ADAPTER_WINS_SERVERS = "winsServers";
	public static final String NETWORK_ADAPTER_WINS_SERVERS_QUERY = FIELD_NETWORK_ADAPTERS + DOT + NETWORK_ADAPTER_WINS_SERVERS;


	/* Network adapter addresses */
	public static final String FIELD_NETWORK_ADAPTER_ADDRESS = "networkAdapterAddress";
	/**
	 * Address leaves use the same FIELD_/JSON_ pairing, with FIELD_NETWORK_ADAPTER_ADDRESS
	 * "networkAdapterAddress" as their parent and "nwaa" as its short key.
	 */
	public static final String FIELD_NETWORK_ADAPTER_ADDRESS_IP_ADDRESS = "ipAddress";
	public static final String FIELD_NETWORK_ADAPTER_ADDRESS_TYPE = "addressType";
	public static final String FIELD_NETWORK_ADAPTER_ADDRESS_INDEX = "addressIndex";
	public static final String FIELD_NETWORK_ADAPTER_ADDRESS_QUALIFIER = "addressQualifier";
	
	public static final String JSON_NETWORK_ADAPTER_ADDRESS = "nwaa";
	public static final String JSON_NETWORK_ADAPTER_ADDRESS_IP_ADDRESS = "ipa";
	public static final String JSON_NETWORK_ADAPTER_ADDRESS_TYPE = "atp";
	public static final String JSON_NETWORK_ADAPTER_ADDRESS_INDEX = "aind";
	public static final String JSON_NETWORK_ADAPTER_ADDRESS_QUALIFIER = "aqlfr";

	/**
	 * The MAC address and name leaves are declared again here with the same values as the adapter
	 * leaves ("macAddress", "name") but as separate constants, so changing one leaves the other
	 * untouched.
	 */
	public static final String NETWORK_ADAPTER_ADDRESS_MAC_ADDRESS = "macAddress";
	/**
	 * Paths in this section hang under "networkAdapterAddress", not "networkAdapters": this one
	 * resolves to "networkAdapterAddress.macAddress" and NETWORK_ADAPTER_ADDRESS_INDEX_QUERY to
	 * "networkAdapterAddress.addressIndex".
	 */
	public static final String CLIENT_ASSET_DTO_NETWORK_ADAPTER_ADDRESS_FIELD_MAC_ADDRESS_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + NETWORK_ADAPTER_ADDRESS_MAC_ADDRESS;
	public static final String NETWORK_ADAPTER_ADDRESS_NAME = "name";
	public static final String NETWORK_ADAPTER_ADDRESS_NAME_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + NETWORK_ADAPTER_ADDRESS_NAME ;
	public static final String NETWORK_ADAPTER_ADDRESS_IP_ADDRESS_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + FIELD_NETWORK_ADAPTER_ADDRESS_IP_ADDRESS;
	public static final String NETWORK_ADAPTER_ADDRESS_ADDRESS_TYPE_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + FIELD_NETWORK_ADAPTER_ADDRESS_TYPE;
	public static final String NETWORK_ADAPTER_ADDRESS_INDEX_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + FIELD_NETWORK_ADAPTER_ADDRESS_INDEX;
	public static final String NETWORK_ADAPTER_ADDRESS_ADDRESS_QUALIFIER_QUERY = FIELD_NETWORK_ADAPTER_ADDRESS + DOT + FIELD_NETWORK_ADAPTER_ADDRESS_QUALIFIER;

	/* USB mass storage devices */
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES = "usbMassStorageDevices"; 
	/**
	 * USB storage leaves, one JSON_ key each below in the same order; paths are built under
	 * FIELD_USB_MASS_STORAGE_DEVICES, so the serial number path is
	 * "usbMassStorageDevices.serialNumber".
	 */
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_SERIAL_NUMBER = "serialNumber"; 
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_VENDOR_ID = "vendorId";
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_PRODUCT_ID = "productId";
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_PRODUCT_NAME = "productName";
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_VENDOR_NAME = "vendorName"; 
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_DRIVE_LETTER = "driveLetter"; 
	public static final String	FIELD_USB_MASS_STORAGE_DEVICES_STORAGE_CAPACITY = "storageCapacity"; 
	
	/**
	 * Three of these keys recur elsewhere: "pid" is also the OS platform id key, "pnm" the
	 * processor name key and "vnm" the volume name key. A lookup by value alone cannot tell these
	 * constants apart.
	 */
	public static final String JSON_USB_MASS_STORAGE_DEVICES = "usbmsd";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_SERIAL_NUMBER="srlnum";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_VENDOR_ID = "vid";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_PRODUCT_ID = "pid";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_PRODUCT_NAME = "pnm";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_VENDOR_NAME = "vnm";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_DRIVE_LETTER = "drvltr";
	public static final String JSON_USB_MASS_STORAGE_DEVICES_STORAGE_CAPACITY = "stcpct";
	
	public static final String USB_MASS_STORAGE_DEVICES_SERIAL_NUMBER_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_SERIAL_NUMBER;
	public static final String USB_MASS_STORAGE_DEVICES_VENDOR_ID_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_VENDOR_ID;
	public static final String USB_MASS_STORAGE_DEVICES_PRODUCT_ID_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_PRODUCT_ID;
	public static final String USB_MASS_STORAGE_DEVICES_PRODUCT_NAME_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_PRODUCT_NAME;
	public static final String USB_MASS_STORAGE_DEVICES_VENDOR_NAME_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_VENDOR_NAME;
	public static final String USB_MASS_STORAGE_DEVICES_DRIVE_LETTER_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_DRIVE_LETTER;
	public static final String USB_MASS_STORAGE_DEVICES_STORAGE_CAPACITY_QUERY = FIELD_USB_MASS_STORAGE_DEVICES +DOT+ FIELD_USB_MASS_STORAGE_DEVICES_STORAGE_CAPACITY;
	
	/* Printers */
	public static final String	FIELD_PRINTERS = "printers";
	/**
	 * Printer leaves; the field stays "name" while its short key is shortened to "prnm", unlike
	 * the adapter sections, whose name key is "name".
	 */
	public static final String	FIELD_PRINTER_NAME = "name";
	public static final String	FIELD_PRINTER_LOCATION = "location";
	
	public static final String JSON_PRINTERS = "prntr";
	public static final String JSON_PRINTER_NAME = "prnm";
	public static final String JSON_PRINTER_LOCATION = "loc";
	/**
	 * Resolve to "printers.name" and "printers.location".
	 */
	public static final String PRINTER_NAME_QUERY = FIELD_PRINTERS + DOT + FIELD_PRINTER_NAME;
	public static final String PRINTER_LOCATION_QUERY = FIELD_PRINTERS + DOT + FIELD_PRINTER_LOCATION;

	/* Adapters */
	public static final String	FIELD_ADAPTERS = "adapters";
	/**
	 * In the adapters section both JSON_ keys equal their field names ("name", "type"); only the
	 * parent differs, "adapters" against "adptr".
	 */
	public static final String	FIELD_ADAPTERS_NAME = "name";
	public static final String	FIELD_ADAPTERS_TYPE = "type";
	
	public static final String JSON_ADAPTERS = "adptr";
	public static final String JSON_ADAPTERS_NAME  = "name";
	public static final String JSON_ADAPTERS_TYPE  = "type";
	/**
	 * Four list field names with no JSON_ key or path in this class; they do not feed
	 * ADAPTERS_NAME_QUERY or ADAPTERS_TYPE_QUERY, which are built from "adapters" only.
	 */
	public static final String VIDEO_ADAPTERS= "videoAdapters"; 
	public static final String AUDIO_ADAPTERS= "audioAdapters"; 
	public static final String OPTICAL_DRIVE_ADAPTERS = "opticalDriveAdapters"; 
	public static final String MONITOR_ADAPTERS = "monitorAdapters";
	/**
	 * Resolve to "adapters.name" and "adapters.type".
	 */
	public static final String ADAPTERS_NAME_QUERY = FIELD_ADAPTERS + DOT + FIELD_ADAPTERS_NAME;
	public static final String ADAPTERS_TYPE_QUERY = FIELD_ADAPTERS + DOT + FIELD_ADAPTERS_TYPE;


//	Disk storages
	public static final String FIELD_DISK_STORAGES = "diskStorage";
	/**
	 * Disk storage fields hang under "diskStorage"; the volume info and status list have JSON_
	 * keys but no path of their own in this class.
	 */
	public static final String FIELD_DISK_STORAGES_DISK_INDEX = "diskIndex";
	public static final String FIELD_DISK_STORAGES_VOLUME_INFO = "volumeInfo";
	public static final String FIELD_DISK_STORAGES_STATUS_LIST = "diskStorageStatusList";
	
	public static final String JSON_DISK_STORAGES = "dsks";
	public static final String JSON_DISK_STORAGES_DISK_INDEX = "dski";
	public static final String JSON_DISK_STORAGES_VOLUME_INFO = "vinf";
	public static final String JSON_DISK_STORAGES_STATUS_LIST  = "dsksts";
	/**
	 * Resolves to "diskStorage.diskIndex", the only path built from this group's own leaves.
	 */
	public static final String DISK_STORAGES_DISK_STORAGE_QUERY = FIELD_DISK_STORAGES + DOT + FIELD_DISK_STORAGES_DISK_INDEX;
	
//	Disk storage volume info
	
	public static final String FIELD_VOLUME_INFO_MEDIA_TYPE = "mediaType";
	/**
	 * Volume leaves, paired with JSON_ keys below in matching order from media type to
	 * FIELD_VOLUME_INFO_IS_VOLUME_INCREPTED.
	 */
	public static final String FIELD_VOLUME_INFO_VOLUME_NAME = "volumeName";
	public static final String FIELD_VOLUME_INFO_FILE_SYSTEM = "fileSystem";
	public static final String FIELD_VOLUME_INFO_TOTAL_SIZE  = "totalSize";
	public static final String FIELD_VOLUME_INFO_FREE_SPACE  = "freeSpace";
	public static final String FIELD_VOLUME_INFO_IS_VOLUME_INCREPTED = "volumeIncrepted";
	public static final String JSON_VOLUME_INFO_MEDIA_TYPE  = "mtp";
	public static final String JSON_VOLUME_INFO_VOLUME_NAME  = "vnm";
	public static final String JSON_VOLUME_INFO_FILE_SYSTEM  = "fsys";
	public static final String JSON_VOLUME_INFO_TOTAL_SIZE   = "tsz";
	public static final String JSON_VOLUME_INFO_FREE_SPACE   = "fsp";
	public static final String JSON_VOLUME_INFO_IS_VOLUME_INCREPTED = "ivi";
	/**
	 * These paths join the volume leaf directly to FIELD_DISK_STORAGES with no volumeInfo segment,
	 * so DISK_STORAGES_TOTAL_SIZE_QUERY is "diskStorage.totalSize" and the media type path is
	 * "diskStorage.mediaType".
	 */
	public static final String DISK_STORAGES_MEDIA_TYPE_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_MEDIA_TYPE;
	public static final String DISK_STORAGES_VOLUME_NAME_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_VOLUME_NAME;	
	public static final String DISK_STORAGES_FILE_SYSTEM_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_FILE_SYSTEM;
	public static final String DISK_STORAGES_TOTAL_SIZE_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_TOTAL_SIZE;
	public static final String DISK_STORAGES_FREE_SPACE_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_FREE_SPACE;

	/**
	 * Built the same way, resolving to "diskStorage.volumeIncrepted".
	 */
	public static final String DISK_STORAGES_IS_VOLUME_INCREPTED_QUERY = FIELD_DISK_STORAGES + DOT +FIELD_VOLUME_INFO_IS_VOLUME_INCREPTED;

/*  Users */

	public static final String FIELD_USERS = "users";
	/**
	 * User leaves, paired with JSON_ keys below in the same order; paths are built under
	 * FIELD_USERS, so USERS_LAST_LOGGED_ON_DATE_QUERY is "users.lastLoggedOnDate".
	 */
	public static final String FIELD_USERS_USER_GUID = "userGuid";
	/**
	 * FIELD_USERS_USER_NAME and the top-level FIELD_USER_NAME both hold "userName"; only the
	 * "users." prefix of USERS_USER_NAME_QUERY separates the nested field from the top-level one.
	 */
	public static final String FIELD_USERS_USER_NAME = "userName";
	public static final String FIELD_USERS_USER_TYPE = "userType";
	public static final String FIELD_USERS_LAST_LOGGED_ON_DATE = "lastLoggedOnDate";
	public static final String FIELD_USERS_ACCOUNT_STATUS = "accountStatus";
	
	public static final String JSON_USERS = "usr";
	public static final String JSON_USERS_USER_GUID  = "ugid";
	public static final String JSON_USERS_USER_NAME = "unm";
	public static final String JSON_USERS_USER_TYPE  = "utp";
	public static final String JSON_USERS_LAST_LOGGED_ON_DATE  = "llod";
	public static final String JSON_USERS_ACCOUNT_STATUS = "asts";
	
	public static final String USERS_USER_GUID_QUERY = FIELD_USERS+ DOT + FIELD_USERS_USER_GUID;
	public static final String USERS_USER_NAME_QUERY = FIELD_USERS + DOT + FIELD_USERS_USER_NAME;
	public static final String USERS_USER_TYPE_QUERY = FIELD_USERS + DOT + FIELD_USERS_USER_TYPE;
	public static final String USERS_LAST_LOGGED_ON_DATE_QUERY = FIELD_USERS + DOT + FIELD_USERS_LAST_LOGGED_ON_DATE;
	public static final String USERS_ACCOUNT_STATUS_QUERY = FIELD_USERS + DOT + FIELD_USERS_ACCOUNT_STATUS;

	/* BIOS info */
	
	public static final String FIELD_BIOS_INFO = "biosInfo";
	/**
	 * No path is built from FIELD_BIOS_INFO; the only BIOS paths in this class are the literal
	 * "clientSystemInfo.bios..." constants below, and the serial number leaf has none. Its value
	 * "serialNumber" equals the USB serial number field name.
	 */
	public static final String FIELD_BIOS_INFO_BIOS_DATE = "biosDate";
	public static final String FIELD_BIOS_INFO_BIOS_VERSION = "biosVersion";
	public static final String FIELD_BIOS_INFO_BIOS_MANUFACTURER = "biosManufacturer";
	public static final String FIELD_BIOS_INFO_BIOS_SERIAL_NUMBER = "serialNumber";
	/**
	 * JSON_BIOS_INFO_BIOS_MANUFACTURER holds "mnfctr", the same value as the manufacturer keys of
	 * the processor, motherboard, operating system and client system sections, so five constants
	 * share one string.
	 */
	public static final String JSON_BIOS_INFO = "binf";
	public static final String JSON_BIOS_INFO_BIOS_DATE = "bdt";
	public static final String JSON_BIOS_INFO_BIOS_VERSION = "bver";
	public static final String JSON_BIOS_INFO_BIOS_MANUFACTURER = "mnfctr";
	public static final String JSON_BIOS_INFO_BIOS_SERIAL_NUMBER = "srno";
	/**
	 * Four groups of five "X" characters, each followed by a hyphen, 24 characters in all; it ends
	 * with a hyphen rather than with a fifth group.
	 */
	public static final String PRODUCT_KEY_FORMAT = "XXXXX-XXXXX-XXXXX-XXXXX-";
	
	/* Processor info */

	public static final String FIELD_PROCESSOR_INFO = "processorInfo";
	/**
	 * Processor leaves, paired with JSON_ keys in matching order. As with the RAM, motherboard,
	 * operating system and client system objects, no path is built from the parent constant; the
	 * paths are the literal clientSystemInfo ones below.
	 */
	public static final String FIELD_PROCESSOR_INFO_PROCESSORCORE_COUNT = "processorCoreCount";
	public static final String FIELD_PROCESSOR_INFO_PROCESSOR_LOGICAL_CORE_COUNT = "processorLogicalCoreCount";
	public static final String FIELD_PROCESSOR_INFO_PROCESSOR_NAME = "processorName";
	public static final String FIELD_PROCESSOR_INFO_PROCESSOR_FREQUENCY = "processorFrequency";
	public static final String FIELD_PROCESSOR_INFO_PROCESSOR_MANUFACTURER = "processorManufacturer";
	public static final String FIELD_PROCESSOR_INFO_PROCESSOR_VERSION = "processorVersion";
	

	public static final String JSON_PROCESSOR_INFO = "pinf";
	public static final String JSON_PROCESSOR_INFO_PROCESSORCORE_COUNT  = "pcnt";
	public static final String JSON_PROCESSOR_INFO_PROCESSOR_LOGICAL_CORE_COUNT  = "plcc";
	public static final String JSON_PROCESSOR_INFO_PROCESSOR_NAME = "pnm";
	public static final String JSON_PROCESSOR_INFO_PROCESSOR_FREQUENCY = "pfrq";
	public static final String JSON_PROCESSOR_INFO_PROCESSOR_MANUFACTURER = "mnfctr";
	public static final String JSON_PROCESSOR_INFO_PROCESSOR_VERSION = "pver";
	
	/* RAM info */
	public static final String FIELD_RAM_INFO = "ramInfo";
	/**
	 * Two RAM sizes with keys "pms" and "vms"; their paths are the literals
	 * "clientSystemInfo.physicalMemorySize" and "clientSystemInfo.virtualMemorySize".
	 */
	public static final String FIELD_RAM_INFO_PHYSICAL_MEMORY_SIZE = "physicalMemorySize";
	public static final String FIELD_RAM_INFO_VIRTUAL_MEMORY_SIZE = "virtualMemorySize";
	
	public static final String JSON_RAM_INFO = "rami";
	public static final String JSON_RAM_INFO_PHYSICAL_MEMORY_SIZE  = "pms";
	public static final String JSON_RAM_INFO_VIRTUAL_MEMORY_SIZE  = "vms";
	
	/* Motherboard info */
	public static final String FIELD_MOTHERBOARD_INFO = "motherboardInfo";
	/**
	 * The "mBoard" prefix is part of the field values themselves, so the matching paths read
	 * "clientSystemInfo.mBoardName", "clientSystemInfo.mBoardModel" and so on.
	 */
	public static final String FIELD_MOTHERBOARD_INFO_M_BOARD_NAME = "mBoardName";
	public static final String FIELD_MOTHERBOARD_INFO_M_BOARD_MANUFACTURER = "mBoardManufacturer";
	public static final String FIELD_MOTHERBOARD_INFO_M_BOARD_MODEL = "mBoardModel";
	public static final String FIELD_MOTHERBOARD_INFO_M_BOARD_SERIAL = "mBoardSerial";
	
	/**
	 * JSON_MOTHERBOARD_INFO_M_BOARD_MODEL holds "mdl", the same value as
	 * JSON_CLIENT_SYSTEM_INFO_SYSTEM_MODEL.
	 */
	public static final String JSON_MOTHERBOARD_INFO = "mbi";
	public static final String JSON_MOTHERBOARD_INFO_M_BOARD_NAME  = "mbnm";
	public static final String JSON_MOTHERBOARD_INFO_M_BOARD_MANUFACTURER = "mnfctr";
	public static final String JSON_MOTHERBOARD_INFO_M_BOARD_MODEL = "mdl";
	public static final String JSON_MOTHERBOARD_INFO_M_BOARD_SERIAL = "srl";
	
/* Operating system info */
	public static final String FIELD_OPERATING_SYSTEM_INFO = "operatingSystemInfo";
	/**
	 * FIELD_OPERATING_SYSTEM_INFO_SYSTEM_MANUFACTURER holds "systemManufacturer", the same string
	 * as FIELD_CLIENT_SYSTEM_INFO_SYSTEM_MANUFACTURER, and one literal path,
	 * "clientSystemInfo.systemManufacturer", covers that leaf name.
	 */
	public static final String FIELD_OPERATING_SYSTEM_INFO_SYSTEM_MANUFACTURER = "systemManufacturer";
	public static final String FIELD_OPERATING_SYSTEM_INFO_SYSTEM_NAME = "systemName";
	public static final String FIELD_OPERATING_SYSTEM_INFO_SYSTEM_VERSION = "systemVersion";
	public static final String FIELD_OPERATING_SYSTEM_INFO_SYSTEM_TYPE = "systemType";
	public static final String FIELD_OPERATING_SYSTEM_INFO_OS_SERVICE_PACK = "osServicePack";
	public static final String FIELD_OPERATING_SYSTEM_INFO_OS_PRODUCT_KEY = "osProductKey";
	/**
	 * Platform id and OS id have no clientSystemInfo path below, unlike the name, version, type,
	 * service pack and product key leaves of this section.
	 */
	public static final String FIELD_OPERATING_SYSTEM_INFO_PLATFORM_ID = "platformId";
	public static final String FIELD_OPERATING_SYSTEM_INFO_OS_ID = "osId";
		
	public static final String JSON_OPERATING_SYSTEM_INFO = "osi";
	public static final String JSON_OPERATING_SYSTEM_INFO_SYSTEM_MANUFACTURER  = "mnfctr";
	public static final String JSON_OPERATING_SYSTEM_INFO_SYSTEM_NAME  = "snm";
	public static final String JSON_OPERATING_SYSTEM_INFO_SYSTEM_VERSION = "sver";
	public static final String JSON_OPERATING_SYSTEM_INFO_SYSTEM_TYPE = "stp";
	public static final String JSON_OPERATING_SYSTEM_INFO_OS_SERVICE_PACK = "srpk";
	public static final String JSON_OPERATING_SYSTEM_INFO_OS_PRODUCT_KEY = "pkey";
	public static final String JSON_OPERATING_SYSTEM_INFO_PLATFORM_ID = "pid";
	public static final String JSON_OPERATING_SYSTEM_INFO_OS_ID = "osid";

	
	/* Client system info */
	public static final String FIELD_CLIENT_SYSTEM_INFO = "clientSystemInfo";
	/**
	 * Client system leaves; the last turn on and turn off paths are the literals
	 * "clientSystemInfo.lastTurnOn" and "clientSystemInfo.lastTurnOff".
	 */
	public static final String FIELD_CLIENT_SYSTEM_INFO_SYSTEM_MODEL = "systemModel";
	public static final String FIELD_CLIENT_SYSTEM_INFO_SYSTEM_MANUFACTURER = "systemManufacturer";
	public static final String FIELD_CLIENT_SYSTEM_INFO_LAST_TURN_ON = "lastTurnOn";
	public static final String FIELD_CLIENT_SYSTEM_INFO_LAST_TURN_OFF = "lastTurnOff";
	
	public static final String JSON_CLIENT_SYSTEM_INFO = "csi";
	public static final String JSON_CLIENT_SYSTEM_INFO_SYSTEM_MODEL = "mdl";
	public static final String JSON_CLIENT_SYSTEM_INFO_SYSTEM_MANUFACTURER = "mnfctr";
	public static final String JSON_CLIENT_SYSTEM_INFO_LAST_TURN_ON  = "lton";
	public static final String JSON_CLIENT_SYSTEM_INFO_LAST_TURN_OFF = "ltof";
	
	
	/**
	 * These paths are whole literals rather than FIELD_CLIENT_SYSTEM_INFO + DOT + leaf, so
	 * renaming any FIELD_ constant leaves them unchanged. They place leaves from the BIOS,
	 * processor, RAM, motherboard, operating system and client system sections under the same
	 * "clientSystemInfo" prefix.
	 */
	public static final String CLIENT_SYSTEM_INFO_BIOS_DATE_QUERY  = "clientSystemInfo.biosDate";
	public static final String CLIENT_SYSTEM_INFO_BIOS_VERSION_QUERY  = "clientSystemInfo.biosVersion";
	public static final String CLIENT_SYSTEM_INFO_BIOS_MANUFACTURER_QUERY  = "clientSystemInfo.biosManufacturer";
	public static final String CLIENT_SYSTEM_INFO_PROCESSORCORE_COUNT_QUERY  = "clientSystemInfo.processorCoreCount";
	public static final String CLIENT_SYSTEM_INFO_PROCESSOR_LOGICAL_CORE_COUNT_QUERY  = "clientSystemInfo.processorLogicalCoreCount";
	public static final String CLIENT_SYSTEM_INFO_PROCESSOR_NAME_QUERY  = "clientSystemInfo.processorName";
	public static final String CLIENT_SYSTEM_INFO_PROCESSOR_FREQUENCY_QUERY = "clientSystemInfo.processorFrequency";
	public static final String CLIENT_SYSTEM_INFO_PROCESSOR_MANUFACTURER_QUERY = "clientSystemInfo.processorManufacturer";
	public static final String CLIENT_SYSTEM_INFO_PROCESSOR_VERSION_QUERY = "clientSystemInfo.processorVersion";
	public static final String CLIENT_SYSTEM_INFO_SYSTEM_MANUFACTURER_QUERY = "clientSystemInfo.systemManufacturer";
	public static final String CLIENT_SYSTEM_INFO_SYSTEM_MODEL_QUERY  = "clientSystemInfo.systemModel";
	public static final String CLIENT_SYSTEM_INFO_M_BOARD_NAME_QUERY  = "clientSystemInfo.mBoardName";
	public static final String CLIENT_SYSTEM_INFO_M_BOARD_MANUFACTURER_QUERY  = "clientSystemInfo.mBoardManufacturer";
	public static final String CLIENT_SYSTEM_INFO_M_BOARD_MODEL_QUERY = "clientSystemInfo.mBoardModel";
	public static final String CLIENT_SYSTEM_INFO_M_BOARD_SERIAL_QUERY = "clientSystemInfo.mBoardSerial";
	public static final String CLIENT_SYSTEM_INFO_PHYSICAL_MEMORY_SIZE_QUERY = "clientSystemInfo.physicalMemorySize";
	public static final String CLIENT_SYSTEM_INFO_VIRTUAL_MEMORY_SIZE_QUERY = "clientSystemInfo.virtualMemorySize";
	public static final String CLIENT_SYSTEM_INFO_SYSTEM_NAME_QUERY = "clientSystemInfo.systemName";
	public static final String CLIENT_SYSTEM_INFO_SYSTEM_VERSION_QUERY = "clientSystemInfo.systemVersion";
	public static final String CLIENT_SYSTEM_INFO_SYSTEM_TYPE_QUERY = "clientSystemInfo.systemType";
	public static final String CLIENT_SYSTEM_INFO_OS_SERVICE_PACK_QUERY = "clientSystemInfo.osServicePack";
	public static final String CLIENT_SYSTEM_INFO_OS_PRODUCT_KEY_QUERY = "clientSystemInfo.osProductKey"; 
	public static final String CLIENT_SYSTEM_INFO_LAST_TURN_ON_QUERY = "clientSystemInfo.lastTurnOn";
	public static final String CLIENT_SYSTEM_INFO_LAST_TURN_OFF_QUERY = "clientSystemInfo.lastTurnOff";
	/**
	 * Six "lbl-" strings, one per device name constant from disk storage to
	 * CLIENT_ASSET_DEVICE_NAME_PROCEESOR; none of them equals any field name or JSON_ key in this
	 * class.
	 */
	public static final String CLIENT_ASSET_DEVICE_NAME_DISK_STORAGE = "lbl-hard-disk";
	public static final String CLIENT_ASSET_DEVICE_NAME_USB_MASS_STORAGE = "lbl-usb-storage";
	public static final String CLIENT_ASSET_DEVICE_NAME_BIOS = "lbl-bios-version-date";
	public static final String CLIENT_ASSET_DEVICE_NAME_MOTHERBOARD = "lbl-motherbrd";
	public static final String CLIENT_ASSET_DEVICE_NAME_RAM = "lbl-ram";
	public static final String CLIENT_ASSET_DEVICE_NAME_PROCEESOR = "lbl-processor";

	/**
	 * As the only constructor, and private, it keeps code outside the class from creating an
	 * instance or declaring a subclass; members are read as ClientAssetConstant.NAME.
	 */
	private ClientAssetConstant() {

	}

}
