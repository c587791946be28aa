/*
 * REST endpoints under /v1/notification that hand all work to NotificationService. Read endpoints
 * bind loose query parameters into AppCodeDTO, UserListWrapper and PagableSortable objects. Write
 * endpoints unpack a JSON NotificationDTO into the separate arguments the service expects. Search
 * is the only endpoint that builds its own paging and criteria objects before calling the service.
 * The controller holds no state beyond the injected service and a logger.
 */
package com.bratavio.platform.service.notification.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.bean.UserListWrapper;
import com.bratavio.platform.service.notification.constant.APIConstant;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.dto.NotificationRequest;
import com.bratavio.platform.service.notification.dto.NotificationResponse;
import com.bratavio.platform.service.notification.service.NotificationService;
import com.bratavio.platform.service.notification.service.impl.NotificationServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = APIConstant.VERSION_1 + APIConstant.NOTIFICATION)
public class NotificationController {

	/**
	 * Spring injects this field, and every endpoint calls through it.
	 */
	@Autowired
	private NotificationService notificationService;

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(NotificationController.class);

	/**
	 * The unannotated parameters AppCodeDTO, UserListWrapper and PagableSortable are filled by
	 * Spring from query parameters matched by property name. Only the users list is taken from the
	 * wrapper. notificationType is required, and createdByUserId and eventDateTime may arrive as
	 * null.
	 */
	@RequestMapping(value = APIConstant.GET_ALL, method = RequestMethod.GET)
	public NotificationResponse getAll(AppCodeDTO appCode, UserListWrapper userListWrapper
			, @RequestParam("notificationType") NotificationType notificationType, 
			@RequestParam(value = "clientDetails", required = false) ClientDetails clientDetails,
			@RequestParam(value = "createdByUserId", required = false) String createdByUserId, 
			@RequestParam(value = "eventDateTime", required = false) Date eventDateTime,
			PagableSortable pagableSortable) throws QHPlatformException {
		return notificationService.getAll(appCode, notificationType, userListWrapper.getUsers(), createdByUserId, 
				eventDateTime, pagableSortable);
	}
	
	/**
	 * Makes the same service call as getAll with the same parameters, so /list and /getAll return
	 * the same result for the same query.
	 */
	@RequestMapping(value = APIConstant.LIST, method = RequestMethod.GET)
	public NotificationResponse getList(AppCodeDTO appCode, UserListWrapper userListWrapper
			, @RequestParam("notificationType") NotificationType notificationType, 
			@RequestParam(value = "clientDetails", required = false) ClientDetails clientDetails,
			@RequestParam(value = "createdByUserId", required = false) String createdByUserId, 
			@RequestParam(value = "eventDateTime", required = false) Date eventDateTime,
			PagableSortable pagableSortable) throws QHPlatformException {
		return notificationService.getAll(appCode, notificationType, userListWrapper.getUsers(), createdByUserId, 
				eventDateTime, pagableSortable);
	}

	/**
	 * The id comes from the last path segment, as in /v1/notification/get/abc.
	 */
	@RequestMapping(value = APIConstant.GET + "/{id}", method = RequestMethod.GET)
	public NotificationDTO getById(@PathVariable("id") String id) throws QHPlatformException {
		return notificationService.getById(id);
	}

	/**
	 * Mapped to PUT. The body's fields are passed to the service by position, in the order the
	 * service signature expects, and a fixed 0 is passed as the final argument. Only the fields
	 * named here are forwarded; the DTO's id is not passed.
	 */
	@RequestMapping(value = APIConstant.CREATE, method = RequestMethod.PUT)
	public SaveResponseDTO create(@RequestBody NotificationDTO notificationDTO) throws QHPlatformException {
		return notificationService.create(notificationDTO.getType(), notificationDTO.getAppCode(),
				notificationDTO.getForUsers(), notificationDTO.getMessageHeader(), notificationDTO.getMessageKey(),
				notificationDTO.getIconId(), notificationDTO.getButtonDetails(), notificationDTO.getCreatedByUserId(),
				notificationDTO.getParams(), notificationDTO.getClientDetails(), notificationDTO.getStatus(), 0);
	}

