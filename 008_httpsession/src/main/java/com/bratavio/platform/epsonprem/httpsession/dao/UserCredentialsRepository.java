/*
 * Declares email-keyed user credential operations (loading login details, locking and unlocking an
 * account) on top of the CustomDAO operations for UserDTO.
 */
package com.bratavio.platform.epsonprem.httpsession.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.epsonprem.httpsession.bean.QHUserDetailOnprem;
import com.bratavio.platform.service.user.dto.UserDTO;

public interface UserCredentialsRepository<T extends UserDTO> extends CustomDAO<UserDTO>{
	public QHUserDetailOnprem getUserByEmail(String email) throws QHPlatformException;
	public void unlockUser(String email) throws QHPlatformException;
	public void lockUser(String email) throws QHPlatformException;
}
