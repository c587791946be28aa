/*
 * Wraps a Log4j 2 logger so each call logs at a fixed level, tagged with one of the interface's
 * marker constants. getInstance looks up the underlying logger by name or by class and builds a
 * new wrapper on every call, with no caching. Each method passes its level, marker and text to the
 * wrapper's own logIfEnabled, which drops the event when that level and marker are not enabled.
 * Object arguments are turned into text with toString before that check.
 */
package com.bratavio.platform.logger.service.impl;

import com.bratavio.platform.logger.service.QHLogger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.AbstractLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

/**
 * <h1>QHLoggerImpl</h1> <div class="content"> This class implements the
 * QHLogger interface methods <br/>
 * <br/>
 * </div>
 * 
 */
public class QHLoggerImpl extends ExtendedLoggerWrapper implements QHLogger {
	private static final long serialVersionUID = -5746748724077101502L;
	
	private final ExtendedLoggerWrapper LOGGER;
	
	/**
	 * Passing this name as the caller class lets Log4j skip this wrapper's frames when it reports
	 * the source location, so entries point at the code that called the logger.
	 */
	private static final String FQCN = QHLoggerImpl.class.getName();

	/**
	 * Instantiates a new QHLogger Implementation class
	 *
	 * @param logger the logger
	 */
	private QHLoggerImpl(Logger logger) {
		// The cast requires LogManager to return an AbstractLogger; any other Logger type fails
		// here with a ClassCastException.
		super((AbstractLogger) logger, logger.getName(), logger.getMessageFactory());
		// LOGGER refers to this object, so every call below goes through the wrapper's own level
		// and marker checks.
		LOGGER = this;
	}

	/**
	 * Gets the instance of QH Logger
	 *
	 * @param className the class name
	 * @return the instance
	 */
	public static QHLogger getInstance(String className) {
		Logger wrapped = LogManager.getLogger(className);
		return new QHLoggerImpl(wrapped);
	}
	
	/**
	 * Gets the instance of QH Logger
	 * Overloaded function for supporting class instance
	 *
	 * @param className the class name
	 * @return the instance
	 */
	public static QHLogger getInstance(Class<?> className) {
		Logger wrapped = LogManager.getLogger(className);
		return new QHLoggerImpl(wrapped);
	}


	@Override
	public void info(String message) {
		LOGGER.logIfEnabled(FQCN, Level.INFO, INFOMARKER, message);
	}

	@Override
	public void error(String message) {
		LOGGER.logIfEnabled(FQCN, Level.ERROR, ERRORMARKER, message);
	}

	@Override
	public void debug(String message) {
		LOGGER.logIfEnabled(FQCN, Level.DEBUG, DEBUGMARKER, message);
	}

	@Override
	public void action(String message) {
		// Action entries use the INFO level, so they pass the same threshold as info entries and
		// differ only by their marker.
		LOGGER.logIfEnabled(FQCN, Level.INFO, ACTIONMARKER, message);
	}

	@Override
	public void error(String message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.ERROR, ERRORMARKER, message, throwable);
	}

	@Override
	public void info(String message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.INFO, INFOMARKER, message, throwable);
	}

	@Override
	public void debug(String message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.DEBUG, DEBUGMARKER, message, throwable);
	}

	@Override
	public void debug(Object message) {
		// message must not be null, because toString runs before the level check, even when DEBUG
		// is turned off.
		LOGGER.logIfEnabled(FQCN, Level.DEBUG, DEBUGMARKER, message.toString());
	}

	@Override
	public void debug(Object message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.DEBUG, DEBUGMARKER, message.toString(), throwable);
	}

	@Override
	public void info(Object object) {
		LOGGER.logIfEnabled(FQCN, Level.INFO, ACTIONMARKER, object.toString());
	}

	@Override
	public void action(String message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.INFO, ACTIONMARKER, message, throwable);
	}

	@Override
	public void action(Object message) {
		LOGGER.logIfEnabled(FQCN, Level.INFO, ACTIONMARKER, message.toString());
	}

	@Override
	public void warn(Object message) {
		LOGGER.logIfEnabled(FQCN, Level.WARN, WARNINGMARKER, message.toString());
	}

	@Override
	public void warn(Object message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.WARN, WARNINGMARKER, message.toString(), throwable);
	}

	@Override
	public void warn(String message, Throwable throwable) {
		LOGGER.logIfEnabled(FQCN, Level.WARN, WARNINGMARKER, message, throwable);
	}
}
