package com.bratavio.epscloud.onprem.settings.dao;

import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

/**
 * Custom queries for Internet proxy settings. The single-record getter returns whichever document
 * matches first, so callers expect one document per tenant.
 */
public interface InternetProxySettingsDTOCustomDAO extends CustomDAO<InternetProxySettingsDTO> {

	/**
	 * This method is used to save or update Internet Proxy Settings.
	 * 
	 * @param internetProxySettings
	 *            Internet Proxy setting
	 */
	public void saveOrUpdateSettings(InternetProxySettingsDTO internetProxySettings);

	/**
	 * This method is used to fetch all Internet Proxy Settings.
	 * 
	 * @return List {@link List}
	 */
	public List<InternetProxySettingsDTO> getAllInternetProxySettingsDTO();

	/**
	 * This method is used to fetch Internet Proxy Settings.
	 * 
	 * @return InternetProxySettings {@link InternetProxySettingsDTO}
	 */
	public InternetProxySettingsDTO getInternetProxySettings();

}
