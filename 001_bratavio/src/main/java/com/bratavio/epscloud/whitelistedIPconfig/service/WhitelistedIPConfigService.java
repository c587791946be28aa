package com.bratavio.epscloud.whitelistedIPconfig.service;

/**
 * The Interface WhitelistedIPConfigService.
 */
public interface WhitelistedIPConfigService {

    /**
     * Gets the status.
     *
     * @return the status
     */
    boolean getStatus();
}
