/*
 * Prepares outgoing emails and hands them to an executor service. Each send path validates the
 * Email, then rewrites its HTML body, text body and subject in place: $$label$$ tokens become
 * localized text and placeholder keys become their values, and the Email is then wrapped in a job.
 * The two send variants return the executor's Future, one of them carrying SMTP settings.
 * sendAsync submits a job whose outcome it never returns, logging interruption and execution
 * errors instead of rethrowing them. Labels are swapped before placeholders, so a placeholder
 * value that itself contains $$text$$ is left as written.
 */
package com.bratavio.platform.service.email.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;
import com.bratavio.platform.service.email.job.EmailJob;
import com.bratavio.platform.service.email.job.EmailJobAsync;
import com.bratavio.platform.service.email.service.EmailExecuterService;
import com.bratavio.platform.service.email.service.EmailProcessorService;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.service.LocalizationService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is responsible for providing services to send Email message from the application.
 */
@Service
public class EmailServiceImpl implements EmailService {


    /**
     * Runs the built jobs; both send variants return the Future it gives back for the submitted
     * job.
     */
    @Autowired
    private EmailExecuterService emailExecuterService;

    @Autowired
    private EmailProcessorService emailProcessorService;

    /**
     * Checks the Email before any text is rewritten, so validation sees the raw template rather
     * than localized or substituted text.
     */
    @Autowired
    private ValidationProvider validationProvider;
    
