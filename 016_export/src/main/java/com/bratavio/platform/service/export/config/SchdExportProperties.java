/*
 * Holds the subject, report name and HTML and plain-text bodies for export notification mails as
 * one Spring bean bound under the qh.platform.export prefix. Each field first gets its default
 * through @Value, which injects the string as written because none contains a ${...} placeholder.
 * Property binding then calls the setters for whichever keys are configured. The bodies are
 * templates: their $$...$$ tokens and placeholder_download_link stay in place for substitution
 * elsewhere.
 */
package com.bratavio.platform.service.export.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("qh.platform.export")
public class SchdExportProperties {
    /**
     * The subject and report name defaults are key strings, not finished text;
     * lbl-email-export-title also appears as a $$...$$ token in the HTML title.
     */
    private static final String DEFAULT_EMAIL_SUBJECT = "lbl-email-export-title";
    private static final String DEFAULT_REPORT_NAME = "lbl-schd-report-title";
    /**
     * placeholder_download_link appears three times here: the button href, the raw-link href and
     * the raw-link text. A substitution must replace every occurrence for both links to work. The
     * $$label-email-export-report-info-start-end-date$$ token is the one that
     * ExportConstant.EXPORT_MAIL_START_END_DATES_LABEL matches.
     */
    private static final String DEFAULT_HTML_EMAIL_BODY = "<!DOCTYPE html><head><title>$$lbl-email-export-title$$</title><style>button{background:#1ab394; border:1px solid transparent; border-radius:3px; height:34px; color:#ffffff; margin-bottom:40px;} button:hover{background:#18a689;}</style></head><body style='margin:0;'><div class='gray-bg' style='background-color: #f3f3f4 !important; padding:55px'><div><img style='margin-top:20px;' src='$$lbl-email-report-logo-path$$'></img></div><div class='content' style='background:#ffffff; margin:20px 0px 0px 0px; padding:55px;'><h4 style='font-family:open sans, sans-serif; font-size:16px; font-weight:bold; color:#676767; margin:0; padding:0; margin-bottom:20px; text-transform:capitalize;'>$$label-email-greeting-user$$</h4><h2 style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-welcome-to-seqrite$$</h2><p style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-export-completed$$</p><p style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-export-report-info-start$$$$label-email-export-report-info-start-end-date$$&nbsp;$$label-email-export-report-info-end$$</p><p style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:30px;'>$$label-email-export-download-button-info$$</p><a style='background:#1ab394; border:1px solid transparent; border-radius:3px; height:34px; width:auto; color:#ffffff; padding:10px; margin-bottom:30px; color:#FFF; text-decoration:none; font-size:16px;' href='placeholder_download_link'>$$label-email-export-download-button-title$$</a><p style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; margin:0; padding:0; margin:30px 0px 20px 0px;'>$$label-email-raw-link-info$$</p><a style='color:#0000e2; font-size:14px;' href='placeholder_download_link'>placeholder_download_link</a><p><i style='margin-bottom:30px; margin-top:30px; font-size:14px;'>$$label-email-export-link-expiry-note$$</i></p><p style='font-family:open sans,sans-serif; font-size:13px; font-weight:normal; color:#676767; margin-bottom:20px;'>$$label-email-export-monthly-pass-info$$</p><p style='font-family:open sans, sans-serif; font-size:12px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-issues-write-to-text$$<a id='uemLink' href='mailto:$$lbl-support-email-id$$'>$$lbl-support-email-id$$</a>&nbsp;$$label-email-issues-write-to-text-end$$</p></div><footer style='margin-bottom:20px;'><p style='font-family:'open sans'; color:#808285; font-size:12px; font-weight:300;'>$$label-email-copyright$$</p></footer></div></body></html>";
    /**
     * Follows the HTML token order without the title, logo and button tokens, and uses
     * $$lbl-text-email-raw-link-for-export-report$$ where the HTML uses
     * $$label-email-raw-link-info$$. It holds placeholder_download_link once, and paragraphs are
     * separated by \n\n.
     */
    private static final String DEFAULT_TEXT_EMAIL_BODY = "$$label-email-greeting-user$$\n\n$$label-email-welcome-to-seqrite$$\n\n$$label-email-export-completed$$\n\n$$label-email-export-report-info-start$$$$label-email-export-report-info-start-end-date$$ $$label-email-export-report-info-end$$\n\n$$lbl-text-email-raw-link-for-export-report$$\n\nplaceholder_download_link\n\n$$label-email-export-link-expiry-note$$\n\n$$label-email-export-monthly-pass-info$$\n\n$$label-email-issues-write-to-text$$$$lbl-support-email-id$$ $$label-email-issues-write-to-text-end$$\n\n$$label-email-copyright$$";

    // Literal defaults; overridden by the qh.platform.export.* properties when present
    @Value(DEFAULT_EMAIL_SUBJECT)
    private String emailSubject;

    @Value(DEFAULT_REPORT_NAME)
    private String reportName;

    /**
     * A configured emailBody replaces the whole HTML template, so an override must carry its own
     * tokens and placeholders if they are still meant to be filled in.
     */
    @Value(DEFAULT_HTML_EMAIL_BODY)
    private String emailBody;

    /**
     * The same applies to textEmailBody: an override drops every default token, including the
     * single download link placeholder.
     */
    @Value(DEFAULT_TEXT_EMAIL_BODY)
    private String textEmailBody;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public String getTextEmailBody() {
        return textEmailBody;
    }

    public void setTextEmailBody(String textEmailBody) {
        this.textEmailBody = textEmailBody;
    }
}
