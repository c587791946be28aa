/*
 * Maps each client action command to its numeric id and resolves an id back to its constant.
 */
package com.bratavio.epscloud.actioncommand.constant;

public enum EnumClientActionCommandID {
    NOT_USED(0),
    ACTION_COMMAND_REQUEST_NODE_ACTIVATION_COMMAND_ID(1),
    ACTION_COMMAND_REQUEST_SCAN_SETTINGS_COMMAND_ID(2),
    ACTION_COMMAND_REQUEST_UPDATE_SETTINGS_COMMAND_ID(3),
    ACTION_COMMAND_REQUEST_TUNEUP_SETTINGS_COMMAND_ID(4),
    ACTION_COMMAND_REQUEST_REMOTE_UNINSTALL_COMMAND_ID(101);

    private int cmdId;

    private EnumClientActionCommandID(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdId() {
        return cmdId;
    }

    /**
     * Scans the constants in a linear search. Any unmatched id, such as 5, returns NOT_USED
     * instead of null, so find(0) and an unknown id give the same result.
     */
    public static EnumClientActionCommandID find(int cmdId) {
        for (EnumClientActionCommandID enumCommandId : EnumClientActionCommandID.values()) {
            if (enumCommandId.getCmdId() == cmdId) {
                return enumCommandId;
            }
        }
        return NOT_USED;
    }
}
