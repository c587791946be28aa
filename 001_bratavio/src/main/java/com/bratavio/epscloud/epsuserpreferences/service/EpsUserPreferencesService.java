/*
 * Declares the user-preferences service, with the inherited save redeclared with its platform
 * exception and a lookup by user id within a given tenant.
 */
package com.bratavio.epscloud.epsuserpreferences.service;

import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface EpsUserPreferencesService<T extends EpsUserPreferencesDTO> extends BaseService<EpsUserPreferencesDTO>{

	@Override
	public SaveResponseDTO save(EpsUserPreferencesDTO record) throws QHPlatformException;
	
	
	/**
	 * The tenant comes in as an argument because the DAO lookup itself takes none.
	 */
	public EpsUserPreferencesDTO getByUserId(String userId, String tenantId);
}
