/*
 * Queries and updates notification documents in MongoDB through the inherited mongoTemplate and
 * createQuery helpers. Most reads and the soft delete go through one private builder that turns a
 * sample NotificationDTO into a filter. The search methods use a second builder, which adds a
 * free-text OR across caller-chosen columns. Each find and count pair shares its builder, so
 * totals match the pages. App codes are resolved to stored documents by getAppCode and then
 * matched by reference id. The two reboot methods apply the same fixed filter: one reads the
 * matches and the other increments their counter.
 */
package com.bratavio.platform.service.notification.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.bean.User;
import com.bratavio.platform.service.notification.config.NotificationProperties;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dao.NotificationCustomDAO;
import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.error.NotificationError;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class NotificationDAOImpl<T extends NotificationDTO> extends CustomDAOImpl<NotificationDTO>
		implements NotificationCustomDAO {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(NotificationDAOImpl.class);

	/**
	 * Supplies the global-DB-user switch. When it is on, both criteria builders require an app
	 * code on the sample and filter by its resolved id whenever that app code carries a code or
	 * name.
	 */
	@Autowired
	private NotificationProperties notificationProperties;

	@Override
	public NotificationDTO getById(String primaryKey) {
		Criteria criteria = new Criteria();
		// The key must be a 24-hex-digit ObjectId string, or the ObjectId constructor throws
		// IllegalArgumentException. findOne returns null when nothing matches.
		criteria.and("id").is(new ObjectId(primaryKey));
		Query query = createQuery(criteria);
		return mongoTemplate.findOne(query, NotificationDTO.class);
	}

	@Override
	public List<NotificationDTO> getAll(NotificationDTO notificationDTO, PageRequest pageable, Sort sortby)
			throws QHPlatformException {
		// Passing false makes the result the notifications addressed to the sample's forUsers plus
		// those with no forUsers field at all. getCount and getNotificationIds build the same
		// filter, so their results agree with this list.
		return mongoTemplate.find(
				createQuery(getNotificationCriteria(notificationDTO, false), pageable, sortby),
				NotificationDTO.class);
	}

	@Override
	public long getCount(NotificationDTO notificationDTO) throws QHPlatformException {
		return mongoTemplate.count(createQuery(getNotificationCriteria(notificationDTO,false)),
				NotificationDTO.class);
	}

	@Override
	public List<ObjectId> getNotificationIds(NotificationDTO notificationDTO, PageRequest pageable, Sort sortby)
			throws QHPlatformException {
		Query query = createQuery(getNotificationCriteria(notificationDTO, false), pageable, sortby);
		query.fields().include("id"); // this is equivalent to the id="_id"
		List<NotificationDTO> notificationList = mongoTemplate.find(query, NotificationDTO.class);
		List<ObjectId> ids = new ArrayList<>();
		if (notificationList != null) {
			// Each stored id must be a valid ObjectId hex string. Rebuilding ObjectIds here lets
			// the list be passed straight to update().
			ids = notificationList.stream().map(notification -> new ObjectId(notification.getId()))
					.collect(Collectors.toList());
		}
		return ids;
	}

	/**
	 * Returns an AND filter built from the non-null sample fields. A null DTO gives an empty
	 * Criteria, which matches every document, soft-deleted ones included. A null flag adds no
	 * existence clause. True or false adds forUsers exists(flag), ORed with the forUsers
	 * membership test, so false means addressed to these users or to nobody in particular.
	 */
	private Criteria getNotificationCriteria(NotificationDTO notificationDTO, Boolean getGlobalNotification)
			throws QHPlatformException {
		List<Criteria> criteriaList = new ArrayList<>();
		List<Criteria> readByCriteriaAnd = new ArrayList<>();
		List<Criteria> forUsersCriteriaAnd = new ArrayList<>();
		Criteria criteria = new Criteria();
		if (notificationDTO != null) {
			// Type is always required. The app code is required only in global DB mode, which also
			// keeps the getAppCode() calls below from dereferencing null.
			if (null == notificationDTO.getType()
					|| (notificationProperties.getGlobalDBUser() && null == notificationDTO.getAppCode())) {
				throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_REQUIRED_FIELDS_NOT_FOUND);
			}
			if (null != notificationDTO.getParams()) {
				List<String> clientGuids = new ArrayList<>();
				Object params = notificationDTO.getParams();
				// When params is a LinkedHashMap, its endpointGUID list becomes an $in filter, and
				// a missing key yields null, which adds no filter. When params is any other type,
				// clientGuids stays the empty list, and $in on an empty list matches no document.
				if (params instanceof LinkedHashMap) {
					LinkedHashMap<String, Object> mapOfParams = (LinkedHashMap<String, Object>) params;
					clientGuids = (List<String>) mapOfParams.get("endpointGUID");
				}
				if (null != clientGuids) {
					criteria.and("params.endpointGUID").in(clientGuids);
				}
			}
			criteria.and("type").is(notificationDTO.getType());
			if (notificationProperties.getGlobalDBUser() && (null != notificationDTO.getAppCode().getCode()
					|| null != notificationDTO.getAppCode().getAppName())) {
				// An unknown app code raises an error instead of quietly matching nothing. A found
				// one is matched through the stored reference's $id.
				AppCodeDTO appCodeDTO = getAppCode(notificationDTO.getAppCode());
				if (null == appCodeDTO) {
					throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_NOT_FOUND);
				}
				criteria.and("appCode.$id").is(new ObjectId(appCodeDTO.getId()));
			}
			if (notificationDTO.getForUsers() != null) {
				forUsersCriteriaAnd.add(Criteria.where("forUsers").in(notificationDTO.getForUsers()));
			}
			if (null != (getGlobalNotification)) {
				forUsersCriteriaAnd.add(Criteria.where("forUsers").exists(getGlobalNotification));
			}
			if (!forUsersCriteriaAnd.isEmpty()) {
				criteriaList.add(new Criteria()
						.orOperator(forUsersCriteriaAnd.toArray(new Criteria[forUsersCriteriaAnd.size()])));
			}
			if (null != notificationDTO.getReadBy()) {
				if (notificationDTO.getReadBy().size() > 0) {
					// Each reader whose hasViewedNotification is set adds one condition: true
					// requires the userId in readBy, and false requires it absent. A null flag is
					// skipped. The conditions are ORed, so {A viewed, B not viewed} matches
					// documents read by A or not read by B. userId must be non-null because
					// toString is called on it.
					for (User user : notificationDTO.getReadBy()) {
						if (null != user.getHasViewedNotification()) {
							if (user.getHasViewedNotification()) {
								readByCriteriaAnd.add(
										Criteria.where("readBy.userId").in(user.getUserId().toString()));
							} else {
								readByCriteriaAnd.add(
										Criteria.where("readBy.userId").nin(user.getUserId().toString()));
							}
						}
					}
				}
			}
			if (!readByCriteriaAnd.isEmpty()) {
				criteriaList.add(new Criteria()
						.orOperator(readByCriteriaAnd.toArray(new Criteria[readByCriteriaAnd.size()])));
			}
			// The forUsers group and the readBy group are joined by one $and, so a document must
			// satisfy both groups.
			if (!criteriaList.isEmpty()) {
				criteria.andOperator(criteriaList.toArray(new Criteria[criteriaList.size()]));
			}
			if (!StringUtils.isEmpty(notificationDTO.getMessageHeader())) {
				// Pattern.quote makes the header literal text, so it is a case-insensitive
				// substring match: "disk" matches "Low Disk Space" even if the input holds regex
				// characters.
				criteria.and("messageHeader")
						.regex(Pattern.compile(Pattern.quote(notificationDTO.getMessageHeader()),
								Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
			}
			if (!StringUtils.isEmpty(notificationDTO.getCreatedByUserId())) {
				criteria.and("createdByUserId").is(notificationDTO.getCreatedByUserId());
			}
			if (notificationDTO.getEventDateTime() != null) {
				criteria.and("eventDateTime").is(notificationDTO.getEventDateTime());
			}
			if (notificationDTO.getClientDetails() != null) {
				// Blank client fields are skipped. The endpoint name is a literal case-insensitive
				// substring match, and every other client field must match exactly.
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getEndpointName())) {
					criteria.and("clientDetails.endpointName").regex(Pattern
							.compile(Pattern.quote(notificationDTO.getClientDetails().getEndpointName()),
									Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
				}
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getDomainName())) {
					criteria.and("clientDetails.domainName")
							.is(notificationDTO.getClientDetails().getDomainName());
				}
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getOperatingSystem())) {
					criteria.and("clientDetails.operatingSystem")
							.is(notificationDTO.getClientDetails().getOperatingSystem());
				}
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getClientVersion())) {
					criteria.and("clientDetails.clientVersion")
							.is(notificationDTO.getClientDetails().getClientVersion());
				}
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getIpAddress())) {
					criteria.and("clientDetails.ipAddress").is(notificationDTO.getClientDetails().getIpAddress());
				}
				if (StringUtils.isNotBlank(notificationDTO.getClientDetails().getGroup())) {
					criteria.and("clientDetails.group").is(notificationDTO.getClientDetails().getGroup());
				}
			}
			// Restricts results to notifications not flagged deleted.
			criteria.and("isDeleted").is('N');
		}
		return criteria;
	}

	@Override
	public AppCodeDTO getAppCode(AppCodeDTO appCodeDTO) {
		Criteria criteria = new Criteria();
		if (StringUtils.isNotEmpty(appCodeDTO.getId())) {
			criteria.and("id").is(appCodeDTO.getId());
		} else if (null != appCodeDTO.getCode()) {
			criteria.and("code").is(appCodeDTO.getCode());
		} else if (null != appCodeDTO.getAppName()) {
			criteria.and("appName").is(appCodeDTO.getAppName());
		}
		Query query = createQuery(criteria);
		appCodeDTO = mongoTemplate.findOne(query, AppCodeDTO.class);
		return appCodeDTO;
	}

	@Override
	public List<NotificationDTO> findNotificationBy(NotificationDTO notificationDTO, String searchText,
			List<String> searchOnColumns, PageRequest pageable, Sort sortby) throws QHPlatformException {
		// findNotificationBy and countNotificationBy share this builder, so the count covers
		// exactly the rows being paged.
		Criteria criteria = getCriteriaForfindNotificationBy(notificationDTO, searchText, searchOnColumns);
		return mongoTemplate.find(createQuery(criteria, pageable, sortby), NotificationDTO.class);
	}

	@Override
	public long countNotificationBy(NotificationDTO notificationDTO, String searchText,
			List<String> searchOnColumns) throws QHPlatformException {
		Criteria criteria = getCriteriaForfindNotificationBy(notificationDTO, searchText, searchOnColumns);
		return mongoTemplate.count(createQuery(criteria), NotificationDTO.class);
	}

	/**
	 * If searchOnColumns is null or empty, this returns an empty Criteria with no type or
	 * isDeleted filter, so every document matches. Otherwise it applies the same required-field,
	 * params and app-code rules as getNotificationCriteria.
	 */
	private Criteria getCriteriaForfindNotificationBy(NotificationDTO notificationDTO, String searchText,
			List<String> searchOnColumns) throws QHPlatformException {
		Criteria criteria = new Criteria();
		List<Criteria> criteriaList = new ArrayList<>();
		if (!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			if (null == notificationDTO.getType()
					|| (notificationProperties.getGlobalDBUser() && null == notificationDTO.getAppCode())) {
				throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_REQUIRED_FIELDS_NOT_FOUND);
			}
			criteria.and("type").is(notificationDTO.getType());
			if (null != notificationDTO.getParams()) {
				List<String> clientGuids = new ArrayList<>();
				Object params = notificationDTO.getParams();
				if (params instanceof LinkedHashMap) {
					LinkedHashMap<String, Object> mapOfParams = (LinkedHashMap<String, Object>) params;
					clientGuids = (List<String>) mapOfParams.get("endpointGUID");
				}
				if (null != clientGuids) {
					criteria.and("params.endpointGUID").in(clientGuids);
				}
			}
			if (notificationProperties.getGlobalDBUser() && (notificationDTO.getAppCode().getCode() != null
					|| notificationDTO.getAppCode().getAppName() != null)) {
				AppCodeDTO appCodeDTO = getAppCode(notificationDTO.getAppCode());
				if (appCodeDTO == null) {
					throw new QHPlatformException(NotificationError.QH_ERROR_NOTIFICATION_APP_CODE_NOT_FOUND);
				}
				criteria.and("appCode.$id").is(new ObjectId(appCodeDTO.getId()));
			}
			// Notifications for the given users are ORed with those lacking forUsers, so global
			// notifications are always included here whatever the sample holds.
			if (null != notificationDTO.getForUsers() && !notificationDTO.getForUsers().isEmpty()) {
				criteriaList.add(Criteria.where("forUsers").in(notificationDTO.getForUsers()));
			}
			// this is added to show global notification in the search results
			criteriaList.add(Criteria.where("forUsers").exists(false));
			criteria.orOperator(criteriaList.toArray(new Criteria[criteriaList.size()]));
			criteria.and("isDeleted").is('N');
			List<Criteria> criteriaAnd = new ArrayList<>();
			// Each column adds one condition, and the conditions are ORed, so the text needs to
			// match only one column. For eventDateTime, searchText must be epoch milliseconds and
			// must equal the stored instant exactly, so "1500" matches 1.5 s after the epoch.
			// Non-numeric text throws NumberFormatException even when other columns are listed
			// too.
			for (String field : searchOnColumns) {
				if (field.equalsIgnoreCase("eventDateTime")) {
					Instant timeStamp = Instant.ofEpochMilli(Long.parseLong(searchText));
					Date date = Date.from(timeStamp);
					criteriaAnd.add(Criteria.where(field).is(date));
				} else {
					criteriaAnd.add(Criteria.where(field).regex(
							Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)));
				}
			}
			// Wrapping the column OR in $and keeps it alongside the forUsers OR set earlier, so a
			// document must pass both.
			criteria.andOperator(new Criteria().orOperator(criteriaAnd.toArray(new Criteria[criteriaAnd.size()])));
		}
		return criteria;
	}

	@Override
	public UpdateResult update(List<ObjectId> notificationIdList, String userId) throws QHPlatformException {
		Criteria criteria = new Criteria();
		criteria.and("id").in(notificationIdList);
		criteria.and("readBy").exists(true);
		Instant timeStamp = Instant.now();
		// A Date holds an absolute instant, so the stored time equals Instant.now() whatever zone
		// is applied.
		ZonedDateTime timestampAtGMT = timeStamp.atZone(ZoneId.of("GMT"));
		Date date = Date.from(timestampAtGMT.toInstant());
		Query query = createQuery(criteria);
		User user = new User();
		user.setUserId(userId);
		user.setViewDateTime(date);
		Update update = new Update().push("readBy", user);
		UpdateResult result = mongoTemplate.updateMulti(query, update, NotificationDTO.class);
		return result;
	}

	@Override
	public UpdateResult deleteByCriteria(NotificationDTO notificationDTO) throws QHPlatformException {
		// The null flag adds no forUsers existence clause. Only rows still flagged 'N' match, so
		// repeating the call changes nothing. A null DTO gives an empty filter, and every document
		// is then flagged.
		Query query = createQuery(getNotificationCriteria(notificationDTO, null), null, null);
		Update update = new Update().set("isDeleted", 'Y');
		UpdateResult result = mongoTemplate.updateMulti(query, update, NotificationDTO.class);
		return result;
	}

	@Override
	public List<NotificationDTO> getListofClientForRebootRequired(int maxLimitForEmail) {
		List<String> messageHeader = new ArrayList<>();
		List<String> messageKey = new ArrayList<>();
		PageRequest page = null;
		Sort sort = Sort.by(Sort.Direction.DESC, "eventDateTime");
		messageHeader.add("avishr2");
		messageHeader.add("avishr1");
		messageKey.add("avisdtl12");
		messageKey.add("avisdtl6");
		List<NotificationDTO> listOfNotifications = new ArrayList<>();
		Criteria criteria = new Criteria();
		criteria.and("type").is(NotificationType.NOTIFICATION);
		criteria.and("messageHeader").in(messageHeader);
		criteria.and("messageKey").in(messageKey);
		criteria.and("params.osId").ne(1);
		criteria.and("isDeleted").is("N");
		Criteria criteriaForCount = new Criteria();
		// is(null) matches both a null and an absent field, so notifications that were never
		// counted pass the gate.
		criteriaForCount.orOperator(Criteria.where("notificationCount").is(null),
				Criteria.where("notificationCount").lt(maxLimitForEmail));
		criteriaForCount.andOperator(criteria);
		Query queryForCount = new Query(criteriaForCount);
		if(mongoTemplate.count(queryForCount, NotificationDTO.class) > 0) {
			Query query = createQuery(criteria, page, sort);
			// Only these projected fields, plus _id, which MongoDB includes by default, are
			// populated in the returned DTOs, ordered newest eventDateTime first.
			query.fields().include("params.endpointGUID");
			query.fields().include("clientDetails.endpointName");
			query.fields().include("clientDetails.ipAddress");
			listOfNotifications = mongoTemplate.find(query, NotificationDTO.class);
		}
		return listOfNotifications;
	}

	@Override
	public void updateCountForRebootNotification() {
		// Uses the same fixed filter as getListofClientForRebootRequired, so the two must be kept
		// in step. $inc raises every match by one and creates the field at 1 when it is absent. No
		// limit is checked, so counts can rise past maxLimitForEmail.
		List<String> messageHeader = new ArrayList<>();
		List<String> messageKey = new ArrayList<>();
		messageHeader.add("avishr2");
		messageHeader.add("avishr1");
		messageKey.add("avisdtl12");
		messageKey.add("avisdtl6");
		Criteria criteria = new Criteria();
		criteria.and("type").is(NotificationType.NOTIFICATION);
		criteria.and("messageHeader").in(messageHeader);
		criteria.and("messageKey").in(messageKey);
		criteria.and("params.osId").ne(1);
		criteria.and("isDeleted").is("N");
		 Update updateToIncreaseCount = new Update();
		 updateToIncreaseCount.inc("notificationCount", 1);
		 Query query = new Query(criteria);
		 mongoTemplate.updateMulti(query, updateToIncreaseCount, NotificationDTO.class);
	}

	@Override
	public int getPreviousNotificationCountForRebootNotification(NotificationDTO notification)
			throws QHPlatformException {
		// The null flag means no forUsers existence clause, but the type and app-code requirements
		// still apply. The method returns the first match's count, or 0 when nothing matches.
		Query query = createQuery(getNotificationCriteria(notification,null), null , null);
		NotificationDTO notificationDto =mongoTemplate.findOne(query, NotificationDTO.class);
		if (null == notificationDto) {
			return 0;
		}
		return notificationDto.getNotificationCount();
	}

	@Override
	public List<NotificationDTO> getNotifications(Criteria criteria) {
		// The caller supplies the whole filter. No isDeleted condition or paging is added, and
		// results are ordered newest eventDateTime first.
		Query query = new Query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, "eventDateTime"));
		return mongoTemplate.find(query, NotificationDTO.class);
	}

}
