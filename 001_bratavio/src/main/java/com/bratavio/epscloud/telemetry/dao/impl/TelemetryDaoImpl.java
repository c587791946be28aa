/*
 * Implements the custom telemetry lookup against MongoDB through the mongoTemplate inherited from
 * CustomDAOImpl.
 */
package com.bratavio.epscloud.telemetry.dao.impl;

import com.bratavio.epscloud.telemetry.dao.TelemetryCustomDao;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

public class TelemetryDaoImpl extends CustomDAOImpl<TelemetryDTO> implements TelemetryCustomDao{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TelemetryDaoImpl.class);

	@Override
	public TelemetryDTO getTelemetryData() {
		// An empty Query matches every document, so findOne returns one TelemetryDTO with no sort
		// order fixed, or null when the collection is empty.
		Query query = new Query();
		return mongoTemplate.findOne(query, TelemetryDTO.class);
	}
}
