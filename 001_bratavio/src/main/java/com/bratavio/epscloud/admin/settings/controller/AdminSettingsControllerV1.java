/*
 * Exposes per-tenant admin settings over REST under /v1/adminsettings and hands the work to
 * AdminSettingsService. Each endpoint takes the tenant id from the authenticated user through
 * EpsUserService, so the caller never passes a tenant. The update path reads the stored settings
 * first, then writes the new ones, then compares old and new values per action id to record
 * activity-log entries. The put and preconfig paths run validation on the whole list before
 * saving. The inherited CRUD endpoints are overridden only to forward to the parent and stay out
 * of the Swagger documentation.
 */
package com.bratavio.epscloud.admin.settings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.whitelistedIP.service.impl.WhitelistedIPServiceImpl;
import com.bratavio.epscloud.whitelistedIPconfig.service.impl.WhitelistedIPConfigServiceImpl;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The controller holds no per-request state; every handler resolves the tenant when it is called,
 * so concurrent requests for different tenants do not share values through these fields.
 */
@SuppressWarnings("unchecked")
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/adminsettings")
public class AdminSettingsControllerV1<T extends AdminSettingsDTO> extends CrudController<AdminSettingsDTO> {

	/**
	 * Reads, validates, saves and updates settings lists, and answers the role and heartbeat
	 * lookups; every tenant-scoped call is given the tenant id explicitly.
	 */
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	/**
	 * Supplies the tenant id and the login email of the caller; the update handler asks it for
	 * authentication details three separate times.
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Receives audit entries made of a category label, a message label and, for most settings, the
	 * old and new values as strings.
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private WhitelistedIPConfigServiceImpl whitelistedIPConfigService;

	@Autowired
	private WhitelistedIPServiceImpl whitelistedIPService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminSettingsControllerV1.class);

	/**
	 * Requires MANAGE permission on ADMIN_SETTINGS and returns the service's int result unchanged
	 * to the client.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public int updateAdminSettings(@RequestBody List<AdminSettingsDTO> adminSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Copies the tenant id into the request holder before any service call in this handler;
		// the other handlers do not do this.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		// The snapshot must be taken before the update; reading afterwards would make old and new
		// values match, and no change would ever be logged.
		List<AdminSettingsDTO> adminSettingsListFromDB = adminSettingsService
				.getAdminSettings(epsUserService.getAuthenticationDetails().getTenantId());
		// The returned code is passed on to the logging step, where one specific error code
		// suppresses the heartbeat entry.
		int response = adminSettingsService.updateAdminSettings(epsUserService.getAuthenticationDetails().getTenantId(), adminSettingsList,epsUserService.getLoginUserEmail());
		// Logging runs only after the update returns; if the update throws, no activity entries
		// are written.
		adminActivityLogs(adminSettingsList, adminSettingsListFromDB,response );
		return response;
	}
	
	/**
	 * Compares the stored list with the submitted list and writes one activity entry for each
	 * tracked setting whose value changed; settings with no matching case are ignored.
	 */
	private void adminActivityLogs(final List<AdminSettingsDTO> adminSettingsList, final List<AdminSettingsDTO> adminSettingsListFromDB, int response) throws QHPlatformException 
	{
		QHLOGGER.debug("Entry");
		// Maps each stored action id to the one field that matters for it. Heartbeat uses minutes,
		// DAR and app-control store durations use scans, EDR uses edrfeature, the email lists use
		// their size, MFA uses mfaEnable, and every other action uses days.
		HashMap<Integer, Integer> actionIdDaysMap = new HashMap<Integer, Integer>();
		for (AdminSettingsDTO adminSettings : adminSettingsListFromDB) {
			if(EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()==adminSettings.getAction()) {
				actionIdDaysMap.put(adminSettings.getAction(),adminSettings.getMinutes());
			} else if(EnumActionId.ACTION_ID_DAR_REPORTS_STORE_DURATION.getActionId()==adminSettings.getAction() || EnumActionId.ACTION_ID_APP_CTRL_REPORTS_STORE_DURATION.getActionId()==adminSettings.getAction()) {
				actionIdDaysMap.put(adminSettings.getAction(),adminSettings.getScans());
			}else  if(EnumActionId.ACTION_ID_EDR_FEATURE.getActionId()==adminSettings.getAction()) {
				actionIdDaysMap.put(adminSettings.getAction(), adminSettings.getEdrfeature());
			}else if(EnumActionId.ACTION_ID_SCHD_M_REPORT_EMAIL_LIST.getActionId()==adminSettings.getAction()) {
				// An empty or null monthly list leaves no entry for that action; the second loop
				// has no case for email lists anyway.
				if(!CollectionUtils.isEmpty(adminSettings.getMEmailList())) {
					actionIdDaysMap.put(adminSettings.getAction(), adminSettings.getMEmailList().size());
				}
			}else if(EnumActionId.ACTION_ID_SCHD_W_REPORT_EMAIL_LIST.getActionId()==adminSettings.getAction()) {
				if(!CollectionUtils.isEmpty(adminSettings.getWEmailList())) {
					actionIdDaysMap.put(adminSettings.getAction(), adminSettings.getWEmailList().size());
				}
			}else if(EnumActionId.ACTION_ID_MFA_ENABLE.getActionId() == adminSettings.getAction()){
				// A null stored MFA flag is recorded as 0, so submitting 1 is still seen as a
				// change and logged as enabled.
				if(null!= adminSettings.getMfaEnable()) {
					actionIdDaysMap.put(adminSettings.getAction(), adminSettings.getMfaEnable());
				}else {
					actionIdDaysMap.put(adminSettings.getAction(), 0);
				}
			}else {
				// Days may be null here; a null value is stored, and the later isNull check then
				// skips logging for that action.
				actionIdDaysMap.put(adminSettings.getAction(), adminSettings.getDays());
			}
		}
		for (int index = 0; index < adminSettingsList.size(); index++) {
			// The submitted action number is used as a position in values(), while the map is
			// keyed by getActionId(). A number outside 0 to values().length-1 throws
			// ArrayIndexOutOfBoundsException and stops the remaining entries.
			EnumActionId enumActionId = EnumActionId.values()[adminSettingsList.get(index).getAction()];
			switch (enumActionId) {
			case ACTION_ID_ACTIVITY_LOG:
				// Logs only when both the old and the new value are present and Integer.equals
				// finds them different. For example, stored 30 and submitted 60 logs the
				// deleting-activity-logs label with ["30","60"]. The same pattern repeats for the
				// retention cases below.
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-activity-logs", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(), Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_ACTION_HISTORY:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-action-history", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(), Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_REPORTS:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-reports", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(), Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_NOTIFICATIONS:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-notifications", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(), Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_ALERTS:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-alerts", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_NEWS:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getDays()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getDays())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-deleting-news", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getDays())));
				}
				break;
			case ACTION_ID_HEARTBEAT_INTERVAL:
				// When the update returned the CS post-failed error code, no heartbeat change is
				// recorded, even if the minutes differ.
				if (response != EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED.getErrorCode()) {
					if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getMinutes()))) {
						if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getMinutes())))
							epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-heartbeat-interval-changed", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getMinutes())));
					}
				}
				break;
			case ACTION_ID_DAR_REPORTS_STORE_DURATION:
				// The DAR and app-control store durations compare scans rather than days, matching
				// what the first loop stored for these ids.
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getScans()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getScans())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-dar-store-changed", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getScans())));
				}
				break;
			case ACTION_ID_APP_CTRL_REPORTS_STORE_DURATION:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getScans()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getScans())))
						epsActivityLogService.epsLog("lbl-admin", "lbl-admin-settings-app-ctrl-store-changed", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getScans())));
				}
				break;
			case ACTION_ID_EDR_FEATURE:
				if (!(Objects.isNull(actionIdDaysMap.get(enumActionId.getActionId())) || Objects.isNull(adminSettingsList.get(index).getEdrfeature()))) {
					if (!(actionIdDaysMap.get(enumActionId.getActionId()).equals(adminSettingsList.get(index).getEdrfeature()))) {
						// A changed EDR value of exactly 1 logs the enable label, and any other
						// changed value logs the disable label. For example, old 0 and new 1 gives
						// lbl-dart-enable with ["0","1"].
						if(adminSettingsList.get(index).getEdrfeature() == 1) {
							epsActivityLogService.epsLog("lbl-admin", "lbl-dart-enable", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getEdrfeature())));
						} else {
							epsActivityLogService.epsLog("lbl-admin", "lbl-dart-disable", Arrays.asList(actionIdDaysMap.get(enumActionId.getActionId()).toString(),Integer.toString(adminSettingsList.get(index).getEdrfeature())));
						}
						
					}
				}
				break;
			case ACTION_ID_MFA_ENABLE:
				// MFA entries go under the super-admin category and carry no value arguments; the
				// equals checks on both branches mean an unchanged flag writes nothing.
				if (null != actionIdDaysMap.get(enumActionId.getActionId()) && null != adminSettingsList.get(index).getMfaEnable()) {
					if(1 == adminSettingsList.get(index).getMfaEnable()) {
						if(!adminSettingsList.get(index).getMfaEnable().equals(actionIdDaysMap.get(enumActionId.getActionId()))) {
							epsActivityLogService.epsLog("lbl-super-admin", "lbl-admin-settings-mfa-settings-enabled");
						}
					}else {
						if(!adminSettingsList.get(index).getMfaEnable().equals(actionIdDaysMap.get(enumActionId.getActionId()))) {
							epsActivityLogService.epsLog("lbl-super-admin", "lbl-admin-settings-mfa-settings-disabled");
						}
					}
				}
				break;
			// Actions with no case here, including the report email lists, write no entry even
			// when their values changed.
			default:
				break;
			}
		}
		QHLOGGER.debug("Exit");
	}

	/**
	 * Requires READ permission and returns the tenant's current settings as the service builds
	 * them.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public List<AdminSettingsDTO> getAdminSettings() throws QHPlatformException {
		QHLOGGER.info("Entry");
		return adminSettingsService.getAdminSettings(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Validation runs first, so any exception it throws stops the save. This path writes no
	 * activity entries and does not set the request-holder tenant.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'MANAGE')")
	@RequestMapping(value = "/put", method = RequestMethod.PUT)
	public int saveAdminSettings(@RequestBody List<AdminSettingsDTO> adminSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		adminSettingsService.validateAdminSettingsList(adminSettingsList);
		return adminSettingsService.saveAdminSettings(epsUserService.getAuthenticationDetails().getTenantId(), adminSettingsList);
	}

	/**
	 * Same flow as the put endpoint, but it calls saveGlobalAdminSettings for the caller's tenant.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'MANAGE')")
	@RequestMapping(value = "/preconfigadminsettings", method = RequestMethod.POST)
	public int saveGlobalAdminSettings(@RequestBody List<AdminSettingsDTO> adminSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		adminSettingsService.validateAdminSettingsList(adminSettingsList);
		return adminSettingsService.saveGlobalAdminSettings(epsUserService.getAuthenticationDetails().getTenantId(), adminSettingsList);
	}

	/**
	 * The idList request parameter binds to the varargs array, for example idList=a,b becomes two
	 * entries, which is wrapped as a fixed-size list for the service.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'MANAGE')")
	@RequestMapping(value = "/getuserrole", method = RequestMethod.GET)
	public HashMap<String, String> getUserRoles(@RequestParam("idList") String... emailList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return adminSettingsService.getUserRoles(epsUserService.getAuthenticationDetails().getTenantId(), Arrays.asList(emailList));
	}
	
	/**
	 * Not scoped to a tenant; the service value is turned into text with String.valueOf before it
	 * is returned.
	 */
	@PreAuthorize("hasPermission('ADMIN_SETTINGS', 'READ')")
	@RequestMapping(value = "/getHeartbeatIntervalByLicenseType", method = RequestMethod.GET)
	public String getHeartbeatIntervalByLicenseType(@RequestParam int licenseType) throws QHPlatformException {
		return String.valueOf(adminSettingsService.getHeartbeatIntervalByLicenseType(licenseType));
	}

	/* Hide the inherited CRUD endpoints from the API documentation */
	@Override
	@ApiIgnore
	public SaveResponseDTO save(final AdminSettingsDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public void delete(final CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	/**
	 * Both delete overloads, by criteria and by primary key, are hidden the same way and keep the
	 * parent's behaviour.
	 */
	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public AdminSettingsDTO get(Serializable primaryKey) throws QHPlatformException {
		return (AdminSettingsDTO) super.get(primaryKey);
		
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(AdminSettingsDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
