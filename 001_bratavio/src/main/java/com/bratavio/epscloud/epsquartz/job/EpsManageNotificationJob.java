/*
 * Runs as a scheduled Quartz job that emails tenant administrators about endpoint problems and
 * posts dashboard alerts. performJob first clears attachments left by earlier runs. It then takes
 * every active tenant through four checks in a fixed order: endpoints with outdated virus
 * definitions, update managers with outdated definitions, endpoints waiting for a reboot, and
 * endpoints with protection disabled. Each check reads the tenant's admin notification settings or
 * its reboot notifications, picks the matching clients and passes them to one of two mail
 * builders. The builders localize labels to the tenant's language and put the endpoints inline as
 * HTML and text tables or, above a configured count, in a CSV attachment. They then pass the
 * result to csActionService as an email-notification action.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.admin.constant.EnumClientDeploymentNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.constant.EnumUpdateNotificationEventId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.EndpointVirusDBNotUpdatedNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.model.UpdateAgentNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.service.NotificationService;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.internet.MimeUtility;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class EpsManageNotificationJob.
 */
@Service
public class EpsManageNotificationJob extends AbstractQuartzJob {

	/** The tenant on boarding eps service. */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/** The policy settings service. */
	@Autowired
	private PolicyService<PolicyDTO> policySettingsService;

	/** The client service. */
	@Autowired
	private ClientService<ClientDTO> clientService;

	/** The admin notification service. */
	@Autowired
	private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

	/** The eps localization service. */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/** The cs action service. */
	@Autowired
	private CSActionService csActionService;

	/** The dashboard notification service. */
	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	/** The export job service. */
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	/** The eps properties. */
	@Autowired
	private EpsProperties epsProperties;

	/** The notification service. */
	@Autowired
	private NotificationService notificationService;

	/** The Constant EXCEPTION. */
	public static final String EXCEPTION = "Exception :";

	/** The Constant LBL_ENDPOINT_NAME. */
	public static final String LBL_ENDPOINT_NAME = "lbl-endpoint-name";

