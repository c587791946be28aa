/*
 * Implements create, update, read and product tour changes for a user's single preferences record.
 * Every method first checks that the user id is non-empty and that the user exists, then finds the
 * record by the user's ObjectId through the DAO. Time zones are looked up under the "global"
 * tenant, so update and findByUserId switch the tenant in RequestInfoHolder and then restore the
 * caller's tenant. Writes count as successful only when the DAO returns an entity with a non-empty
 * id.
 */
package com.bratavio.platform.service.user.preferences.service.impl;

import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dao.TimeZoneDAO;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.error.TimeZoneError;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.error.UserError;
import com.bratavio.platform.service.user.preferences.dao.UserPreferencesDAO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.error.UserPreferencesError;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.platform.service.user.service.UserService;

import java.util.Locale;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Service implementation for CRUD operations on {@link UserPreferencesDTO}.
 */

@Service
public class UserPreferencesServiceImpl  extends BaseServiceImpl<UserPreferencesDTO> implements UserPreferencesService{

    /**
     * Resolves the user id string to a UserDTO, and every method needs that user before it touches
     * preferences.
     */
    @Autowired
    private UserService<UserDTO> userService;
    @Autowired
    private UserPreferencesDAO<UserPreferencesDTO> userPreferencesDAO;
    /**
     * Used only by findByUserId, to decrypt the user embedded in a returned preferences record.
     */
    @Autowired
    private UserEncryptionService userEncryptionService;
    /**
     * Time zones are read under the "global" tenant, never under the caller's tenant.
     */
    @Autowired
    private TimeZoneDAO<TimeZoneDTO> timeZoneDAO;

