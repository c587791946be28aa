package com.bratavio.epscloud.whitelistedIP.service;

import java.util.List;

/**
 * The Interface WhitelistedIPService.
 */
public interface WhitelistedIPService {

    /**
     * Gets the IP address list.
     *
     * @return the IP address list
     */
    List<String> getIPAddressList();
}
