package com.bratavio.epscloud.configuration.p2p.service;

import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface P2PConfigService<T extends P2PConfigurationDTO> extends BaseService<P2PConfigurationDTO> {

	/**
	 * Returns the modified count, which is 0 when the status is unchanged. Throws on null input or
	 * when no stored configuration exists.
	 */
	long updateP2PConfig(P2PConfigurationDTO p2pConfigurationDTO, String tenantId)throws QHPlatformException;

	P2PConfigurationDTO getP2PConfig(String tenantId);

	/**
	 * The result holds only the status and has no id.
	 */
	P2PConfigurationDTO getP2PConfigWithoutId(String tenantId);

	/**
	 * This method is invoked on creating a new tenant and a entry should be made in
	 * the p2p config for the new tenant.
	 * 
	 * @param tenantId the tenant Id of the owner
	 * @return the save response.
	 */
	SaveResponseDTO copyP2PConfigFromGlobal(String tenantId)throws QHPlatformException;

}