	/** The Constant LBL_IP_ADDRESS. */
	public static final String LBL_IP_ADDRESS = "lbl-ip-address";

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageNotificationJob.class);

	/** The Constant SCHEDULER_FOLDER. */
	public static final String SCHEDULER_FOLDER = "notification";

	/**
	 * @see com.bratavio.platform.quartz.job.AbstractQuartzJob#performJob(JobDataMap)
	 */
	@Override
	public void performJob(JobDataMap arg0) throws Exception {
		// Entry and Exit are logged around the work. With no tenants the method returns before the
		// Exit log and before the tenant id is reset to global.
		QHLOGGER.info("Entry");

		// Delete file and folder for notification in attachment folder before job
		// runs.
		QHLOGGER.info("Deleting previous notification attachments");
		// The deleted subfolder is named by SCHEDULER_FOLDER, the same name both mail builders put
		// into the contents map as attachmentFolder when they build a CSV. The path separator is a
		// backslash only when local debugging is on, otherwise a forward slash.
		CommonUtils.deleteFilesAndFolder(epsProperties.getEmailTempFolderForAttachment()
				+ (epsProperties.isLocalDebugging() ? "\\" : "/") + SCHEDULER_FOLDER);

		// get all tenants; notifications are sent only for active ones
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenants(false);

		// Tenants are visited by index in list order. A tenant whose status is anything other than
		// ACTIVE is skipped without a log entry.
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				if (tenants.get(index).getTenantStatus() == TenantStatus.ACTIVE) { // To send mail for notification
																					// settings for every active tenant.
					manageNotificationForTenant(tenants.get(index));

					// Runs after the first check returns. This check and
					// manageNotificationsForUnprotectedEndpoints catch every Exception themselves,
					// so a failure in one of them does not stop the checks that follow for the
					// same tenant.
					manageNotificationsForUpdateAgentVirusDbOutdated(tenants.get(index));

					// Unlike the other three calls, this one has no catch of its own, so its
					// exceptions are caught and logged here and the remaining tenants are still
					// processed in this run.
					try {
						manageNotificationsForRebootPending(tenants.get(index));
					} catch (Exception e) {
						QHLOGGER.error(EXCEPTION, e);
					}

					// Last check for the tenant. Because its own catch logs any error, the loop
					// still moves on to the next tenant.
					manageNotificationsForUnprotectedEndpoints(tenants.get(index));
				}
			}
		} else {
			QHLOGGER.info("No tenants");
			return;
		}

		// Reset tenant id to global after iteration.
		RequestInfoHolder.setTenantId("global");

		QHLOGGER.info("Exit");

	}

	/**
	 * Manage notification for tenant.
	 *
	 * @param tenant the tenant
	 */
	private void manageNotificationForTenant(TenantDTO tenant) {
		// Reads the tenant's settings once here and hands them to getClientListToSendInEmail,
		// which reads them a second time to get the recipient list.
		QHLOGGER.info("Entry");
		AdminEventNotificationDTO adminNotificationDTOFromDB = null;
		// NullPointerException and IndexOutOfBoundsException are caught. When no settings exist,
		// the null is logged and still passed on, and the resulting NullPointerException in
		// getClientListToSendInEmail is caught here, as is an empty event list. Other runtime
		// exceptions reach performJob.
		try {// Get the admin notification settings of the tenant
			adminNotificationDTOFromDB = adminNotificationService.getAdminNotificationSettings(tenant.getTenantId());
			if (null == adminNotificationDTOFromDB) {
				QHLOGGER.error("No admin notification settings found for tenant :  " + tenant.getTenantId());
			}
			getClientListToSendInEmail(adminNotificationDTOFromDB, tenant);
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			// After logging, control returns to performJob, which goes on to the update-manager
			// check for the same tenant.
			QHLOGGER.error(EXCEPTION, e);
		}

		QHLOGGER.info("Exit");
	}

	/**
	 * Gets the clients with outdated virus definitions and mails them.
	 *
	 * @param adminNotificationDTOFromDB the admin notification settings DTO
	 * @param tenant                     the tenant
	 */
	private void getClientListToSendInEmail(AdminEventNotificationDTO adminNotificationDTOFromDB, TenantDTO tenant) {
		// The settings passed in supply the outdated-definition event and its threshold. The
		// freshly read copy below supplies only the email list given to sendMailForVirusDBOudated.
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = null;
		AdminEventNotificationDTO adminEventNotificationDTO = adminNotificationService
				.getAdminNotificationSettings(tenant.getTenantId());

		// find the outdated virus definitions notification event
		List<NotificationEventDTO> virusDefNotificationEventDTOFromDB = adminNotificationDTOFromDB
				.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.UPDATE.getNotificationCategoryId())
				.filter(e -> e
						.getEventId() == EnumUpdateNotificationEventId.ENDPOINTS_NOT_UPDATED_WITH_LATEST_VIRUS_DEFINITIONS
								.getUpdateNotificationEventId())
				.collect(Collectors.toList());

		// convertValue maps the event's generic settings object onto the typed DTO so that its
		// threshold can be read through getEndptvdb.
		ObjectMapper mapper = new ObjectMapper();
		// Assumes at least one matching event is present; extra matches after the first are
		// ignored. get(0) on an empty filter result throws IndexOutOfBoundsException, which
		// the caller catches and logs.
		EndpointVirusDBNotUpdatedNotificationDTO endpointVirusDBNotUpdatedNtfDTO = mapper
				.convertValue(virusDefNotificationEventDTOFromDB.get(0).getSettings(),
						EndpointVirusDBNotUpdatedNotificationDTO.class);

		// range is used twice: as the day threshold for the outdated-definition query and, through
		// sendMailForVirusDBOudated, as olderThanDays in the mail text. A stored value of 7, for
		// example, gives a body that reports 7.
		int range = endpointVirusDBNotUpdatedNtfDTO.getEndptvdb();
		try {
			clientList = clientService.getAllClients();
			// Both the client list and the GUID list must be non-empty. The full client list
			// serves only this check, because the query result replaces it below.
			List<String> clientGuidsList = clientService.getAllClientGuids();

			if (null == clientList || clientList.isEmpty() || null == clientGuidsList || clientGuidsList.isEmpty()) {
				QHLOGGER.error("No Client found for tenant : " + tenant.getTenantId());
				return;
			}

			// Queries with every client GUID of the tenant and the configured range. The result
			// replaces clientList and is exactly what the email lists.
			clientList = clientService.getClientsWithOutdatedVirusDBDate(clientGuidsList, range, 0);

			// if client list is not empty check for outdated virus db notification
			if (null != clientList && !clientList.isEmpty()) {
				// Mail goes out only when the event's email status is exactly 1. Any other value,
				// including 0, sends nothing and logs nothing.
				if (virusDefNotificationEventDTOFromDB.get(0).getEmailStatus() == 1) {
					sendMailForVirusDBOudated(adminEventNotificationDTO, endpointVirusDBNotUpdatedNtfDTO, clientList,
							tenant);
				}
			} else {
				QHLOGGER.error(
						"Empty client List for endpoints with outdated virusDBDate notification for tenant id "
								+ tenant.getTenantId());
			}
		} catch (QHEPSException e) {
			// A QHEPSException from the client service ends this check after logging. Control
			// returns normally to manageNotificationForTenant.
			QHLOGGER.error(EXCEPTION, e);
		}

		QHLOGGER.info("Exit");
	}

	/**
	 * Send mail for virus DB oudated.
	 *
	 * @param adminEventNotificationDTO       the admin notification settings
	 *                                        DTO
	 * @param endpointVirusDBNotUpdatedNtfDTO the endpoint virus DB not updated
	 *                                        notification DTO
	 * @param clientList                      the client list
	 * @param tenant                          the tenant
	 */
	private void sendMailForVirusDBOudated(AdminEventNotificationDTO adminEventNotificationDTO,
			EndpointVirusDBNotUpdatedNotificationDTO endpointVirusDBNotUpdatedNtfDTO, List<ClientDTO> clientList,
			TenantDTO tenant) {
		// Recipients are the admin notification email list of the settings read in
		// getClientListToSendInEmail. Copying a null list into a new ArrayList throws
		// NullPointerException, which manageNotificationForTenant catches and logs.
		QHLOGGER.info("Entry");
		List<String> emailIds = null;

		// Copy the admin notification email list.
		emailIds = new ArrayList<>(adminEventNotificationDTO.getEmailList());

		if (null != emailIds && !emailIds.isEmpty()) {
			sendMailTo(emailIds, clientList, EnumEmailFor.EMAIL_FOR_VIRUS_DB_OUTDATED, tenant,
					endpointVirusDBNotUpdatedNtfDTO.getEndptvdb());
		} else {
			QHLOGGER.error("No notification email id found ");
			return;
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Manage notifications for update agent virus db outdated.
	 *
	 * @param tenant the tenant
	 */
	private void manageNotificationsForUpdateAgentVirusDbOutdated(TenantDTO tenant) {
		// Any exception in this check is caught at the bottom and logged, so the reboot check
		// still runs. This includes an IndexOutOfBoundsException when the tenant has no
		// update-manager event.
		QHLOGGER.info("Entry");

		try {
			AdminEventNotificationDTO adminNotificationSettings = adminNotificationService
					.getAdminNotificationSettings(tenant.getTenantId());

			if (null == adminNotificationSettings) {
				QHLOGGER.error("No Admin notification Settings found");
				return;
			}
			List<ClientDTO> clientList = null;

			List<NotificationEventDTO> notificationEventDTOFromDB = adminNotificationSettings.getNotificationEvents();

			List<NotificationEventDTO> updateNotificationEventDTOFromDB = notificationEventDTOFromDB.stream()
					.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.UPDATE.getNotificationCategoryId())
					.filter(e -> e.getEventId() == EnumUpdateNotificationEventId.VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED
							.getUpdateNotificationEventId()).collect(Collectors.toList());

			ObjectMapper mapper = new ObjectMapper();

			// The event's settings are mapped onto UpdateAgentNotificationDTO to get getUpdagt.
			// That value is used both as the client query argument and as olderThanDays in the
			// mail.
			UpdateAgentNotificationDTO updateAgentVirusDBNotUpdatedNtfDTO = mapper
					.convertValue(updateNotificationEventDTOFromDB.get(0).getSettings(), UpdateAgentNotificationDTO.class);

			// An email status of 0 turns off both the dashboard alerts and the email for this
			// event. Further down only status 1 enables them, so any other value does neither.
			if (0 == updateNotificationEventDTOFromDB.get(0).getEmailStatus()) {
				QHLOGGER.error("Update agent virus db outdated notification is off");
				return;
			}

			// The query takes the tenant id and the update-manager threshold. Only the clients
			// returned here get alerts and mail.
			clientList = clientService.getUpdateAgentVirusDbOutdatedClients(tenant.getTenantId(),
					updateAgentVirusDBNotUpdatedNtfDTO.getUpdagt());
			if (null != clientList && !clientList.isEmpty()) {
				if (updateNotificationEventDTOFromDB.get(0).getEmailStatus() == 1) {
					// Adds one ALERT dashboard entry per client, passing the endpoint name, the
					// lbl-update-now key and the client GUID. A client whose agent is null gets no
					// alert but is still passed on to the email step.
					for (int i = 0; i < clientList.size(); i++) {
						if (null != clientList.get(i).getClientAgent()) {
							dashboardNotificationService.addNotification(tenant.getTenantId(), null,
									NotificationType.ALERT, Icons.NOTIFY,
									"msg-update-manager-not-updated",
									clientList.get(i).getClientAgent().getEndpointName(),
									"lbl-update-now", clientList.get(i).getClientGuid(), null,
									null, 0);
						}
					}
					// All alerts are added before the email is built, so a failure while mailing
					// leaves the alerts in place.
					getEmailIdsFromAdminNotificationSettings(tenant, clientList, adminNotificationSettings,
							updateAgentVirusDBNotUpdatedNtfDTO.getUpdagt());
				}
			} else {
				QHLOGGER.info("Client List is empty. No alert and email notification sent for tenant id "
						+ tenant.getTenantId());
			}
		} catch (Exception e) {
			QHLOGGER.error(EXCEPTION, e);
		}
		QHLOGGER.info("Exit");
	}

	private void getEmailIdsFromAdminNotificationSettings(TenantDTO tenant, List<ClientDTO> clientList,
			AdminEventNotificationDTO adminNotificationSettings, int olderThanDays)
			throws QHPlatformException {
		// Recipients come from the same settings object the caller read. An empty list stops the
		// mail with an error log, while the dashboard alerts the caller added remain.
		QHLOGGER.info("Entry");

		List<String> emailIds = new ArrayList<>();
		emailIds.addAll(adminNotificationSettings.getEmailList());

		if (emailIds.isEmpty()) {
			QHLOGGER.error("No email Ids found to send update agent notification");
			return;
		}

		List<NotificationEventDTO> notificationEventDTOFromDB = adminNotificationSettings.getNotificationEvents();

		List<NotificationEventDTO> updateNotificationEventDTOFromDB = notificationEventDTOFromDB.stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.UPDATE.getNotificationCategoryId())
				.filter(e -> e.getEventId() == EnumUpdateNotificationEventId.VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED
						.getUpdateNotificationEventId())
				.collect(Collectors.toList());

		// olderThanDays is the update-manager threshold from getUpdagt, so the email reports the
		// same number the client query used.
		sendMailTo(emailIds, clientList, EnumEmailFor.EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED, tenant, olderThanDays);

		QHLOGGER.info("Exit");

	}

	/**
	 * Send mail to.
	 *
	 * @param emailIds      the email ids
	 * @param clientList    the client list
	 * @param emailFor      the email for
	 * @param tenant        the tenant
	 * @param olderThanDays the number of days shown in the mail body
	 */
	private void sendMailTo(List<String> emailIds, List<ClientDTO> clientList, EnumEmailFor emailFor, TenantDTO tenant,
			int olderThanDays) {
		Map<String, Object> contents;
		try {
			// Shared by three notification types: the caller picks the subject and body text
			// through emailFor, and the endpoint table or CSV is built the same way for all of
			// them. clientList must be non-empty and every client needs an agent with an endpoint
			// name, because the inline branch reads the first entry and each entry's name length.
			QHLOGGER.info("Entry");

			String cssStyleLargeFont = "style=\"color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;\"";

			String cssStyleMediumFont = "style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 24px;\"";
			// Every key needed by any of the three email types is fetched in one localization
			// call. Any new key used further down must be added to this list.
			List<String> keys = Collections.unmodifiableList(Arrays.asList(LBL_ENDPOINT_NAME, LBL_IP_ADDRESS,
					"lbl-virus-definition-outdated", "lbl-um-virus-definition-outdated",
					"lbl-virus-definition-outdated-notification-email-body",
					"lbl-updt-agent-outdated-notification-email-body", "lbl-hi-without-name", "lbl-virus-def-attachment",
					"lbl-ua-virus_def-attachment", "lbl-outbreak-desc", "msg-reboot-email-notification-for-list",
					"msg-reboot-email-notification-for-csv", "msg-reboot-email-notification-subject", "lbl-client"));

			// get tenant Localization
			Locale locale = tenant.getLocale();

			// Localization is keyed by the language's display name in the JVM default locale, run
			// through capitalizeFully. For example, "ENGLISH" or "english" becomes "English".
			Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
					WordUtils.capitalizeFully(locale.getDisplayLanguage()));

			StringBuilder emailBody = new StringBuilder();

			StringBuilder textEmailBody = new StringBuilder();

			contents = new HashMap<>();

			boolean isAttachment = false;
			// The limit is compared with the client count. With a limit of 50, 50 clients are put
			// inline and 51 go to a CSV attachment.
			int recordsInEmail = epsProperties.getMaxLimitRecordsInEmail();
			/*
			 * if number of records is greater than the configured max limit of records
			 * in email, send them as CSV attachment
			 */
			if (recordsInEmail >= clientList.size()) {
				emailBody.append(
						"<table style=\"font-family: arial, sans-serif;border-collapse: collapse;width: 60%;\"> <tr><th style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
								+ locMapLocal.get(LBL_ENDPOINT_NAME)
								+ "</th><th style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
								+ locMapLocal.get(LBL_IP_ADDRESS) + "</th></tr>");

				textEmailBody.append("\n" + "\n");
				// The text-mail column width is the longest endpoint name among the clients. For
				// names "pc1" and "server-22" the width is 9, so "pc1" is padded to nine
				// characters and the colons line up. rightPad never shortens, so a longer
				// localized header just runs past that width.
				int largestEndpointName = clientList.get(0).getClientAgent().getEndpointName().length();
				for (int i = 0; i < clientList.size(); i++) {
					if (clientList.get(i).getClientAgent().getEndpointName().length() > largestEndpointName) {
						largestEndpointName = clientList.get(i).getClientAgent().getEndpointName().length();
					}
				}
				textEmailBody.append(StringUtils.rightPad(locMapLocal.get(LBL_ENDPOINT_NAME), largestEndpointName)
						+ "\t:\t" + locMapLocal.get(LBL_IP_ADDRESS));
				for (ClientDTO client : clientList) {
					// Endpoint names and IP addresses are HTML-escaped in the table. The
					// plain-text version below uses them unescaped.
					emailBody.append(
							"<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
									+ StringEscapeUtils.escapeHtml4(client.getClientAgent().getEndpointName())
									+ "</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
									+ StringEscapeUtils.escapeHtml4(client.getClientAgent().getIpAddressFromClient())
									+ "</td></tr>");
					textEmailBody.append("\n" + "\n");
					textEmailBody.append(
							StringUtils.rightPad(client.getClientAgent().getEndpointName(), largestEndpointName));
					textEmailBody.append("\t:\t");
					textEmailBody.append(client.getClientAgent().getIpAddressFromClient());
				}
				emailBody.append("</table>");
				contents.put("clientList", emailBody.toString());
				contents.put("clientListForTextEmail", textEmailBody.toString());
				isAttachment = false;
			} else {
				// export CSV file for contents
				List<List<String>> csvData = new ArrayList<>();
				List<String> record = new ArrayList<>();
				// The first CSV row is the localized header. It is followed by one unescaped
				// name-and-IP row per client, in list order.
				record.add(locMapLocal.get(LBL_ENDPOINT_NAME));
				record.add(locMapLocal.get(LBL_IP_ADDRESS));

				csvData.add(record);

				for (ClientDTO client : clientList) {
					record = new ArrayList<>();
					record.add(client.getClientAgent().getEndpointName());
					record.add(client.getClientAgent().getIpAddressFromClient());

					csvData.add(record);
				}
				// The CSV bytes go into the contents map with a random GUID file name and the
				// notification folder. attachmentName is the localized client label, MIME-encoded
				// so non-ASCII text can go in mail headers. An encoding failure raises
				// UnsupportedEncodingException, which is caught at the end.
				contents.put("csvAttachment", exportJobService.exportDataToCSV(csvData).getbytes());
				contents.put("fileName", CommonUtils.generateGuid() + ".csv");
				contents.put("attachmentFolder", SCHEDULER_FOLDER);
				contents.put("attachmentName",
						MimeUtility.encodeText(locMapLocal.get("lbl-client")) + ".csv");
				isAttachment = true;
			}
			String contentBody = "";
			String contentBodyForTextMail = "";

			// Both bodies start with the same greeting: the HTML body puts it in a large-font
			// paragraph, and the text body puts it after two newlines.
			contentBody = "<p " + cssStyleLargeFont + ">" + locMapLocal.get("lbl-hi-without-name") + "</p>";
			contentBodyForTextMail = "\n" + "\n"
					+ locMapLocal.get("lbl-hi-without-name");

			// emailFor picks the subject and the second paragraph; the inline and attachment
			// variants differ only in which localized message they use. Any other EnumEmailFor
			// value leaves the map without a subject and the body with only the greeting.
			switch (emailFor) {
			case EMAIL_FOR_VIRUS_DB_OUTDATED:
				contents.put("subject", locMapLocal.get("lbl-virus-definition-outdated"));
				if (!isAttachment) {
					// MessageFormat replaces a {0} in the localized text with olderThanDays, so 7
					// becomes "7", and large values are grouped per the default locale, such as
					// "1,000". Single apostrophes in the localized text act as quotes and must be
					// doubled to show up.
					contentBody += "<p " + cssStyleMediumFont + ">"
							+ MessageFormat.format(locMapLocal.get("lbl-virus-definition-outdated-notification-email-body"),
									olderThanDays)
							+ "</p>";
					contentBodyForTextMail += "\n" + "\n"
							+ MessageFormat.format(
									locMapLocal.get("lbl-virus-definition-outdated-notification-email-body"),
									olderThanDays);
				} else {
					contentBody += "<p " + cssStyleMediumFont + ">"
							+ MessageFormat.format(locMapLocal.get("lbl-virus-def-attachment"), olderThanDays) + "</p>";
					contentBodyForTextMail += "\n" + "\n"
							+ MessageFormat.format(locMapLocal.get("lbl-virus-def-attachment"), olderThanDays);
				}
				break;
			case EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED:
				contents.put("subject", locMapLocal.get("lbl-um-virus-definition-outdated"));
				if (!isAttachment) {
					contentBody = contentBody + "<p " + cssStyleMediumFont + ">"
							+ MessageFormat.format(locMapLocal.get("lbl-updt-agent-outdated-notification-email-body"), olderThanDays) + "</p>";
					contentBodyForTextMail = contentBodyForTextMail + "\n"
							+ "\n" + MessageFormat.format(
									locMapLocal.get("lbl-updt-agent-outdated-notification-email-body"), olderThanDays);
				} else {
					contentBody = contentBody + "<p " + cssStyleMediumFont + ">"
							+ MessageFormat.format(locMapLocal.get("lbl-ua-virus_def-attachment"), olderThanDays) + "</p>";
					contentBodyForTextMail += "\n" + "\n"
							+ MessageFormat.format(locMapLocal.get("lbl-ua-virus_def-attachment"), olderThanDays);
				}
				break;

			// The reboot texts take no number, so the olderThanDays of 1 passed by
			// manageNotificationsForRebootPending has no effect on this mail.
			case EMAIL_FOR_REBOOT_REQUIRED:
				contents.put("subject", locMapLocal.get("msg-reboot-email-notification-subject"));
				if (!isAttachment) {
					contentBody += "<p " + cssStyleMediumFont + ">"
							+ locMapLocal.get("msg-reboot-email-notification-for-list") + "</p>";
					contentBodyForTextMail += "\n" + "\n"
							+ locMapLocal.get("msg-reboot-email-notification-for-list");
				} else {
					contentBody += "<p " + cssStyleMediumFont + ">"
							+ locMapLocal.get("msg-reboot-email-notification-for-csv") + "</p>";
					contentBodyForTextMail += "\n" + "\n"
							+ locMapLocal.get("msg-reboot-email-notification-for-csv");
				}
				break;
			default:
				break;
			}

			// The keys in the map depend on the branch taken above. Inline tables add clientList
			// and clientListForTextEmail; CSV adds csvAttachment, fileName, attachmentFolder and
			// attachmentName.
			contents.put("outbreakDesc", locMapLocal.get("lbl-outbreak-desc"));
			contents.put("content", contentBody);
			contents.put("tenantId", tenant.getTenantId());
			contents.put("textContent", contentBodyForTextMail);

			CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
			csEmailNotification.setEmailFor(emailFor.getEmailFor());
			csEmailNotification.setEmailTo(emailIds);
			csEmailNotification.setContents(contents);
			// sendActionToCS receives the email-notification action id, a null second argument,
			// the DTO holding recipients and contents, and the tenant id.
			csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(),

					null, csEmailNotification, tenant.getTenantId());
		} catch (QHPlatformException | UnsupportedEncodingException e) {
			// Only QHPlatformException and UnsupportedEncodingException are caught, and only their
			// toString is logged. Runtime exceptions, such as a NullPointerException from a client
			// without an agent, reach the caller.
			QHLOGGER.error("Exception occurred " + e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Manage notifications for reboot pending.
	 *
	 * @param tenant the tenant
	 */
	private void manageNotificationsForRebootPending(TenantDTO tenant) {

		// Unlike the other checks, this one reads neither the admin settings nor any email status.
		// It mails the tenant's point-of-contact address about the clients named in
		// reboot-required notifications, and the query is capped by
		// getMaxLimitRebootRequiredEmail.
		String clientGuid = null;
		List<String> listOfclientGuids = new ArrayList<>();
		List<ClientDTO> clientList = new ArrayList<>();
		List<String> emailIds = new ArrayList<>();

		if (tenant == null) {
			QHLOGGER.error("Tenant is null for reboot required notification");
			return;
		}
		// Adding email id from tenant details.
		emailIds.add(tenant.getPointOfContactEmailId());

		if (emailIds.isEmpty()) {
			QHLOGGER.info("No notification email id found for tenant id " + tenant.getTenantId());
			return;
		}

		List<NotificationDTO> clientdetails = notificationService.getListofClientForRebootRequired(
				tenant.getTenantId(), epsProperties.getMaxLimitRebootRequiredEmail());

		if (clientdetails.isEmpty()) {
			QHLOGGER.info("No reboot required notification found for tenant id " + tenant.getTenantId());
			return;
		}
		for (int i = 0; i < clientdetails.size(); i++) {
			// Getting client guid from parameter field of notification.
			Object params = clientdetails.get(i).getParams();
			// The client GUID is taken from the endpointGUID entry of params, and only when params
			// is a LinkedHashMap.
			if (params instanceof LinkedHashMap<?, ?>) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, Object> mapOfParams = (LinkedHashMap<String, Object>) params;
				clientGuid = (String) mapOfParams.get("endpointGUID");
			}

			ClientDetails detail = clientdetails.get(i).getClientDetails();

			// Duplicates are dropped by GUID, so several notifications for one endpoint produce a
			// single row built from the first one's endpoint name and IP. Notifications without a
			// GUID add no row.
			if (!listOfclientGuids.contains(clientGuid) && null != clientGuid) {
				// A new ClientAgentDTO is attached before the name and IP are set, because
				// sendMailTo reads both through getClientAgent.
				ClientDTO client = new ClientDTO();
				ClientAgentDTO clientAgent = new ClientAgentDTO();
				client.setClientAgent(clientAgent);
				client.getClientAgent().setEndpointName(detail.getEndpointName());
				client.getClientAgent().setIpAddressFromClient(detail.getIpAddress());
				clientList.add(client);
				listOfclientGuids.add(clientGuid);
			}
		}

		if (null != clientList && !clientList.isEmpty()) {
			sendMailTo(emailIds, clientList, EnumEmailFor.EMAIL_FOR_REBOOT_REQUIRED, tenant, 1);
			QHLOGGER.info("Email sent for reboot required notification for tenant id " + tenant.getTenantId());
			// The reboot notification count is updated only after a non-empty list has been handed
			// to sendMailTo. sendMailTo also returns normally after logging a QHPlatformException,
			// in which case this update still runs.
			notificationService.updateCountForRebootNotification(tenant.getTenantId());

		} else {
			QHLOGGER.error("Empty client List for reboot required notification for tenant id " + tenant.getTenantId());
		}

	}

	/**
	 * Manage notifications for unprotected endpoints.
	 *
	 * @param tenant the tenant
	 */
	private void manageNotificationsForUnprotectedEndpoints(TenantDTO tenant) {
		// Errors are caught and logged, so performJob moves on to the next tenant. This includes
		// an IndexOutOfBoundsException when the tenant has no unprotected-endpoints event.
		QHLOGGER.info("Entry");

		try {
			AdminEventNotificationDTO adminNotificationSettings = adminNotificationService
					.getAdminNotificationSettings(tenant.getTenantId());

			if (null == adminNotificationSettings) {
				QHLOGGER.error("No Admin notification Settings found");
				return;
			}
			List<ClientDTO> clientList = null;
			// The client query runs with a default PagableSortable, before the email status is
			// checked.
			PagableSortable pagableSortable = new PagableSortable();
			// Get Client list with protection disabled
			clientList = clientService.getClientsWithProtectionDisabled(tenant.getTenantId(), pagableSortable);
			List<NotificationEventDTO> notificationEventDTOFromDB = adminNotificationSettings.getNotificationEvents();
			List<NotificationEventDTO> unprotectedEndpointNotificationEventDTOFromDB = notificationEventDTOFromDB
					.stream()
					.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.CLIENT_DEPLOYMENT
							.getNotificationCategoryId())
					.filter(e -> e
							.getEventId() == EnumClientDeploymentNotificationEventId.UNPROTECTED_ENDPOINTS
									.getClientDeploymentNotificationEventId())
					.collect(Collectors.toList());

			// if unprotectedEndpoint Notification Event is off  No email needs to be sent.
			if (0 == unprotectedEndpointNotificationEventDTOFromDB.get(0).getEmailStatus()) {
				QHLOGGER.error("Unprotected endpoint email notification is off");
				return;
			}

			// Reaching here means the email status was non-zero. Unlike the two
			// outdated-definition checks, which require exactly 1, any non-zero value sends this
			// mail.
			if (null != clientList && !clientList.isEmpty()) {
				sendEmailNotificationForUnprotectedEndpoints(tenant, clientList, adminNotificationSettings,
						EnumEmailFor.EMAIL_FOR_UNPROTECTED_CLIENT);
			} else {
				QHLOGGER.error(
						"Empty client List for unprotected endpoints notification for tenant id "
								+ tenant.getTenantId());
			}
		} catch (Exception e) {
			QHLOGGER.error(EXCEPTION, e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Send mail to for unprotected endpoints.
	 *
	 * @param tenant                    the tenant
	 * @param clientList                the client list
	 * @param adminNotificationSettings the admin notification settings
	 * @param emailFor                  the email for
	 * @throws QHPlatformException
	 */
	private void sendEmailNotificationForUnprotectedEndpoints(TenantDTO tenant, List<ClientDTO> clientList,
			AdminEventNotificationDTO adminNotificationSettings, EnumEmailFor emailFor) throws QHPlatformException {
		// Builds its own body instead of calling sendMailTo. The endpoint table and CSV branch are
		// the same as in sendMailTo, but the text adds a console link from getUiUrl, and no
		// outbreakDesc entry is put into the contents map.
		QHLOGGER.info("Entry");

		List<String> emailIds = new ArrayList<>();
		// Recipients are the admin settings email list. addAll throws NullPointerException on a
		// null list, and the caller's catch logs it.
		emailIds.addAll(adminNotificationSettings.getEmailList());

		if (emailIds.isEmpty()) {
			QHLOGGER.error("No email Ids found to send unprotected endpoint notification");
			return;
		}
		Map<String, Object> contents;
		try {
			String cssStyleLargeFont = "style=\"color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;\"";
			String cssStyleMediumFont = "style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 24px;\"";
			List<String> keys = Collections
					.unmodifiableList(Arrays.asList(LBL_ENDPOINT_NAME, LBL_IP_ADDRESS, "msg-unprotected-endpoint-title",
							"msg-unprotected-endpoint-content-1", "msg-content-server",
							"msg-unprotected-endpoint-content-2", "msg-unprotected-endpoint-content-3",
							"msg-content-csv-of-unprotected-clients", "lbl-hi-without-name", "lbl-client"));

			// get tenant Localization
			Locale locale = tenant.getLocale();

			Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
					WordUtils.capitalizeFully(locale.getDisplayLanguage()));

			StringBuilder emailBody = new StringBuilder();

			StringBuilder textEmailBody = new StringBuilder();

			contents = new HashMap<>();

			boolean isAttachment = false;
			// Same limit as in sendMailTo: up to getMaxLimitRecordsInEmail clients are put inline,
			// and more go to the CSV.
			int recordsInEmail = epsProperties.getMaxLimitRecordsInEmail();
			/*
			 * if number of records is greater than the configured max limit of records
			 * in email, send them as CSV attachment
			 */
			if (recordsInEmail >= clientList.size()) {
				emailBody.append(
						"<table style=\"font-family: arial, sans-serif;border-collapse: collapse;width: 60%;\"> <tr><th style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
								+ locMapLocal.get(LBL_ENDPOINT_NAME)
								+ "</th><th style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
								+ locMapLocal.get(LBL_IP_ADDRESS) + "</th></tr>");
				textEmailBody.append("\n" + "\n");
				// The padding width is the longest endpoint name, as in sendMailTo. The caller
				// passes only a non-empty list.
				int largestEndpointName = clientList.get(0).getClientAgent().getEndpointName().length();
				for (int i = 0; i < clientList.size(); i++) {
					if (clientList.get(i).getClientAgent().getEndpointName().length() > largestEndpointName) {
						largestEndpointName = clientList.get(i).getClientAgent().getEndpointName().length();
					}
				}
				textEmailBody.append(StringUtils.rightPad(locMapLocal.get(LBL_ENDPOINT_NAME), largestEndpointName)
						+ "\t:\t" + locMapLocal.get(LBL_IP_ADDRESS));
				for (ClientDTO client : clientList) {
					emailBody.append(
							"<tr><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
									+ StringEscapeUtils.escapeHtml4(client.getClientAgent().getEndpointName())
									+ "</td><td style=\"border: 1px solid #dddddd;text-align: left;padding: 8px;width:200px !important;\">"
									+ StringEscapeUtils.escapeHtml4(client.getClientAgent().getIpAddressFromClient())
									+ "</td></tr>");
					textEmailBody.append("\n" + "\n");
					textEmailBody.append(
							StringUtils.rightPad(client.getClientAgent().getEndpointName(), largestEndpointName));
					textEmailBody.append("\t:\t");
					textEmailBody.append(client.getClientAgent().getIpAddressFromClient());
				}
				emailBody.append("</table>");
				contents.put("clientList", emailBody.toString());
				contents.put("clientListForTextEmail", textEmailBody.toString());
				isAttachment = false;
			} else {
				// export CSV file for contents
				List<List<String>> csvData = new ArrayList<>();
				List<String> record = new ArrayList<>();
				record.add(locMapLocal.get(LBL_ENDPOINT_NAME));
				record.add(locMapLocal.get(LBL_IP_ADDRESS));

				csvData.add(record);
				for (ClientDTO client : clientList) {
					record = new ArrayList<>();
					record.add(client.getClientAgent().getEndpointName());
					record.add(client.getClientAgent().getIpAddressFromClient());
					csvData.add(record);
				}
				contents.put("csvAttachment", exportJobService.exportDataToCSV(csvData).getbytes());
				contents.put("fileName", CommonUtils.generateGuid() + ".csv");
				contents.put("attachmentFolder", SCHEDULER_FOLDER);
				contents.put("attachmentName",
						MimeUtility.encodeText(locMapLocal.get("lbl-client")) + ".csv");
				isAttachment = true;
			}
			String contentBody = "";
			String contentBodyForTextMail = "";

			contentBody = "<p " + cssStyleLargeFont + ">" + locMapLocal.get("lbl-hi-without-name")
					+ "</p>";
			contentBodyForTextMail = "\n" + "\n"
					+ locMapLocal.get("lbl-hi-without-name");
			contents.put("subject", locMapLocal.get("msg-unprotected-endpoint-title"));

			contentBody += "<p " + cssStyleMediumFont + ">" + locMapLocal.get("msg-unprotected-endpoint-content-1")
					+ "</p>";
			contentBodyForTextMail += "\n" + "\n"
					+ locMapLocal.get("msg-unprotected-endpoint-content-1");

			// The UI URL is used both as the link target and as its visible text. content-2 and
			// content-3 share one paragraph, and the newlines between them render as ordinary
			// whitespace in HTML.
			contentBody += "<p " + cssStyleMediumFont + "></p>" + "\n"
					+ "\n" + locMapLocal.get("msg-content-server") + "&nbsp;"
					+ "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 30px;\">"
					+ "<a style='color:#0000e2' href=\"" + epsProperties.getUiUrl() + "\">" + epsProperties.getUiUrl()
					+ "</a></p>" + "\n" + "\n" + "<p "
					+ cssStyleMediumFont + ">" + locMapLocal.get("msg-unprotected-endpoint-content-2")
					+ "\n" + "\n"
					+ locMapLocal.get("msg-unprotected-endpoint-content-3") + "</p>";
			contentBodyForTextMail += "\n" + "\n"
					+ locMapLocal.get("msg-content-server") + "&nbsp;" + epsProperties.getUiUrl()
					+ "\n" + "\n"
					+ locMapLocal.get("msg-unprotected-endpoint-content-2") + "\n"
					+ "\n" + locMapLocal.get("msg-unprotected-endpoint-content-3");

			// The CSV note is appended last, and only when the clients went into the attachment.
			if (isAttachment) {
				contentBody = contentBody + "<p " + cssStyleMediumFont + ">"
						+ locMapLocal.get("msg-content-csv-of-unprotected-clients") + "</p>";
				contentBodyForTextMail = contentBodyForTextMail + "\n"
						+ "\n" + locMapLocal.get("msg-content-csv-of-unprotected-clients");
			}
			contents.put("content", contentBody);

			contents.put("tenantId", tenant.getTenantId());
			contents.put("textContent", contentBodyForTextMail);

			CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
			csEmailNotification.setEmailFor(emailFor.getEmailFor());
			csEmailNotification.setEmailTo(emailIds);
			csEmailNotification.setContents(contents);
			// Sent through the same email-notification action as sendMailTo, with the emailFor
			// value supplied by the caller.
			csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(),

					null, csEmailNotification, tenant.getTenantId());
		} catch (QHPlatformException | UnsupportedEncodingException e) {
			// Only QHPlatformException and UnsupportedEncodingException are caught here. Other
			// exceptions reach manageNotificationsForUnprotectedEndpoints, which logs them.
			QHLOGGER.error("Exception occurred " + e);
		}

		QHLOGGER.info("Exit");
	}
}
