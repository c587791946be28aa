package com.bratavio.platform.logger.factory;

import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.logger.service.impl.QHLoggerImpl;

/**
 * Factory class to get QHLogger
 *
 */
public class QHLoggerFactory {
	
	/**
	 * Instantiates a new QH logger factory.
	 */
	private QHLoggerFactory() {
		
	}
	
	/**
	 * Gets the logger.
	 *
	 * @param className the class name
	 * @return the logger
	 */
	public static QHLogger getLogger(Class<?> className) {
		// The canonical name uses dots for nested classes, e.g. a.Outer.Inner rather than
		// a.Outer$Inner. Anonymous and local classes yield null here.
		return QHLoggerImpl.getInstance(className.getCanonicalName());
	}
}
