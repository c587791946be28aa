/*
 * Builds and reads the authentication details for a signed-in user of this service. create picks a
 * path from the deployment type and request headers. On-prem takes the tenant id from
 * configuration, while other deployments resolve it from the "t" header. A cloud request carrying
 * a non-empty "aat" header is checked against that token's data, and any other request is matched
 * against the tenant's own user records. The getters read the current Spring Security
 * authentication: they use a decoded id token when the details are OAuth2AuthenticationDetails,
 * otherwise the details object itself, and they return fixed placeholder values when the unauth
 * property is set.
 */
package com.bratavio.epscloud.auth.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.model.MsspSiteAccessData;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mssp.integration.service.impl.MsspEPSTokenGenerator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.auth.error.AuthError;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Implements both interfaces, so create and parse fill the AuthDetailsProvider contract while the
 * getters fill EpsUserService.
 */
@Service
@EnableMongoAuditing
public class EpsUserServiceImpl implements EpsUserService, AuthDetailsProvider {

	private static final long serialVersionUID = 7801192227247299469L;

	/**
	 * Collaborators marked transient are left out when an instance of this
	 * serialVersionUID-bearing class is serialized.
	 */
	@Autowired
	private transient UserService<UserDTO> userService;

	/**
	 * Injected as a lazy proxy, so the bean is resolved on first use rather than when this service
	 * is built.
	 */
	@Lazy
	@Autowired
	private transient EPSUserService<EPSUserDTO> epsUserService;

	/**
	 * Spring injects a proxy to the current request here, so each call to create reads the headers
	 * of the request being handled.
	 */
	@Autowired
	private transient HttpServletRequest request;

	@Autowired
	private transient EpsProperties epsProperties;

	@Autowired
	private transient TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private transient MsspEPSTokenGenerator msspEpsTokenGenerator;

	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;