    /**
     * Supplies the deployment type that save checks before it picks a tenant.
     */
    @Autowired
    private UserProperties userProperties;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserPreferencesServiceImpl.class);

	@Override
	public UserPreferencesDTO update(String strUserId, Integer timeZoneId, Integer sessionTimeout, Locale locale)
			throws QHPlatformException {
		LOGGER.info("Updating user-preferences " + strUserId + " -- start");
		// Saved before any tenant switch so it can be restored at the end, and it stays null when
		// no request info is bound.
		String tenantId = null;
		if (null != RequestInfoHolder.getRequestInfo()) {
			tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
		}
		if (StringUtils.isEmpty(strUserId)) {
			throw new QHPlatformException(UserError.QH_ERROR_USER_ID_INVALID);
		}
		UserDTO user = (UserDTO) userService.get(strUserId);
		if (user == null) {
			LOGGER.error("User " + strUserId + " not found in db");
			throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
		}
		// The user's id must be valid ObjectId hex, because the ObjectId constructor rejects any
		// other string.
		UserPreferencesDTO userPreferencesDTO = userPreferencesDAO.findUserPreferencesByUser(new ObjectId(user.getId()));
		if (userPreferencesDTO == null) {
			LOGGER.error("user-preferences for user  " + strUserId + " not found  in db");
			throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_NOT_FOUND);
		}
		// set tenant-id
		if (null != timeZoneId) {
			// The tenant is switched just for this lookup, so the time zone collection is read
			// from the global tenant.
			RequestInfoHolder.setTenantId("global");
			TimeZoneDTO timeZoneDTO = timeZoneDAO.findByTimeZoneId(timeZoneId);
			// An unknown id fails the whole update before anything is saved.
			if (null == timeZoneDTO) {
				LOGGER.error("TimeZone id is invalid" + timeZoneId);
				throw new QHPlatformException(TimeZoneError.QH_ERROR_TIMEZONE_INVALID);
			}
			userPreferencesDTO.setTimeZoneId(timeZoneId);
		}
		// Runs whether or not the time zone branch ran, so the save below always uses the caller's
		// original tenant.
		RequestInfoHolder.setTenantId(tenantId);
		if (locale != null) {
			userPreferencesDTO.setLocale(locale);
		}
		// A zero or negative timeout leaves the stored value unchanged, so for example 0 keeps the
		// old timeout and 30 replaces it.
		if (ObjectUtil.getInt(sessionTimeout) > 0) {
			userPreferencesDTO.setSessionTimeout(sessionTimeout);
		}
		// update user-preferences
		userPreferencesDTO = (UserPreferencesDTO) userPreferencesDAO.save(userPreferencesDTO);
		// A null result or a missing id is treated as a failed write.
		if (userPreferencesDTO != null && !StringUtils.isEmpty(userPreferencesDTO.getId())) {
			LOGGER.info("Updating user-preferences " + strUserId + " -- end");
			return userPreferencesDTO;
		} else {
			LOGGER.error("Failed to update user-preferences of user " + strUserId);
			throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_COULD_NOT_SAVE);
		}
	}

	@Override
	public UserPreferencesDTO save(String strUserId, Integer timeZoneId, Integer sessionTimeout, Locale locale) throws QHPlatformException {

		// In an on-premises deployment, the tenant is fixed for the rest of the request before the
		// user lookup, and this method does not restore it.
		if(EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType()))
			RequestInfoHolder.setTenantId("sqepsng80");
		LOGGER.info("Saving user-preferences " + strUserId + " --start");
        if (StringUtils.isEmpty(strUserId)) {
            throw new QHPlatformException(UserError.QH_ERROR_USER_ID_INVALID);
        }
        UserDTO user = (UserDTO) userService.get(strUserId);
        if(user == null) {
        	LOGGER.debug(" User " + strUserId + " not found in db");
        	throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
        }
        UserPreferencesDTO userPreferencesDTO = this.userPreferencesDAO.findUserPreferencesByUser(new ObjectId(user.getId()));
        // Each user can have at most one preferences record, so a second save is rejected.
        if(userPreferencesDTO != null) {
        	LOGGER.debug("user-preferences for user  " + strUserId +" already exists !!");
        	throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_ALREADY_EXISTS);
        }
        userPreferencesDTO = new UserPreferencesDTO();
        userPreferencesDTO.setUser(user);
        // The time zone id is stored as given, which may be null, and no lookup checks it here.
        userPreferencesDTO.setTimeZoneId(timeZoneId);
		if (locale != null) {
			userPreferencesDTO.setLocale(locale);
		}
        // Null, zero and negative timeouts are all skipped, so the field keeps its default value.
        if(sessionTimeout != null && sessionTimeout > 0) {
            userPreferencesDTO.setSessionTimeout(sessionTimeout);
        }
        //user-preferences save
        userPreferencesDTO = (UserPreferencesDTO) userPreferencesDAO.save(userPreferencesDTO);
        if(userPreferencesDTO != null && !StringUtils.isEmpty(userPreferencesDTO.getId())) {
        	LOGGER.info("Saving user-preferences " + strUserId + " --end");
        	return userPreferencesDTO;
        }
		LOGGER.error("user-preferences for " + strUserId + " failed to save in db");
		throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_COULD_NOT_SAVE);
	}

    /* (non-Javadoc)
     * @see com.bratavio.platform.service.user.preferences.service.UserPreferencesService#findByUserId(java.lang.String)
     */
    @Override
    public UserPreferencesDTO findByUserId (String strUserId) throws QHPlatformException {
        LOGGER.info("Finding user-preferences " + strUserId + "-- start"); 
        if (StringUtils.isEmpty(strUserId)) {
            throw new QHPlatformException(UserError.QH_ERROR_USER_ID_INVALID);
        }
        UserDTO user  = (UserDTO) userService.get(strUserId);
        if(user == null) {
            LOGGER.debug("User " + strUserId + "  not found in db");
            throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
        }
        // If no record is found, the null passes through to the return, and the tenant restore
        // below still runs.
        UserPreferencesDTO userPreferencesDTO = userPreferencesDAO.findUserPreferencesByUser(new ObjectId(user.getId()));
		  // Captured before the time zone branch so it can be restored afterward.
		  String tenantId = null;
	        if (null != RequestInfoHolder.getRequestInfo()) {
	            tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
	        }
		  if(userPreferencesDTO != null && userPreferencesDTO.getUser() != null) {
	            // The referenced user is returned decrypted, so callers see readable user fields.
	            userPreferencesDTO.setUser(userEncryptionService.decrypt(userPreferencesDTO.getUser()));
	        }
	        if(null != userPreferencesDTO && null != userPreferencesDTO.getTimeZoneId()) {
	            RequestInfoHolder.setTenantId("global");
	            // If the stored id has no matching time zone, the attached timeZone is simply null
	            // and nothing is thrown.
	            TimeZoneDTO timeZoneDTO = timeZoneDAO.findByTimeZoneId(userPreferencesDTO.getTimeZoneId());
	            userPreferencesDTO.setTimeZone(timeZoneDTO);
	        }
			// Runs on every path, so a later call in the same request sees the caller's tenant
			// again.
			RequestInfoHolder.setTenantId(tenantId);
		  
        LOGGER.info("Finding user-preferences of user " + strUserId + "-- end"); 
        return userPreferencesDTO;
    }
	
    /* (non-Javadoc)
     * @see com.bratavio.platform.service.user.preferences.service.UserPreferencesService#updateProductTourPreferences(java.lang.String, boolean)
     */
    @Override
    public UserPreferencesDTO updateProductTourPreferences(String strUserId, boolean isProductTourVisited)
            throws QHPlatformException {
		LOGGER.info("Updating user-preferences " + strUserId + " -- start");
        if (StringUtils.isEmpty(strUserId)) {
            throw new QHPlatformException(UserError.QH_ERROR_USER_ID_INVALID);
        }
        UserDTO user = (UserDTO) userService.get(strUserId);
        if(user == null) {
        	LOGGER.error("User " + strUserId + " not found in db");
        	throw new QHPlatformException(UserError.QH_ERROR_USER_NOT_FOUND);
        }
        UserPreferencesDTO userPreferencesDTO = userPreferencesDAO.findUserPreferencesByUser(new ObjectId(user.getId()));
        if(userPreferencesDTO == null) {
        	LOGGER.error("user-preferences for user  " + strUserId +" not found  in db");
        	throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_NOT_FOUND);
        }

		// A true value sets the flag, while false leaves the stored value alone, so this method
		// can never clear the flag.
		if (isProductTourVisited) {

			userPreferencesDTO.setProductTourVisited(isProductTourVisited);
		}
		// update user-preferences
		userPreferencesDTO = (UserPreferencesDTO) userPreferencesDAO.save(userPreferencesDTO);
		if (userPreferencesDTO != null && !StringUtils.isEmpty(userPreferencesDTO.getId())) {
			LOGGER.info("Updating user-preferences " + strUserId + " -- end");
			return userPreferencesDTO;
		} else {
			LOGGER.error("Failed to update user-preferences of user " + strUserId);
			throw new QHPlatformException(UserPreferencesError.QH_ERROR_USER_PREFERENCES_COULD_NOT_SAVE);
		}
    }
}
