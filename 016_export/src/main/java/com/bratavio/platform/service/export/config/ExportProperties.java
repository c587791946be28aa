/*
 * Holds the export module's settings, bound from properties under the qh.platform.export prefix.
 * Literal @Value defaults give most fields a starting value, and validation annotations declare
 * which must be present or within range. chunksize serves as the REST reader's page size and its
 * test for a short last page. Two email templates, one HTML and one plain text, carry $$-delimited
 * label keys and placeholder_download_link tokens that are not resolved here.
 */
package com.bratavio.platform.service.export.config;

import com.bratavio.platform.service.export.constant.FileSystem;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("qh.platform.export")
public class ExportProperties {

	private static final String DEFAULT_FILE_SYSTEM = "NFS";

	private static final int DEFAULT_CHUNK_SIZE = 10;

	private static final String DEFAULT_OUTPUT_FILE_PATH = "/etc/eps/export";
	
	private static final String DEFAULT_RECORD_LIMIT_PER_FILE = "6000";

	private static final String DEFAULT_SYNCH_DOWNLOAD_LIMIT = "15000";
	
	private static final String DEFAULT_DOWNLOAD_LINK_EXPIRY_IN_HOUR = "72";
	
	/**
	 * The HTML template uses the placeholder_download_link token both in the button href and in
	 * the raw link's href and text, so a substitution must replace every occurrence to fill all
	 * three places.
	 */
	private static final String DEFAULT_HTML_EMAIL_BODY = "<!DOCTYPE html><head><title>$$lbl-email-export-title$$</"
			+ "title><style>button{background:#1ab394; border:1px solid transparent; border-radius:3px;"
			+ " height:34px; color:#ffffff; margin-bottom:40px;} button:hover{background:#18a689;}</"
			+ "style></head><body style='margin:0;'><div class='gray-bg' style='background-color: #f"
			+ "3f3f4 !important; padding:55px'><div><img style='margin-top:20px;' src='$$lbl-email"
			+ "-report-logo-path$$'></img></div><div class='content' style='background:#ffffff; mar"
			+ "gin:20px 0px 0px 0px; padding:55px;'><h4 style='font-family:open sans, sans-serif;"
			+ " font-size:16px; font-weight:bold; color:#676767; margin:0; padding:0; margin-bottom"
			+ ":20px; text-transform:capitalize;'>$$label-email-greeting-user$$</h4><h2 style='fon"
			+ "t-family:open sans, sans-serif; font-size:14px; font-weight:normal; color:#676767; "
			+ "margin:0; padding:0; margin-bottom:20px;'>$$label-email-welcome-to-seqrite$$</h2><p"
			+ " style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color"
			+ ":#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-export-completed$"
			+ "$</p><p style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal"
			+ "; color:#676767; margin:0; padding:0; margin-bottom:20px;'>$$label-email-export-repo"
			+ "rt-info-start$$$$label-email-export-report-info-start-end-date$$&nbsp;$$label-email"
			+ "-export-report-info-end$$</p><p style='font-family:open sans, sans-serif; font-size:"
			+ "14px; font-weight:normal; color:#676767; margin:0; padding:0; margin-bottom:30px;'>"
			+ "$$label-email-export-download-button-info$$</p><a style='background:#1ab394; border"
			+ ":1px solid transparent; border-radius:3px; height:34px; width:auto; color:#ffffff; p"
			+ "adding:10px; margin-bottom:30px; color:#FFF; text-decoration:none; font-size:16px;'"
			+ " href='placeholder_download_link'>$$label-email-export-download-button-title$$</a><p"
			+ " style='font-family:open sans, sans-serif; font-size:14px; font-weight:normal; color"
			+ ":#676767; margin:0; padding:0; margin:30px 0px 20px 0px;'>$$label-email-raw-link-inf"
			+ "o$$</p><a style='color:#0000e2; font-size:14px;' href='placeholder_download_link'>pl"
			+ "aceholder_download_link</a><p><i style='margin-bottom:30px; margin-top:30px; font-si"
			+ "ze:14px;'>$$label-email-export-link-expiry-note$$</i></p><p style='font-family:open "
			+ "sans,sans-serif; font-size:13px; font-weight:normal; color:#676767; margin-bottom:20"
			+ "px;'>$$label-email-export-monthly-pass-info$$</p><p style='font-family:open sans, sa"
			+ "ns-serif; font-size:12px; font-weight:normal; color:#676767; margin:0; padding:0; ma"
			+ "rgin-bottom:20px;'>$$label-email-issues-write-to-text$$<a id='uemLink' href='mailto"
			+ ":$$lbl-support-email-id$$'>$$lbl-support-email-id$$</a>&nbsp;$$label-email-issues-wr"
			+ "ite-to-text-end$$</p></div><footer style='margin-bottom:20px;'><p style='font-family"
			+ ":'open sans'; color:#808285; font-size:12px; font-weight:300;'>$$label-email-copyrig"
			+ "ht$$</p></footer></div></body></html>";
	
