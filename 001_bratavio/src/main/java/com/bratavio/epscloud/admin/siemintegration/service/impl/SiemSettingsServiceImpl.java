/*
 * Implements the SIEM settings operations on top of a DAO that takes no tenant parameter. Every
 * method that touches storage first writes the target tenant into RequestInfoHolder, and that
 * shared per-request setting decides which tenant the DAO reads or writes. When a tenant read
 * finds nothing, the tenant is seeded from the record stored under the reserved tenant "global",
 * and the read is repeated. The connection test sends over TCP to the posted host and port, and
 * the label method maps the enable flag and event set to an activity-log key.
 */
package com.bratavio.epscloud.admin.siemintegration.service.impl;

import com.bratavio.epscloud.admin.siemintegration.dao.SiemSettingsDAO;
import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.siem.integration.model.SiemTcpMessageHandler;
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
public class SiemSettingsServiceImpl extends BaseServiceImpl<SiemSettingsDTO>
		implements SiemSettingService<SiemSettingsDTO> {

	/**
	 * Dependency Injection for SIEM Integration DAO data.
	 */
	@Autowired
	SiemSettingsDAO<SiemSettingsDTO> siemSettingsDAO;

	/**
	 * Logger instance to debug the SIEM Integration.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SiemSettingsServiceImpl.class);

	/**
	 * @param siemSettings Object will be of type SiemSettingsDTO
	 * @param tenantId     Tenant Id associated with user.
	 * @return response object for save oprtation
	 * @throws QHPlatformException Method will Save SIEM Integration Settings details
	 *                             for particular tenant
	 */
	@Override
	public SaveResponseDTO saveSiemSettings(SiemSettingsDTO siemSettings, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// This must come before the DAO call, since the DAO works on whatever tenant is currently
		// set.
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return siemSettingsDAO.saveSiemSettings(siemSettings);
	}

	/**
	 * This method will retrieve SIEM Integration details for particular Tenant Id.
	 * 
	 * @param tenantId Tenant Id associated with user.
	 * @return SiemSettingsDTO Object
	 * @throws QHPlatformException
	 */

	@Override
	public SiemSettingsDTO getSiemIntegrationSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		SiemSettingsDTO siemSettingsDTO = siemSettingsDAO.getSiemSettings();
		// Null here means the tenant has no stored record yet.
		if (null == siemSettingsDTO) {
			createDefaultSiemSettings(tenantId);
			// Reading again works because createDefaultSiemSettings ends in saveSiemSettings,
			// which switches the tenant back from "global" to this tenant before writing.
			siemSettingsDTO = siemSettingsDAO.getSiemSettings();
		}
		return siemSettingsDTO;
	}

	/**
	 * The save SIEM Inegration setting for global.
	 * 
	 * 
	 * @param tenantId     Tenant Id associated with user.
	 * @param siemSettings Instance of type SiemSettingsDTO.
	 * @return SaveResponseDTO object
	 * @throws QHPlatformException
	 */
	@Override
	public SaveResponseDTO saveGlobalSiemSettings(String tenantId, SiemSettingsDTO siemSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Only null is rejected here; a non-null object with empty fields is passed on to the
		// save.
		if (null == siemSettings) {
			QHLOGGER.error("Siem settings list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		QHLOGGER.info("Exit");
		// Uses the inherited BaseServiceImpl save, not the DAO's saveSiemSettings, under the
		// tenant just set.
		return save(siemSettings);
	}

	/**
	 * Copy the global SIEM Inegration settings to the given tenant and save them
	 * to database.
	 * 
	 * 
	 * @param tenantId Tenant Id associated with user.
	 * @throws QHPlatformException
	 */
	@Override
	public void createDefaultSiemSettings(final String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Read the global record directly so a missing one does not recurse
		RequestInfoHolder.setTenantId("global");
		SiemSettingsDTO siemSettings = siemSettingsDAO.getSiemSettings();
		// A missing global record is an error, because there is nothing to copy.
		if (null == siemSettings) {
			QHLOGGER.error("No record found for siem settings in Global DB");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		QHLOGGER.info("Exit");
		// The global object is saved unchanged, id included, under the target tenant, so tenant t
		// ends up with a copy of every global field.
		saveSiemSettings(siemSettings, tenantId);
	}

	/**
	 * This method will test the tcp connection to the configured SIEM server
	 * 
	 * @param siemSettings Object will be of type SiemSettingsDTO
	 * @return true if a test message could be sent, false otherwise
	 * @throws QHPlatformException
	 */

	@Override
	public boolean testSiemServerConnection(SiemSettingsDTO siemSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("SiemConfiguration: " + siemSettings.SiemConfigurations());
		// A new handler is built per call and configured only from the posted host and port;
		// protocol and data format are not passed to it.
		SiemTcpMessageHandler siemTcpMessageHandler = new SiemTcpMessageHandler();
		siemTcpMessageHandler.setSyslogServerHostname(siemSettings.getSiemServerIpAddr());
		siemTcpMessageHandler.setSyslogServerPort(siemSettings.getSiemServerPortNo());
		String testMessage = "";
		try {
			siemTcpMessageHandler.sendMessage(testMessage);
		} catch (Exception e) {
			QHLOGGER.info("Invalid Siem Server Details: " + e);
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * @description This method is act as activity log message holder for siem
	 *              setting.
	 * @param siemSettings
	 * @return return message.
	 */
	@Override
	public String getActivityLoglblforSiemSettings(SiemSettingsDTO siemSettings) {
		QHLOGGER.info("Entry");
		String message = null;
		// The checks run in order: enabled with at least one event gives config-changed, enabled
		// with no events gives setting-enabled, and 0 gives setting-disabled. For example, flag 1
		// with events {3, 7} yields the config-changed key, and any other flag value leaves the
		// message null.
		if (1 == siemSettings.IsSiemEnabled() && siemSettings.getSiemSelectedEvents().size() != 0)
			message = "lbl-siem-integration-config-changed";
		/**
		 * Check if Siem configuration is enable.
		 */
		else if (1 == siemSettings.IsSiemEnabled())
			message = "lbl-siem-integration-config-setting-enabled";
		else if (0 == siemSettings.IsSiemEnabled())
			/**
			 * Check if Siem configuration is disabled.
			 */
			message = "lbl-siem-integration-config-setting-disabled";
		QHLOGGER.info("Exit");
		return message;
	}

}
