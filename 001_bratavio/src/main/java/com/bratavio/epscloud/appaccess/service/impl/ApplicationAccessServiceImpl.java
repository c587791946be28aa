/*
 * Builds an access token for the signed-in user. It copies the email from EpsUserService, and the
 * name, locale, time zone, tenant id and partner id from the authentication details, into
 * MsspSiteAccessData. That data goes to MsspEPSTokenGenerator, and the token it returns is paired
 * with the tenant code. Nothing is stored between calls; each request reads fresh details from the
 * injected user service.
 */
package com.bratavio.epscloud.appaccess.service.impl;

import com.bratavio.epscloud.appaccess.model.ApplicationAccessDetails;
import com.bratavio.epscloud.appaccess.service.ApplicationAccessService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.mssp.integration.model.MsspSiteAccessData;
import com.bratavio.epscloud.mssp.integration.service.impl.MsspEPSTokenGenerator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Application access service
 *
 */
@Service
public class ApplicationAccessServiceImpl implements ApplicationAccessService {

  @Autowired
  private MsspEPSTokenGenerator msspEpsTokengenerator;

  @Autowired
  private EpsUserService epsUserService;

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationAccessServiceImpl.class);

  @Override
  public ApplicationAccessDetails getAccessToken() throws QHPlatformException {

    QHLOGGER.debug("Entry");
    SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    epsUserService.getLoginUserEmail();
    // Every field below except the email comes from this one object, so a null result fails with
    // NullPointerException at the first getter.
    EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
    MsspSiteAccessData msspSiteAccessData = new MsspSiteAccessData();
    msspSiteAccessData.setEmail(epsUserService.getLoginUserEmail());
    msspSiteAccessData.setFirstName(epsAuthDetails.getFirstName());
    // Locale and time zone are dereferenced directly, so both must be non-null in the
    // authentication details, or the method throws before any token is generated.
    msspSiteAccessData.setLocale(epsAuthDetails.getLocale().toString());
    msspSiteAccessData.setTimeZoneId(epsAuthDetails.getTimeZone().getTimeZoneId());
    msspSiteAccessData.setTenantId(epsAuthDetails.getTenantId());
    msspSiteAccessData.setPartnerId(epsAuthDetails.getPartnerId());

    ApplicationAccessDetails accessDetails = new ApplicationAccessDetails();
    // The token string is whatever the generator returns for this data and is stored as-is.
    String accessToken = msspEpsTokengenerator.getData(msspSiteAccessData);
    accessDetails.setAccessToken(accessToken);
    // The tenant code comes from the authentication details, not from the generated token.
    accessDetails.setTenantCode(epsAuthDetails.getTenantCode());

    return accessDetails;

  }

}
