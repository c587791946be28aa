/*
 * Serves a user's preferences over REST under /v1/user/{userId}/preferences, and each handler
 * passes the path's user id straight to UserPreferencesService. POST updates an existing record,
 * PUT creates a new one, and GET reads it back. Only the time zone id, session timeout and locale
 * are taken from the request body, so any other fields the client sends are ignored. Exceptions
 * from the service reach the caller unchanged.
 */
package com.bratavio.platform.service.user.preferences.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * User preferences controller
 */

@RestController
@RequestMapping("/v1/user/{userId}")
public class UserPreferencesController extends CrudController<UserPreferencesDTO> {


    /**
     * All three handlers delegate to this service, so the validation and persistence rules live
     * there.
     */
    @Autowired
    private UserPreferencesService userPreferencesService;

    /**
     * Updates the given user preference of user.
     * @param strUserId
     * @param userPreferencesDTO
     * @return An instance of {@link UserPreferencesDTO}
     * @throws QHPlatformException
     */
    @RequestMapping(value = "/preferences", method = RequestMethod.POST)
    public UserPreferencesDTO update(@PathVariable(value = "userId", required = true) String strUserId,
            @RequestBody UserPreferencesDTO userPreferencesDTO) throws QHPlatformException {
        // POST is a partial update: the service changes the time zone and locale only when they
        // are non-null, and the timeout only when it is positive, so omitted fields keep their
        // stored values.
        UserPreferencesDTO savedPreferencesDTO =
                userPreferencesService.update(strUserId, userPreferencesDTO.getTimeZoneId(), userPreferencesDTO.getSessionTimeout(), userPreferencesDTO.getLocale());
        return savedPreferencesDTO;
    }

    /**
     * Saves the given user-preferences for user.
     * @param strUserId
     * @param userPreferencesDTO
     * @return An instance of {@link UserPreferencesDTO}
     * @throws QHPlatformException
     */
    @RequestMapping(value = "/preferences", method = RequestMethod.PUT)
    public UserPreferencesDTO save(@PathVariable(value = "userId", required = true) String strUserId,
            @RequestBody UserPreferencesDTO userPreferencesDTO) throws QHPlatformException {
        // PUT creates the record, and the service rejects it with ALREADY_EXISTS if the user
        // already has preferences.
        UserPreferencesDTO savedPreferencesDTO =
                userPreferencesService.save(strUserId, userPreferencesDTO.getTimeZoneId(), userPreferencesDTO.getSessionTimeout(), userPreferencesDTO.getLocale());
        return savedPreferencesDTO;
    }

    /**
     * Finds the user-preferences object for user-id.
     * @param strUserId
     * @return An instance of {@link UserPreferencesDTO}
     * @throws QHPlatformException
     */
    @RequestMapping(value = "/preferences", method = RequestMethod.GET)
    public UserPreferencesDTO findByUserId(@PathVariable(value = "userId", required = true) String strUserId) throws QHPlatformException {
        // This can be null when the user exists but has no preferences record, because the service
        // does not throw in that case.
        UserPreferencesDTO userPreferencesDTO =userPreferencesService.findByUserId(strUserId);
        return userPreferencesDTO;
    }
}
