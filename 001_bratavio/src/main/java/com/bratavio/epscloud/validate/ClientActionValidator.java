/*
 * Static checks for on-demand client action requests. Each method takes one settings DTO, reads
 * integer codes or strings from it, and checks them in a fixed order. At the first value outside
 * its allowed set, it logs which field failed and throws QHEPSException with the invalid-input
 * code. If every check passes, the method returns normally. The methods do not depend on each
 * other, and they share only the logger. The email check hands each address to
 * Validator.validatePattern.
 */
package com.bratavio.epscloud.validate;

import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessDTO;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceByMail;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.vssettings.model.OnDemandVulnerabilityScanSettingsDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Set;
import java.util.regex.Pattern;

public class ClientActionValidator {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientActionValidator.class);
	
	/**
	 * Private so the class is never instantiated, since every member is static.
	 */
	private ClientActionValidator() {
		// Do Nothing
	}
	
	public static void validateOnDemandTuneupSettings(OnDemandTuneupSettingsDTO 
			onDemandTuneupSettings) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// Accepts tuneup types 0 through 7 inclusive, so 7 passes and 8 or -1 is rejected.
		if (7 < onDemandTuneupSettings.getTuneupSettingsType()
				|| 0 > onDemandTuneupSettings.getTuneupSettingsType()) {
			
			QHLOGGER.error("TuneupSettingsType is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
	
	public static void validateScanSettings(OnDemandScanSettingsDTO scanSettings) 
			throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// The else-if chain reports only the first bad field. Flags such as ScanType,
		// ScanPackedFile, ScanMailbox, ScanArchiveFile, ScanAntiMalware and BootTimeScan must be 0
		// or 1. Mode fields such as BootTimeScanMode, ScanFileType, AntiMalwareAction and ScanMode
		// must be 1 or 2.
		if (1 < scanSettings.getScanType() 
				|| 0 > scanSettings.getScanType()) {
		
			QHLOGGER.error("ScanType is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (2 < scanSettings.getBootTimeScanMode() 
				|| 1 > scanSettings.getBootTimeScanMode()) {
		
			QHLOGGER.error("BootTimeScanMode is not proper");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (2 < scanSettings.getScanFileType() 
				|| 1 > scanSettings.getScanFileType()) {
		
			QHLOGGER.error("ScanFileType is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (1 < scanSettings.getScanPackedFile() 
				|| 0 > scanSettings.getScanPackedFile()) {
		
			QHLOGGER.error("ScanPackedFile is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (1 < scanSettings.getScanMailbox() 
				|| 0 > scanSettings.getScanMailbox()) {
		
			QHLOGGER.error("ScanMailbox is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (1 < scanSettings.getScanArchiveFile() 
				|| 0 > scanSettings.getScanArchiveFile()) {
		
			QHLOGGER.error("ScanArchiveFile is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (16 < scanSettings.getScanArchiveLevel() 
				|| 1 > scanSettings.getScanArchiveLevel()) {
		
			QHLOGGER.error("ScanArchiveLevel is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (3 < 
				scanSettings.getArchiveActionOnVirusFound() 
				|| 1 > 
				scanSettings.getArchiveActionOnVirusFound()) {
		
			QHLOGGER.error("ArchiveActionOnVirusFound is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (3 < scanSettings.getVirusFoundAction() 
				|| 1 > scanSettings.getVirusFoundAction()) {
		
			QHLOGGER.error("VirusFoundAction is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (1 < scanSettings.getScanAntiMalware() 
				|| 0 > scanSettings.getScanAntiMalware()) {
		
			QHLOGGER.error("ScanAntiMalware is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (2 < scanSettings.getAntiMalwareAction() 
				|| 1 > scanSettings.getAntiMalwareAction()) {

			QHLOGGER.error("AntiMalwareAction is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (1 < scanSettings.getBootTimeScan() 
				|| 0 > scanSettings.getBootTimeScan()) {
			
			QHLOGGER.error("BootTimeScan is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (2 < scanSettings.getScanMode() 
				|| 1 > scanSettings.getScanMode()) {

			QHLOGGER.error("ScanMode is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
	
	public static void validateTempDeviceAccess(OnDemandTempDeviceAccessDTO 
			onDemandTempDeviceAccess) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// Both durations must equal one of these ten values exactly, so 60 passes and 75 fails
		// even though it lies between listed values.
		int[] timeIntervals = { 15, 30, 45, 60, 90, 120, 150, 180, 240, 300 };
		
		boolean isValidAccessDuration = false;
		
		boolean isValidAccessActDuration = false;
		
		String clientGuid = onDemandTempDeviceAccess.getClientGUID();
		
		int accessDuration = onDemandTempDeviceAccess.getAccessDuration();
		
		int accessActDuration =  onDemandTempDeviceAccess.getOtpValidityTime();
		
		// The loop runs over the whole table without breaking, because the same table is matched
		// against both durations in one pass.
		for (int i = 0; i < timeIntervals.length; i++) {
		
			if (accessActDuration == timeIntervals[i]) {
				isValidAccessActDuration = true;
			}
			
			if (accessDuration == timeIntervals[i]) {
				isValidAccessDuration = true;
			}
		}
		
		// The OTP validity time is reported before the access duration, and both are reported
		// before the client GUID.
		if (isValidAccessActDuration == false) {
			
			QHLOGGER.error("OtpValidityTime is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (isValidAccessDuration == false) {
			
			QHLOGGER.error("AccessDuration is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			
		} else if (clientGuid.isEmpty() || " ".equals(clientGuid)) {
			
			QHLOGGER.error("ClientGuid is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
	
	public static void validateTempDeviceAccessMail(OnDemandTempDeviceByMail 
			onDemandTempDeviceByMail) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		Set<String> emailIdSet = onDemandTempDeviceByMail.getEmailIdSet();
		
		// An empty set passes with no checks. Otherwise the first address that fails ends the
		// loop.
		for (String emailid : emailIdSet) {
			
			try {
				
				Validator.validatePattern(emailid, "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$"
						, Pattern.CASE_INSENSITIVE, true);
				
			} catch (QHEPSException e) {
				
				// Logs the exception from validatePattern, then throws a fresh one with the same
				// invalid-input code.
				QHLOGGER.error("validateTempDeviceAccessMail: " + e);
				
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}	
	}
	
	public static void validateAppCtrlSettings(OnDemandAppCtrlSettingsDTO
			onDemandAppCtrlSettings) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// Both appScanType and scanPriority must be 1 through 3.
		if (3 < onDemandAppCtrlSettings.getAppScanType() 
				|| 1 > onDemandAppCtrlSettings.getAppScanType()) {
			
			QHLOGGER.error("Invalid appScanType Value");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if (3 < onDemandAppCtrlSettings.getScanPriority() 
				|| 1 > onDemandAppCtrlSettings.getScanPriority()) {
			
			QHLOGGER.error("Invalid ScanPriority Value");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		QHLOGGER.info("Exit");
	}
	
	public static void validateRoamingClientSetting(RoamingClientSettingDTO roamingClientSettingDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		
		// Roaming status allows 0, 1 or 2.
		if(2 < roamingClientSettingDTO.getRoamingStatus()
				|| 0 > roamingClientSettingDTO.getRoamingStatus()){
			
			QHLOGGER.error("Invalid roamingstatus Value");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);			
		}
		
		QHLOGGER.info("Exit");
		
	}
	
	public static void validateVulnerabilityScanSettings ( OnDemandVulnerabilityScanSettingsDTO onDemandVulnerabilityScanSettingsDTO) throws QHEPSException{
		
		QHLOGGER.info("Entry");
		
		// Vendor id and scan priority must each be 1 through 3.
		if ( 3 < onDemandVulnerabilityScanSettingsDTO.getVendorId() 
				|| 1 > onDemandVulnerabilityScanSettingsDTO.getVendorId()) {
			
			QHLOGGER.error("Invalid vendorId Value");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if ( 3 < onDemandVulnerabilityScanSettingsDTO.getScanPriority()  
				|| 1 > onDemandVulnerabilityScanSettingsDTO.getScanPriority()) {
			
			QHLOGGER.error("Invalid ScanPriority Value");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		QHLOGGER.info("Exit");
	}

	public static void validatePatchScanSettings(OnDemandPatchScanSettingsDTO onDemandPatchScanSettingsDTO) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		// Here the scan mode range is 0 or 1, unlike the 1 or 2 that validateScanSettings requires
		// for its ScanMode.
		if ( 1 < onDemandPatchScanSettingsDTO.getScanMode() 
				|| 0 > onDemandPatchScanSettingsDTO.getScanMode() ) {
			
			QHLOGGER.error("ScanMode is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		
		} else if ( 3 < onDemandPatchScanSettingsDTO.getScanPriority() 
				|| 1 > onDemandPatchScanSettingsDTO.getScanPriority()) {

			QHLOGGER.error("ScanPriority is not proper");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
}
