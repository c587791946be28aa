/*
 * Exposes notification endpoints under /v1/dashboardnotification and passes each request to
 * DashboardNotificationService with the caller's tenant and, where needed, user id from
 * EpsUserService. Notifications can be listed with optional search, marked viewed and deleted by
 * id. Two handlers, password reset and delete-with-flag-change, act only when the caller's role
 * name is exactly "Super Admin", and otherwise return false without calling the service. The
 * user-name lookup takes a user id from the request and scopes it to the caller's tenant.
 */
package com.bratavio.epscloud.dashboard.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.dashboard.model.ResetPasswordDTO;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.service.notification.dto.NotificationRequest;
import com.bratavio.platform.service.notification.dto.NotificationResponse;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for handling notification.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/dashboardnotification")
public class DashboardNotificationControllerV1 {

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    private DashboardNotificationService dashboardNotificationService;

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the notification list.
     * 
     * @return NotificationResponse
     * </pre>
     */
    @RequestMapping(value = "/getallnotifications", method = RequestMethod.GET)
    public NotificationResponse getAllNotifications(PagableSortable pagableSortable,
        @RequestParam(value = "searchOnColumns", required = false) String searchColumnId,
        @RequestParam(value = "searchText", required = false) String searchText,
        @RequestParam(value = "notificationType", required = true) String notificationType,
        @RequestParam(value = "fromDashboard", required = false) boolean fromDashboard) throws QHPlatformException {
        // Search column and text may be null when absent; fromDashboard is a primitive, so Spring
        // binds a missing value as false.
        final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The caller's own tenant and user scope the list, so one user's query does not select
        // another user's notifications by these ids.
        return dashboardNotificationService.getAllNotifications(epsUserSession.getTenantId(), epsUserSession.getUserId(), notificationType,
            pagableSortable, searchColumnId, searchText, fromDashboard);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> update viewed  
     *
     * @param notificationRequest NotificationRequest
     * @throws QHPlatformException
     * @return Boolean
     * </pre>
     */
    @RequestMapping(value = "/viewed", method = RequestMethod.POST)
    public Boolean setViewed(@RequestBody NotificationRequest notificationRequest) throws QHPlatformException {
        final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The request body is forwarded unchanged, along with the caller's tenant and user.
        return dashboardNotificationService.setViewed(epsUserSession.getTenantId(), epsUserSession.getUserId(), notificationRequest);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> delete notifications
     *
     * @param notificationIds List<String>
     * @throws QHPlatformException
     * @return void
     * </pre>
     */
    @RequestMapping(value = "/delete", method = RequestMethod.DELETE)
    public void deleteNotification(@RequestBody List<String> notificationIds) throws QHPlatformException {
        // Deletion takes the tenant from the session and the notification ids from the body; no
        // user id is passed.
        final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        dashboardNotificationService.deleteNotification(epsUserSession.getTenantId(), notificationIds);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> reset a user's password; only a Super Admin may do so
     *
     * @param resetPasswordDTO ResetPasswordDTO
     * @throws QHPlatformException
     * @return Boolean
     * </pre>
     */
    @RequestMapping(value = "/resetpassword", method = RequestMethod.POST)
    public Boolean resetPassword(@RequestBody ResetPasswordDTO resetPasswordDTO) throws QHPlatformException {
        final EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
        // The role name decides access below, comparing with equals, which is case-sensitive:
        // "super admin" would not match.
        QHUserRoleDTO userRole = epsAuthDetails.getUserRole();
        boolean result = false;

        // Any other role leaves result false and the service is never called.
        if (userRole.getRoleName().equals("Super Admin")) {
            result = dashboardNotificationService.resetUserPassword(epsAuthDetails.getTenantId(), resetPasswordDTO);
        }
        // False means either the caller was not a Super Admin or the service returned false; the
        // caller cannot tell which.
        return result;
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the user details for the given user id
     *
     * @param userId String
     * @throws QHPlatformException
     * @return UserDTO
     * </pre>
     */
    @RequestMapping(value = "/getUserName", method = RequestMethod.GET)
    public UserDTO getUserName(@RequestParam String userId) throws QHPlatformException {
        final EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
        // The requested user id is looked up within the caller's tenant.
        return dashboardNotificationService.getUserName(epsAuthDetails.getTenantId(), userId);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> delete and change notification flag
     *
     * @param userId String
     * @throws QHPlatformException
     * @return Boolean
     * </pre>
     */
    @RequestMapping(value = "/deleteNotification", method = RequestMethod.POST)
    public Boolean deleteNotification(@RequestParam String userId) throws QHPlatformException {
        // Shares its name with the DELETE handler above but is reached by POST with a user id
        // rather than a list of ids.
        final EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
        QHUserRoleDTO userRole = epsAuthDetails.getUserRole();
        // Returns false early for any role other than "Super Admin", before any service call.
        if (!userRole.getRoleName().equals("Super Admin")) {
            return false;
        }
        // Only the user id is passed here, with no tenant from the session, unlike the other
        // handlers in this class.
        return dashboardNotificationService.deleteNotificationAndChangeFlag(userId);
    }
}
