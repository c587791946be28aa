/*
 * Serves two PUT endpoints under /v1/ondemandtempdeviceaccess, both guarded by the COMPUTER_STATUS
 * MANAGE permission. Generating a one-time access code takes this order: set the tenant context
 * from the authenticated user, reject inactive tenants, confirm the client exists and is not
 * removed, delegate generation with the user's locale, then write an activity-log entry. Sending
 * by mail checks the request's required fields, runs ClientActionValidator, and passes the request
 * with the authenticated tenant id to the service. The authenticated user is the only source of
 * tenant identity; neither request body carries one.
 */
package com.bratavio.epscloud.temporarydeviceaccess.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessDTO;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessOtpInfo;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceByMail;
import com.bratavio.epscloud.temporarydeviceaccess.service.OnDemandTempDeviceAccessService;
import com.bratavio.epscloud.validate.ClientActionValidator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * This class is a controller class for the onDemandTempDeviceAccess features.
 */
@CrossOrigin
@RestController
@RequestMapping( value = "/v1/ondemandtempdeviceaccess" )
public class OnDemandTempDeviceAccessControllerV1<T extends OnDemandTempDeviceAccessDTO> {
	@Autowired
	OnDemandTempDeviceAccessService<OnDemandTempDeviceAccessDTO> onDemandTempDeviceAccessService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	public static final QHLogger QHLOGGER =
	QHLoggerFactory.getLogger( OnDemandTempDeviceAccessControllerV1.class );

	/**
   * Generates the OTP (One Time Password) for the specified computer.
   * @param onDemandTempDeviceAccess Computer details to access temporarily.
   * @return OnDemandTempDeviceAccessOtpInfo The generated OnDemand temporary
   * device access details.
   */
  @PreAuthorize( "hasPermission('COMPUTER_STATUS', 'MANAGE')" )
  @RequestMapping( value = "/generate", method = RequestMethod.PUT )
  public OnDemandTempDeviceAccessOtpInfo generateOtp(
  	@RequestBody final OnDemandTempDeviceAccessDTO onDemandTempDeviceAccess )
               throws QHPlatformException {
    QHLOGGER.info( "Entry" );
    // The tenant id comes from the authenticated user, not the request body. Every later lookup in
    // this method re-reads it the same way.
    RequestInfoHolder.setTenantId( epsUserService.getAuthenticationDetails().getTenantId() );
    final TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant( epsUserService
    .getAuthenticationDetails().getTenantId() );
    // A null tenant passes this check. Only a tenant that is found and whose status is not ACTIVE
    // is rejected.
    if ( null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus() ) {
      QHLOGGER.error( "Tenant status is not active" );
      throw new QHEPSException( EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE );
    }
    // The client lookup is scoped to the caller's tenant, so a GUID from another tenant is not
    // returned.
    final ClientDTO client = clientService.getClientByGuid( onDemandTempDeviceAccess
    .getClientGUID(), epsUserService.getAuthenticationDetails().getTenantId() );
    /* A removed client is treated as not present */
    if ( null == client || null == client.getClientAgent()
    || 1 == client.getClientAgent().getIsRemoved() ) {
      QHLOGGER.error( "No client present for clientGUID: "
      + onDemandTempDeviceAccess.getClientGUID() );
      // Null client, missing agent and a removed agent all produce the same no-record error,
      // before any code is generated.
      throw new QHEPSException( EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND );
    }
    // The service is reached only after the tenant and client checks pass. The locale is taken
    // from the authenticated user.
    final OnDemandTempDeviceAccessOtpInfo onDemandTempDeviceAccessOtpInfo =
    onDemandTempDeviceAccessService.generateOTP( onDemandTempDeviceAccess,
    epsUserService.getAuthenticationDetails().getLocale() );
    // The log arguments are access duration, endpoint name and OTP validity time, in that order,
    // with the ints turned into strings. For example, duration 30 and validity 5 give ["30",
    // endpointName, "5"]. The log is written only after generateOTP returns without throwing.
    epsActivityLogService.epsLog( "lbl-client", "lbl-client-temp-device-access-otp-generated",
    Arrays.asList( Integer.toString( onDemandTempDeviceAccess.getAccessDuration() ),
              client.getClientAgent()
              .getEndpointName(),
              Integer.toString( onDemandTempDeviceAccess.getOtpValidityTime() ) ) );
    return onDemandTempDeviceAccessOtpInfo;
  }

  /**
   * Triggers an email to a provided email id/ids.
   * @param onDemandTempDeviceByMail Email to be sent to registered/specified email id/ids.
   * @return long The value returned by the mail service.
   */
  @PreAuthorize( "hasPermission('COMPUTER_STATUS', 'MANAGE')" )
  @RequestMapping( value = "/sendbymail", method = RequestMethod.PUT )
  public long sendMail( @RequestBody final OnDemandTempDeviceByMail onDemandTempDeviceByMail )
               throws QHEPSException {
    QHLOGGER.info( "Entry" );
    // A missing body is reported as invalid input, separately from the empty-field error below.
    if ( null == onDemandTempDeviceByMail ) {
      throw new QHEPSException( EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT );
    }
    // The email set and mail body must be non-null and non-empty. The subject is only
    // null-checked, so an empty subject passes here.
    if ( null == onDemandTempDeviceByMail.getEmailIdSet()
    || true == onDemandTempDeviceByMail.getEmailIdSet().isEmpty()
    || null == onDemandTempDeviceByMail.getMailBody()
    || true == onDemandTempDeviceByMail.getMailBody().isEmpty()
    || null == onDemandTempDeviceByMail.getSubject() ) {
      QHLOGGER.error( "Field empty" );
      throw new QHEPSException( EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD );
    }
    // The validator runs only after the checks above, so it never sees a null email set, body or
    // subject.
    ClientActionValidator.validateTempDeviceAccessMail( onDemandTempDeviceByMail );
    // This endpoint neither sets RequestInfoHolder nor checks tenant status. The tenant id goes to
    // the service as an argument, and the service's long result is returned as is.
    return onDemandTempDeviceAccessService.sendMail( onDemandTempDeviceByMail
    , epsUserService.getAuthenticationDetails().getTenantId() );
  }
}
