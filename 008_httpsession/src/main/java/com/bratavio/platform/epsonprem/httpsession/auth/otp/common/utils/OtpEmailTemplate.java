/*
 * Holds the $$-delimited subject and body identifiers for the OTP email and for the
 * attempts-maxed-out email.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.common.utils;

public class OtpEmailTemplate 
{
    public static final String OTP_EMAIL_SUBJECT = "$$lbl-email-subject-otp-for-eps-login$$";
    public static final String OTP_EMAIL_HTML_BODY = "$$qh-email-otp-html-body-template$$";
    public static final String OTP_EMAIL_TEXT_BODY = "$$qh-email-otp-text-body-template$$";
	public static final String OTP_ATTEMPTS_MAXOUT_EMAIL_SUBJECT = "$$lbl-email-otp-attempts-max-out-email-subject$$";
	public static final String OTP_ATTEMPTS_MAXOUT_EMAIL_HTML_BODY = "$$qh-email-otp-attempts-max-out-html-body-template$$";
	public static final String OTP_ATTEMPTS_MAXOUT_EMAIL_TEXT_BODY = "$$qh-email-otp-text-body-template$$";
        
    /**
     * The private constructor stops instantiation, since the class only carries constants.
     */
    private OtpEmailTemplate() 
    {

    }
}
