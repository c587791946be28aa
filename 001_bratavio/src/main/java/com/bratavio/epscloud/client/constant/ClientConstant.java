/*
 * Collects the string keys, dotted query paths, short keys, label keys and small numeric codes of
 * the client module as public static final members of a class that cannot be instantiated. Most
 * entries come in families: a long field name such as "endpointName", a _QUERY path built by
 * joining a parent name, DOT and that field (giving "clientAgent.endpointName"), and a short key
 * such as "enm" whose constant name ends with the same suffix. The parents used in paths are
 * clientAgent, clientOs, clientAV and updateAgent, and some paths reach three levels. Every String
 * here is a compile-time constant, so its value is copied into each class that uses it, and
 * changing a value means recompiling those callers as well.
 */
package com.bratavio.epscloud.client.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** This class contains all the constants that are used in client module. */
public class ClientConstant {

  /**
   * The only constructor is private, so no code outside this class can create an instance; every
   * member is static and is read through the class name.
   */
  private ClientConstant() {}

  /**
   * Separator placed between parent and child in every _QUERY path below; for example
   * CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IP_ADDRESS yields
   * "clientAgent.ipAddress".
   */
  public static final String DOT = ".";

  /**
   * Top-level names; the clientAgent value is the first segment of every clientAgent.* path built
   * below.
   */
  public static final String CLIENT_DTO_TABLE_NAME = "clients";
  public static final String CLIENT_DTO_FIELD_CLIENT_ID = "clientId";
  public static final String CLIENT_DTO_FIELD_CLIENT_GUID = "clientGuid";
  public static final String CLIENT_DTO_FIELD_CLIENT_AGENT = "clientAgent";

  /**
   * This leaf is declared among the top-level names, but its path constant,
   * CLIENT_DTO_FIELD_PLATFORM_ID_QUERY, puts it under clientOs and yields "clientOs.platformId",
   * not a clientAgent path.
   */
  public static final String CLIENT_DTO_FIELD_PLATFORM_ID = "platformId";

  /**
   * Holds the same "updateAgent" value as CLIENT_DTO_FIELD_UPDATE_AGENT further down, but the two
   * are separate constants: the siteUrl and servedClientGuids paths are built from this one and
   * the featureStatus path from the other, so editing one leaves the other unchanged.
   */
  public static final String CLIENT_DTO_UPDATE_AGENT_FIELD_UPDATE_AGENT = "updateAgent";

  // Client Agent Fields
  public static final String CLIENT_DTO_FIELD_ENDPOINT_NAME = "endpointName";
  /**
   * Each _QUERY constant must be declared after the constants it joins, because Java rejects a
   * simple-name reference in a static field initializer to a field declared further down; moving a
   * leaf below its path stops the class from compiling.
   */
  public static final String CLIENT_DTO_FIELD_ENDPOINT_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_ENDPOINT_NAME;

  public static final String CLIENT_DTO_FIELD_DOMAIN_NAME = "domainName";
  public static final String CLIENT_DTO_FIELD_DOMAIN_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_DOMAIN_NAME;

  public static final String CLIENT_DTO_FIELD_IP_ADDRESS = "ipAddress";
  public static final String CLIENT_DTO_FIELD_IP_ADDRESS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IP_ADDRESS;

  public static final String CLIENT_DTO_FIELD_IPV6_ADDRESS = "ipv6Address";
  public static final String CLIENT_DTO_FIELD_IPV6_ADDRESS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IPV6_ADDRESS;

  public static final String CLIENT_DTO_FIELD_CLIENT_TYPE = "clientType";
  public static final String CLIENT_DTO_FIELD_CLIENT_TYPE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_TYPE;

  public static final String CLIENT_DTO_FIELD_CLIENT_PORT = "clientPort";
  public static final String CLIENT_DTO_FIELD_CLIENT_PORT_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_PORT;

  public static final String CLIENT_DTO_FIELD_CLIENT_STATUS = "clientStatus";
  /**
   * clientStatus2 is a leaf of its own beside clientStatus; its path constant,
   * CLIENT_AGENT_DTO_FIELD_CLIENT_STATUS_2_QUERY, uses the CLIENT_AGENT_DTO_ prefix instead of
   * CLIENT_DTO_FIELD_, so a search by value finds it more reliably than a search by name prefix.
   */
  public static final String CLIENT_DTO_FIELD_CLIENT_STATUS_2 = "clientStatus2";
  public static final String CLIENT_DTO_FIELD_CLIENT_STATUS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_STATUS;

  public static final String CLIENT_DTO_FIELD_CONNECTION_TIME = "connectionTime";
  public static final String CLIENT_DTO_FIELD_CONNECTION_TIME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CONNECTION_TIME;

  public static final String CLIENT_DTO_FIELD_INFO_TIME = "infoTime";
  public static final String CLIENT_DTO_FIELD_INFO_TIME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_INFO_TIME;

  public static final String CLIENT_DTO_FIELD_EXCLUSION = "exclusion";
  public static final String CLIENT_DTO_FIELD_EXCLUSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_EXCLUSION;

  public static final String CLIENT_DTO_FIELD_OFFLINE_TASK = "offlineTask";
  public static final String CLIENT_DTO_FIELD_OFFLINE_TASK_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_OFFLINE_TASK;

  /**
   * Same "userName" value as CLIENT_DTO_FIELD_USER_NAME, but the paths differ: this one yields
   * "clientAgent.userName" and the other "clientAV.userName", so pick a path by its parent, not by
   * the leaf.
   */
  public static final String CLIENT_AGENT_DTO_FIELD_USER_NAME = "userName";

  public static final String CLIENT_AGENT_DTO_FIELD_USER_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_AGENT_DTO_FIELD_USER_NAME;

  public static final String CLIENT_AGENT_DTO_FIELD_CLIENT_STATUS_2_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_STATUS_2;

  public static final String CLIENT_DTO_FIELD_GROUP = "group";
  public static final String CLIENT_DTO_FIELD_GROUP_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_GROUP;

  /**
   * The group entry is addressed through the sub-key "$id", so the path reads
   * "clientAgent.group.$id"; CLIENT_DTO_FIELD_POLICIES_ID holds the same "$id" string for the
   * policies entry.
   */
  public static final String CLIENT_DTO_FIELD_GROUP_ID = "$id";
  public static final String CLIENT_DTO_FIELD_GROUP_ID_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_GROUP + DOT + CLIENT_DTO_FIELD_GROUP_ID;

  public static final String CLIENT_DTO_FIELD_GROUP_NAME = "groupName";
  /**
   * Three-level path built in one expression: "clientAgent" + "." + "group" + "." + "groupName"
   * gives "clientAgent.group.groupName".
   */
  public static final String CLIENT_DTO_FIELD_GROUP_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT
          + DOT
          + CLIENT_DTO_FIELD_GROUP
          + DOT
          + CLIENT_DTO_FIELD_GROUP_NAME;