	public static final String DOT = ".";
	/**
	 * Regex-escaped form of DOT, as needed by String.split.
	 */
	public static final String ESCAPED_DOT = "\\.";
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsUserServiceImpl.class);

	/**
	 * Returns details with authorized false when the tenant header is missing, and otherwise
	 * returns whatever the chosen helper returns. A null from the token-based path is passed back
	 * unchanged.
	 */
	@Override
	public AuthDetails create(final String email) {
		QHLOGGER.info("EpsUserServiceImpl create Entry");
		EpsAuthDetails epsAuthDetails = new EpsAuthDetails();
		List<String> groupIds = new ArrayList<>();
		String tenantCode = null, appAccessJWT = null;
		String tenantId = null;
		// Compared case-insensitively against the enum name, so a configured "onprem" also matches
		// ONPREM.
		if (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(epsProperties.getDeploymentType())) {

			tenantId = epsProperties.getOnPremTenantId();
		} else {
			tenantCode = request.getHeader("t");
			appAccessJWT = request.getHeader("aat");
			if (null == tenantCode || tenantCode.isEmpty()) {
				QHLOGGER.error("EpsUserServiceImpl create TENANT_IDENTIFIER not found in header");
				epsAuthDetails.setAuthorized(false);
				return epsAuthDetails;
			}

			// If the lookup throws, the error is only logged and tenantId stays null, so the
			// chosen path then runs its tenant check with a null id.
			try {
				tenantId = tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode);
			} catch (QHEPSException e) {
				QHLOGGER.error("Error" + e);
			}
		}

		// The token path needs a CLOUD deployment and a non-empty "aat" header. On-prem never sets
		// appAccessJWT, so on-prem and cloud requests without the header both fall through to the
		// user-record lookup.
		if (EnumDeploymentType.CLOUD.name().equalsIgnoreCase(epsProperties.getDeploymentType()) && null != appAccessJWT
				&& !appAccessJWT.isEmpty()) {
			QHLOGGER.info("EPS console access from MSSP case: app access token found");
			epsAuthDetails = getAuthDetailsForMsspSiteAccess(email, tenantId, appAccessJWT);
			if (null == epsAuthDetails) {
				QHLOGGER.error("EpsUserServiceImpl create getAuthDetailsForMsspSiteAccess failed");
				return epsAuthDetails;
			}
			// Only this path copies the header's tenant code; the other path takes it from the
			// tenant record.
			epsAuthDetails.setTenantCode(tenantCode);

		} else {

			QHLOGGER.info("Get Auth Details for EPSNG");
			epsAuthDetails = getAuthDetailsForEpsng(email, tenantId);
			if (null == epsAuthDetails) {
				QHLOGGER.error("EpsUserServiceImpl create getAuthDetailsForEpsng failed");
				return epsAuthDetails;
			}
		}

		QHLOGGER.info("EpsUserServiceImpl create Exit");
		return epsAuthDetails;
	}

	/**
	 * Checks the token data in a fixed order: issuer present, site data present, email matching
	 * case-insensitively, then a usable tenant. Only then does it resolve the user by issuer. Any
	 * failed check or QHPlatformException returns null, and the details are filled only after
	 * every check has passed.
	 */
	private EpsAuthDetails getAuthDetailsForMsspSiteAccess(final String email, final String tenantId,
			final String appAccessJWT) {
		UserDTO user = null;
		TenantDTO tenant = null;
		List<TimeZoneDTO> timeZone = null;
		// Default locale, kept unless the token carries a locale string with at least two
		// underscore-separated parts.
		Locale locale = new Locale("en", "IN");
		MsspSiteAccessData msspSiteAccessData = null;
		EpsAuthDetails epsAuthDetails = new EpsAuthDetails();
		try {

			// The token data map is read under the keys "data" and "issuer"; the cast assumes
			// "data" holds MsspSiteAccessData.
			Map<String, Object> data = msspEpsTokenGenerator.getData(appAccessJWT);
			msspSiteAccessData = (MsspSiteAccessData) data.get("data");
			String issuer = (String) data.get("issuer");

			if (null == issuer || issuer.isEmpty()) {
				QHLOGGER.error("Issuer not found from token");
				return null;
			}

			if (null == msspSiteAccessData) {
				QHLOGGER.error("Site access data is not proper");
				return null;
			}
			if (!email.equalsIgnoreCase(msspSiteAccessData.getEmail())) {
				QHLOGGER.error("AAP validation: email not proper");
				return null;
			}

			tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			// Only DELETED, DEACTIVATED and TRASHED tenants are rejected here. STOPPED or
			// SUSPENDED tenants pass and are reported through getTenantStatus.
			if (null == tenant || TenantStatus.DELETED == tenant.getTenantStatus()
					|| TenantStatus.DEACTIVATED == tenant.getTenantStatus()
					|| TenantStatus.TRASHED == tenant.getTenantStatus()) {
				QHLOGGER.error("Tenant not found or deleted");
				return null;
			}

			// For an "mssp" issuer in any case, the tenant's partner id must equal the token's.
			// The user then comes from createUserForMsspSiteAccess, which receives the default
			// en_IN locale because the token locale is parsed further down.
			if ("mssp".equalsIgnoreCase(issuer)) {

				if (!tenant.getPartnerId().equalsIgnoreCase(msspSiteAccessData.getPartnerId())) {
					QHLOGGER.error("AAP validation: partnerId (" + msspSiteAccessData.getPartnerId() + ")  not proper");
					return null;
				}
				epsAuthDetails.setPartnerId(tenant.getPartnerId());

				user = epsUserService.createUserForMsspSiteAccess(tenantId, msspSiteAccessData, locale);

			} else {

				// Any other issuer needs an existing user with the token's email. The partner id
				// is copied only for SYSTEM users, and the CSM onboarding flag is copied for every
				// user.
				user = userService.getByEmail(msspSiteAccessData.getEmail());
				if (user.getUserType().equals(UserType.SYSTEM)) {
					epsAuthDetails.setPartnerId(tenant.getPartnerId());
				}
				epsAuthDetails.setOnboardedFromCsm(tenant.isOnboardedFromCsm());
			}

			// A missing or non-positive id, such as 0, is replaced on the token data object by the
			// configured default before the time zone lookup.
			if (null == msspSiteAccessData.getTimeZoneId() || 0 >= msspSiteAccessData.getTimeZoneId()) {
				msspSiteAccessData.setTimeZoneId(epsProperties.getDefaultTimeZoneId());
			}

			if (null != msspSiteAccessData.getLocale() && !msspSiteAccessData.getLocale().isEmpty()) {
				// For example, "fr_FR" gives Locale("fr", "FR") and "en_US_x" uses only "en" and
				// "US", while "fr" alone has one part and keeps en_IN.
				String[] localeInfo = msspSiteAccessData.getLocale().split("_");
				if (null != localeInfo && 1 < localeInfo.length) {
					locale = new Locale(localeInfo[0], localeInfo[1]);
				}
			}

			// Looks up by id only. An empty result rejects the access, and otherwise the first
			// entry is used.
			timeZone = timeZoneService.getTimeZone(msspSiteAccessData.getTimeZoneId(), null, null, null);
			if (null == timeZone || timeZone.isEmpty()) {
				QHLOGGER.error("Timezone id ( " + msspSiteAccessData.getTimeZoneId() + " ) not found: ");
				return null;
			}

		} catch (QHPlatformException e) {
			QHLOGGER.error("Excpetion: ", e);
			return null;
		}

		epsAuthDetails.setAuthorized(true);
		epsAuthDetails.setFirstName(user.getFirstName());
		epsAuthDetails.setLastName(user.getLastName());
		epsAuthDetails.setUserId(user.getId());
		epsAuthDetails.setUserRole(user.getUserRole());
		epsAuthDetails.setTenantId(tenantId);
		epsAuthDetails.setTenantStatus(getTenantStatus(tenant.getTenantStatus()));
		epsAuthDetails.setTimeZone(timeZone.get(0));
		epsAuthDetails.setSessionTimeout(epsProperties.getDefaultTimeOut());
		epsAuthDetails.setCompanyName(tenant.getCompanyName());
		epsAuthDetails.setLocale(locale);
		// The configured name is uppercased to match the enum constant; valueOf throws
		// IllegalArgumentException for a name with no constant.
		epsAuthDetails.setDeploymentType(EnumDeploymentType.valueOf(epsProperties.getDeploymentType().toUpperCase())
				.getDeploymentId());
		return epsAuthDetails;

	}

	/**
	 * Uses a new mapper on each call and ignores JSON properties that EpsAuthDetails lacks. A
	 * malformed string is logged and yields null instead of an exception.
	 */
	@Override
	public AuthDetails parse(final String strAuthDetail) {
		QHLOGGER.info("EpsUserServiceImpl parse Entry");
		EpsAuthDetails epsAuthDetails = null;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			epsAuthDetails = objectMapper.readValue(strAuthDetail, EpsAuthDetails.class);
		} catch (IOException e) {
			QHLOGGER.error("Excpetion: ", e);
		}
		QHLOGGER.info("EpsUserServiceImpl parse Exit");
		return epsAuthDetails;
	}

	/**
	 * Checks three sources in order: unauth mode, then OAuth2 details holding an id token, then
	 * details stored directly on the authentication.
	 */
	@Override
	public EpsAuthDetails getAuthenticationDetails() throws QHEPSException {
		QHLOGGER.info("Entry");
		// Unauth mode returns placeholder details: the on-prem tenant id, a GMT+00:00 offset, a
		// fixed user id and English. The authorized flag is never set here.
		if (epsProperties.getUnauth()) {
			EpsAuthDetails epsAuthDetails = new EpsAuthDetails();
			epsAuthDetails.setTenantId(epsProperties.getOnPremTenantId());
			TimeZoneDTO timeZone = new TimeZoneDTO();
			timeZone.setOffSet("GMT+00:00");
			epsAuthDetails.setTimeZone(timeZone);
			epsAuthDetails.setUserId("5a0aec4b63a9d24f77106858");
			epsAuthDetails.setLocale(Locale.ENGLISH);
			return epsAuthDetails;
		}
		// instanceof is false for null details, so null details reach getSessionDetails, which
		// rejects them.
		if (SecurityContextHolder.getContext().getAuthentication()
				.getDetails() instanceof OAuth2AuthenticationDetails) {
			OAuth2AuthenticationDetails auth2AuthenticationDetails = getOAuth2AuthenticationDetails();
			CasIdToken idToken = (CasIdToken) auth2AuthenticationDetails.getDecodedDetails();
			if (idToken == null) {
				QHLOGGER.error("auth2AuthenticationDetails.getDecodedDetails() is null");
				throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_OIDC_TOKEN_INVALID);
			}
			QHLOGGER.info("Exit");
			// The id token's details are cast to EpsAuthDetails, so they must have been stored in
			// that type.
			return (EpsAuthDetails) idToken.getDetails();

		}
		return getSessionDetails();
	}

	/**
	 * Follows the same order as getAuthenticationDetails. Outside unauth and OAuth2, the principal
	 * itself is cast to String and returned as the email.
	 */
	@Override
	public String getLoginUserEmail() throws QHEPSException {
		QHLOGGER.info("Entry");
		if (epsProperties.getUnauth()) {
			return "unauth.user@eps.example";
		}

		if (SecurityContextHolder.getContext().getAuthentication()
				.getDetails() instanceof OAuth2AuthenticationDetails) {
			OAuth2AuthenticationDetails auth2AuthenticationDetails = getOAuth2AuthenticationDetails();
			CasIdToken idToken = (CasIdToken) auth2AuthenticationDetails.getDecodedDetails();
			if (idToken == null) {
				QHLOGGER.error("auth2AuthenticationDetails.getDecodedDetails() is null");
				throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_OIDC_TOKEN_INVALID);
			}
			QHLOGGER.info("EpsUserServiceImpl getAuthenticationDetails Exit");
			return idToken.getEmail();

		}
		return (String) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	}

	/**
	 * Returns the raw token value from OAuth2 details, and null for any other kind of
	 * authentication.
	 */
	@Override
	public String getLoginUserToken() throws QHEPSException {
		QHLOGGER.info("Entry");
		if (SecurityContextHolder.getContext().getAuthentication()
				.getDetails() instanceof OAuth2AuthenticationDetails) {
			String token = null;
			OAuth2AuthenticationDetails auth2AuthenticationDetails = getOAuth2AuthenticationDetails();
			QHLOGGER.debug("EpsUserServiceImpl getLoginUserToken token: " + token);
			QHLOGGER.info("Exit");
			return auth2AuthenticationDetails.getTokenValue();

		}
		return null;
	}

	/**
	 * Casts the current details and rejects a null object and an empty token value with two
	 * different auth errors, so callers get a non-empty token.
	 */
	private OAuth2AuthenticationDetails getOAuth2AuthenticationDetails() {
		OAuth2AuthenticationDetails auth2AuthenticationDetails = (OAuth2AuthenticationDetails) SecurityContextHolder
				.getContext().getAuthentication().getDetails();
		if (auth2AuthenticationDetails == null) {
			QHLOGGER.error("auth2AuthenticationDetails is null");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID);
		}
		String existingJwt = auth2AuthenticationDetails.getTokenValue();
		if (StringUtils.isEmpty(existingJwt)) {
			QHLOGGER.error("auth2AuthenticationDetails.getTokenValue is empty");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
		return auth2AuthenticationDetails;
	}

	/**
	 * Maps each status to a numeric code from 0 to 6, so SUSPENDED gives 4. Any status outside
	 * these seven falls to 1, the same code as INACTIVE.
	 */
	private int getTenantStatus(final TenantStatus tenantStatus) {
		switch (tenantStatus) {
		case ACTIVE:
			return 0;
		case INACTIVE:
			return 1;
		case DELETED:
			return 2;
		case STOPPED:
			return 3;
		case SUSPENDED:
			return 4;
		case DEACTIVATED:
			return 5;
		case TRASHED:
			return 6;
		default:
			return 1;
		}
	}

	/**
	 * Goes through getAuthenticationDetails, so unauth mode always yields English.
	 */
	@Override
	public Locale getUserLocale() throws QHEPSException {
		QHLOGGER.info("Entry");
		return (getAuthenticationDetails()).getLocale();
	}

	/**
	 * Assumes the details were stored as EpsAuthDetails; another type fails the cast.
	 */
	private EpsAuthDetails getSessionDetails() {
		EpsAuthDetails epsAuthDetails = (EpsAuthDetails) SecurityContextHolder.getContext().getAuthentication()
				.getDetails();
		if (epsAuthDetails == null) {
			QHLOGGER.error("auth2AuthenticationDetails is null");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID);
		}
		return epsAuthDetails;
	}

	/**
	 * Never returns null. Each failure instead returns details whose authorized flag is false, and
	 * a failed tenant or user lookup is logged and treated as not found.
	 */
	private EpsAuthDetails getAuthDetailsForEpsng(final String email, final String tenantId) {
		QHLOGGER.info("EpsUserServiceImpl getAuthDetailsForEpsng Entry");
		EpsAuthDetails epsAuthDetails = new EpsAuthDetails();
		List<String> groupIds = new ArrayList<>();
		TenantDTO tenant = null;
		try {
			tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		} catch (QHPlatformException e) {
			QHLOGGER.error("create-" + e);
		}
		if (null == tenant || TenantStatus.DELETED == tenant.getTenantStatus()
				|| TenantStatus.DEACTIVATED == tenant.getTenantStatus()
				|| TenantStatus.TRASHED == tenant.getTenantStatus()) {
			QHLOGGER.error("Tenant not found or deleted");
			epsAuthDetails.setAuthorized(false);
			return epsAuthDetails;
		}
		// The tenant id goes on RequestInfoHolder only after the tenant passed its status check,
		// and before the user is looked up by email.
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = null;
		try {
			user = userService.getByEmail(email);
		} catch (QHPlatformException e) {
			QHLOGGER.error("create-" + e);
		}
		if (null == user || !UserStatus.ACTIVE.equals(user.getStatus())) {
			QHLOGGER.error("User not found or not active in selected tenant");
			epsAuthDetails.setAuthorized(false);
			return epsAuthDetails;
		}
		// Login needs all three: allowLogin set, a role present, and the APPLICATION user type.
		// Any user missing one falls through to the unauthorized result below.
		if (user.isAllowLogin() && null != user.getUserRole() && UserType.APPLICATION.equals(user.getUserType())) {
			epsAuthDetails.setAuthorized(true);
			epsAuthDetails.setFirstName(user.getFirstName());
			epsAuthDetails.setLastName(user.getLastName());
			epsAuthDetails.setUserId(user.getId());
			epsAuthDetails.setUserRole(user.getUserRole());
			epsAuthDetails.setTenantCode(tenant.getTenantCode());
			epsAuthDetails.setTenantId(tenantId);
			epsAuthDetails.setTenantStatus(getTenantStatus(tenant.getTenantStatus()));
			epsAuthDetails.setCompanyName(tenant.getCompanyName());
			epsAuthDetails.setDeploymentType(EnumDeploymentType.valueOf(epsProperties.getDeploymentType().toUpperCase())
					.getDeploymentId());
			epsAuthDetails.setActiveDirAuthEnabled(user.getActiveDirAuthEnabled());
			epsAuthDetails.setDomainName(user.getDomainName());
			// If the preferences call fails, authorized is set back to false, yet the filled
			// details and group ids are still returned. Null preferences just leave time zone,
			// timeout and locale unset.
			try {
				UserPreferencesDTO userPreferences = epsUserService.getUserPreferences(tenantId, user.getId());
				if (null != userPreferences) {
					epsAuthDetails.setTimeZone(userPreferences.getTimeZone());
					epsAuthDetails.setSessionTimeout(userPreferences.getSessionTimeout());
					epsAuthDetails.setLocale(userPreferences.getLocale());
				}
			} catch (QHPlatformException e) {
				QHLOGGER.error("QHPlatformException: ", e);
				epsAuthDetails.setAuthorized(false);
			}
			// Group ids are loaded only for the system-defined role named "Group Admin"; every
			// other user gets an empty list.
			if ("Group Admin".equals(user.getUserRole().getRoleName())
					&& RoleType.SYSTEM_DEFINED.equals(user.getUserRole().getRoleType())) {
				GroupAdminDTO groupAdmin = epsUserService.getGroupAdminDTO(user.getId());
				if (null != groupAdmin && null != groupAdmin.getGroups()) {
					groupIds = groupAdmin.getGroups();
				}
			}
			epsAuthDetails.setGroupIds(groupIds);
			QHLOGGER.info("EpsUserServiceImpl getAuthDetailsForEpsng Exit");
			return epsAuthDetails;
		}
		QHLOGGER.error("access is not allowed to this user");
		epsAuthDetails.setAuthorized(false);
		return epsAuthDetails;

	}
}
