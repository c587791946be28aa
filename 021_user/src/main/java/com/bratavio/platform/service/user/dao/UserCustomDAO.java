package com.bratavio.platform.service.user.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * The Interface UserCustomDAO.
 */
public interface UserCustomDAO extends CustomDAO<UserDTO> {

	/**
	 * Find user by.
	 *
	 * @param searchText the search text
	 * @param searchOnColumns the search on columns
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	List<UserDTO> findUserBy(String searchText, List<String> searchOnColumns, PageRequest pageRequest, Sort sort)
			throws QHPlatformException;

	/**
	 * Find user by.
	 *
	 * @param userDTO the user DTO
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	List<UserDTO> findUserBy(UserDTO userDTO, PageRequest pageRequest, Sort sort) throws QHPlatformException;
	
	/**
	 * Find user by.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @param csmRoles the csm roles
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	List<UserDTO> findUserBy(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest, PageRequest pageRequest,
			Sort sort, List<String> csmRoles) throws QHPlatformException;

	/**
	 * Find logged in user by.
	 *
	 * @return the user DTO
	 */
	UserDTO findLoggedInUserBy();

	/**
	 * Find user by id.
	 *
	 * @param primaryKey the primary key
	 * @return the user DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	UserDTO findUserById(String primaryKey) throws QHPlatformException;

	/**
	 * Find all user by.
	 *
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	List<UserDTO> findAllUserBy(PageRequest pageRequest, Sort sort) throws QHPlatformException;

	/**
	 * Find user count by.
	 *
	 * @param userDTO the user DTO
	 * @param userCustomSearchRequest the user custom search request
	 * @return the int
	 * @throws QHPlatformException the QH platform exception
	 */	
	int findUserCountBy(UserDTO userDTO, UserCustomSearchRequest userCustomSearchRequest) throws QHPlatformException;

	/**
	 * Find user by im id.
	 *
	 * @param imUserId the im user id
	 * @return the list
	 * @throws QHPlatformException the QH platform exception
	 */
	List<UserDTO> findUserByImID(String imUserId) throws QHPlatformException;
}
