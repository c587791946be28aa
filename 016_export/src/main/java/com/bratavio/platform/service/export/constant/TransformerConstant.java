/*
 * Holds the shared constants for building CSV and PDF reports. These cover separators, numeric
 * format codes, PDF margins, font sizes and header column widths, the footer texts, and fixed
 * paths to the logo and the Japanese and Korean font files. All members are static, and the
 * private constructor keeps the class from being instantiated.
 */
package com.bratavio.platform.service.export.constant;

public class TransformerConstant {

    // Global constants
    public static final String NEW_LINE_SEPARATOR = "\n";
    /**
     * Both separators are a comma; this one is a String, while CSV_DATA_SEPERATOR is a char.
     */
    public static final String COLUMN_KEY_VAL_SEPERATOR = ",";
    public static final char CSV_DATA_SEPERATOR = ',';

    // Constants for Reports
    public static final int REPORT_CSV_FORMAT = 0;
    /**
     * These codes match the ordinal order of PrintFormat, where CSV is 0 and PDF is 1.
     */
    public static final int REPORT_PDF_FORMAT = 1;

    public static final float TOP_MARGIN = 40f;
    public static final float BOTTOM_MARGIN = 30f;
    public static final int REPORT_HEADER_FONT_SIZE = 8;
    public static final int REPORT_HEADER_FONT_SIZE_SMALL = 7;
    public static final int REPORT_HEADER_FONT_SIZE_XSMALL = 6;
    public static final int REPORT_TITLE_FONT_SIZE = 14;
    /**
     * Left and middle column widths come in EN and JP pairs, while the right column has one width
     * for both.
     */
    public static final int REPORT_HEADER_LEFT_COLUMN_WIDTH_EN = 16;
    public static final int REPORT_HEADER_MIDDLE_COLUMN_WIDTH_EN = 14;
    public static final int REPORT_HEADER_LEFT_COLUMN_WIDTH_JP = 20;
    public static final int REPORT_HEADER_MIDDLE_COLUMN_WIDTH_JP = 18;
    public static final int REPORT_HEADER_RIGHT_COLUMN_WIDTH = 50;
    public static final int LEFT_PADDING = 40;
    public static final float TOTAL_ROW_WIDTH = 100f;
    public static final int HEADER_RIGHT_MARGIN = 200;
    public static final int HEADER_RIGHT_TOP_MARGIN = 72;
    public static final int HEADER_LEFT_TOP_MARGIN = 50;
    public static final int FOOTER_RIGHT_MARGIN = 112;
    public static final int FOOTER_BOTTOM_MARGIN = 7;
    public static final String FOOTER_LEFT_TEXT = "Acme Protection Suite";
    public static final String FOOTER_RIGHT_TEXT = "www.acme.example";
    /**
     * These are absolute filesystem paths rather than classpath names.
     */
    public static final String LOGO_IMAGE = "/etc/eps/export/logo.png";
    public static final String JAPANESE_FONT_FILE_PATH = "/etc/eps/export/EPKAISHO.ttf";
    public static final String JAPANESE_BOLD_FONT_FILE_PATH = "/etc/eps/export/EPGYOBLD.ttf";
    public static final String KOREAN_FONT_FILE_PATH = "/etc/eps/export/UnDinaru.ttf";
    public static final String KOREAN_BOLD_FONT_FILE_PATH = "/etc/eps/export/UnDinaruBold.ttf";
    public static final int LOGO_IMAGE_WIDTH = 162;
    public static final int LOGO_IMAGE_HEIGHT = 26;
    public static final String LOGGER_ENTRY = "Entry";
    public static final String LOGGER_EXIT = "Exit";

    public enum PrintFormat {

        CSV, PDF
    }

    /**
     * Private, so the class serves only as a holder of static members.
     */
    private TransformerConstant() {

    }
}