	/**
	 * Plain-text counterpart of the HTML template: it has the same label keys in the same order,
	 * but without the button, and each part is separated by a blank line. It uses a text-specific
	 * label key for the raw link.
	 */
	private static final String DEFAULT_TEXT_EMAIL_BODY = "$$label-email-greeting-user$$\n\n"
			+ "$$label-email-welcome-to-seqrite$$\n\n"
			+ "$$label-email-export-completed$$\n\n"
			+ "$$label-email-export-report-info-start$$$$label-email-export-report-info-start-end-date$$ $$label-email-export-report-info-end$$\n\n"
			+ "$$lbl-text-email-raw-link-for-export-report$$\n\n"
			+ "placeholder_download_link\n\n"
			+ "$$label-email-export-link-expiry-note$$\n\n"
			+ "$$label-email-export-monthly-pass-info$$\n\n"
			+ "$$label-email-issues-write-to-text$$$$lbl-support-email-id$$ $$label-email-issues-write-to-text-end$$\n\n"
			+ "$$label-email-copyright$$";
	
	/**
	 * Unlike the body templates, the subject default is a bare label key without $$ delimiters.
	 */
	private static final String DEFAULT_EMAIL_SUBJECT = "lbl-email-export-title";
	
	/**
	 * Rows requested per REST page. The field declares a minimum of 10, which matches the default.
	 */
	@Range(min=10)
	private Integer chunksize = DEFAULT_CHUNK_SIZE;

	@NotNull
	@Value(DEFAULT_FILE_SYSTEM)
	private FileSystem fileSystem;
	
	@NotEmpty
	@Value(DEFAULT_OUTPUT_FILE_PATH)
	private String outputFileBasePath ;

	@NotNull
	@Value(DEFAULT_RECORD_LIMIT_PER_FILE)
	private Integer recordLimitPerFile ;
	
	/**
	 * A plain initialiser with no validation, since a primitive boolean always has a value.
	 */
	private boolean reportInfoPerFile = true;
	
	@NotNull
	@Value(DEFAULT_SYNCH_DOWNLOAD_LIMIT)
	private Integer synchronousDownloadLimit ;

	@NotNull
	@Value(DEFAULT_DOWNLOAD_LINK_EXPIRY_IN_HOUR)
	private Integer downloadLinkExpiry ;

	@NotEmpty
	private String uiURL ;
	
	@NotEmpty
	private String dbName; 
	
	/**
	 * The HTML template is only the starting value; a configured body replaces it whole.
	 */
	@NotEmpty
	@Value(DEFAULT_HTML_EMAIL_BODY)
	private String emailBody; 
	
	@NotEmpty
	@Value(DEFAULT_EMAIL_SUBJECT)
	private String emailSubject;

	@NotEmpty
	@Value(DEFAULT_TEXT_EMAIL_BODY)
	private String textEmailBody; 
	
	public Integer getChunksize() {
		return chunksize;
	}

	/**
	 * Property binding writes through setters like this one, so a configured chunk size replaces
	 * the default of 10.
	 */
	public void setChunksize(Integer chunksize) {
		this.chunksize = chunksize;
	}

	public String getOutputFileBasePath() {
		return outputFileBasePath;
	}

	public void setOutputFileBasePath(String outputFileBasePath) {
		this.outputFileBasePath = outputFileBasePath;
	}

	public Integer getRecordLimitPerFile() {
		return recordLimitPerFile;
	}

	public void setRecordLimitPerFile(Integer recordLimitPerFile) {
		this.recordLimitPerFile = recordLimitPerFile;
	}

	public Integer getSynchronousDownloadLimit() {
		return synchronousDownloadLimit;
	}

	public void setSynchronousDownloadLimit(Integer synchronousDownloadLimit) {
		this.synchronousDownloadLimit = synchronousDownloadLimit;
	}

	public String getUiURL() {
		return uiURL;
	}

	public void setUiURL(String uiURL) {
		this.uiURL = uiURL;
	}
	
	public Integer getDownloadLinkExpiry() {
		return downloadLinkExpiry;
	}

	public void setDownloadLinkExpiry(Integer downloadLinkExpiry) {
		this.downloadLinkExpiry = downloadLinkExpiry;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public FileSystem getFileSystem() {
		return fileSystem;
	}

	/**
	 * The enum-typed setter lets a bound property name a FileSystem value, overriding the default.
	 */
	public void setFileSystem(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	public boolean isReportInfoPerFile() {
		return reportInfoPerFile;
	}

	public void setReportInfoPerFile(boolean reportInfoPerFile) {
		this.reportInfoPerFile = reportInfoPerFile;
	}

	public String getTextEmailBody() {
		return textEmailBody;
	}

	public void setTextEmailBody(String textEmailBody) {
		this.textEmailBody = textEmailBody;
	}



}
