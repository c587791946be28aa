/*
 * Catalogs the commands exchanged with clients, each with a numeric id, a GET or SET type and a
 * ClientCmdContext. Jackson writes each constant as an object built from its annotated getters
 * rather than as a name. A static map from id to constant backs valueOf(long), which resolves
 * incoming numeric ids. toCsPerformAction turns a handful of commands into the CSPerformActionId
 * that carries them and returns null for the rest. CSPerformActionId holds the link in the other
 * direction, from each CS action to its command.
 */
package com.bratavio.epscloud.common.constant;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.HashMap;
import java.util.Map;

/**
 * OBJECT shape makes Jackson serialize each constant as a JSON object built from its properties
 * instead of its name string.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ClientCmdMeta {

	/**
	 * -1 marks the undefined command; CSPerformActionId uses it for an action that has no client
	 * command.
	 */
	UNDEFINED(              -1,     ClientCmdType.SET, ClientCmdContext.UNDEFINED),
	EMAIL_ACTIVATION(       0,      ClientCmdType.SET, ClientCmdContext.UNDEFINED),
	NODE_ACTIVATION(        1,      ClientCmdType.SET, ClientCmdContext.AV),
	SCAN(                   2,      ClientCmdType.SET, ClientCmdContext.AV),
	UPDATE(                 3,      ClientCmdType.SET, ClientCmdContext.AV),
	TUNEUP(                 4,      ClientCmdType.SET, ClientCmdContext.AV),
	DAR_SCAN(               5,      ClientCmdType.SET, ClientCmdContext.AV),
	STOP_VIRUS_SCAN(        6,      ClientCmdType.SET, ClientCmdContext.AV),
	STOP_TUNEUP(            7,      ClientCmdType.SET, ClientCmdContext.AV),
	STOP_DAR_SCAN(          8,      ClientCmdType.SET, ClientCmdContext.AV),
	GET_CLIENT_AV_STATUS(   9,      ClientCmdType.GET, ClientCmdContext.AV),
	GET_REPORT_DB_PATH(     10,     ClientCmdType.GET, ClientCmdContext.AV),
	RESET_REPORT_DB(        11,     ClientCmdType.SET, ClientCmdContext.AV),
	APPLY_POLICY(           12,     ClientCmdType.SET, ClientCmdContext.AV),
	GET_POLICY_GUIDS(       13,     ClientCmdType.GET, ClientCmdContext.AV),
	GET_POLICY_FEATURE_GUIDS(14,    ClientCmdType.GET, ClientCmdContext.AV),
	GET_AIAV_VERSION(       15,     ClientCmdType.GET, ClientCmdContext.AV),
	SET_DISCONNECTED_CLIENT(16,     ClientCmdType.SET, ClientCmdContext.AV),
	ENUM_DEVICES_AND_REPORTS(17,    ClientCmdType.SET, ClientCmdContext.AV),
	GET_CLIENT_GUID(        18,     ClientCmdType.GET, ClientCmdContext.AV),
	GET_UA_STATUS(          19,     ClientCmdType.GET, ClientCmdContext.AV),
	UA_ROLE_ASSIGN(         20,     ClientCmdType.SET, ClientCmdContext.AV),
	UA_ROLE_REVOKE(         21,     ClientCmdType.SET, ClientCmdContext.AV),
	SET_UA_SETTINGS(        22,     ClientCmdType.SET, ClientCmdContext.AV),
	ASSIGN_DLP(             23,     ClientCmdType.SET, ClientCmdContext.AV),
	REVOKE_DLP(             24,     ClientCmdType.SET, ClientCmdContext.AV),
	LICENSE_DETAILS(        25,     ClientCmdType.SET, ClientCmdContext.AV),
	RESET_CLIENT_LOCAL_POLICY(26,   ClientCmdType.SET, ClientCmdContext.AV),
	REPORT_CONFIGURATION(  27,      ClientCmdType.SET, ClientCmdContext.AV),
	/**
	 * The effective id is the sum, 29; no constant has 28, so valueOf(28) returns null. Later
	 * entries follow the same pattern, e.g. OS_QUERY_SETTING is 49.
	 */
	SET_UA_UPDATE_NOW(28+1, 		ClientCmdType.SET, ClientCmdContext.AV),
	SET_UA_ROLLBACK(29+1, 			ClientCmdType.SET, ClientCmdContext.AV),
	APPLICATION_CONTROL_SCAN        (30+1, ClientCmdType.SET, ClientCmdContext.AV),
	STOP_APPLICATION_CONTROL_SCAN   (31+1, ClientCmdType.SET, ClientCmdContext.AV),
	REMOVE_ARW_BKP					(32+1, ClientCmdType.SET, ClientCmdContext.AV),
	UPDATE_ROLLBACK         (33+1, ClientCmdType.SET, ClientCmdContext.AV),
	CLIENT_UPDATE_EDR_SETTING       (34+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_EDR_TENANT_ID               (35+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_ROAMING_STATUS              (36+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_ROAMING_INFO                (37+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_UPDATE_URL                  (38+1, ClientCmdType.SET, ClientCmdContext.AV),
	START_VULNERABILITY_SCAN        (39+1, ClientCmdType.SET, ClientCmdContext.AV),
	STOP_VULNERABILITY_SCAN         (40+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_PATCH_SCAN_NOW        (41+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_STOP_PATCH_SCAN_NOW        (42+1, ClientCmdType.SET, ClientCmdContext.AV),	
	SET_PATCH_INSTALL_NOW        (43+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_STOP_PATCH_INSTALL_NOW        (44+1, ClientCmdType.SET, ClientCmdContext.AV),
	SET_PENDING_PATCH_INSTALL               (45+1, ClientCmdType.SET, ClientCmdContext.AV),
	START_ETH_SCAN        (46+1, ClientCmdType.SET, ClientCmdContext.AV),
	STOP_ETH_SCAN        (47+1, ClientCmdType.SET, ClientCmdContext.AV),	
	OS_QUERY_SETTING        (48+1, ClientCmdType.SET, ClientCmdContext.AV),
        
	//CLIENT Specific
	CLIENT_AGENT_STATUS(    100+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	CLIENT_OS_STATUS(       101+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	CLIENT_REPORTS(         102+1,  ClientCmdType.GET, ClientCmdContext.CLIENT), 
	ENUM_NETWORK(           103+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	POLICY_CHANGED(         104+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	SET_REPORT_DB_PATH(     105+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	REMOTE_UNINSTALL(       106+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	STOP_REMOTE_UNINSTALL(  107+1,  ClientCmdType.SET, ClientCmdContext.CLIENT), 
	CLIENT_REG_RESULT(      108+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),  
	CLIENT_UPDATE_HEARTBEAT(109+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	UNREGISTER_CLIENT(      110+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	OBSOLETE_CLIENT(        111+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	SET_REPORT_CHUNK_SIZE(  112+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	AV_INSTALLATION_STATUS( 113+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	BUILD_DOWNLOAD_URLS(    114+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	APPLY_SERVICE_PACK(     115+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	UPGRADE_CLIENT(         116+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	CLIENT_VERSION_INFO(     117+1,  ClientCmdType.GET, ClientCmdContext.CLIENT),
	/**
	 * NOTIFY_CS (119) is one of two entries in this block outside the CLIENT context; DEBUG_lOG,
	 * with AV, is the other.
	 */
	NOTIFY_CS(         118+1,  ClientCmdType.SET, ClientCmdContext.UNDEFINED),
	MINOR_UPGRADE_CLIENT(     119+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	OFFLINE_CLIENT_EXPIRY(		120+1, ClientCmdType.GET, ClientCmdContext.CLIENT), 
	LICENSE_TYPE_AND_EXPIRY_DATE_CHANGED(		121+1, ClientCmdType.SET, ClientCmdContext.CLIENT),
	UPDATE_BUILD_URLS(         122+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	ASSIGN_ASSET_TAG(	   123+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	REVOKE_ASSET_TAG(	   124+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	CA_MISC_INFO(			 125+1, ClientCmdType.GET, ClientCmdContext.CLIENT),
	NOTIFY_P2P_STATUS_ENABLE(126+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	NOTIFY_P2P_STATUS_DISABLE(127+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	/**
	 * Ids skip 129 here, and later 132, 133, 135 and 136; looking those up through valueOf yields
	 * null.
	 */
	AV_DOWNLOAD_ACK(      		129+1, ClientCmdType.SET, ClientCmdContext.CLIENT),
	CA_DELTA_UPDATE(         130+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	GET_AV_BUILD_URL( 133+1,	   ClientCmdType.GET, ClientCmdContext.CLIENT),
	CLIENT_DISCONNECTED(			136+1, ClientCmdType.SET, ClientCmdContext.CLIENT),
	CLIENT_UNINSTALL_NOTIFICATION(137+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	CLIENT_INSTALL_NOTIFICATION(138+1,  ClientCmdType.SET, ClientCmdContext.CLIENT),
	/**
	 * Effective id 140, which CS perform action 112 points at; its context is AV even though it
	 * sits among the client commands.
	 */
	DEBUG_lOG( 139+1,  ClientCmdType.SET, ClientCmdContext.AV),
        
	//TOOLS Specific
	GET_GROUP_NAMES(			500+1, ClientCmdType.SET, ClientCmdContext.TOOLS),
	GET_GROUP_INFO_FOR_AD(     501+1, ClientCmdType.GET, ClientCmdContext.TOOLS),
	AD_SYNC_EMAIL_FAIL(			 502+1,ClientCmdType.SET, ClientCmdContext.TOOLS),

	;



	/**
	 * The constructor assigns these fields once. id is the lookup-map key, so two constants
	 * sharing an id would leave only the later one reachable through valueOf.
	 */
	int id;
	ClientCmdType type;
	ClientCmdContext cntxt;

	/**
	 * Filled by the static block after all constants exist, since enum static fields initialize
	 * after the constants; a constructor could not put into it.
	 */
	private static Map<Long, ClientCmdMeta> map = new HashMap<>();
	static {
		for (ClientCmdMeta actionId : ClientCmdMeta.values()) {
			// The int id is cast to long so that it boxes to a Long key; an Integer key would
			// never equal the Long that valueOf(long) looks up.
			map.put((long) actionId.id, actionId);
		}
	}

	private ClientCmdMeta(int id, ClientCmdType type, ClientCmdContext cntxt) 
	{
		this.id 	= id;
		this.type 	= type;
		this.cntxt 	= cntxt;
	}	

	/**
	 * Returns null for an id without a constant, e.g. 28, 129 or 500; unlike the generated
	 * valueOf(String), it never throws.
	 */
	public static ClientCmdMeta valueOf(long actionId) {
		return map.get(actionId);
	}
	
	/**
	 * @return the id
	 */
	@JsonProperty("id")
	public int getId() {
		return id;
	}

	/**
	 * @return the type
	 */
	@JsonUnwrapped
	ClientCmdType getType() {
		return type;
	}


	/**
	 * @return the cntxt
	 */
	@JsonUnwrapped
	public ClientCmdContext getCntxt() {
		return cntxt;
	}	


	/**
	 * Maps a client command to its CS perform action.
	 *
	 * @param clientCmdMeta the client command
	 * @return the matching CS perform action, or null if there is none
	 */
	public static CSPerformActionId toCsPerformAction(ClientCmdMeta clientCmdMeta) {
		// Switching on a null argument throws NullPointerException, so callers must pass a real
		// constant.
		switch (clientCmdMeta) {
			case ASSIGN_DLP:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP;
			case REVOKE_DLP:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP;
			case UA_ROLE_ASSIGN:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_UPDATE_AGENT_ROLE;
			case UA_ROLE_REVOKE:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_UPDATE_AGENT_ROLE;
			// Maps APPLY_POLICY to the POLICY_CHANGED action, whose own command is POLICY_CHANGED
			// (105), so going there and back through getClientCmdMeta does not return
			// APPLY_POLICY.
			case APPLY_POLICY:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED;
			// Several actions use NODE_ACTIVATION; this case always picks action 22.
			case NODE_ACTIVATION:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_NODE_ACTIVATION;
			case LICENSE_DETAILS:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_DETAILS;
		        case ASSIGN_ASSET_TAG:
		    		return CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_ASSET_TAG;
		  
		    	case DEBUG_lOG:
				return CSPerformActionId.CS_PERFORM_ACTION_ID_DEBUG_LOG;
			// Every other command yields null, including SCAN even though
			// CS_PERFORM_ACTION_ID_VIRUS_SCAN points at it; callers must handle null.
			default:
				return null;

		}

	}
}
