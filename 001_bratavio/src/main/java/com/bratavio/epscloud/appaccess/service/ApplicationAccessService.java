/*
 * Declares one operation that yields an access token and tenant code for the current user, with
 * QHPlatformException as its checked failure.
 */
package com.bratavio.epscloud.appaccess.service;

import com.bratavio.epscloud.appaccess.model.ApplicationAccessDetails;
import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * Application Access service interface
 *
 */
public interface ApplicationAccessService {

  public ApplicationAccessDetails getAccessToken() throws QHPlatformException;
}
