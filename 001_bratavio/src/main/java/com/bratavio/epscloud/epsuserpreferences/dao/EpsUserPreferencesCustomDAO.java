/*
 * Declares the custom lookup of one user-preferences record by user id, on top of the platform's
 * generic custom data access.
 */
package com.bratavio.epscloud.epsuserpreferences.dao;

import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface EpsUserPreferencesCustomDAO extends CustomDAO<EpsUserPreferencesDTO>{
 public EpsUserPreferencesDTO getByUserId(String userId);
}
