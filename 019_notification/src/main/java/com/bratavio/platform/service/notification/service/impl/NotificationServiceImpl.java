/*
 * Creates, updates, soft-deletes and queries notification records, with reads and writes going
 * through NotificationDAO and create and update saved through the inherited BaseServiceImpl save
 * and update. Creation fills a new NotificationDTO from its arguments and allows at most two
 * buttons. When the global DB user property is on, it also swaps the caller's app code for the one
 * found by the DAO, and only then validates. The listing methods use a NotificationDTO as a
 * filter: they count with readBy set to the requesting users, clear readBy, fetch a page, and mark
 * each result unread unless the first requesting user is in its readBy list. Several methods put a
 * tenant id into RequestInfoHolder before calling the DAO.
 */
package com.bratavio.platform.service.notification.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.bean.ButtonDetails;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.bean.User;
import com.bratavio.platform.service.notification.config.NotificationProperties;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dao.NotificationDAO;
import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.dto.NotificationResponse;
import com.bratavio.platform.service.notification.error.NotificationError;
import com.bratavio.platform.service.notification.service.NotificationService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring service that builds NotificationDTO filters and entities from plain arguments and hands
 * them to the DAO or the base class.
 */
@Service
public class NotificationServiceImpl extends BaseServiceImpl<NotificationDTO> implements NotificationService {

	@Autowired
	private NotificationDAO<NotificationDTO> notificationDAO;

	@Autowired
	private ValidationProvider validationProvider;

	/**
	 * Only its getGlobalDBUser flag is read here; it decides whether create must resolve an app
	 * code.
	 */
	@Autowired
	private NotificationProperties notificationProperties;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(NotificationServiceImpl.class);

