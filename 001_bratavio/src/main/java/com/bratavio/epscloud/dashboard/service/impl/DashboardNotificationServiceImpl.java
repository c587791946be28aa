/*
 * Reads, creates and deletes dashboard notifications and alerts through the platform
 * NotificationService and a custom DAO, and also handles user password resets and reset-request
 * cleanup. Every tenant-scoped method first stores the tenant id in RequestInfoHolder, so the
 * later service and DAO calls in the same request run against that tenant. addNotification builds
 * either an alert (one button, no client details) or a client-bound notification filled from the
 * ClientDTO. sendNotification reuses removeNotification and addNotification, so that at most one
 * notification per type and header is refreshed every 24 hours. The cleanup methods delete by
 * Mongo Criteria built from the eventDateTime that addNotification stores in the notification
 * params.
 */
package com.bratavio.epscloud.dashboard.service.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.dao.DashboardNotificationCustomDAO;
import com.bratavio.epscloud.dashboard.model.DashboardNotificationParams;
import com.bratavio.epscloud.dashboard.model.ResetPasswordDTO;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.error.ServicePackError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.bean.ButtonDetails;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.bean.User;
import com.bratavio.platform.service.notification.constant.ButtonType;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.dto.NotificationRequest;
import com.bratavio.platform.service.notification.dto.NotificationResponse;
import com.bratavio.platform.service.notification.service.NotificationService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * This is contain method and logic for Notification
 *
 */
@Service
@EnableMongoAuditing
public class DashboardNotificationServiceImpl implements DashboardNotificationService {

	/**
	 * Shared static logger; most methods log an "Entry" line and, on normal completion, an "Exit"
	 * line.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DashboardNotificationServiceImpl.class);
	
	/**
	 * The Interface NotificationService.
	 */
	@Autowired
	private NotificationService notificationService;

	/**
	 * The Interface ClientService.
	 */
	@Autowired
	private ClientService<ClientDTO> clientService;

	/**
	 * The Interface DashboardNotificationCustomDAO.
	 */
	@Autowired
	private DashboardNotificationCustomDAO dashboardNotificationCustomDAO;
	
	/**
	 * The Interface UserService.
	 */
	@Autowired
	private UserService<UserDTO> userService;
	
	/**
	 * The Interface EPSUserService.
	 */
	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;

	/**
	 * Runs the bean validation that resetUserPassword applies to the incoming ResetPasswordDTO
	 * before any field is read.
	 */
	@Autowired
	private ValidationProvider validationProvider;

	/**
	 * Supplies the deployment type, which makes resetUserPassword choose between the 8-character
	 * and the 6-character password rule.
	 */
	@Autowired
	private transient EpsProperties epsProperties;
	
