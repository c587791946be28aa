/*
 * Joins the platform's base data access for user preferences with the custom user-id lookup into
 * one injectable interface.
 */
package com.bratavio.epscloud.epsuserpreferences.dao;

import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EpsUserPreferencesDAO<T extends EpsUserPreferencesDTO> extends BaseDAO<EpsUserPreferencesDTO>,EpsUserPreferencesCustomDAO{

	
}
