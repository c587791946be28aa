/*
 * Validates and stores each tenant's admin notification settings, seeds a tenant from the global
 * record, and builds old/new value lists for the activity log. The public methods set the tenant
 * id on RequestInfoHolder before reaching the DAO, and createDefaultAdminNotificationSettings
 * depends on that order: it reads under "global" and then saves under the target tenant. Save
 * validates first, then deletes every stored record and writes the new one, so the read can take
 * the first document found. Event settings arrive as generic values and are converted with Jackson
 * into the typed setting DTOs before range checks or logging.
 */
package com.bratavio.epscloud.admin.notification.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.constant.EnumUpdateNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumVirusNotificationEventId;
import com.bratavio.epscloud.admin.notification.dao.AdminNotificationDAO;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.EndpointVirusDBNotUpdatedNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.model.UpdateAgentNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.VirusNotificationEventDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class AdminNotificationServiceImpl extends BaseServiceImpl<AdminEventNotificationDTO>
		implements AdminNotificationService<AdminEventNotificationDTO> {

	// Instance of DAO
	@Autowired
	AdminNotificationDAO<AdminEventNotificationDTO> adminNotificationDAO;

	// Instance of localization Service
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	// Instance of Logger
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminNotificationServiceImpl.class);

	@Override
	public SaveResponseDTO saveAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification,
			String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		// The tenant is set before validation and DAO access because the DAO methods take no
		// tenant argument.
		RequestInfoHolder.setTenantId(tenantId);
		if (null != adminEventNotification) {
			validateAdminNotificationSettings(adminEventNotification);
			// This runs only after validation passes, so rejected input leaves the existing record
			// in place. Clearing first keeps a single record for the unfiltered read, but if the
			// save below throws, the store is left empty.
			adminNotificationDAO.deleteAll();
			adminNotificationDAO.saveAdminNotificationSettings(adminEventNotification);
			SaveResponseDTO saveResponse = new SaveResponseDTO();
			// Id and createdTs are read from the same object after the save, so values set on the
			// object during the save are what the response carries.
			saveResponse.setId(adminEventNotification.getId());
			saveResponse.setCreatedTs(adminEventNotification.getCreatedTs());
			QHLOGGER.info("Exit");
			return saveResponse;
		}
		QHLOGGER.error("Invalid admin notification settings");
		// A null settings object is the only input rejected in this method; every other rule is
		// checked in validateAdminNotificationSettings.
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

	}

	@Override
	public UpdateResponseDTO updateAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification,
			String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null != adminEventNotification) {
			validateAdminNotificationSettings(adminEventNotification);
			QHLOGGER.info("Exit");
			// Validation runs before the inherited update, so invalid settings never reach the
			// store.
			return super.update(adminEventNotification);
		}
		QHLOGGER.error("Invalid admin notification settings");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

	}

	@Override
	public AdminEventNotificationDTO getAdminNotificationSettings(String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		// The result is null when the tenant has no stored record yet.
		return adminNotificationDAO.getAdminNotificationSettings();

	}

	@Override
	public SaveResponseDTO createDefaultAdminNotificationSettings(String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		// Reading under "global" leaves that tenant id set until saveAdminNotificationSettings
		// replaces it with the target tenant.
		AdminEventNotificationDTO adminEventNotification = getAdminNotificationSettings("global");
		if (null != adminEventNotification) {
			QHLOGGER.info("Exit");
			// The global object keeps its id and is validated again, so a global record that fails
			// validation throws here. After that tenant's records are cleared, the record is
			// stored in the target tenant under the same id.
			return saveAdminNotificationSettings(adminEventNotification, tenantId);
		}
		QHLOGGER.error("No record found for admin notification settings in Global DB");
		// Reached when the global store has no settings record to copy.
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);

	}

	/**
	 * Throws a QHEPSException for the first rule broken. On success it may replace a null email
	 * list with an empty set, so it changes its argument.
	 */
	public void validateAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification)
			throws QHEPSException {

		QHLOGGER.info("Entry");
		// && binds before ||, so this passes when the list has at least one address or
		// notifications are off. A null or empty list with notifications on falls to the
		// EMAIL_LIST_EMPTY branch.
		if (null != adminEventNotification.getEmailList() && !adminEventNotification.getEmailList().isEmpty()
				|| !checkIfNotificationisOn(adminEventNotification)) {
			if (null != adminEventNotification.getEmailList()) {
				for (String email : adminEventNotification.getEmailList()) {
					// Both bounds are inclusive: a 5-character address throws the length error
					// before any pattern check, and a 6-character one goes on to the pattern.
					if ((6 <= email.length() && 320 >= email.length())) {
						Validator.validatePattern(email,
								"^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
								2, true);
					} else {
						QHLOGGER.error("Email length is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMAIL_LENGTH_NOT_PROPER);
					}
				}
			} else {
				// Reached only with notifications off, where a null list is stored as an empty
				// set.
				adminEventNotification.setEmailList(new HashSet<String>());
			}

			// Allowed values for the update agent and virus outbreak notification settings
			Byte[] updateAgent = { 0, 3, 7, 15 };
			Byte[] virusOutbreakNotification = { 0, 1 };
			// notificationEvents must be non-null, and each filter below must match at least one
			// event because get(0) is called on both results. A missing event throws from get(0),
			// not as a QHEPSException.
			List<NotificationEventDTO> notificationEventDTOFromUI = adminEventNotification.getNotificationEvents();
			// convertValue maps the generic settings value onto the typed DTO by property name,
			// for example a settings key updagt onto setUpdagt.
			ObjectMapper mapper = new ObjectMapper();
			List<NotificationEventDTO> updateNotificationEventDTOFromUI = notificationEventDTOFromUI.stream()
					.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.UPDATE.getNotificationCategoryId())
					.filter(e -> e.getEventId() == EnumUpdateNotificationEventId.VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED
							.getUpdateNotificationEventId())
					.collect(Collectors.toList());
			// Only the first matching event is converted, so later duplicates go unchecked.
			UpdateAgentNotificationDTO updateAgentNotificationDTO = mapper
					.convertValue(updateNotificationEventDTOFromUI.get(0).getSettings(), UpdateAgentNotificationDTO.class);
			List<NotificationEventDTO> virusOutbreakNotificationEventDTOFromUI = notificationEventDTOFromUI.stream()
					.filter(e -> e
							.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK
									.getNotificationCategoryId())
					.filter(e -> e.getEventId() == EnumVirusNotificationEventId.VIRUS_OUTBREAK_IN_NETWORK
							.getVirusNotificationEventId())
					.collect(Collectors.toList());
			VirusNotificationEventDTO virusOutbreakEventNotificationDTO = mapper
					.convertValue(virusOutbreakNotificationEventDTOFromUI.get(0).getSettings(), VirusNotificationEventDTO.class);

			// The checks run in this order, and the first failure chooses the error; for example,
			// updagt 5 is not in {0, 3, 7, 15} and throws here.
			if (-1 == Arrays.asList(updateAgent).indexOf(updateAgentNotificationDTO.getUpdagt())) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_UPDATE_AGENT_NOTIFICATION);
			} else if (-1 == Arrays.asList(virusOutbreakNotification)
					.indexOf(virusOutbreakNotificationEventDTOFromUI.get(0).getEmailStatus())) {
				// Reached when the virus outbreak event's emailStatus is neither 0 nor 1.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_VIRUS_OUTBREAK_NOTIFICATION);
			} else if (!(61 > virusOutbreakEventNotificationDTO.getVrsidnt() && 0 < virusOutbreakEventNotificationDTO.getVrsidnt())) {
				// Reached when vrsidnt lies outside 1 to 60: 0 and 61 throw, while 60 passes.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_VIRUS_INCIDENT_EXCEED_LIMIT);
			} else if (!(61 > virusOutbreakEventNotificationDTO.getTmsp() && 0 < virusOutbreakEventNotificationDTO.getTmsp())) {
				// Reached when tmsp lies outside the same 1 to 60 range.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_TIME_SPAN);
			} else if (!(26 > virusOutbreakEventNotificationDTO.getAfctdclt() && 0 < virusOutbreakEventNotificationDTO.getAfctdclt())) {
				// Reached when afctdclt lies outside 1 to 25: 26 throws, while 25 passes.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_NUMBER_OF_AFFECTED_CLIENT_LIMIT);
			}

		} else {
			QHLOGGER.error("Email List Cannot be empty if notification is on");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMAIL_LIST_EMPTY);
		}
	}

	/**
	 * Only the byte 1 counts as on; 0, 2 or -1 all return false.
	 */
	public boolean checkIfNotificationisOn(AdminEventNotificationDTO adminEventNotification) {

		boolean chkIfNtfIsOn = false;
		if (adminEventNotification.getNotifications() == (byte) 1) {
			chkIfNtfIsOn = true;
		}
		return chkIfNtfIsOn;

	}

	@Override
	public List<String> updateActivityLogForAdminNotificationEvent(
			AdminEventNotificationDTO adminEventNotificationFromDB,
			List<NotificationEventDTO> notificationEventDTOFromDB,
			List<NotificationEventDTO> notificationEventDTOFromUI, EnumNotificationCategoryId catId, int eventId)
			throws QHPlatformException {

		// Labels are always looked up in English, whatever the tenant or request.
		Map<String, String> localizedResource = epsLocalizationService
				.getLocalizedResources(Arrays.asList("lbl-on", "lbl-off"), "English");
		ObjectMapper mapper = new ObjectMapper();
		// Both lists are narrowed to the given category and event, and only the first match on
		// each side is compared.
		List<NotificationEventDTO> eventNotificationEventDTOFromDB = notificationEventDTOFromDB.stream()
				.filter(e -> e.getCategoryId() == catId.getNotificationCategoryId())
				.filter(e -> e.getEventId() == eventId).collect(Collectors.toList());
		List<NotificationEventDTO> eventNotificationEventDTOFromUI = notificationEventDTOFromUI.stream()
				.filter(e -> e.getCategoryId() == catId.getNotificationCategoryId())
				.filter(e -> e.getEventId() == eventId).collect(Collectors.toList());
		// Values are produced only when both sides contain the event and its emailStatus differs.
		// A change to the event's settings alone falls through to the empty list at the end.
		if ((!eventNotificationEventDTOFromDB.isEmpty() && !eventNotificationEventDTOFromUI.isEmpty())
				&& (eventNotificationEventDTOFromDB.get(0).getEmailStatus() != eventNotificationEventDTOFromUI.get(0)
						.getEmailStatus())) {
			if (catId == EnumNotificationCategoryId.UPDATE
					&& eventId == EnumUpdateNotificationEventId.VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED
							.getUpdateNotificationEventId()) {
				UpdateAgentNotificationDTO updateAgentNotificationDTOFromDB = mapper
						.convertValue(eventNotificationEventDTOFromDB.get(0).getSettings(), UpdateAgentNotificationDTO.class);
				UpdateAgentNotificationDTO updateAgentNotificationDTOFromUI = mapper
						.convertValue(eventNotificationEventDTOFromUI.get(0).getSettings(), UpdateAgentNotificationDTO.class);
				// Returns old updagt, old label, new updagt, new label, where emailStatus 1 maps
				// to the on label and any other value to off. For example, stored updagt 3 with
				// status 1 and submitted updagt 7 with status 0 give "3", on label, "7", off
				// label.
				return Arrays
						.asList(Byte.toString(updateAgentNotificationDTOFromDB.getUpdagt()),
								1 == eventNotificationEventDTOFromDB.get(0).getEmailStatus()
										? localizedResource.get("lbl-on")
										: localizedResource.get("lbl-off"),
								Byte.toString(updateAgentNotificationDTOFromUI.getUpdagt()),
								1 == eventNotificationEventDTOFromUI.get(0).getEmailStatus()
										? localizedResource.get("lbl-on")
										: localizedResource.get("lbl-off"));
			} else if (catId == EnumNotificationCategoryId.UPDATE
					&& eventId == EnumUpdateNotificationEventId.ENDPOINTS_NOT_UPDATED_WITH_LATEST_VIRUS_DEFINITIONS
							.getUpdateNotificationEventId()) {
				EndpointVirusDBNotUpdatedNotificationDTO endpointVirusDefNotificationDTOFromDB = mapper
						.convertValue(eventNotificationEventDTOFromDB.get(0).getSettings(), EndpointVirusDBNotUpdatedNotificationDTO.class);

				EndpointVirusDBNotUpdatedNotificationDTO endpointVirusDefNotificationDTOFromUI = mapper
						.convertValue(eventNotificationEventDTOFromUI.get(0).getSettings(), EndpointVirusDBNotUpdatedNotificationDTO.class);
				// Uses the same four-value layout, with endptvdb in place of updagt.
				return Arrays.asList(Byte.toString(endpointVirusDefNotificationDTOFromDB.getEndptvdb()),
						1 == eventNotificationEventDTOFromDB.get(0).getEmailStatus() ? localizedResource.get("lbl-on")
								: localizedResource.get("lbl-off"),
						Byte.toString(endpointVirusDefNotificationDTOFromUI.getEndptvdb()),
						1 == eventNotificationEventDTOFromUI.get(0).getEmailStatus() ? localizedResource.get("lbl-on")
								: localizedResource.get("lbl-off"));
			} else {
				// Other events carry only the two on/off labels, stored value first.
				return Arrays.asList(
						1 == eventNotificationEventDTOFromDB.get(0).getEmailStatus() ? localizedResource.get("lbl-on")
								: localizedResource.get("lbl-off"),
						1 == eventNotificationEventDTOFromUI.get(0).getEmailStatus() ? localizedResource.get("lbl-on")
								: localizedResource.get("lbl-off"));

			}
		
		}
		// Returned when nothing qualifies; like the fixed-size lists above, it cannot be added to.
		return Collections.emptyList();
	}

	

}
