/*
 * Declares lookups for the logged-in user's token, email, locale and authentication details; any
 * of them may fail with QHEPSException.
 */
package com.bratavio.epscloud.auth.service;

import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;

import java.util.Locale;

public interface EpsUserService {
  public String getLoginUserToken() throws QHEPSException;

  public String getLoginUserEmail() throws QHEPSException;

  public Locale getUserLocale() throws QHEPSException;

  public EpsAuthDetails getAuthenticationDetails() throws QHEPSException;

}
