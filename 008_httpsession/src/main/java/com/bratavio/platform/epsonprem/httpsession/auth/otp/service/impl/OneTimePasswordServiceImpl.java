/*
 * Manages OTP records for on-premise login. generateNewOTP creates a code, stores it encrypted
 * through saveOTPData and mails the plain code. verifyOTPData later checks a submitted code
 * against the stored record, counting failed attempts and deleting the record on success. User
 * names and OTP values are encrypted with UserEncryptionService before storage and before each
 * lookup, so records are matched by ciphertext. saveOTPData, verifyOTPData and generateNewOTP set
 * the on-prem tenant in RequestInfoHolder first; deleteOTPData relies on the tenant already set.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.common.utils.OtpServiceUtil;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dao.OneTimePasswordDao;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordEmailService;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordService;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OneTimePasswordServiceImpl extends BaseServiceImpl<OneTimePasswordDTO> implements OneTimePasswordService {

	@Autowired
	private OneTimePasswordDao<OneTimePasswordDTO> otpDAO;

	@Autowired
	private UserDAO<UserDTO> userDAo;
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(OneTimePasswordServiceImpl.class);
	
	/**
	 * Failed attempts allowed per stored OTP, default 3; verification is refused once the stored
	 * counter reaches this value.
	 */
	@Value("${qh.epscloud.onprem.otp.maxlimit:3}")
	public int OTP_TRYOUTS_MAX_LIMIT;

	/**
	 * Minutes an OTP stays valid after it is saved, default 15, passed to
	 * OtpServiceUtil.getOTPValidTs.
	 */
	@Value("${qh.epscloud.onprem.otp.validity:15}")
	public int OTP_VALIDITY_IN_MINUTE;
	
	@Autowired
	private OneTimePasswordEmailService otpEmailService;
	
	@Autowired
	UserProperties userProperties;
	
	@Autowired
	private UserEncryptionService userEncryptionService;
	
	/**
	 * The otp argument arrives already encrypted from generateNewOTP. An existing record for the
	 * encrypted name is reused, not duplicated: its code and expiry are replaced, and the last
	 * wrong code, its time and the attempt counter are cleared, so a fresh OTP gets the full
	 * number of attempts. Only the first match is used.
	 */
	@Override
	public OneTimePasswordDTO saveOTPData(String userName, String otp) throws QHPlatformException {
		LOGGER.info("Entry");
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		List<OneTimePasswordDTO> listOfOtp =  otpDAO.findByUserName(encrypt(userName)) ;
		if (null != listOfOtp && !listOfOtp.isEmpty()) {
			OneTimePasswordDTO otpDTO = listOfOtp.get(0) ;
			otpDTO.setOtp(otp);
			otpDTO.setValidTillTs(OtpServiceUtil.getOTPValidTs(OTP_VALIDITY_IN_MINUTE));
			otpDTO.setOtpFromUser(null);
			otpDTO.setReceivedTs(null);
			otpDTO.setMaxLimit(0);
			OneTimePasswordDTO updatedOtpDTO =  otpDAO.save(otpDTO);
			LOGGER.info("Successfully updated generated OTP with username: " + userName);
			return updatedOtpDTO;
		}
		// With no record yet, a new one gets the encrypted name, the code and the expiry; its
		// counter keeps the DTO's default.
		OneTimePasswordDTO otpDTO = new OneTimePasswordDTO();
		otpDTO.setUserName(encrypt(userName));
		otpDTO.setOtp(otp);
		otpDTO.setValidTillTs(OtpServiceUtil.getOTPValidTs(OTP_VALIDITY_IN_MINUTE));
		OneTimePasswordDTO savedOtpDTO = otpDAO.save(otpDTO);
		LOGGER.info("Successfully saved generated OTP with username: " + userName);
		LOGGER.info("Exit");
		return savedOtpDTO;
	}

	/**
	 * Checks a submitted code in this order: the record exists, it has not expired, its attempts
	 * are not used up, and the code matches. Matching compares ciphertexts, so it needs encrypt to
	 * give the same output for the same input, just as the lookup by name does. Example with limit
	 * 3: the first wrong code raises the counter to 1 and throws QH_ERROR_OTP_INVALID with "2";
	 * the second gives "1"; the third sets 3, mails the user and throws the limit error. Later
	 * calls fail at the limit check until a new OTP resets the counter.
	 */
	@Override
	public boolean verifyOTPData(OneTimePasswordDTO inputOtpDTO) throws QHPlatformException {
		LOGGER.info("Entry");
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		String otp = null;
		// If encrypting the submitted code fails, otp stays null; equals(null) is false, so this
		// counts as a wrong attempt.
		try {
		 otp = encrypt(inputOtpDTO.getOtp());
		}
		catch(Exception e) {
			
		}
		List<OneTimePasswordDTO> listOfOtp =  otpDAO.findByUserName(encrypt(inputOtpDTO.getUserName())) ;
		if (null != listOfOtp && !listOfOtp.isEmpty()) {
			OneTimePasswordDTO otpDTO = listOfOtp.get(0) ;
			checkOTPValidity(otpDTO);
			if (otpDTO.getMaxLimit() >= OTP_TRYOUTS_MAX_LIMIT) {
				LOGGER.error("OTP tryouts max limit reached");
				throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS);
			}
			if (!otpDTO.getOtp().equals(otp)) {
				// The wrong code, its time and the submitter's first name are saved with the
				// raised counter; that first name addresses the max-out mail.
				otpDTO.setOtpFromUser(otp);
				otpDTO.setReceivedTs(new Date());
				otpDTO.setMaxLimit(otpDTO.getMaxLimit() + 1);
				otpDTO.setFirstName(inputOtpDTO.getFirstName());
				LOGGER.debug("inputOtpDTO.getFirstName(): " + inputOtpDTO.getFirstName() );
				LOGGER.debug("otpDTO.getFirstName(): " + otpDTO.getFirstName());
				
			otpDAO.save(otpDTO);
			LOGGER.info("Successfully updated invalid OTP details with product server: " + inputOtpDTO.getUserName());
			
			if (otpDTO.getMaxLimit() >= OTP_TRYOUTS_MAX_LIMIT) {
				LOGGER.error("OTP tryouts max limit reached");
				sendMailForMaxOTPAttemptsReached(otpDTO);
				throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS);
			}
			LOGGER.error("OTP is invalid for user");
			// The second argument is the remaining attempts as text, the limit minus the new
			// counter; for example, 3 - 1 gives "2".
			throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_INVALID , "" +(OTP_TRYOUTS_MAX_LIMIT - otpDTO.getMaxLimit()) );
		}
		LOGGER.info("Successfully verified OTP details for user: " + inputOtpDTO.getUserName());
		// A matched OTP is deleted so it cannot be verified a second time.
		deleteOTPData(inputOtpDTO.getUserName());
		LOGGER.info("Exit");
		return true;
		}
		else {
			LOGGER.error("OTP data not found for product server");
			throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_NOT_EXIST);
		}

	}

	/**
	 * Builds the mail sent when the attempt limit is reached. The address is recovered by
	 * decrypting the stored user name; if that fails, the email stays null. LOCKED_UNTIL is the
	 * time getOTPValidTs returns for 30 minutes. Send failures are only logged, so verifyOTPData
	 * still throws the limit error afterwards.
	 */
	private void sendMailForMaxOTPAttemptsReached(OneTimePasswordDTO otpDTO) {
		LOGGER.info("Entry");
		 UserDTO userDTO  = new UserDTO();
		 try {
			userDTO.setEmail(userEncryptionService.decrypt(otpDTO.getUserName()));
		 } catch (QHPlatformException e1) {
			 LOGGER.info("Error Occured while setting mail: ", e1);
			e1.printStackTrace();
		 }
		 Date currentTime = new Date();
		 LOGGER.info("currentTime: "+currentTime);
		 Map<String, String> placeholderValueMap = new HashMap<>();
		 placeholderValueMap.put("EPS_USER_NAME", otpDTO.getFirstName());
		 placeholderValueMap.put("EPS_USER_EMAIL", userDTO.getEmail());
		 placeholderValueMap.put("COMPANY_NAME", "EXAMPLECORP");
	     placeholderValueMap.put("LOCKED_AT", currentTime.toString() );
	     placeholderValueMap.put("LOCKED_UNTIL", OtpServiceUtil.getOTPValidTs(30).toString());
	     // "1" makes OneTimePasswordEmailServiceImpl use the max-out subject and templates.
	     placeholderValueMap.put("MAIL_FOR", "1");
	     LOGGER.info("currentTime: After adding 30 Minutes" + OtpServiceUtil.getOTPValidTs(30)
			.toString());
	        try {
				otpEmailService.createAndSendEmail(userDTO, placeholderValueMap);
			} catch (QHPlatformException e) {
				LOGGER.error("Failed to send mail for createAndSendEmailForThreeInvalidOTPs()");
				e.printStackTrace();
			}
	        LOGGER.info("Exit");
		
	}

	/**
	 * Throws QH_ERROR_OTP_VALIDITY_EXPIRED only when the current time is strictly after
	 * validTillTs; a check at exactly that instant still passes.
	 */
	private void checkOTPValidity(OneTimePasswordDTO otpDTO) throws QHPlatformException {
		LOGGER.info("Entry");
		Date date = new Date();
		if (date.compareTo(otpDTO.getValidTillTs()) > 0) {
			LOGGER.error("OTP validity expired");
			throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_VALIDITY_EXPIRED);
		}
		LOGGER.info("Exit");
	}

	public void delete(Serializable userName) throws QHPlatformException {
	}	
	
	@Override
	public void delete(OneTimePasswordDTO dto) throws QHPlatformException {
	}
	
	/**
	 * Removes the first record found for the encrypted email; finding none is not an error. It
	 * does not set the tenant itself.
	 */
	@Override
	public void deleteOTPData(String userEmail) throws QHPlatformException {
		LOGGER.info("Entry");
		List<OneTimePasswordDTO> listOfOtp =  otpDAO.findByUserName(encrypt(userEmail)) ;
		if (null != listOfOtp && !listOfOtp.isEmpty()) {
			otpDAO.delete(listOfOtp.get(0));
			LOGGER.info("Successfully Deleted OTP Data From EPS ");
		}
		LOGGER.info("Exit");
	}

	public void delete(Iterable<Serializable> ids) throws QHPlatformException {

	}

	@Override
	public OneTimePasswordDTO get(Serializable userEmail) throws QHPlatformException {
		return null;
	}

	@Override
	public SaveResponseDTO save(OneTimePasswordDTO dto) throws QHPlatformException {
		return null;
	}

	@Override
	public UpdateResponseDTO update(OneTimePasswordDTO dto) throws QHPlatformException {
		return null;
	}

	public Iterable<UpdateResponseDTO> update(Iterable<OneTimePasswordDTO> dto) throws QHPlatformException {
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		return null;
	}
	private String encrypt(String text) throws QHPlatformException {
		return userEncryptionService.encrypt(text);
	}
	/**
	 * Creates a code, stores it encrypted and mails the plain code with MAIL_FOR "0". Returns the
	 * saved record, or null when the mail service returns false or throws. The record stays saved
	 * in that case, so null marks a failed send, not a missing code.
	 */
	@Override
	public OneTimePasswordDTO generateNewOTP(UserDTO userDTO) throws QHPlatformException {
		LOGGER.info("Entry");
		RequestInfoHolder.setTenantId(userProperties.getOnPremTenantId());
		String otp = OtpServiceUtil.generateOTP();
		LOGGER.debug("Generated OTP for Roaming Server connection");
		LOGGER.action("Generated OTP for requested user: " + userDTO.getFirstName());
		OneTimePasswordDTO updatedOtpDTO = saveOTPData(userDTO.getEmail(), encrypt(otp));
		LOGGER.info("Successfully generated and saved OTP details for username: " + userDTO.getFirstName());
		Map<String,String> placeholderValueMap = new HashMap<>();
	    placeholderValueMap.put("EPS_USER_OTP", otp);
	    placeholderValueMap.put("EPS_USER_NAME", userDTO.getFirstName());
        placeholderValueMap.put("EPS_USER_EMAIL", userDTO.getEmail());
        placeholderValueMap.put("MAIL_FOR", "0");
		try {
			boolean isMailSent = otpEmailService.createAndSendEmail(userDTO,placeholderValueMap);
			if(!isMailSent) {
				LOGGER.info("Failed To Send OTP details on User's Email Id: " + userDTO.getEmail());
				updatedOtpDTO = null;
			}
		}catch(Exception e) {
			LOGGER.error("Error while sending the mail" + e.getMessage());
			updatedOtpDTO = null;
		}
		LOGGER.info("Exit");
		return updatedOtpDTO;
	}
}
