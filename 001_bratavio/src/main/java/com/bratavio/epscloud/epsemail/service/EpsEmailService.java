package com.bratavio.epscloud.epsemail.service;

import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.onprem.settings.model.SMTPTestEmailDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.scheduling.annotation.EnableAsync;

/**
 * This is a service interface it is responsible for executing business operations.
 *
 */
@EnableAsync
public interface EpsEmailService {

	/**
	 * This method is used to send mail.
	 *
	 * @param enumEmailFor
	 * @param to
	 * @param parameters
	 * @return
	 */
	public boolean sendMail(EnumEmailFor enumEmailFor, String to, Map<String, Object> parameters);

	/**
	 * This method is used to send mail.
	 *
	 * @param enumEmailFor
	 * @param to
	 * @param parameters
	 * @return
	 */
	public boolean sendMail(EnumEmailFor enumEmailFor, List<String> to, Map<String, Object> parameters);
	
	/**
	 * This method is used to send mail async.
	 *
	 * @param enumEmailFor
	 * @param to
	 * @param parameters
	 */
	public void sendMailAsync(EnumEmailFor enumEmailFor, String to, Map<String, Object> parameters);

	/**
	 * This method is used to send mail async.
	 *
	 * @param enumEmailFor
	 * @param to
	 * @param parameters
	 */
	public void sendMailAsync(EnumEmailFor enumEmailFor, List<String> to, Map<String, Object> parameters);
	
	/**
	 * Creates the HTML body for the given email.
	 *
	 * @param email
	 * @param locale
	 * @return
	 */
	public String createHtmlBody(String email, Locale locale)throws QHPlatformException;

	/**
	 * Creates the text body for the given email.
	 *
	 * @param email
	 * @param locale
	 * @return
	 */
	public String createTextBody(String email, Locale locale)throws QHPlatformException;
	
	/**
	 * @param fromAddress
	 * @param parameters
	 * @param smtpTestEmail
	 * @return
	 */
	public boolean sendTestMailForSmtp(String fromAddress, Map<String, Object> parameters, SMTPTestEmailDTO smtpTestEmail)throws QHPlatformException;


}
