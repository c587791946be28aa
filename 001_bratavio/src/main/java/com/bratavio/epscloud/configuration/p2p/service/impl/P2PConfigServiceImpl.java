/*
 * Implements the P2P configuration logic for a tenant: reading the stored setting, seeding a new
 * tenant from the global one, and changing the status. Each method first sets the tenant id on
 * RequestInfoHolder and then calls P2PConfigDAO, so the DAO call must come after that set. A
 * status change notifies clients through CSActionService before the database is written.
 */
package com.bratavio.epscloud.configuration.p2p.service.impl;

import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.configuration.constant.P2PStatus;
import com.bratavio.epscloud.configuration.p2p.dao.P2PConfigDAO;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class P2PConfigServiceImpl extends BaseServiceImpl<P2PConfigurationDTO>
		implements P2PConfigService<P2PConfigurationDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(P2PConfigServiceImpl.class);

	@Autowired
	P2PConfigDAO<P2PConfigurationDTO> p2pConfigDao;

	@Autowired
	private CSActionService csActionService;

	@Override
	public P2PConfigurationDTO getP2PConfig(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return p2pConfigDao.getP2PConfig();
		
	}
	
	@Override
	public P2PConfigurationDTO getP2PConfigWithoutId(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return p2pConfigDao.getP2PConfigWithouId();
	}

	  
	@Override
	public SaveResponseDTO copyP2PConfigFromGlobal(String tenantId) throws QHPlatformException {

	QHLOGGER.info("Entry");
	// getP2PConfigWithoutId switches RequestInfoHolder to the tenant named global and reads only
	// the status, with no id.
	P2PConfigurationDTO p2pConfig = getP2PConfigWithoutId("global");
    // When the global tenant has no configuration, a new tenant starts with P2P ENABLED.
    if(p2pConfig==null) {
    	p2pConfig=new P2PConfigurationDTO();
    	p2pConfig.setP2pStatus(P2PStatus.ENABLED);
    }
    // Resets the tenant after the global read switched it, so that save is called with the new
    // tenant set.
    RequestInfoHolder.setTenantId(tenantId);
	return save(p2pConfig);
	}

	@Override
	public long updateP2PConfig(P2PConfigurationDTO p2pConfigurationDTO, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		// Rejects a missing body or status with an invalid-input error before any read or write.
		if(null == p2pConfigurationDTO || null == p2pConfigurationDTO.getP2pStatus()) {
			QHLOGGER.error("P2P configuration is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		P2PConfigurationDTO p2pConfigurationFromDB = p2pConfigDao.getP2PConfig();
		if (null == p2pConfigurationFromDB) {
			QHLOGGER.error("No p2p configuration found for update the status");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// An unchanged status returns 0 at once, sends no client command and writes nothing; the
		// controller then skips its activity log.
		if (p2pConfigurationFromDB.getP2pStatus().equals(p2pConfigurationDTO.getP2pStatus())) {
			return 0;
		} else {
			long csActionId = 0L;

			if (p2pConfigurationDTO.getP2pStatus().equals(P2PStatus.ENABLED)) {

				QHLOGGER.info("Set CsActionId to ENABLED");
				csActionId = CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_P2P_STATUS_ENABLE.getCsActionId();

			} else if (p2pConfigurationDTO.getP2pStatus().equals(P2PStatus.DISABLED)) {

				QHLOGGER.info("Set CsActionId to DISABLED");
				csActionId = CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_P2P_STATUS_DISABLE.getCsActionId();

			}

			// For a status other than ENABLED or DISABLED the id stays 0, so no command is sent,
			// but the field is still written below.
			if (csActionId != 0L) {
				QHLOGGER.info("Send P2P enable/disable command to the clients");
				try {
					// Clients are notified before the database write, so a failed send raises an
					// unable-to-process error and leaves the stored status unchanged.
					csActionService.sendActionToCS(csActionId, null, null, tenantId);

				} catch (QHPlatformException e) {
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_UNABLE_TO_PROCESS_THE_REQUEST);
				}
			}

		}
		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel("p2pstatus");
		fieldValue.setValue(p2pConfigurationDTO.getP2pStatus());
		QHLOGGER.info("Update the P2P configuration status in DB");
		// Writes the new status under the stored field name p2pstatus. For example, stored
		// DISABLED and requested ENABLED sends the enable command and returns the modified count
		// 1.
		return p2pConfigDao.updateConfigbyField(fieldValue, p2pConfigurationFromDB.getId());

	}

	
}
