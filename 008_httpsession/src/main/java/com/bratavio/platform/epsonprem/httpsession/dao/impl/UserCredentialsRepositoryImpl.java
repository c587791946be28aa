/*
 * Reads and updates on-prem user credentials stored with encrypted emails. Each operation sets the
 * on-prem tenant id on RequestInfoHolder, then looks the user up by the encrypted, lowercased
 * email through UserDAO. getUserByEmail copies the decrypted fields into a QHUserDetailOnprem,
 * while lockUser and unlockUser flip the lock flag and timestamp and save the record.
 */
package com.bratavio.platform.epsonprem.httpsession.dao.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.epsonprem.httpsession.bean.QHUserDetailOnprem;
import com.bratavio.platform.epsonprem.httpsession.dao.UserCredentialsRepository;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class UserCredentialsRepositoryImpl<T extends UserDTO> extends CustomDAOImpl<UserDTO> implements UserCredentialsRepository<UserDTO>  {

	@Autowired
	private UserDAO<UserDTO> userDAO;
	
	@Autowired
	private UserEncryptionService userEncryptionService;
	
	@Autowired
	UserProperties userProperties;
		
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UserCredentialsRepositoryImpl.class);

	@Override
	public QHUserDetailOnprem getUserByEmail(String email) throws QHPlatformException{
	
		UserDTO userDTO = null;
		QHUserDetailOnprem userDetails = new QHUserDetailOnprem();

		if (!StringUtils.isEmpty(email)) {
			RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
			userDTO = userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase()));
		}
		UserDTO decryptedUser = userEncryptionService.decrypt(userDTO);
		if (decryptedUser != null) {
			userDetails.setPassword(decryptedUser.getPassword());
			userDetails.setUsername(decryptedUser.getEmail());
			userDetails.setStatus(decryptedUser.getStatus());
			// The domain and Active Directory fields are read from the record as fetched, not from
			// the decrypted copy.
			userDetails.setDomainName(userDTO.getDomainName());
			userDetails.setActiveDirAuthEnabled(userDTO.getActiveDirAuthEnabled());
			userDetails.setAdUserName(userDTO.getActiveDirUserName());
			userDetails.setIsLocked(decryptedUser.getIsLocked());
			userDetails.setLockedTime(decryptedUser.getLockedTime());
		}
		return userDetails;
	}
	
	@Override
	public void unlockUser(String email) throws QHPlatformException{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		// Any exception inside the block, including a null email, is logged and not rethrown, so
		// callers are not told whether the unlock happened.
		try{
			UserDTO userDTO = userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase()));
			// Unlocking sets the flag to 0 and clears the locked time.
			userDTO.setIsLocked(0);
			userDTO.setLockedTime(null);
			userDAO.save(userDTO);
		}catch(Exception e){
			QHLOGGER.error("Unable to Unlock User: "+ email + " : " + e.getMessage());
		}
		
		QHLOGGER.info("Exit");
	}
	
	@Override
	public void lockUser(String email) throws QHPlatformException{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		
		try{
			UserDTO userDTO = userDAO.getByEmail(userEncryptionService.encrypt(email.toLowerCase()));
			Date date = new Date();
			// Locking sets the flag to 1 and stamps the current time. As in unlockUser, any
			// failure is only logged.
			userDTO.setIsLocked(1);
			userDTO.setLockedTime(date);
			userDAO.save(userDTO);
		}catch(Exception e){
			QHLOGGER.error("Unable to Lock User: "+ email + " : " + e.getMessage());
		}
		
		QHLOGGER.info("Exit");
	}
}
