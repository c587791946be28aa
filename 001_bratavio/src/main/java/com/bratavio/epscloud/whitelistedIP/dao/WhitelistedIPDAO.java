/*
 * Reads the stored list of whitelisted IP addresses.
 */
package com.bratavio.epscloud.whitelistedIP.dao;

import java.util.List;

public interface WhitelistedIPDAO {

	public List<String> getList();

}