	/**
	 * Fetch all notifications based on search text
	 *
	 */
	@Override
	public NotificationResponse getAllNotifications(String tenantId, String userId, String type,
			PagableSortable criteria, String searchColumnId, String searchText, boolean fromDashboard)
			throws QHPlatformException {
		// Reads one page of notifications of the given type for one user, optionally filtered by
		// search text, or the dashboard view of that user's unviewed items.
		QHLOGGER.info("Entry");

		// Must come before the user, group and client lookups below so they resolve within this
		// tenant.
		RequestInfoHolder.setTenantId(tenantId);
		NotificationDTO notification = new NotificationDTO();
		LinkedHashMap<String, Object> params = new LinkedHashMap<>();
		User user = new User();
		List<User> userList = new ArrayList<>();
		List<String> clientGuidsList = new ArrayList<>();
		user.setUserId(userId);
		if (fromDashboard) {
			// Dashboard requests match only entries this user has not yet viewed; other requests
			// leave the viewed flag unset and so match regardless of it.
			user.setHasViewedNotification(false);
		}
		userList.add(user);
		// For a system defined Group Admin, get the client GUIDs of the admin's groups
		UserDTO userDTO = userService.get(userId);
		QHUserRoleDTO qhUserRoleDTO = userDTO.getUserRole();
		String roleName = qhUserRoleDTO.getRoleName();
		// Only a system-defined role named exactly "Group Admin" is narrowed to its groups'
		// endpoints; every other role gets no endpoint filter and params stays empty.
		if("Group Admin".equals(roleName) && RoleType.SYSTEM_DEFINED.equals(qhUserRoleDTO.getRoleType())) {
			GroupAdminDTO groupAdminDTO = epsUserService.getGroupAdminDTO(userId);
			List<String> groupIds = groupAdminDTO.getGroups();
			if(null != groupIds && !groupIds.isEmpty()) {
				// Fetch Client Guids List from group IDs
				List<String> clientGuids = clientService.getClientGuidsFromGroupIds(groupIds, tenantId);
				if(null != clientGuids && !clientGuids.isEmpty()) {
					// Collect the client GUIDs
					for(String clientGuid : clientGuids) {
						clientGuidsList.add(clientGuid);
					}
					// The filter is added only when at least one client GUID was found, so a group
					// admin whose groups have no clients is not restricted by endpoint.
					params.put("endpointGUID", clientGuidsList);
					notification.setParams(params);
				}
			}
		}
		
		// valueOf needs the exact enum constant name; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException, after the user lookups
		// have already run.
		NotificationType notificationType = NotificationType.valueOf(type);
		if (!fromDashboard) {
			List<String> searchColumnIdList = new ArrayList<>();
			if (null != searchColumnId) {
				// A null column id leaves the list empty rather than adding a null entry.
				searchColumnIdList.add(searchColumnId);
			}
			notification.setType(notificationType);
			notification.setReadBy(userList);
			// Non-dashboard path: the type, reader and any endpoint params all go on the example
			// NotificationDTO, and the search text and columns are applied by the platform
			// service.
			return notificationService.get(notification, searchText, searchColumnIdList, criteria);
		}

		// Dashboard path ignores searchText and searchColumnId and passes the endpoint filter as a
		// separate params map, which may be empty.
		return notificationService.getAllWithFilterParams(null, notificationType, userList, null, null, criteria,
				params);
	}

