/*
 * Gives each CS perform action a numeric id and links it to the ClientCmdMeta command a client
 * receives for it. A static map built once from values() turns an incoming numeric id back into
 * its constant through valueOf(long). getlClientActionId follows the link to the command's own id,
 * so one action id leads to a different client command id. Several actions share one command, so
 * the link runs many to one and cannot be reversed here. ClientCmdMeta.toCsPerformAction offers
 * only a partial mapping back.
 */
package com.bratavio.epscloud.common.constant;

import java.util.HashMap;
import java.util.Map;

public enum CSPerformActionId {

	/**
	 * Ids are the keys of the reverse-lookup map and must stay unique; with a repeat, HashMap
	 * would keep only the later constant, and valueOf could never return the earlier one.
	 */
	CS_PERFORM_ACTION_ID_VIRUS_SCAN(                              1,   ClientCmdMeta.SCAN                      ),
	CS_PERFORM_ACTION_ID_UPDATE(                                  2,   ClientCmdMeta.UPDATE                    ),
	CS_PERFORM_ACTION_ID_TUNEUP(                                  3,   ClientCmdMeta.TUNEUP                    ),
	CS_PERFORM_ACTION_ID_ENUM_NETWORK(                            4,   ClientCmdMeta.ENUM_NETWORK              ),
	CS_PERFORM_ACTION_ID_STOP_VIRUS_SCAN(                         5,   ClientCmdMeta.STOP_VIRUS_SCAN           ),
	CS_PERFORM_ACTION_ID_STOP_TUNEUP(                             6,   ClientCmdMeta.STOP_TUNEUP               ),
	CS_PERFORM_ACTION_ID_POLICY_CHANGED(                          7,   ClientCmdMeta.POLICY_CHANGED            ),
	CS_PERFORM_ACTION_ID_DAR_SCAN(                                8,   ClientCmdMeta.DAR_SCAN                  ),
	CS_PERFORM_ACTION_ID_STOP_DAR_SCAN(                           9,   ClientCmdMeta.STOP_DAR_SCAN             ),
	CS_PERFORM_ACTION_ID_GET_POLICY_FEATURE_GUIDS(                10,  ClientCmdMeta.GET_POLICY_FEATURE_GUIDS  ),
	CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT(                 11,  ClientCmdMeta.REMOTE_UNINSTALL          ),
	CS_PERFORM_ACTION_ID_ASSIGN_UPDATE_AGENT_ROLE(                12,  ClientCmdMeta.UA_ROLE_ASSIGN            ),
	CS_PERFORM_ACTION_ID_REVOKE_UPDATE_AGENT_ROLE(                13,  ClientCmdMeta.UA_ROLE_REVOKE            ),
	CS_PERFORM_ACTION_ID_STOP_REMOTE_UNINSTALL_CLIENT(            14,  ClientCmdMeta.STOP_REMOTE_UNINSTALL     ),
	CS_PERFORM_ACTION_ID_UPDATE_HEARTBEAT(                        15,  ClientCmdMeta.CLIENT_UPDATE_HEARTBEAT   ),
	CS_PERFORM_ACTION_ID_UNREGISTER_CLIENT(                       16,  ClientCmdMeta.UNREGISTER_CLIENT         ),
	CS_PERFORM_ACTION_ID_ASSIGN_DLP(                              17,  ClientCmdMeta.ASSIGN_DLP                ),
	CS_PERFORM_ACTION_ID_SET_UA_SETTINGS(                         18,  ClientCmdMeta.SET_UA_SETTINGS           ),
	CS_PERFORM_ACTION_ID_UA_UPDATE_NOW(                           19,  ClientCmdMeta.SET_UA_UPDATE_NOW         ),
	CS_PERFORM_ACTION_ID_UA_ROLLBACK(                             20,  ClientCmdMeta.SET_UA_ROLLBACK           ),
	CS_PERFORM_ACTION_ID_REVOKE_DLP(                              21,  ClientCmdMeta.REVOKE_DLP                ),
	CS_PERFORM_ACTION_ID_NODE_ACTIVATION(                         22,  ClientCmdMeta.NODE_ACTIVATION           ),
	/**
	 * Six actions (22, 23, 26, 28, 32 and 44) all resolve to NODE_ACTIVATION, so
	 * getlClientActionId returns 1 for each; the client command alone cannot tell them apart.
	 */
	CS_PERFORM_ACTION_ID_LICENSE_EXPIRY_DATE_CHANGED(             23,  ClientCmdMeta.NODE_ACTIVATION           ),
	CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION(                      24,  ClientCmdMeta.EMAIL_ACTIVATION          ),
	CS_PERFORM_ACTION_ID_REPORT_CONFIGURATION(                    25,  ClientCmdMeta.REPORT_CONFIGURATION      ),
	CS_PERFORM_ACTION_ID_LICENSE_EXPIRED(                         26,  ClientCmdMeta.NODE_ACTIVATION           ),
	CS_PERFORM_ACTION_ID_LICENSE_DETAILS(                         27,  ClientCmdMeta.LICENSE_DETAILS           ),
	CS_PERFORM_ACTION_ID_LICENSE_STOP_SUBSCRIPTION(               28,  ClientCmdMeta.NODE_ACTIVATION           ),
	CS_PERFORM_ACTION_ID_SET_REPORT_CHUNK_SIZE(                   29,  ClientCmdMeta.SET_REPORT_CHUNK_SIZE     ),
	CS_PERFORM_ACTION_ID_APPLY_SERVICE_PACK(                      30,  ClientCmdMeta.APPLY_SERVICE_PACK        ),
	CS_PERFORM_ACTION_ID_UPGRADATION(                             31,  ClientCmdMeta.UPGRADE_CLIENT            ),
	CS_PERFORM_ACTION_ID_TENANT_ACTIVATED(                        32,  ClientCmdMeta.NODE_ACTIVATION           ),
	CS_PERFORM_ACTION_ID_NOTIFY_CS(                               33,  ClientCmdMeta.NOTIFY_CS                 ),
	CS_PERFORM_ACTION_ID_APPLICATION_CONTROL_SCAN(                34,  ClientCmdMeta.APPLICATION_CONTROL_SCAN  ),
	CS_PERFORM_ACTION_ID_LICENSE_TYPE_AND_EXPIRY_DATE_CHANGED(    35,  ClientCmdMeta.LICENSE_TYPE_AND_EXPIRY_DATE_CHANGED),
	CS_PERFORM_ACTION_ID_STOP_APPLICATION_CONTROL_SCAN(           36,  ClientCmdMeta.STOP_APPLICATION_CONTROL_SCAN  ),
	CS_PERFORM_ACTION_ID_UPDATE_UPGRADE_URLS( 					   37,  ClientCmdMeta.UPDATE_BUILD_URLS		   ),
	CS_PERFORM_ACTION_ID_GET_GROUP_NAMES(						   38,	ClientCmdMeta.GET_GROUP_NAMES		   	),
	CS_PERFORM_ACTION_ID_ASSIGN_ASSET_TAG(						   39,  ClientCmdMeta.ASSIGN_ASSET_TAG			),
	CS_PERFORM_ACTION_ID_REVOKE_ASSET_TAG(						   40,  ClientCmdMeta.REVOKE_ASSET_TAG			),
	CS_PERFORM_ACTION_ID_GET_GROUP_FOR_AD(						   41,	ClientCmdMeta.GET_GROUP_INFO_FOR_AD	),
	CS_PERFORM_ACTION_ID_REMOVE_OLD_BACKUP(                        42,  ClientCmdMeta.REMOVE_ARW_BKP            ),
	/**
	 * Ids 42 and 43 both send REMOVE_ARW_BKP (command id 33) and differ only in the CS action id.
	 */
	CS_PERFORM_ACTION_ID_REMOVE_CURRENT_BACKUP(                    43,  ClientCmdMeta.REMOVE_ARW_BKP            ),
	CS_PERFORM_ACTION_ID_SEND_LICENSE_EXPIRY_TO_SELECTED_ENDPOINTS( 44,  ClientCmdMeta.NODE_ACTIVATION         ),
	CS_PERFORM_ACTION_ID_EMAIL_AD_SYNC_FAIL(						45,	ClientCmdMeta.AD_SYNC_EMAIL_FAIL		),
	CS_PERFORM_ACTION_ID_APPLY_MINOR_UPGRADE_PACK (					46, ClientCmdMeta.MINOR_UPGRADE_CLIENT	),
	/**
	 * Points at UNDEFINED, so getlClientActionId gives -1 for this action.
	 */
	CS_PERFORM_ACTION_ID_UPDATE_ADMIN_SETTINGS_FOR_CLIENT(		47, ClientCmdMeta.UNDEFINED),
	CS_PERFORM_ACTION_ID_NOTIFY_P2P_STATUS_ENABLE(				48, ClientCmdMeta.NOTIFY_P2P_STATUS_ENABLE	),
	CS_PERFORM_ACTION_ID_NOTIFY_P2P_STATUS_DISABLE(				49, ClientCmdMeta.NOTIFY_P2P_STATUS_DISABLE	),
	CS_PERFORM_ACTION_ID_VULNERABILITY_SCAN(               50, ClientCmdMeta.START_VULNERABILITY_SCAN ),
	CS_PERFORM_ACTION_ID_STOP_VULNERABILITY_SCAN(           51,  ClientCmdMeta.STOP_VULNERABILITY_SCAN   ),
	/**
	 * Numbering jumps from 51 to 54 here; valueOf(52) and valueOf(53) return null because no
	 * constant carries those ids.
	 */
	CS_PERFORM_ACTION_ID_ETH_SCAN(               54, ClientCmdMeta.START_ETH_SCAN ),
	CS_PERFORM_ACTION_ID_STOP_ETH_SCAN(           55,  ClientCmdMeta.STOP_ETH_SCAN   ),
	CS_PERFORM_ACTION_ID_START_PATCH_INSTALL(               56, ClientCmdMeta.SET_PATCH_INSTALL_NOW ),
	CS_PERFORM_ACTION_ID_STOP_PATCH_INSTALL(           57,  ClientCmdMeta.SET_STOP_PATCH_INSTALL_NOW   ),
	CS_PERFORM_ACTION_ID_PENDING_PATCH_INSTALL(               58, ClientCmdMeta.SET_PENDING_PATCH_INSTALL ),
	CS_PERFORM_ACTION_ID_PATCH_SCAN(               59, ClientCmdMeta.SET_PATCH_SCAN_NOW ),
	CS_PERFORM_ACTION_ID_STOP_PATCH_SCAN(           60,  ClientCmdMeta.SET_STOP_PATCH_SCAN_NOW   ),
	CS_PERFORM_ACTION_ID_OS_QUERY_SETTING(               61,  ClientCmdMeta.OS_QUERY_SETTING  ),
        CS_PERFORM_ACTION_ID_CLIENT_UNINSTALLATION_EMAIL_NOTIF(               62,  ClientCmdMeta.CLIENT_UNINSTALL_NOTIFICATION  ),
        CS_PERFORM_ACTION_ID_CLIENT_INSTALLATION_EMAIL_NOTIF(               63,  ClientCmdMeta.CLIENT_INSTALL_NOTIFICATION  ),
	/**
	 * Id 112 sits well past 63, and its command DEBUG_lOG has id 140, so getlClientActionId
	 * returns 140 for this constant.
	 */
	CS_PERFORM_ACTION_ID_DEBUG_LOG(               112,  ClientCmdMeta.DEBUG_lOG  )
        ;

