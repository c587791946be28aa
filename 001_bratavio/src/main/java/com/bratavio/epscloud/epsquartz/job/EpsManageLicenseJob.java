/*
 * Runs license housekeeping for every tenant returned by getAllTenants(false). For each tenant,
 * manageLicenseForTenant first synchronises the license unless the tenant is deleted, deactivated
 * or trashed. It then loads the licence info, picks grace and overstay periods by license type and
 * computes the days to expiry. On matching days it sends about-to-expire or expired emails and
 * dashboard notifications, and it always passes the day count to checkLicenseExpiry. On-premise
 * and cloud deployments take separate service paths, chosen from the deployment type in
 * EpsProperties. After all tenants, markTenantAsTrashed runs once and the request tenant id is set
 * to global.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.activation.service.ActivationService;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.activation.service.ActivationOnpremService;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Fetching the tenant list which is active and inactive. Synchronizing the
 * license of every tenant, sending the Email and notification when the license
 * is about to expire or has expired and checking the license expiry.
 * 
 */
@Service
public class EpsManageLicenseJob extends AbstractQuartzJob {

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private ActivationService activationService;

	@Autowired
	private CSActionService csActionService;
	
	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private UserService<UserDTO> userService;
	
	private UserPreferencesService userPreferencesService;

	@Autowired
	private ActivationOnpremService activationOnpremService;

