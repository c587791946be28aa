/*
 * REST endpoints under /v1/user turn request parameters into search objects and hand them to
 * UserService, which does all lookups, imports and status changes. The criteria search fills a
 * probe UserDTO and a UserCustomSearchRequest, splits a combined mobile number, and appends sort
 * columns to the bound paging object. The text search builds only the sorting. The CRUD deletes
 * inherited from CrudController are overridden to answer 405 without doing anything.
 */
package com.bratavio.platform.service.user.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.MSSPUser;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;
import com.bratavio.platform.service.user.im.request.UserRoleSearchRequest;
import com.bratavio.platform.service.user.im.request.UserStatusSearchRequest;
import com.bratavio.platform.service.user.response.UserImportResponse;
import com.bratavio.platform.service.user.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Web end points for User.
 */
@RestController
@RequestMapping("/v1/user")
@CrossOrigin
public class UserController extends CrudController<UserDTO> {


	/**
	 * Typed to UserDTO to match the CrudController parameter; each endpoint here delegates to it.
	 */
	@Autowired
	private UserService<UserDTO> userService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserController.class);

	/**
	 * Query users with given search criteria
	 *
	 * @return {@link List} of {@link UserDTO} objects
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public List<UserDTO> get(@RequestParam(value = "firstName", required = false) String firstName,
			@RequestParam(value = "lastName", required = false) String lastName,
			@RequestParam(value = "email", required = false) String email,
			@RequestParam(value = "mobileNumber", required = false) String mobileNumber,
			@RequestParam(value = "partnerID", required = false) String partnerID,
			@RequestParam(value = "msspUserRoles", required = false) List<String> msspUserRoles,
			@RequestParam(value = "excludeUserIds", required = false) List<String> excludeUserIds,
			@RequestParam(value = "excludeUserRole", required = false) boolean excludeUserRole,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) List<String> sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "userType", required = false) UserType userType,
			PagableSortable pagableSortable, 
			UserStatusSearchRequest userStatusSearchRequest,
			UserRoleSearchRequest userRoleSearchRequest) throws QHPlatformException {



		// Every filter is optional, so any field of the probe DTO may be null, and the service
		// decides how to treat it.
		LOGGER.info("Inside find user by criteria controller method");
		UserDTO userDTO = new UserDTO();
		userDTO.setFirstName(firstName);
		userDTO.setLastName(lastName);
		userDTO.setEmail(email);
		// a mobile number may come as "+<country code>-<number>"
		String countryCode = null, mobileNo = null;
		if(null != mobileNumber && mobileNumber.startsWith("+")) {
			// Because the string starts with '+', indexOf can only return -1 or at least 1, so the
			// test below just checks that a hyphen exists. For "+44-12345" the index is 3, giving
			// country code "+44" and number "12345". For "+44" alone, only the country code is set
			// and the number stays null.
			int delimeterIndex = mobileNumber.indexOf("-");
			if(delimeterIndex > 0) {
				countryCode = mobileNumber.substring(0, delimeterIndex);
				mobileNo = mobileNumber.substring(delimeterIndex +1);
			}else {
				countryCode = mobileNumber;
			}
		}else {
			// Without a leading '+', the whole value is treated as the number, hyphens included.
			mobileNo = mobileNumber;
		}
		// Only an all-digit number is used as a filter. "12-34" or a bare "+44" leaves
		// mobileNumber null, so that part of the filter is silently dropped instead of rejected.
		// The isEmpty check matters because commons-lang isNumeric returns true for an empty
		// string.
		if(!StringUtils.isEmpty(mobileNo) && org.apache.commons.lang.StringUtils.isNumeric(mobileNo)) {
			userDTO.setMobileNumber(mobileNo);
		}else {
			userDTO.setMobileNumber(null);
		}
		if(!StringUtils.isEmpty(countryCode)) {
			userDTO.setCountryCode(countryCode);
		}
		// An MSSPUser is attached on every call, even when partnerID is absent, so the probe's
		// msspUser is never null here.
		MSSPUser msspuser = new MSSPUser();
		msspuser.setPartnerID(partnerID);
		userDTO.setMsspUser(msspuser);
		userDTO.setUserType(userType);

		// Collects the list-valued filters and the parameter-bound status and role sub-requests,
		// which do not fit on the probe DTO.
		UserCustomSearchRequest userCustomSearchRequest = new UserCustomSearchRequest();
		userCustomSearchRequest.setMsspUserRoles(msspUserRoles);
		userCustomSearchRequest.setExcludeUserIds(excludeUserIds);
		userCustomSearchRequest.setUserStatusSearchRequest(userStatusSearchRequest);

		userCustomSearchRequest.setUserRoleSearchRequest(userRoleSearchRequest);
		userCustomSearchRequest.setSearchText(searchText);
		userCustomSearchRequest.setSearchOnColumns(searchOnColumns);

		if (null != sortColumns) {
			// Sort entries are appended to any sortables already bound onto pagableSortable from
			// the request, not put in their place. Each listed column gets the same sortDirection,
			// which is null when that parameter is omitted.
			List<Sortable> sortables = (null == pagableSortable.getSortables()) ? new ArrayList<>()
					: pagableSortable.getSortables();
			for (String field : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(field);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			// Set back explicitly because a fresh list is created when none was bound.
			pagableSortable.setSortables(sortables);
		}
		return userService.get(userDTO, userCustomSearchRequest, pagableSortable, null);
	}

	/**
	 * Unlike /search, every parameter here is required, so a request missing sortColumns or
	 * sortDirection fails binding before this method runs.
	 */
	@RequestMapping(value = "/search/{searchText}", method = RequestMethod.GET)
	public List<UserDTO> get(@PathVariable("searchText") String searchText,
			@RequestParam("searchOnColumns") List<String> searchOnColumns,
			@RequestParam("sortColumns") List<String> sortColumns,
			@RequestParam("sortDirection") Sort.Direction sortDirection) throws QHPlatformException {

		LOGGER.info("Inside search user by text");

		// Stays null when sortColumns is empty, so the service then receives no paging or sorting
		// object at all.
		PagableSortable pagableSortable = null;

		if (!ObjectUtil.isNullOrEmpty(sortColumns)) {
			pagableSortable = new PagableSortable();
			List<Sortable> sortables = new ArrayList<Sortable>();
			for (String field : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(field);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			pagableSortable.setSortables(sortables);
		}
		return userService.get(searchText, searchOnColumns, pagableSortable);

	}

	/**
	 * Deleting a user by id is not supported; responds with 405.
	 */
	@Override
	@ResponseStatus(code = HttpStatus.METHOD_NOT_ALLOWED)
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public void delete(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
	}

	/**
	 * Imports Multiple users
	 * 
	 * @param file
	 *            file which contains data of multiple users
	 * @return result of the import
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/import", method = RequestMethod.POST)
	UserImportResponse imprt(@RequestParam("file") MultipartFile file, @RequestParam("applicationId") String applicationId)
			throws QHPlatformException {
		// Passes the multipart upload and application id straight through; the service builds the
		// returned UserImportResponse.
		return userService.imprt (file, applicationId);
	}
	
	/**
	 * Takes an UpdateUserStatus JSON body and returns no content on success; updateUserStatus does
	 * the work.
	 */
	@RequestMapping(value = "/status", method = RequestMethod.POST)
	public void updateStatus(@RequestBody UpdateUserStatus updateUserStatus) throws QHPlatformException {
		userService.updateUserStatus(updateUserStatus);
	}

	/**
	 * Deleting users by criteria is not supported; responds with 405.
	 */
	@Override
	@ResponseStatus(code = HttpStatus.METHOD_NOT_ALLOWED)
	@RequestMapping(value = "", method = RequestMethod.DELETE)
	public void delete(@RequestBody(required = false) CustomCriteria criteria) throws QHPlatformException {

	}

}
