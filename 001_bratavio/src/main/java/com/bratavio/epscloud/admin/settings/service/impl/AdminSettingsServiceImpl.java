/*
 * Keeps per-tenant admin settings rows and a template set stored under the tenant id "global", and
 * pushes heartbeat and EDR changes out to client machines. Each public method sets a tenant on
 * RequestInfoHolder before calling AdminSettingsDAO or the inherited get, update, save and getAll,
 * since those calls take no tenant argument and work on whichever tenant was set last. Reads fill
 * in actions missing from a tenant by copying them from the global rows, and fill empty
 * scheduled-report email lists with the tenant's point-of-contact address. Updates check every
 * entry first, then write rows one by one. When the heartbeat or EDR values change, they send one
 * command to all client GUIDs and record its success or failure through the pending-action
 * service.
 */
package com.bratavio.epscloud.admin.settings.service.impl;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.ClientAdminSettingsDTO;
import com.bratavio.epscloud.actioncommand.model.ClientEdrSettingDTO;
import com.bratavio.epscloud.actioncommand.model.ClientHeartBeatIntervalSettingDTO;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumApiId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.dao.AdminSettingsDAO;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.model.CustomApiInfoDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettings;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state of its own: the tenant travels through RequestInfoHolder, so any
 * method that switches to "global" has to switch back before it touches tenant rows again.
 */
