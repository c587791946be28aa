/*
 * Implements the user-preferences service on the platform's base service, which supplies save
 * unchanged. The one method written here sets the tenant and then asks the DAO for the user's
 * record.
 */
package com.bratavio.epscloud.epsuserpreferences.service.impl;

import com.bratavio.epscloud.epsuserpreferences.dao.EpsUserPreferencesDAO;
import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.epscloud.epsuserpreferences.service.EpsUserPreferencesService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsUserPreferencesServiceImpl extends BaseServiceImpl<EpsUserPreferencesDTO> implements EpsUserPreferencesService<EpsUserPreferencesDTO>{

	@Autowired
	private EpsUserPreferencesDAO<EpsUserPreferencesDTO> userPreferencesDAO;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsUserPreferencesServiceImpl.class);
	
	@Override
	public EpsUserPreferencesDTO getByUserId(String userId, String tenantId) {
		QHLOGGER.info("Entry");
		// Must come before the DAO call, since the DAO query carries no tenant filter, so the
		// tenant is handed over through RequestInfoHolder.
		RequestInfoHolder.setTenantId(tenantId);
		return userPreferencesDAO.getByUserId(userId);
	}
	
}
