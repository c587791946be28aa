/*
 * Collects the export module's shared constants in one holder that cannot be instantiated. They
 * include job parameter keys with matching late-binding expressions, URL and query-string pieces,
 * timestamp patterns, retention limits, HTTP header values, mail placeholders, report label keys
 * and a two-value format enum. The String and int literals are compile-time constants that javac
 * inlines into callers, so a changed value reaches dependent classes only after they are
 * recompiled.
 */
package com.bratavio.platform.service.export.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExportConstant {

    public static final String CSV_EXTENSION = ".csv";
    public static final String PDF_EXTENSION = ".pdf";
    public static final String ZIP_EXTENSION = ".zip";
    public static final String JOB_PARAM_API = "api";
    public static final String JOB_PARAM_USER_ID = "userId";
    public static final String JOB_PARAM_ID_TOKEN = "idToken";
    public static final String JOB_PARAM_TENANT_CODE = "tenantCode";
    public static final String JOB_PARAM_REPORT_HEADER_PARAM = "reportHeaderParam";
    public static final String JOB_PARAM_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String JOB_PARAM_OUTPUT_FILE_NAME = "outputFileName";
    public static final String JOB_PARAM_OUTPUT_FILE_HEADER = "outputFileHeader";
    public static final String JOB_PARAM_REPORT_FORMAT = "format";
    /**
     * Spring Batch late-binding expressions. Each one repeats a JOB_PARAM_ key as literal text
     * instead of referencing it, so renaming a key such as outputFileHeader means editing both
     * constants. EVAL_JOB_PARAM_OUTPUT_FORMAT pairs with JOB_PARAM_REPORT_FORMAT, and tenantCode
     * has no expression here.
     */
    public static final String EVAL_JOB_PARAM_OUTPUT_FILE_HEADER = "#{jobParameters['outputFileHeader']}";
    public static final String EVAL_JOB_PARAM_OUTPUT_FILE_PATH = "#{jobParameters['outputFilePath']}";
    public static final String EVAL_JOB_PARAM_OUTPUT_FILE_NAME = "#{jobParameters['outputFileName']}";
    public static final String EVAL_JOB_PARAM_REPORT_HEADER_PARAM = "#{jobParameters['reportHeaderParam']}";
    public static final String EVAL_JOB_PARAM_API = "#{jobParameters['api']}";
    public static final String EVAL_JOB_PARAM_USER_ID = "#{jobParameters['userId']}";
    public static final String EVAL_JOB_PARAM_ID_TOKEN = "#{jobParameters['idToken']}";
    public static final String EVAL_JOB_PARAM_OUTPUT_FORMAT = "#{jobParameters['format']}";
    /**
     * These pieces compose a query string; page 0 with size 50 gives ?page=0&size=50.
     */
    public static final String PAGINATION_PAGE_NUMBER_QUERY_PARAM_NAME = "page";
    public static final String PAGINATION_PAGE_SIZE_QUERY_PARAM_NAME = "size";
    public static final String AMPERSAND = "&";
    public static final String UNDERSCORE = "_";
    public static final String EQUAL_TO = "=";
    public static final String QUESTION_MARK = "?";
    public static final String COMMA = ",";
    /**
     * hh is the 12-hour clock and the pattern has no AM/PM field. On the same day, 02:05:09.042
     * and 14:05:09.042 both give the time part 02_05_09_042.
     */
    public static final String FILE_TIMESTAMP_FORMAT = "MM_dd_yyyy_hh_mm_ss_SSS";
    /**
     * The a marker takes the place of milliseconds, so 14:05:09 gives 02_05_09_PM under an English
     * locale. The marker text follows the formatter's locale, and two stamps in the same second
     * are equal.
     */
    public static final String SCHEDULED_FILE_TIMESTAMP_FORMAT = "MM_dd_yyyy_hh_mm_ss_a";
    /**
     * Also a 12-hour pattern with no marker; the MMM month abbreviation depends on the formatter's
     * locale.
     */
    public static final String EMAIL_GMT_TIMESTAMP_FORMAT = "dd-MMM-yyyy hh:mm:ss";
    /**
     * These are boxed Integer values, so compare them with equals or by unboxing rather than with
     * ==. All count days except JOB_MONTHLY_FILE_RETAINTION_MAX_MONTHS, which counts months.
     */
    public static final Integer JOB_OUTPUT_FILE_RETAINTION_DEFAULT_DAYS = 3;
    public static final Integer JOB_WEEKLY_FILE_RETAINTION_DEFAULT_DAYS = 21;
    public static final Integer JOB_MONTHLY_FILE_RETAINTION_MIN_DAYS = 90;
    public static final Integer JOB_MONTHLY_FILE_RETAINTION_MAX_MONTHS = 15;
    public static final Integer JOB_STARTING_DEFAULT_MONTH_OF_YEAR = 3;
    public static final String CONTENT_TYPE_CSV = "text/csv";
    public static final String RESPONSE_HEADER_CONTENT = "Content-Disposition";
    /**
     * The file name is appended right after the equals sign, for example attachment;
     * filename=report.csv.
     */
    public static final String RESPONSE_HEADER_ATTACHMENT = "attachment; filename=";
    public static final String RESPONSE_SET_COOKIE = "Set-Cookie";
    /**
     * Value for the header named by RESPONSE_SET_COOKIE; path=/ makes the browser send the
     * fileDownload cookie to every path on the host.
     */
    public static final String RESPONSE_FILEDOWNLOAD_TRUE = "fileDownload=true; path=/";
    public static final String ZERO_SRING = "0";
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int MINUS_ONE = -1;
    public static final String EXPORT_STATUS = "ExportStatus";
    public static final String EXPORT_ID = "ExportId";

    public static final String EXPORT_MESSAGE_HEADER = "Sample Export Header";
    public static final String EXPORT_MESSAGE_KEY = "Sample Export Message key";
    public static final int EXPORT_ICON_ID = 1;

    public static final String SPACE = " ";
    public static final String EMPTY_STRING = "";

    public static final String EXPORT_NO_RECORDS_FOUND = "label-export-no-records-found";
    /**
     * Both paths end in a slash so an id can be appended directly: /export/download/ plus 42 gives
     * /export/download/42.
     */
    public static final String EXPORT_DOWNLOAD_API = "/export/download/";
    public static final String EXPORT_DOWNLOAD_UI_API = "/download/";
    public static final String EXPORT_MAIL_PLACEHOLDER_USER_NAME = "placeholder_userName";
    /**
     * The SchdExportProperties body defaults also spell out placeholder_download_link literally. A
     * replacement that uses this constant only hits the template while the two stay equal.
     */
    public static final String EXPORT_MAIL_PLACEHOLDER_DOWNLOAD_LINK = "placeholder_download_link";
    public static final String EXPORT_MAIL_PLACEHOLDER_SUBJECT = "placeholder_subject";
    public static final String EXPORT_MAIL_PLACEHOLDER_DOWNLOAD_LINK_EXPIRY = "placeholder_link_expiry";
    public static final String EXPORT_MAIL_PLACEHOLDER_REPORT_NAME = "placeholder_ReportName";
    public static final String EXPORT_MAIL_PLACEHOLDER_START_DATE = "placeholder_startDate";
    public static final String EXPORT_MAIL_PLACEHOLDER_END_DATE = "placeholder_endDate";
    public static final String EXPORT_MAIL_PLACEHOLDER_CURRENT_DATE = "placeholder_currentDate";
    public static final String EXPORT_MAIL_PLACEHOLDER_APP_CODE = "placeholder_AppCode";
    public static final String EXPORT_REPORTS_BUCKET = "reports";
    /**
     * The Java escape produces a single backslash character, so this string has length one.
     */
    public static final String BACK_SLASH = "\\";
    public static final String FORWARD_SLASH = "/";
    public static final String LOGGED_IN_USER_ID = "LOG_IN_USER_ID";
    public static final String AUTHORIZATION = "Authorization";
    // Regex-escaped form of the $$...$$ start/end date label
    public static final String EXPORT_MAIL_START_END_DATES_LABEL = "\\$\\$label-email-export-report-info-start-end-date\\$\\$";
    /**
     * These match Locale.toString for Locale.JAPAN and Locale.KOREA, with an underscore.
     * Locale.forLanguageTag expects the hyphenated form instead.
     */
    public static final String JAPANESE_LOCALE = "ja_JP";
    public static final String KOREAN_LOCALE = "ko_KR";

    public static final String MONTHLY_SCHEDULED = "EpsMonthlyReport";
    public static final String WEEKLY_SCHEDULED = "EpsWeeklyReport";
    public static final String REPORT_ATTRIBUTES = "lbl-report-attributes";
    public static final String DATE_RANGE = "lbl-date-range";
    public static final String RECORD_FOUND = "lbl-records-found";
    public static final String ENDPOINT_FOUND = "lbl-endpoint-found";
    public static final String ENDPOINT_NOT_FOUND = "lbl-endpoint-not-found";
    public static final String GENERATED_BY = "lbl-generated-by";
    public static final String GENERATED_ON = "lbl-generated-on";
    public static final String BY = "lbl-by";
    public static final String OF = "lbl-of";

    public static final String VIRUS_SCAN_REPORT_NAME = "lbl-virus-scan-report";
    public static final String DLP_REPORT_NAME = "lbl-data-loss-prevention-report";
    public static final String APPLICATION_CONTROL_REPORT_NAME = "lbl-application-control-on-access-report";
    public static final String ETH_SCAN_REPORT_NAME = "lbl-eth-scan-report";
    public static final String FAM_REPORT_NAME = "lbl-file-activity-monitor-report";
    public static final String VIRUS_SCAN = "lbl-ex-virus-scan";
    public static final String DLP = "lbl-ex-dlp";
    public static final String TUNE_UP = "lbl-ex-tuneup";
    public static final String APPLICATION_CONTROL_ON_ACCESS = "lbl-ex-application-control-on-access";
    public static final String PORT_SCANNING = "lbl-ex-port-scanning";
    public static final String DDOS_ATTACK = "lbl-ex-ddos-attack";
    public static final String HOST_INTEGRITY = "lbl-host-integrity";
    public static final String ETH_SCAN = "lbl-ex-eth-scan";
    public static final String FAM = "lbl-ex-file-activity-monitor";

    public static final String VIRUS_REPORT_FILE_NAME_COLUMN = "lbl-file-name";
    public static final String VIRUS_REPORT_FILE_PATH_COLUMN = "lbl-file-path";

    public static final String APPLICATION_CONTROL_REPORT_APP_PATH = "lbl-app-path";

    public static final String DLP_REPORT_DATA_LEAKAGE_SOURCE = "lbl-data-leakage-source";

    public static final String ETH_REPORT_HASH_CODE = "lbl-hash-code";
    /**
     * This has the same value as VIRUS_REPORT_FILE_PATH_COLUMN, so the key list below covers it
     * through that entry.
     */
    public static final String ETH_REPORT_FILE_PATH = "lbl-file-path";

    public static final String FAM_REPORT_FROM = "lbl-from";
    public static final String FAM_REPORT_TO = "label-to";

    /**
     * Holds 30 keys in a fixed order. The view is unmodifiable, so add, remove or set throws
     * UnsupportedOperationException. A new key constant is included only once it is appended to
     * this call.
     */
    public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_EXPORT = Collections
            .unmodifiableList(Arrays.asList(REPORT_ATTRIBUTES, GENERATED_ON, GENERATED_BY, DATE_RANGE, RECORD_FOUND,
                    ENDPOINT_FOUND, ENDPOINT_NOT_FOUND, VIRUS_SCAN_REPORT_NAME, DLP_REPORT_NAME,
                    APPLICATION_CONTROL_REPORT_NAME, VIRUS_SCAN, DLP, TUNE_UP, APPLICATION_CONTROL_ON_ACCESS,
                    PORT_SCANNING, DDOS_ATTACK, HOST_INTEGRITY, VIRUS_REPORT_FILE_NAME_COLUMN,
                    VIRUS_REPORT_FILE_PATH_COLUMN, APPLICATION_CONTROL_REPORT_APP_PATH,
                    DLP_REPORT_DATA_LEAKAGE_SOURCE, BY, OF, ETH_SCAN_REPORT_NAME, ETH_REPORT_HASH_CODE, ETH_SCAN,
                    FAM_REPORT_NAME, FAM, FAM_REPORT_FROM, FAM_REPORT_TO));

    public static final String APP_CODE = "EPS";
    public static final String MONTHLY_REPORTS = "Monthly Report";
    public static final String EPS_EXPORT_DB = "eps_export_71";

    public static final String ADMIN_SETTINGS_COLLECTION_NAME = "adminsettings";
    public static final String ADMIN_SETTINGS_FIELD_ACTION = "action";
    public static final int ADMIN_SETTINGS_OP_FILE_PATH_ACTION_ID = 17;
    public static final String ADMIN_SETTINGS_OP_FILE_BASE_PATH = "outputFileBasePath";

    /**
     * Private so that no instance can be created; every member is used statically.
     */
    private ExportConstant() {

    }

    /**
     * Enum.valueOf is case-sensitive, so only the exact strings CSV and PDF convert. Any other
     * string, such as csv, throws IllegalArgumentException, and null throws NullPointerException.
     */
    public enum ReportFormat {
        CSV,
        PDF
    }
}
