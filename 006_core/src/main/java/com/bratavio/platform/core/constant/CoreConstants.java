/*
 * Shared string constants: getter names for the created and updated timestamps, punctuation for
 * building text, a label key prefix, and markers for logging method entry and exit.
 */
package com.bratavio.platform.core.constant;

public class CoreConstants {
	
	public static final String GET_UPDATED_TS_METHOD_NAME = "getUpdatedTs";
	
	public static final String GET_CREATED_TS_METHOD_NAME = "getCreatedTs";

	/**
	 * Read once from the JVM's line.separator property when the class loads, so it differs by
	 * platform, for example "\n" on Unix-like systems.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	
	public static final String DOUBLE_QUOTES = "\"";
	
	public static final String COMMA = ",";
	
	public static final String COLON = ":";

	public static final String EMPTY_QUOTES = "";
	
	public static final String LABEL_FIELD = "label.field.";

	public static final String LOGGER_ENTRY = "Entry";
	
	public static final String LOGGER_EXIT = "Exit";
}