	/**
	 * Creates a notification/alert. When a global DB user is configured, the app code must be given and is resolved
	 * from the database.
	 */
	@Override
	public SaveResponseDTO create(NotificationType notificationType, AppCodeDTO appCodeDTO, List<String> forUsers, String messageHeader, String messageKey,
			Icons iconId, List<ButtonDetails> buttonDetails, String createdByUserId, Object params, ClientDetails clientDetails, String status,
			int notificationCount) throws QHPlatformException {
		LOGGER.debug(notificationType + " creation of " + messageKey + " -- start");

		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setType(notificationType);
		notificationDTO.setCreatedByUserId(createdByUserId);
		notificationDTO.setButtonDetails(buttonDetails);
		notificationDTO.setMessageHeader(messageHeader);
		notificationDTO.setMessageKey(messageKey);
		notificationDTO.setClientDetails(clientDetails);
		notificationDTO.setStatus(status);
		notificationDTO.setNotificationCount(notificationCount);
		// A new notification starts with an empty readBy list rather than null, so no user has
		// read it yet.
		notificationDTO.setReadBy(new ArrayList<>());

		if (params != null) {
			notificationDTO.setParams(params);
		}
		// An empty user list is treated like null and leaves forUsers unset on the entity.
		if (forUsers != null && forUsers.size() > 0) {
			notificationDTO.setForUsers(forUsers);
		}
		if (iconId != null) {
			notificationDTO.setIconId(iconId);
		}
		// Three or more buttons fail here, before any app code lookup or validation is done; zero,
		// one or two pass.
		if (null != buttonDetails && buttonDetails.size() > 2) {
			LOGGER.error("Maximum Two Buttons are allowed for " + notificationType);

			throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_MAX_TWO_BUTTONS_ALLOWED);
		}
		if (notificationProperties.getGlobalDBUser()) {
			// The check passes if any one of id, code or appName is non-empty, e.g. only appName
			// set; null or all three empty fails.
			if (null == appCodeDTO || (StringUtils.isEmpty(appCodeDTO.getId()) && StringUtils.isEmpty(appCodeDTO.getCode())
					&& StringUtils.isEmpty(appCodeDTO.getAppName()))) {
				LOGGER.error("AppCode should not be null");

				throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_ID_NOT_NULL);
			}
			AppCodeDTO appCode = notificationDAO.getAppCode(appCodeDTO);
			if (appCode == null) {
				LOGGER.error("AppCode : '" + appCodeDTO + "' not found in db");

				throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_NOT_FOUND);
			}
			// The stored app code from the DAO replaces the caller's partial one, so the saved
			// entity carries the full record.
			notificationDTO.setAppCode(appCode);
		}

		// Runs after the app code is resolved, so validation sees the stored app code and not the
		// caller's.
		validationProvider.validate(notificationDTO);

		LOGGER.debug(notificationType + " creation of " + messageKey + " -- end");

		return super.save(notificationDTO);
	}

	@Override
	public UpdateResponseDTO update(String id, String messageHeader, String messageKey, Icons iconId, Object params) throws QHPlatformException {
		LOGGER.debug("alert/notification updation of " + messageKey + " -- start");
		// Partial update: an empty header or key, or a null icon or params, leaves the stored
		// value as it is, so this method cannot clear those fields.
		NotificationDTO alertNotificationDTO = notificationDAO.getById(id);

		if (alertNotificationDTO == null) {
			LOGGER.error("alert/notification not found by id : " + id);
			throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_NOT_FOUND, "Failed to update notification.");
		}
		if (!StringUtils.isEmpty(messageHeader))
			alertNotificationDTO.setMessageHeader(messageHeader);
		if (!StringUtils.isEmpty(messageKey))
			alertNotificationDTO.setMessageKey(messageKey);
		if (iconId != null)
			alertNotificationDTO.setIconId(iconId);
		if (params != null)
			alertNotificationDTO.setParams(params);

		LOGGER.debug("alert/notification updation of " + messageKey + " -- end");
		return super.update(alertNotificationDTO);
	}

	@Override
	public void delete(List<String> ids) throws QHPlatformException {
		LOGGER.debug("alerts/notifications deletion -- start");
		// Ids are handled one at a time. An unknown id throws only after every id before it has
		// already been saved, and a null list throws NullPointerException.
		for (Iterator<String> iterator = ids.iterator(); iterator.hasNext();) {
			String id = iterator.next();
			NotificationDTO alertNotificationDTO = notificationDAO.getById(id);
			if (alertNotificationDTO == null) {
				LOGGER.error("alert/notification not found by id : " + id);
				throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_ID_INVALID, id + " is invalid / not found");
			}

			// Soft delete: the record is kept and only flagged with 'Y'.
			alertNotificationDTO.setIsDeleted('Y');
			LOGGER.debug("alerts/notifications deletion -- end");
			super.update(alertNotificationDTO);
		}

	}

	/*
	 * Gets a notification by its id.
	 */
	@Override
	public NotificationDTO getById(String id) throws QHPlatformException {
		return notificationDAO.getById(id);

	}

	/**
	 * Builds a filter from the arguments; getUserIds turns the User list into the forUsers id
	 * list, and a null or empty list leaves it null.
	 */
	@Override
	public NotificationResponse getAll(AppCodeDTO appCodeDTO, NotificationType notificationType, List<User> forUsers, String createdByUserId, Date end,
			PagableSortable pagableSortable) throws QHPlatformException {
		LOGGER.debug("Getting all alert/notification -- start");
		NotificationResponse notificationResponse = new NotificationResponse();
		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setAppCode(appCodeDTO);
		notificationDTO.setForUsers(getUserIds(forUsers));
		// readBy holds the requesting users only while counting; the log calls this count the
		// unread count.
		notificationDTO.setReadBy(forUsers);
		notificationDTO.setType(notificationType);
		notificationDTO.setCreatedByUserId(createdByUserId);
		notificationDTO.setEventDateTime(end);
		LOGGER.info("Getting alert/notification unread count");
		notificationResponse.setRecentNotificationCount(((int) notificationDAO.getCount(notificationDTO)));
		// readBy is cleared before fetching, so the page is not narrowed by who has read each
		// entry.
		notificationDTO.setReadBy(null);
		List<NotificationDTO> notificationDTOs = notificationDAO.getAll(notificationDTO, getPageRequest(pagableSortable), getSort(pagableSortable));
		// map changes each element in place, so notificationDTOs itself carries the flags even
		// though the collected list is thrown away.
		notificationDTOs.stream().map(notification -> {
			List<User> readByUsers = notification.getReadBy();
			notification.setIsUnRead(true);
			// Only the first requesting user is checked: for forUsers [u1, u2] and readBy [u2],
			// the entry stays unread.
			if (!ObjectUtil.isNullOrEmpty(readByUsers) && !ObjectUtil.isNullOrEmpty(forUsers)
					&& getUserIds(readByUsers).contains(forUsers.get(0).getUserId())) {
				notification.setIsUnRead(false);
			}
			return notification;
		}).collect(Collectors.toList());

		notificationResponse.setNotificationDTOs(notificationDTOs);
		LOGGER.debug("Getting all alert/notification -- end");
		return notificationResponse;
	}

	@Override
	public NotificationResponse get(NotificationDTO notificationDTO, String searchText, List<String> searchOnColumns, PagableSortable criteria)
			throws QHPlatformException {
		LOGGER.debug("Get alerts/notifications -- start");
		NotificationResponse notificationResponse = new NotificationResponse();
		LOGGER.info("Search user for text :" + searchText);
		// The page and the later count use the same filter, search text and columns, but the count
		// ignores paging.
		List<NotificationDTO> notificationList = notificationDAO.findNotificationBy(notificationDTO, searchText, searchOnColumns, getPageRequest(criteria),
				getSort(criteria));
		LOGGER.info("Search notification result  :" + (ObjectUtil.isNullOrEmpty(notificationList) ? "[]" : notificationList.toString()));
		notificationResponse.setNotificationDTOs(notificationList);

		LOGGER.info("Getting alert/notification unread count");
		notificationResponse.setRecentNotificationCount(((int) notificationDAO.countNotificationBy(notificationDTO, searchText, searchOnColumns)));
		LOGGER.debug("Get alerts/notifications -- end");

		return notificationResponse;
	}

	/**
	 * Builds a filter for this user and type with readBy set to a single User(userId, false). It
	 * finds matching ids with no paging or sorting and passes them, with the user id, to the DAO
	 * update; the result is the write's acknowledged flag.
	 */
	@Override
	public boolean updateViewTime(String userId, AppCodeDTO appCodeDTO, NotificationType notificationType) throws QHPlatformException {

		List<String> forUser = new ArrayList<>();
		forUser.add(userId);

		List<User> readByList = new ArrayList<>();
		readByList.add(new User(userId, false));

		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setAppCode(appCodeDTO);
		notificationDTO.setType(notificationType);
		notificationDTO.setForUsers(forUser);
		notificationDTO.setReadBy(readByList);

		return notificationDAO.update(notificationDAO.getNotificationIds(notificationDTO, null, null), userId).wasAcknowledged();

	}

	/**
	 * Returns null, not an empty list, for null or empty input, and keeps duplicates and order.
	 */
	public static List<String> getUserIds(List<User> forUsers) {
		if (ObjectUtil.isNullOrEmpty(forUsers)) {
			return null;
		}
		return forUsers.stream().map(user -> {
			return user.getUserId();
		}).collect(Collectors.toList());
	}

	@Override
	public Boolean deleteByCriteria(NotificationDTO notificationDTO) throws QHPlatformException {

		// Returns only whether the DAO's delete was acknowledged, not how many records matched.
		return notificationDAO.deleteByCriteria(notificationDTO).wasAcknowledged();
	}

	@Override
	public List<NotificationDTO> getListofClientForRebootRequired(String tenantId, int maxLimitForEmail) {
		// The tenant id has to be set before the DAO call, which runs without any tenant argument.
		RequestInfoHolder.setTenantId(tenantId);
		return notificationDAO.getListofClientForRebootRequired(maxLimitForEmail);
	}

	@Override
	public void updateCountForRebootNotification(String tenantId) {
		// Same order as above: the tenant is set, then the DAO updates counts for that tenant.
		RequestInfoHolder.setTenantId(tenantId);
		notificationDAO.updateCountForRebootNotification();
	}

	@Override
	public int getPreviousNotificationCountForRebootNotification(NotificationDTO notificationDTO) throws QHPlatformException {

		return notificationDAO.getPreviousNotificationCountForRebootNotification(notificationDTO);
	}

	/**
	 * Same flow as getAll, except the filter map is also stored as params so the DAO can use it
	 * for both the count and the page.
	 */
	@Override
	public NotificationResponse getAllWithFilterParams(AppCodeDTO appCodeDTO, NotificationType notificationType, List<User> forUsers, String createdByUserId,
			Date end, PagableSortable pagableSortable, LinkedHashMap<String, Object> filterParams) throws QHPlatformException {
		LOGGER.debug("Getting all alert/notification -- start");
		NotificationResponse notificationResponse = new NotificationResponse();
		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setAppCode(appCodeDTO);
		notificationDTO.setForUsers(getUserIds(forUsers));
		notificationDTO.setReadBy(forUsers);
		notificationDTO.setType(notificationType);
		notificationDTO.setCreatedByUserId(createdByUserId);
		notificationDTO.setEventDateTime(end);
		notificationDTO.setParams(filterParams);
		LOGGER.info("Getting alert/notification unread count");
		notificationResponse.setRecentNotificationCount(((int) notificationDAO.getCount(notificationDTO)));
		notificationDTO.setReadBy(null);
		List<NotificationDTO> notificationDTOs = notificationDAO.getAll(notificationDTO, getPageRequest(pagableSortable), getSort(pagableSortable));
		// Same in-place unread marking as getAll, again checking only the first requesting user.
		notificationDTOs.stream().map(notification -> {
			List<User> readByUsers = notification.getReadBy();
			notification.setIsUnRead(true);
			if (!ObjectUtil.isNullOrEmpty(readByUsers) && !ObjectUtil.isNullOrEmpty(forUsers)
					&& getUserIds(readByUsers).contains(forUsers.get(0).getUserId())) {
				notification.setIsUnRead(false);
			}
			return notification;
		}).collect(Collectors.toList());

		notificationResponse.setNotificationDTOs(notificationDTOs);
		LOGGER.debug("Getting all alert/notification -- end");
		return notificationResponse;
	}

	@Override
	public List<NotificationDTO> getNotifications(String tenant, String type, String messageHeader, String isDeleted) {
		// The tenant is set before the query runs. The Criteria matches exactly on the three
		// fields named below, and a null argument is passed through as an is(null) match.
		RequestInfoHolder.setTenantId(tenant);
		Criteria criteria = new Criteria();
		criteria.and("type").is(type);
		criteria.and("messageHeader").is(messageHeader);
		criteria.and("is_deleted").is(isDeleted);
		List<NotificationDTO> notificationList = notificationDAO.getNotifications(criteria);
		return notificationList;
	}

}
