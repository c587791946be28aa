/*
 * Builds a ten-character access code from a client GUID, an access duration and a validity window,
 * both in minutes. The durations are checked against a fixed list, and the GUID is reduced to
 * letters and digits. The expiry time is computed in GMT to the whole minute. It is appended as
 * epoch seconds to the GUID and hashed to a three-digit number. It is also encoded as six date and
 * time characters, and the duration becomes one character. combineOTPField scatters these ten
 * characters in a layout chosen by the number's first digit.
 */
package com.bratavio.epscloud.temporarydeviceaccess.service.impl;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.temporarydeviceaccess.model.TemporaryDeviceAccessOtpInfo;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TemporaryDeviceAccessOTPAlgoImpl {
	public static final int DTDIFF = 15;
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(TemporaryDeviceAccessOTPAlgoImpl.class);
	
	/**
	 * Throws QH_ERROR_EPS_CODE_INVALID_INPUT for a blank GUID, an unlisted duration or validity, a
	 * GUID with no letters or digits, or a duration without a code character.
	 */
	public String generateTemporaryDeviceAccessOTP(String clientGuid, int iDisablityTime, int iOTPValidityTime) throws QHEPSException{
		LOGGER.info("Inside GenerateTemporaryDeviceAccessOTP function");
		if (null == clientGuid || clientGuid.trim().isEmpty())
		{
			LOGGER.error("null == clientGuid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		LOGGER.info("INPUTS:: clientGuid :: "+clientGuid+" :: iDisablityTime :: "+iDisablityTime+" :: iOTPValidityTime :: "+iOTPValidityTime);
		boolean bRet = false;
		bRet = checkDisablityTime(iDisablityTime);
		if (false == bRet)
		{
			LOGGER.error("CheckDisablityTime failed.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		bRet = checkValidityTime(iOTPValidityTime);
		if (false == bRet)
		{
			LOGGER.error("CheckValidityTime failed.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		clientGuid = formatGUID(clientGuid);
		if (null == clientGuid || clientGuid.isEmpty())
		{
			LOGGER.error("FormatGUID failed.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		LOGGER.info("FormatGUID:: "+clientGuid);
		Calendar systemTime = calculateTimestampAfterDuration(iOTPValidityTime);
		LOGGER.info("CalculateTimestampAfterDuration :: "+systemTime.getTimeInMillis());
		
		long key = createKey(systemTime);
		LOGGER.info("CreateKey :: "+key);
		long otpVal = encryptGUID(clientGuid, key);
		// encryptGUID yields 0..999; lifting 0..99 to 100..199 guarantees three digits with a
		// non-zero first digit, as combineOTPField requires (42 becomes 142).
		if (100l > otpVal)
		{
			otpVal += 100l;
		}
		LOGGER.info("EncryptGUID :: "+otpVal);

		TemporaryDeviceAccessOtpInfo temporaryDeviceAccessOtpInfo = encryptDateAndTime(systemTime);
		LOGGER.info("EncryptDateAndTime :: Time ::"+temporaryDeviceAccessOtpInfo.getStrTime());
		LOGGER.info("EncryptDateAndTime :: Date ::"+temporaryDeviceAccessOtpInfo.getStrDate());
		temporaryDeviceAccessOtpInfo.setStrGuid(Long.toString(otpVal));
		LOGGER.info("EncryptDateAndTime :: Guid ::"+temporaryDeviceAccessOtpInfo.getStrGuid());
		// 15, 45, 90, 150, 180 and 300 pass checkDisablityTime but map to 0 here, so they are
		// rejected at this point.
		char cDT = encryptDisabilityTime(iDisablityTime);
		if (0 == cDT)
		{
			LOGGER.error("EncryptDisabilityTime failed.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		temporaryDeviceAccessOtpInfo.setcDT(cDT);
		LOGGER.info("EncryptDisabilityTime :: cDT ::"+temporaryDeviceAccessOtpInfo.getcDT());
		String strTempDevAccessOTP = combineOTPField(temporaryDeviceAccessOtpInfo);
		LOGGER.info("CombineOTPField :: strOTP generated");
		return strTempDevAccessOTP;
	}

	/**
	 * Only the listed minute counts, 15 up to 43200, pass; zero and negatives fail.
	 */
	private boolean checkDisablityTime(int iDisablityTime)
	{
		boolean bValid =false;
		switch(iDisablityTime)
		{
		case 15:
		case 30:
		case 45:
		case 60:
		case 90:
		case 120:
		case 150:
		case 180:
		case 240:
		case 300:
		case 480:
		case 1440:
		case 10080:
		case 21600:
		case 43200:
			bValid = true;
			break;
		default:
			bValid = false;
			break;
		}
		return bValid;
	}
	
	private boolean checkValidityTime(int iValidityTime)
	{
		boolean bValid =false;
		bValid = checkDisablityTime(iValidityTime);
		return bValid;
	}
	
	/**
	 * Drops every non-letter, non-digit such as hyphens and braces; input made only of separators
	 * becomes empty and the caller rejects it.
	 */
	private String formatGUID(String strOrgGUID)
	{
		String strFormatedGuid = "";
		for (char ch: strOrgGUID.toCharArray()) {
			if (Character.isLetterOrDigit(ch)) {
				strFormatedGuid += ch;
			}
		}
		return strFormatedGuid;
	}
	
	/**
	 * Example: 10:15:30 rounds down to 10:15:00 and 10:15:31 up to 10:16:00; adding 60 minutes
	 * gives 11:15:00 or 11:16:00.
	 */
	private Calendar calculateTimestampAfterDuration(int iNoofMinute)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		long noOfSecond = cal.getTimeInMillis() / 1000l;
		LOGGER.info("noOfSecond:: "+noOfSecond);
		// round to the nearest full minute
		long remaningSeconds = noOfSecond%60;
		if (remaningSeconds <= 30)
		{
			noOfSecond -= remaningSeconds;
		}
		else
		{
			noOfSecond += (60 - remaningSeconds);
		}
		noOfSecond += (iNoofMinute*60);
		LOGGER.info("noOfSecond:: "+noOfSecond);
		cal.setTime(new Date(noOfSecond*1000));
		return cal;
	}
	
	/**
	 * Zeroing changes nothing after the rounding but mutates the shared calendar that
	 * encryptDateAndTime reads; the key is the expiry in epoch seconds, a multiple of 60.
	 */
	private long createKey(Calendar systemTime)
	{
		long key = 0;
		systemTime.set(Calendar.SECOND, 0);
		systemTime.set(Calendar.MILLISECOND, 0);
		key = systemTime.getTimeInMillis()/1000;
		return key;
	}
	
	/**
	 * Each of the 1000 rounds hashes the decimal text of the previous result; only the final
	 * value's last three digits are kept.
	 */
	private long encryptGUID(String guid, long key)
	{
		long otpVal = 0;
		String strHash = guid+key;
		LOGGER.info("strHash:: "+strHash);
		int iCount = 0;
		int iHashCount = 1000;
		do
		{
			otpVal = buildHash(strHash);
			strHash = Long.toString(otpVal);
		}
		while(++iCount < iHashCount);
		otpVal %= 1000;
		return otpVal;
	}
	
	private long toUnsigned(long lValue)
	{
		// keeps only the lower 32 bits, emulating an unsigned 32-bit value
		return lValue & 0xFFFFFFFFL; 
	}
	
	/**
	 * Masking after every character keeps the value within 0..4294967295, so the shift never
	 * overflows a long.
	 */
	private long buildHash(String szstr)
	{
		// hash * 33 + c, truncated to 32 unsigned bits after each step
		long ulhash = 5381;
		int strlen = szstr.length();
		for (int i=0; i<strlen; i++)
		{
			int c = szstr.charAt(i);
			ulhash = ((ulhash << 5) + ulhash) + c;
			ulhash = toUnsigned(ulhash);
		}
		return ulhash;
	}
	
	/**
	 * Reads GMT fields: hour as 'A'..'X' plus minute in two hex digits (14:45 gives "O2D"); day as
	 * '1'..'9' or 'A'..'V', month 'B'..'M', then a letter offset by the year's digit sum.
	 */
	private TemporaryDeviceAccessOtpInfo encryptDateAndTime(Calendar systemTime)
	{
		TemporaryDeviceAccessOtpInfo otpInfo = new TemporaryDeviceAccessOtpInfo();
		int iVal = systemTime.get(Calendar.HOUR_OF_DAY);
		String strData =Character.toString((char)(65+iVal));
		iVal = systemTime.get(Calendar.MINUTE);
		strData += String.format("%02X",iVal);
		otpInfo.setStrTime(strData);
		
		iVal = systemTime.get(Calendar.DAY_OF_MONTH);
		strData = Character.toString((char)((iVal<=9) ? (iVal+48) : (((iVal-10)+65))));		
		iVal = systemTime.get(Calendar.MONTH) + 1;//need to add 1 to month cause java assumed that jan is 0 and then rest is as usual
		strData += Character.toString((char)(65+iVal));
		
		iVal = systemTime.get(Calendar.YEAR);
		strData += Character.toString((char)(65+encryptYear(iVal)));

		otpInfo.setStrDate(strData);
		return otpInfo;
	}
	
	private int encryptYear(int iYear)
	{
		int isum = 0;
		int idigit;
		while (iYear>0)
		{
			idigit = iYear % 10;
			isum += idigit;
			iYear = (iYear/10);		
		}
		return isum;
	}
	
	/**
	 * Returns char 0 for values without a code letter; the caller treats that as invalid input.
	 */
	private char encryptDisabilityTime(int iDisablityTime)
	{
		switch(iDisablityTime)
		{
		case 30:
			return '1';
		case 60:
			return '3';
		case 120:
			return '5';
		case 240:
			return '8';
		case 480:
			return 'A';
		case 1440:
			return 'B';
		case 10080:
			return 'C';
		case 21600:
			return 'D';
		case 43200:
			return 'E';
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * Every branch fills all ten slots, and the first GUID digit always stays at index 0. Branches
	 * cover digit '1', then '2'-'3', '4'-'5', '6'-'7', '8'-'9'. Example: GUID 142 yields 1,
	 * date[2], date[1], date[0], 4, time[0], cDT, time[2], 2, time[1].
	 */
	private String combineOTPField(TemporaryDeviceAccessOtpInfo otpInfo)
	{
		char[] arrPassword = new char[10];
		char[] arrGuid = otpInfo.getStrGuid().toCharArray();
		char[] arrDate = otpInfo.getStrDate().toCharArray();
		char[] arrTime = otpInfo.getStrTime().toCharArray();
		char cDT = otpInfo.getcDT();
		int iPosition = arrGuid[0]-'0';//converts char to integer
		arrPassword[0] = arrGuid[0];//put guid's first char at position 0
		if (iPosition <= 1)
		{
			arrPassword[4] = arrGuid[1];
			arrPassword[8] = arrGuid[2];
			arrPassword[3] = arrDate[0];
			arrPassword[2] = arrDate[1];
			arrPassword[1] = arrDate[2];
			arrPassword[5] = arrTime[0];
			arrPassword[9] = arrTime[1];
			arrPassword[7] = arrTime[2];
			arrPassword[6] = cDT;
		}
		else if (iPosition <= 3)
		{
			arrPassword[6] = arrGuid[1];
			arrPassword[4] = arrGuid[2];
			arrPassword[2] = arrDate[0];
			arrPassword[3] = arrDate[1];
			arrPassword[1] = arrDate[2];
			arrPassword[9] = arrTime[0];
			arrPassword[7] = arrTime[1];
			arrPassword[5] = arrTime[2];
			arrPassword[8] = cDT;
		}
		else if (iPosition <= 5)
		{
			arrPassword[4] = arrGuid[1];
			arrPassword[9] = arrGuid[2];
			arrPassword[2] = arrDate[0];
			arrPassword[5] = arrDate[1];
			arrPassword[7] = arrDate[2];
			arrPassword[6] = arrTime[0];
			arrPassword[1] = arrTime[1];
			arrPassword[3] = arrTime[2];
			arrPassword[8] = cDT;
		}
		else if (iPosition <= 7)
		{
			arrPassword[4] = arrGuid[1];
			arrPassword[9] = arrGuid[2];
			arrPassword[6] = arrDate[0];
			arrPassword[8] = arrDate[1];
			arrPassword[2] = arrDate[2];
			arrPassword[1] = arrTime[0];
			arrPassword[7] = arrTime[1];
			arrPassword[3] = arrTime[2];
			arrPassword[5] = cDT;
		}
		else
		{
			arrPassword[3] = arrGuid[1];
			arrPassword[8] = arrGuid[2];
			arrPassword[9] = arrDate[0];
			arrPassword[1] = arrDate[1];
			arrPassword[6] = arrDate[2];
			arrPassword[7] = arrTime[0];
			arrPassword[2] = arrTime[1];
			arrPassword[4] = arrTime[2];
			arrPassword[5] = cDT;
		}
		return String.copyValueOf(arrPassword);
	}
}
