/*
 * Maps the bare root path for GET only, sending the browser a redirect to /app, where
 * AngularController's catch-all handler renders the application view.
 */
package com.bratavio.epscloud.onprem.common.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Redirects the root path to /app.
 */
@Controller
@RequestMapping(value = "/")
public class RootController {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RootController.class);

	/**
	 * The request and response parameters are never read. Other HTTP methods on "/" are not mapped
	 * by this handler.
	 */
	@RequestMapping(method = RequestMethod.GET)
	public String root(HttpServletRequest request, HttpServletResponse response) throws QHPlatformException {
		return "redirect:/app";
	}
	
}