	/**
	 * Adds the notification
	 *
	 * @param tenantId
	 * @param userId
	 * @param type
	 * @param icon
	 * @param messageHeader
	 * @param messageText
	 * @param status
	 * @param endpointGuid
	 * @param eventDateTime
	 * @param errorCode
	 * @param count
	 * @return SaveResponseDTO
	 * @throws QHPlatformException
	 */
	@Override
	public SaveResponseDTO addNotification(String tenantId, String userId, NotificationType type, Icons icon,
			String messageHeader, String messageText, String status, String endpointGuid, Date eventDateTime,
			String errorCode, int count) throws QHPlatformException {

		QHLOGGER.info("Entry T: "+tenantId+" C: "+endpointGuid+" Status: "+status+" type: "+type+" errorCode: "+errorCode);
		QHLOGGER.debug("QH-LOG-NOTIFICATION => tenantId :"+tenantId+", userId :"+userId+", type :"+type
				+", icon :"+icon+", messageHeader :"+messageHeader+", messageText :"+messageText
				+", status :"+status+", endpointGuid :"+endpointGuid+", eventDateTime :"+eventDateTime
				+", errorCode :"+errorCode);
		// Set before the client lookup below, which depends on the tenant context.
		RequestInfoHolder.setTenantId(tenantId);
		
		if (null == type) {
			QHLOGGER.error("Notification type is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		// if icon is null set default value - FAILURE icon
		if (null == icon) {
			// Callers may pass a null icon; for example, sendNotification always passes NOTIFY,
			// but a null here is stored as FAILURE.
			icon = Icons.FAILURE;
		}
		
		DashboardNotificationParams dashboardNotificationParams = new DashboardNotificationParams();
		// eventDateTime kept in params is the field that deleteDashboardNotificationsAndAlerts,
		// removeNotification and sendNotification later compare against.
		dashboardNotificationParams.setEventDateTime(eventDateTime);
		dashboardNotificationParams.setErrorCode(errorCode);
		dashboardNotificationParams.setEndpointGUID(endpointGuid);
		

		List<ButtonDetails> buttonDetailsList = null;
		ClientDetails clientDetails = null;

		// An alert carries a single primary button whose label is the status text, and it needs no
		// endpoint, so no client lookup is done.
		if (NotificationType.ALERT.equals(type)) {
			ButtonDetails buttonDetails = new ButtonDetails();
			buttonDetailsList = new ArrayList<>();
			buttonDetails.setButtonType(ButtonType.PRIMARY);
			buttonDetails.setText(status);
			buttonDetailsList.add(buttonDetails);
			
		} else {
			clientDetails = new ClientDetails();
			QHLOGGER.debug("QH-LOG-NOTIFICATION => Before getting ClientDTO with endpointGuid; "+endpointGuid+" and TenantId: "+tenantId);
			// Every non-alert type needs an existing client; a GUID that resolves to nothing is
			// rejected as invalid input before anything is created.
			ClientDTO clientDTO = clientService.getClientByGuid(endpointGuid, tenantId);
			if (null == clientDTO) {
				QHLOGGER.error("clientAgentDTO is null. Client GUID is not valid or client is not available.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			clientDetails.setEndpointName(clientDTO.getClientAgent().getEndpointName());
			clientDetails.setClientVersion(clientDTO.getClientAgent().getClientVersion());
			clientDetails.setOperatingSystem(clientDTO.getClientOs().getOsName());
			clientDetails.setDomainName(clientDTO.getClientAgent().getDomainName());
			clientDetails.setGroup(clientDTO.getClientAgent().getGroup().getGroupName());
			clientDetails.setIpAddress(clientDTO.getClientAgent().getIpAddressFromClient());
			// The OS platform id goes into the params rather than the client details, next to the
			// endpoint GUID and error code.
			dashboardNotificationParams.setOsId(clientDTO.getClientOs().getPlatformId());
		}
		QHLOGGER.debug("QH-LOG-NOTIFICATION => Before creating Notification");
		QHLOGGER.info("Exit");
		
		// Message id and title fields are passed as null; buttons are set only for alerts and
		// client details only for other types.
		return notificationService.create(type, null, null, messageHeader, messageText, icon, buttonDetailsList, userId,
				dashboardNotificationParams, clientDetails, status, count);
	}

	/**
	 * Set viewed for notification.
	 *
	 * @param tenantId
	 * @param userId
	 * @param notificationRequest
	 * @return Boolean
	 * @throws QHPlatformException
	 */
	@Override
	public Boolean setViewed(String tenantId, String userId, NotificationRequest notificationRequest)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// Marks as viewed only the notifications of the request's type for this user; the second
		// argument is left null.
		return notificationService.updateViewTime(userId, null, notificationRequest.getNotificationType());
	}

	/**
	 * Delete notification by id.
	 *
	 * @param tenantId
	 * @param notificationIds
	 * @throws QHPlatformException
	 */
	@Override
	public void deleteNotification(String tenantId, List<String> notificationIds) throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Rejected before the tenant is set, so an empty request never reaches the notification
		// store.
		if (null == notificationIds || notificationIds.isEmpty()) {
			QHLOGGER.error("Empty or null notificationIds");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RequestInfoHolder.setTenantId(tenantId);

		notificationService.delete(notificationIds);
		QHLOGGER.info("Exit");

	}

	/**
	 * Delete all ServicePack notifications.
	 *
	 * @param tenantId
	 * @throws QHPlatformException
	 */
	@Override
	public void deleteAllServicePackNotifications(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Builds the list of every ServicePackError key, so the DAO removes notifications for all
		// service-pack errors at once, whatever their client.
		List<String> notifications = Stream.of(ServicePackError.values()).map(ServicePackError::getErrorKey)
				.collect(Collectors.toList());
		RequestInfoHolder.setTenantId(tenantId);
		dashboardNotificationCustomDAO.deleteDashboardNotification(notifications);
		QHLOGGER.info("Exit");
	}

	
	/**
	 * Delete notifications by criteria and return resp map.
	 *
	 * @param tenantId
	 * @throws QHPlatformException
	 */
	@Override
	public Map<String, Integer> deleteNotification(String tenantId, String clientGuid, String messageHeader) throws QHPlatformException {
		// Deletes a client's notifications with one header and reports how many there were, keyed
		// as "notificationCount".
		QHLOGGER.info("Entry T: "+tenantId+" C: "+clientGuid);
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.debug("deleteNotification -> tenantId="+tenantId+", clientGuid="+clientGuid+", messageHeader="+messageHeader);
		ClientDTO client = clientService.getClientByGuid(clientGuid, tenantId);
		// The client must exist with an agent, an endpoint name and an IP address; if any is
		// missing nothing is deleted and CLIENT_NOT_FOUND is thrown.
		if (null != client && null != client.getClientAgent() 
			&& null != client.getClientAgent().getEndpointName() 
			&& null != client.getClientAgent().getIpAddressFromClient()) {
				NotificationDTO notification = new NotificationDTO();
				notification.setMessageHeader(messageHeader);
				ClientDetails clientDetails = new ClientDetails();
				clientDetails.setEndpointName(client.getClientAgent().getEndpointName());
				clientDetails.setIpAddress(client.getClientAgent().getIpAddressFromClient());
				notification.setClientDetails(clientDetails);
				notification.setType(NotificationType.NOTIFICATION);
				List<String> clientGuids = Arrays.asList(clientGuid);
				LinkedHashMap<String, Object> param = new LinkedHashMap<>();
				param.put("endpointGUID", clientGuids);
				notification.setParams(param);
				QHLOGGER.debug("deleteNotification -> EndpointName="+clientDetails.getEndpointName()+", IpAddress="+clientDetails.getIpAddress());
				
				// Fetch notification count
				int notificationCount = notificationService.getPreviousNotificationCountForRebootNotification(notification);
				Map<String, Integer> map = new HashMap<>();
				map.put("notificationCount", notificationCount);

				// Delete notification
				notificationService.deleteByCriteria(notification);
				QHLOGGER.info("Exit");
				return map;
			}
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CLIENT_NOT_FOUND);
	}

	/**
	 * Delete notifications and alerts.
	 *
	 * @param tenantId
	 * @throws QHPlatformException
	 */
	@Override
	public void deleteDashboardNotificationsAndAlerts(String tenantId, String type, int days) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		/** midnight (GMT) of the day that lies the given number of days back */
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Example: days = 7 at 15:30 GMT on the 10th moves the calendar to the 3rd, and the lines
		// below truncate it to 00:00:00.000 GMT on the 3rd; days = 0 gives midnight of today.
		cal.add(Calendar.DATE, -1 * days);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		/** find the desired records*/
		Criteria criteria = Criteria.where("eventDateTime").lt(cal.getTime()).and("type").is(type);
		dashboardNotificationCustomDAO.deleteDashboardNotifications(criteria);
		
		QHLOGGER.info("Exit");
	}
	
	@Override
	public Boolean resetUserPassword(String tenantId, ResetPasswordDTO resetPasswordDTO)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		// Default rule: at least 8 characters, with at least one character that is neither a
		// letter, digit nor whitespace, one digit, one uppercase and one lowercase letter.
		String passwordRegExp = "(?=.{8,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
		if (null == resetPasswordDTO) {
			QHLOGGER.error("Password is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		/** validate resetPasswordDTO */
		validationProvider.validate(resetPasswordDTO);
		/** check for new password and confirm password */
		if (!resetPasswordDTO.getPassword().equals(resetPasswordDTO.getConfirmPassword())) {
			QHLOGGER.error("New password and confirm password not match");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_PASSWORD_MISMATCH);
		}
		UserDTO userFromDb = userService.get(resetPasswordDTO.getUserId());
		if (null == userFromDb) {
			QHLOGGER.error("User not present in db: " + resetPasswordDTO.getUserId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_USER_NOT_FOUND);
		}
		
		// Compares the new password with the value stored on the UserDTO; an equal value is
		// refused before the strength rule is checked.
		if (userFromDb.getPassword().equals(resetPasswordDTO.getPassword())) {
			QHLOGGER.error("Old and new password is same") ;
			throw new QHEPSException(EPSError.QH_ERROR_EPS_OLD_NEW_PASSWORD_IS_SAME);
		}
		
		if(EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
			// On-premises deployments keep the same character classes but lower the minimum length
			// from 8 to 6.
			passwordRegExp = "(?=.{6,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
		}
		Validator.validatePattern(resetPasswordDTO.getPassword(), passwordRegExp, 0, true);
		userFromDb.setPassword(resetPasswordDTO.getPassword());
		if (userFromDb.getUserRole().getRoleName().equalsIgnoreCase("User")) {
			// A plain "User" role is reassigned to only the current tenant, replacing any other
			// tenant ids held before the update.
			userFromDb.setTenantIds(new HashSet<>(Arrays.asList(new String[] { tenantId })));
		}
		userService.update(userFromDb);
		
		
		
		QHLOGGER.info("Password updated successfully for user :" + userFromDb.getFirstName());
		QHLOGGER.info("Exit");
		List<String> emailIds = Arrays.asList(new String[] { userFromDb.getEmail() });
		// Runs only after the update succeeded, so sessions opened with the old password are ended
		// by the user's email; the method otherwise always returns true or throws.
		epsUserService.invalidateUserSessionWithEmail(emailIds);
		return true;
	}
	
	@Override
	public UserDTO getUserName(String tenantId, String userId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO userFromDb = userService.get(userId);
		if (null == userFromDb) {
			QHLOGGER.error("User not present in db");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_USER_NOT_FOUND);
		}
		return userFromDb;
	}
	
	
	@Override
	public Boolean deleteNotificationAndChangeFlag(String userId) throws QHPlatformException {
		/** change the reset password request flag of the user */
		UpdateResult result = dashboardNotificationCustomDAO.ChangeResetRequestPassFlag(userId);
		if (result == null) {
			return false;
		}
		/** Delete Notification */
		UpdateResult writeResult = dashboardNotificationCustomDAO.deleteResetPassNotification(userId);
		// True only when both DAO calls returned a result; the counts inside the results are not
		// inspected.
		if (writeResult == null) {
			return false;
		} else
			return true;
	}
	
	
	@Override
	public List<NotificationDTO> getAlerts(String tenantId, String type, String messageHeader, String isDeleted) {
		QHLOGGER.info("Entry");
		// The tenant id is passed straight to the platform service instead of being set in
		// RequestInfoHolder.
		return notificationService.getNotifications(tenantId, type, messageHeader, isDeleted);
	}
	
