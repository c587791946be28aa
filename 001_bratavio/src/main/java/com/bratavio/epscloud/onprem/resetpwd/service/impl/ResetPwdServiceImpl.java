/*
 * Handles a tenant's forgotten-password requests and direct super admin password resets.
 * sendResetPasswordNotification loads the tenant's localized messages and rejects requests it
 * cannot serve by filling the response's error key and message. Otherwise it raises or refreshes a
 * dashboard reset alert, flags the user and reports the super admin's name.
 * resetSuperAdminPassword refuses cloud deployments and null passwords. It then rewrites the
 * password of the tenant's point-of-contact user and invalidates that email's sessions. Both
 * methods set the tenant on RequestInfoHolder before looking up users.
 */
package com.bratavio.epscloud.onprem.resetpwd.service.impl;

import com.google.common.base.CharMatcher;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.resetpwd.dao.impl.ResetPwdDAOImpl;
import com.bratavio.epscloud.onprem.resetpwd.model.ResetPwdResponseDTO;
import com.bratavio.epscloud.onprem.resetpwd.service.ResetPwdService;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ResetPwdServiceImpl implements ResetPwdService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ResetPwdServiceImpl.class);

	@Autowired
	private UserService<UserDTO> userService;
	@Autowired
	DashboardNotificationService dashboardNotificationService;
	@Autowired
	private ResetPwdDAOImpl resetPwdDAOImpl;
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;
	@Autowired
	private EpsProperties epsProperties;
	@Lazy
	@Autowired
	private EPSUserService<EPSUserDTO> epsService;

	/**
	 * Resource keys fetched together in one localization call.
	 * QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST is used as a message key, separate from the EPSError
	 * constant of the same name.
	 */
	public static final String LBL_EMAIL_INVALID = "lable.email.invalid";
	public static final String LBL_USER_DOES_INACTIVE = "lbl-forgot-password-user-inactive";
	public static final String LBL_SUPER_ADMIN_RESET_PASSOWRD_REQUEST_MSG = "lbl-super-admin-reset-password-request-msg";
	public static final String QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST = "QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST";
	public static final String LBL_AD_USER_PASS_ERROR = "lbl-ad-user-password-error";

	@Override
	public ResetPwdResponseDTO sendResetPasswordNotification(String email, String tenantId, String endpointGuid)
			throws QHPlatformException {
		ResetPwdResponseDTO responseDTO = new ResetPwdResponseDTO();
		List<NotificationDTO> notifications = null;
		List<String> keys = new ArrayList<>();
		keys.add(LBL_EMAIL_INVALID);
		keys.add(LBL_USER_DOES_INACTIVE);
		keys.add(LBL_SUPER_ADMIN_RESET_PASSOWRD_REQUEST_MSG);
		keys.add(QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
		keys.add(LBL_AD_USER_PASS_ERROR);
		// Tenant and messages are loaded before the email check, so even an empty email costs a
		// tenant lookup. capitalizeFully makes each word capital-first and lowercases the rest, so
		// "english" becomes "English", the language name passed to localization.
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		Locale locale = tenantDTO.getLocale();
		Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		QHLOGGER.info("Entry");

		if (ObjectUtil.isNullOrEmpty(email)) {
			QHLOGGER.info("Invalid input.");
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorKey());
			responseDTO.setErrorMsg(LBL_EMAIL_INVALID);
			return responseDTO;
		}
		// Set before getByEmail so the user is looked up for this tenant.
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = this.userService.getByEmail(email);
		if (user == null) {
			QHLOGGER.info("User does not exist.");
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST.getErrorKey());
			responseDTO.setErrorMsg(locMapLocal.get(LBL_EMAIL_INVALID));
			return responseDTO;
		}

		// Either a disallowed login or INACTIVE status is enough to refuse, and the reported key
		// is still the user-does-not-exist one.
		if (!user.isAllowLogin() || user.getStatus() == UserStatus.INACTIVE) {
			QHLOGGER.info("User is inactive. Contact System Administrator to reset the password.");
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST.getErrorKey());
			responseDTO.setErrorMsg(locMapLocal.get(LBL_USER_DOES_INACTIVE));
			return responseDTO;
		}

		// Exact, case-sensitive role name match, so super admins are refused on this path.
		if (user.getUserRole().getRoleName().equals("Super Admin")) {
			QHLOGGER.info("Super Admin should use Reset Password Tool to reset the password.");
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST.getErrorKey());
			responseDTO.setErrorMsg(locMapLocal.get(LBL_SUPER_ADMIN_RESET_PASSOWRD_REQUEST_MSG));
			return responseDTO;
		}

		// checking for AD User
		if (user.getActiveDirAuthEnabled() == 1) {
			QHLOGGER.info("AD user cannot change password");
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_AD_USER_PASSWORD_ERROR.getErrorKey());
			responseDTO.setErrorMsg(locMapLocal.get(LBL_AD_USER_PASS_ERROR));
			return responseDTO;
		}

		notifications = resetPwdDAOImpl.getnotification(user.getId());

		// With no existing notification a new alert carrying endpointGuid is created. Otherwise
		// matching ones are re-dated to now and their readBy list emptied instead of adding
		// another.
		if (notifications == null || notifications.isEmpty()) {
			this.dashboardNotificationService.addNotification(tenantId, user.getId(), NotificationType.ALERT,
					Icons.NOTIFY, "lbl-sent-reset-password-request", "", "lbl-reset-password", endpointGuid, null, null,
					0);
		} else {
			for (NotificationDTO notificationDTO : notifications) {
				// Only notifications created by this user are refreshed, and any others in the
				// list are left unchanged.
				if (notificationDTO.getCreatedByUserId().equals(user.getId())) {
					notificationDTO.setEventDateTime(new Date());
					notificationDTO.setReadBy(new ArrayList<>());
					resetPwdDAOImpl.saveNotification(notificationDTO);
				}
			}
		}
		QHLOGGER.info("Exit");
		// The flag is set on both notification paths and before the super admin lookup, so it
		// stays set even when that lookup finds nobody.
		resetPwdDAOImpl.setResetPassFlag(user.getId());
		UserDTO userDTO = resetPwdDAOImpl.getSuperAdminDTO();
		if (userDTO == null) {
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST.getErrorKey());
			responseDTO.setErrorMsg(locMapLocal.get(QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST));
		} else {
			// The super admin's name goes into errorMsg with a leading space. First name "A" with
			// an empty last name gives " A", and last name "B" gives " A B".
			if (userDTO.getLastName() == null || userDTO.getLastName().isEmpty())
				responseDTO.setErrorMsg(" " + userDTO.getFirstName());
			else
				responseDTO.setErrorMsg(" " + userDTO.getFirstName() + " " + userDTO.getLastName());
			responseDTO.setErrorKey(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
		}
		return responseDTO;
	}

	/**
	 * Returns true on every normal completion, while refusals are thrown as QHEPSException. The
	 * target is whoever owns the tenant's point-of-contact email, with no role check.
	 */
	@Override
	public boolean resetSuperAdminPassword(String password, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Compared case-insensitively to the CLOUD name, so "cloud" and "CLOUD" are both refused.
		if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.CLOUD.name())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		if (null == password) {
			QHLOGGER.error("Password is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		TenantDTO tenant = tenantOnBoardingService.getTenant(tenantId);
		UserDTO userFromDb = userService.getByEmail(tenant.getPointOfContactEmailId());
		// Double quotes are stripped only at the ends, so "abc" in quotes becomes abc, while an
		// inner quote as in a"b is kept.
		String result = CharMatcher.is('"').trimFrom(password);
		userFromDb.setPassword(result);
		userService.update(userFromDb);
		QHLOGGER.info("Password updated successfully for user :" + userFromDb.getFirstName());
		List<String> emails=new ArrayList<>();
		emails.add(tenant.getPointOfContactEmailId());
		// Runs after update, so an update that throws leaves existing sessions in place.
		epsService.invalidateUserSessionWithEmail(emails);
		QHLOGGER.info("Exit");
		return true;
	}
}
