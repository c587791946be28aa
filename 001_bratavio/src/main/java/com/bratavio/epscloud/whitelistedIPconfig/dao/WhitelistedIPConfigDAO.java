package com.bratavio.epscloud.whitelistedIPconfig.dao;

/**
 * The Interface WhitelistedIPConfig DAO.
 */
public interface WhitelistedIPConfigDAO {

    /**
     * Gets the status.
     *
     * @return the status
     */
    boolean getStatus();
}