	@Override
	public void removeNotification(String tenantId, String type, String messageHeader,NotificationDTO notificationDTO) {
		QHLOGGER.info("Entry");
		// All three conditions must match, including the exact eventDateTime, so only entries
		// stamped with the same instant as the given notification are deleted.
		Criteria criteria = new Criteria();
		criteria.and("type").is(type);
		criteria.and("messageHeader").is(messageHeader);
		criteria.and("eventDateTime").is(notificationDTO.getEventDateTime());
		dashboardNotificationCustomDAO.deleteDashboardNotifications(criteria);
		QHLOGGER.info("Exit");
	}
	
	@Override
	public void sendNotification(String tenantId, NotificationType notificationType, String messageHeader,
			String messageText, String isDeleted) throws QHPlatformException {
		QHLOGGER.info("Entry T : " + tenantId);
		// Despite its name this holds milliseconds; it is set to one day below.
		long maxIntervalInMin = 0; // Duration in millisec
		boolean isAlertSent = false;
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		String type = notificationType.toString();
		// Only the first returned entry's eventDateTime is used to judge the age of the existing
		// notification.
		List<NotificationDTO> notificationList = notificationService.getNotifications(tenantId, type, messageHeader,
				isDeleted);
		maxIntervalInMin = 86400000; //1 day in miliseconds

		// check sent date of notification with current date
		if (null != notificationList && !notificationList.isEmpty()) {
			long currentDateInMin = currentDate.getTimeInMillis();
			long mailSentDateInMin = notificationList.get(0).getEventDateTime().getTime();
			// Example: an entry stamped 23 hours ago gives 82,800,000 ms, which is within
			// 86,400,000, so nothing is added; at 25 hours it is replaced.
			if (currentDateInMin - mailSentDateInMin <= maxIntervalInMin) {
				isAlertSent = true;
			} else {
				// The old entry is removed before the new one is added, so the store is left with
				// one current notification for this type and header.
				removeNotification(tenantId, type, messageHeader, notificationList.get(0));
				QHLOGGER.info("Notification older than 24 hrs removed from DB");
				// Arguments are positional: the message text field is empty and the caller's
				// messageText travels in the status slot, with no user, endpoint, event time or
				// error code and a count of 0.
				addNotification(tenantId, null, notificationType, Icons.NOTIFY, messageHeader, "", messageText, null, null, null, 0);
                QHLOGGER.info("Added new notification");
			}

		} else {
			QHLOGGER.info("Notification not found in DB, adding new notification");
			// Same call as the replacement branch, used when no matching notification exists yet.
			addNotification(tenantId, null, notificationType, Icons.NOTIFY, messageHeader, "", messageText, null, null, null, 0);
		}
		QHLOGGER.info("Exit");
	}
}
