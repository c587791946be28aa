/*
 * Static input checks that return normally on valid input and throw QHEPSException otherwise. They
 * cover regex matching, null or blank strings, dotted IPv4 addresses, IPv4 range order, single
 * ports, comma-separated ports and millisecond date ranges. validateIpAddress builds on
 * validatePattern, and validateMultiplePorts builds on validatePort. The other methods stand
 * alone.
 */
package com.bratavio.epscloud.validate;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(Validator.class);

	private Validator() {
		// Do Nothing
	}

	/**
	 * When bValidate is true the input must match, and when false it must not. find() searches
	 * anywhere in the input, so only anchored patterns test the whole string.
	 */
	public static void validatePattern(String name, String validateString, int flag,
			boolean bValidate) throws QHEPSException {

		QHLOGGER.debug("Entry");

		QHLOGGER.info("Name : " + name);

		Pattern pattern = Pattern.compile(validateString, flag);

		Matcher matcher = pattern.matcher(name);

		if ((bValidate && !matcher.find()) || (!bValidate && matcher.find())) {

			QHLOGGER.error("validatePattern(): Invalid input");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	public static void validateNull(String name) throws QHEPSException {

		QHLOGGER.debug("Entry");

		// Trimming first means a string of only whitespace is rejected like null or empty.
		if (name == null || (name.trim().length() == 0)) {

			QHLOGGER.error("validateNull(): Invalid input");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
	
	public static void validateIpAddress(String ipAddress) throws QHEPSException {

		QHLOGGER.debug("Entry");

		validatePattern(ipAddress,
				"^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$",
				0, true);
	}

	public static void validateIpAddressRange(String startIpAddress
			, String endIpAddress) throws QHEPSException {

		QHLOGGER.debug("Entry");

		int iIndex = 0;

		int endIpAddressField = 0;

		int startIpAddressField = 0;

		int isIpAddressFieldSame = 0;

		String[] startIpAddressPart = startIpAddress.split("\\.");

		String[] endIpAddressPart = endIpAddress.split("\\.");

		// The first octet that differs decides the order: the start octet there must be lower
		// than the octet at the same position in the end address.
		for (iIndex = 0; iIndex < startIpAddressPart.length; iIndex++) {

			startIpAddressField = Integer.parseInt(startIpAddressPart[iIndex]);

			endIpAddressField = Integer.parseInt(endIpAddressPart[iIndex]);

			if (isIpAddressFieldSame == iIndex && startIpAddressField > endIpAddressField) {
				
				QHLOGGER.error("StartIpAddressField > EndIpAddressField: " + 
						startIpAddressField + " > " + endIpAddressField);
				
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

			} else if (startIpAddressField == endIpAddressField) {

				isIpAddressFieldSame++;
			}
		}

		if (iIndex == startIpAddressPart.length) {

			// All octets equal means start and end are the same address, which is rejected as a
			// range.
			if (isIpAddressFieldSame == startIpAddressPart.length) {

				QHLOGGER.error("StartIpAddress length is not proper");

				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

		} else {

			QHLOGGER.error("StartIpAddress is not proper");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}
	
	public static void validatePort(long portNumber) throws QHEPSException {

		QHLOGGER.debug("Entry");
		
		// Valid ports are 1 through 65535, and failures use the port-specific error code.
		if (1L > portNumber
				|| 65535L < portNumber) {

			QHLOGGER.error("Invalid port number");
			
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER);
		}
	}

	public static void validateMultiplePorts(String portNumber) throws QHEPSException {
		
		QHLOGGER.debug("Entry");

		int iIndex = 0;

		// "80,443" yields two ports, each range-checked. A non-numeric piece makes
		// Integer.parseInt throw NumberFormatException instead of QHEPSException.
		String[] ports = portNumber.split("\\,");

		for (iIndex = 0; iIndex < ports.length; iIndex++) {

			Validator.validatePort(Integer.parseInt(ports[iIndex]));
		}
	}
	
	public static void validateDateRange(long startDate, long endDate) throws QHEPSException {

		QHLOGGER.debug("Entry");

		if (0L > startDate
				|| 0L > endDate) {

			QHLOGGER.error("Date is not proper");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		long dateRangeInMilliSecs = endDate - startDate;
		
		// One day is 86400000 ms
		long dateRangeInDays = Double.valueOf(Math.round(dateRangeInMilliSecs / 
				86400000.0)).longValue();

		// Uses the raw millisecond difference, so equal dates are rejected with the
		// start-after-end code before the day limit is checked.
		if (0L >= dateRangeInMilliSecs) {

			QHLOGGER.error("startDate is greater than endDate");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_START_DATE_GREATER_THAN_END_DATE);

		} else if (180L < dateRangeInDays) {

			QHLOGGER.error("Date range is not proper");

			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_DATE_RANGE);
		}
	}
}
