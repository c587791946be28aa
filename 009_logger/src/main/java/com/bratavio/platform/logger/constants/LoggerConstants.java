package com.bratavio.platform.logger.constants;

/**
 * Logger constants for marker tags 
 *
 */
public class LoggerConstants {
	
	/**
	 * These are the marker names Log4j configuration sees. A MarkerFilter must use these exact
	 * strings, so renaming one stops its filter from matching.
	 */
	public static final String INFO_MARKER_TAG 		= 	"QH-INFO";
	public static final String ACTION_MARKER_TAG 	= 	"QH-ACTION";
	public static final String ERROR_MARKER_TAG 	= 	"QH-ERROR";
	public static final String DEBUG_MARKER_TAG 	= 	"QH-DEBUG";

	public static final String WARN_MARKER_TAG      = "QH-WARN";

    /**
	 * private constructor which can't be instantiated 
	 *
	 */
	private LoggerConstants(){}
}
