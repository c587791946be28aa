/*
 * Declares one custom telemetry query returning a single TelemetryDTO, on top of the CustomDAO
 * contract.
 */
package com.bratavio.epscloud.telemetry.dao;

import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface TelemetryCustomDao extends CustomDAO<TelemetryDTO> {
	TelemetryDTO getTelemetryData();
}