  /**
   * Leaf of CLIENT_DTO_FIELD_IS_CLIENT_SPECIFIC_POLICY_APPLIED_QUERY, which yields
   * "clientAgent.clientSpecificPoliciesApplied"; the matching short key further down is "icspa".
   */
  public static final String CLIENT_DTO_FIELD_CLIENT_SPECIFIC_POLICIES_APPLIED =
      "clientSpecificPoliciesApplied";
  public static final String CLIENT_DTO_FIELD_POLICY_STATUS = "policyStatus";
  public static final String CLIENT_DTO_FIELD_POLICY_STATUS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_POLICY_STATUS;
  public static final String CLIENT_DTO_FIELD_IS_CLIENT_SPECIFIC_POLICY_APPLIED_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT
          + DOT
          + CLIENT_DTO_FIELD_CLIENT_SPECIFIC_POLICIES_APPLIED;

  public static final String CLIENT_DTO_FIELD_POLICIES = "policies";
  public static final String CLIENT_DTO_FIELD_POLICIES_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_POLICIES;

  public static final String CLIENT_DTO_FIELD_EFFECTIVE_FEATURE_POLICY_IDS =
      "effectiveFeaturePolicyIDs";

  public static final String CLIENT_DTO_FIELD_EFFECTIVE_FEATURE_POLICY_IDS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_EFFECTIVE_FEATURE_POLICY_IDS;

  public static final String CLIENT_DTO_FIELD_POLICIYNAME = "policyName";
  /**
   * Same three-part shape as the policies id path: this yields "clientAgent.policies.policyName",
   * while CLIENT_DTO_FIELD_POLICIES_ID_QUERY yields "clientAgent.policies.$id".
   */
  public static final String CLIENT_DTO_FIELD_POLICIYNAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT
          + DOT
          + CLIENT_DTO_FIELD_POLICIES
          + DOT
          + CLIENT_DTO_FIELD_POLICIYNAME;

  public static final String CLIENT_DTO_FIELD_POLICIES_ID = "$id";
  public static final String CLIENT_DTO_FIELD_POLICIES_ID_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT
          + DOT
          + CLIENT_DTO_FIELD_POLICIES
          + DOT
          + CLIENT_DTO_FIELD_POLICIES_ID;

  public static final String CLIENT_DTO_FIELD_CLIENT_VERSION = "clientVersion";
  public static final String CLIENT_DTO_FIELD_CLIENT_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_VERSION;

  /**
   * "lclientVersion" is a separate leaf from "clientVersion", with its own path
   * "clientAgent.lclientVersion" and its own short key "lclv".
   */
  public static final String CLIENT_DTO_FIELD_LONG_CLIENT_VERSION = "lclientVersion";
  public static final String CLIENT_DTO_FIELD_LONG_CLIENT_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_LONG_CLIENT_VERSION;

  public static final String CLIENT_DTO_FIELD_IP_ADDRESS_FROM_CLIENT = "ipAddressFromClient";
  public static final String CLIENT_DTO_FIELD_IP_ADDRESS_FROM_CLIENT_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IP_ADDRESS_FROM_CLIENT;

  /**
   * The three MAC ids are numbered leaves, each with its own path and short key (mid1, mid2,
   * mid3), not one list-valued field.
   */
  public static final String CLIENT_DTO_FIELD_MACID1 = "macID1";
  public static final String CLIENT_DTO_FIELD_MACID1_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_MACID1;

  public static final String CLIENT_DTO_FIELD_MACID2 = "macID2";
  public static final String CLIENT_DTO_FIELD_MACID2_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_MACID2;

  public static final String CLIENT_DTO_FIELD_MACID3 = "macID3";
  public static final String CLIENT_DTO_FIELD_MACID3_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_MACID3;

  public static final String CLIENT_DTO_FIELD_BOOT_SCAN_MODE = "bootScanMode";
  public static final String CLIENT_DTO_FIELD_BOOT_SCAN_MODE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_BOOT_SCAN_MODE;

  public static final String CLIENT_DTO_FIELD_CLIENT_DISCONNECTED_ON = "clientDisconnectedOn";
  public static final String CLIENT_DTO_FIELD_CLIENT_DISCONNECTED_ON_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_DISCONNECTED_ON;

  public static final String CLIENT_DTO_FIELD_CLIENT_SPECIAL_SP_VERSION = "clientSpecialSpVersion";
  public static final String CLIENT_DTO_FIELD_CLIENT_SPECIAL_SP_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_CLIENT_SPECIAL_SP_VERSION;

  public static final String CLIENT_DTO_FIELD_IS_DLP_LICENSE = "isDlpLicense";
  public static final String CLIENT_DTO_FIELD_IS_DLP_LICENSE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IS_DLP_LICENSE;

  public static final String CLIENT_DTO_FIELD_IS_REMOVED = "isRemoved";
  /**
   * Of this group, isRemoved and tagNames get clientAgent paths, declared just below their leaves;
   * subnet and ostype have only a leaf name and a short key (sbnet, ostp).
   */
  public static final String CLIENT_DTO_FIELD_TAG_NAMES = "tagNames";

  public static final String CLIENT_DTO_FIELD_SUBNET = "subnet";

  /**
   * The value is all lower-case "ostype", unlike the camel-case names around it; string comparison
   * is case-sensitive, so this exact spelling is needed.
   */
  public static final String CLIENT_DTO_FIELD_OS_TYPE = "ostype";
  public static final String CLIENT_DTO_FIELD_TAG_NAMES_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_TAG_NAMES;

  public static final String CLIENT_DTO_FIELD_IS_REMOVED_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IS_REMOVED;



  // Client OS Fields
  public static final String CLIENT_DTO_FIELD_CLIENT_OS = "clientOs";
  /**
   * Paths from here onward start at clientOs instead of clientAgent; this one joins the top-level
   * platformId leaf into "clientOs.platformId".
   */
  public static final String CLIENT_DTO_FIELD_PLATFORM_ID_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_PLATFORM_ID;
  public static final String CLIENT_DTO_FIELD_OS_VERSION = "osVersion";
  public static final String CLIENT_DTO_FIELD_OS_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_OS_VERSION;

  public static final String CLIENT_DTO_FIELD_OS_VERSION_INFO = "osVersionInfo";
  public static final String CLIENT_DTO_FIELD_OS_VERSION_INFO_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_OS_VERSION_INFO;

  public static final String CLIENT_DTO_FIELD_SYSTEM_DATE = "systemDate";
  public static final String CLIENT_DTO_FIELD_SYSTEM_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_SYSTEM_DATE;

  public static final String CLIENT_DTO_FIELD_LOCALE = "locale";
  public static final String CLIENT_DTO_FIELD_LOCALE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_LOCALE;

  public static final String CLIENT_DTO_FIELD_LANGUAGE = "language";
  public static final String CLIENT_DTO_FIELD_LANGUAGE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_LANGUAGE;

  public static final String CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT = "defaultMailClient";
  public static final String CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT;

  public static final String CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT_VERSION =
      "defaultMailClientVersion";
  public static final String CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_DEFAULT_MAIL_CLIENT_VERSION;

