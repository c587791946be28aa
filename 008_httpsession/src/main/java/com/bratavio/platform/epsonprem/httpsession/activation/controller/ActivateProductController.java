/*
 * Serves GET /activate and chooses between the activation page and a redirect to login. It reads
 * the on-prem tenant id from ApplicationProperties and asks ActivateLicenceService whether that
 * tenant counts as activated. The service decides this from the tenant's customer record and its
 * licenceInfo collection.
 */
package com.bratavio.platform.epsonprem.httpsession.activation.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.epsonprem.httpsession.activation.service.ActivateLicenceService;
import com.bratavio.platform.epsonprem.httpsession.config.ApplicationProperties;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ActivateProductController {

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(ActivateProductController.class);
	
	@Autowired
	ActivateLicenceService activateLicenceService;
	
	@Autowired
	ApplicationProperties applicationProperties;
	
	@RequestMapping(value = "/activate", method = RequestMethod.GET)
	public ModelAndView activationView(
			@RequestParam(value = "error", required = false) String error,
			@RequestParam(value = "logout", required = false) String logout,
			HttpServletRequest request, HttpServletResponse response)
					throws QHPlatformException {
		ModelAndView model = new ModelAndView();
		// The service returns false only when a customer record exists for the tenant but its
		// licenceInfo collection does not. Any QHPlatformException propagates out of the handler.
		boolean isActivated = activateLicenceService.isProductActivated(applicationProperties.getOnPremTenantId());
		if (!isActivated) {
			model.setViewName("activate");
		}else{
			// The redirect: prefix makes Spring MVC send a browser redirect to the login URL
			// instead of rendering a view, so an activated product never shows the activation
			// page.
			model.setViewName("redirect:login");
		}
		return model;
	}

}
