/*
 * A Spring Security LogoutHandler that writes a logout entry to the activity log and then clears
 * the security context. When an authentication is present, it serializes the authentication
 * details to JSON with Jackson and reads the userId field back through org.json. It then logs that
 * user under the lbl-last-logged-out key against the on-prem tenant. Any failure while building or
 * writing that entry is caught and logged, so it never stops the logout itself. With no
 * authentication, it only writes a log line marking a session timeout.
 */
package com.bratavio.platform.epsonprem.httpsession.auth;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.user.config.UserProperties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.stereotype.Component;

/**
 * Handler to log off from the system ..spring security calls this method for
 * all types of logoffs..either by clicking on exit button or by session
 * expiry..Writes the logout entry into the activity log.
 */
@Component
public class OnPremLogoutHandler implements LogoutHandler {

    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(OnPremLogoutHandler.class);

    @Autowired
    private ActivityLogService<ActivityLogDTO> activityLogService;

    @Autowired
    private UserProperties userProperties;

    /**
     * This method is called when user goes out of the system, also on
     * session out.
     * 
     * @param request
     * @param response
     * @param authentication
     */
    @Override
    public void logout(final HttpServletRequest request,
            final HttpServletResponse response,
            final Authentication authentication) {
        QHLOGGER.info("Entry");
        if (authentication != null) {
            String messageKey = "lbl-last-logged-out";
            try {
                ObjectWriter ow =
                        new ObjectMapper().writer().withDefaultPrettyPrinter();
                // The JSON round trip lets the code read userId from a details object of any
                // class. If the details have no userId, or it is not a string, the get call or the
                // cast throws and the activity entry is skipped.
                String json = ow.writeValueAsString(authentication.getDetails());
                JSONObject jsonObject = new JSONObject(json);
                String userId = (String) jsonObject.get("userId");
                // the entry goes to the on-prem tenant's log, whatever tenant this request thread last held
                RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
                activityLogService.log(userId,
                        authentication.getPrincipal().toString(),
                        "lbl-user", messageKey);
  
                
            } catch (Exception e) {
                QHLOGGER.error("Activity Log Insertion Failed While Logout For User :"
                        + authentication.getPrincipal(), e);
            }
            // This sits outside the try, so SecurityContextLogoutHandler invalidates the session
            // and clears the security context even when activity logging failed.
            new SecurityContextLogoutHandler().logout(request, response,
                    authentication);
        } else {
            QHLOGGER.info("SessionTimeout Logout");
        }
        QHLOGGER.info("Exit");
    }

}
