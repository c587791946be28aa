/*
 * Declares user lookups, counting, import from an uploaded file, user requests and status updates,
 * on top of the generic BaseService operations for UserDTO.
 */
package com.bratavio.platform.service.user.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;
import com.bratavio.platform.service.user.im.response.UserRequestSaveResponse;
import com.bratavio.platform.service.user.request.UserRequest;
import com.bratavio.platform.service.user.response.UserImportResponse;
import com.bratavio.platform.service.user.role.constant.UserRoleType;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface UserService<T extends UserDTO> extends BaseService<UserDTO> {

	/**
	 * Lists users for a tenant and a set of role codes, paged and sorted as pagableSortable
	 * specifies.
	 */
	public List<UserDTO> get(String tenantCode, List<String> roleCodes, PagableSortable pagableSortable) throws QHPlatformException;

	public List<UserDTO> get(UserDTO userDTO, PagableSortable pagableSortable) throws QHPlatformException;

	/**
	 * Combines an example UserDTO with a custom search request and a list of global-user role
	 * codes.
	 */
	public List<UserDTO> get(UserDTO userDTO, UserCustomSearchRequest searchRequest, PagableSortable pagableSortable, List<String> globalUserRoleCode)
			throws QHPlatformException;

	public UserRequestSaveResponse createUserRequest(UserRequest userRequest) throws QHPlatformException;

	public UserDTO getByEmail(String email) throws QHPlatformException;

	/**
	 * Imports users from the uploaded file into the given tenant and reports the outcome in a
	 * UserImportResponse.
	 */
	public UserImportResponse imprt(MultipartFile file, String tenantCode) throws QHPlatformException;

	public void updateUserStatus(UpdateUserStatus updateUserStatus) throws QHPlatformException;

	/**
	 * Takes the same example and search request as the search above but returns a count instead of
	 * a page.
	 */
	public int getUserCount(UserDTO userDTO, UserCustomSearchRequest searchCriteria) throws QHPlatformException;

	/**
	 * Returns a list, so more than one user record may carry the given IM user id.
	 */
	public List<UserDTO> getUserByIMUserId(String userId) throws QHPlatformException;
	
	public UserRoleType getUserRoleType(String roleCode);
}
