/*
 * Serves the change-password page and handles its form post. GET shows the form only when the
 * current authentication details carry a non-empty user id, and otherwise redirects to login. POST
 * delegates the change to EPSUserServiceOnprem. After a successful change it invalidates the
 * user's sessions by email and logs the current request out, in that order. On failure it
 * redisplays the form with an error key.
 */
package com.bratavio.epscloud.onprem.changepwd.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.onprem.changepwd.service.EPSUserServiceOnprem;
import com.bratavio.epscloud.onprem.model.ChangePasswordDTO;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/v1")
@CrossOrigin
public class ChangePwdController {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	EPSUserServiceOnprem userService;
	
	@Lazy
	@Autowired
	private EPSUserService<EPSUserDTO> epsService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ChangePwdController.class);

	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@GetMapping(value = "/changepwd")
	public ModelAndView getChangePasswordView() throws QHPlatformException {
		LOGGER.info("Entry");
		ModelAndView model = new ModelAndView();
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Both a null details object and a null or empty user id fall through to the login
		// redirect below.
		if (null != epsAuthDetails && !StringUtils.isEmpty(epsAuthDetails.getUserId())) {
			model.setViewName("changePwd");
			return model;
		}

		LOGGER.info("Auth detais is NUll redirect to login page");
		model.setViewName("redirect:/login");
		LOGGER.info("Exit");
		return model;
	}

	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@PostMapping(value = "/changepwd")
	public ModelAndView changePassword(@ModelAttribute("changePassword") ChangePasswordDTO changePasswordVO,
			HttpServletRequest request, HttpServletResponse response) throws QHPlatformException, IOException {

		LOGGER.info("Entry");
		ModelAndView model = new ModelAndView();

		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();

		// Unlike the GET handler, only a null details object is rejected here, so an empty user id
		// still reaches the service call.
		if (null == epsAuthDetails) {
			LOGGER.info("Auth detais is NUll redirect to login page");
			model.setViewName("redirect:/login");
			return model;
		}

		try {

			// If this throws, nothing below runs in the try block, so sessions stay valid and the
			// user remains logged in.
			userService.changeUserPassword(epsAuthDetails.getTenantId(), changePasswordVO, epsAuthDetails.getUserId());
			
			// To invalidate logged in user session
			List<String> emails = new ArrayList<>();
			emails.add(epsUserService.getLoginUserEmail());
			// Any QHPlatformException thrown from here is also caught below, but by then the
			// password has already been changed and saved.
			epsService.invalidateUserSessionWithEmail(emails);

			// To logout admin from logged in session
			Authentication auth = SecurityContextHolder.getContext().getAuthentication();
			if (auth != null) {
				// Clears the security context for this request, so the redirect to SuccessView
				// happens after the session has been logged out.
				new SecurityContextLogoutHandler().logout(request, response, auth);
			}
			model.setViewName("SuccessView");
		} catch (QHPlatformException error) {
			// Only the first error's key is passed to the view, and the cast expects the error
			// collection to hold QHError instances.
			model.addObject("errors", ((QHError) error.getErrors().iterator().next()).getErrorKey());
			model.setViewName("changePwd");
		}

		LOGGER.info("Exit");

		return model;
	}

}