  public static final String CLIENT_DTO_FIELD_DEFAULT_BROWSER = "defaultBrowser";
  public static final String CLIENT_DTO_FIELD_DEFAULT_BROWSER_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_DEFAULT_BROWSER;

  public static final String CLIENT_DTO_FIELD_DEFAULT_BROWSER_VERSION = "defaultBrowserVersion";
  public static final String CLIENT_DTO_FIELD_DEFAULT_BROWSER_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_DEFAULT_BROWSER_VERSION;

  public static final String CLIENT_DTO_FIELD_OS_ID = "osId";
  public static final String CLIENT_DTO_FIELD_OS_ID_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_OS_ID;

  public static final String CLIENT_DTO_FIELD_OS_NAME = "osName";
  public static final String CLIENT_DTO_FIELD_OS_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_OS + DOT + CLIENT_DTO_FIELD_OS_NAME;

  // Client AV Fields
  public static final String CLIENT_DTO_FIELD_CLIENT_AV = "clientAV";
  /**
   * Short counterpart of the clientAV parent, as "ca" and "os" are for clientAgent and clientOs;
   * no constant in this class joins short keys with DOT.
   */
  public static final String CLIENT_DTO_JSON_CLIENT_AV = "av";

  public static final String CLIENT_DTO_FIELD_INSTALLATION_STATUS = "installationStatus";
  /**
   * clientAV paths follow the same two-part pattern, e.g. "clientAV.installationStatus".
   */
  public static final String CLIENT_DTO_FIELD_INSTALLATION_STATUS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_INSTALLATION_STATUS;

  public static final String CLIENT_DTO_FIELD_INSTALLER_LOG = "installerLog";
  public static final String CLIENT_DTO_FIELD_INSTALLER_LOG_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_INSTALLER_LOG;

  public static final String CLIENT_DTO_FIELD_PRODUCT_NAME = "productName";
  public static final String CLIENT_DTO_FIELD_PRODUCT_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_PRODUCT_NAME;

  public static final String CLIENT_DTO_FIELD_VIRUS_FOUND = "virusFound";
  public static final String CLIENT_DTO_FIELD_VIRUS_FOUND_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_VIRUS_FOUND;

  public static final String CLIENT_DTO_FIELD_VIRUS_FOUND_ON = "virusFoundOn";
  public static final String CLIENT_DTO_FIELD_VIRUS_FOUND_ON_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_VIRUS_FOUND_ON;

  public static final String CLIENT_DTO_FIELD_PRODUCT_MAJOR_VERSION = "productMajorVersion";
  public static final String CLIENT_DTO_FIELD_PRODUCT_MAJOR_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_PRODUCT_MAJOR_VERSION;

  public static final String CLIENT_DTO_FIELD_PRODUCT_MINOR_VERSION = "productMinorVersion";
  public static final String CLIENT_DTO_FIELD_PRODUCT_MINOR_VERSION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_PRODUCT_MINOR_VERSION;

  public static final String CLIENT_DTO_FIELD_PRODUCT_SERVICE_PACK = "productServicePack";
  public static final String CLIENT_DTO_FIELD_PRODUCT_SERVICE_PACK_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_PRODUCT_SERVICE_PACK;

  public static final String CLIENT_DTO_FIELD_INSTALLATION_DATE = "installationDate";
  public static final String CLIENT_DTO_FIELD_INSTALLATION_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_INSTALLATION_DATE;

  public static final String CLIENT_DTO_FIELD_VIRUS_DB_DATE = "virusDbDate";
  public static final String CLIENT_DTO_FIELD_VIRUS_DB_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_VIRUS_DB_DATE;

  public static final String CLIENT_DTO_FIELD_LAST_SCAN_DATE = "lastScanDate";
  public static final String CLIENT_DTO_FIELD_LAST_SCAN_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_LAST_SCAN_DATE;

  public static final String CLIENT_DTO_FIELD_LAST_TUNEUP_DATE = "lastTuneUpDate";
  /**
   * Leaf for the clientAV user-name path "clientAV.userName"; it holds the same value as
   * CLIENT_AGENT_DTO_FIELD_USER_NAME.
   */
  public static final String CLIENT_DTO_FIELD_USER_NAME = "userName";

  public static final String CLIENT_DTO_FIELD_LAST_TUNEUP_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_LAST_TUNEUP_DATE;
  public static final String CLIENT_DTO_FIELD_USER_NAME_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_USER_NAME;

  /**
   * featureStatus is the middle segment of every three-part clientAV path, e.g.
   * "clientAV.featureStatus.virusProtection".
   */
  public static final String CLIENT_DTO_FIELD_FEATURE_STATUS = "featureStatus";
  public static final String CLIENT_DTO_FIELD_FEATURE_STATUS_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_FEATURE_STATUS;

  public static final String CLIENT_DTO_FIELD_POST_INSTALL_ACTION = "postInstallAction";
  public static final String CLIENT_DTO_FIELD_POST_INSTALL_ACTION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_POST_INSTALL_ACTION;

  public static final String CLIENT_DTO_FIELD_EXPIRY_DATE = "expiryDate";
  public static final String CLIENT_DTO_FIELD_EXPIRY_DATE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV + DOT + CLIENT_DTO_FIELD_EXPIRY_DATE;

  /**
   * This leaf sits among the clientAV names, but its short key, CLIENT_DTO_JSON_CSD_VERSION
   * "csdvr", sits among the OS short keys.
   */
  public static final String CLIENT_DTO_FIELD_CSD_VERSION = "csdVersion";

  /**
   * Individual feature leaves under featureStatus; a few get three-part paths, such as
   * CLIENT_DTO_FIELD_BEHAVIOUR_DETECTION_SYSTEM_QUERY =
   * "clientAV.featureStatus.behaviorDetectionSystem". Constant names spell BEHAVIOUR while the
   * value spells behavior, so match on the value.
   */
  public static final String CLIENT_DTO_FIELD_VIRUS_PROTECTION = "virusProtection";
  public static final String CLIENT_DTO_FIELD_DNA_SCAN = "dnaScan";
  public static final String CLIENT_DTO_FIELD_DEVICE_CONTROL_STATUS = "deviceControlStatus";
  public static final String CLIENT_DTO_FIELD_FIREWALL_STATUS = "firewallStatus";
  public static final String CLIENT_DTO_FIELD_BEHAVIOUR_DETECTION_SYSTEM =
      "behaviorDetectionSystem";
  public static final String CLIENT_DTO_FIELD_EMAIL_PROTECTION = "emailProtection";
  public static final String CLIENT_DTO_FIELD_SPAM_PROTECTION = "spamProtection";
  public static final String CLIENT_DTO_FIELD_PHISHING_PROTECTION = "phishingProtection";
  public static final String CLIENT_DTO_FIELD_MOBILE_SCAN = "mobileScan";
  public static final String CLIENT_DTO_FIELD_AUTOMATIC_UPDATE = "automaticUpdate";
  public static final String CLIENT_DTO_FIELD_BROWSING_PROTECTION = "browsingProtection";
  public static final String CLIENT_DTO_FIELD_IDS_IPS = "idsIps";
  public static final String CLIENT_DTO_FIELD_PC_TUNER = "pcTuner";
  public static final String CLIENT_DTO_FIELD_UPDATE_AGENT = "updateAgent";
  /**
   * Built from CLIENT_DTO_FIELD_UPDATE_AGENT, not from CLIENT_DTO_UPDATE_AGENT_FIELD_UPDATE_AGENT;
   * the result is "clientAV.featureStatus.updateAgent".
   */
  public static final String CLIENT_DTO_FIELD_UPDATE_AGENT_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV
          + DOT
          + CLIENT_DTO_FIELD_FEATURE_STATUS
          + DOT
          + CLIENT_DTO_FIELD_UPDATE_AGENT;
  public static final String CLIENT_DTO_FIELD_BEHAVIOUR_DETECTION_SYSTEM_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV
          + DOT
          + CLIENT_DTO_FIELD_FEATURE_STATUS
          + DOT
          + CLIENT_DTO_FIELD_BEHAVIOUR_DETECTION_SYSTEM;

