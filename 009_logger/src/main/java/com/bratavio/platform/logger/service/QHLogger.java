package com.bratavio.platform.logger.service;

import com.bratavio.platform.logger.constants.LoggerConstants;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * Interface methods for loggers.
 * info(): Used to Log Information
 * error(): Used to log error
 * debug(): Used to log debug statements
 * action(): Used to log action statements
 * warn(): Used to log warn statements
 * 
 *
 */
public interface QHLogger {
	
	/**
	 * MarkerManager keeps one Marker per name, so these are the same instances as any marker
	 * fetched elsewhere with the same tag. Action and info entries both log at INFO, so only this
	 * marker tells them apart in filters and layouts.
	 */
	Marker ACTIONMARKER = MarkerManager.getMarker(LoggerConstants.ACTION_MARKER_TAG);
	/**
	 * QHLoggerImpl does not override the format overload info(String, Object...). The method
	 * inherited from Log4j serves it, so those entries carry none of these markers.
	 */
	Marker INFOMARKER = MarkerManager.getMarker(LoggerConstants.INFO_MARKER_TAG);
	Marker ERRORMARKER = MarkerManager.getMarker(LoggerConstants.ERROR_MARKER_TAG);
	Marker DEBUGMARKER = MarkerManager.getMarker(LoggerConstants.DEBUG_MARKER_TAG);
	/**
	 * There is no single-argument warn(String). A String argument therefore resolves to
	 * warn(Object), which logs its toString().
	 */
	Marker WARNINGMARKER = MarkerManager.getMarker(LoggerConstants.WARN_MARKER_TAG);
	
	/**
	 * info(): Used to log Info messages
	 *
	 * @param message the message
	 */
	void info(String message);
	
	/**
	 * info(): Used to log Info messages
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void info(String message, Throwable throwable);
	
	/**
	 * info(): Used to log Info messages
	 *
	 * @param object the object
	 */
	void info(Object object);
	
	/**
	 * info(): Used to log Info with format parameters
	 *
	 * @param format the format
	 * @param paramValues the param values
	 */
	void info(String format, Object... paramValues);
	
	/**
	 * error(): Used to log Error messages
	 *
	 * @param message the message
	 */
	void error(String message);
	
	/**
	 * error(): Used to log Error messages
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void error(String message, Throwable throwable);
	
	/**
	 * debug(): Used to log Debug Messages
	 *
	 * @param message the message
	 */
	void debug(String message);
	
	/**
	 * debug(): Used to log Debug Messages
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void debug(String message, Throwable throwable);
	
	/**
	 * debug(): Used to log on type Object
	 *
	 * @param message the message
	 */
	void debug(Object message);
	
	/**
	 * debug(): Used to log on type Object
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void debug(Object message, Throwable throwable);
	
	/**
	 * action(): Used to log action messages
	 *
	 * @param message the message
	 */
	void action(String message);
	
	/**
	 * action(): Use this methods to log action messages with Throwables
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void action(String message, Throwable throwable);
	
	/**
	 * action(): Use this methods to log action statements for Object values
	 *
	 * @param message the message
	 */
	void action(Object message);

	/**
	 * warn(): Use this methods to log warn statements for Object values
	 *
	 * @param message the message
	 */
	void warn(Object message);

	/**
	 * warn(): Use this methods to log warn statements for Object values
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void warn(Object message, Throwable throwable);

	/**
	 * warn(): Use this methods to log warn messages
	 *
	 * @param message the message
	 * @param throwable the throwable
	 */
	void warn(String message, Throwable throwable);
}