	@Autowired
	private LicenseSyncService licenseSyncService;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageLicenseJob.class);

	@Override
	public void performJob(JobDataMap dataMap) throws Exception {
		QHLOGGER.info("Entry");

		// A null or empty list only logs a message, but the trashing step and the tenant id reset
		// after the loop still run.
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenants(false);
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				// Each tenant has its own try block, so a failure for one tenant is logged and the
				// loop moves on to the next tenant.
				try {
					manageLicenseForTenant(tenants.get(index));
				} catch (Exception ex) {
					QHLOGGER.info("manageLicenseForTenant Exception" + tenants.get(index).getTenantCode(), ex);
				}
			}
		} else {
			QHLOGGER.info("No Active/Inactive tenants found");
		}

		// This runs after the loop even when no tenants were found. It has its own try block, so a
		// failure here still lets the job reach the tenant id reset.
		try {
			activationService.markTenantAsTrashed();
		} catch (Exception ex) {
			QHLOGGER.info("activationService.markTenantAsTrashed Exception", ex);
		}
		
		//Set tenantid as global
		RequestInfoHolder.setTenantId("global");
		QHLOGGER.info("Exit");
	}

	/**
	 * Checking license expiry time and sending mail accordingly and trashing user
	 * if user not renewed the license
	 * 
	 * @param tenant TenantDTO
	 * @throws QHPlatformException
	 */
	private void manageLicenseForTenant(TenantDTO tenant) throws QHPlatformException {
		long noOfDays = 0;
		int diff = 0;
		long gracePeriod = 0;
		long overStay = 0;
		long markAsDelete = 0L;

		QHLOGGER.info("Tenant: " + tenant.getTenantCode());

		// Only tenants that are not DELETED, DEACTIVATED or TRASHED are synchronised; the steps
		// after this block still run for tenants in those states.
		if (!tenant.getTenantStatus().equals(TenantStatus.DELETED)
				&& !tenant.getTenantStatus().equals(TenantStatus.DEACTIVATED)
				&& !tenant.getTenantStatus().equals(TenantStatus.TRASHED)) {
			// The comparison with onprem is exact and case-sensitive, and every on-premise branch
			// below uses the same test, while the cloud checks use equalsIgnoreCase.
			if (!"onprem".equals(epsProperties.getDeploymentType())) {
				licenseSyncService.licenseSynch(tenant);
			} else {
				activationOnpremService.licenseSynch(tenant);
			}

		}

		LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenant.getTenantId());
		// Without licence info there is no expiry date, so the method logs and returns before any
		// email, notification or expiry check; the sync above has already run by then.
		if (null == licenceInfo) {
			QHLOGGER.error("License info not found for tenant: " + tenant.getTenantCode());
			return;
		}

		// Any license type id other than the three commercial ones, including an unknown id, falls
		// through to the trial periods.
		if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == tenant.getLicenseType()) {
			gracePeriod = epsProperties.getPrepaidGracePeriod();
			overStay = epsProperties.getPrepaidOverStayPeriod();
		} else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == tenant.getLicenseType()) {

			gracePeriod = epsProperties.getPostpaidGracePeriod();
			overStay = epsProperties.getPostpaidOverStayPeriod();
		} else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType()) {

			gracePeriod = epsProperties.getSubscriptionGracePeriod();
			overStay = epsProperties.getSubscriptionOverStayPeriod();
		} else {

			gracePeriod = epsProperties.getTrialGracePeriod();
			overStay = epsProperties.getTrialOverStayPeriod();
		}
		// The sum is passed to every email call below; for example, a grace period of 15 and an
		// overstay of 30 give 45.
		markAsDelete = gracePeriod + overStay;

		// This one day count drives both email branches and the final checkLicenseExpiry call.
		noOfDays = CommonUtils.getDifferenceInDays(licenceInfo.getGeneralLicenceInfo().getExpiryDate());

		// Only day counts listed in DAYS_TO_SEND_EMAIL trigger the about-to-expire email and
		// notification, so any other count skips this block.
		if (EpsQuartzConstant.DAYS_TO_SEND_EMAIL.contains(noOfDays)) {
			QHLOGGER.info("Sending email as license is about to expire in " + noOfDays + " days");
			// For a cloud deployment and a tenant not onboarded from CSM, an extra email goes
			// through licenseSyncService; the deployment-specific call below is made in every
			// case.
			if (!tenant.isOnboardedFromCsm() && EnumDeploymentType.CLOUD.toString()
					.equalsIgnoreCase(epsProperties.getDeploymentType())) {
				boolean retValue = licenseSyncService
						.sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL, tenant.getTenantId(),
								markAsDelete);
				QHLOGGER.info("Send Mail result: " + retValue);
			}
			if ("onprem".equals(epsProperties.getDeploymentType())) {
				activationOnpremService.sendEmailOnLicenseChange(EnumEmailFor.EPS_ONPREM_LICENSE_ABOUT_TO_EXPIRE_EMAIL,
						tenant.getTenantId(), markAsDelete);

			} else {
				activationService.sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL,
						tenant.getTenantId(), markAsDelete);
			}

			// The day count is passed as a string argument alongside the message key
			// msg-notif-lic-abt-to-expire.
			dashboardNotificationService.addNotification(tenant.getTenantId(), null, NotificationType.ALERT,
					Icons.NOTIFY, "msg-notif-lic-abt-to-expire", Long.toString(noOfDays), "lbl-renew", null, null, null,
					0);
		}
		// Long.compare returns 0 only when noOfDays equals -1. For example, noOfDays 0 gives -1
		// and noOfDays -2 gives 1, so the expired branch fires for that single day count only.
		diff = Long.compare(-1L, noOfDays);

		if (0 == diff) {
			QHLOGGER.info("Sending email");
			if (!tenant.isOnboardedFromCsm() && EnumDeploymentType.CLOUD.toString()
					.equalsIgnoreCase(epsProperties.getDeploymentType())) {

				boolean retValue = licenseSyncService.sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_EXPIRED_EMAIL,
						tenant.getTenantId(), markAsDelete);
				QHLOGGER.info("Send Mail result: " + retValue);
			}
			boolean retValue;
			// Unlike the about-to-expire branch, this branch keeps and logs the result of the
			// deployment-specific call.
			if ("onprem".equals(epsProperties.getDeploymentType())) {
				retValue = activationOnpremService.sendEmailOnLicenseChange(EnumEmailFor.EPS_ONPREM_LICENSE_EXPIRED_EMAIL,
						tenant.getTenantId(), markAsDelete);

			} else {
				retValue = activationService.sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_EXPIRED_EMAIL,
						tenant.getTenantId(), markAsDelete);
			}
			QHLOGGER.info("Send Mail result: " + retValue);

			// The expired notification passes an empty string where the about-to-expire
			// notification passes the day count.
			dashboardNotificationService.addNotification(tenant.getTenantId(), null, NotificationType.ALERT,
					Icons.NOTIFY, "msg-notif-lic-expired", "", "lbl-renew", null, null, null, 0);
		}

		// This is reached for every tenant that has licence info, whether or not an email was
		// sent, so expiry handling does not depend on the day count matching an email day.
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			activationOnpremService.checkLicenseExpiry(tenant, noOfDays);

		} else {
			activationService.checkLicenseExpiry(tenant, noOfDays);
		}

	}

	/**
	 * Sending email to tenant after license expired or about to expire
	 * 
	 * @param tenant      TenantDTO
	 * @param noOfDays    long
	 * @param licenceInfo LicenceInfoDTO
	 * @return boolean
	 */
	private boolean sendMailOnLicenseExpiry(TenantDTO tenant, long noOfDays, LicenceInfoDTO licenceInfo) {
		Map<String, Object> contents = new HashMap<>();

		contents.put("licenseType", tenant.getLicenseType());
		contents.put("noOfDays", noOfDays);

		try {
			UserDTO user = userService.getByEmail(tenant.getPointOfContactEmailId());
			if (null == user) {
				QHLOGGER.info("No user found for email " + tenant.getPointOfContactEmailId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if (0 == noOfDays) {
				UserPreferencesDTO userPreferences = userPreferencesService.findByUserId(user.getId());
				if (null == userPreferences) {
					QHLOGGER.info("No user preferences found for user " + user.getFirstName());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}

				contents.put("expiryDate",
						CommonUtils.getLocalizedDateForLicence(
								licenceInfo.getGeneralLicenceInfo().getExpiryDate().getTime(),
								userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale()));
			}

			contents.put("userName", user.getFirstName());
			contents.put("tenantId", tenant.getTenantId());

			CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
			csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_LICENSE_EXPIRED.getEmailFor());
			List<String> emails = new ArrayList<>();
			emails.add(tenant.getPointOfContactEmailId());
			csEmailNotification.setEmailTo(emails);

			csEmailNotification.setContents(contents);

			csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(),
					null, csEmailNotification, tenant.getTenantId());

			return true;
		} catch (QHPlatformException e) {
			QHLOGGER.error("Exception occurred " + e);
			return false;
		}
	}
}