    /**
     * Translates label keys for a locale; called once per batch of at most 50 labels.
     */
    @Autowired
    private LocalizationService localizationService;
    

    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EmailServiceImpl.class);

    
    @Override
    public Future<EmailResponse> send(Email email) throws QHPlatformException {
        // The email is changed in place by localizeEmail before the job is built, so the caller's
        // Email object holds the final texts afterwards.
        LOGGER.info("Inside send method");

        validationProvider.validate(email);
        localizeEmail(email);
        // Passes null for the SMTP settings, unlike the two-argument overload below.
        EmailJob emailJob = new EmailJob(email, emailProcessorService, null);
        Future<EmailResponse> futureEmailResponse = emailExecuterService.submitJob(emailJob);
        // Logs the Future object itself; it does not wait for the job to finish.
        LOGGER.info("futureEmailResponse.get();" + futureEmailResponse);
        return futureEmailResponse;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Future<EmailResponse> send(Email email, SMTPSettings smtpSettings) throws QHPlatformException {
        LOGGER.info("Inside send method");

        validationProvider.validate(email);
        localizeEmail(email);
        EmailJob emailJob = new EmailJob(email, emailProcessorService, smtpSettings);
        Future<EmailResponse> futureEmailResponse = emailExecuterService.submitJob(emailJob);
        LOGGER.info("futureEmailResponse.get();" + futureEmailResponse);
        return futureEmailResponse;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendAsync(Email emailServiceBean) throws QHPlatformException {
        LOGGER.info("Inside sendAsync method");
        validationProvider.validate(emailServiceBean);
        localizeEmail(emailServiceBean);
        EmailJobAsync emailJob = new EmailJobAsync(emailServiceBean, emailProcessorService);
        try {
            // Both catch blocks log and return normally, so the caller gets no error when
            // submission is interrupted or the job fails; the interrupt flag is set again so the
            // thread's owners still see it.
            emailExecuterService.submitJobAsync(emailJob);
        } catch (InterruptedException e) {
            LOGGER.error("InterruptedException in sendAsync method"+e);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOGGER.error("ExecutionException in sendAsync method"+e);
        }
    }
    
 /**
  * To localize email
  * 
  * @param email
  * @throws QHPlatformException
  */
private void localizeEmail(Email email) throws QHPlatformException {
    String emailBody = email.getHtmlMailBody();
    String textBody = email.getTextMsgBody();
    String emailSubject = email.getSubject();
    
    // The HTML body's labels form the base list; duplicates inside one body are kept, so a label
    // appearing twice is sent to the service twice.
    List<String> lables = getLocalizationLables(email.getHtmlMailBody());
    List<String> TextEmailLables = new ArrayList<>();
    if (!ObjectUtil.isNullOrEmpty(textBody))
        TextEmailLables = getLocalizationLables(email.getTextMsgBody());
    
    // Drops text-body labels already found in the HTML body before merging, e.g. HTML {a,b} and
    // text {b,c} give {a,b,c}.
    TextEmailLables.removeAll(lables);
    if (!ObjectUtil.isNullOrEmpty(TextEmailLables))
        lables.addAll(TextEmailLables);
    
    List<String> subjectList=getLocalizationLables(email.getSubject());
    if (!ObjectUtil.isNullOrEmpty(subjectList)) {
       // Only the first subject label is localized, and emailSubject is set to the bare label,
       // without its $$ marks, until a translation is found.
       emailSubject=subjectList.get(0);
       lables.add(emailSubject);
    }
        
    if (!ObjectUtil.isNullOrEmpty(lables)) {
        String locale = email.getLocale();
        // Falls back to the locale name "English" when the Email has none.
        if (StringUtils.isEmpty(locale))
            locale = "English";
        Map<String, String> localizedMesagesMap =null; 
        // Labels are fetched from the localization service in batches of 50
        if (lables.size() > 50) {
            localizedMesagesMap =new HashMap<String, String>();
            List<String> lablesList = new ArrayList<String>();
            for (String string : lables) {
               lablesList.add(string);
               // For example, 120 labels give calls of 50, 50 and then 20 after the loop; exactly
               // 100 labels leave the list empty, so no third call is made.
               if (50 == lablesList.size()) {
                   localizedMesagesMap.putAll(getLocalizationMessage(lablesList, locale));
                   lablesList=new ArrayList<String>();
               }
            }
            if (!ObjectUtil.isNullOrEmpty(lablesList))
                localizedMesagesMap.putAll(getLocalizationMessage(lablesList, locale));
        }else {
            localizedMesagesMap = getLocalizationMessage(lables, locale);
        }
        emailBody = replaceLocalizeLables(emailBody, localizedMesagesMap);
        if (!ObjectUtil.isNullOrEmpty(textBody))
            textBody = replaceLocalizeLables(textBody, localizedMesagesMap);
        // If the subject label has no non-empty translation, emailSubject stays as the bare label
        // chosen above.
        String localizedSubject=localizedMesagesMap.get(emailSubject);
        if(StringUtils.isNotEmpty(localizedSubject))
           emailSubject=localizedSubject;
     }
 
    // Placeholder substitution runs only when the general map is present, even if the broadcast
    // map is filled.
    if (null != email.getPlaceholderValueMap()) {
        emailBody = replacePlaceholders(emailBody, email.getPlaceholderValueMap());
        if (!ObjectUtil.isNullOrEmpty(textBody)){
            // The text body prefers the broadcast map when it is non-null and non-empty; the HTML
            // body and the subject always use the general map.
            if(ObjectUtil.isMapNotEmtyAndNotNull(email.getPlaceholderValueMapForBroadcastEmail())){
                textBody = replacePlaceholders(textBody,
                    email.getPlaceholderValueMapForBroadcastEmail());
            }else {
                textBody = replacePlaceholders(textBody, email.getPlaceholderValueMap());
            }
        }
        emailSubject = replacePlaceholders(emailSubject, email.getPlaceholderValueMap());
               
    }
    email.setHtmlMailBody(emailBody);
    email.setTextMsgBody(textBody);
    email.setSubject(emailSubject);
}

/**
 * This Method is to call localization service
 * to get localized Message
 * @param lablesList
 * @param locale
 * @return Map<String, String>
 * @throws QHPlatformException
 */
private Map<String, String> getLocalizationMessage(List<String> lablesList, String locale) throws QHPlatformException{
    MessageCriteria messageCriteria =new MessageCriteria();
    messageCriteria.setKey(lablesList);
    messageCriteria.setLocale(locale);
    return localizationService.getMessageByLocale(messageCriteria);
}

/**
 * This method is to help get localization labels
 * for message format: $$label$$ 
 * @param htmlMailBody
 * @return list of labels found in the text
 */
private List<String> getLocalizationLables(String htmlMailBody) {
    // Commons Lang substringsBetween returns null for null input or when no pair is found, which
    // leaves the list empty.
    List<String> list =new ArrayList<>();
    // Each match consumes its closing $$, so "$$a$$ x $$b$$" yields a and b, not " x ".
    String lables[] = StringUtils.substringsBetween(htmlMailBody, "$$", "$$");
    if (!ObjectUtil.isNullOrEmpty(lables)) {
        for (String lable : lables) {
            list.add(lable);
        }
    }
    return list;
}

/**
 * This method is to replace Placeholders with hard value
 * @param emailBody
 * @param placeHolders
 * @return text with placeholders replaced
 */
private String replacePlaceholders(String emailBody, Map<String, String> placeHolders) {
    if (null != placeHolders && !placeHolders.isEmpty()) {
        for (Map.Entry<String, String> entry : placeHolders.entrySet()) {
            if (null != entry.getValue()) {
                // Keys are used as regular expressions, while values are quoted so $ and \ in them
                // appear literally.
                emailBody = emailBody.replaceAll(entry.getKey(), Matcher.quoteReplacement(entry.getValue()));
            }
        }
    }
    return emailBody;
}

/**
 * This method is to replace labels with Localised value
 * @param emailBody
 * @param placeHolders
 * @return text with labels replaced
 */
private String replaceLocalizeLables(String emailBody, Map<String, String> placeHolders) {
    // The map is never null on the localizeEmail path; an empty map returns the text unchanged.
    if (!placeHolders.isEmpty()) {
        for (Map.Entry<String, String> entry : placeHolders.entrySet()) {
            if (null != entry.getValue()) {
                // The $ signs are escaped, but the key itself is not, so regex characters in a
                // label key keep their regex meaning.
                String label="\\$\\$"+entry.getKey()+"\\$\\$";
                emailBody = emailBody.replaceAll(label, Matcher.quoteReplacement(entry.getValue()));
            }
        }
    }
    return emailBody;
    
}
}
