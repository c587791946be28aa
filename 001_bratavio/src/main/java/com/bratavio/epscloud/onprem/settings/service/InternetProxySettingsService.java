/*
 * Declares internet proxy settings operations: per-tenant read and save, a connection test, a
 * password step that takes a decrypt key, and switching the proxy on or off for a tenant.
 * InternetProxySettingsDTO here is a type variable, not a class, so each implementation binds the
 * settings type.
 */
package com.bratavio.epscloud.onprem.settings.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface InternetProxySettingsService<InternetProxySettingsDTO> extends BaseService<InternetProxySettingsDTO> {

	public InternetProxySettingsDTO getInternetproxySettings(String tenantId) throws QHPlatformException ;

	public UpdateResponseDTO saveOrUpdateSettings(InternetProxySettingsDTO internetProxySettingsDTO, String tenantId)
			throws QHPlatformException;

	public boolean testProxyConnection(InternetProxySettingsDTO internetProxySettingsDTO) throws QHPlatformException;

	public void proxyPasswordAuth(String password, String decryptKey) throws QHPlatformException;

	public void applyProxySettings(String tenantId, boolean enableProxy) throws QHPlatformException;

}
