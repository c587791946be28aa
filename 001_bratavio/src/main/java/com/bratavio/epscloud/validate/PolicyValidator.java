/*
 * Checks endpoint-security policy settings before they are accepted, one settings section per
 * public static method. Each check method reads one settings object, tests ranges, formats,
 * required fields and duplicates in a fixed order, and throws QHEPSException with an EPSError code
 * at the first rule that fails. It returns normally if nothing fails. Format checks for patterns,
 * IP addresses, ports and port lists go to Validator, and a few private helpers are shared by
 * several sections. validateMiscellaneousSettings also writes to its input: it replaces the
 * password when password protection is off.
 */
package com.bratavio.epscloud.validate;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.DlpNetworkShareWhiteListSettings;
import com.bratavio.epscloud.policy.model.EmailSettingsDTO;
import com.bratavio.epscloud.policy.model.FileExtensionsDTO;
import com.bratavio.epscloud.policy.model.FirewallSettingsDTO;
import com.bratavio.epscloud.policy.model.IdsIpsDDoSSettings;
import com.bratavio.epscloud.policy.model.IdsIpsExcludedIP;
import com.bratavio.epscloud.policy.model.IdsIpsExcludedPort;
import com.bratavio.epscloud.policy.model.IdsIpsPortScanSettings;
import com.bratavio.epscloud.policy.model.IdsIpsSettings;
import com.bratavio.epscloud.policy.model.IdsIpsSettingsDTO;
import com.bratavio.epscloud.policy.model.InternetSettingsDTO;
import com.bratavio.epscloud.policy.model.MiscellaneousSettings;
import com.bratavio.epscloud.policy.model.MiscellaneousSettingsDTO;
import com.bratavio.epscloud.policy.model.RansomeWareBackupDTO;
import com.bratavio.epscloud.policy.model.ScanSettingsDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.model.TuneupSettingsDTO;
import com.bratavio.epscloud.policy.model.UpdateSettingsDTO;
import com.bratavio.epscloud.policy.model.WebSecRestrictedWebsite;
import com.bratavio.epscloud.policy.model.WebSecTimeInterval;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Static-only holder for the policy checks; the only shared state is the logger.
 */
public class PolicyValidator {

	/**
	 * One logger shared by every check method; messages identify which rule failed before the
	 * exception is thrown.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyValidator.class);;

	/**
	 * Private so the class cannot be instantiated; every member is used statically.
	 */
	private PolicyValidator() {
	}

