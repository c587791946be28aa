/*
 * Defines the tenant-scoped operations on the installation settings: seed a tenant from the global
 * record, save with optional rebuilding of default packagers, and read with defaults applied. Each
 * operation takes the tenant id explicitly, and failures surface as platform or EPS exceptions.
 */
package com.bratavio.epscloud.configuration.clientinstpath.service;

import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.Locale;

public interface ClientInstallationPathService<T extends ClientInstallationPathDTO> extends BaseService<ClientInstallationPathDTO> {

	public void createDefaultClientInstallationPath(String tenantId, Locale language) throws QHPlatformException;
	
	public SaveResponseDTO saveClientInstallationPath(ClientInstallationPathDTO clientInstallationPathDTO, String tenantId, boolean recreatePackagers, Locale language) throws QHPlatformException;
	
	public ClientInstallationPathDTO getClientInstallationPath(String tenantId) throws QHEPSException;
}