	/**
	 * Mapped to POST. Only the id, message header, message key, icon id and params are forwarded,
	 * so other fields sent in the body do not reach the service.
	 */
	@RequestMapping(value = APIConstant.UPDATE, method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody NotificationDTO notificationDTO) throws QHPlatformException {
		return notificationService.update(notificationDTO.getId(), notificationDTO.getMessageHeader(),
				notificationDTO.getMessageKey(), notificationDTO.getIconId(), notificationDTO.getParams());
	}
	
	/**
	 * The request carries the app code as a plain value. It is wrapped in a new AppCodeDTO with
	 * only the code set, so the service sees no id or appName.
	 */
	@RequestMapping(value = APIConstant.VIEWED, method = RequestMethod.POST)
	public void updateViewDateTime(@RequestBody NotificationRequest notificationRequest) throws QHPlatformException {
		AppCodeDTO appCode = new AppCodeDTO();
		appCode.setCode(notificationRequest.getAppCode());
		notificationService.updateViewTime(notificationRequest.getUserId(), appCode, notificationRequest.getNotificationType());
	}
	
	/**
	 * Takes a JSON array of keys from the body of a DELETE request.
	 */
	@RequestMapping(value = APIConstant.DELETE, method = RequestMethod.DELETE)
	public void delete(@RequestBody List<String> keys) throws QHPlatformException {
		notificationService.delete(keys);
	}

	/**
	 * This overloads the Java method name, which compiles because the parameter types differ.
	 * Spring tells the two apart by their different paths.
	 */
	@RequestMapping(value = APIConstant.DELETE_BY_CRITERIA, method = RequestMethod.DELETE)
	public void delete(@RequestBody NotificationDTO notificationDTO) throws QHPlatformException {
		notificationService.deleteByCriteria(notificationDTO);
	}

	/**
	 * Unlike getAll, paging and sorting come in as flat parameters, and this method assembles
	 * them. page, size, sortColumns, sortDirection and searchOnColumns are all required, while
	 * searchText may be absent and reach the service as null.
	 */
	@RequestMapping(value = APIConstant.SEARCH, method = RequestMethod.GET)
	public NotificationResponse search(@RequestParam("notificationType") NotificationType notificationType,
			AppCodeDTO appCode,  
			@RequestParam(value = "searchText", required = false) String searchText,
			UserListWrapper userListWrapper, 
			@RequestParam("searchOnColumns") List<String> searchOnColumns,
			@RequestParam("sortColumns") List<String> sortColumns, 
			@RequestParam("sortDirection") Sort.Direction sortDirection, 
			@RequestParam("page") Integer page,
			@RequestParam("size") Integer size) throws QHPlatformException {
		LOGGER.info("Inside search notification by text");
		

		PagableSortable pagableSortable = new PagableSortable();
		// Every sort column gets the same direction. For example, sortColumns=name,type with DESC
		// gives two Sortables, both DESC. An empty list leaves the sortables unset.
		if (!ObjectUtil.isNullOrEmpty(sortColumns)) {
			List<Sortable> sortables = new ArrayList<>();

			for (String field : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(field);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			pagableSortable.setSortables(sortables);
		}

		pagableSortable.setPage(page);
		pagableSortable.setSize(size);

		// A criteria object carrying only the app code, the type and the target users. Every other
		// field is left at its default.
		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setAppCode(appCode);

		notificationDTO.setType(notificationType);

		// Converts the bound users through the static helper on the implementation class, so
		// forUsers holds what that helper returns for them.
		notificationDTO.setForUsers(NotificationServiceImpl.getUserIds(userListWrapper.getUsers()));
		return notificationService.get(notificationDTO, searchText, searchOnColumns, pagableSortable);
	}

}
