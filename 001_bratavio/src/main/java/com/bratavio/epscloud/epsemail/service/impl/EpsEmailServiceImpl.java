/*
 * Builds and sends the application's notification emails. Each request gives an EnumEmailFor kind,
 * a list of recipient addresses and a map of named values. sendMail runs one large switch that
 * fills in the subject, recipients, priority, an HTML body and a plain-text body for the chosen
 * kind. Most cases fetch localized labels through epsLocalizationService in the language of the
 * tenant named by the tenantId entry, mix them with values from the map, and pass both bodies
 * through createHtmlBody and createTextBody, which add a shared frame and sign-off. An optional
 * Base64 CSV in the map is first written to a temporary folder and attached at the end. The
 * finished Email goes to emailService.send, and the method waits on the returned Future; a status
 * other than SUCCESS also raises a dashboard alert, while sendTestMailForSmtp sends through SMTP
 * settings built from a DTO instead.
 */
package com.bratavio.epscloud.epsemail.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.SMTPTestEmailDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.commons.mail.EmailAttachment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * <p>
 * It is Service class for sending mails or email notifications.
 * 
 */
@Service
public class EpsEmailServiceImpl implements EpsEmailService {
  /**
   * Used only as the first argument to CommonUtils.createFile, when a Base64 CSV attachment from
   * the contents map is written to disk before sending.
   */
  @Autowired
  private ServletContext context;
  /**
   * Delivers the finished Email. sendMail uses the one-argument send and sendTestMailForSmtp
   * passes explicit SMTPSettings; both get back a Future that this class blocks on before reading
   * the status.
   */
  @Autowired
  private EmailService emailService;
  /**
   * Source of every localized label in this class. Each call takes a list of keys and a language
   * name, built here as the tenant locale's display language capitalized by WordUtils (for example
   * "English"), and returns a map from key to text.
   */
  @Autowired
  private EPSLocalizationService epsLocalizationService;
  /**
   * Supplies the attachment temp folder, the local-debugging switch that picks the path separator,
   * the activation-link expiry, the logo URL used in the HTML frame, and the deployment type that
   * chooses the license-order recipient.
   */
  @Autowired
  private EpsProperties epsProperties;
  /**
   * Turns the tenantId entry of the contents map into a TenantDTO. Its locale decides the language
   * of every label and of the frame, and its tenant id is used for the failure alert.
   */
  @Autowired
  private TenantOnBoardingEpsService tenantOnBoardingEpsService;
  /**
   * Receives an ALERT notification for the tenant when sendMail gets a completed response whose
   * status is not SUCCESS. The SMTP test path never calls it, so a failed test mail only logs and
   * returns false.
   */
  @Autowired
  private DashboardNotificationService dashboardNotificationService;