  /**
   * Short keys for the clientAV names, paired to them only by shared name suffix:
   * CLIENT_DTO_JSON_INSTALLATION_STATUS "ists" goes with CLIENT_DTO_FIELD_INSTALLATION_STATUS
   * "installationStatus". Nothing here checks that short values are distinct, and equal values
   * cannot be told apart by value alone, so a new key should reuse no value already in its family.
   */
  public static final String CLIENT_DTO_JSON_INSTALLATION_STATUS = "ists";
  public static final String CLIENT_DTO_JSON_INSTALLER_LOG = "ilog";
  public static final String CLIENT_DTO_JSON_PRODUCT_NAME = "pnm";
  public static final String CLIENT_DTO_JSON_PRODUCT_MAJOR_VERSION = "mjv";
  public static final String CLIENT_DTO_JSON_PRODUCT_MINOR_VERSION = "miv";
  public static final String CLIENT_DTO_JSON_PRODUCT_SERVICE_PACK = "psp";
  public static final String CLIENT_DTO_JSON_INSTALLATION_DATE = "idt";
  public static final String CLIENT_DTO_JSON_VIRUS_DB_DATE = "vdb";
  public static final String CLIENT_DTO_JSON_VIRUS_FOUND = "vfd";
  public static final String CLIENT_DTO_JSON_VIRUS_FOUND_ON = "vfdon";

  public static final String CLIENT_DTO_JSON_LAST_SCAN_DATE = "lsdt";
  public static final String CLIENT_DTO_JSON_LAST_TUNEUP_DATE = "ltdt";
  /**
   * "unm" is also the value of CLIENT_AGENT_DTO_JSON_USER_NAME, so the clientAV and clientAgent
   * user names share one short key.
   */
  public static final String CLIENT_DTO_JSON_USER_NAME = "unm";
  public static final String CLIENT_DTO_JSON_POST_INSTALL_ACTION = "pinst";
  public static final String CLIENT_DTO_JSON_EXPIRY_DATE = "exdt";
  public static final String CLIENT_DTO_JSON_FEATURE_STATUS = "fsts";
  public static final String CLIENT_DTO_JSON_VIRUS_PROTECTION = "vpt";
  public static final String CLIENT_DTO_JSON_DNA_SCAN = "dna";
  public static final String CLIENT_DTO_JSON_DEVICE_CONTROL_STATUS = "dc";
  public static final String CLIENT_DTO_JSON_FIREWALL_STATUS = "fw";
  public static final String CLIENT_DTO_JSON_BEHAVIOUR_DETECTION_SYSTEM = "bds";
  public static final String CLIENT_DTO_JSON_EMAIL_PROTECTION = "empt";
  public static final String CLIENT_DTO_JSON_SPAM_PROTECTION = "sppt";
  public static final String CLIENT_DTO_JSON_PHISHING_PROTECTION = "phpt";
  public static final String CLIENT_DTO_JSON_MOBILE_SCAN = "mbl";
  public static final String CLIENT_DTO_JSON_AUTOMATIC_UPDATE = "aut";
  public static final String CLIENT_DTO_JSON_BROWSING_PROTECTION = "bpt";
  public static final String CLIENT_DTO_JSON_IDS_IPS = "ids";
  public static final String CLIENT_DTO_JSON_PC_TUNER = "pct";
  /**
   * "ua" is also the value of CLIENT_DTO_UPDATE_AGENT_FIELD_JSON_UPDATE_AGENT.
   */
  public static final String CLIENT_DTO_JSON_UPDATE_AGENT = "ua";

  // Update Agent Status Fields
  public static final String UPDATE_AGENT_STATUS_DESCRIPTION = "desc";
  public static final String UPDATE_AGENT_STATUS_PLATFORM_ID = "platformId";

  // Upgrade Info
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO = "upgradeInfo";
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO_DATE = "date";
  /**
   * Unlike its camel-case neighbours, "isobdownloaded" is entirely lower-case.
   */
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO_IS_OB_DOWNLOADED = "isobdownloaded";
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO_SP = "sp";
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO_TYPE = "type";
  public static final String UPDATE_AGENT_STATUS_UPGRADE_INFO_VERSION = "version";

  // Update Agent Rollback Fields
  public static final String UPDATE_AGENT_ROLLBACK_DESC = "desc";
  public static final String UPDATE_AGENT_ROLLBACK_PLATFORM_ID = "platformId";

  // Update Agent Fields
  public static final String UPDATE_AGENT_SITE_URL = "siteUrl";
  /**
   * Rooted at updateAgent rather than clientAgent or clientAV: the result is
   * "updateAgent.siteUrl".
   */
  public static final String CLIENT_DTO_FIELD_SITE_URL_QUERY =
      CLIENT_DTO_UPDATE_AGENT_FIELD_UPDATE_AGENT + DOT + UPDATE_AGENT_SITE_URL;
  public static final String UPDATE_AGENT_STATUS_LIST = "statusList";
  public static final String UPDATE_AGENT_ROLL_BACK_LIST = "rollbackList";
  public static final String UPDATE_AGENT_DOWNLOAD_PATH = "downloadPath";
  public static final String UPDATE_AGENT_SERVED_CLIENT_GUIDS = "servedClientGuids";
  public static final String CLIENT_DTO_FIELD_SERVED_CLIENT_GUID_QUERY =
      CLIENT_DTO_UPDATE_AGENT_FIELD_UPDATE_AGENT + DOT + UPDATE_AGENT_SERVED_CLIENT_GUIDS;
  /**
   * Three parts joined in two steps: the served-GUID path plus DOT plus "clientGuid" gives
   * "updateAgent.servedClientGuids.clientGuid", reusing the top-level clientGuid name as the leaf.
   */
  public static final String SERVED_CLIENT_GUID_DTO_FIELD_SERVED_CLIENT_GUID_QUERY =
      CLIENT_DTO_FIELD_SERVED_CLIENT_GUID_QUERY + DOT + CLIENT_DTO_FIELD_CLIENT_GUID;
  public static final String UPDATE_AGENT_SETTINGS = "settings";

