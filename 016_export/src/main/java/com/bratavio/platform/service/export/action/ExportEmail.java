/*
 * Builds and queues the notification email sent when an export completes. The subject and the HTML
 * and text bodies come from scheduled export properties, while the recipients and user come from
 * the action. A placeholder map fills in the user name, download link, date range and link expiry
 * for the template.
 */
package com.bratavio.platform.service.export.action;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.DateUtil;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.config.SchdExportProperties;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportEmail implements ExportActionService {

  private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportEmail.class);

  @Autowired
  private SchdExportProperties     schdExportProperties;
  @Autowired
  private ExportProperties         exportProperties;

  @Autowired
  private EmailService emailService;

  @Override
  public void executeAction(ExportAction action) throws Exception {
    this.sendEmailNotification(action);
  }

  private void sendEmailNotification(ExportAction action) throws QHPlatformException {

    LOGGER.info("Sending Export completion mail");
    Email email = new Email();
    UserDTO user = action.getUser();
    // Display name is the first name, plus the last name when one is present; the same rule is
    // repeated for the placeholder.
    String toName = user.getFirstName();
    if (null != user.getLastName()) {
      toName = toName + " " + user.getLastName();
    }
    email.setToName(toName);
    email.setTo(action.getEmails());
    prepareBody(email);
    email.setSubject(schdExportProperties.getEmailSubject());
    
    UserPreferencesDTO preference = action.getPreference();
    // Fallback when no preference locale exists; its string form never equals ja_JP, so the
    // download link then ends in flag 0.
    Locale userlocale = new Locale("English");
    if(null != preference && preference.getLocale()!=null) {
      userlocale = preference.getLocale();
    }
    email.setPlaceholderValueMap(
        getExportEmailPlaceholderValueMap(action.getUser(), action.getExportId(), userlocale, action.getMonthDifference()));

    // The email's own locale is set only from a real preference, as its display language; with no
    // preference it stays unset.
    if(null != preference && null != preference.getLocale()) {
      LOGGER.info("Export email locale : "+preference.getLocale().getDisplayLanguage());
      email.setLocale(preference.getLocale().getDisplayLanguage());
    }
    email.setPriority(EmailPriority.NORMAL);
    email.setAsync(true);
    this.emailService.sendAsync(email);

    LOGGER.info("Export success email sent..");
  }

  private void prepareBody(Email email) {
    String emailBody = schdExportProperties.getEmailBody();
    String textEmailBody = schdExportProperties.getTextEmailBody();
    email.setHtmlMailBody(emailBody);
    email.setTextMsgBody(textEmailBody);

  }

  private Map<String, String> getExportEmailPlaceholderValueMap(UserDTO user, String exportId, Locale userlocale, String monthDifference) {
    Map<String, String> placeholdersMap = new HashMap<>();

    String userName = user.getFirstName();
    if (null != user.getLastName()) {
      userName = userName + " " + user.getLastName();
    }
    placeholdersMap.put("placeholder_userName",
        CoreUtil.prepareSearchStringForMongoDb(userName));
    // Only a locale whose string form is exactly ja_JP yields 1; a bare ja locale still gives 0.
    int localeFlag = 0;
    if(userlocale.toString().equals("ja_JP")) {
      localeFlag = 1;
    }
    // A null difference means the previous month; any other value must parse as a long or
    // Long.valueOf throws NumberFormatException, and a negative one points forward.
    long minusMonths = 1;
    if(monthDifference != null) { 
      minusMonths = Long.valueOf(monthDifference);
    }
    
    // Report covers the whole calendar month that lies minusMonths back
    LocalDate initial = LocalDate.now().minusMonths(minusMonths);
    // Run in March, a null difference gives the 1st to the last day of February, and "2" gives the
    // whole of January; lengthOfMonth also covers leap years.
    LocalDate start = initial.withDayOfMonth(1);
    LocalDate end = initial.withDayOfMonth(initial.lengthOfMonth());

    // Format is uiURL, then /download/, the export id, / and the locale flag, so a ja_JP user with
    // export e1 gets a link ending /download/e1/1.
    placeholdersMap.put("placeholder_download_link",
        exportProperties.getUiURL()+"/download/"+exportId+"/"+localeFlag);
    placeholdersMap.put("placeholder_currentDate",
        DateUtil.getLocalizedDateForExportEmail(userlocale));
    placeholdersMap.put("placeholder_ReportName", "Monthly Report");
    placeholdersMap.put("placeholder_link_expiry",
        exportProperties.getDownloadLinkExpiry().toString());
    placeholdersMap.put("placeholder_startDate",
            start.toString());
    placeholdersMap.put("placeholder_endDate",
            end.toString());
    placeholdersMap.put("placeholder_AppCode",
            "EPS");
    return placeholdersMap;

  }
}
