package com.bratavio.platform.epsonprem.httpsession.auth.otp.dao;

import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;

import java.util.List;

/**
 * Here user name refers to email id of user
 *
 */
public interface OneTimePasswordCustomDAO extends CustomDAO<OneTimePasswordDTO>{
	
	/**
	 * Callers pass the encrypted user name. The service uses only the first row of the result.
	 */
	public List<OneTimePasswordDTO> findByUserName(String userName)  ;  

}
