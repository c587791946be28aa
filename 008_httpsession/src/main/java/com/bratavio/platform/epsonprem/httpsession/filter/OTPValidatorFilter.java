/*
 * Completes the second login step by checking a posted one-time password against the
 * authentication that the session holds while OTP verification is pending. On success, that
 * authentication is placed in the security context, the user is redirected to the context root and
 * a last-logged-on activity entry is written. On failure, the first reported error and the
 * attempts-left text are stored on the session data and the user goes back to the OTP page. If the
 * tryouts limit was exceeded, the account is instead locked, logged out and sent to the login
 * page. Other URLs and sessionless requests pass straight through.
 */
package com.bratavio.platform.epsonprem.httpsession.filter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OTPProcessSessionData;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordService;
import com.bratavio.platform.epsonprem.httpsession.dao.UserCredentialsRepository;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;

public class OTPValidatorFilter implements Filter {
	private String doaminNameParameter = "domainName";
	
	@Autowired
	ObjectMapper objectMapper;

	@Autowired
	OneTimePasswordService otpService;
	
	@Autowired
	private UserCredentialsRepository<UserDTO> userCredentialsRepository;
	
	@Autowired
	ActivityLogService<?> activityLogService;

	/**
	 * Matched with endsWith, so the check works under any context path.
	 */
	private static final String otpUrl = "/v1/otp/verifyotp";
	private static final String logoutUrl= "logout";
	private static final String inputOtp = "otp";
	
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OTPValidatorFilter.class);
	
	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		QHLOGGER.info("Entry");
		final HttpServletResponse httpResp = (HttpServletResponse) response;
		final HttpServletRequest httpRequest = (HttpServletRequest) request;
		if (httpRequest.getRequestURI().endsWith(otpUrl)) {
			// Passing false avoids creating a session; a request without one falls through to the
			// chain.
			HttpSession httpSession = httpRequest.getSession(false);
			if (httpSession != null) {
				final OTPProcessSessionData otpProcessSessionData = (OTPProcessSessionData) httpSession
						.getAttribute("authentication-details-pending-otp-verify");
				// If the pending data, its authentication or its principal is missing, the user is
				// sent to the logout URL instead.
				if (otpProcessSessionData != null && otpProcessSessionData.getAuth() != null && otpProcessSessionData.getAuth().getPrincipal() != null) {
					String email=null;
					try {
						email = otpProcessSessionData.getAuth().getPrincipal().toString();
						final OneTimePasswordDTO otpDTO = new OneTimePasswordDTO();
						otpDTO.setOtp(httpRequest.getParameter(inputOtp));
						otpDTO.setUserName(email);
						AuthDetails auth= (AuthDetails) otpProcessSessionData.getAuth().getDetails();
						
						QHLOGGER.debug("auth.getFirstName(): "+auth.getFirstName());
						QHLOGGER.debug("otpDTO.setUserName(email);: "+email);
						otpDTO.setFirstName(auth.getFirstName());
						// A QHPlatformException thrown here skips the context update and the
						// redirect below and goes to the catch block.
						otpService.verifyOTPData(otpDTO);
						SecurityContextHolder.getContext().setAuthentication(otpProcessSessionData.getAuth());
						httpResp.sendRedirect(httpRequest.getContextPath());
						QHLOGGER.info("Otp Verification Success for"+email);
						// A failed activity-log insert is only logged, because the redirect has
						// already been sent.
						try {
						this.activityLogService.log(auth.getUserId(), email, "lbl-user", "lbl-last-logged-on");
						} catch(QHPlatformException e) {
							QHLOGGER.error("Activity Log Insertion Failed While Login For User :"+email);
						}
					} catch (final QHPlatformException ex) {
						// back to the OTP page unless the user gets locked below
						String redirect= new StringBuilder().append(httpRequest.getContextPath()).append("/")
						.append("otp").toString();
						// Only the first error is recorded. If the exception carries none, the
						// error stored earlier on the session data stays and is the one tested
						// below.
						if(ex.getErrors()!=null) {
							Iterator<QHError> iter = (Iterator<QHError>) ex.getErrors().iterator();
							if(iter.hasNext())
								otpProcessSessionData.setQhError(iter.next());
						}
						// An identity comparison is enough because enum values are singletons.
						if (otpProcessSessionData.getQhError() == QHSessionError.QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS) {
							try {
								userCredentialsRepository.lockUser(email);
								QHLOGGER.info("User is Locked "+email);
								
							} catch (QHPlatformException e) {
								e.printStackTrace();
								QHLOGGER.error("Unable To Lock User "+e.getMessage());
							}catch (Exception e) {
								QHLOGGER.error("Unable To Lock User "+e.getMessage());
							}
							
							
							// Clears the security context and ends the session before the user is
							// sent to the login page.
							new SecurityContextLogoutHandler().logout((HttpServletRequest)request,(HttpServletResponse) response,otpProcessSessionData.getAuth());
							// With context path /app this gives /app/login?error=31017.
							redirect= httpRequest.getContextPath() + "/login?error="+QHSessionError.QH_ERROR_OTP_INVALID.getErrorCode();
						} else
						{
							QHLOGGER.info("Otp Validation Failed for  "+email);
						}
						// The exception message is kept as the attempts-left text.
						otpProcessSessionData.setAttemptsLeft(ex.getMessage());
						otpProcessSessionData.setOtpPageVisited(false);
						httpResp.sendRedirect(redirect);
					}
					QHLOGGER.info("Exit");	
					// Returns without calling the chain, because the response is already a
					// redirect.
					return;
				} else {
					// With context path /app this gives /app/logout.
					httpResp.sendRedirect(new StringBuilder().append(httpRequest.getContextPath()).append("/")
							.append(logoutUrl).toString());
					QHLOGGER.info("Session Data Not Found");
					QHLOGGER.info("Exit");	
					return;
				}

			}

		}

		chain.doFilter(request, response);
	}

}
