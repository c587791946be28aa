/*
 * Serves on-demand temporary device access. generateOTP records the current GMT date and gets a
 * ten-character code from TemporaryDeviceAccessOTPAlgoImpl, using the client GUID, the access
 * duration and the validity time. sendMail delivers a caller-written message through
 * EpsEmailService. The two methods share no state, and sendMail never reads the code, so the
 * caller must put it in the mail body.
 */
package com.bratavio.epscloud.temporarydeviceaccess.service.impl;

import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessDTO;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessOtpInfo;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceByMail;
import com.bratavio.epscloud.temporarydeviceaccess.service.OnDemandTempDeviceAccessService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This class contains implementation of OnDemandTempDeviceAccessService interface. 
 */
@Service
@EnableMongoAuditing
public class OnDemandTempDeviceAccessServiceImpl implements OnDemandTempDeviceAccessService <OnDemandTempDeviceAccessDTO> {

	/**
	 * Injected lazily, so Spring supplies a proxy that resolves the email service on first use;
	 * only sendMail touches it.
	 */
	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandTempDeviceAccessServiceImpl.class);

	@Override
	public OnDemandTempDeviceAccessOtpInfo generateOTP(OnDemandTempDeviceAccessDTO onDemandTempDeviceAccess,
			Locale locale) throws QHEPSException{
		QHLOGGER.info("Entry");
		OnDemandTempDeviceAccessOtpInfo onDemandTempDeviceAccessOtpInfo= new OnDemandTempDeviceAccessOtpInfo();
		TimeZone timeZone = TimeZone.getTimeZone("GMT");
		// Formatter and calendar both use GMT, the same zone as the algorithm's calendar, rather
		// than the server's zone.
		DateFormat dateFormat = new SimpleDateFormat(CommonUtils.getDateOnlyReportsFormat(locale));
		dateFormat.setTimeZone(timeZone);

		Calendar calendar = Calendar.getInstance(timeZone);
		onDemandTempDeviceAccessOtpInfo.setCurrentTime(dateFormat.format(calendar.getTime()));

		/** Generate TempDevAccessOTP **/
		TemporaryDeviceAccessOTPAlgoImpl temporaryDeviceAccessOTPAlgoImpl = new TemporaryDeviceAccessOTPAlgoImpl();
		// A new instance per call is enough because the algorithm holds no instance fields;
		// invalid input surfaces here as QHEPSException and no partial result is returned.
		String strTempDevAccessOTP = temporaryDeviceAccessOTPAlgoImpl.generateTemporaryDeviceAccessOTP(onDemandTempDeviceAccess.getClientGUID(), onDemandTempDeviceAccess.getAccessDuration(), onDemandTempDeviceAccess.getOtpValidityTime());
		onDemandTempDeviceAccessOtpInfo.setAccessCode(strTempDevAccessOTP);
		return onDemandTempDeviceAccessOtpInfo;
	}

	/**
	 * Delivery failure is reported as an EPSError code rather than thrown, so callers must compare
	 * against QH_ERROR_EPS_CODE_SUCCESS.
	 */
	@Override
	public long sendMail(OnDemandTempDeviceByMail onDemandTempDeviceByMail, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		List<String> emailToList = new ArrayList<String>();
		Map<String, Object> contents = new HashMap<String, Object>();
		
		emailToList.addAll(onDemandTempDeviceByMail.getEmailIdSet());
		contents.put("subject", onDemandTempDeviceByMail.getSubject());
		// The HTML version wraps the body in pre tags to keep its line breaks and spacing, while
		// textContent carries the same body unchanged.
		contents.put("content", "<pre>"+onDemandTempDeviceByMail.getMailBody()+"</pre>");
		contents.put("tenantId", tenantId);
		contents.put("textContent", onDemandTempDeviceByMail.getMailBody());

		// Only a false return counts as failure; exceptions from the email service propagate.
		if(!epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_TEMPORARY_DEVICE_OTP,emailToList,contents)) {
			QHLOGGER.error("sendMail failed for EMAIL_FOR_TEMPORARY_DEVICE_OTP");
			return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();			
		}
		QHLOGGER.info("Exit");
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}
}