@Service
public class AdminSettingsServiceImpl extends BaseServiceImpl<AdminSettingsDTO>
		implements AdminSettingsService<AdminSettingsDTO> {

	/**
	 * Its queries take no tenant argument; the rows they return depend on the tenant last set on
	 * RequestInfoHolder, which is why getAdminSettings sets "global" around one call to read the
	 * template rows.
	 */
	@Autowired
	AdminSettingsDAO<AdminSettingsDTO> adminSettingsDAO;

	/**
	 * Supplies the client GUIDs that heartbeat and EDR setting commands are sent to.
	 */
	@Autowired
	ClientService<ClientDTO> clientService;

	/**
	 * Sends the client command; any exception it throws is caught by the callers and turned into a
	 * failure flag.
	 */
	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	/**
	 * Records the outcome of each command push, success or failure, together with the GUID list it
	 * targeted.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

	/**
	 * Looks up users by email, both for the role map and for the point-of-contact check before a
	 * DART-disabled notice.
	 */
	@Autowired
	private UserService<UserDTO> userService;

	/**
	 * Gives the tenant record: partner and point-of-contact emails and the locale used to format
	 * dates.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Supplies the deployment type, the trial and commercial heartbeat intervals, and the default
	 * email ids used as BCC recipients.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Injected lazily, so Spring hands over a proxy and resolves the email bean on first use
	 * rather than when this service is created.
	 */
	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;

	/**
	 * Supplies extra recipients who are added to the DART-disabled email.
	 */
	@Autowired
	private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;
	
	/**
	 * Posts the in-app alert that goes with the DART-disabled email.
	 */
	@Autowired
	private DashboardNotificationService dashboardNotificationService;
	
	/**
	 * Gives the tenant's license type, which limits the custom heartbeat values.
	 */
	@Autowired
	private LicenceInfoService licenceInfoService;

	/**
	 * Prefix for log lines about an action id outside the accepted range.
	 */
	private static final String ACTION_NOT_VALID_STR = "ActionId not proper";
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminSettingsServiceImpl.class);
	/**
	 * Logged whenever a lookup finds no settings row.
	 */
	private static final String ADMIN_SETTING_NOT_PRESENT = "Admin settings not present";

	/**
	 * This method will give admin settings of tanent , if admin settings of new
	 * action id added to global,it will copy it in tanent
	 * 
	 * @param tenantId
	 * @return admin settings of tanent
	 * @throws QHPlatformException
	 */
	@Override
	public List<AdminSettingsDTO> getAdminSettings(String tenantId) throws QHPlatformException {

		QHLOGGER.debug("Entry");
		// Must come before the DAO read, since the DAO reads only the tenant that is set.
		RequestInfoHolder.setTenantId(tenantId);

		List<AdminSettingsDTO> newAdminSettingsList = new ArrayList<AdminSettingsDTO>();

		// A tenant with no rows at all throws here instead of being filled from global; only a
		// partial set gets filled in.
		List<AdminSettingsDTO> adminSettingsList = adminSettingsDAO.getAdminSettingList();
		if (null == adminSettingsList || adminSettingsList.isEmpty()) {
			QHLOGGER.error(ADMIN_SETTING_NOT_PRESENT);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		/*
		 * If list size is not equal to used action id count, then global settings
		 * missing for tenant are copied in newAdminSettingsList and saved to database
		 * in further code
		 */
		if (EnumActionId.USED_ID_COUNT.getActionId() != adminSettingsList.size()) {

			// Keyed by action id, so duplicate rows for one action collapse to the last one read.
			// Example: the tenant holds actions 1 to 10 and global holds 1 to 12, so only 11 and
			// 12 are copied. The block also runs when the tenant has more rows than USED_ID_COUNT,
			// and then copies nothing.
			Map<Integer, AdminSettingsDTO> adminSettingMap = new HashMap<Integer, AdminSettingsDTO>();

			for (AdminSettingsDTO adminSetting : adminSettingsList) {
					adminSettingMap.put(adminSetting.getAction(), adminSetting);
			}

			// The tenant is switched back right after the read; otherwise the save and getAll
			// below would act on global rows. When tenantId is itself "global", global is compared
			// with itself and nothing is copied.
			RequestInfoHolder.setTenantId("global");
			List<AdminSettingsDTO> globalSettings = adminSettingsDAO.getAdminSettingList();
			RequestInfoHolder.setTenantId(tenantId);

			if (!globalSettings.isEmpty()) {

				for (AdminSettingsDTO adminSetting : globalSettings) {
					if (!adminSettingMap.containsKey(adminSetting.getAction())) {
						newAdminSettingsList.add(adminSetting);
					}
				}
			}

			/*
			 * if size of new admin settings is not zero then save them for tenant
			 */
			if (!newAdminSettingsList.isEmpty()) {
				// The global DTOs are saved under this tenant, because saveAdminSettings sets
				// tenantId again before it writes.
				saveAdminSettings(tenantId, newAdminSettingsList);

				// Re-reads through the inherited getAll so the list returned includes the rows
				// just copied, not only the partial list read first.
				adminSettingsList = getAll(null);
				if (null == adminSettingsList || adminSettingsList.isEmpty()) {
					QHLOGGER.error(ADMIN_SETTING_NOT_PRESENT);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}

			}

		}
		/*
		 * add tenant's provisioning email id to scheduled report email lists
		 */
		adminSettingsList = getEmailForScheduledReports(tenantId, adminSettingsList);
		QHLOGGER.info("Exit");

		return adminSettingsList;
	}

	/**
	 * This method will mainly called by UI, when there is some API call to update
	 * admin settings
	 * 
	 * @param tenantId
	 * @param adminSettingsList
	 * @return number of records updated
	 * @throws QHPlatformException
	 */
	@Override
	public int updateAdminSettings(String tenantId, List<AdminSettingsDTO> adminSettingsList, String loginUserEmailId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Sets the tenant before the inherited get and update calls in the second loop.
		RequestInfoHolder.setTenantId(tenantId);

		// Counts rows passed to update, one for each input entry once all checks pass.
		int counter = 0;

		// Set when the client command throws; it decides whether the pending-action record is
		// stored as a failure or a success.
		boolean isCsPostFailed = false;
		boolean isHeartbeatValueChanged = false;
		boolean isEdrSettingChanged = false;

		// These DTOs are shared across the whole loop, so a heartbeat change and an EDR change
		// from different entries end up in one command.
		ClientHeartBeatIntervalSettingDTO clientHeartbeatInterval = new ClientHeartBeatIntervalSettingDTO();
		ClientEdrSettingDTO clientEdrSetting = new ClientEdrSettingDTO();
		ClientAdminSettingsDTO clientAdminSettings = new ClientAdminSettingsDTO();
		ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
		// Stays null when nothing changed or the GUID lookup throws; null skips both the command
		// and the pending-action record.
		List<String> listOfAllGuid = null;

		List<AdminSettings> adminSettingStats = new ArrayList<AdminSettings>();

		/*
		 * Validate action ids and setting values before updating
		 */
		for (AdminSettingsDTO adminSettings : adminSettingsList) {
			// The first loop checks every entry before anything is written, so one bad entry
			// rejects the whole list. The action must lie strictly between NOT_USED and COUNT;
			// this also keeps the index into EnumActionId.values() inside isValidAdminSetting in
			// range.
			if (adminSettings.getAction() <= EnumActionId.NOT_USED.getActionId()
					|| adminSettings.getAction() >= EnumActionId.COUNT.getActionId()) {
				QHLOGGER.error(ACTION_NOT_VALID_STR + ": " + adminSettings.getAction());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_ID);
			}
			// Checks the days, minutes, scans or EDR value against the fixed choices allowed for
			// that action.
			if (!isValidAdminSetting(adminSettings)) {
				QHLOGGER.error("Invalid action id and days/mins mapping");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			
			// Need to set hearbeat between 1-5
			if (null != adminSettings.getHeartbeatmissed()
					&& (5 < adminSettings.getHeartbeatmissed() ||  adminSettings.getHeartbeatmissed() < 1)) {
				QHLOGGER.error("Invalid hearbeat range is given");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			AdminSettings admnSettStat = new AdminSettings();
			admnSettStat.setAction(adminSettings.getAction());
			admnSettStat.setDays(adminSettings.getDays());
			admnSettStat.setMinutes(adminSettings.getMinutes());
			admnSettStat.setScans(adminSettings.getScans());

			adminSettingStats.add(admnSettStat);
		}

		for (int index = 0; index < adminSettingsList.size(); index++) {

			// Each entry is matched to its stored row by id; the stored row gives the old values
			// to compare and the createdTs to keep.
			AdminSettingsDTO adminSettingsFromDB = get((adminSettingsList.get(index)).getId());
			if (null == adminSettingsFromDB) {
				QHLOGGER.error(ADMIN_SETTING_NOT_PRESENT);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			// Admin settings valdiation

			if (adminSettingsFromDB.getAction() != adminSettingsList.get(index).getAction()) {
				// An id whose row belongs to a different action is rejected. Entries before it in
				// the list have already been passed to update in earlier passes of this loop.
				QHLOGGER.error("ActionId doesn't match: " + adminSettingsFromDB.getAction() + " != "
						+ adminSettingsList.get(index).getAction() + "for Id: " + adminSettingsFromDB.getId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_ID);
			}
			
			// The path is checked only when it differs from the stored one. The new path must be
			// an existing directory that this process can read, write and execute.
			if (adminSettingsList.get(index).getAction() == EnumActionId.ACTION_ID_OP_FILE_BASE_PATH.getActionId()
					&& !adminSettingsList.get(index).getOutputFileBasePath()
							.equals(adminSettingsFromDB.getOutputFileBasePath())) {
				Path outputFileBasePath = Paths.get(adminSettingsList.get(index).getOutputFileBasePath());
				if (!Files.isDirectory(outputFileBasePath) || !Files.exists(outputFileBasePath)) {

					QHLOGGER.error("The following path does not exists: " + outputFileBasePath.toString());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_PATH);

				}
				// A missing permission throws an access error instead of saving a path the service
				// could not use.
				if (!Files.isReadable(outputFileBasePath) || !Files.isWritable(outputFileBasePath)
						|| !Files.isExecutable(outputFileBasePath)) {

					QHLOGGER.info("The following path does not have read, write and execute permissions: "
							+ outputFileBasePath.toString());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
				}
			}
			// If heartbeat interval changed from UI then send this to client through client
			// action
			if (adminSettingsList.get(index).getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()
					&& adminSettingsList.get(index).getMinutes() != null
					&& adminSettingsFromDB.getMinutes() != null
					&& !adminSettingsList.get(index).getMinutes().equals(adminSettingsFromDB.getMinutes())) {
				// Counts as a change only when both the old and new minutes are non-null and they
				// differ. Example: 15 stored and 30 sent sets the shared interval to 30.
				clientHeartbeatInterval.setHeartBeatInterval(adminSettingsList.get(index).getMinutes());
				clientAdminSettings.setHeartBeatIntervalSetting(clientHeartbeatInterval);
				QHLOGGER.info("Set updated HeartbeatintervalDTO value in AdminSettings DTO");
				isHeartbeatValueChanged = true;
			}

			/*
			 * If EDR Feature Setting is changed from UI then send this new
			 * EdrFeatureSettingDTO
			 * object to client through client action
			 */
			int admEdrFtrNum = (adminSettingsList.get(index).getEdrfeature() == null) ? 0
					: adminSettingsList.get(index).getEdrfeature();
			// Null counts as 0 on both sides, so a stored null and a new 0 are not a change, while
			// a stored 1 and a new 0 are.
			int edrFtrDbNum = (adminSettingsFromDB.getEdrfeature() == null) ? 0
					: adminSettingsFromDB.getEdrfeature();
			if ((adminSettingsList.get(index).getAction() == EnumActionId.ACTION_ID_EDR_FEATURE.getActionId())
					&& (admEdrFtrNum != edrFtrDbNum)) {
				QHLOGGER.info("EDR feature setting changed");
				clientEdrSetting.setEdrFeature(adminSettingsList.get(index).getEdrfeature());
				clientAdminSettings.setEdrFeatureSetting(clientEdrSetting);
				QHLOGGER.info("Set updated EDRFeatureSettingDTO value in AdminSettingsDTO");
				isEdrSettingChanged = true;
			}

			// The push runs once, while the last entry is handled, so the flags cover every entry;
			// it happens before that last entry's own update call.
			if (index == adminSettingsList.size() - 1) {
				if (isHeartbeatValueChanged || isEdrSettingChanged) {
					QHLOGGER.info("Heartbeat interval or EDR Feature setting changed");
					// Only QHEPSException from the GUID lookup is caught, logged as an empty
					// client list, and leaves the list null; other exceptions leave the method.
					try {
						// Send update HB trough CS command
						listOfAllGuid = clientService.getAllClientGuids();
					} catch (QHEPSException e) {
						QHLOGGER.info("client list is empty. Execption: " + e);
					}
					if (null != listOfAllGuid) {
						// One update-admin-settings command carries whichever of the heartbeat and
						// EDR settings changed; the part that did not change is left unset on the
						// shared DTO.
						actionCommandRequest.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_UPDATE_ADMIN_SETTINGS_FOR_CLIENT
								.getCsActionId());
						actionCommandRequest.setClientGUIDs(listOfAllGuid);
						actionCommandRequest.setSettings(clientAdminSettings);
						// Any failure is caught so the rows are still updated; the failure only
						// moves the pending-action record onto its failure path.
						try {
							clientActionService.perfromClientAction(actionCommandRequest, tenantId);
						} catch (Exception e) {
							QHLOGGER.error(
									"performClientAction failed: Heartbeat interval or EDR settings cannot be set. Error: "
											+ e);
							isCsPostFailed = true;
						}
					} 
				}
			}

			// Copying createdTs and id from the stored row keeps the original creation time and
			// makes update target that same row.
			adminSettingsList.get(index).setCreatedTs( adminSettingsFromDB.getCreatedTs() );
			adminSettingsList.get(index).setId( adminSettingsFromDB.getId() );
			update(adminSettingsList.get(index));

			/*
			 * Notification: function call for sending alert email on disable DART (on edr
			 * dashboard)
			 */
			if (isEdrSettingChanged
					&& (adminSettingsList.get(index).getAction() == EnumActionId.ACTION_ID_EDR_FEATURE.getActionId())
					&& (adminSettingsList.get(index).getEdrfeature() == 0)) {
				// The DART-disabled notice goes out only for the EDR entry set to 0 after an EDR
				// change, and not when loginUserEmailId equals "isLicenseSync" in any case. Its
				// boolean result is ignored here.
				if (!loginUserEmailId.equalsIgnoreCase("isLicenseSync")) {
					sendEmailOnDartDisable(tenantId, loginUserEmailId);
				}
			}

			// Counts one for each entry that reached update.
			counter++;
		}

		/* Check if HeartBeat / Edr Feature setting changed in Admin settings */
		if (isHeartbeatValueChanged || isEdrSettingChanged) {
			// A record is written only for a non-empty GUID list. The whole list goes in
			// clientGuidList and the single clientGuid is null, with the admin-setting flag set.
			if (null != listOfAllGuid && !listOfAllGuid.isEmpty()) {

				CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
				csPendingCommandAction.setClientGuidList(listOfAllGuid);
				csPendingCommandAction
						.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_UPDATE_ADMIN_SETTINGS_FOR_CLIENT
								.getCsActionId());
				csPendingCommandAction.setAdminSetting(true);
				csPendingCommandAction.setClientGuid(null);

				if (isCsPostFailed) {
					csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
				} else {
					csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
				}
			}

		}

		return counter;
	}

	/**
	 * This method will save admin settings of tenant
	 * 
	 * @param tenantId
	 * @param adminSettingsList
	 * @return number of records updated entry in DB
	 * @throws QHPlatformException
	 */
	@Override
	public int saveAdminSettings(String tenantId, List<AdminSettingsDTO> adminSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Saves go to this tenant; getAdminSettings and createDefaultAdminSettings depend on this
		// to place copied global rows under the target tenant.
		RequestInfoHolder.setTenantId(tenantId);
		int counter = 0;

		List<AdminSettings> adminSettingStats = new ArrayList<AdminSettings>();

		// Only the action range is checked here, not the per-action values, and all entries are
		// checked before the first save. An empty list saves nothing and returns 0.
		for (AdminSettingsDTO adminSettings : adminSettingsList) {
			if (adminSettings.getAction() <= EnumActionId.NOT_USED.getActionId()
					|| adminSettings.getAction() >= EnumActionId.COUNT.getActionId()) {
				QHLOGGER.error(ACTION_NOT_VALID_STR + ": " + adminSettings.getAction());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_ID);
			}
			AdminSettings admnSettStat = new AdminSettings();
			admnSettStat.setAction(adminSettings.getAction());
			admnSettStat.setDays(adminSettings.getDays());
			admnSettStat.setMinutes(adminSettings.getMinutes());
			admnSettStat.setScans(adminSettings.getScans());

			adminSettingStats.add(admnSettStat);
		}

		for (AdminSettingsDTO adminSettings : adminSettingsList) {
			// Writes through the DAO directly; the count returned equals the list size when no
			// save throws.
			adminSettingsDAO.save(adminSettings);
			counter++;
		}
		return counter;
	}

	/**
	 * This method will save global admin settings
	 * 
	 * @param tenantId
	 * @param adminSettingsList
	 * @return number of records updated entry in DB
	 * @throws QHPlatformException
	 */
	@Override
	public int saveGlobalAdminSettings(String tenantId, List<AdminSettingsDTO> adminSettingsList)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		// Always writes the global template rows, whatever tenantId is passed.
		RequestInfoHolder.setTenantId("global");
		if(null == adminSettingsList || adminSettingsList.isEmpty()) {
			QHLOGGER.error("Admin settings list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		int counter = 0;

		// Every action id is checked before deleteAll, so an invalid list leaves the existing
		// global rows in place.
		for (AdminSettingsDTO adminSettings : adminSettingsList) {
			if (adminSettings.getAction() <= EnumActionId.NOT_USED.getActionId()
					|| adminSettings.getAction() >= EnumActionId.COUNT.getActionId()) {
				QHLOGGER.error(ACTION_NOT_VALID_STR + ": " + adminSettings.getAction() + "for Id: "
						+ adminSettings.getAction());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_ID);
			}
		}

		// clearing older entries in DB which will be replace by new entries after
		// validation
		adminSettingsDAO.deleteAll();

		// The rows are saved back after the table was cleared, so the global set becomes exactly
		// this list.
		for (AdminSettingsDTO adminSettings : adminSettingsList) {

			// onPrem heartbeat set to 3 min
			if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.toString())
					&& adminSettings.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()) {
				// On an on-premises deployment the heartbeat row is forced to 3 minutes whatever
				// was sent; the caller's DTO itself is changed.
				adminSettings.setMinutes(3);
			}
			save(adminSettings);
			counter++;

		}
		return counter;
	}

	/**
	 * This method will create default admin settings for tenant
	 * 
	 * @param tenantId
	 * @return number of records updated entry in DB
	 * @throws QHPlatformException
	 */
	@Override
	public int createDefaultAdminSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Reading global also runs the fill-in step, which finds nothing to copy, and the
		// scheduled-report step. For global no provisioning address is added, so empty report
		// lists stay empty.
		List<AdminSettingsDTO> adminSettingsList = getAdminSettings("global");

		if (null == adminSettingsList || adminSettingsList.isEmpty()) {
			QHLOGGER.error("Admin settings list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		// Copies the global DTOs into the new tenant; saveAdminSettings switches the tenant
		// context before it saves.
		return saveAdminSettings(tenantId, adminSettingsList);
	}

	@Override
	public AdminSettingsDTO getAdminSetting(String tenantId, EnumActionId actionId) throws QHEPSException {

		QHLOGGER.debug("Entry");
		// The DAO lookup is by action within this tenant, not by row id.
		RequestInfoHolder.setTenantId(tenantId);

		AdminSettingsDTO adminSetting = adminSettingsDAO.getAdminSetting(actionId);
		// A missing row throws instead of returning null, so callers such as
		// getEmailForScheduledReports can use the result directly.
		if (null == adminSetting) {
			QHLOGGER.error(ADMIN_SETTING_NOT_PRESENT + " for action: " + actionId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		QHLOGGER.debug("Exit");

		return adminSetting;
	}

	@Override
	public void validateAdminSettingsList(List<AdminSettingsDTO> adminSettingsList) throws QHEPSException {

		// A null list is rejected while an empty list passes. Each action must be a valid
		// EnumActionId index, since isValidAdminSetting uses it as a position in values().
		if (null == adminSettingsList) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		for (AdminSettingsDTO adminSetting : adminSettingsList) {
			if (!isValidAdminSetting(adminSetting)) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
	}

	/**
	 * Returns false only when the action has a rule and the value is not one of its choices.
	 * Actions with no rule always pass.
	 */
	private boolean isValidAdminSetting(AdminSettingsDTO adminSetting) {
		boolean returnValue = true;
		// Besides the fixed minute values, the configured commercial and trial intervals are
		// accepted, so those pass here even when they are not on the fixed list.
		Integer minutesArray[] = { 1, 2, 3, 4, 5, 15, 30, 45, 60, 75, 90, 105, 120, epsProperties.getHeartbeatIntervalCommercial(),
				epsProperties.getHeartbeatIntervalTrial() };
		Integer days7And15Array[] = { 7, 15 };
		Integer days15And30Array[] = { 15, 30 };
		Integer days60And90Array[] = { 60, 90 };
		// Scan retention accepts 1, 2 or 3.
		Integer scans1And3Array[] = { 1, 2, 3 };
		// The EDR feature is either on (1) or off (0).
		Integer edrSettingArray[] = { 1, 0 };
		List<Integer> minutesList = Arrays.asList(minutesArray);
		List<Integer> days7And15List = Arrays.asList(days7And15Array);
		List<Integer> days15And30List = Arrays.asList(days15And30Array);
		List<Integer> days60And90List = Arrays.asList(days60And90Array);
		List<Integer> scans1And3List = Arrays.asList(scans1And3Array);
		List<Integer> edrSettingList = Arrays.asList(edrSettingArray);

		// Depends on each enum constant's position matching its numeric action id.
		EnumActionId enumActionId = EnumActionId.values()[adminSetting.getAction()];
		switch (enumActionId) {

		case ACTION_ID_ACTIVITY_LOG:
		case ACTION_ID_ACTION_HISTORY:
		case ACTION_ID_NOTIFICATIONS:
		case ACTION_ID_ALERTS:
			// indexOf compares with equals, so a null days value gives -1 and fails. Example: days
			// 30 fails for the activity log but passes for news.
			if (-1 == days7And15List.indexOf(adminSetting.getDays())) {
				returnValue = false;
			}
			break;
		case ACTION_ID_NEWS:
			if (-1 == days15And30List.indexOf(adminSetting.getDays())) {
				returnValue = false;
			}
			break;
		case ACTION_ID_REPORTS:
			if (-1 == days60And90List.indexOf(adminSetting.getDays())) {
				returnValue = false;
			}
			break;
		case ACTION_ID_HEARTBEAT_INTERVAL:
			// Example: 10 minutes fails unless it equals one of the two configured intervals.
			if (-1 == minutesList.indexOf(adminSetting.getMinutes())) {
				returnValue = false;
			}
			break;
		case ACTION_ID_APP_CTRL_REPORTS_STORE_DURATION:
		case ACTION_ID_DAR_REPORTS_STORE_DURATION:
			if (-1 == scans1And3List.indexOf(adminSetting.getScans())) {
				returnValue = false;
			}
			break;
		case ACTION_ID_EDR_FEATURE:
			if (-1 == edrSettingList.indexOf(adminSetting.getEdrfeature())) {
				returnValue = false;
			}
			break;
		// Actions with no rule, such as the output path or the email lists, are not value-checked
		// here.
		default:
			break;
		}
		return returnValue;
	}
	
	@Override
	public void saveCustomApiInfo(List<CustomApiInfoDTO> customApiInfo) throws QHEPSException {
		QHLOGGER.info("Entry");
		
		// Custom API info is stored only under the global tenant, not per tenant.
		RequestInfoHolder.setTenantId("global");
		
		// A null or empty list is rejected before the DAO is called.
		if (customApiInfo == null || customApiInfo.isEmpty()) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		adminSettingsDAO.saveCustomApiInfo(customApiInfo);
	}

	@Override
	public CustomApiInfoDTO getCustomApiInfo(EnumApiId enumApiId) throws QHEPSException {		
		QHLOGGER.info("Entry");
		
		// Reads go to the global scope, the same scope saveCustomApiInfo writes to.
		RequestInfoHolder.setTenantId("global");
		
		if (enumApiId == null) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		return adminSettingsDAO.getCustomApiInfo(enumApiId);
	}
	
	// Sends notification and async email when DART is disabled
	public boolean sendEmailOnDartDisable(String tenantId, String loginUserEmailId) throws QHEPSException {
		
		List<String> emailIDs = new ArrayList<>();
		// Fetched outside the try block, so an exception from this lookup reaches the caller,
		// unlike the failures below.
		AdminEventNotificationDTO adminEventNotificationDTO = adminNotificationService
				.getAdminNotificationSettings(tenantId);
		
		// Every failure inside, including the QHEPSException thrown for a missing tenant, partner
		// email or user, is logged and turned into a false return.
		try {
			QHLOGGER.info("Entry");
			Map<String, Object> contents = new HashMap<>();
			List<String> emailIDsBCC = new ArrayList<>();
			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			
			if (null == tenant) {
				QHLOGGER.error("No tenant found for tenantId " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			if (null == tenant.getPartnerEmailId()) {
				QHLOGGER.error("No partner Email Id found for " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			
			// The notice goes out only if the tenant's point-of-contact email belongs to an
			// existing user.
			UserDTO user = userService.getByEmail(tenant.getPointOfContactEmailId());
			if (null == user) {
				QHLOGGER.info("No user found for email " + tenant.getPointOfContactEmailId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			
			Date date = new Date();
			// Date and time are formatted in the tenant's locale and joined with a "(UTC)" suffix
			// for the template.
			String currentDate = CommonUtils.getLocalizedDateOnlyLong(date.getTime(), tenant.getLocale());
			String currentTime = CommonUtils.getLocalizedTimeOnlyLong(date.getTime(), tenant.getLocale());
			String dateWithTime = currentDate + " " + currentTime + " " + "(UTC)";

			// Recipients in order: partner, point of contact, the acting user if not already
			// listed, then every notification address, which may repeat earlier ones.
			emailIDs.add(tenant.getPartnerEmailId());
			emailIDs.add(tenant.getPointOfContactEmailId());

			if (!emailIDs.contains(loginUserEmailId))
				emailIDs.add(loginUserEmailId);
			emailIDs.addAll(adminEventNotificationDTO.getEmailList());

			contents.put("tenantId", tenantId);
			// The recipient list is passed in the template contents under this key, while the
			// default email ids are passed as the BCC list.
			contents.put("pointOfContactEmailId", emailIDs);
			contents.put("userName", loginUserEmailId);
			contents.put("dateAndTime", dateWithTime);

			emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());
			// The dashboard alert is added before the email, so if it throws, no email is sent and
			// the method returns false.
			dashboardNotificationService.addNotification(tenant.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY, "lbl-notify-dart-disable", "", "lbl-enable-dart",
					null, null, null, 0);
			epsEmailService.sendMailAsync(EnumEmailFor.EMAIL_FOR_NOTIFY_DART_IS_DISABLE, emailIDsBCC, contents);
			// True means sendMailAsync returned without throwing.
			return true;

		} catch (Exception e) {
			QHLOGGER.error("Email Error at Exception- " + e);
		}
		return false;
	}
	
	// Change heartbeat interval of tenant and send it to clients
	@Override
	public void changeHeartbeatInterval(String tenantId, int heartbeatInterval, boolean isCalledFromCustomHBAPI) throws QHEPSException, QHPlatformException  {
		ClientHeartBeatIntervalSettingDTO clientHeartbeatInterval = new ClientHeartBeatIntervalSettingDTO();
		ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
		List<String> listOfAllGuid = null;
		boolean isCsPostFailed = false;
		
		// License rules apply only to the custom heartbeat path; other callers can set any
		// interval.
		if(isCalledFromCustomHBAPI) {
			
			// Custom heartbeat allowed only as per license type
			
			LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantId);
			int licenseType = licenceInfo.getGeneralLicenceInfo().getLicenseType();
			
			int trialHeartbeatInterval = epsProperties.getHeartbeatIntervalTrial();
			int commercialHeartbeatInterval = epsProperties.getHeartbeatIntervalCommercial();

			// A trial license may use either the trial or the commercial interval. A commercial
			// prepaid license may use only the commercial one. Other license types are not limited
			// here.
			if(LicenseType.TRIAL.getLicenseTypeId() == licenseType) {
				if(heartbeatInterval !=trialHeartbeatInterval &&
						heartbeatInterval !=commercialHeartbeatInterval) {
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
			
			if(LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == licenseType) {
				if(heartbeatInterval !=commercialHeartbeatInterval) {
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
		}
		
		// The tenant is set only after the license checks, just before the settings rows are read.
		RequestInfoHolder.setTenantId(tenantId);
		List<AdminSettingsDTO> adminSettingsList = adminSettingsDAO.getAdminSettingList();
		// Every row is saved again, but only the heartbeat row's minutes change.
		for (AdminSettingsDTO adminSettings : adminSettingsList) {
			if (EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId() == adminSettings.getAction()) {
				adminSettings.setMinutes(heartbeatInterval);
			}
			adminSettingsDAO.save(adminSettings);
		}
		
		clientHeartbeatInterval.setHeartBeatInterval(heartbeatInterval);
			
		QHLOGGER.info("Heartbeat interval changed");
		try {
			// Send update HB trough CS command
			listOfAllGuid = clientService.getAllClientsGuidsForTenant(tenantId);
			actionCommandRequest.setCmdId(
					(int) CSPerformActionId.CS_PERFORM_ACTION_ID_UPDATE_HEARTBEAT.getCsActionId());
			actionCommandRequest.setClientGUIDs(listOfAllGuid);
			actionCommandRequest.setSettings(clientHeartbeatInterval);

			// A failed send is caught and only changes how the pending record is stored.
			try {
				clientActionService.perfromClientAction(actionCommandRequest, tenantId);
			} catch (Exception e) {
				QHLOGGER.error("performClientAction failed: heartbeat cannot be set. Error: " + e);
				isCsPostFailed = true;
			}
			
			// Save in pending table to send update again in case of CS post failure
			CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
			csPendingCommandAction.setClientGuidList(listOfAllGuid);
			csPendingCommandAction.setActionId(
					(byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_UPDATE_HEARTBEAT.getCsActionId());
			csPendingCommandAction.setAdminSetting(true);
			csPendingCommandAction.setClientGuid(null);

			if (isCsPostFailed) {
				csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
			} else {
				csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
			}
		} catch (QHPlatformException e) {
			QHLOGGER.error("Exception while sending updated HB to client " + e.getMessage());
		}
		
	}
	
	/**
	 * Returns role name for each email, or null when no user exists for it.
	 */
	@Override
	public HashMap<String, String> getUserRoles(String tenantId, List<String> emailList)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Sets the tenant before any user lookups for this call.
		RequestInfoHolder.setTenantId(tenantId);

		// A null or empty list is rejected; the map is keyed by email, so duplicate emails give
		// one entry.
		if (null == emailList || emailList.isEmpty()) {
			QHLOGGER.error("email list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		HashMap<String, String> userRoleList = new HashMap<String, String>();
		for (String email : emailList) {
			UserDTO user = userService.getByEmail(email);
			// Emails with no user map to null, so callers can tell a missing user from a user with
			// a role.
			if (user != null) {
				userRoleList.put(email, user.getUserRole().getRoleName());
			} else {
				userRoleList.put(email, null);
			}

		}
		
		QHLOGGER.info("Exit");
		return userRoleList;
	}
	/**
	 * This method is used for set email for scheduled reports
	 * @param tenantId
	 * @param adminSettingsList
	 * @return admin settings list of tenant
	 * @throws QHPlatformException
	 */
	private List<AdminSettingsDTO> getEmailForScheduledReports(String tenantId,
			List<AdminSettingsDTO> adminSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Sets the tenant that getAdminSetting and the saves below act on.
		RequestInfoHolder.setTenantId(tenantId);
		// A set, so the provisioning address is stored at most once in each report list.
		Set<String> emailList = new HashSet<>();
		// Tenant's provisioning email id
		if (!tenantId.equalsIgnoreCase("global")) {
			// For any tenant but "global" the point-of-contact address is the default recipient;
			// for global the set stays empty.
			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			emailList.add(tenant.getPointOfContactEmailId());
		}
		
		// The list is checked only after the tenant lookup above, and it is returned unchanged at
		// the end.
		if(null == adminSettingsList || adminSettingsList.isEmpty()) {
			QHLOGGER.error("Admin settings list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		
		// Each report list is read as its own row and throws if missing, so both rows must exist
		// for the tenant.
		AdminSettingsDTO monthlyReportSetting = getAdminSetting(tenantId,
				EnumActionId.ACTION_ID_SCHD_M_REPORT_EMAIL_LIST);
		AdminSettingsDTO weeklyReportSetting = getAdminSetting(tenantId,
				EnumActionId.ACTION_ID_SCHD_W_REPORT_EMAIL_LIST);

		// Each list that is empty is set to the provisioning address set.
		if (monthlyReportSetting.getMEmailList().isEmpty()) {
			// Saved at once, so a list that was empty is filled only the first time; a list with
			// entries is never overwritten.
			monthlyReportSetting.setMEmailList(emailList);
			adminSettingsDAO.save(monthlyReportSetting);
		}
		if (weeklyReportSetting.getWEmailList().isEmpty()) {
			weeklyReportSetting.setWEmailList(emailList);
			adminSettingsDAO.save(weeklyReportSetting);
		}
		QHLOGGER.info("Exit");
		return adminSettingsList;
	}
	
	// Reset mfa_enable in admin settings when SMTP changes
	@Override
	public void updateMfaSettingsWhenSMTPChanges(String tenantId,EnumActionId actionId ) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Every exception is logged and swallowed, so callers always see a normal return.
		try {
			// A null action is only logged; no row is read or changed.
			if(null == actionId && Objects.isNull(actionId)) {
				QHLOGGER.error("Received actionId for MFA null or empty");
			}else {
				AdminSettingsDTO adminSettingsDTO = adminSettingsDAO.getAdminSetting(actionId);
				 if (null == adminSettingsDTO || Objects.isNull(adminSettingsDTO)) {
					 QHLOGGER.error("adminSettings found null or empty for MFA");
			            return; 
			        }
				 	QHLOGGER.info("Value of getMfaEnable() is: " + adminSettingsDTO.getMfaEnable());

			        // Only an enabled value of 1 is reset to 0 and saved; any other value is left
			        // as it is.
			        if (1 == adminSettingsDTO.getMfaEnable()) {
			            adminSettingsDTO.setMfaEnable(0);
			           AdminSettingsDTO result =  adminSettingsDAO.save(adminSettingsDTO);
			           QHLOGGER.info("result " +result.getMfaEnable());
			       }
		}
		}catch(Exception e) {
			QHLOGGER.error("Error occured while saving MFA data"+e.getMessage());
		}
		QHLOGGER.info("Exit");
	}
	
	@Override
	public int getHeartbeatIntervalByLicenseType(int licenseType) throws QHPlatformException {
		
		// Only the trial license gets the trial interval; every other license type gets the
		// commercial interval.
		if(LicenseType.TRIAL.getLicenseTypeId() == licenseType)
			return epsProperties.getHeartbeatIntervalTrial();
		
		return epsProperties.getHeartbeatIntervalCommercial();
		
	}
	
}
