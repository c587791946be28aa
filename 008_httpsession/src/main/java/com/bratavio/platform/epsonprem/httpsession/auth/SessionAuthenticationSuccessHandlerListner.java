/*
 * Handles a successful Spring Security login by building an application-aware Authentication, then
 * either finishing the login or sending it to a one-time-password step. The handler loads
 * AuthDetails for the principal and wraps the original authentication so that its name and details
 * come from those AuthDetails. It then reads an admin settings document to decide whether MFA
 * applies. On the MFA path the wrapped authentication is parked in the HTTP session and an OTP is
 * generated before the redirect to /otp. Otherwise it goes into the security context, the user is
 * sent to the context root and a last-logged-on activity entry is written.
 */
package com.bratavio.platform.epsonprem.httpsession.auth;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OTPProcessSessionData;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordService;
import com.bratavio.platform.epsonprem.httpsession.dao.impl.MongoDataManager;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Service;

@Service
public class SessionAuthenticationSuccessHandlerListner implements AuthenticationSuccessHandler {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SessionAuthenticationSuccessHandlerListner.class);
	private AuthDetailsProvider authDetailsProvider;

	@Autowired
	OneTimePasswordService otpService;

	@Autowired
	private MongoDataManager settingManager;
	
	@Autowired
	ActivityLogService<?> activityLogService;

	@Autowired
	public SessionAuthenticationSuccessHandlerListner(@Lazy AuthDetailsProvider authDetailsProvider) {
		this.authDetailsProvider = authDetailsProvider;
	}

	@Override
	public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
			Authentication authentication) throws IOException, ServletException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("login success");
		// The principal's string form is the lookup key here and is later used as the user's email
		// for OTP delivery.
		AuthDetails authDetails = authDetailsProvider.create(authentication.getPrincipal().toString());
		Authentication newAuthentication = createAuthenticationWithDetails(authentication, authDetails);
		SecurityContext securityContext = SecurityContextHolder.getContext();
		// look up the MFA setting in the admin settings
		Map<String, Object> inputData = new HashMap<String, Object>();
		// The cast assumes the role object is a QHUserRoleDTO; any other type throws
		// ClassCastException before the MFA decision is made.
		QHUserRoleDTO epsUserRole = (QHUserRoleDTO) authDetails.getUserRole();
		QHLOGGER.info("The User of Role " + epsUserRole.getRoleName() + " Logged In");
		inputData.put("action", 18);
		// The settings query passes only the action value, so mfaDocument is whatever single admin
		// settings document the manager returns for it, or null.
		Document mfaDocument = settingManager.getMongoDocument("adminsettings", inputData);

		// Super Admin always skips MFA. Everyone else needs a non-empty document whose mfaEnable
		// prints as "1". Concatenating with "" accepts both Integer 1 and String "1", while true
		// or "true" fall to the normal flow.
		if (!(epsUserRole.getRoleName()).equals("Super Admin") && null != mfaDocument && !mfaDocument.isEmpty()
				&& null != mfaDocument.get("mfaEnable") && "1".equals("" + mfaDocument.get("mfaEnable"))) {
			QHLOGGER.info("Authenticating With OTP For " + authentication.getPrincipal().toString() + " - User Role - "
					+ epsUserRole.getRoleName());

			// Authenticating with OTP Verification
			// put the pending authentication in http session
			OTPProcessSessionData otpData = new OTPProcessSessionData();
			otpData.setAuth(newAuthentication);
			// The security context is cleared on this path, so the user stays unauthenticated
			// until the OTP step. OtpController reads this same attribute name.
			securityContext.setAuthentication(null);
			request.getSession().setAttribute("authentication-details-pending-otp-verify", otpData);

			// This DTO exists only to feed OTP generation: names from AuthDetails and the
			// principal string as the email.
			UserDTO userDTO = new UserDTO();
			userDTO.setFirstName(authDetails.getFirstName());
			userDTO.setLastName(authDetails.getLastName());
			userDTO.setEmail(authentication.getPrincipal().toString());

			try {

				OneTimePasswordDTO oneTimePasswordDTO = otpService
						.generateNewOTP(userDTO);
				
				// A failed send is recorded on the session data instead of being thrown, so the
				// redirect to the OTP page still happens.
				if (null == oneTimePasswordDTO) {
					otpData.setQhError(QHSessionError.QH_ERROR_OTP_SEND_FAILED);
				}

			} catch (QHPlatformException e) {
				QHLOGGER.error("Error occured while generateNewOTP() method call " + e.getMessage());
				otpData.setQhError(QHSessionError.QH_ERROR_OTP_SEND_FAILED);
			}

			// The target is relative to the servlet context, e.g. a context path of "/app" gives
			// "/app/otp".
			String optUrl = request.getContextPath() + "/otp";
			response.sendRedirect(optUrl);
		} else {
			QHLOGGER.info("Not Authenticating With OTP For " + authentication.getPrincipal().toString() + " Role - "
					+ epsUserRole.getRoleName());
			// normal flow
			securityContext.setAuthentication(newAuthentication);
			SecurityContextHolder.setContext(securityContext);

			response.sendRedirect(request.getContextPath());
			// The activity log is written after the redirect has been issued; a failure here is
			// only logged and does not undo the login.
			try {
				String str = newAuthentication.getPrincipal().toString();
				activityLogService.log(authDetails.getUserId(), str, "lbl-user", "lbl-last-logged-on");
			} catch (QHPlatformException e) {
				QHLOGGER.error("Activity Log Insertion Failed While Login For User :" + authDetails.getDetails());
			}
	
		}

		QHLOGGER.info("Exit");
	}

	/**
	 * Builds an anonymous Authentication that reports itself authenticated. Principal, credentials
	 * and authorities come from the original token, getDetails returns the AuthDetails and getName
	 * returns the first name rather than the principal. OtpController depends on that when it
	 * reads getName as the first name.
	 */
	private Authentication createAuthenticationWithDetails(Authentication oldObject, AuthDetails fromApplication) {

		return new Authentication() {
			// This object is stored in the HTTP session inside OTPProcessSessionData, so it
			// carries a serialVersionUID; it also captures both wrapped objects.
			private static final long serialVersionUID = 4556984523695264638L;

			@Override
			public String getName() {
				return fromApplication.getFirstName();
			}

			@Override
			public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {

			}

			@Override
			public boolean isAuthenticated() {

				return true;
			}

			@Override
			public Object getPrincipal() {

				return oldObject.getPrincipal();
			}

			@Override
			public Object getDetails() {

				return fromApplication;
			}

			@Override
			public Object getCredentials() {

				return oldObject.getCredentials();
			}

			@Override
			public Collection<? extends GrantedAuthority> getAuthorities() {

				return oldObject.getAuthorities();
			}
		};
	}
}
