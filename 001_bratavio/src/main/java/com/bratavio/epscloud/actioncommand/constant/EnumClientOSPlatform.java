/*
 * Numbers the client OS platforms: Windows 0, Linux 1, Mac 2.
 */
package com.bratavio.epscloud.actioncommand.constant;

public enum EnumClientOSPlatform {
    CLIENT_OS_PLATFORM_WINDOWS_ID(0), 
    CLIENT_OS_PLATFORM_LINUX_ID(1),
    CLIENT_OS_PLATFORM_MAC_ID(2);

    private int id;

    EnumClientOSPlatform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
