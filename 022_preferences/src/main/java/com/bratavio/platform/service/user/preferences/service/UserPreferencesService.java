/*
 * Declares the preference operations on top of the generic BaseService CRUD, and every operation
 * identifies the user by id string and returns the stored record.
 */
package com.bratavio.platform.service.user.preferences.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;

import java.util.Locale;

public interface UserPreferencesService extends BaseService<UserPreferencesDTO> {

	public UserPreferencesDTO update(String strUserId, Integer timeZoneId, Integer sessionTimeout, Locale locale)
			throws QHPlatformException;

	public UserPreferencesDTO save(String strUserId, Integer timeZoneId, Integer sessionTimeout, Locale locale)
			throws QHPlatformException;

	UserPreferencesDTO findByUserId(String strUserId) throws QHPlatformException;
	
    /**
     * Changes only the product tour flag and leaves the time zone, locale and timeout as they
     * were.
     */
    UserPreferencesDTO updateProductTourPreferences(String strUserId, boolean isProductTourVisited) throws QHPlatformException;

}
