/*
 * Joins the generic BaseDAO operations on TelemetryDTO with the custom telemetry lookup in one
 * interface.
 */
package com.bratavio.epscloud.telemetry.dao;

import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface TelemetryDao<T extends TelemetryDTO> extends BaseDAO<TelemetryDTO>, TelemetryCustomDao {

	 
}
