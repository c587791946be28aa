package com.bratavio.epscloud.telemetry.service;

import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

/**
 * This interface exposes operations to be performed on the EPS
 * application telemetry data.
 */
public interface TelemetryService extends BaseService<TelemetryDTO> {
	/**
	 * The save or update method enables an operation for saving or updating
	 * the telemetry data in the database.
	 *
	 * @param telemetry
	 *          telemetry details to be saved.
	 * @param tenantGUID
	 *          tenant id that uniquely identifies a tenant in epsCloud DB.
	 *
	 * @return response info
	 *
	 * @throws QHPlatformException
	 */
	public UpdateResponseDTO saveOrUpdateTelemetryData( TelemetryDTO telemetry
	,	String tenantGUID )
  	throws  QHPlatformException;

	/**
	 * The Get Telemetry data method enables an operation for fetching
   * the telemetry data from database.
	 *
	 * @param tenantGUID
	 *          tenant id that uniquely identifies a tenant in epsCloud DB
	 *
	 * @return object which contains telemetry info
	 *
	 * @throws QHPlatformException
	 *
	 */
	public TelemetryDTO getTelemetryData( String tenantGUID )
	throws QHPlatformException;
}
