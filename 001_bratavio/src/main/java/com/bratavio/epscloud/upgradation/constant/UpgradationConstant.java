/*
 * Holds string constants for upgrade records: two stored names, record field names, shorter JSON
 * keys for those fields, and a few separator pieces. Field and JSON constants mostly pair by
 * suffix, as UPGRADE_DTO_FIELD_X with UPGRADE_DTO_JSON_X or UPGRADE_DTO_JSON_FIELD_X, so changing
 * one side means checking its partner. A private constructor stops instantiation.
 */
package com.bratavio.epscloud.upgradation.constant;

public class UpgradationConstant
{

	// FIXME MUST Break Constants into multiple Constant classes as and when service/context changes, 
	// Because Currently it's maintained as globbed single class UpgradationConstant, 
	// which contains Constants of Upgrade, ServerData
	// like Collection Name, Fields of DTO, JsonFields
	/***************************************
	 ******* DTO Names *********************
	 **************************************/
	public static final String DOT = ".";
	/**
	 * Stored names of the two record kinds; the SERVER_INFO_ constants further down belong to the
	 * second.
	 */
	public static final String UPGRADE_DTO_TABLE_NAME = "upgradation";
	public static final String SERVER_INFORMATION_DTO_TABLE_NAME = "serverInformation";

	/***************************************
	 ******* DTO Fields **********************
	 **************************************/

	public static final String UPGRADE_DTO_FIELD_OLD_VERSION = "oldVersion";
	public static final String UPGRADE_DTO_FIELD_NEW_VERSION = "newVersion";
	/**
	 * Field name and JSON key are both "type", so this name reads the same in storage and in JSON.
	 */
	public static final String UPGRADE_DTO_FIELD_TYPE = "type";
	public static final String UPGRADE_DTO_FIELD_PLATFORM_ID = "platformId";
	/**
	 * These nine fields form a grid of three items by three sources, and their JSON keys follow
	 * the same grid: an item prefix of ca, av or ua, plus nothing, ua or ser for the source. For
	 * example, CLIENT_AV_FROM_UPDATE_AGENT pairs with "avua".
	 */
	public static final String UPGRADE_DTO_FIELD_CLIENT_AGENT_FROM_CDN = "clientAgentFromCDN";
	public static final String UPGRADE_DTO_FIELD_CLIENT_AV_FROM_CDN = "clientAVFromCDN";
	public static final String UPGRADE_DTO_FIELD_UPDATE_AGENT_FROM_CDN = "updateAgentFromCDN";
	public static final String UPGRADE_DTO_FIELD_CLIENT_AGENT_FROM_UPDATE_AGENT = "clientAgentFromUpdateAgent";
	public static final String UPGRADE_DTO_FIELD_CLIENT_AV_FROM_UPDATE_AGENT = "clientAVFromUpdateAgent";
	public static final String UPGRADE_DTO_FIELD_UPDATE_AGENT_FROM_UPDATE_AGENT = "updateAgentFromUpdateAgent";
	public static final String UPGRADE_DTO_FIELD_CLIENT_AGENT_FROM_SERVER = "clientAgentFromServer";
	public static final String UPGRADE_DTO_FIELD_CLIENT_AV_FROM_SERVER = "clientAVFromServer";
	public static final String UPGRADE_DTO_FIELD_UPDATE_AGENT_FROM_SERVER = "updateAgentFromServer";
	public static final String UPGRADE_DTO_FIELD_LOCALE = "locale";
	public static final String UPGRADE_DTO_FIELD_ROLLOUT_PHASE = "rolloutPhase";
	public static final String UPGRADE_DTO_FIELD_INCOMPATIBLE_OS = "incompatibleOS";
	/**
	 * ROLLOUT_PHASE_SP has no JSON constant here, unlike ROLLOUT_PHASE, which pairs with "phase".
	 */
	public static final String UPGRADE_DTO_FIELD_ROLLOUT_PHASE_SP = "rolloutPhaseSP";
	/***************************************
	 ******* JSON Fields *******************
	 **************************************/