  /**
   * Display name set as the To-name only by the data-loss-prevention case. Every other case uses
   * SQUEM_EPSNG.
   */
  private static final String SQUEM_EPS_CLOUD = "SQUEM EPS.Cloud";
  /**
   * Display name set as the To-name by the SMTP test and by every case except data-loss
   * prevention.
   */
  private static final String SQUEM_EPSNG = "SQUEM EPSNG";
  /**
   * Shared logger. Each path through sendMail and sendTestMailForSmtp ends in either an error line
   * or the Exit line, so a missing Exit after an Entry means the method returned false.
   */
  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsEmailServiceImpl.class);

  /**
   * Ends a bold label header cell and opens the value cell. The value cell starts with a dash and
   * a space, so label, this separator and a value together render as "Label | - value" in a
   * borderless table.
   */
  public static final String HTML_SEPARATOR_FOR_KEY_CELL =
      "</b></th><td style=\"padding: 5px;text-align: left;border: none;"
          + "border-collapse: collapse;word-break:break-all;\">- ";
  /**
   * The same header-to-value cell transition as HTML_SEPARATOR_FOR_KEY_CELL, but the value is not
   * prefixed with a dash.
   */
  public static final String HTML_SEPARATOR_FOR_KEY_CELL_OUTBREAK =
      "</b></th><td style=\"padding: 5px;text-align: left;border: none;"
          + "border-collapse: collapse;word-break:break-all;\">";
  /**
   * Ends the current value cell and row, then opens a new row whose bold header cell is 200px
   * wide. Placed between fields, it makes each label, key-cell separator and value one table row,
   * which is how the event tables are chained.
   */
  public static final String HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER =
      "</td></tr><tr><th style=\"font-weight: normal;width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>";

  /**
   * The constants from here on are localization keys passed to epsLocalizationService, not display
   * text. The greeting without a name opens every event-style notification, and the server-mail
   * key is listed here alongside the others.
   */
  public static final String LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME = "lbl-hi-without-name";
  public static final String LOCALIZATION_STRING_FOR_MAIL_FROM_EPS_SERVER = "lbl-mail-from-eps-server";
  public static final String LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_SUBJECT = "lbl-lic-exp-subject";
  public static final String LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE = "lbl-trial-lic-exp-body-msg";
  public static final String LOCALIZATION_STRING_FOR_PREPAID_LICENSE_EXPIRY_BODY_MESSAGE = "lbl-lic-exp-body-msg";
  public static final String LOCALIZATION_STRING_FOR_LICENSE_ABOUT_TO_EXPIRE = "lbl-license-exp-after";
  /**
   * Opening tag of a small grey paragraph with a 40px bottom margin. Every caller appends its text
   * and a closing </p>, so the tag never appears unbalanced in the result.
   */
  public static final String PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM =
      "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 40px;\">";
  public static final String LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE = "lbl-purches-license-expires";
  public static final String LOCALIZATION_STRING_FOR_LBL_NOTE = "lbl-note";
  /**
   * License-status keys follow, grouped by email: deactivated, resumed, suspended, about to
   * deactivate, deactivate after suspend, about to expire and expired. Each group has a subject
   * key and one or more body keys, and the license cases below fetch a whole group in a single
   * localization call.
   */
  public static final String EPS_LICENSE_DEACTIVATED_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-has-been-deactivated";
  public static final String EPS_LICENSE_DEACTIVATED_EMAIL_BODY1 = "eps-license-deactivated-email-body1";
  public static final String EPS_LICENSE_DEACTIVATED_EMAIL_BODY2 = "eps-license-deactivated-email-body2";
  public static final String EPS_LICENSE_RESUMED_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-has-been-resumed";
  public static final String EPS_LICENSE_RESUMED_EMAIL_BODY = "lbl-eps-license-resumed-email-body";
  public static final String EPS_LICENSE_SUSPENDED_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-has-been-suspended";
  public static final String EPS_LICENSE_SUSPENDED_EMAIL_BODY1 =
      "lbl-eps-seqrite-license-of-product-name-for-customer-name-has-been-suspended";
  /**
   * Fetched together with the suspension body and shown as its own paragraph between the
   * suspension message and the renew-on-time line.
   */
  public static final String EFFECTIVE_PROTECTION_REGULAR_UPDATES =
      "lbl-for-effective-protection-regular-updates";
  public static final String EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY = "lbl-eps-renew-your-license-on-time";
  public static final String LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE =
      "lbl-license-is-suspended-or-deactivated-please-buy-a-new-license";
  public static final String EPS_LICENSE_EXPIRED_EMAIL_SUBJECT = "lbl-email-seqrite-eps-license-has-expired";
  public static final String LICENSE_EXPIRED_AND_FEATURES_WILL_STOPPED_EMAIL_BODY =
      "lbl-eps-license-expired-and-features-will-stopped-email-body";
  public static final String LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE =
      "lbl-license-is-deactivated-please-buy-a-new-license";
  /**
   * Subject of the about-to-deactivate email. The matching body patterns are formatted with the
   * expiry date and then the deactivation date.
   */
  public static final String EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-is-about-to-be-deactivated";
  public static final String EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_BODY1 =
      "lbl-eps-license-about-to-deactivate-email-body1";
  /**
   * Holds the same key as EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_SUBJECT, so the
   * deactivate-after-suspend email and the about-to-deactivate email always share one subject
   * line; changing one constant splits them.
   */
  public static final String EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-is-about-to-be-deactivated";
  public static final String EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_BODY1 =
      "lbl-eps-license-about-to-deactivate-after-suspend-email-body1";
  public static final String EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL_SUBJECT =
      "lbl-subject-line-seqrite-eps-license-is-about-to-expire";
  public static final String EPS_LICENSE_ABOUT_TO_EXPIRE_BODY1 =
      "lbl-eps-seqrite-license-of-product-name-for-customer-name-has-expire";
  /**
   * Dash placed between a label and its value in the AD sync failure email. In HTML it is
   * surrounded by &nbsp; and in the text body by plain spaces, giving "Label - value" in both.
   */
  public static final String EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT = "-";
  /**
   * Each with-dart key is the counterpart of a plain key. The license cases pick it when the
   * contents entry dart equals 1 as a byte, and the plain one otherwise.
   */
  public static final String EPS_LICENSE_WITH_DART_ABOUT_TO_DEACTIVATE_EMAIL_BODY1 =
      "lbl-eps-license-with-dart-about-to-deactivate-email-body1";
  public static final String LICENSE_WITH_DART_EXPIRED_AND_FEATURES_WILL_STOPPED_EMAIL_BODY =
      "lbl-eps-license-with-dart-expired-and-features-will-stopped-email-body";
  public static final String EPS_LICENSE_WITH_DART_ABOUT_TO_EXPIRE_BODY1 =
      "lbl-eps-seqrite-license-with-dart-of-product-name-for-customer-name-has-expire";
  public static final String EPS_LICENSE_WITH_DART_DEACTIVATED_EMAIL_BODY1 =
      "eps-license-with-dart-deactivated-email-body1";
  /**
   * Expired and about-to-expire bodies come in HTML and text forms, each with an inclusive-dart
   * variant. All are MessageFormat patterns given two arguments in this order: the expiry date
   * string, then the deactivation date string.
   */
  public static final String EPS_EXPIRED_EMAIL_TEXT_BODY = "lbl-eps-expired-email-text-body-string1";
  public static final String EPS_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY =
      "lbl-eps-expired-inclusive-dart-email-text-body-string1";
  public static final String EPS_EXPIRED_EMAIL_BODY = "lbl-eps-expired-email-body-string1";
  public static final String EPS_EXPIRED_INCLUSIVE_DART_EMAIL_BODY =
      "lbl-eps-expired-inclusive-dart-email-body-string1";
  public static final String EPS_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY =
      "lbl-eps-about-to-expired-email-text-body-string1";
  public static final String EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY =
      "lbl-eps-about-to-expired-inclusive-dart-email-text-body-string1";
  public static final String EPS_ABOUT_TO_EXPIRED_EMAIL_BODY = "lbl-eps-about-to-expired-email-body-string1";
  public static final String EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_BODY =
      "lbl-eps-about-to-expired-inclusive-dart-email-body-string1";
  // ONPREM license email body strings
  public static final String ONPREM_EPS_EXPIRED_EMAIL_BODY = "lbl-eps-onprem-expired-email-body-string";
  /**
   * Text form of the on-premises expired body. Like the HTML form, it is formatted with the expiry
   * date and then the deactivation date; the key must match the resource exactly as written.
   */
  public static final String ONPREM_EPS_EXPIRED_EMAIL_TEXT_BODY =
      "lbl-eps-onprem_expired-email-text-body-string";
  public static final String EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_BODY =
      "lbl-eps-onprem-about-to-expired-email-body-string";
  public static final String EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY =
      "lbl-eps-onprem-about-to-expired-email-text-body-string";
  /**
   * The on-premises deactivation bodies are formatted with one argument only, the deactivation
   * date, because that email does not mention an expiry date.
   */
  public static final String EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_BODY =
      "eps-onprem-license-deactivated-email-body-string";
  public static final String EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_TEXT_BODY =
      "eps-onprem-license-deactivated-email-text-body-string";


  /**
   * Single-address form. It wraps the address in a one-element list and returns the list
   * overload's result unchanged. A null emailId becomes a list holding one null entry, not an
   * empty list.
   */
  @Override
  public boolean sendMail(EnumEmailFor emailFor, String emailId, Map<String, Object> contents) {
    List<String> emailIDs = new ArrayList<>();
    emailIDs.add(emailId);

    return sendMail(emailFor, emailIDs, contents);
  }
  
  /**
   * Sends a test email through the SMTP settings given in the DTO. Errors while sending are
   * logged and reported as false; tenant lookup errors are thrown.
   */
  @Override
  public boolean sendTestMailForSmtp(String emailId, Map<String, Object> contents,
      SMTPTestEmailDTO smtpTestEmailDTO) throws QHPlatformException {
    QHLOGGER.info("Entry");

    // With no tenantId key, tenant stays a newly constructed TenantDTO, and its default locale is
    // what createHtmlBody receives below.
    String tenantId = "";
    TenantDTO tenant = new TenantDTO();
    if (contents.containsKey("tenantId")) {
      tenantId = (String) contents.get("tenantId");
      // The lookup and the String cast sit outside the try. A QHPlatformException, or a
      // ClassCastException from a non-String tenantId, therefore reaches the caller instead of
      // being turned into false.
      tenant = tenantOnBoardingEpsService.getTenant(tenantId);
    }
    List<String> emailIDs = new ArrayList<>();
    emailIDs.add(emailId);

    Email email = new Email();
    String textMsgBody = "";
    // From here on, any runtime failure is logged and reported as false. This includes a missing
    // subject or msg-test-mail-body entry, which throws NullPointerException at toString.
    try {
      email.setToName(SQUEM_EPSNG);
      email.setTo(emailIDs);
      email.setPriority(EmailPriority.HIGHEST);
      email.setSubject(contents.get("subject").toString());
      // The HTML body is the test message inside one small paragraph, wrapped by createHtmlBody.
      // The text body is the same message with no markup and is not passed through createTextBody,
      // so it has no sign-off.
      String emailBody = PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM;
      emailBody = emailBody + contents.get("msg-test-mail-body").toString() + "</p>";

      textMsgBody = contents.get("msg-test-mail-body").toString();
      email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
      email.setTextMsgBody(textMsgBody);

      // Server, port, auth flag, auth type, sender and credentials all come from the DTO, and the
      // mail is sent through those values by the two-argument send.
      SMTPSettings smtpSettings = getSmtpSettingsFromSmtpTestMailDTO(smtpTestEmailDTO);

      // get() blocks this thread until the send completes. It is called twice, once for the status
      // and once for the error key; both calls read the same completed Future.
      Future<EmailResponse> futureEmailResponse = emailService.send(email, smtpSettings);
      // Only the exact string SUCCESS counts as sent. A null status makes equals false, so that
      // also returns false.
      if (!"SUCCESS".equals(futureEmailResponse.get().getStatus())) {
        QHLOGGER.error("Email Error - " + futureEmailResponse.get().getErrorKey());
        return false;
      }
    } catch (Exception e) {
      QHLOGGER.error("Email Error at Exception- " + e);
      return false;
    }
    QHLOGGER.info("Exit");
    return true;
  }

  /**
   * Turns any map value into HTML-safe text with commons-lang escaping, for example a value of a<b
   * becomes a&lt;b. String.valueOf turns a missing value into the literal text null, which then
   * appears in the table cell.
   */
  private static String htmlText(Object value) {
    return StringEscapeUtils.escapeHtml(String.valueOf(value));
  }

  /**
   * Copies the DTO's test fields into a new SMTPSettings. The DTO getters are read directly, so a
   * null DTO throws NullPointerException, which sendTestMailForSmtp catches and reports as false.
   */
  private SMTPSettings getSmtpSettingsFromSmtpTestMailDTO(SMTPTestEmailDTO smtpTestEmailDTO) {
    SMTPSettings smtpSettings = new SMTPSettings();

    smtpSettings.setEmail(smtpTestEmailDTO.getEmailFromTest());
    smtpSettings.setSmtpServer(smtpTestEmailDTO.getSmtpServerTest());
    smtpSettings.setPort(smtpTestEmailDTO.getSmtpPortTest());
    smtpSettings.setServerAuth(smtpTestEmailDTO.getServerAuthTest());
    smtpSettings.setSmtpAuthType(smtpTestEmailDTO.getSmtpAuthType());
    // Credentials are copied only when server auth is non-zero and both username and password are
    // non-null. Otherwise both are blanked: serverAuthTest 1 with a null password sends neither
    // the username nor the password, and serverAuthTest 0 ignores any credentials given.
    if (smtpTestEmailDTO.getServerAuthTest() != 0 && smtpTestEmailDTO.getUsernameTest() != null
        && smtpTestEmailDTO.getPasswordTest() != null) {
      smtpSettings.setUsername(smtpTestEmailDTO.getUsernameTest());
      smtpSettings.setPassword(smtpTestEmailDTO.getPasswordTest());
    } else {
      smtpSettings.setUsername("");
      smtpSettings.setPassword("");
    }
    return smtpSettings;
  }

  @Override
  @Async
  public void sendMailAsync(EnumEmailFor emailFor, String emailId, Map<String, Object> contents) {
    List<String> emailIDs = new ArrayList<>();
    emailIDs.add(emailId);

    sendMail(emailFor, emailIDs, contents);
  }

  /**
   * List form of the async entry point. It calls sendMail on this instance directly, so that inner
   * call runs on the same worker thread and does not go through the proxy again.
   */
  @Override
  @Async
  public void sendMailAsync(EnumEmailFor emailFor, List<String> emailIDs,
      Map<String, Object> contents) {
    sendMail(emailFor, emailIDs, contents);
  }

  /**
   * Send mail on the basis of EmailFor(list of EnumEmailFor) and Map of key and value which are used
   * for change actual data in email body And by setting their data in key.
   * 
   * Map object content all information which is send as email body.
   * 
   * If content to be sent as attachment in email then use keys- csvAttachment, fileName,
   * attachmentFolder
   * 
   */
  @Override
  public boolean sendMail(EnumEmailFor emailFor, List<String> emailIDs,
      Map<String, Object> contents) {
    // Everything below the tenant lookup runs inside one try, so any failure returns false. Values
    // read from contents must have the exact types the casts expect: String for most, Integer for
    // licenseType, Byte for dart, Number for noOfDays.
    QHLOGGER.info("Entry");

    // Attachment bookkeeping. attachment will hold the full path of the written CSV and stays
    // empty unless csvAttachment, fileName and attachmentFolder are all present.
    String filename = "";
    String directory = "";
    String attachment = "";
    Boolean withAttachment = false;
    String schedulerNotificationFolder = "";

    String tenantId = "";
    // tenant starts as a new TenantDTO so that tenant.getLocale() can be called when contents has
    // no tenantId. superAdminIds starts empty and collects the To list for the license-status and
    // dart-disable cases.
    TenantDTO tenant = new TenantDTO();
    List<String> superAdminIds = new ArrayList<>();
    // Holds the chosen dart or non-dart body pattern in the two license deactivation cases. It is
    // assigned before each use.
    String emailBodyString1 = "";

    try {
      // Unlike sendTestMailForSmtp, the lookup runs inside the try, so a tenant lookup failure
      // here is logged and returns false instead of throwing.
      if (contents.containsKey("tenantId")) {
        tenantId = (String) contents.get("tenantId");
        tenant = tenantOnBoardingEpsService.getTenant(tenantId);
      }

      // Read once here and used by the license-status cases. It is the same locale that the other
      // cases read again through tenant.getLocale().
      Locale superLocale = tenant.getLocale();

      // One Email is filled in by the switch below. Each case sets its own To-name, recipients,
      // priority, subject and bodies, and Bcc and locale only where the case calls for them.
      Email email = new Email();
      String textMsgBody = "";
      // Inline style attributes that are spliced in as <p style=...>: 18px for the greeting
      // paragraph and 14px for body paragraphs. The event tables also reuse the medium style for
      // the paragraph after the table.
      String cssStyleLargeFont =
          "style=\"color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;\"";
      String cssStyleMediumFont =
          "style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 18px;\"";

      // The CSV arrives Base64-encoded under csvAttachment. A malformed string makes the decoder
      // throw IllegalArgumentException, which the catch below turns into false before any case
      // runs.
      if (null != contents && !contents.isEmpty() && contents.containsKey("csvAttachment")) {

        byte[] csvData = Base64.getDecoder().decode((String) contents.get("csvAttachment"));
        if (null != csvData) {

          filename = (String) contents.get("fileName");
          schedulerNotificationFolder = (String) contents.get("attachmentFolder");

          // fileName and attachmentFolder must both be present. If either is missing, nothing is
          // written, attachment stays empty, and the mail is sent without an attachment.
          if (null != filename && null != schedulerNotificationFolder) {
            // The separator is a backslash when local debugging is on and a forward slash
            // otherwise. With folder reports and file a.csv on a server, the folder argument is
            // the temp folder plus /reports and the file argument is /a.csv.
            directory = CommonUtils.createFile(context,
                epsProperties.getEmailTempFolderForAttachment()
                    + (epsProperties.isLocalDebugging() ? "\\" : "/") + schedulerNotificationFolder,
                (epsProperties.isLocalDebugging() ? "\\" : "/") + filename, csvData);
            // The attachment path is the directory returned by createFile plus the separator plus
            // the file name. For example, a returned /tmp/mail/reports and a.csv give
            // /tmp/mail/reports/a.csv, which is the path handed to EmailAttachment later.
            attachment = directory + (epsProperties.isLocalDebugging() ? "\\" : "/") + filename;
          }
        }
      }

      // Each case checks the entries it depends on and returns false, with an error log, when one
      // is null or empty. Entries read without a check raise exceptions that the outer catch also
      // turns into false. Falling out of the switch means the Email is ready to send.
      switch (emailFor) {

        // Test email for the SMTP settings.
        case EMAIL_FOR_TESTING_SMTP_SETTINGS:

          // Builds the same body as sendTestMailForSmtp, but sends through the one-argument send.
          // The text body is again the raw test message with no sign-off.
          email.setToName(SQUEM_EPSNG);
          email.setTo(emailIDs);
          email.setPriority(EmailPriority.HIGHEST);
          email.setSubject(contents.get("subject").toString());
          // emailBody is declared in this first case and assigned before use in every later case.
          // All cases share one switch scope, so the declaration must stay here or move above the
          // switch, or the later cases stop compiling.
          String emailBody = PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM;
          emailBody = emailBody + contents.get("msg-test-mail-body").toString() + "</p>";

          textMsgBody = contents.get("msg-test-mail-body").toString();
          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(textMsgBody);
          break;

        case EMAIL_FOR_LICENSE_EXPIRED:
          // Trial and prepaid expiry notice. licenseType and noOfDays pick one of four branches:
          // trial with 0 days means expired, trial with more days means about to expire, any other
          // type with days left means prepaid about to expire, and anything else, including
          // negative days, goes to the final expired branch.
          QHLOGGER.info("case: EMAIL_FOR_LICENSE_EXPIRED");

          // All eleven labels for the four branches are fetched in one call. Each branch then uses
          // its own subset, together with the note line shared by every branch.
          List<String> keys_license = Collections
              .unmodifiableList(Arrays.asList(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_SUBJECT,
                  "lbl-trial-lic-exp-msg", LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE,
                  "lbl-trial-lic-exp-after-msg", "lbl-lic-exp-msg",
                  LOCALIZATION_STRING_FOR_PREPAID_LICENSE_EXPIRY_BODY_MESSAGE,
                  "lbl-lic-exp-after-msg", "lbl-hi", "lbl-license-exp-after",
                  LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE, "lbl-note"));

          Locale locale_license = tenant.getLocale();
          // getDisplayLanguage names the language in the JVM default locale, and WordUtils
          // capitalizes it. A German tenant locale on an English-default JVM therefore asks for
          // "German".
          Map<String, String> locMapLocal_license = epsLocalizationService.getLocalizedResources(
              keys_license, WordUtils.capitalizeFully(locale_license.getDisplayLanguage()));
          email.setToName(SQUEM_EPSNG);
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          // The int cast unboxes an Integer, so a Long licenseType throws ClassCastException.
          // noOfDays accepts any Number and is widened to long, so an Integer 3 or a Long 3 both
          // give 3.
          int licenseType = (int) contents.get("licenseType");
          long noOfDays = ((Number) contents.get("noOfDays")).longValue();
          String expiryDate = (String) contents.get("expiryDate");
          String userName = (String) contents.get("userName");

          // lbl-hi is a MessageFormat pattern given the user name. MessageFormat treats single
          // quotes as escapes, so a translation needs doubled apostrophes for one to appear.
          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(locMapLocal_license.get("lbl-hi"), userName)
              + "</p>";
          textMsgBody = "\n\n"
              + MessageFormat.format(locMapLocal_license.get("lbl-hi"), userName);

          // Trial license has expired
          if (LicenseType.TRIAL.getLicenseTypeId() == licenseType && 0 == noOfDays) {
            // Expired trial. The expiry date string fills the trial expired message, followed by
            // the trial body and the note line, which is built as the note label, a space and the
            // purchase reminder.
            email.setSubject(locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_SUBJECT));
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-trial-lic-exp-msg"),
                    expiryDate)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE) + "</p>";

            textMsgBody = textMsgBody + "\n\n"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-trial-lic-exp-msg"),
                    expiryDate)
                + "\n\n"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE)
                + "\n\n" + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE);
          }
          // Trial license is about to expire
          else if (LicenseType.TRIAL.getLicenseTypeId() == licenseType && 0 < noOfDays) {
            // A trial license with noOfDays 5 lands here. The subject is the about-to-expire label
            // and the first paragraph formats the trial after-message with 5. MessageFormat groups
            // large numbers, so 1500 would appear as 1,500 under an English default locale.
            email
                .setSubject(locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_ABOUT_TO_EXPIRE));
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-trial-lic-exp-after-msg"),
                    noOfDays)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE) + "</p>";

            textMsgBody = textMsgBody + "\n\n"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-trial-lic-exp-after-msg"),
                    noOfDays)
                + "\n\n"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_TRIAL_LICENSE_EXPIRY_BODY_MESSAGE)
                + "\n\n" + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE);
          }
          // Prepaid license is about to expire
          else if (0 < noOfDays) {
            // Prepaid, meaning any non-trial type, with days left. It uses the prepaid
            // after-message and the prepaid body, but shares the about-to-expire subject with the
            // trial branch.
            email
                .setSubject(locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_ABOUT_TO_EXPIRE));
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-lic-exp-after-msg"),
                    noOfDays)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_PREPAID_LICENSE_EXPIRY_BODY_MESSAGE)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE) + "</p>";

            textMsgBody = textMsgBody + "\n\n"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-lic-exp-after-msg"),
                    noOfDays)
                + "\n\n"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_PREPAID_LICENSE_EXPIRY_BODY_MESSAGE)
                + "\n\n" + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE);
          } else {
            // Reached for non-trial licenses with noOfDays 0 or below, and for trial licenses with
            // negative noOfDays. The expiry date string fills the prepaid expired message, and the
            // subject is the expiry subject.
            email.setSubject(locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_SUBJECT));
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    locMapLocal_license.get("lbl-lic-exp-msg"),
                    expiryDate)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_PREPAID_LICENSE_EXPIRY_BODY_MESSAGE)
                + "</p>";
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LBL_NOTE) + " "
                + locMapLocal_license.get(LOCALIZATION_STRING_FOR_LICENSE_EXPIRY_NOTE) + "</p>";

            textMsgBody = "\n\n" + locMapLocal_license.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
          }

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Account activation mail. The activation link is required; without it no labels are
        // fetched and the method returns false before any send.
        case EMAIL_FOR_USER_ACTIVATION_LINK:
          QHLOGGER.info("case: EMAIL_FOR_USER_ACTIVATION_LINK");
          email.setToName(SQUEM_EPSNG);
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          String activationLink = (String) contents.get("activationLink");
          if (null != activationLink && !activationLink.isEmpty()) {

            // Nine labels fetched in one call. The subject reuses the activation-link label, and
            // the button text comes from the forgot-password button key.
            List<String> keys_activation = Collections
                .unmodifiableList(Arrays.asList("label-activation-link",
                    "lbl-email-click-button-set-password", "label-email-link-valid-for-hour",
                    "label-email-thanks-for-regsiter-eps", "label-email-forgot-password-button-text",
                    "label-email-raw-link", "lbl-support-email-id",
                    "lbl-text-email-raw-link-for-account-activation",
                    "label-email-unable-to-setup-password-text-format"));

            Locale locale_activation = tenant.getLocale();
            Map<String, String> locMapLocal_activation =
                epsLocalizationService.getLocalizedResources(keys_activation,
                    WordUtils.capitalizeFully(locale_activation.getDisplayLanguage()));

            email.setSubject(locMapLocal_activation.get("label-activation-link"));
            // The HTML body shows the link twice: as a styled button and as a plain anchor whose
            // text is the URL itself. The validity sentence is formatted with
            // epsProperties.getActivationLinkExpiry(), so a numeric 24 shows as 24 and 1000 as
            // 1,000 under an English default locale.
            emailBody = PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM
                + locMapLocal_activation.get("label-email-thanks-for-regsiter-eps") + "</p>"
                + PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM
                + locMapLocal_activation.get("lbl-email-click-button-set-password") + "</p>"
                + "<p><a style=\"background:#1ab394; border:1px solid transparent; border-radius:3px;"
                + " height:34px; width:auto; color:#ffffff; padding: 10px; margin-bottom:40px; COLOR: #FFF;"
                + "TEXT-DECORATION: none \" href=\"" + activationLink + "\">"
                + locMapLocal_activation.get("label-email-forgot-password-button-text")
                + "</a></p>"
                + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 15px;\">"
                + locMapLocal_activation.get("label-email-raw-link")
                + "</p>"
                + "<p style=\"color: #676767 100%;  opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 30px;\">"
                + "<a href=\"" + activationLink + "\">" + activationLink + "</a> </p>"
                + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans-Italic; character: 0px; line: 18px; margin-bottom: 30px;\">"
                + MessageFormat.format(
                    locMapLocal_activation.get("label-email-link-valid-for-hour"),
                    epsProperties.getActivationLinkExpiry())
                + "</p>" + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; \">"
                + MessageFormat.format(
                    locMapLocal_activation.get("label-email-unable-to-setup-password-text-format"),
                    ("<a href=\"mailto:" + locMapLocal_activation
                        .get("lbl-support-email-id") + "\">"
                        + locMapLocal_activation.get("lbl-support-email-id")
                        + "</a>"))
                + "</p>";
            email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

            // The text body gives the same facts in the same order. A separate text-only label
            // introduces the raw link, and the support address is passed bare instead of wrapped
            // in a mailto anchor.
            textMsgBody = locMapLocal_activation.get("label-email-thanks-for-regsiter-eps") + "\n\n"
                + locMapLocal_activation.get("lbl-text-email-raw-link-for-account-activation")
                + "\n\n" + activationLink + "\n\n"
                + MessageFormat
                    .format(
                        locMapLocal_activation
                            .get("label-email-link-valid-for-hour"),
                        epsProperties.getActivationLinkExpiry())
                + "\n\n"
                + MessageFormat
                    .format(
                        locMapLocal_activation.get(
                            "label-email-unable-to-setup-password-text-format"),
                        locMapLocal_activation.get("lbl-support-email-id"));

            email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          } else {
            QHLOGGER.error("Activation link is null or empty");
            return false;
          }
          break;

        // Pass-through mail. The caller supplies the subject, the HTML content and textContent
        // ready made, and each must be non-empty. They are checked in that order, so a missing
        // subject is reported even when content is also missing.
        case EMAIL_FOR_TEMPORARY_DEVICE_OTP:
          QHLOGGER.info("case: EMAIL_FOR_TEMPORARY_DEVICE_OTP");
          email.setToName(SQUEM_EPSNG);
          // subject is declared in this case and reused by later cases through the shared switch
          // scope. Like emailBody, its declaration cannot move into a later case.
          String subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            // content is used as the HTML fragment exactly as given and wrapped by createHtmlBody.
            // No labels are fetched in this case, so only the frame is localized.
            emailBody = (String) contents.get("content");
            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              textMsgBody = (String) contents.get("textContent");
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_TEMPORARY_DEVICE_OTP:text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_TEMPORARY_DEVICE_OTP:content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_TEMPORARY_DEVICE_OTP:subject is null or empty");
            return false;
          }
          break;

        // Outbreak alert. It shows a greeting, the caller's contentHeader, a bold detection title,
        // and a borderless two-column table of detection date, time, period, incident count and
        // endpoint count.
        case EMAIL_FOR_VIRUS_OUTBREAK:
          QHLOGGER.info("case: EMAIL_FOR_VIRUS_OUTBREAK");

          // Eight labels fetched in one call. Only the greeting, the detection title and the five
          // row labels appear in the body.
          List<String> localizationKeys = Collections.unmodifiableList(
              Arrays.asList("lbl-detection-date", "lbl-detection-time", "lbl-detection-content",
                  "lbl-detection-period", "lbl-no-of-incidents", "lbl-no-of-endpoints", "lbl-outbreak-desc",
                  LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME));

          Locale tenantLocale = tenant.getLocale();
          Map<String, String> localizationResourceMap = epsLocalizationService
              .getLocalizedResources(localizationKeys,
                  WordUtils.capitalizeFully(tenantLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          // The subject variable declared in the OTP case is reused here. It must be non-empty, as
          // the checks below enforce.
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = "<p " + cssStyleLargeFont + ">"
                + localizationResourceMap.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            // contentHeader is placed into the paragraph as HTML without escaping, so the caller
            // controls any markup in it.
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("contentHeader") + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + "><b>"
                + localizationResourceMap.get("lbl-detection-content") + "</b></p>";
            // A style block is emitted ahead of the table, and the same rules are repeated as
            // inline attributes on every cell, so the layout holds whether or not the block is
            // applied.
            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border:  none;border-collapse: collapse;}th, td {padding: 5px;"
                + "text-align: left;border:none}th{font-weight: normal;width:200px !important;vertical-align:text-top;}"
                + "</style>";
            // Each row is an opening header cell, a localized label, HTML_SEPARATOR_FOR_KEY_CELL,
            // the raw map value and a row close. An incidents label with noOfIncidents 3 renders
            // as that label beside "- 3". Values here are inserted without htmlText.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMap.get("lbl-detection-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("detectionDate") + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMap.get("lbl-detection-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("detectionTime")
                + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMap.get("lbl-detection-period") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("detectionPeriod")
                + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMap.get("lbl-no-of-incidents") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("noOfIncidents")
                + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMap.get("lbl-no-of-endpoints") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("noOfEndpoints") + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + "</td></tr></table>"
                + "</br><p " + cssStyleMediumFont + ">";

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              // The text body repeats the greeting, contentHeader and detection title, each
              // preceded by a blank line, and then lists the same five label-value pairs.
              textMsgBody =
                  "\n\n" + localizationResourceMap.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);

              textMsgBody = textMsgBody + "\n\n" + contents.get("contentHeader");
              textMsgBody = textMsgBody + "\n\n" + localizationResourceMap.get("lbl-detection-content");
              // Labels are aligned with tab runs of different lengths: three tabs after the short
              // date and time labels, two after period, one after the counts. Each is followed by
              // a dash and a tab, which gives rough columns in a monospaced client.
              textMsgBody = textMsgBody + "\n\n" + localizationResourceMap.get("lbl-detection-date")
                  + "\t\t\t-\t" + contents.get("detectionDate") + "\n\n"
                  + localizationResourceMap.get("lbl-detection-time") + "\t\t\t-\t"
                  + contents.get("detectionTime") + "\n\n"
                  + localizationResourceMap.get("lbl-detection-period") + "\t\t-\t"
                  + contents.get("detectionPeriod") + "\n\n"
                  + localizationResourceMap.get("lbl-no-of-incidents") + "\t-\t"
                  + contents.get("noOfIncidents") + "\n\n"
                  + localizationResourceMap.get("lbl-no-of-endpoints") + "\t-\t"
                  + contents.get("noOfEndpoints") + "\n\n";
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_VIRUS_OUTBREAK : text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_VIRUS_OUTBREAK : content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_VIRUS_OUTBREAK: subject is null or empty");
            return false;
          }
          break;

        // SIEM-unavailable alert. It uses the outbreak layout, but the table has only the
        // detection date and time rows, and the text body ends with extra blank lines.
        case EMAIL_FOR_SIEM_SERVER_UNAVAILABLE:
          QHLOGGER.info("case: EMAIL_FOR_SIEM_SERVER_UNAVAILABLE");

          // Five labels fetched in one call, for the greeting, the detection title and the row
          // labels of this layout.
          List<String> localizationKeysForSiem =
              Collections.unmodifiableList(Arrays.asList("lbl-detection-date", "lbl-detection-time",
                  "lbl-detection-content", "lbl-detection-period", LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME));

          Locale tenantLocaleForSiem = tenant.getLocale();
          Map<String, String> localizationResourceMapSiem = epsLocalizationService
              .getLocalizedResources(localizationKeysForSiem,
                  WordUtils.capitalizeFully(tenantLocaleForSiem.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            // Greeting, caller-supplied contentHeader and bold detection title, in the same order
            // and with the same styles as the outbreak email.
            emailBody = "<p " + cssStyleLargeFont + ">"
                + localizationResourceMapSiem.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("contentHeader") + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + "><b>"
                + localizationResourceMapSiem.get("lbl-detection-content") + "</b></p>";
            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border:  none;border-collapse: collapse;}th, td {padding: 5px;"
                + "text-align: left;border:none}th{font-weight: normal;width:200px !important;vertical-align:text-top;}"
                + "</style>";
            // Two rows, date and time, built from header cell, label, key-cell separator and raw
            // value, then the table is closed.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMapSiem.get("lbl-detection-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("detectionDate") + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMapSiem.get("lbl-detection-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + contents.get("detectionTime") + "</td></tr><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + "</td></tr></table>" + "<p " + cssStyleMediumFont + ">";

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              textMsgBody =
                  "\n\n" + localizationResourceMapSiem.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);

              textMsgBody = textMsgBody + "\n\n" + contents.get("contentHeader");
              textMsgBody = textMsgBody + "\n\n"
                  + localizationResourceMapSiem.get("lbl-detection-content");
              // The text version lists the same two rows with three-tab alignment. The double
              // blank line at the end separates them from the sign-off that createTextBody adds.
              textMsgBody = textMsgBody
                  + "\n\n" + localizationResourceMapSiem.get("lbl-detection-date") + "\t\t\t-\t"
                  + contents.get("detectionDate") + "\n\n"
                  + localizationResourceMapSiem.get("lbl-detection-time") + "\t\t\t-\t"
                  + contents.get("detectionTime") + "\n\n" + "\n\n";

              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_SIEM_SERVER_UNAVAILABLE : text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_SIEM_SERVER_UNAVAILABLE : content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_SIEM_SERVER_UNAVAILABLE: subject is null or empty");
            return false;
          }
          break;

        // Data-loss-prevention alert. It is the only case that uses the SQUEM_EPS_CLOUD To-name,
        // and every table value goes through htmlText.
        case EMAIL_FOR_DATA_LOSS_PREVENTION:
          QHLOGGER.info("case: EMAIL_FOR_EVENT_NOTIFICATION");
          String userNameForDLPEmailInHtml = "";
          String userNameForDLPEmailInText = "";

          List<String> locKeysforDLP = Collections.unmodifiableList(Arrays.asList("lbl-date", "lbl-details",
              "lbl-endpoint-name", "lbl-user-name", "lbl-group-name", "lbl-module-name", "lbl-channel",
              "lbl-source", "lbl-content-type", "lbl-matched-item", "lbl-application",
              "lbl-tag-name", "lbl-time", "lbl-action-taken", "lbl-ip-address", "lbl-domain",
              "lbl-mail-from-seqrite", "lbl-company-name",
              LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME, "lbl-outbreak-desc"));

          Locale localeForEmail = tenant.getLocale();

          Map<String, String> locMapLocalForDLP = epsLocalizationService.getLocalizedResources(
              locKeysforDLP, WordUtils.capitalizeFully(localeForEmail.getDisplayLanguage()));

          // The user-name row is optional. It is built only when userName is present and its text
          // is non-empty, and it is placed right after the IP address row in both bodies.
          // Otherwise both fragments stay empty and the row is left out.
          if (null != contents.get("userName") && !contents.get("userName").toString().isEmpty()) {
            userNameForDLPEmailInHtml = HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-user-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("userName"));

            userNameForDLPEmailInText =
                "\n\n" + locMapLocalForDLP.get("lbl-user-name") + "\t-\t" + contents.get("userName");
          }

          // Recipients, subject and priority are set only after the subject check below passes;
          // the To-name is set first either way.
          email.setToName(SQUEM_EPS_CLOUD);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            // Greeting and caller-supplied contentHeader head the body. Unlike the detection
            // emails, there is no separate bold title before the table.
            emailBody = "<p " + cssStyleLargeFont + ">"
                + locMapLocalForDLP.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("contentHeader") + "</p>";
            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border: none;border-collapse: collapse;}th, "
                + "td {padding: 5px;text-align: left;border:none}th{font-weight: "
                + "normal;width:200px !important;vertical-align:text-top;}</style>";
            // The fixed rows run endpoint, IP, optional user, group, company, domain, date, time,
            // content type and channel. Each value is escaped, so a value of a&b is shown
            // literally rather than read as an entity.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + locMapLocalForDLP.get("lbl-endpoint-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("endpointName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-ip-address") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("ipAddress")) + userNameForDLPEmailInHtml
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-group-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("groupName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-company-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("companyName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-domain") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("domainName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("date")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("time")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-content-type") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("contentType")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-channel") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("channel"));

            // Application row only for the Applications/Online Services channel
            if ("Applications/Online Services".equals(contents.get("channel"))) {
              // The channel check is an exact, case-sensitive String equality, so any other
              // spelling, or a non-String channel value, leaves out the application row in both
              // bodies.
              emailBody = emailBody + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocalForDLP.get("lbl-application") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("channelDetail"));
            }
            // The last rows are matched item, source and action taken, and then the table is
            // closed. A new row must be added before the closing table tag, and in the text body
            // as well.
            emailBody = emailBody + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-matched-item") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("matchedItem")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-source") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("source")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalForDLP.get("lbl-action-taken") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("actionTaken")) + "</td></tr></table>" + "</br>"
                + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 30px;\"><a style='color:#0000e2' href=\""
                + "\">" + "</a></p>";


            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              // The text body follows the same row order as the HTML table, with the optional user
              // line spliced after the IP line.
              textMsgBody = "\n\n" + locMapLocalForDLP.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
              textMsgBody = textMsgBody + "\n\n" + (String) contents.get("contentHeader");
              // Tab counts differ per label so that values roughly line up. Domain, date, time and
              // channel get two tabs before the dash, the others one.
              textMsgBody = textMsgBody
                  + "\n\n" + locMapLocalForDLP.get("lbl-endpoint-name") + "\t-\t"
                  + contents.get("endpointName") + "\n\n" + locMapLocalForDLP.get("lbl-ip-address")
                  + "\t-\t" + contents.get("ipAddress") + userNameForDLPEmailInText + "\n\n"
                  + locMapLocalForDLP.get("lbl-group-name") + "\t-\t" + contents.get("groupName")
                  + "\n\n" + locMapLocalForDLP.get("lbl-company-name") + "\t-\t"
                  + contents.get("companyName") + "\n\n" + locMapLocalForDLP.get("lbl-domain")
                  + "\t\t-\t" + contents.get("domainName") + "\n\n"
                  + locMapLocalForDLP.get("lbl-date") + "\t\t-\t" + contents.get("date") + "\n\n"
                  + locMapLocalForDLP.get("lbl-time") + "\t\t-\t" + contents.get("time") + "\n\n"
                  + locMapLocalForDLP.get("lbl-content-type") + "\t-\t" + contents.get("contentType") + "\n\n"
                  + locMapLocalForDLP.get("lbl-channel") + "\t\t-\t" + contents.get("channel");

              // Mirrors the HTML condition so that both bodies show the application line for the
              // same channel value.
              if ("Applications/Online Services".equals(contents.get("channel"))) {
                textMsgBody = textMsgBody + "\n\n" + locMapLocalForDLP.get("lbl-application") + "\t-\t"
                    + contents.get("channelDetail");
              }

              // The text body ends with matched item, source and action taken, matching the tail
              // of the HTML table.
              textMsgBody = textMsgBody + "\n\n" + locMapLocalForDLP.get("lbl-matched-item") + "\t-\t"
                  + contents.get("matchedItem") + "\n\n" + locMapLocalForDLP.get("lbl-source") + "\t\t-\t"
                  + contents.get("source") + "\n\n" + locMapLocalForDLP.get("lbl-action-taken") + "\t-\t"
                  + contents.get("actionTaken");

              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_EVENT NOTIFICATION:text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:subject is null or empty");
            return false;
          }

          break;

        // Eight event kinds share one builder. Rows depend on emailFor, compared through
        // getEmailFor() values: patch-server-offline shows server name, host and SSL port instead
        // of endpoint rows, skips date and time, and adds a note. Port-scan detection adds four
        // rows, and client-disconnected adds a reason row.
        case EMAIL_FOR_DEVICE_CONTROL:
        case EMAIL_FOR_INTRUSION_PREVENTION:
        case EMAIL_FOR_PORT_SCAN_DETECTION:
        case EMAIL_FOR_DDOS_ATTACK_DETECTION:
        case EMAIL_FOR_CLIENT_DISCONNECTED:
        case EMAIL_FOR_PATCH_SERVER_OFFLINE:
        case EMAIL_FOR_ASSET_HARDWARE_CHANGES:
        case EMAIL_FOR_NOTIFY_APP_CTRL:
          QHLOGGER.info("case: EMAIL_FOR_EVENT_NOTIFICATION");
          String userNameForDLPInHtml = "";
          String userNameForDLPInText = "";

          // One label list covers every variant in this group. Each kind uses only the labels that
          // its rows and note need.
          List<String> locKeys = Collections
              .unmodifiableList(
                  Arrays.asList("lbl-date", "lbl-details", "lbl-endpoint-name",
                      "lbl-user-name", "lbl-group-name",
                      "lbl-module-name", "lbl-tag-name", "lbl-time", "lbl-attacker-ip",
                      "lbl-attacker-mac-address", "lbl-scanned-ports", "lbl-action-taken",
                      "lbl-reason", "lbl-mail-from-seqrite",
                      "lbl-company-name", "lbl-patch-server-name", "lbl-patch-server-ip-hostname",
                      "lbl-ssl-port", "lbl-note", "msg-report-delivered-failed-pm-offline",
                      LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME, "lbl-outbreak-desc"));

          Locale locale = tenant.getLocale();
          Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(locKeys,
              WordUtils.capitalizeFully(locale.getDisplayLanguage()));

          // Optional user row, built just as in the data-loss case and inserted after the endpoint
          // name in both bodies.
          if (null != contents.get("userName") && !contents.get("userName").toString().isEmpty()) {
            userNameForDLPInHtml = HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocal.get("lbl-user-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("userName"));
            userNameForDLPInText =
                "\n\n" + locMapLocal.get("lbl-user-name") + "\t-\t" + contents.get("userName");
          }

          // Recipients, subject and priority are set only after the subject check passes; the
          // To-name is always SQUEM_EPSNG in this group.
          email.setToName(SQUEM_EPSNG);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = "<p " + cssStyleLargeFont + ">"
                + locMapLocal.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("contentHeader") + "</p>";

            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border: none;border-collapse: collapse;}th, "
                + "td {padding: 5px;text-align: left;border:none}th{font-weight: "
                + "normal;width:200px !important;vertical-align:text-top;}</style>";

            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>";

            // The first block is either endpoint, optional user, group and company, or, for
            // patch-server-offline only, server name, IP or host, and SSL port. The two conditions
            // are complementary, so exactly one block is written.
            if (emailFor.getEmailFor() != EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                .getEmailFor()) {
              emailBody = emailBody + locMapLocal.get("lbl-endpoint-name")
                  + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("endpointName"))
                  + userNameForDLPInHtml
                  + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-group-name") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("groupName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-company-name") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("companyName"));
            } else if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                .getEmailFor()) {
              // Patch server values come from patchServerName, patchServerIP and patchServerPort,
              // and each is escaped.
              emailBody = emailBody + locMapLocal.get("lbl-patch-server-name")
                  + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("patchServerName"))
                  + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-patch-server-ip-hostname") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("patchServerIP")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-ssl-port") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("patchServerPort"));
            }

            // Port-scan detection appends four rows after the first block, for the IP, MAC
            // address, scanned ports and action-taken entries.
            if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PORT_SCAN_DETECTION.getEmailFor()) {
              emailBody = emailBody + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-attacker-ip") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("attackerIp")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-attacker-mac-address") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("attackerMac")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-scanned-ports") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("scanPorts")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-action-taken") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("actionTaken"));
            }

            // Client-disconnected adds one row whose value comes from clientDisconnectedReason.
            if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor()) {
              emailBody = emailBody + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-reason") + HTML_SEPARATOR_FOR_KEY_CELL
                  + htmlText(contents.get("clientDisconnectedReason"));
            }

            // Every kind except patch-server-offline ends its rows with date and time.
            if (emailFor.getEmailFor() != EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                .getEmailFor()) {
              emailBody = emailBody + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-date") + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("date"))
                  + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                  + locMapLocal.get("lbl-time") + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("time"));
            }

            // The table is closed after all optional rows, so a new row must be added before this
            // line.
            emailBody = emailBody + "</td></tr></table>" + "</br>";


            // Only patch-server-offline adds a note paragraph after the table: a bold note label
            // followed directly by the offline-delivery message.
            if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE.getEmailFor()) {
              emailBody = emailBody + "<p><b>" + locMapLocal.get("lbl-note") + "</b>";
              emailBody = emailBody + locMapLocal.get("msg-report-delivered-failed-pm-offline")
                  + "</p>";
            }

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              // The text body repeats the HTML conditions in the same order: first block,
              // port-scan lines, reason, date and time, note. A row added to one body must be
              // added to the other under the same condition.
              textMsgBody = "\n\n" + locMapLocal.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
              textMsgBody = textMsgBody + "\n\n" + (String) contents.get("contentHeader");

              // Complementary branches, as in the HTML body. Endpoint, optional user line, group
              // and company, or the three patch server lines.
              if (emailFor.getEmailFor() != EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                  .getEmailFor()) {
                textMsgBody = textMsgBody
                    + "\n\n" + locMapLocal.get("lbl-endpoint-name") + "\t-\t"
                    + contents.get("endpointName")
                    + userNameForDLPInText + "\n\n" + locMapLocal.get("lbl-group-name") + "\t-\t"
                    + contents.get("groupName") + "\n\n" + locMapLocal.get("lbl-company-name")
                    + "\t-\t" + contents.get("companyName");
              } else if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                  .getEmailFor()) {
                textMsgBody = textMsgBody
                    + "\n\n" + locMapLocal.get("lbl-patch-server-name") + "\t-\t"
                    + contents.get("patchServerName") + "\n\n"
                    + locMapLocal.get("lbl-patch-server-ip-hostname") + "\t-\t"
                    + contents.get("patchServerIP") + "\n\n" + locMapLocal.get("lbl-ssl-port")
                    + "\t-\t" + contents.get("patchServerPort");
              }

              // The four port-scan lines, in the same order as their HTML rows.
              if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PORT_SCAN_DETECTION
                  .getEmailFor()) {
                textMsgBody = textMsgBody
                    + "\n\n" + locMapLocal.get("lbl-attacker-ip") + "\t-\t"
                    + contents.get("attackerIp") + "\n\n"
                    + locMapLocal.get("lbl-attacker-mac-address") + "\t-\t"
                    + contents.get("attackerMac") + "\n\n" + locMapLocal.get("lbl-scanned-ports")
                    + "\t-\t" + contents.get("scanPorts") + "\n\n"
                    + locMapLocal.get("lbl-action-taken") + "\t-\t" + contents.get("actionTaken");
              }

              if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED
                  .getEmailFor()) {
                textMsgBody = textMsgBody + "\n\n" + locMapLocal.get("lbl-reason") + "\t-\t"
                    + contents.get("clientDisconnectedReason");
              }

              // Date and time lines are skipped only for patch-server-offline, matching the HTML
              // table.
              if (emailFor.getEmailFor() != EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                  .getEmailFor()) {
                textMsgBody = textMsgBody
                    + "\n\n" + locMapLocal.get("lbl-date") + "\t\t-\t" + contents.get("date")
                    + "\n\n" + locMapLocal.get("lbl-time") + "\t\t-\t" + contents.get("time");
              }


              // The note label and message are joined directly, with no space between them, the
              // same way as in the HTML note.
              if (emailFor.getEmailFor() == EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE
                  .getEmailFor()) {
                textMsgBody = textMsgBody + "\n\n" + locMapLocal.get("lbl-note")
                    + locMapLocal.get("msg-report-delivered-failed-pm-offline");
              }
              // Adds a blank line so the sign-off from createTextBody starts on its own paragraph.
              textMsgBody = textMsgBody + "\n\n";
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_EVENT NOTIFICATION:text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:subject is null or empty");
            return false;
          }
          break;

        // Four malware-detection kinds share one fixed table of twelve rows. Unlike the event
        // group, the user name row is always present, so a missing userName shows as null through
        // htmlText.
        case EMAIL_FOR_VIRUS_DETECTED:
        case EMAIL_FOR_VIRUS_MEMORY_SCAN:
        case EMAIL_FOR_VIRUS_RANSOMEWARE:
        case EMAIL_FOR_ACTIVE_VIRUS:
          QHLOGGER.info("case: EMAIL_FOR_EVENT_NOTIFICATION for virus detection");

          // The labels include a bold content-header title and the detected-by label, whose value
          // is taken from moduleName.
          List<String> keys =
              Collections.unmodifiableList(Arrays.asList("lbl-date", "lbl-details", "lbl-endpoint-name",
                  "lbl-group-name", "lbl-module-name", "lbl-ip-address", "lbl-time",
                  "lbl-mail-from-seqrite", "lbl-company-name", "lbl-virus-name",
                  "lbl-user-name", "lbl-file-name", "lbl-content-header", "lbl-domain-name",
                  "lbl-outbreak-desc", "lbl-detected-by", "lbl-action-taken", "lbl-hi-without-name"));

          Locale localeTemp = tenant.getLocale();

          Map<String, String> locMapLocalTemp = epsLocalizationService.getLocalizedResources(keys,
              WordUtils.capitalizeFully(localeTemp.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = "<p " + cssStyleLargeFont + ">"
                + locMapLocalTemp.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + contents.get("contentHeader") + "</p>";

            emailBody = emailBody + "<b><p " + cssStyleMediumFont + ">"
                + locMapLocalTemp.get("lbl-content-header") + "</p></b>";

            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border: none;border-collapse: collapse;}th, "
                + "td {padding: 5px;text-align: left;border:none}th{font-weight: "
                + "normal;width:200px !important;vertical-align:text-top;}</style>";

            // The fileName entry shown here is the same map key that was read earlier as the CSV
            // attachment's file name. A caller that also attaches a CSV therefore sees that name
            // in both places.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + locMapLocalTemp.get("lbl-virus-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("virusName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-file-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("fileName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-endpoint-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("endpointName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-ip-address") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("ipAddress")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-user-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("userName")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-group-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("groupName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-domain-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("domainName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-company-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("companyName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("date"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("time"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-detected-by") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("moduleName"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + locMapLocalTemp.get("lbl-action-taken") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("actionTaken")) + "</td></tr></table>" + "</br><p "
                + cssStyleMediumFont + ">";

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
              // The text body lists the same twelve labels and values in the same order. Date and
              // time get two tabs and the other lines one.
              textMsgBody = "\n\n" + locMapLocalTemp.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
              textMsgBody = textMsgBody + "\n\n" + contents.get("contentHeader");
              textMsgBody = textMsgBody + "\n\n" + locMapLocalTemp.get("lbl-content-header");
              textMsgBody =
                  textMsgBody + "\n\n" + locMapLocalTemp.get("lbl-virus-name") + "\t-\t"
                      + contents.get("virusName") + "\n\n" + locMapLocalTemp.get("lbl-file-name")
                      + "\t-\t" + contents.get("fileName") + "\n\n"
                      + locMapLocalTemp.get("lbl-endpoint-name") + "\t-\t"
                      + contents.get("endpointName") + "\n\n" + locMapLocalTemp.get("lbl-ip-address")
                      + "\t-\t" + contents.get("ipAddress") + "\n\n"
                      + locMapLocalTemp.get("lbl-user-name") + "\t-\t" + contents.get("userName")
                      + "\n\n" + locMapLocalTemp.get("lbl-group-name") + "\t-\t"
                      + contents.get("groupName") + "\n\n"
                      + locMapLocalTemp.get("lbl-domain-name") + "\t-\t" + contents.get("domainName")
                      + "\n\n" + locMapLocalTemp.get("lbl-company-name") + "\t-\t"
                      + contents.get("companyName") + "\n\n" + locMapLocalTemp.get("lbl-date")
                      + "\t\t-\t" + contents.get("date") + "\n\n" + locMapLocalTemp.get("lbl-time")
                      + "\t\t-\t" + contents.get("time") + "\n\n"
                      + locMapLocalTemp.get("lbl-detected-by") + "\t-\t"
                      + contents.get("moduleName") + "\n\n"
                      + locMapLocalTemp.get("lbl-action-taken") + "\t-\t" + contents.get("actionTaken");

              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_EVENT NOTIFICATION:text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_ASSET_HARDWARE_CHANGES:subject is null or empty");
            return false;
          }
          break;

        // Pass-through mail with an optional list. clientList is appended to content, and
        // clientListForTextEmail to textContent, when those keys exist. The subject is set without
        // any check.
        case EMAIL_FOR_VIRUS_DB_OUTDATED:
        case EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED:
        case EMAIL_FOR_REBOOT_REQUIRED:
          QHLOGGER.info(
              "case: EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED || EMAIL_FOR_VIRUS_DB_OUTDATED || EMAIL_FOR_REBOOT_REQUIRED");
          email.setToName(SQUEM_EPSNG);
          // The subject comes straight from contents. A null or empty value is passed on as is,
          // because this case has no subject check.
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          emailBody = (String) contents.get("content");

          // The list is joined directly to the caller's content with no separator, so the
          // fragments must carry their own markup.
          if (contents.containsKey("clientList")) {
            emailBody = emailBody + (String) contents.get("clientList");
          }

          if (null != emailBody && !emailBody.isEmpty()) {
            email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

            // The text content and its optional list are checked only after the HTML part passed
            // its check.
            textMsgBody = (String) contents.get("textContent");

            if (contents.containsKey("clientListForTextEmail")) {
              textMsgBody = textMsgBody + (String) contents.get("clientListForTextEmail");
            }

            if (null != textMsgBody && !textMsgBody.isEmpty()) {
              email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
            } else {
              QHLOGGER
                  .error("EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED || EMAIL_FOR_VIRUS_DB_OUTDATED:text content is null or empty");
              return false;
            }
          } else {
            QHLOGGER
                .error("EMAIL_UPDATE_AGENT_VIRUS_DB_OUTDATED || EMAIL_FOR_VIRUS_DB_OUTDATED:content is null or empty");
            return false;
          }
          break;

        // License-status emails go To the single point-of-contact address, while the emailIDs list
        // becomes Bcc. Because superAdminIds starts empty, To holds exactly that one address.
        case EPS_LICENSE_SUSPENDED_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_SUSPENDED_EMAIL");
          List<String> licenseSuspendKeys =
              Collections.unmodifiableList(Arrays.asList(EPS_LICENSE_SUSPENDED_EMAIL_SUBJECT,
                  EPS_LICENSE_SUSPENDED_EMAIL_BODY1, EFFECTIVE_PROTECTION_REGULAR_UPDATES,
                  EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY,
                  LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE,
                  "lbl-hi"));

          // Labels are fetched in the language of superLocale, the tenant locale captured before
          // the switch.
          Map<String, String> suspendMap = epsLocalizationService.getLocalizedResources(licenseSuspendKeys,
              WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          // pointOfContactEmailId must be one String in this case. The dart-disable case reads a
          // List under the same key.
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(suspendMap.get(EPS_LICENSE_SUSPENDED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          // The caller's recipients are copied into Bcc only, so they do not see one another's
          // addresses.
          email.setEmailBccList(emailIDs);

          String expiryDateSuspend = (String) contents.get("expiryDate");
          String deactivateDate = (String) contents.get("deactivationDate");
          String userNameSuspend = (String) contents.get("userName");

          // Greeting paragraph, formatted with the user name as in the other license emails.
          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(suspendMap.get("lbl-hi"), userNameSuspend)
              + "</p>";
          // The suspension pattern takes the expiry date and the renew pattern takes the
          // deactivation date. The four paragraphs sit in one <p>, separated by double <br>.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(suspendMap.get(EPS_LICENSE_SUSPENDED_EMAIL_BODY1),
                  expiryDateSuspend)
              + "<br>"
              + "<br>" + suspendMap.get(EFFECTIVE_PROTECTION_REGULAR_UPDATES) + "<br>"
              + "<br>"
              + MessageFormat.format(suspendMap.get(EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY),
                  deactivateDate)
              + "<br>" + "<br>"
              + suspendMap.get(LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE) + "</p>";

          // The text body puts two blank-line pairs where the HTML has a double break, so the
          // paragraph spacing matches.
          textMsgBody = "\n\n"
              + MessageFormat
                  .format(suspendMap.get("lbl-hi"), userNameSuspend)
              + "\n\n"
              + MessageFormat.format(suspendMap.get(EPS_LICENSE_SUSPENDED_EMAIL_BODY1),
                  expiryDateSuspend)
              + "\n\n" + "\n\n" + suspendMap.get(EFFECTIVE_PROTECTION_REGULAR_UPDATES) + "\n\n"
              + "\n\n"
              + MessageFormat.format(suspendMap.get(EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY),
                  deactivateDate)
              + "\n\n" + "\n\n"
              + suspendMap.get(LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE) + "\n\n";

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Deactivation notice. The body is the dart or plain deactivation text followed by a
        // second fixed paragraph; no dates are formatted in.
        case EPS_LICENSE_DEACTIVATED_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_DEACTIVATED_EMAIL");
          List<String> licenseDeactivateKeys =
              Collections.unmodifiableList(Arrays.asList(EPS_LICENSE_DEACTIVATED_EMAIL_SUBJECT,
                  EPS_LICENSE_DEACTIVATED_EMAIL_BODY1, EPS_LICENSE_WITH_DART_DEACTIVATED_EMAIL_BODY1,
                  EPS_LICENSE_DEACTIVATED_EMAIL_BODY2, "lbl-hi"));

          Map<String, String> deactivateMap =
              epsLocalizationService.getLocalizedResources(licenseDeactivateKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          // The same point-of-contact-in-To, recipients-in-Bcc layout as the suspension email.
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(deactivateMap.get(EPS_LICENSE_DEACTIVATED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameDeactivate = (String) contents.get("userName");

          // dart must be stored as a Byte, because the (byte) cast unboxes a Byte. An Integer 1
          // throws ClassCastException, which the outer catch turns into false. Any Byte other than
          // 1 selects the plain body.
          if ((byte) contents.get("dart") == 1) {
            emailBodyString1 = deactivateMap.get(EPS_LICENSE_WITH_DART_DEACTIVATED_EMAIL_BODY1);
          } else {
            emailBodyString1 = deactivateMap.get(EPS_LICENSE_DEACTIVATED_EMAIL_BODY1);
          }

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(deactivateMap.get("lbl-hi"), userNameDeactivate)
              + "</p>";
          // The chosen body text is inserted as is, not through MessageFormat, so any placeholders
          // or doubled quotes in that translation appear literally.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + emailBodyString1 + "<br>"
              + "<br>" + deactivateMap.get(EPS_LICENSE_DEACTIVATED_EMAIL_BODY2) + "</p>";

          textMsgBody = "\n\n"
              + MessageFormat.format(deactivateMap.get("lbl-hi"), userNameDeactivate)
              + "\n\n" + emailBodyString1 + "\n\n" + "\n\n"
              + deactivateMap.get(EPS_LICENSE_DEACTIVATED_EMAIL_BODY2) + "\n\n";

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // About-to-deactivate notice. The dart flag picks the body pattern, which is then
        // formatted with the expiry date and the deactivation date.
        case EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL");
          List<String> licenseAboutDeactivateKeys =
              Collections.unmodifiableList(Arrays.asList(EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_SUBJECT,
                  EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_BODY1,
                  EPS_LICENSE_WITH_DART_ABOUT_TO_DEACTIVATE_EMAIL_BODY1,
                  LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE, "lbl-hi"));

          Map<String, String> aboutDeactivateMap =
              epsLocalizationService.getLocalizedResources(licenseAboutDeactivateKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(aboutDeactivateMap.get(EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameAboutDeactivate = (String) contents.get("userName");
          String expiryDateDeAct = (String) contents.get("expiryDate");
          String deactivateDateDeAct = (String) contents.get("deactivationDate");

          // Same Byte-typed dart check as the deactivation email. The chosen pattern is kept in
          // emailBodyString1 and formatted in both bodies below.
          if ((byte) contents.get("dart") == 1) {
            emailBodyString1 =
                aboutDeactivateMap.get(EPS_LICENSE_WITH_DART_ABOUT_TO_DEACTIVATE_EMAIL_BODY1);
          } else {
            emailBodyString1 = aboutDeactivateMap.get(EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL_BODY1);
          }



          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(aboutDeactivateMap.get("lbl-hi"),
                  userNameAboutDeactivate)
              + "</p>";
          // The formatted body is followed by a double break and the buy-a-new-license line, all
          // in one paragraph.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(emailBodyString1, expiryDateDeAct, deactivateDateDeAct) + "<br>"
              + "<br>" + aboutDeactivateMap.get(LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE)
              + "</p>";

          textMsgBody = "\n\n"
              + MessageFormat.format(aboutDeactivateMap.get("lbl-hi"),
                  userNameAboutDeactivate)
              + "\n\n" + MessageFormat.format(emailBodyString1, expiryDateDeAct, deactivateDateDeAct)
              + "\n\n" + "\n\n" + aboutDeactivateMap.get(LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE)
              + "\n\n";

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Resumption notice. It has a greeting and one fixed body paragraph, and needs only
        // userName and pointOfContactEmailId from contents.
        case EPS_LICENSE_RESUMED_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_RESUMED_EMAIL");
          List<String> licenseResumeKeys =
              Collections.unmodifiableList(Arrays.asList(EPS_LICENSE_RESUMED_EMAIL_SUBJECT,
                  EPS_LICENSE_RESUMED_EMAIL_BODY, "lbl-hi"));

          Map<String, String> resumeMap = epsLocalizationService.getLocalizedResources(licenseResumeKeys,
              WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(resumeMap.get(EPS_LICENSE_RESUMED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameResume = (String) contents.get("userName");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(resumeMap.get("lbl-hi"), userNameResume)
              + "</p>";
          // The resumed body is inserted as is, with no MessageFormat arguments.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + resumeMap.get(EPS_LICENSE_RESUMED_EMAIL_BODY) + "</p>";

          textMsgBody = "\n\n"
              + MessageFormat.format(resumeMap.get("lbl-hi"),
                  userNameResume)
              + "\n\n" + "\n\n" + resumeMap.get(EPS_LICENSE_RESUMED_EMAIL_BODY) + "\n\n";

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Deactivation after a suspension. Its subject is the same key as the about-to-deactivate
        // email, and its body is formatted with the expiry date and then the deactivation date.
        case EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL");
          List<String> licenseSusToDeActKeys = Collections.unmodifiableList(
              Arrays.asList(EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_SUBJECT,
                  EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_BODY1,
                  LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE,
                  "lbl-hi"));

          Map<String, String> licenseSusToDeActMap =
              epsLocalizationService.getLocalizedResources(licenseSusToDeActKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          // This subject constant holds the same key as the about-to-deactivate subject, so the
          // two emails share a subject line.
          email.setSubject(licenseSusToDeActMap.get(EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameSus2DeAct = (String) contents.get("userName");
          String expirySus2DeAct = (String) contents.get("expiryDate");
          String deactivateSus2DeAct = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(licenseSusToDeActMap.get("lbl-hi"),
                  userNameSus2DeAct)
              + "</p>";
          // Body pattern, then the suspended-or-deactivated purchase line after a double break.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(
                  licenseSusToDeActMap.get(EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_BODY1),
                  expirySus2DeAct, deactivateSus2DeAct)
              + "<br>"
              + "<br>"
              + licenseSusToDeActMap.get(LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE)
              + "</p>";

          textMsgBody = "\n\n"
              + MessageFormat.format(
                  licenseSusToDeActMap.get("lbl-hi"), userNameSus2DeAct)
              + "\n\n"
              + MessageFormat.format(
                  licenseSusToDeActMap.get(EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL_BODY1),
                  expirySus2DeAct, deactivateSus2DeAct)
              + "\n\n" + "\n\n"
              + licenseSusToDeActMap.get(LICENSE_IS_SUSPENDED_OR_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE)
              + "\n\n";

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // About-to-expire notice. The Byte-typed dart flag picks between the inclusive-dart and
        // plain about-to-expire patterns, both formatted with the expiry date and then the
        // deactivation date.
        case EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL");
          List<String> licenseAbt2ExpireKeys =
              Collections.unmodifiableList(
                  Arrays.asList(EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL_SUBJECT,
                      EPS_LICENSE_ABOUT_TO_EXPIRE_BODY1, EPS_LICENSE_WITH_DART_ABOUT_TO_EXPIRE_BODY1,
                      EFFECTIVE_PROTECTION_REGULAR_UPDATES, EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY,
                      LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE, "lbl-hi",
                      EPS_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY, EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY,
                      EPS_ABOUT_TO_EXPIRED_EMAIL_BODY, EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_BODY));

          Map<String, String> licenseAbt2ExpireMap =
              epsLocalizationService.getLocalizedResources(licenseAbt2ExpireKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(licenseAbt2ExpireMap.get(EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameAbt2Expire = (String) contents.get("userName");
          String expiryAbt2Expire = (String) contents.get("expiryDate");
          String deactivateAbt2Expire = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(licenseAbt2ExpireMap.get("lbl-hi"),
                  userNameAbt2Expire)
              + "</p>";
          // The HTML paragraph uses the HTML variant of the chosen pattern.
          if ((byte) contents.get("dart") == 1) {
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    licenseAbt2ExpireMap.get(EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_BODY),
                    expiryAbt2Expire, deactivateAbt2Expire)
                + "</p>";
          } else {
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(licenseAbt2ExpireMap.get(EPS_ABOUT_TO_EXPIRED_EMAIL_BODY),
                    expiryAbt2Expire, deactivateAbt2Expire)
                + "</p>";
          }

          // Unlike the earlier license emails, the text body starts directly with the greeting,
          // with no leading blank lines.
          textMsgBody = MessageFormat.format(licenseAbt2ExpireMap.get("lbl-hi"),
              userNameAbt2Expire) + "\n\n";
          // The dart check is repeated for the text body so that the HTML and text versions always
          // pick the same variant.
          if ((byte) contents.get("dart") == 1) {
            textMsgBody = textMsgBody + MessageFormat.format(
                licenseAbt2ExpireMap.get(EPS_ABOUT_TO_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY),
                expiryAbt2Expire, deactivateAbt2Expire) + "</p>";
          } else {
            textMsgBody = textMsgBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(licenseAbt2ExpireMap.get(EPS_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY),
                    expiryAbt2Expire, deactivateAbt2Expire)
                + "</p>";
          }

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Expired notice. It has the same structure as the about-to-expire email but uses the
        // expired patterns and subject, and is formatted with the same two date strings.
        case EPS_LICENSE_EXPIRED_EMAIL:
          QHLOGGER.info("case: EPS_LICENSE_EXPIRED_EMAIL");
          List<String> licenseExpKeys = Collections.unmodifiableList(
              Arrays.asList(EPS_LICENSE_EXPIRED_EMAIL_SUBJECT,
                  LICENSE_EXPIRED_AND_FEATURES_WILL_STOPPED_EMAIL_BODY,
                  LICENSE_WITH_DART_EXPIRED_AND_FEATURES_WILL_STOPPED_EMAIL_BODY,
                  EFFECTIVE_PROTECTION_REGULAR_UPDATES, EPS_LICENSE_RENEW_ON_TIME_EMAIL_BODY,
                  LICENSE_DEACTIVATED_PLEASE_BUY_A_NEW_LICENSE, "lbl-hi",
                  EPS_EXPIRED_EMAIL_TEXT_BODY, EPS_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY,
                  EPS_EXPIRED_EMAIL_BODY, EPS_EXPIRED_INCLUSIVE_DART_EMAIL_BODY));

          Map<String, String> licenseExpMap = epsLocalizationService.getLocalizedResources(licenseExpKeys,
              WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(licenseExpMap.get(EPS_LICENSE_EXPIRED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String userNameExp = (String) contents.get("userName");
          String expiryADateExp = (String) contents.get("expiryDate");
          String deactivateDateExp = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(licenseExpMap.get("lbl-hi"), userNameExp)
              + "</p>";
          // Byte-typed dart check, as in the other license emails. A value of 1 selects the
          // inclusive-dart expired body.
          if ((byte) contents.get("dart") == 1) {
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(
                    licenseExpMap.get(EPS_EXPIRED_INCLUSIVE_DART_EMAIL_BODY), expiryADateExp,
                    deactivateDateExp)
                + "</p>";
          } else {
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(licenseExpMap.get(EPS_EXPIRED_EMAIL_BODY), expiryADateExp,
                    deactivateDateExp)
                + "</p>";
          }

          // The text body starts with the greeting and a blank line, then the chosen text pattern
          // is appended under the same dart check.
          textMsgBody = MessageFormat.format(licenseExpMap.get("lbl-hi"), userNameExp)
              + "\n\n";
          if ((byte) contents.get("dart") == 1) {
            textMsgBody = textMsgBody + MessageFormat.format(
                licenseExpMap.get(EPS_EXPIRED_INCLUSIVE_DART_EMAIL_TEXT_BODY), expiryADateExp,
                deactivateDateExp) + "</p>";
          } else {
            textMsgBody = textMsgBody + "<p " + cssStyleMediumFont + ">"
                + MessageFormat.format(licenseExpMap.get(EPS_EXPIRED_EMAIL_TEXT_BODY), expiryADateExp,
                    deactivateDateExp)
                + "</p>";
          }

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // License order. The recipient depends on the deployment type, and the HTML and text
        // content are supplied ready made by the caller.
        case EMAIL_FOR_LICENSE_ORDER:
          QHLOGGER.info("case: EMAIL_FOR_LICENSE_ORDER");

          // Only the exact value onprem sends To customerEmailId. Any other deployment type,
          // including null, sends To partnerEmailId. In both cases emailIDs goes to Bcc.
          if ("onprem".equals(epsProperties.getDeploymentType())) {
            List<String> customerEmailId = new ArrayList<>();
            customerEmailId.add((String) contents.get("customerEmailId"));
            email.setToName(SQUEM_EPSNG);
            email.setTo(customerEmailId);
          } else {
            List<String> partnerEmailId = new ArrayList<>();
            partnerEmailId.add((String) contents.get("partnerEmailId"));
            email.setToName(SQUEM_EPSNG);
            email.setTo(partnerEmailId);
          }
          // The subject is taken from contents without a check, as in the other pass-through
          // cases.
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          emailBody = (String) contents.get("content");
          if (null != emailBody && !emailBody.isEmpty()) {
            email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

            textMsgBody = (String) contents.get("textContent");
            if (null != textMsgBody && !textMsgBody.isEmpty()) {
              email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              // Only the license-order and trial-to-commercial cases set the Email locale, and
              // only after both bodies pass their checks. The value is the display-language name,
              // not a locale tag.
              email.setLocale(tenant.getLocale().getDisplayLanguage());
            } else {
              QHLOGGER.error("EMAIL_FOR_LICENSE_ORDER:text content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_LICENSE_ORDER:content is null or empty");
            return false;
          }
          break;

        // Builds a localized setup-completed mail and then sends it the same way as a license
        // order. The subject, both bodies and tenantId are written into the caller's contents map
        // and read back out.
        case EMAIL_FOR_TRIAL_TO_COMMERCIAL:
          QHLOGGER.info("case: EMAIL_FOR_TRIAL_TO_COMMERCIAL");
          List<String> licensekeys =
              Collections.unmodifiableList(Arrays.asList("lbl-setup-completed-request-body-1",
                  "lbl-setup-completed-request-body-2", "lbl-setup-completed-subject",
                  "lbl-hi"));

          // locale and locMapLocal are the variables declared in the event-notification case. They
          // are reassigned here because all cases share the switch scope.
          locale = tenant.getLocale();

          locMapLocal = epsLocalizationService.getLocalizedResources(licensekeys,
              WordUtils.capitalizeFully(locale.getDisplayLanguage()));

          // The caller's map is changed. An unmodifiable map makes put throw
          // UnsupportedOperationException, which the outer catch reports as false.
          contents.put("subject", locMapLocal.get("lbl-setup-completed-subject"));
          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(locMapLocal.get("lbl-hi"),
                  contents.get("userName"))
              + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + locMapLocal.get("lbl-setup-completed-request-body-1") + "<br>"
              + locMapLocal.get("lbl-setup-completed-request-body-2") + "</p>";

          textMsgBody =
              "\n\n"
                  + MessageFormat.format(locMapLocal.get("lbl-hi"),
                      contents.get("userName"))
                  + "\n\n" + locMapLocal.get("lbl-setup-completed-request-body-1") + "\n\n"
                  + locMapLocal.get("lbl-setup-completed-request-body-2");
          // Storing the built bodies under content and textContent lets the shared checks below
          // treat them like caller-supplied content.
          contents.put("content", emailBody);
          contents.put("textContent", textMsgBody);
          // When contents had no tenantId, this stores the empty string taken from the local
          // variable.
          contents.put("tenantId", tenantId);

          // Recipient is customerEmailId, whatever the deployment type, with the caller's
          // addresses in Bcc.
          List<String> customerEmailId = new ArrayList<>();
          customerEmailId.add((String) contents.get("customerEmailId"));
          email.setToName(SQUEM_EPSNG);
          email.setTo(customerEmailId);
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          emailBody = (String) contents.get("content");
          if (null != emailBody && !emailBody.isEmpty()) {
            email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

            textMsgBody = (String) contents.get("textContent");
            if (null != textMsgBody && !textMsgBody.isEmpty()) {
              email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              email.setLocale(tenant.getLocale().getDisplayLanguage());
            } else {
              QHLOGGER.error("EMAIL_FOR_LICENSE_ORDER:text content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_LICENSE_ORDER:content is null or empty");
            return false;
          }
          break;

        // Installation invite. All wording arrives already localized in contents under label-style
        // keys, and only the two link entries are checked.
        case EMAIL_FOR_NOTIFY_INSTALL:
          QHLOGGER.info("case: EMAIL_FOR_NOTIFY_INSTALL");

          email.setToName(SQUEM_EPSNG);
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          // The HTML link is required. The text-email link is checked next, and either missing
          // value returns false without sending.
          String notifyInstallLink = (String) contents.get("notify-install-link");
          if (null != notifyInstallLink && !notifyInstallLink.isEmpty()) {
            String notifyInstallLinkTextEmail = (String) contents.get("notify-install-link-text-email");
            if (null != notifyInstallLinkTextEmail && !notifyInstallLinkTextEmail.isEmpty()) {
              // The HTML body uses notify-install-link as both the href and the visible text. The
              // text body uses notify-install-link-text-email instead.
              emailBody = PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM
                  + contents.get("lbl-welcome-seq-endpoint-security") + "</p>"
                  + PARAGRAPH_FONT_SIZE_MARGIN_BOTTOM + contents.get("msg-network-admin1") + "</p>"
                  + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 30px;\"><a style='color:#0000e2' href=\""
                  + notifyInstallLink + "\">" + notifyInstallLink + "</a></p>"
                  + "<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 15px;\">"
                  + contents.get("msg-install-slient") + "</p>";

              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              // The four text pieces are joined after a leading blank line with no separators
              // between them, so each contents value must carry its own spacing.
              textMsgBody = "\n\n" + contents.get("lbl-welcome-seq-endpoint-security")
                  + contents.get("msg-network-admin1") + notifyInstallLinkTextEmail
                  + contents.get("msg-install-slient");

              email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
            } else {
              QHLOGGER.error("Notify install link for text email is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("Notify install link is null or empty");
            return false;
          }
          break;

        // AD sync failure. Every label and value is supplied, already localized, by the caller in
        // contents, so nothing is fetched from localization here and nothing is checked. A missing
        // entry prints as null.
        case EMAIL_FOR_AD_SYNC_FAIL:
          QHLOGGER.info("case: EMAIL_FOR_AD_SYNC_FAIL");
          email.setToName(SQUEM_EPSNG);
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          // Each fact paragraph is label, &nbsp;, the dash constant, &nbsp;, value. A group label
          // and value sales give "Group - sales".
          emailBody =
              "<p " + cssStyleLargeFont + ">" + contents.get("lbl-hi-without-name")
                  + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + contents.get("msg-AD-synch-fail-mail-body") + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + contents.get("lbl-group-name") + "&nbsp;" + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + "&nbsp;"
              + contents.get("lbl-group-name-val") + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + contents.get("lbl-date-and-time") + "&nbsp;" + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + "&nbsp;"
              + contents.get("lbl-date-and-time-val") + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + contents.get("lbl-active-directory-host") + "&nbsp;" + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + "&nbsp;"
              + contents.get("lbl-active-directory-host-val") + "</p>";
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + contents.get("msg-possible-resons-sync-fail") + "</p>";
          // The three possible reasons come from the fixed keys msg-reson-1 to msg-reson-3. Adding
          // a reason means extending both the list items and the text lines.
          emailBody = emailBody + "<ul " + cssStyleMediumFont + "><li "
              + cssStyleMediumFont + ">" + contents.get("msg-reson-1") + "</li><li "
              + cssStyleMediumFont + ">" + contents.get("msg-reson-2") + "</li><li "
              + cssStyleMediumFont + ">" + contents.get("msg-reson-3") + "</li></ul>";

          // The text body repeats every paragraph with plain spaces around the dash, and each
          // reason is indented by two spaces.
          textMsgBody = "\n\n" + contents.get("lbl-hi-without-name") + "\n\n"
              + contents.get("msg-AD-synch-fail-mail-body")
              + "\n\n" + contents.get("lbl-group-name") + " " + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + " "
              + contents.get("lbl-group-name-val") + "\n\n"
              + contents.get("lbl-date-and-time") + " " + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + " "
              + contents.get("lbl-date-and-time-val") + "\n\n"
              + contents.get("lbl-active-directory-host") + " " + EPS_AD_SYNC_FAIL_EMAIL_CONTENT_CONSTANT + " "
              + contents.get("lbl-active-directory-host-val") + "\n\n"
              + contents.get("msg-possible-resons-sync-fail") + "\n\n"
              + " " + " " + contents.get("msg-reson-1") + "\n\n"
              + " " + " " + contents.get("msg-reson-2") + "\n\n"
              + " " + " " + contents.get("msg-reson-3") + "\n\n" + "\n\n";


          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));

          break;

        // Dart-disable notice. The body pattern is formatted with the logged-in user name and the
        // date-and-time string, both taken from contents.
        case EMAIL_FOR_NOTIFY_DART_IS_DISABLE:
          QHLOGGER.info("case: EMAIL_FOR_NOTIFY_DART_IS_DISABLE");
          String loggInUserName = (String) contents.get("userName");
          String currentDateAndTime = (String) contents.get("dateAndTime");

          List<String> keys_disable_dart = Collections.unmodifiableList(Arrays
              .asList(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME, "lbl-disable-dart-email-body", "lbl-disable-dart-email-subject"));

          Locale locale_disable_dart = tenant.getLocale();
          Map<String, String> locMapLocal_disable_dart =
              epsLocalizationService.getLocalizedResources(keys_disable_dart,
                  WordUtils.capitalizeFully(locale_disable_dart.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          email.setPriority(EmailPriority.HIGHEST);
          // In this case pointOfContactEmailId must be a List of addresses, and every entry goes
          // into To. A plain String there throws ClassCastException at the cast, which the outer
          // catch turns into false.
          superAdminIds.addAll((List<String>) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setEmailBccList(emailIDs);

          // The subject comes from localization, not from contents.
          email.setSubject(locMapLocal_disable_dart.get("lbl-disable-dart-email-subject"));
          emailBody = "<p " + cssStyleLargeFont + ">"
              + locMapLocal_disable_dart.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";
          // The user name is the first argument and the date-time string the second.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(locMapLocal_disable_dart.get("lbl-disable-dart-email-body"),
                  loggInUserName, currentDateAndTime);

          textMsgBody = "\n\n" + locMapLocal_disable_dart.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME)
              + "\n\n"
              + MessageFormat.format(locMapLocal_disable_dart.get("lbl-disable-dart-email-body"),
                  loggInUserName, currentDateAndTime);

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Demo request. The subject and the frame are always in English, and the HTML and text
        // bodies are supplied whole under emailBody and emailBodyTEXT. The tenant locale is not
        // used.
        case EMAIL_FOR_DART_DEMO_REQUEST:
          QHLOGGER.info("case: EMAIL_FOR_DART_DEMO_REQUEST");
          email.setToName(SQUEM_EPSNG);
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);
          // The customer name is read from the key CUSOMTER_NAME, spelled exactly so; the caller
          // must use the same spelling.
          email.setSubject("DART demo request from  " + (String) contents.get("CUSOMTER_NAME"));
          email.setHtmlMailBody(createHtmlBody((String) contents.get("emailBody"), Locale.ENGLISH));
          email.setTextMsgBody(createTextBody((String) contents.get("emailBodyTEXT"), Locale.ENGLISH));
          break;

        // On-premises expired notice. It mirrors the cloud expired email without a dart switch:
        // the point of contact in To, recipients in Bcc, and patterns formatted with the expiry
        // date and then the deactivation date.
        case EPS_ONPREM_LICENSE_EXPIRED_EMAIL:
          QHLOGGER.info("case: EPS_ONPREM_LICENSE_EXPIRED_EMAIL");
          List<String> onpremLicenseExpKeys = Collections
              .unmodifiableList(Arrays.asList(EPS_LICENSE_EXPIRED_EMAIL_SUBJECT,
                  "lbl-hi", ONPREM_EPS_EXPIRED_EMAIL_BODY,
                  ONPREM_EPS_EXPIRED_EMAIL_TEXT_BODY));

          Map<String, String> onpremLicenseExpMap =
              epsLocalizationService.getLocalizedResources(onpremLicenseExpKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          // pointOfContactEmailId is a single String here, as in the other license-status cases.
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(onpremLicenseExpMap.get(EPS_LICENSE_EXPIRED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String onpremUserNameExp = (String) contents.get("userName");
          String onpremExpiryADateExp = (String) contents.get("expiryDate");
          String onpremDeactivateDateExp = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(onpremLicenseExpMap.get("lbl-hi"),
                  onpremUserNameExp)
              + "</p>";
          // The HTML body pattern gets both date strings in expiry-then-deactivation order.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(onpremLicenseExpMap.get(ONPREM_EPS_EXPIRED_EMAIL_BODY),
                  onpremExpiryADateExp, onpremDeactivateDateExp)
              + "</p>";

          // The text body starts directly with the greeting and then appends the on-premises text
          // pattern with the same two arguments.
          textMsgBody =
              MessageFormat.format(onpremLicenseExpMap.get("lbl-hi"),
                  onpremUserNameExp)
                  + "\n\n";

          textMsgBody = textMsgBody + MessageFormat.format(onpremLicenseExpMap.get(ONPREM_EPS_EXPIRED_EMAIL_TEXT_BODY),
              onpremExpiryADateExp, onpremDeactivateDateExp);

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // On-premises about-to-expire notice. It has the same structure as the on-premises expired
        // email, with the about-to-expire subject and patterns.
        case EPS_ONPREM_LICENSE_ABOUT_TO_EXPIRE_EMAIL:
          QHLOGGER.info("case: EPS_ONPREM_LICENSE_ABOUT_TO_EXPIRE_EMAIL");
          List<String> onpremLicenseAbt2ExpireKeys =
              Collections.unmodifiableList(
                  Arrays.asList(EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL_SUBJECT,
                      "lbl-hi", EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY,
                      EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_BODY));

          Map<String, String> onpremLicenseAbt2ExpireMap =
              epsLocalizationService.getLocalizedResources(onpremLicenseAbt2ExpireKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(onpremLicenseAbt2ExpireMap.get(EPS_LICENSE_ABOUT_TO_EXPIRE_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String onpremUserNameAbt2Expire = (String) contents.get("userName");
          String onpremExpiryAbt2Expire = (String) contents.get("expiryDate");
          String onpremLDactivateAbt2Expire = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(onpremLicenseAbt2ExpireMap.get("lbl-hi"),
                  onpremUserNameAbt2Expire)
              + "</p>";

          // The expiry and deactivation date strings fill the on-premises about-to-expire pattern
          // in that order.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(onpremLicenseAbt2ExpireMap.get(EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_BODY),
                  onpremExpiryAbt2Expire, onpremLDactivateAbt2Expire)
              + "</p>";

          textMsgBody =
              MessageFormat.format(onpremLicenseAbt2ExpireMap.get("lbl-hi"),
                  onpremUserNameAbt2Expire)
                  + "\n\n";

          textMsgBody = textMsgBody + MessageFormat.format(
              onpremLicenseAbt2ExpireMap.get(EPS_ONPREM_ABOUT_TO_EXPIRED_EMAIL_TEXT_BODY), onpremExpiryAbt2Expire,
              onpremLDactivateAbt2Expire);

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // On-premises deactivation notice. Both bodies are formatted with the deactivation date
        // only.
        case EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL:
          QHLOGGER.info("case: EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL");
          List<String> onpremLicenseDeactivateKeys =
              Collections.unmodifiableList(Arrays.asList(EPS_LICENSE_DEACTIVATED_EMAIL_SUBJECT,
                  EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_BODY, EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_TEXT_BODY,
                  "lbl-hi"));

          Map<String, String> onpremDeactivateMap =
              epsLocalizationService.getLocalizedResources(onpremLicenseDeactivateKeys,
                  WordUtils.capitalizeFully(superLocale.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          superAdminIds.add((String) contents.get("pointOfContactEmailId"));
          email.setTo(superAdminIds);
          email.setSubject(onpremDeactivateMap.get(EPS_LICENSE_DEACTIVATED_EMAIL_SUBJECT));
          email.setPriority(EmailPriority.HIGHEST);
          email.setEmailBccList(emailIDs);

          String onpremUserNameDeactivate = (String) contents.get("userName");
          String onpremDeactivateDate = (String) contents.get("deactivationDate");

          emailBody = "<p " + cssStyleLargeFont + ">"
              + MessageFormat.format(onpremDeactivateMap.get("lbl-hi"),
                  onpremUserNameDeactivate)
              + "</p>";
          // Greeting plus the formatted deactivation paragraph.
          emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
              + MessageFormat.format(
                  onpremDeactivateMap.get(EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_BODY),
                  onpremDeactivateDate);

          // The text body opens with blank lines and the greeting, then the formatted text
          // pattern.
          textMsgBody =
              "\n\n" + MessageFormat.format(onpremDeactivateMap.get("lbl-hi"),
                  onpremUserNameDeactivate)
                  + "\n\n" + MessageFormat.format(
                      onpremDeactivateMap.get(EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL_TEXT_BODY),
                      onpremDeactivateDate);

          email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));
          email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
          break;

        // Monthly report mail. Like the OTP case, the subject, HTML content and textContent are
        // all caller-supplied and each must be non-empty.
        case EMAIL_FOR_MONTHLY_REPORTS:
          QHLOGGER.info("case: EMAIL_FOR_MONTHLY_REPORTS");

          email.setToName(SQUEM_EPSNG);
          String subjectForMonthlyReports = (String) contents.get("subject");

          // Checked first, so a missing subject is reported even when content is also missing.
          if (null != subjectForMonthlyReports && !subjectForMonthlyReports.isEmpty()) {
            email.setSubject(subjectForMonthlyReports);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = (String) contents.get("content");
            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              textMsgBody = (String) contents.get("textContent");
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_MONTHLY_REPORTS:text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_MONTHLY_REPORTS:content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_MONTHLY_REPORTS:subject is null or empty");
            return false;
          }

          break;

        // Uninstall confirmation. It shows a greeting, the caller's message, and a five-row table
        // of endpoint, IP, domain, date and time, read from contents under the msg-content-* keys.
        case EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS:
          QHLOGGER.info("case: EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS");

          // Labels for the greeting and the five rows are fetched here. The introductory message
          // itself comes from contents under the same key name, not from this map.
          List<String> clientUninstalllocalizationKeys = Collections
              .unmodifiableList(Arrays.asList("lbl-endpoint-name", "lbl-ip-address", "lbl-domain-name",
                  "lbl-date", "lbl-time", "msg-client-uninstall-successful-content",
                  "msg-content-endpoint_name",
                  "msg-content-ip-iddress", "msg-content-domain_name", "msg-content-date",
                  "msg-content-time", LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME));

          Locale locale_clientUnistall = tenant.getLocale();

          Map<String, String> localizationResourceMapClientUninstall =
              epsLocalizationService.getLocalizedResources(clientUninstalllocalizationKeys,
                  WordUtils.capitalizeFully(locale_clientUnistall.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = "<p " + cssStyleLargeFont + ">"
                + localizationResourceMapClientUninstall.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            // The introductory message is read from the caller's contents and placed into the
            // paragraph without escaping.
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("msg-client-uninstall-successful-content") + "</p>";

            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border: none;border-collapse: collapse;}th, td {padding: 5px;"
                + "text-align: left;border:none}th{font-weight: normal;width:200px !important;vertical-align:text-top;}"
                + "</style>";
            // Row values pass through htmlText. A final row separator opens one more row just
            // before the table is closed.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMapClientUninstall.get("lbl-endpoint-name")
                + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("msg-content-endpoint_name"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientUninstall.get("lbl-ip-address")
                + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("msg-content-ip-iddress"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientUninstall.get("lbl-domain-name")
                + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("msg-content-domain_name"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientUninstall.get("lbl-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("msg-content-date")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientUninstall.get("lbl-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("msg-content-time")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + "</td></tr></table>"
                + "</br><p " + cssStyleMediumFont + ">";

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              textMsgBody = "\n\n" + localizationResourceMapClientUninstall
                  .get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
              textMsgBody = textMsgBody + "\n\n"
                  + contents.get("msg-client-uninstall-successful-content");
              // Text rows use three tabs after endpoint and IP, two after domain, and one after
              // date and time, to line values up roughly.
              textMsgBody = textMsgBody + "\n\n"
                  + localizationResourceMapClientUninstall.get("lbl-endpoint-name") + "\t\t\t-\t"
                  + contents.get("msg-content-endpoint_name") + "\n\n"
                  + localizationResourceMapClientUninstall.get("lbl-ip-address") + "\t\t\t-\t"
                  + contents.get("msg-content-ip-iddress") + "\n\n"
                  + localizationResourceMapClientUninstall.get("lbl-domain-name") + "\t\t-\t"
                  + contents.get("msg-content-domain_name") + "\n\n"
                  + localizationResourceMapClientUninstall.get("lbl-date") + "\t-\t"
                  + contents.get("msg-content-date") + "\n\n"
                  + localizationResourceMapClientUninstall.get("lbl-time") + "\t-\t"
                  + contents.get("msg-content-time") + "\n\n";
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS : text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS : content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_CLIENT_UNINSTALL_SUCCESS: subject is null or empty");
            return false;
          }
          break;

        // Install confirmation. It is built exactly like the uninstall email but introduced by the
        // install message key.
        case EMAIL_FOR_CLIENT_INSTALL_SUCCESS:
          QHLOGGER.info("case: EMAIL_FOR_CLIENT_INSTALL_SUCCESS");

          List<String> clientInstalllocalizationKeys = Collections
              .unmodifiableList(Arrays.asList("lbl-endpoint-name", "lbl-ip-address", "lbl-domain-name",
                  "lbl-date", "lbl-time", "msg-client-install-successful-content",
                  "msg-content-endpoint_name",
                  "msg-content-ip-iddress", "msg-content-domain_name", "msg-content-date",
                  "msg-content-time", LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME));

          Locale locale_clientInstall = tenant.getLocale();

          Map<String, String> localizationResourceMapClientInstall =
              epsLocalizationService.getLocalizedResources(clientInstalllocalizationKeys,
                  WordUtils.capitalizeFully(locale_clientInstall.getDisplayLanguage()));

          email.setToName(SQUEM_EPSNG);
          subject = (String) contents.get("subject");

          if (null != subject && !subject.isEmpty()) {
            email.setSubject(subject);
            email.setPriority(EmailPriority.HIGHEST);
            email.setTo(emailIDs);

            emailBody = "<p " + cssStyleLargeFont + ">"
                + localizationResourceMapClientInstall.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME) + "</p>";

            // The install message comes from contents, not from the localized map, and is inserted
            // without escaping.
            emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
                + (String) contents.get("msg-client-install-successful-content") + "</p>";

            emailBody = emailBody
                + "<style type=\"text/css\">table, th, td {border: none;border-collapse: collapse;}th, td {padding: 5px;"
                + "text-align: left;border:none}th{font-weight: normal;width:200px !important;vertical-align:text-top;}"
                + "</style>";
            // The same five escaped rows as the uninstall table, reading the same msg-content-*
            // entries from contents.
            emailBody = emailBody
                + "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;"
                + "width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>"
                + localizationResourceMapClientInstall.get("lbl-endpoint-name") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("msg-content-endpoint_name"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientInstall.get("lbl-ip-address")
                + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("msg-content-ip-iddress"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientInstall.get("lbl-domain-name")
                + HTML_SEPARATOR_FOR_KEY_CELL + htmlText(contents.get("msg-content-domain_name"))
                + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientInstall.get("lbl-date") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("msg-content-date")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + localizationResourceMapClientInstall.get("lbl-time") + HTML_SEPARATOR_FOR_KEY_CELL
                + htmlText(contents.get("msg-content-time")) + HTML_SEPARATOR_FOR_NEW_ROW_IN_TABLE_WITH_NO_BORDER
                + "</td></tr></table>"
                + "</br><p " + cssStyleMediumFont + ">";

            if (null != emailBody && !emailBody.isEmpty()) {
              email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

              textMsgBody = "\n\n"
                  + localizationResourceMapClientInstall.get(LOCALIZATION_STRING_FOR_HI_WITHOUT_NAME);
              textMsgBody = textMsgBody + "\n\n"
                  + contents.get("msg-client-install-successful-content");
              textMsgBody = textMsgBody + "\n\n"
                  + localizationResourceMapClientInstall.get("lbl-endpoint-name") + "\t\t\t-\t"
                  + contents.get("msg-content-endpoint_name") + "\n\n"
                  + localizationResourceMapClientInstall.get("lbl-ip-address") + "\t\t\t-\t"
                  + contents.get("msg-content-ip-iddress") + "\n\n"
                  + localizationResourceMapClientInstall.get("lbl-domain-name") + "\t\t-\t"
                  + contents.get("msg-content-domain_name") + "\n\n"
                  + localizationResourceMapClientInstall.get("lbl-date") + "\t-\t"
                  + contents.get("msg-content-date") + "\n\n"
                  + localizationResourceMapClientInstall.get("lbl-time") + "\t-\t"
                  + contents.get("msg-content-time") + "\n\n";
              if (null != textMsgBody && !textMsgBody.isEmpty()) {
                email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
              } else {
                QHLOGGER.error("EMAIL_FOR_CLIENT_INSTALL_SUCCESS : text content is null or empty");
                return false;
              }
            } else {
              QHLOGGER.error("EMAIL_FOR_CLIENT_INSTALL_SUCCESS : content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_CLIENT_INSTALL_SUCCESS: subject is null or empty");
            return false;
          }
          break;

        // Unprotected-client mail. It works like the virus-DB-outdated group: caller content with
        // optional client lists appended, and the subject unchecked.
        case EMAIL_FOR_UNPROTECTED_CLIENT:
          QHLOGGER.info("case: EMAIL_FOR_UNPROTECTED_ENDPOINT");
          email.setToName(SQUEM_EPSNG);
          email.setSubject((String) contents.get("subject"));
          email.setPriority(EmailPriority.HIGHEST);
          email.setTo(emailIDs);

          emailBody = (String) contents.get("content");

          // Appended directly with no separator. The text list is appended to textContent the same
          // way below.
          if (contents.containsKey("clientList")) {
            emailBody = emailBody + (String) contents.get("clientList");
          }

          if (null != emailBody && !emailBody.isEmpty()) {
            email.setHtmlMailBody(createHtmlBody(emailBody, tenant.getLocale()));

            // The text content is validated only after the HTML content passed its check, and only
            // after any text list has been appended.
            textMsgBody = (String) contents.get("textContent");

            if (contents.containsKey("clientListForTextEmail")) {
              textMsgBody = textMsgBody + (String) contents.get("clientListForTextEmail");
            }
            if (null != textMsgBody && !textMsgBody.isEmpty()) {
              email.setTextMsgBody(createTextBody(textMsgBody, tenant.getLocale()));
            } else {
              QHLOGGER.error("EMAIL_FOR_UNPROTECTED_ENDPOINT:text content is null or empty");
              return false;
            }
          } else {
            QHLOGGER.error("EMAIL_FOR_UNPROTECTED_ENDPOINT:content is null or empty");
            return false;
          }
          break;

        // Any kind without a case here is rejected before sending. A new EnumEmailFor constant
        // needs its own case, or sendMail returns false for it.
        default:
          QHLOGGER.error("emailFor is invalid");
          return false;
      }

      // The attachment is added only when the CSV was written and the caller also named it through
      // attachmentName. The stored path and the shown name can differ, for example a path ending
      // in a.csv shown as Report.csv.
      if (!StringUtils.isEmpty(attachment) && contents.containsKey("attachmentName")) {
        EmailAttachment emailAttachment = new EmailAttachment();
        // The path is the file written by CommonUtils.createFile before the switch.
        emailAttachment.setPath(attachment);
        emailAttachment.setName((String) contents.get("attachmentName"));
        email.setAttachment(emailAttachment);
        withAttachment = true;
      }

      // Blocks on the Future. An exception from get, such as interruption or an execution failure,
      // goes to the catch below and returns false without a dashboard alert; only a completed
      // non-SUCCESS response raises one.
      Future<EmailResponse> futureEmailResponse = emailService.send(email);
      // Only the exact status SUCCESS counts. get() is called again for the error key on the
      // already completed Future.
      if (!"SUCCESS".equals(futureEmailResponse.get().getStatus())) {
        QHLOGGER.error("Email Error - " + futureEmailResponse.get().getErrorKey());
        // The tenant id comes from the looked-up tenant, or from the blank TenantDTO when contents
        // had no tenantId.
        dashboardNotificationService.sendNotification(tenant.getTenantId(), NotificationType.ALERT,
            "lbl-failed-to-send-mail-alert-msg", "lbl-configure-smtp", "N");
        return false;
      }

    } catch (Exception e) {
      // Catches failures from the tenant lookup, attachment decoding and writing, case building
      // (wrong casts, missing entries, MessageFormat errors) and sending. Only the exception's
      // toString is logged.
      QHLOGGER.error("Email Error at Exception- " + e);
      return false;
    }

    // Reached only after a SUCCESS status, so true means the mail service accepted the message.
    QHLOGGER.info("Exit");
    return true;
  }

  @Override
  public String createHtmlBody(String content, Locale locale) throws QHPlatformException {
    List<String> keys = Collections.unmodifiableList(Arrays.asList(
        "label-seqrite-support-team", "msg-stay-safe-and-secured-with-comma",
         "label-email-system-generated-info", "label-email-copyright"));

    Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
        WordUtils.capitalizeFully(locale.getDisplayLanguage()));
   
    // The logo image source is the URL from epsProperties, placed into the src attribute as given.
    String header = "<div><p><div><img src=\"" + epsProperties.getEmailSeqriteLogoUrl() + "\" "
        + "style=\"position: absolute; align=\"middle\" style=\" margin-top:20px;\" /></div></div>";

    String footer = "<div><p style=\"color: #808285 100%; opacity: 100%; font-size: 10px; font-face: OpenSans; "
        + "character: 0px; line-height: 50px; \">" + locMapLocal.get("label-email-copyright") + "</p></div>";

    // The outer grey block with 55px padding contains the header, the content box and the footer;
    // it is closed at the end.
    String emailBody = "<html><body><div style=\"background-color: #f1f2f2; padding: 55px; \">";

    emailBody = emailBody + header;

    // White content box with a 55px top margin.
    emailBody = emailBody + "<div style=\"background-color: #ffffff; margin: 55px 0px 0px 0px; padding: 50px;  \">";

    // The caller's fragment goes in unchanged, ahead of the sign-off paragraph.
    emailBody = emailBody + content;

    // Sign-off: the stay-safe line and the support-team line, then a blank line and the
    // system-generated notice, in 12px text with 40px above.
    emailBody = emailBody + "<p style=\"padding-top: 40px;font-size: 12px;\">"
        + locMapLocal.get("msg-stay-safe-and-secured-with-comma") + "<br>"
        + locMapLocal.get("label-seqrite-support-team") + "<br>"
        + "<br>"
        + locMapLocal.get("label-email-system-generated-info") + "</p>";

    emailBody = emailBody + "</div>";

    // The footer and the closing tags complete the html and body elements opened above.
    emailBody = emailBody + footer;
    emailBody = emailBody + "</div></body></html>";

    return emailBody;
  }

  @Override
  public String createTextBody(String content, Locale locale) throws QHPlatformException {
    List<String> keys =
        Collections.unmodifiableList(Arrays.asList(
            "label-seqrite-support-team", "msg-stay-safe-and-secured-with-comma",
            "label-email-system-generated-info", "label-email-copyright"));

    Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
        WordUtils.capitalizeFully(locale.getDisplayLanguage()));

    // The caller's text is used as the start as is, so leading blank lines that callers add show
    // up at the top of the message.
    String emailBody = content;
    emailBody = emailBody + "\n\n" + locMapLocal.get("msg-stay-safe-and-secured-with-comma") + "\n"
        + locMapLocal.get("label-seqrite-support-team") + "\n\n"
        + locMapLocal.get("label-email-system-generated-info") + "\n\n"
        + locMapLocal.get("label-email-copyright");

    return emailBody;
  }
}
