package com.bratavio.platform.service.user.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;

/**
 * The Interface UserDAO.
 *
 * @param <T> the generic type
 */
public interface UserDAO<T extends UserDTO> extends BaseDAO<UserDTO>, UserCustomDAO {

	/**
	 * Gets the by email.
	 *
	 * @param email the email
	 * @return the by email
	 */
	@Query("{'email': {'$eq': ?0}}")
	UserDTO getByEmail(String email);

	/**
	 * Find user details by ad details.
	 *
	 * @param activeDirUserName the active dir user name
	 * @return the list
	 */
	@Query(value = "{'activeDirUserName' : {$regex : ?#{'^' + T(java.util.regex.Pattern).quote([0]) + '$'}, $options: 'i'}}")
	List<UserDTO> findUserDetailsByAdDetails(String activeDirUserName);
}