  // Update Agent Status JSON Fields
  public static final String UPDATE_AGENT_STATUS_JSON_DESCRIPTION = "des";
  public static final String UPDATE_AGENT_STATUS_JSON_PLATFORM_ID = "pid";
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO = "upi";

  // Upgrade Info
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO_DATE = "dat";
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO_IS_OB_DOWNLOADED = "isd";
  /**
   * Here the short key equals the long name ("sp" for both), and "sp" is also the value of
   * EPSLICENSE_FEATURE_DTO_JSON_SP.
   */
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO_SP = "sp";
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO_TYPE = "typ";
  public static final String UPDATE_AGENT_STATUS_JSON_UPGRADE_INFO_VERSION = "ver";

  // Update Agent Rollback Fields
  public static final String UPDATE_AGENT_ROLLBACK_JSON_DESC = "des";
  public static final String UPDATE_AGENT_ROLLBACK_JSON_PLATFORM_ID = "pid";

  // Update Agent JSON Fields
  public static final String UPDATE_AGENT_JSON_SITE_URL = "url";
  public static final String UPDATE_AGENT_JSON_STATUS_LIST = "stl";
  public static final String UPDATE_AGENT_JSON_ROLL_BACK_LIST = "rbl";
  public static final String UPDATE_AGENT_JSON_DOWNLOAD_PATH = "dwpth";
  public static final String UPDATE_AGENT_JSON_SERVED_CLIENT_GUIDS = "svclguids";
  public static final String UPDATE_AGENT_JSON_SETTINGS = "sett";
  public static final String CLIENT_DTO_UPDATE_AGENT_FIELD_JSON_UPDATE_AGENT = "ua";

  // Update Agent Settings Fields
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS = "umSetting";
  public static final String UPDATE_AGENT_SETTINGS_PROXY_SETTINGS = "proxySetting";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS = "scheduleSetting";
  public static final String UPDATE_AGENT_SETTINGS_UPDATING_MODE = "updatingMode";

  // Update Agent Settings JSON Fields
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS = "umSt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_PROXY_SETTINGS = "pxySt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS = "schSt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UPDATING_MODE = "updMd";

  // UM Setting Fields
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_AUTO_DELETE_REPORT =
      "autoDeleteReport";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_BACKUP_BEFORE_UPDATE =
      "backupBeforeUpdate";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DELETE_AFTER_DAYS = "deleteAfterDays";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DOWNLOAD_SPEED = "downloadSpeed";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_SERVICE_PACK =
      "dwnldServicePack";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_UPDATES_FOR_LINUX32 =
      "dwnldUpdatesForLinux32";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_UPDATES_FOR_LINUX64 =
      "dwnldUpdatesForLinux64";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_UPDATES_FOR_MAC =
      "dwnldUpdatesForMac";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_UPDATES_FOR_WIN32 =
      "dwnldUpdatesForWin32";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_DWNLD_UPDATES_FOR_WIN64 =
      "dwnldUpdatesForWin64";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_ENABLE_AUTO_UPDATE =
      "enableAutoUpdate";
  public static final String UPDATE_AGENT_SETTINGS_UM_SETTINGS_IS_LIMITED_DOWNLOAD_SPEED =
      "isLimitedDownloadSpeed";

  // UM Setting JSON Fields
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_AUTO_DELETE_REPORT = "auDeR";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_BACKUP_BEFORE_UPDATE = "bkBU";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DELETE_AFTER_DAYS = "deAfD";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DOWNLOAD_SPEED = "dwS";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_SERVICE_PACK = "dwSP";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_UPDATES_FOR_LINUX32 =
      "dwUL32";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_UPDATES_FOR_LINUX64 =
      "dwUL64";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_UPDATES_FOR_MAC = "dwUM";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_UPDATES_FOR_WIN32 =
      "dwUW32";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_DWNLD_UPDATES_FOR_WIN64 =
      "dwUW64";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_ENABLE_AUTO_UPDATE = "enAU";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UM_SETTINGS_IS_LIMITED_DOWNLOAD_SPEED =
      "isLDS";

  // Schedule Settings Fields
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_DEFAULT_SCHEDULE = "defSched";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_FREQUENCY = "freq";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_REPEAT = "repeat";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_REPEAT_AFTER_HRS =
      "reptAfterHrs";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_SCHEDULE_TIME = "schedtm";

  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_SCHEDULE_TIME_HRS = "hrs";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_SCHEDULE_TIME_MIN = "min";
  public static final String UPDATE_AGENT_SETTINGS_SCHEDULE_SETTINGS_SCHEDULE_TIME_WEEKDAY =
      "weekday";

  // Schedule Settings JSON Fields
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_DEFAULT_SCHEDULE =
      "dfSch";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_FREQUENCY = "frq";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_REPEAT = "rpt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_REPEAT_AFTER_HRS =
      "rptAH";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_SCHEDULE_TIME = "schTm";

  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_SCHEDULE_TIME_HRS = "hrs";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_SCHEDULE_TIME_MIN = "min";
  public static final String UPDATE_AGENT_SETTINGS_JSON_SCHEDULE_SETTINGS_SCHEDULE_TIME_WEEKDAY =
      "wkDay";

  // Updating Mode Fields
  public static final String UPDATE_AGENT_SETTINGS_UPDATING_MODE_DOWNLOAD_TYPE = "downloadType";
  public static final String UPDATE_AGENT_SETTINGS_UPDATING_MODE_PORT = "port";
  public static final String UPDATE_AGENT_SETTINGS_UPDATING_MODE_URL = "url";

  // Updating Mode JSON Fields
  public static final String UPDATE_AGENT_SETTINGS_JSON_UPDATE_NOW_IS_SILENT = "isSlt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UPDATING_MODE_DOWNLOAD_TYPE = "dwnTyp";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UPDATING_MODE_PORT = "pt";
  public static final String UPDATE_AGENT_SETTINGS_JSON_UPDATING_MODE_URL = "url";
  public static final String UPDATE_AGENT_SETTINGS_JSON_ACTION_UPDATING_NOW = "iniDw";


  // Client Agent Fields
  public static final String CLIENT_DTO_JSON_CLIENT_AGENT = "ca";

