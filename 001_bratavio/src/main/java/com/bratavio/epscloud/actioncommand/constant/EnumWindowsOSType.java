/*
 * Assigns each Windows OS type an id from 1 to 11 in declaration order, so each id is its ordinal
 * plus one. There is no reverse lookup here, so callers compare ids through getId.
 */
package com.bratavio.epscloud.actioncommand.constant;

public enum EnumWindowsOSType {
    OS_TYPE_WINDOWS_2000_ID(1),
    OS_TYPE_WINDOWS_2003_ID(2),
    OS_TYPE_WINDOWS_XP_ID(3),
    OS_TYPE_WINDOWS_VISTA_ID(4),
    OS_TYPE_WINDOWS_7_ID(5),
    OS_TYPE_WINDOWS_2008_ID(6),
    OS_TYPE_WINDOWS_8_ID(7),
    OS_TYPE_WINDOWS_8_1_ID(8),
    OS_TYPE_WINDOWS_SERVER_2012_ID(9),
    OS_TYPE_WINDOWS_10_ID(10),
    OS_TYPE_WINDOWS_10_SERVER_ID(11);
    private int iId;

    EnumWindowsOSType(int iId) {
        this.iId = iId;
    }

    public int getId() {
        return iId;
    }
}
