/*
 * Stores and reads one tenant's telemetry record through TelemetryDao. Both methods first write
 * the given tenant GUID into RequestInfoHolder and only then reach the DAO. The read call passes
 * nothing else to the DAO, so that stored tenant is the only tenant input it gets.
 */
package com.bratavio.epscloud.telemetry.service.impl;

import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.telemetry.dao.TelemetryDao;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.epscloud.telemetry.service.TelemetryService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This class enables data storage for the telemetry data.
 */
@EnableMongoAuditing
@Service
public class TelemetryServiceImpl
extends BaseServiceImpl<TelemetryDTO>
implements TelemetryService {
	public static final QHLogger QHLOGGER =
	QHLoggerFactory.getLogger( TelemetryServiceImpl.class );

	@Autowired
	TelemetryDao<TelemetryDTO> telemetryDAO;

	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;

	@Override
	public UpdateResponseDTO saveOrUpdateTelemetryData( TelemetryDTO telemetry
	,	String tenantGUID )
	throws QHPlatformException {
		QHLOGGER.info( "Entry" );
		// The tenant is set before the null check, so it stays set for this request even when the
		// call then fails.
		RequestInfoHolder.setTenantId( tenantGUID );
		if ( null == telemetry ) {
			QHLOGGER.error( "Telemetry info is empty " );
			// A null telemetry object is rejected before any DAO call, so nothing is written.
			throw new QHEPSException( EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD );
		}
		/* Saving the telemetry data through the dao */
		telemetryDAO.save( telemetry );
		final UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		// The response timestamp is read from the same object after save rather than computed
		// here. The caller gets whatever updatedTs the object holds once the DAO returns.
		updateResponse.setUpdatedTs( telemetry.getUpdatedTs() );
		QHLOGGER.info( "Exit" );
		return updateResponse;
	}

	@Override
	public TelemetryDTO getTelemetryData( final String tenantGUID ) throws QHPlatformException {
		QHLOGGER.info( "Entry" );
	  // Unlike the save path, there is no input check here; the result is whatever the DAO returns
	  // for the tenant just set.
	  RequestInfoHolder.setTenantId( tenantGUID );
		/* Fetching telemetry from dao layer */
		return telemetryDAO.getTelemetryData();
	}
}