  public static final String CLIENT_DTO_JSON_ENDPOINT_NAME = "enm";
  public static final String CLIENT_DTO_JSON_DOMAIN_NAME = "dnm";
  public static final String CLIENT_DTO_JSON_IP_ADDRESS = "ip";
  public static final String CLIENT_DTO_JSON_IPV6_ADDRESS = "ipv6";
  public static final String CLIENT_DTO_JSON_CLIENT_TYPE = "clty";
  public static final String CLIENT_DTO_JSON_CLIENT_PORT = "clp";
  /**
   * The status short keys "epstat" and "epstat2" do not share letters with their long names
   * "clientStatus" and "clientStatus2"; only the constant name suffix links them.
   */
  public static final String CLIENT_DTO_JSON_CLIENT_STATUS = "epstat";
  public static final String CLIENT_DTO_JSON_CLIENT_STATUS_2 = "epstat2";
  public static final String CLIENT_DTO_JSON_CONNECTION_TIME = "cotm";
  public static final String CLIENT_DTO_JSON_INFO_TIME = "iftm";
  public static final String CLIENT_DTO_JSON_EXCLUSION = "ex";
  public static final String CLIENT_DTO_JSON_OFFLINE_TASK = "oft";
  public static final String CLIENT_DTO_JSON_GROUP = "grp";
  public static final String CLIENT_AGENT_DTO_JSON_USER_NAME = "unm";

  public static final String CLIENT_DTO_JSON_IS_CLIENT_SPECIFIC_POLICY_APPLIED = "icspa";
  public static final String CLIENT_DTO_JSON_POLICY_STATUS = "polst";
  public static final String CLIENT_DTO_JSON_POLICIES = "pol";
  public static final String CLIENT_DTO_JSON_EFFECTIVE_FEATURE_POLICY_IDS = "efpid";
  public static final String CLIENT_DTO_JSON_CLIENT_VERSION = "clv";
  public static final String CLIENT_DTO_JSON_LONG_CLIENT_VERSION = "lclv";
  public static final String CLIENT_DTO_JSON_IP_ADDRESS_FROM_CLIENT = "ipfcl";
  public static final String CLIENT_DTO_JSON_MACID1 = "mid1";
  public static final String CLIENT_DTO_JSON_MACID2 = "mid2";
  public static final String CLIENT_DTO_JSON_MACID3 = "mid3";
  public static final String CLIENT_DTO_JSON_BOOTSCAN_MODE = "bscm";
  public static final String CLIENT_DTO_JSON_CLIENT_DISCONNECTED_ON = "cldo";
  public static final String CLIENT_DTO_JSON_CLIENT_SPECIAL_SP_VERSION = "clssv";
  /**
   * The constant name spells LICENCE while CLIENT_DTO_FIELD_IS_DLP_LICENSE spells LICENSE; the two
   * values are "idlp" and "isDlpLicense".
   */
  public static final String CLIENT_DTO_JSON_IS_DLP_LICENCE = "idlp";
  public static final String CLIENT_DTO_JSON_IS_REMOVED = "isrem";
  public static final String CLIENT_DTO_JSON_TAG_NAMES = "tags";

  public static final String CLIENT_DTO_JSON_SUBNET = "sbnet";

  public static final String CLIENT_DTO_JSON_OS_TYPE = "ostp";

  /**
   * "p2p" has no long-name partner in this class.
   */
  public static final String CLIENT_DTO_JSON_P2P = "p2p";

  // Client OS Fields
  public static final String CLIENT_DTO_JSON_OPERATING_SYSTEM = "os";
  public static final String CLIENT_DTO_JSON_PLATFORM_ID = "pid";
  public static final String CLIENT_DTO_JSON_OS_VERSION = "osv";
  public static final String CLIENT_DTO_JSON_OS_VERSION_INFO = "osvif";
  public static final String CLIENT_DTO_JSON_SYSTEM_DATE = "sydt";
  public static final String CLIENT_DTO_JSON_LOCALE = "lcl";
  public static final String CLIENT_DTO_JSON_LANGUAGE = "lng";
  public static final String CLIENT_DTO_JSON_DEFAULT_MAIL_CLIENT = "dmcl";
  public static final String CLIENT_DTO_JSON_DEFAULT_MAIL_CLIENT_VERSION = "dmclv";
  public static final String CLIENT_DTO_JSON_DEFAULT_BROWSER = "dbr";
  public static final String CLIENT_DTO_JSON_DEFAULT_BROWSER_VERSION = "dbrv";
  /**
   * Despite its name, the value "osid" differs only in case from CLIENT_DTO_FIELD_OS_ID "osId"
   * rather than resembling the browser keys.
   */
  public static final String CLIENT_DTO_JSON_DEFAULT_BROWSER_VERSION_OSID = "osid";
  public static final String CLIENT_DTO_JSON_OS_NAME = "osnm";
  /**
   * These version, build, service-pack, suite-mask and product-type short keys have no long-name
   * partners with the same suffix in this class.
   */
  public static final String CLIENT_DTO_JSON_MAJOR_VERSION = "mjvr";
  public static final String CLIENT_DTO_JSON_MINOR_VERSION = "mnvr";
  public static final String CLIENT_DTO_JSON_BUILD_NUMBER = "bnum";
  public static final String CLIENT_DTO_JSON_CSD_VERSION = "csdvr";
  public static final String CLIENT_DTO_JSON_SERVICE_PACK_MAJOR = "spmj";
  public static final String CLIENT_DTO_JSON_SERVICE_PACK_MINOR = "spmn";
  public static final String CLIENT_DTO_JSON_SUIT_MASK = "smsk";
  public static final String CLIENT_DTO_JSON_PRODUCT_TYPE = "pty";

  // EPS License Feature DTO Fields
  public static final String EPSLICENSE_FEATURE_DTO_JSON_BP = "bp";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_PHP = "php";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_SIA = "sia";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_WC = "wc";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_DLP = "dlp";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_SP = "sp";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_ADC = "adc";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_AST = "ast";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_APCT = "apct";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_ANTI_RANSOMEWARE_BKP_RPT = "arwbkp";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_EDR = "edr";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_VS = "vs";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_ETH = "eth";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_FAM = "fam";
  public static final String EPSLICENSE_FEATURE_DTO_ENDPOINT_JSON_OS_QUERY = "eq";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_ENDPOINT_THREAT_FEED = "etf";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_GOOGLE_ACCESS_CONTROLLER = "gac";
  public static final String EPSLICENSE_FEATURE_DTO_JSON_YOUTUBE_ALLOW_LIST = "yal";

  /**
   * The BP, PHP and SP values equal the clientAV feature leaves browsingProtection,
   * phishingProtection and spamProtection.
   */
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_BP = "browsingProtection";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_PHP = "phishingProtection";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_SIA = "scheduledInternetAccess";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_WC = "webCategorization";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_DLP = "dataLossPrevention";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_SP = "spamProtection";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_ADC = "advancedDeviceControl";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_AST = "assetManagement";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_APCT = "applicationControl";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_ARWBKP = "bkpForRansomewareReport";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_EDR = "endpointDetectionAndResponse";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_VS = "vulnerabilityScan";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_ETH = "endpointThreatHunting";
  public static final String EPSLICENSE_FEATURE_DTO_FIELD_FAM = "fileActivityMonitor";

  /**
   * These four long names drop the FIELD_ infix used by the names above them.
   */
  public static final String EPSLICENSE_FEATURE_DTO_ENDPOINT_QUERY = "endpointQuery";
  public static final String EPSLICENSE_FEATURE_DTO_ENDPOINT_THREAT_FEED = "extThreatFeed";
  public static final String EPSLICENSE_FEATURE_DTO_GOOGLE_ACCESS_CONTROLLER = "googleAccess";
  public static final String EPSLICENSE_FEATURE_DTO_YOUTUBE_ALLOW_LIST = "youTubeAllow";