	/**
	 * A null DTO passes without any check, but a non-null DTO must carry non-null settings and
	 * SNMP configuration, because both are dereferenced directly.
	 */
	public static void validateMiscellaneousSettings(MiscellaneousSettingsDTO miscellaneousSettings)
			throws QHEPSException {

		QHLOGGER.info("Entry");

		if (null != miscellaneousSettings) {

			// With protection off (0), the request's password is overwritten with
			// CommonUtils.encrypt(""), so any password sent by the client is dropped from the
			// stored settings. With protection on (1), a null or empty password is rejected.
			if (0 == miscellaneousSettings.getSettings().getPasswordProtForClient()) {

				miscellaneousSettings.getSettings().setPassword(CommonUtils.encrypt(""));

			} else if ((1 == miscellaneousSettings.getSettings().getPasswordProtForClient())
					&& (null == miscellaneousSettings.getSettings().getPassword()
							|| miscellaneousSettings.getSettings().getPassword().isEmpty())) {

				QHLOGGER.error("Password is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
			}

			// The stored password is encrypted, so its length is measured on the decrypted text;
			// this runs for every protection value, including after the overwrite above.
			int length = CommonUtils.decrypt(miscellaneousSettings.getSettings().getPassword()).length();

			// A length of zero passes; otherwise the plaintext must be 6 to 19 characters. For
			// example, 5 is rejected, 6 and 19 pass, and 20 is rejected.
			if (0 != length && (6 > length || 19 < length)) {
				QHLOGGER.error("Password lenght is not proper");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FIELD_LIMIT);
			}

			// A non-blank SNMP address is checked by Validator. A blank one is rejected only when
			// the first event of the first module has notification type 1. That branch reads index
			// 0 of both lists, so they must hold at least one entry.
			if (StringUtils
					.isNotBlank(miscellaneousSettings.getSettings().getSnmpConfiguration().getIpAddress())) {
				Validator.validateIpAddress(
						miscellaneousSettings.getSettings().getSnmpConfiguration().getIpAddress());
			} else if (1 == miscellaneousSettings.getSettings().getSnmpConfiguration().getModules().get(0)
					.getEvents().get(0).getNotificationType()) {
				QHLOGGER.error("IP Address is not valid.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			// Backup settings are checked every time the DTO is non-null; missing backup settings
			// fail with EMPTY_FIELD inside validateRansomewareBackup.
			RansomeWareBackupDTO ransomeWareBackupDTO = miscellaneousSettings.getSettings()
					.getRansomeWareBackupDTO();
			validateRansomewareBackup(ransomeWareBackupDTO);
		}

	}

	/**
	 * Checks the ransomware backup target and the extension filters. Each path is format-checked
	 * only when present, and then the location type decides which path is required.
	 */
	public static void validateRansomewareBackup(RansomeWareBackupDTO ransomeWareBackupDTO)
			throws QHEPSException {

		// Unlike the other optional sections, a null backup object is an error here, not a pass.
		if (null == ransomeWareBackupDTO) {
			QHLOGGER.error("Ransomeware setting is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		if (null != ransomeWareBackupDTO.getNewPath()) {
			if (!ransomeWareBackupDTO.getNewPath().isEmpty()) {
				// The local path is matched against a pattern that begins with a drive letter, a
				// colon and a backslash, as in C:\Backup.
				Validator.validatePattern(ransomeWareBackupDTO.getNewPath(), "^[a-zA-Z]:\\\\[\\\\\\S|*\\S]?.*$", 0, true);
			}
		}

		// Location type 1 requires a non-empty local path; location type 2 is handled the same way
		// for the network path further down.
		if (ransomeWareBackupDTO.getBackupLocationType() == 1 && (ransomeWareBackupDTO.getNewPath() == null
				|| ransomeWareBackupDTO.getNewPath().isEmpty())) {
			QHLOGGER.error("New backup path is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		if (null != ransomeWareBackupDTO.getNetworkPath()) {
			// The 50-character user name limit is applied only when a network path is also present
			// and non-empty.
			if (!ransomeWareBackupDTO.getNetworkPath().isEmpty()
					&& !ransomeWareBackupDTO.getUserName().isEmpty()
					&& ransomeWareBackupDTO.getUserName().length() > 50) {
				QHLOGGER.error("Username entered is too long");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
			}
		}

		if (null != ransomeWareBackupDTO.getNetworkPath()) {
			if (!ransomeWareBackupDTO.getNetworkPath().isEmpty()) {
			// The network path is matched against a UNC form: two backslashes, a host of letters,
			// digits, dots, hyphens or underscores, one or more \segment parts, and an optional
			// trailing $, as in \\server\share.
			Validator.validatePattern(ransomeWareBackupDTO.getNetworkPath(),
					"\\\\\\\\[a-zA-Z0-9\\.\\-_]{1,}(\\\\[a-zA-Z0-9\\-_]{1,}){1,}[\\$]{0,1}",
					0, true);
			}
		}

		if (ransomeWareBackupDTO.getBackupLocationType() == 2
				&& (ransomeWareBackupDTO.getNetworkPath() == null
						|| ransomeWareBackupDTO.getNetworkPath().isEmpty())) {
			QHLOGGER.error("Network location path is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		// Each included extension must be at most 9 characters and match letters, digits and
		// underscores only, and its size value must not exceed 999999.
		if (null != ransomeWareBackupDTO.getIncludeFileExtensionsList()) {
			if (!ransomeWareBackupDTO.getIncludeFileExtensionsList().isEmpty()) {
				Iterator<FileExtensionsDTO> includeFileExtensionsIterator = ransomeWareBackupDTO
						.getIncludeFileExtensionsList().iterator();
				while (includeFileExtensionsIterator.hasNext()) {
					FileExtensionsDTO includeFileExtensionsElement = includeFileExtensionsIterator.next();
					// The length test runs before the pattern, so a 10-character extension fails
					// with LENGTH_LIMIT_EXCEEDED even if its characters are allowed.
					if (includeFileExtensionsElement.getExtension().length() > 9) {
						QHLOGGER.error("Filename entered is too long");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
					}
					Validator.validatePattern(includeFileExtensionsElement.getExtension(),
							"^[0-9a-zA-Z_]+$", 0, true);
					if (includeFileExtensionsElement.getSize() > 999999) {
						QHLOGGER.error("File size limit exceed");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
					}
				}
			}
		}

		// Excluded extensions follow the same 9-character and character rules as included ones,
		// but have no size value.
		if (null != ransomeWareBackupDTO.getExcludeFileExtensionsList()) {
			if (!ransomeWareBackupDTO.getExcludeFileExtensionsList().isEmpty()) {
				Iterator<String> excludeFileExtensionsIterator = ransomeWareBackupDTO
						.getExcludeFileExtensionsList().iterator();
				while (excludeFileExtensionsIterator.hasNext()) {
					String excludeExt = excludeFileExtensionsIterator.next();
					if (excludeExt.length() > 9) {
						QHLOGGER.error("Filename entered is too long");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
					}
					Validator.validatePattern(excludeExt, "^[0-9a-zA-Z_]+$", 0,
							true);
				}
			}
		}
	}

	public static boolean isNotificationSelected(final MiscellaneousSettings miscSettings) {

		QHLOGGER.info("Entry");
		QHLOGGER.info("Exit");

		return false;
	}

	public static void validateTuneupSettingsDTO(TuneupSettingsDTO tuneupSettings) throws QHEPSException {
		QHLOGGER.info("Entry");
	}

	public static void validateUpdateSettingsDTO(UpdateSettingsDTO updateSettings) throws QHEPSException {
		QHLOGGER.info("Entry");
	}

	/**
	 * The settings object inside the DTO is dereferenced without a null check. The block duration
	 * gates everything else: a value outside 1 to 60 fails with its own BLOCK_IP_DURATION code
	 * before port-scan or DDoS rules are looked at.
	 */
	public static void validateIdsIpsSettingsDTO(IdsIpsSettingsDTO idsIpsSettingsDTO) throws QHEPSException {
		QHLOGGER.info("Entry");

		IdsIpsSettings idsIpsSettings = idsIpsSettingsDTO.getSettings();

		if (0 < idsIpsSettings.getBlockDuration() && 61 > idsIpsSettings.getBlockDuration()) {
			// Port-scan rules apply only when detection is switched on (1) and its settings object
			// is present.
			if (idsIpsSettings.getDetectPortScanAttack() == 1) {
				IdsIpsPortScanSettings idsIpsPortScanSettings = idsIpsSettings.getIdsIpsPortScanSettings();
				if (null != idsIpsPortScanSettings) {
					// Numeric limits are enforced only at level 3. There, the duration must be 100
					// to 6000 and the attack count 0 to 600; other levels skip these bounds.
					if (3 == idsIpsPortScanSettings.getPortScanLevel()) {
						if ((100 > idsIpsPortScanSettings.getPortScanDuration())
								|| (6000 < idsIpsPortScanSettings.getPortScanDuration())
								|| (0 > idsIpsPortScanSettings.getPortScanAttackCount())
								|| (600 < idsIpsPortScanSettings.getPortScanAttackCount())) {
							QHLOGGER.error("idsIpsPortScanSettings is not proper");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
						}
					}

					// Type 1 is a single address and only its start is checked. Every other type
					// is treated as a range: both ends are validated, then the pair is checked by
					// validateIpAddressRange.
					if (null != idsIpsPortScanSettings.getExcludedIPs()) {
						for (int j = 0; j < idsIpsPortScanSettings.getExcludedIPs().size(); j++) {
							IdsIpsExcludedIP idsIpsExcludedIP = idsIpsPortScanSettings.getExcludedIPs().get(j);
							if (1 == idsIpsExcludedIP.getIpAddressType()) {
								// Single Ip
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressStart());
							} else {
								// Range Ip
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressStart());
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressEnd());
								Validator.validateIpAddressRange(idsIpsExcludedIP.getIpAddressStart(),
										idsIpsExcludedIP.getIpAddressEnd());
							}
						}
					}

					// Each excluded port goes through the shared helper, so single and range rules
					// match those used for DDoS exclusions.
					if (null != idsIpsPortScanSettings.getExcludedPorts()) {
						for (int j = 0; j < idsIpsPortScanSettings.getExcludedPorts().size(); j++) {
							IdsIpsExcludedPort idsIpsExcludedPort = idsIpsPortScanSettings.getExcludedPorts().get(j);
							validateIdsIpsExcludedPort(idsIpsExcludedPort);
						}
					}

				}
			}

			// DDoS rules mirror the port-scan block, but at level 3 the attack count may go up to
			// 10000 instead of 600.
			if (idsIpsSettings.getDetectDDoSAttack() == 1) {

				IdsIpsDDoSSettings idsIpsDDoSSettings = idsIpsSettings.getIdsIpsDDoSSettings();
				if (null != idsIpsDDoSSettings) {

					if (3 == idsIpsDDoSSettings.getdDoSLevel()) {

						if ((100 > idsIpsDDoSSettings.getdDoSDuration())
								|| (6000 < idsIpsDDoSSettings.getdDoSDuration())
								|| (0 > idsIpsDDoSSettings.getdDoSAttackCount())
								|| (10000 < idsIpsDDoSSettings.getdDoSAttackCount())) {
							QHLOGGER.error("IdsIpsDDOSSettings is not proper");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
						}
					}

					// Same single-or-range address handling as the port-scan exclusions above.
					if (null != idsIpsDDoSSettings.getExcludedIPs()) {
						for (int j = 0; j < idsIpsDDoSSettings.getExcludedIPs().size(); j++) {
							IdsIpsExcludedIP idsIpsExcludedIP = idsIpsDDoSSettings.getExcludedIPs().get(j);
							if (1 == idsIpsExcludedIP.getIpAddressType()) {
								// Single Ip
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressStart());
							} else {
								// Range Ip
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressStart());
								Validator.validateIpAddress(idsIpsExcludedIP.getIpAddressEnd());
								Validator.validateIpAddressRange(idsIpsExcludedIP.getIpAddressStart(),
										idsIpsExcludedIP.getIpAddressEnd());
							}
						}
					}

					if (null != idsIpsDDoSSettings.getExcludedPorts()) {
						for (int j = 0; j < idsIpsDDoSSettings.getExcludedPorts().size(); j++) {
							IdsIpsExcludedPort idsIpsExcludedPort = idsIpsDDoSSettings.getExcludedPorts().get(j);
							validateIdsIpsExcludedPort(idsIpsExcludedPort);
						}
					}

				}
			}
		} else {
			// Reached only when the block duration is 0 or less, or 61 or more.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT_BLOCK_IP_DURATION);
		}
	}

	/**
	 * Type 1 checks only the start port. Any other type is a range whose ends must each be valid
	 * and strictly increasing: 80 to 80 is rejected, while 80 to 81 passes.
	 */
	private static void validateIdsIpsExcludedPort(IdsIpsExcludedPort idsIpsExcludedPort) throws QHEPSException {
		if (1 == idsIpsExcludedPort.getExclPortType()) {
			// Single Port
			Validator.validatePort(idsIpsExcludedPort.getPortStart());
		} else {
			// Range Port
			Validator.validatePort(idsIpsExcludedPort.getPortStart());
			Validator.validatePort(idsIpsExcludedPort.getPortEnd());
			if (idsIpsExcludedPort.getPortStart() >= idsIpsExcludedPort.getPortEnd()) {
				QHLOGGER.error("idsIpsExcludedPort: PortStart >= PortEnd");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
	}

	/**
	 * The archive level must be 1 to 16 before the exclusion lists are examined; otherwise it
	 * fails at once with INVALID_INPUT.
	 */
	public static void validateVirusScanSettingsDTO(ScanSettingsDTO scanSettings) throws QHEPSException {
		QHLOGGER.info("Entry");

		if (16 >= scanSettings.getSettings().getScanArchiveLevel()
				&& 1 <= scanSettings.getSettings().getScanArchiveLevel()) {

			if (null != scanSettings.getSettings().getExcludeFilesAndFolders()) {
				for (int j = 0; j < scanSettings.getSettings().getExcludeFilesAndFolders().size(); j++) {
					// For exclude option "2", the raw path (untrimmed) must be exactly 32
					// characters. For every entry, the trimmed path may not exceed 260 characters.
					// The else-if means a valid 32-character entry never reaches the 260 test,
					// which it would pass anyway.
					if (scanSettings.getSettings().getExcludeFilesAndFolders().get(j).getExcludeOption()
							.equals("2")
							&& (scanSettings.getSettings().getExcludeFilesAndFolders().get(j).getFilePath()
									.length() != 32)) {
						QHLOGGER.error("ScanSettings: filePath lenght is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					} else if (260 < scanSettings.getSettings()
							.getExcludeFilesAndFolders().get(j).getFilePath().trim().length()) {
						QHLOGGER.error("ScanSettings: filePath lenght is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}

				}
			}

			if (null != scanSettings.getSettings().getExtensionsToBeExcluded()) {
				for (int j = 0; j < scanSettings.getSettings().getExtensionsToBeExcluded().size(); j++) {

					String fileExtention = scanSettings.getSettings().getExtensionsToBeExcluded().get(j);

					// After trimming, an extension must have 1 to 9 characters; 10 or more, or
					// whitespace only, is rejected.
					if (10 <= fileExtention.trim().length()
							|| fileExtention.trim().isEmpty()) {
						QHLOGGER.error("ScanSettings: fileExtention length is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}

					// Checking duplicate extension
					for (int k = j + 1; k < scanSettings.getSettings().getExtensionsToBeExcluded().size(); k++) {
						if (fileExtention.equals(scanSettings.getSettings().getExtensionsToBeExcluded().get(k))) {
							QHLOGGER.error("FileExtention: duplicate record");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
						}
					}

				}
			}
		} else {
			QHLOGGER.error("ScanArchiveLevel is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	public static void validateEmailSettingsDTO(EmailSettingsDTO emailSettings) throws QHEPSException {
		QHLOGGER.info("Entry");

		// Lowercased copies of both lists are built first, so duplicates can be found without
		// regard to case, both inside a list and across the two lists.
		List<String> localEmailWhiteList = new ArrayList<String>();
		List<String> localEmailBlackList = new ArrayList<String>();

		if (null != emailSettings) {

			// With block type 2, each user-specified extension is matched against a pattern that
			// allows one or more characters other than ? = # [ ] ( ) { }. The extension list is
			// then assumed non-null.
			if (2 == emailSettings.getSettings().getBlockAttachmentType()) {
				for (int i = 0; i < emailSettings.getSettings().getUserSpecifiedExtensions().size(); i++) {

					Validator.validatePattern(
							emailSettings.getSettings().getUserSpecifiedExtensions().get(i),
							"^[^?=#\\]\\[\\(\\)\\{\\}]+$",
							0, true);

				}
			}

			// Both copies are filled before either loop runs, because each loop looks up entries
			// in the other list's copy.
			if (null != emailSettings.getSettings().getEmailBlackList()) {
				localEmailBlackList.addAll(emailSettings.getSettings().getEmailBlackList());
				localEmailBlackList.replaceAll(String::toLowerCase);
			}

			if (null != emailSettings.getSettings().getEmailWhiteList()) {
				localEmailWhiteList.addAll(emailSettings.getSettings().getEmailWhiteList());
				localEmailWhiteList.replaceAll(String::toLowerCase);
			}

			if (null != emailSettings.getSettings().getEmailWhiteList()) {
				for (int i = 0; i < emailSettings.getSettings().getEmailWhiteList().size(); i++) {
					// Addresses longer than 320 characters are rejected before the address pattern
					// is applied.
					if (emailSettings.getSettings().getEmailWhiteList().get(i).length() > 320) {
						QHLOGGER.error("WhiteListEmail lenght is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
					Validator.validatePattern(emailSettings.getSettings().getEmailWhiteList().get(i),
							"^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
							2, true);

					if (1 < java.util.Collections.frequency(localEmailWhiteList,
							emailSettings.getSettings().getEmailWhiteList().get(i).toLowerCase())
							|| (null != localEmailBlackList && localEmailBlackList.contains(
									emailSettings.getSettings().getEmailWhiteList().get(i).toLowerCase()))) {
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
					}
				}
			}

			if (null != emailSettings.getSettings().getEmailBlackList()) {
				for (int i = 0; i < emailSettings.getSettings().getEmailBlackList().size(); i++) {
					if (emailSettings.getSettings().getEmailBlackList().get(i).length() > 320) {
						QHLOGGER.error("BlackListEmail lenght is not proper");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
					Validator.validatePattern(emailSettings.getSettings().getEmailBlackList().get(i),
							"^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
							2, true);

					// The blacklist side of the same rule: a case-insensitive repeat within the
					// blacklist, or a match in the whitelist, gives DUPLICATE_RECORD.
					if (1 < java.util.Collections.frequency(localEmailBlackList,
							emailSettings.getSettings().getEmailBlackList().get(i).toLowerCase())
							|| (null != localEmailWhiteList && localEmailWhiteList.contains(
									emailSettings.getSettings().getEmailBlackList().get(i).toLowerCase()))) {
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
					}
				}
			}

		}
	}

	public static void validateDeviceControlSettingsDTO(DeviceControlSettingsDTO deviceControlSettings)
			throws QHEPSException {

		QHLOGGER.info("Entry");

	}

	public static void validateWebSecuritySettingsDTO(WebSecuritySettingsDTO webSecuritySettings)
			throws QHEPSException {

		QHLOGGER.info("Entry");

		// Settings and the internet-access schedule are both required; if either is missing, the
		// branch at the end throws INVALID_INPUT.
		if (null != webSecuritySettings.getSettings()
				&& null != webSecuritySettings.getSettings().getWebSecScheduleInternetAccess()) {

			webSecuritySettings.getSettings().getWebSecScheduleInternetAccess();

			List<WebSecTimeInterval> timeIntervals = webSecuritySettings.getSettings()
					.getWebSecScheduleInternetAccess().getWebSecTimeIntervals();

			List<String> browsingPhishingExcludedURLs = webSecuritySettings.getSettings()
					.getBrowsingPhishingExcludedURLs();
			List<WebSecRestrictedWebsite> webSecCategoryExclusionURLs = webSecuritySettings.getSettings()
					.getWebSecCategoryExclusionURLs();
			List<WebSecRestrictedWebsite> webSecRestrictedWebsites = webSecuritySettings.getSettings()
					.getWebSecRestrictedWebsites();
			// Each time interval is checked in turn: day, then hours, then minutes. The first bad
			// interval decides the error.
			if (null != timeIntervals) {
				for (WebSecTimeInterval webSecTimeInterval : timeIntervals) {

					// Access day values 0 through 7 inclusive are accepted.
					if (0 <= webSecTimeInterval.getAccessDay()
							&& 7 >= webSecTimeInterval.getAccessDay()) {

						// Start hour must be 0 to 23 and end hour 1 to 24, with start strictly
						// before end. For example, 9 to 17 passes, while 17 to 9 and 10 to 10
						// fail.
						if (0 <= webSecTimeInterval.getStartTimeHrs()
								&& 23 >= webSecTimeInterval.getStartTimeHrs()
								&& 1 <= webSecTimeInterval.getEndTimeHrs()
								&& 24 >= webSecTimeInterval.getEndTimeHrs()) {

							if (webSecTimeInterval.getStartTimeHrs() >= webSecTimeInterval.getEndTimeHrs()) {
								QHLOGGER.error(
										"webSecuritySettings: Invalid start time in hour is greater than end time.");
								throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
							}

						} else {
							QHLOGGER.error("webSecuritySettings: Invalid time in hour.");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
						}

						// Both minute fields accept 0 to 60 inclusive and are not compared with
						// each other or with the hours.
						if (0 <= webSecTimeInterval.getStartTimeMin()
								&& 60 >= webSecTimeInterval.getStartTimeMin()
								&& 0 <= webSecTimeInterval.getEndTimeMin()
								&& 60 >= webSecTimeInterval.getEndTimeMin()) {

						} else {
							QHLOGGER.error("webSecuritySettings: Invalid time in minutes.");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
						}

					} else {
						QHLOGGER.error("webSecuritySettings: Invalid access day");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
				}
			}

			// All three URL lists go through validateUrls. Null entries are skipped there, but a
			// null list element in the two website lists would fail on getUrl.
			if (browsingPhishingExcludedURLs != null) {
				for (String URL : browsingPhishingExcludedURLs) {
					validateUrls(URL);
				}
			}

			if (webSecCategoryExclusionURLs != null) {
				for (WebSecRestrictedWebsite webSecRestrictedWebsite : webSecCategoryExclusionURLs) {
					validateUrls(webSecRestrictedWebsite.getUrl());
				}
			}

			if (webSecRestrictedWebsites != null) {
				for (WebSecRestrictedWebsite webSecRestrictedWebsite : webSecRestrictedWebsites) {
					validateUrls(webSecRestrictedWebsite.getUrl());
				}
			}

		} else {
			QHLOGGER.error("webSecuritySettings: Settings is null.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

	/**
	 * Picks which part of a URL to check by its shape: a single character, a string with an
	 * ftp/http/https prefix, or a bare host with an optional path.
	 */
	private static void validateUrls(String url) throws QHEPSException {
		if (url == null) {
			return;
		}

		// A URL of one character after trimming is checked against the character class @ # % [ ? /
		// :.
		if (url.trim().length() == 1) {
			Validator.validatePattern(url, "[@#%\\[?/:]",
					0, false);
		} else if (url.startsWith(
				"ftp:") || url.startsWith(
						"http:") || url.startsWith(
								"https:")) {

			// Prefixed URLs must first match a scheme followed by :// and at least one more
			// character.
			Validator.validatePattern(url, "^((http[s]?|ftp):\\/\\/)(.)+$",
					0, true);

			String[] urlDomain = url.split("/");

			if (urlDomain.length > 2) {
				Validator.validatePattern(urlDomain[2], "[@#%\\[?/]",
						0, false);
			}
		} else {
			// not starting with any of prefix.
			String[] urlDomain = url.split("/");
			// Without a scheme, the text before the first "/" is taken as the host. For example,
			// "a.com/x" checks "a.com".
			Validator.validatePattern(urlDomain[0], "[@#%\\[?/]",
					0, false);
		}
	}

	public static void validateFirewallSettingsDTO(FirewallSettingsDTO firewallSettings) throws QHEPSException {
		QHLOGGER.info("Entry");

		// The exception list is read without a null check, and each entry is checked fully before
		// the next one starts.
		for (int i = 0; i < firewallSettings.getSettings().getExceptions().size(); i++) {
			// Only non-default exceptions (flag not 1) must carry a name.
			if (1 != firewallSettings.getSettings().getExceptions().get(i)
					.getIsDefaultException()) {
				Validator.validateNull(
						firewallSettings.getSettings().getExceptions().get(i).getExceptionName());
			}

			if (1 != firewallSettings.getSettings().getExceptions().get(i)
					.getLocalIPAddressType()) {
				// Local address type 2 validates both ends, but unlike the remote side, the two
				// ends are not checked as a range.
				if (2 == firewallSettings.getSettings().getExceptions().get(i)
						.getLocalIPAddressType()) {
					Validator.validateIpAddress(firewallSettings.getSettings().getExceptions().get(i)
							.getLocalIPAddressStart());
					Validator.validateIpAddress(
							firewallSettings.getSettings().getExceptions().get(i).getLocalIPAddressEnd());
				}
			}

			// Port type 1 is a port-list string checked by validateMultiplePorts. Type 2 is a
			// start/end pair with start strictly below end, for example 1000 to 2000. Other types
			// skip port checks.
			if (1 == firewallSettings.getSettings().getExceptions().get(i)
					.getLocalPortType()) {
				Validator.validateMultiplePorts(
						firewallSettings.getSettings().getExceptions().get(i).getLocalPortRange());

			} else if (2 == firewallSettings.getSettings().getExceptions().get(i)
					.getLocalPortType()) {
				Validator.validatePort(
						firewallSettings.getSettings().getExceptions().get(i).getLocalPortStart());
				Validator.validatePort(
						firewallSettings.getSettings().getExceptions().get(i).getLocalPortEnd());
				if (firewallSettings.getSettings().getExceptions().get(i).getLocalPortStart() >= firewallSettings
						.getSettings().getExceptions().get(i).getLocalPortEnd()) {
					QHLOGGER.error("FirewallSettings: LocalPortStart >= LocalPortEnd");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}

			}

			QHLOGGER.debug("FirewallSettings: Validating getLocalIPAddressStart()");
			// Whatever the address type, the local and remote start fields are also parsed as
			// comma-separated address lists with a 25-entry limit and a duplicate check.
			validateRemoteAndLocalIps(firewallSettings.getSettings().getExceptions().get(i).getLocalIPAddressStart());

			QHLOGGER.debug("FirewallSettings: Validating getRemoteIPAddressStart()");
			validateRemoteAndLocalIps(firewallSettings.getSettings().getExceptions().get(i).getRemoteIPAddressStart());

			// Remote address and port rules are skipped when the protocol value is 1.
			if (1 != firewallSettings.getSettings().getExceptions().get(i)
					.getProtocol()) {
				if (1 != firewallSettings.getSettings().getExceptions().get(i)
						.getRemoteIPAddressType()) {
					// Remote type 2 validates both ends and then the range order through
					// validateIpAddressRange.
					if (2 == firewallSettings.getSettings().getExceptions().get(i)
							.getRemoteIPAddressType()) {
						Validator.validateIpAddress(firewallSettings.getSettings().getExceptions().get(i)
								.getRemoteIPAddressStart());
						Validator.validateIpAddress(firewallSettings.getSettings().getExceptions().get(i)
								.getRemoteIPAddressEnd());
						Validator.validateIpAddressRange(firewallSettings.getSettings().getExceptions().get(i)
								.getRemoteIPAddressStart(),
								firewallSettings.getSettings().getExceptions().get(i).getRemoteIPAddressEnd());
					}
				}
				if (1 == firewallSettings.getSettings().getExceptions().get(i)
						.getRemotePortType()) {
					Validator.validateMultiplePorts(
							firewallSettings.getSettings().getExceptions().get(i).getRemotePortRange());

				} else if (2 == firewallSettings.getSettings().getExceptions().get(i)
						.getRemotePortType()) {
					Validator.validatePort(firewallSettings.getSettings().getExceptions().get(i)
							.getRemotePortStart());
					Validator.validatePort(
							firewallSettings.getSettings().getExceptions().get(i).getRemotePortEnd());
					if (firewallSettings.getSettings().getExceptions().get(i).getRemotePortStart() >= firewallSettings
							.getSettings().getExceptions().get(i).getRemotePortEnd()) {
						QHLOGGER.error("FirewallSettings: RemotePortStart >= RemotePortEnd");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
				}
			}
		}

	}

	/**
	 * The settings object is optional here; when present, each list is checked only if non-null.
	 */
	public static void validateDataLeakPreventionSettingsDTO(DataLossPreventionSettingsDTO dlpSettings)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		// Lowercased copies are used so duplicate domains and network paths are found without
		// regard to case.
		List<String> localDomainList = new ArrayList<String>();
		List<String> localNetworkPathList = new ArrayList<String>();

		if (dlpSettings.getSettings() != null) {

			if (dlpSettings.getSettings().getDlpAppWhiteList() != null) {
				for (int i = 0; i < dlpSettings.getSettings().getDlpAppWhiteList().size(); i++) {
					// Each whitelisted application must have a name that passes validateNull.
					Validator.validateNull(
							dlpSettings.getSettings().getDlpAppWhiteList().get(i).getApplicationName());
				}
			}

			if (dlpSettings.getSettings().getDlpNetworkShareWhiteList() != null) {

				for (int i = 0; i < dlpSettings.getSettings().getDlpNetworkShareWhiteList().size(); i++) {
					// Each network share must have a path that passes validateNull before its
					// format is examined below.
					Validator.validateNull(
							dlpSettings.getSettings().getDlpNetworkShareWhiteList().get(i).getPath());
				}
			}

			if (null != dlpSettings.getSettings().getDlpDomainWhiteList()) {
				// The domain copy is filled completely before the loop, so a repeat is found from
				// the first of its occurrences.
				localDomainList.addAll(dlpSettings.getSettings().getDlpDomainWhiteList());
				localDomainList.replaceAll(String::toLowerCase);

				for (String domain : dlpSettings.getSettings().getDlpDomainWhiteList()) {

					// Each domain is checked twice: against a class of punctuation and symbol
					// characters, then against a pattern made of one or more dots.
					Validator.validatePattern(domain,
							"([!@#\\$%\\^&\\*\\(\\)\\+={}\\[\\]\\|\\/'\";:,<>\\?~`\u263a\u263b\u2665\u2663\u25d8\u25cb\u25d9\u2642\u2640\u266a\u263c\u2195\u203c\u00b6\u00a7\u25ac\u21a8\u2193\u221f\u2194\u25b2\u25bc])",
							0, false);
					Validator.validatePattern(domain, "([\\.]+)",
							0, true);

					// The structural rules apply only to non-empty domains. A domain that passes
					// them can still fail when its lowercase form occurs more than once in the
					// copy.
					if (checkIfDomainIsInvalid(domain) && 0 != domain.length()) {
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					} else if (1 < java.util.Collections
							.frequency(localDomainList, domain.toLowerCase())) {
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
					}
				}
			}

			if (null != dlpSettings.getSettings().getDlpNetworkShareWhiteList()) {
				for (DlpNetworkShareWhiteListSettings networkPath : dlpSettings.getSettings()
						.getDlpNetworkShareWhiteList()) {
					// Unlike the domain copy, this list grows one path at a time, so the frequency
					// check fails at the second occurrence of a path, not the first.
					localNetworkPathList.add(networkPath.getPath().toLowerCase());

					// The path is checked against the characters ? < > : | / " *.
					Validator.validatePattern(networkPath.getPath(), "([?<>:|\\/\"*])",
							0, false);

					// substring(2) needs a path of at least two characters. A path that fails the
					// structure check is rejected only when text remains after its first two
					// characters.
					if (checkIfNetworkPathIsInvalid(networkPath.getPath())
							&& !"".equals(networkPath.getPath().substring(2).trim()))
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					else if (1 < java.util.Collections.frequency(localNetworkPathList,
							networkPath.getPath().toLowerCase()))
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
				}
			}

		}

	}

	/**
	 * Flags a domain that starts with a dot, underscore or hyphen, or whose last dot falls within
	 * its final two characters. It also flags any ".." sequence, a digit anywhere after the first
	 * dot, or any doubled or adjacent pair of the three separators. For example, "a.b" has its
	 * last dot at 1, which is greater than 3 - 3 = 0, so it is flagged; "a.bc" gives 1 > 1, which
	 * is false, so it is not.
	 */
	public static boolean checkIfDomainIsInvalid(String domain) {
		if (0 == domain.indexOf('.') || domain.indexOf('_') == 0
				|| domain.indexOf('-') == 0
				|| domain.lastIndexOf('.') > domain.length() - 3
				|| domain.indexOf("..") >= 0
				|| domain.substring(domain.indexOf('.') + 1, domain.length()).matches(".*\\d+.*")
				|| domain.indexOf("--") >= 0 || domain.indexOf("__") >= 0
				|| domain.indexOf("-_") >= 0 || domain.indexOf("_-") >= 0
				|| domain.indexOf("_.") >= 0 || domain.indexOf("._") >= 0
				|| domain.indexOf("-.") >= 0 || domain.indexOf(".-") >= 0) {
			return true;
		} else
			return false;
	}

	public static boolean checkIfNetworkPathIsInvalid(String networkPath) {
		// The caller must pass at least two characters, or substring throws
		// StringIndexOutOfBoundsException.
		String temp = networkPath.substring(2);
		// A path passes this structure test when it starts with two backslashes, has non-blank
		// text after them, and has another backslash followed by non-blank text. For example,
		// "\\srv\share" passes, while "\\srv" has no second backslash and is flagged.
		if ("\\\\".equals((String) networkPath.substring(0, 2)) && !"".equals(temp.trim())
				&& temp.indexOf('\\') != -1 && !"".equals(temp.substring(temp.indexOf('\\') + 1).trim())) {
			// A path that passed the test above cannot be a single backslash, so this returns
			// false for it.
			return networkPath.matches("\\\\");
		} else
			return true;
	}

	public static void validateInternetSettings(InternetSettingsDTO internetSettings)
			throws QHEPSException {
		QHLOGGER.info("Entry");

		// Missing settings pass without error. Proxy fields are checked only when the proxy status
		// is 1.
		if (null != internetSettings.getSettings()) {
			if (1 == internetSettings.getSettings().getProxyStatus()) {

				// Any exception from the server-name check is replaced with the specific
				// INVALID_PROXY_SERVER code.
				try {
					Validator.validateNull(internetSettings.getSettings().getProxyServer());
				} catch (Exception e) {
					QHLOGGER.error("Invalid Proxy Server. Error: " + e);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PROXY_SERVER);
				}

				Validator.validatePort(internetSettings.getSettings().getProxyPort());

				String userName = internetSettings.getSettings().getUsername();
				String password = internetSettings.getSettings().getPassword();

				// A non-blank password with a null or blank user name is rejected. A user name
				// with no password is allowed.
				if ((null == userName || checkEmptyUserName(userName)) && null != password
						&& !password.trim().isEmpty()) {
					QHLOGGER.error("User name is empty but password is not.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}

				// Limits apply after trimming: at most 50 characters for the user name and 19 for
				// the password.
				if ((null != userName && userName.trim().length() > 50)
						|| (null != password && password.trim().length() > 19)) {
					QHLOGGER.error("Field length excced.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}

			}
		}

	}

	/**
	 * Returns true only for a non-null name made entirely of whitespace. The caller handles null
	 * separately.
	 */
	private static boolean checkEmptyUserName(String userName) {
		if (null != userName && userName.trim().isEmpty()) {
			return true;
		}
		return false;
	}

	public static void validateScheduleSettings(ScheduleSettingsDTO scheduleSettingsDTO)
			throws QHEPSException {
		QHLOGGER.info("Entry");

		// All four values are read before any test, so every nested schedule object must be
		// non-null.
		int archieveScanLevel = scheduleSettingsDTO.getSettings().getClientScanScheduleSettings()
				.getScanArchiveLevel();

		int scanPriorityScan = scheduleSettingsDTO.getSettings().getClientScanScheduleSettings()
				.getScanPriority();
		int scanProrityApp = scheduleSettingsDTO.getSettings().getAppControlScheduleSettings().getScanPriority();
		int scanPriorityDar = scheduleSettingsDTO.getSettings().getDataAtRestScanScheduleSettings()
				.getDataAtRestScanSettings().getScanPriority();

		// The archive level must be 1 to 16, and each of the three scan priorities must be 1 to 3.
		// For example, priorities 1, 2 and 3 pass, while any 0 or 4 fails.
		if (16 >= archieveScanLevel && 1 <= archieveScanLevel) {

			if (3 >= scanPriorityScan && 1 <= scanPriorityScan
					&& 3 >= scanProrityApp && 1 <= scanProrityApp
					&& 3 >= scanPriorityDar && 1 <= scanPriorityDar) {

			} else {
				QHLOGGER.error("Scan priority is not proper");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

		} else {
			QHLOGGER.error("ScanArchiveLevel is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * A null or blank input passes. Otherwise the comma-separated addresses are counted, checked
	 * for repeats and validated one at a time.
	 */
	private static void validateRemoteAndLocalIps(String commaSepratedIps) throws QHEPSException {

		if (StringUtils.isNotBlank(commaSepratedIps)) {

			List<String> ipList = new ArrayList<String>();

			// String.split drops trailing empty parts, so "a,b," counts as 2 entries. An empty
			// middle part, as in "a,,b", still counts toward the limit.
			String[] listOfLocalIps = commaSepratedIps.split(",");

			// More than 25 parts fails before any address is examined.
			if (25 < listOfLocalIps.length) {
				QHLOGGER.error("FirewallSettings: Invalid Input, IPs limit exceeded");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			} else {

				for (int idx = 0; idx < listOfLocalIps.length; idx++) {

					if (ipList.contains(listOfLocalIps[idx])) {
						QHLOGGER.error("FirewallSettings: Invalid Input, found duplicate IPs");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

					} else {

						// Blank parts are neither validated nor recorded, so they never count as
						// duplicates.
						if (StringUtils.isNotBlank(listOfLocalIps[idx])) {
							Validator.validateIpAddress(listOfLocalIps[idx]);
							ipList.add(listOfLocalIps[idx]);
						}

					}
				}
			}
		}
	}

}
