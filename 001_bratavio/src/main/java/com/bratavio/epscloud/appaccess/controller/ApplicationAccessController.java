/*
 * Exposes a single POST endpoint, /v1/app/access, that returns an access token and tenant code for
 * the user making the request. The request carries no body or parameters. The user's identity is
 * resolved inside ApplicationAccessService, and this class passes the result back unchanged.
 */
package com.bratavio.epscloud.appaccess.controller;

import com.bratavio.epscloud.appaccess.model.ApplicationAccessDetails;
import com.bratavio.epscloud.appaccess.service.ApplicationAccessService;
import com.bratavio.epscloud.appaccess.service.impl.ApplicationAccessServiceImpl;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Application access controller
 *
 */
@RestController
@CrossOrigin
@RequestMapping(value = "/v1/app")
public class ApplicationAccessController {

  @Autowired
  private ApplicationAccessService appAccessService;
  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationAccessServiceImpl.class);

  /**
   * The service reads the caller from the security context. A request without an authenticated
   * user reaches the service with nothing to resolve.
   */
  @RequestMapping(value = "/access", method = RequestMethod.POST)
  public ApplicationAccessDetails getAccessToken() throws QHPlatformException {

    QHLOGGER.debug("Entry");
    return appAccessService.getAccessToken();

  }
}