  /**
   * A bare int with no unit in its name; callers decide how 72 is scaled.
   */
  public static final int UPDATE_AGENT_OUTDATED_DURATION = 72;

  /**
   * Three-part featureStatus paths: "clientAV.featureStatus.virusProtection",
   * "clientAV.featureStatus.phishingProtection" and "clientAV.featureStatus.browsingProtection".
   * The last constant's name says BROWSER, but its leaf is browsingProtection.
   */
  public static final String CLIENT_DTO_FIELD_VIRUS_PROTECTION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV
          + DOT
          + CLIENT_DTO_FIELD_FEATURE_STATUS
          + DOT
          + CLIENT_DTO_FIELD_VIRUS_PROTECTION;

  public static final String CLIENT_DTO_FIELD_PHISHING_PROTECTION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV
          + DOT
          + CLIENT_DTO_FIELD_FEATURE_STATUS
          + DOT
          + CLIENT_DTO_FIELD_PHISHING_PROTECTION;

  public static final String CLIENT_DTO_FIELD_BROWSER_PROTECTION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AV
          + DOT
          + CLIENT_DTO_FIELD_FEATURE_STATUS
          + DOT
          + CLIENT_DTO_FIELD_BROWSING_PROTECTION;

  /**
   * A fixed run of '=' characters, written out as one literal.
   */
  public static final String SEPARATOR_FOR_CSV = "================";

  /**
   * "lbl-disabled" also appears, more than once, in CLIENT_DETAILS_LOCALIZATION_KEYS, and
   * LABEL_ENPOINT_NAME's "lbl-endpoint-name" appears there as well.
   */
  public static final String LABEL_DISABLED = "lbl-disabled";

  public static final String LABEL = "label";
  public static final String LABEL_SYSTEM_HARDWARE_DETAILS = "lbl-sys-hw-det";
  public static final String LABEL_SYSTEM_SOFTWARE_DETAILS = "lbl-sw-det";
  public static final String LABEL_SYSTEM_USER_DETAILS = "lbl-sys-usr-det";

  public static final String LABEL_ENPOINT_NAME = "lbl-endpoint-name";

  /**
   * Both values start with '&' and end with '=', so each is appended after a URL query string that
   * already has a parameter, and the value goes right after it: "?page=1" + CLIENT_GUID_STR + "g1"
   * gives "?page=1&clientGuids=g1". An appended value that may hold reserved URL characters needs
   * URL encoding.
   */
  public static final String CLIENT_GUID_STR = "&clientGuids=";
  public static final String FILTER_PARAMETER = "&filterParameters=";

  /**
   * A boxed Long: 10200 lies outside the small-value cache Java keeps for Long, so comparing two
   * Long objects holding it with == can be false; compare with equals or longValue().
   */
  public static final Long LCLIENT_VERSION = 10200L;

  /**
   * Localization keys; LOCALIZATION_LABEL_PROCESSOR and LBL_PROCESSOR hold the same
   * "lbl-processor" value.
   */
  public static final String LOCALIZATION_LABEL_NO = "lbl-no";
  public static final String LOCALIZATION_LABEL_YES = "lbl-yes";

  public static final String LOCALIZATION_LABEL_PROCESSOR = "lbl-processor";
  public static final String LOCALIZATION_LABEL_TYPE = "lbl-type";

  public static final String LOCALIZATION_LABEL_PKY_PREFIX = "lbl-pky-prefix";
  public static final String LOCALIZATION_LABEL_IP_ADDRESS = "lbl-ip-address";

  /**
   * Plain key strings whose values are the camel-case forms of their names; FILTER_DLP_LICENCE
   * holds "filterDlpLicense", with the other spelling.
   */
  public static final String GROUP_ID = "groupId";
  public static final String SEARCH_COLUMN = "searchColumn";
  public static final String SEARCH_TEXT = "searchText";
  public static final String FILTER_PLATFORM_ID = "filterPlatformId";
  public static final String FILTER_DLP_LICENCE = "filterDlpLicense";
  public static final String FILTER_CLIENT_UPGRADE = "filterClientUpgrade";
  public static final String FILTER_ROAMING_ENDPOINTS = "filterRoamingEndpoints";
  public static final String FILTER_ENDPOINT_STATUS = "filterEndpointStatus";
  public static final String PAGABLE_SORTABLE = "pagableSortable";
  public static final String IS_GROUP_ADMIN = "isGroupAdmin";
  public static final String USER_ID = "userId";
  /**
   * A fixed identifier literal, the same for every user of this class; compare it with equals,
   * since an equal string built at run time is a different object.
   */
  public static final String ROOT_GROUP_ID = "5892c39a02c13833b8842927";
  /**
   * Fixed message text, not a localization key like the lbl- values.
   */
  public static final String ERROR_GROUP_NOT_FOUND_FOR_GA = "Group not found for Group Admin user";

  /**
   * The doubled backslashes become single ones, so "\." matches a literal dot. With whole-string
   * matching, "10.15.7" matches through the second alternative ("10.15" then ".7"), "11.2.3"
   * through the third, and "10.7.5" through none. The first alternative needs one character after
   * "10." outside [^7,8], and the third needs two digits from 1 to 9, so "20.1.1" does not match.
   * "$" anchors only the end, so a search that is not whole-string can match a tail of a longer
   * string.
   */
  public static final String REGEX_TO_EXCLUDE_OS_VERSION =
      "((10\\.[^7,8])|(10\\.[0-9][0-9]+)|([1-9][1-9]\\.[0-9]+))\\.[0-9]+$";

  public static final String TENANT_STATUS = "tenantStatus";
  public static final String CLIENT_LIST = "clientList";

  /**
   * The two int codes below, 1 and 2, are distinct values to be read together with this key.
   */
  public static final String CLIENT_DTO_JSON_REMOVE_BACKUP = "rmvbkp";

  public static final int DELELTE_ANTIRANSOMEWARE_OLD_BACKUP = 1;
  public static final int DELELTE_ANTIRANSOMEWARE_CURRENT_BACKUP = 2;

  /**
   * Message text: the words themselves, not a key, are what get carried.
   */
  public static final String CLIENT_GUID_EMPTY = "ClientGuidList is empty";

  public static final String LBL_PROCESSOR = "lbl-processor";