	public static final String UPGRADE_DTO_JSON_OLD_VERSION = "oldv";
	/**
	 * JSON keys shorten the field names, e.g. field "newVersion" pairs with key "newv"; nothing
	 * but the shared suffix of the constant names links a pair.
	 */
	public static final String UPGRADE_DTO_JSON_NEW_VERSION = "newv";
	public static final String UPGRADE_DTO_JSON_TYPE = "type";
	public static final String UPGRADE_DTO_JSON_PLATFORM_ID = "pid";
	public static final String UPGRADE_DTO_JSON_CLIENT_AGENT_FROM_CDN = "ca";
	public static final String UPGRADE_DTO_JSON_CLIENT_AV_FROM_CDN = "av";
	public static final String UPGRADE_DTO_JSON_UPDATE_AGENT_FROM_CDN = "ua";
	public static final String UPGRADE_DTO_JSON_CLIENT_AGENT_FROM_UPDATE_AGENT = "caua";
	public static final String UPGRADE_DTO_JSON_CLIENT_AV_FROM_UPDATE_AGENT = "avua";
	public static final String UPGRADE_DTO_JSON_UPDATE_AGENT_FROM_UPDATE_AGENT = "uaua";
	public static final String UPGRADE_DTO_JSON_CLIENT_AGENT_FROM_SERVER = "caser";
	public static final String UPGRADE_DTO_JSON_CLIENT_AV_FROM_SERVER = "avser";
	public static final String UPGRADE_DTO_JSON_UPDATE_AGENT_FROM_SERVER = "uaser";
	public static final String UPGRADE_DTO_JSON_LOCALE = "loc";
	public static final String UPGRADE_DTO_JSON_ROLLOUT_PHASE = "phase";
	public static final String UPGRADE_DTO_JSON_INCOMPATIBLE_OS = "incompos";
	/**
	 * These FIELD constants sit inside the JSON block; their JSON partners follow the SERVER_INFO
	 * constants. Two of them keep the field text unchanged as the key: thirdPartyVersion and
	 * installationType.
	 */
	public static final String UPGRADE_DTO_FIELD_3PCOMPONENTSVERSIONS = "thirdPartyVersion";
	public static final String UPGRADE_DTO_FIELD_INSTALLATIONINFO = "installationInfo";
	public static final String UPGRADE_DTO_FIELD_APPLICATIONINFO = "applicationInfo";
	public static final String UPGRADE_DTO_FIELD_SERVERINFO = "serverInfo";
	public static final String UPGRADE_DTO_FIELD_EPSNGVERSION = "epsVersion";
	public static final String UPGRADE_DTO_FIELD_DISTRIBUTEDSERVERINFO = "distributedServerInfo";
	public static final String UPGRADE_DTO_FIELD_INSTALLATIONTYPE = "installationType";
	public static final String UPGRADE_DTO_FIELD_SERVED_CLIENT_GUIDS = "servedClientGuids";

	/*In Server Information DTO*/
	public static final String SERVER_INFO_DTO_CLIENT_GUID = "clientGuid";
	/**
	 * Dotted path to clientGuid inside servedClientGuids, written out literally rather than joined
	 * from UPGRADE_DTO_FIELD_SERVED_CLIENT_GUIDS, DOT and SERVER_INFO_DTO_CLIENT_GUID, so renaming
	 * either part means editing this string too.
	 */
	public static final String SERVER_INFO_DTO_FIELD_SERVED_CLIENT_GUIDS_CLIENT_GUID_QUERY = "servedClientGuids.clientGuid";

	public static final String UPGRADE_DTO_JSON_3PCOMPONENTSVERSIONS = "thirdPartyVersion";
	public static final String UPGRADE_DTO_JSON_INSTALLATIONINFO = "instlInfo";
	public static final String UPGRADE_DTO_JSON_APPLICATIONINFO = "appInfo";
	public static final String UPGRADE_DTO_JSON_FIELD_SERVERINFO = "serInfo";
	public static final String UPGRADE_DTO_JSON_FIELD_DISTRIBUTEDSERVERINFO = "distServerInfo";
	public static final String UPGRADE_DTO_JSON_FIELD__INSTALLATIONTYPE = "installationType";
	public static final String UPGRADE_DTO_JSON_FIELD_FIELD_SERVED_CLIENT_GUIDS = "svdclguids";
	/**
	 * Key "epsV" pairs with field "epsVersion" through UPGRADE_DTO_FIELD_EPSNGVERSION.
	 */
	public static final String UPGRADE_DTO_JSON_FIELD_EPSNGVERSION = "epsV";

	/**
	 *
	 * EPSNG Service Pack Version
	 */

	public static final String UPGRADE_DTO_FIELD_EPSNG_SP_VERSION = "servicepackversion";
	public static final String UPGRADE_DTO_JSON_EPSNG_SP_VERSION = "spv";
	/**
	 * FORWARD_SLASH and FOLDER_NAME_BUILDS carry no field or JSON role; like DOT, they are plain
	 * string pieces for callers to combine.
	 */
	public static final String FORWARD_SLASH = "/";
	public static final String FOLDER_NAME_BUILDS = "builds";


	/**
	 * Just to restrict instance creation
	 */
	private UpgradationConstant(){

	}

}
