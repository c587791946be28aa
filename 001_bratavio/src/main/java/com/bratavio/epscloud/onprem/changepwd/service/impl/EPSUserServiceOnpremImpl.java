/*
 * Implements the on-premises password change and the localization of its error keys. The change
 * runs through a fixed chain of checks: deployment type, null input, bean validation, old versus
 * new, new versus confirm, user lookup, strength pattern and stored old password. Only then is the
 * new password saved through UserService. Afterwards the installer response file is rewritten with
 * an encrypted copy of the new password. A failure in that last step is only logged.
 */
package com.bratavio.epscloud.onprem.changepwd.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.changepwd.service.EPSUserServiceOnprem;
import com.bratavio.epscloud.onprem.model.ChangePasswordDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EPSUserServiceOnpremImpl implements EPSUserServiceOnprem {

	@Autowired
	private transient EpsProperties epsProperties;

	@Autowired
	private transient UserService<UserDTO> userService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private ValidationProvider validationProvider;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EPSUserServiceOnpremImpl.class);

	@Override
	public void changeUserPassword(String tenantId, ChangePasswordDTO passwordVO, String userLoginId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is recorded in RequestInfoHolder before any other step, ahead of the user
		// lookup and update below.
		RequestInfoHolder.setTenantId(tenantId);
		// The lookaheads require at least 8 characters, one character that is not a letter, digit
		// or whitespace, one digit and one uppercase letter, and the rest requires a lowercase
		// letter.
		String passwordRegExp = "(?=.{8,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
		// Cloud deployments are rejected outright, so the 8-character default pattern is used only
		// when the type is neither CLOUD nor ONPREM.
		if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.CLOUD.name())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		// validate password fields are not null
		if (null == passwordVO) {
			QHLOGGER.error("Password is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		validationProvider.validate(passwordVO);
		// Validate whether old and new password is not same
		if (passwordVO.getOldPassword().equals(passwordVO.getNewPassword())) {
			QHLOGGER.error("Old and new password is same");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_OLD_NEW_PASSWORD_IS_SAME);
		}
		if (!passwordVO.getNewPassword().equals(passwordVO.getConfirmPassword())) {
			QHLOGGER.error("New password and confirm password not match");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_PASSWORD_MISMATCH);
		} else {

			UserDTO userFromDb = userService.get(userLoginId);
			if (null == userFromDb) {
				QHLOGGER.error("User not present in db: " + userLoginId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_USER_NOT_FOUND);
			} else {
				if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
					// ONPREM lowers the minimum length to 6. For example, "Abcde1!" has 7
					// characters and passes here, but it would fail the default minimum of 8.
					passwordRegExp = "(?=.{6,})(?=.*?[^a-zA-Z0-9\\s])(?=.*?[0-9])(?=.*?[A-Z]).*?[a-z].*";
				}
				// The strength check runs before the stored old password is compared, so a weak
				// new password is reported even when the old password is also wrong.
				Validator.validatePattern(passwordVO.getNewPassword(),passwordRegExp, 0, true);
				
				// The submitted old password is compared by plain string equality with the value
				// returned by UserService.
				if (!(passwordVO.getOldPassword().equals(userFromDb.getPassword()))) {
					QHLOGGER.error("User's old password not match");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_PASSWORD_MISMATCH);
				}
				userFromDb.setPassword(passwordVO.getNewPassword());
				userService.update(userFromDb);
				
				// Code to update the password in the installer response file
				try {
					// Exceptions from encryption or file I/O are caught and logged, so the
					// database change stands even if the response file keeps the old value.
					updateAdminPassInResponseFile(CommonUtils.encrypt(passwordVO.getNewPassword()));
				} catch (Exception e) {
					QHLOGGER.info("Password update failed due to" + e.getMessage());
				}
				
				QHLOGGER.info("Password updated successfully for user :" + userFromDb.getFirstName());

			}
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Reads the whole file in ISO-8859-1 and rewrites it in place. On every line containing
	 * IV_AdminPass=, the text after the key is replaced: "IV_AdminPass=old" becomes
	 * "IV_AdminPass=" plus the encrypted value. Text before the key is kept, and every matching
	 * line is changed. With no match, the same lines are written back, and a missing file raises
	 * an IOException.
	 */
	private void updateAdminPassInResponseFile(String encryptedPassword) throws IOException {
		String key = "IV_AdminPass=";
		Path path = Paths.get("/opt/Seqrite_EndPoint_Security/.install4j/response.varfile");
		List<String> lines = Files.readAllLines(path, StandardCharsets.ISO_8859_1);
		List<String> updated = new ArrayList<>(lines.size());
		for (String line : lines) {
			int idx = line.indexOf(key);
			updated.add(idx >= 0 ? line.substring(0, idx) + key + encryptedPassword : line);
		}
		Files.write(path, updated, StandardCharsets.ISO_8859_1);
	}

	@Override
	public Map<String, String> localizeErrorKeyForChangePassword(String tenantId, Locale locale, String userId)
			throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Localize error message");
		List<String> lableToLocalize = new ArrayList<>();

		// These four keys match the errors changeUserPassword can raise, written with hyphens in
		// place of underscores.
		lableToLocalize.add("QH-ERROR-EPS-INVALID-REQUEST");
		lableToLocalize.add("QH-ERROR-EPS-USER-NOT-FOUND");
		lableToLocalize.add("QH-ERROR-EPS-PASSWORD-MISMATCH");
		lableToLocalize.add("QH-ERROR-EPS-OLD-NEW-PASSWORD-IS-SAME");
		// The language code is fully capitalized before lookup, so the locale language "en" is
		// passed as "En".
		return epsLocalizationService.getLocalizedResources(lableToLocalize,
				WordUtils.capitalizeFully(locale.getLanguage()));
	}

}
