/*
 * Holds the shared names for the client action collections and their fields, plus the command ids
 * and numeric codes that go with them. Several constants with different names hold the same
 * string, for example the three clientGuidList names, so any of them names the same field. It also
 * holds a fixed list of Windows server OS type ids, built from EnumWindowsOSType.
 */
package com.bratavio.epscloud.actioncommand.constant;

import java.util.Arrays;
import java.util.List;

public class ClientActionCommandConstant {

    /**
     * The private constructor stops instantiation, because the class only carries static members.
     */
    private ClientActionCommandConstant() {

    }

    public static final String CLIENT_GUID = "clientGuid";
    /**
     * Names of the collections that hold client commands and pending actions.
     */
    public static final String CLIENT_AGENT_ACTION_COMMAND_DTO_TABLE_NAME = "clientActions";
    public static final String PENDING_COMMAND_ACTION_DTO_TABLE_NAME = "pendingClientActionsDTO";

    public static final String CLIENT_AGENT_ACTION_COMMAND_DTO_CLIENT_GUID = "clientGuid";
    public static final String CLIENT_AGENT_ACTION_COMMAND_DTO_COMMAND = "cmd";
    public static final String ACTION_COMMAND_DTO_COMMAND_ID = "cmdId";
    public static final String ACTION_COMMAND_DTO_PAYLOAD = "payload";
    public static final String ACTION_COMMAND_DTO_COMMAND_GUID = "cmdGuid";

    public static final String ACTION_COMMAND_REQUEST_DTO_COMMAND_ID = "cmdId";
    public static final String ACTION_COMMAND_REQUEST_DTO_CLIENT_GUIDS = "clientGUIDs";
    
    public static final String PENDING_COMMAND_ACTION_DTO_CLIENT_GUID = "clientGuid";
    public static final String PENDING_COMMAND_ACTION_DTO_CLIENT_GUID_QUERY = "clientGuid";
    public static final String PENDING_COMMAND_ACTION_DTO_ACTION_ID = "actionId";
    public static final String PENDING_COMMAND_ACTION_DTO_ACTION_ID_STR = "actionId";
    public static final String PENDING_COMMAND_ACTION_DTO_CLIENT_GUID_LIST_STR = "clientGuidList";
    public static final String PENDING_COMMAND_ACTION_DTO_CLIENT_GUID_LIST = "clientGuidList";
    public static final String PENDING_COMMAND_ACTION_DTO_CLIENT_GUID_LIST_QUERY = "clientGuidList";
    public static final String PENDING_COMMAND_ACTION_DTO_DATA_STR = "data";
    public static final String PENDING_COMMAND_ACTION_DTO_DATA = "data";
    public static final String PENDING_COMMAND_ACTION_DTO_ADMIN_SETTING_STR = "adminSetting";
    public static final String PENDING_COMMAND_ACTION_DTO_ADMIN_SETTING = "adminSetting";
    public static final String PENDING_COMMAND_ACTION_DTO_PENDING_ACTION = "pendingAction";
    public static final String PENDING_COMMAND_ACTION_DTO_PENDING_ACTION_QUERY = "pendingAction";
    public static final String PENDING_COMMAND_ACTION_DTO_ACTION_ID_QUERY = "actionId";
    public static final String PENDING_COMMAND_ACTION_DTO_ACTION_DATA = "data";
    public static final String PENDING_COMMAND_ACTION_DTO_ACTION_DATA_QUERY = "data";


    public static final int EPS_CLIENT_COMMAND_BASE_ID = 100;


    /**
     * Holds the ids 1, 2, 6, 9 and 11 from EnumWindowsOSType, so the client and desktop types are
     * left out.
     */
    private static final List<Integer> WINDOWS_SERVER_TYPE_LIST = Arrays.asList(
            EnumWindowsOSType.OS_TYPE_WINDOWS_2000_ID.getId(),
            EnumWindowsOSType.OS_TYPE_WINDOWS_2003_ID.getId(),
            EnumWindowsOSType.OS_TYPE_WINDOWS_2008_ID.getId(),
            EnumWindowsOSType.OS_TYPE_WINDOWS_SERVER_2012_ID.getId(),
            EnumWindowsOSType.OS_TYPE_WINDOWS_10_SERVER_ID.getId());

    /**
     * Every caller gets this same Arrays.asList instance. add and remove throw
     * UnsupportedOperationException, and set changes the list for all callers.
     */
    public static List<Integer> getWindowsServerTypeList() {
        return WINDOWS_SERVER_TYPE_LIST;
    }

    /**
     * These two byte codes, 1 and 2, tell a UI-issued command apart from a proxied command action.
     */
    public static final byte COMMAND_UI_ACTION = 1;
    public static final byte PROXY_COMMAND_ACTION = 2;
}