	/**
	 * The CS-side id, read by valueOf's map and getCsActionId; the command id comes from
	 * clientCmdMeta instead.
	 */
	private long csActionId;
	ClientCmdMeta clientCmdMeta;

	// Reverse-lookup map from CS action id to constant
	private static Map<Long, CSPerformActionId> map = new HashMap<>();
	static {
		for (CSPerformActionId actionId : CSPerformActionId.values()) {
			// The long id autoboxes to a Long key, matching the boxing that valueOf(long) does
			// when it looks one up.
			map.put(actionId.csActionId, actionId);
		}
	}

	CSPerformActionId(long csActionId, ClientCmdMeta clientCmdMeta) {
		this.csActionId 	= csActionId;
		this.clientCmdMeta	= clientCmdMeta;
	}

	public ClientCmdMeta getClientCmdMeta() {
		return clientCmdMeta;
	}
	
	/**
	 * Reads through to ClientCmdMeta.getId and widens the int to long; e.g.
	 * CS_PERFORM_ACTION_ID_UA_UPDATE_NOW (19) yields 29 from SET_UA_UPDATE_NOW.
	 */
	public long getlClientActionId() {
		return clientCmdMeta.getId();
	}

	/**
	 * Overloads the compiler-generated valueOf(String): this one looks up by numeric id and
	 * returns null for an id with no constant, such as 0 or 64, instead of throwing.
	 */
	public static CSPerformActionId valueOf(long actionId) {
		return map.get(actionId);
	}

	public long getCsActionId() {
		return csActionId;
	}

}
