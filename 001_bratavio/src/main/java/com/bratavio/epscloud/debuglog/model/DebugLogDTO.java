/*
 * Carries a single nullable Integer value, dbglog, through a plain getter and setter.
 */
package com.bratavio.epscloud.debuglog.model;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class DebugLogDTO {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(DebugLogDTO.class);

	private Integer dbglog;

	public Integer getDbglog() {
		return dbglog;
	}

	public void setDbglog(Integer dbglog) {
		this.dbglog = dbglog;
	}

}
