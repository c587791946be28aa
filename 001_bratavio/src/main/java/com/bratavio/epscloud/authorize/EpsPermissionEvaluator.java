/*
 * Decides hasPermission checks in method-security expressions for the signed-in user. The
 * two-argument form splits the target into entity names, looks for them among the user's role
 * entity privileges and tests the named privilege. The role comes from getEpsAuthDetails, which
 * unwraps OAuth2 details to the token's EpsAuthDetails. A caller without the privilege passes only
 * when the role name is exactly "Group Admin"; otherwise an EPS access-denied exception is thrown,
 * so the method returns true or throws and never returns false. The id-based form always denies.
 */
package com.bratavio.epscloud.authorize;

import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.auth.error.AuthError;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;
import com.bratavio.platform.service.user.role.constant.Privilege;
import com.bratavio.platform.service.user.role.dto.EntityPrivilege;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.springframework.security.access.PermissionEvaluator;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.util.StringUtils;

public class EpsPermissionEvaluator implements PermissionEvaluator {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EpsPermissionEvaluator.class);

	@Override
	public boolean hasPermission(Authentication authentication, Object targetDomainObject, Object permission) {
		LOGGER.debug("In hasPermission");

		boolean hasPermission = false;
		// Both arguments must be strings, as in hasPermission('A||B', 'P'); anything else, null
		// included, is rejected as invalid input.
		if ((permission instanceof String) && (targetDomainObject instanceof String)) {
			String entity = (String) targetDomainObject;
			String privilege = (String) permission;
			LOGGER.debug("entity: " + entity);
			LOGGER.debug("privilege: " + privilege);

			// several entities may be given, separated by "||"
			List<String> entities = Arrays.asList(entity.split("\\|\\|"));
			LOGGER.debug("entity size: " + entities.size());

			boolean entityMatched = false;
			hasPermission = false;

			Set<EntityPrivilege> entityPrivileges = getEpsAuthDetails(authentication).getUserRole()
					.getEntityPrivileges();

			// Example: with targets A||B and privilege P, a role granting A without P and B with P
			// keeps looping past A and grants at B; with the single target A the loop stops at A,
			// granted or not.
			for (EntityPrivilege entityPrivilege : entityPrivileges) {
				if (entities.contains(entityPrivilege.getEntity())) {
					entityMatched = true;

					LOGGER.info("entity matched: " + entityPrivilege.getEntity());

					// Privilege.valueOf needs the exact enum constant name and throws
					// IllegalArgumentException for any other string.
					hasPermission = entityPrivilege.getPrivileges().contains(Privilege.valueOf(privilege));
					if (hasPermission || (1 == entities.size())) {
						break;
					}
				}
			}

			if (!hasPermission) {
				if (!entityMatched) {
					LOGGER.info("entity:( " + entity + " ) not found");

				}

				// The role is fetched again here; a null role or a blank role name is treated like
				// any other non-admin role.
				QHUserRoleDTO qhUserRoleDTO = getEpsAuthDetails(authentication).getUserRole();

				// a group admin is granted access even without a matching privilege
				if (null == qhUserRoleDTO || ObjectUtil.isNullOrEmpty(qhUserRoleDTO.getRoleName())
						|| !"Group Admin".equals(qhUserRoleDTO.getRoleName())) {
					LOGGER.error("throwing exception : QH_ERROR_EPS_CODE_ACCESS_DENIED");

					throw new QHPlatformRuntimeException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
				} else {
					return true;
				}

			}

		} else {
			LOGGER.error("invalid input");
			throw new QHPlatformRuntimeException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		LOGGER.debug("Exit hasPermission");
		return hasPermission;

	}

	/**
	 * Id-based checks are not supported: every call throws access denied.
	 */
	@Override
	public boolean hasPermission(Authentication authentication, Serializable targetId, String targetType,
			Object permission) {

		LOGGER.info("In hasPermission (Id-based permission)");
		throw new QHPlatformRuntimeException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
	}

	/**
	 * Returns the user's EpsAuthDetails. From an OAuth2 request it is the details of the decoded
	 * CasIdToken, which requires a non-empty token value; otherwise the authentication's own
	 * details are cast directly. Null or unauthenticated input fails with an auth-details error.
	 */
	private EpsAuthDetails getEpsAuthDetails(Authentication authentication) {
		LOGGER.debug("Entry");

		OAuth2AuthenticationDetails auth2AuthenticationDetails = null;
		String existingJwt = null;

		if (authentication != null && authentication.isAuthenticated()) {
			if (authentication.getDetails() instanceof OAuth2AuthenticationDetails) {
				auth2AuthenticationDetails = (OAuth2AuthenticationDetails) authentication.getDetails();
				if (auth2AuthenticationDetails == null) {
					LOGGER.error("auth2AuthenticationDetails is null");
					throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID);
				}
				existingJwt = auth2AuthenticationDetails.getTokenValue();
				if (StringUtils.isEmpty(existingJwt)) {
					LOGGER.error("auth2AuthenticationDetails.getTokenValue is empty");
					throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
				}
				CasIdToken idToken = (CasIdToken) auth2AuthenticationDetails.getDecodedDetails();
				if (idToken == null) {
					LOGGER.error("auth2AuthenticationDetails.getDecodedDetails() is null");
					throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_OIDC_TOKEN_INVALID);
				}
				LOGGER.debug("Exit");

				return (EpsAuthDetails) idToken.getDetails();

			} else {
				return (EpsAuthDetails) authentication.getDetails();
			}
		} else {
			LOGGER.error("authentication is null or not authenticated");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID);
		}
	}

}