  /**
   * Arrays.asList gives a fixed-size list and Collections.unmodifiableList wraps it, so add, set
   * and remove all throw UnsupportedOperationException. Order is kept and duplicates are kept:
   * "lbl-enabled" and "lbl-disabled" each occur twice, so a set or map built from this list ends
   * up with fewer entries than the list has.
   */
  public static final List<String> CLIENT_DETAILS_LOCALIZATION_KEYS =
      Collections.unmodifiableList(
          Arrays.asList(
              "lbl-system-details",
              "lbl-endpoint-name",
              "lbl-ip-address",
              "lbl-domain-workgroup",
              "lbl-os-platform",
              "lbl-group",
              "lbl-policy",
              "lbl-dlp",
              "lbl-prdct-name",
              "lbl-product-version",
              "lbl-prdct-srv-pck-wthout-colon",
              "lbl-security",
              "lbl-dashboard-vrs-prtctn",
              "lbl-dna-scan",
              "lbl-behavior-detection-system",
              "lbl-email-protection",
              "lbl-spam-protection",
              "lbl-dashboard-phishing-prtctn",
              "lbl-automatic-update",
              "lbl-dashboard-browsing-prtctn",
              "lbl-ids-ips",
              "lbl-last-activities",
              "lbl-last-virus-found",
              "lbl-last-virus-found-on",
              "lbl-last-scan-time",
              "lbl-last-connected-on",
              "lbl-last-system-shutdown",
              "lbl-os-details",
              "lbl-name",
              "lbl-version",
              "lbl-type",
              "lbl-system-manufacturer",
              "lbl-os-prdt-key",
              "lbl-mac-adrses",
              "lbl-mac-address-1",
              "lbl-mac-address-2",
              "lbl-mac-address-3",
              "lbl-local-usr-acnts",
              "lbl-enabled",
              "lbl-disabled",
              "msg-eps-40003",
              "lbl-UT1",
              "lbl-UT2",
              "lbl-UT3",
              "lbl-sw-instld",
              "lbl-enabled",
              "lbl-disabled",
              "lbl-windows",
              "lbl-linux",
              "lbl-mac",
              "lbl-mb",
              "lbl-pky-prefix",
              "lbl-software-details",
              "lbl-hardware-details",
              "lbl-memory",
              "lbl-physical-mem",
              "lbl-virtual-mem",
              "lbl-gb",
              "lbl-manufacturer",
              "lbl-mdl",
              "lbl-bios-version-date",
              "lbl-bios-srno",
              "lbl-monitr",
              "lbl-sys-info",
              "lbl-processor",
              "lbl-vndr",
              "lbl-frequency-mhz",
              "lbl-cnt",
              "lbl-main-crvt-brd",
              "lbl-board-without-semicolon",
              "lbl-serial-number",
              "lbl-vdo-adptr",
              "lbl-sound-adapter",
              "lbl-optical-drive",
              "lbl-printers-without-semicolon",
              "lbl-ntwrk-adptr",
              "lbl-description1",
              "lbl-phy-address",
              "lbl-yes",
              "lbl-no",
              "lbl-dhcp-enabled-without-semicolon",
              "lbl-autoconfig-enabled-without-semicolon",
              "lbl-net-bios-over-tcpip",
              "lbl-ipv4-address",
              "lbl-ipv6-address",
              "lbl-subnet-mask-without-semicolon",
              "lbl-default-gateway",
              "lbl-dns-server",
              "lbl-storage",
              "lbl-disk-management",
              "lbl-disk",
              "lbl-volume",
              "lbl-file-system",
              "lbl-capacity",
              "lbl-free-space",
              "lbl-instld-sw-st-1",
              "lbl-instld-sw-st-2",
              "lbl-instld-sw-st-3",
              "lbl-instld-sw-st-4",
              "lbl-instld-sw-st-5",
              "lbl-instld-sw-st-6",
              "lbl-instld-sw-st-7"));

  /**
   * The short key "roamingclient" does not equal the long name "isRoamingClient", while the
   * is-roaming-once pair holds "isRoamingOnce" in both forms.
   */
  public static final String CLIENT_DTO_JSON_ROAMING_CLIENT = "roamingclient";
  public static final String CLIENT_DTO_FIELD_ROAMING_CLIENT = "isRoamingClient";
  public static final String CLIENT_DTO_JSON_IS_ROAMING_CLIENT_ONCE = "isRoamingOnce";
  public static final String CLIENT_DTO_FIELD_IS_ROAMING_CLIENT_ONCE = "isRoamingOnce";
  public static final String CLIENT_DTO_FIELD_IS_ROAMING_CLIENT_ONCE_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_IS_ROAMING_CLIENT_ONCE;

  /**
   * A full path despite having no _QUERY suffix: "clientAgent.isRoamingClient".
   * CLIENT_DTO_FIELD_IS_ROAMING_ENABLED is likewise the path "clientAgent.isRoamingEnabled", while
   * CLIENT_DTO_FIELD_ROAMING_ENABLED is the bare leaf.
   */
  public static final String CLIENT_DTO_FIELD_IS_ROAMING_CLIENT =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_ROAMING_CLIENT;
  public static final String CLIENT_DTO_FIELD_ROAMING_ENABLED = "isRoamingEnabled";
  /**
   * "udiId" is the same in long and short form; its path is "clientAgent.udiId".
   */
  public static final String CLIENT_DTO_FIELD_UDI_ID = "udiId";
  public static final String CLIENT_DTO_JSON_UDI_ID = "udiId";
  public static final String CLIENT_DTO_FIELD_UDIID_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_UDI_ID;
  public static final String LATEST_CLIENT_VERSION_FOR_LINUX_MAC = "10.6.0.0";
  public static final String CLIENT_DTO_FIELD_IS_ROAMING_ENABLED =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_DTO_FIELD_ROAMING_ENABLED;

  /**
   * Plain int codes; ALL_ENDPOINTS has the same value 0 as REVOKE, and the compiler does not stop
   * a code from one group being passed where the other is expected.
   */
  public static final int ASSIGN = 1;
  public static final int REVOKE = 0;

  public static final int ALL_ENDPOINTS = 0;
  public static final int PROTECTED_ENDPOINTS = 1;
  public static final int UNPROTECTED_ENDPOINTS = 2;

  /**
   * "debugAction" is the same in long and short form; its path is "clientAgent.debugAction".
   */
  public static final String CLIENT_AGENT_DTO_FIELD_DEBUG_ACTION = "debugAction";

  // Client Agent Fields
  public static final String CLIENT_AGENT_DTO_JSON_DEBUG_ACTION = "debugAction";

  public static final String CLIENT_AGENT_DTO_FIELD_DEBUG_ACTION_QUERY =
      CLIENT_DTO_FIELD_CLIENT_AGENT + DOT + CLIENT_AGENT_DTO_FIELD_DEBUG_ACTION;

  /**
   * The unit is in the name only; the int itself is just 10.
   */
  public static final int CLIENT_HEARTBEAT_INTERVAL_BUFFER_TIME_IN_MINUTES = 10;

  /**
   * Install-type long and short names ("clientInstTyp", "clinstty") with no clientAgent path
   * constant.
   */
  public static final String CLIENT_AGENT_DTO_FIELD_CLIENT_INSTALL_TYPE = "clientInstTyp";
  public static final String CLIENT_AGENT_DTO_JSON_CLIENT_INSTALL_TYPE = "clinstty";

  /**
   * A standalone key with no path or short-key partner in this class.
   */
  public static final String COMMAND_GUID = "cmdGuid";
}
