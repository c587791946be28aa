/*
 * Serves the login and OTP pages for an on-prem deployment over an HTTP session. loginView first
 * sends the user to activation if the tenant's product is not activated, then skips to the app if
 * the current authentication matches this session in the session registry, and otherwise builds
 * the login view with an error message and logs out any leftover authentication. Both handlers
 * share the session attribute "authentication-details-pending-otp-verify", which holds an
 * authentication still waiting for OTP entry. otpView shows the OTP page only once for each such
 * entry, and loginView discards that entry when the user lands back on the login page.
 */
package com.bratavio.platform.epsonprem.httpsession.controller;

import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.epsonprem.httpsession.activation.service.ActivateLicenceService;
import com.bratavio.platform.epsonprem.httpsession.auth.SessionAuthenticationProvider;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OTPProcessSessionData;
import com.bratavio.platform.epsonprem.httpsession.config.ApplicationProperties;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.epsonprem.httpsession.service.UserCredentialsService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class LoginController {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LoginController.class);

	@Autowired
	ActivityLogService<ActivityLogDTO> activityLogService;

	@Autowired
	UserCredentialsService			   userService;

	@Autowired
	SessionAuthenticationProvider	   sessionAuthenticationProvider;

	/**
	 * Injected only when a SessionRegistry bean exists; otherwise the field stays null.
	 */
	@Autowired(required = false)
	SessionRegistry					   sessionRegistry;

	@Autowired
	ActivateLicenceService				activateLicenceService;

	@Autowired
	ApplicationProperties				applicationProperties;

	/**
	 * Defaults to 3 when the property is absent; here it is only used to build the "/N" attempts
	 * label in otpView.
	 */
	@Value("${qh.epscloud.onprem.otp.maxlimit:3}")
	public int							OTP_TRYOUTS_MAX_LIMIT;

	/**
	 * This method takes the error and logout parameter in the request and builds
	 * the login view, redirecting when the product is not activated or the
	 * session is already valid
	 * 
	 * @param error <code>String</code> value that comes as the request parameter
	 *              which used to handle errors while user login
	 * @param logout <code>String</code> value that comes as the request parameter
	 *              which used to handle logout time session bind.
	 * @param request The Http Request
	 * @param response The Http Response
	 * @return It returns the ModelAndView with the view name and any error
	 *         information
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = { "/login" }, method = RequestMethod.GET)
	public ModelAndView loginView(@RequestParam(value = "error", required = false) String error, @RequestParam(value = "logout", required = false) String logout, final HttpServletRequest request, HttpServletResponse response) throws QHPlatformException {

		ModelAndView model = new ModelAndView();

		// Activation is checked for the configured on-prem tenant before anything else; when the
		// product is not activated, no session or error handling happens at all.
		boolean isActivated = activateLicenceService.isProductActivated(applicationProperties.getOnPremTenantId());
		if (isActivated == false) {
			model.setViewName("redirect:activate");
		} else {
			boolean isSessionValid = false;
			HttpSession httpSession = null;
			String emailAddress = null;
			// Spring's StringUtils.isEmpty(Object) is true for null or "", so for a request or
			// session object it acts as a null check.
			if (!StringUtils.isEmpty(request)) {
				httpSession = request.getSession();
				// Each link of the chain is tested in turn so getPrincipal is never called on a
				// missing context or authentication.
				if (!StringUtils.isEmpty(httpSession) && !StringUtils.isEmpty(SecurityContextHolder.getContext()) && !StringUtils.isEmpty(SecurityContextHolder.getContext().getAuthentication())
						&& !StringUtils.isEmpty(SecurityContextHolder.getContext().getAuthentication().getPrincipal())) {
					// The cast assumes the principal is a String holding the email; any other
					// principal type throws ClassCastException here.
					emailAddress = (String) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
					SessionInformation sessionInfo = sessionRegistry.getSessionInformation(httpSession.getId());
					isSessionValid = sessionInfo != null ? sessionInfo.getPrincipal().toString().equals(emailAddress) : false;
				}
			}
			if (isSessionValid) {
				model.setViewName("redirect:app");
				return model;
			}

			// The error parameter is matched against the string form of each known error code; an
			// unmatched value is still put in the model as "error", but with no "message".
			if (error != null) {
				model.addObject("error", error);
				if (String.valueOf(QHSessionError.QH_ERROR_INACTIVE_USER.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_INACTIVE_USER.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_USER_NOT_FOUND.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_USER_NOT_FOUND.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_INVALID_DOMAIN_NAME.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_INVALID_DOMAIN_NAME.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_INVALID_AD_USER_CREDENTIALS.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_INVALID_AD_USER_CREDENTIALS.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_INACTIVE_AD_USER.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_INACTIVE_AD_USER.toString());
				} else if (String.valueOf(QHSessionError.QH_ERROR_USER_LOCKED.getErrorCode()).equals(error)) {
					model.addObject("message", QHSessionError.QH_ERROR_USER_LOCKED.toString());
				}
			}

			// An explicit logout request clears the current authentication through Spring's
			// SecurityContextLogoutHandler, which by default also invalidates the HTTP session.
			if (logout != null) {
				Authentication auth = SecurityContextHolder.getContext().getAuthentication();
				if (auth != null) {
					new SecurityContextLogoutHandler().logout(request, response, auth);
				}
			} else if (!StringUtils.isEmpty(httpSession)) {
				OTPProcessSessionData otpProcessingData = (OTPProcessSessionData) httpSession.getAttribute("authentication-details-pending-otp-verify");
				if (otpProcessingData != null && otpProcessingData.getAuth() != null) {
					new SecurityContextLogoutHandler().logout(request, response, otpProcessingData.getAuth());
					if (otpProcessingData.getQhError() != null) {
						// The stored OTP error replaces any error and message set from the request
						// parameter above.
						model.addObject("error", otpProcessingData.getQhError().getErrorCode());
						model.addObject("message", otpProcessingData.getQhError().getErrorKey());
					}
				}
			}
			model.setViewName("login");
		}
		return model;
	}

	/**
	 * Renders the OTP page only for a pending OTP authentication that has a principal and details
	 * and has not yet been shown; any other case redirects to logout with error code 1003.
	 */
	@RequestMapping(value = { "/otp" }, method = RequestMethod.GET)
	public ModelAndView otpView(final HttpServletRequest request, HttpServletResponse response) throws QHPlatformException {
		ModelAndView model = new ModelAndView();
		boolean isSessionValid = false;
		HttpSession httpSession = null;
		OTPProcessSessionData otpProcessingData = null;

		if (!StringUtils.isEmpty(request)) {
			httpSession = request.getSession();
			if (!StringUtils.isEmpty(httpSession)) {
				otpProcessingData = (OTPProcessSessionData) httpSession.getAttribute("authentication-details-pending-otp-verify");
				// The isOtpPageVisited check allows a single display per pending entry, so a
				// refresh or second GET fails here and takes the redirect.
				if (otpProcessingData != null && otpProcessingData.getAuth() != null
						&& otpProcessingData.getAuth().getDetails() != null
						&& !StringUtils.isEmpty(otpProcessingData.getAuth().getPrincipal()) && otpProcessingData.isOtpPageVisited() == false) {
					isSessionValid = true;

				}
			}
		}
		if (otpProcessingData != null && isSessionValid) {
			QHError error = otpProcessingData.getQhError();
			if (error != null) {
				model.addObject("error", error.getErrorCode());
				// Shown beside the remaining attempts, e.g. "/3" with the default limit.
				model.addObject("maxChances", "/" + OTP_TRYOUTS_MAX_LIMIT);
				model.addObject("message", error.getErrorKey());
				model.addObject("otpchance", otpProcessingData.getAttemptsLeft());
			}
			// Error attempts Reset to 0
			otpProcessingData.setQhError(null);
			otpProcessingData.setAttemptsLeft("0");
			// Marks the entry as shown so the validity check above rejects it on the next request.
			otpProcessingData.setOtpPageVisited(true);
			model.setViewName("otp");
		} else {
			model.setViewName("redirect:logout?error=1003");
		}
		return model;
	}
}
