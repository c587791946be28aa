/*
 * Resolves a login name to a user record for Spring Security's UserDetailsService contract. It
 * looks the name up as an email in the injected repository and turns both lookup failures and
 * missing results into UsernameNotFoundException.
 */
package com.bratavio.platform.epsonprem.httpsession.service;

import com.bratavio.platform.epsonprem.httpsession.bean.QHUserDetailOnprem;
import com.bratavio.platform.epsonprem.httpsession.dao.UserCredentialsRepository;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.dto.UserDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * Service handler class for {@link QHUserDetailOnprem}
 *
 */
@Service
@EnableMongoAuditing
public class UserCredentialsService implements UserDetailsService{

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserCredentialsService.class);
	

	/**
	 * Repository injected by Spring. It is the only data source this service queries.
	 */
	@Autowired
	private UserCredentialsRepository<UserDTO> userRepository;

	@Override
	public QHUserDetailOnprem loadUserByUsername(String userName) throws UsernameNotFoundException {
		
		// Starting from null means a lookup that throws leaves user null, so the check below
		// reports it as not found.
		QHUserDetailOnprem user = null;
		try {
			user = userRepository.getUserByEmail(userName);
		} catch (Exception e) {
			// The exception is logged and swallowed rather than rethrown; the caller only sees the
			// not-found error.
			LOGGER.error("Error occured while fecthing user :" + e.getMessage(), e);
		}
		// A record with an empty username is rejected the same way as no record.
		if (null != user && !user.getUsername().isEmpty()) {
			return user;
		} else {
			// The message is the error key rather than readable text.
			throw new UsernameNotFoundException(QHSessionError.QH_ERROR_USER_NOT_FOUND.getErrorKey());
		}

	}




}
