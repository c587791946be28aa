/*
 * Exposes REST endpoints under /v1/p2pconfig for reading and changing a tenant's P2P setting. Each
 * handler takes the tenant id from the authenticated user via EpsUserService and passes it to
 * P2PConfigService, so callers never supply a tenant themselves. The update handler writes an
 * activity log entry only when the service reports a changed document.
 */
package com.bratavio.epscloud.configuration.p2p.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.configuration.constant.P2PStatus;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/v1/p2pconfig")
public class P2PConfigController<T extends P2PConfigurationDTO> extends CrudController<P2PConfigurationDTO> {

	@Autowired
	P2PConfigService<P2PConfigurationDTO> p2pConfigService;
	@Autowired
	private EpsUserService epsUserService;
	@Autowired
	private EpsActivityLogService epsActivityLogService;
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(P2PConfigController.class);

	/**
	 * This API is used to get the P2P configuration information
	 * 
	 * @return P2P configuration
	 * @throws Exception the exception.
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/getp2pconfig", method = RequestMethod.GET)
	public P2PConfigurationDTO getP2PConfig() throws Exception {
		QHLOGGER.info("Entry");
		// Returns whatever the service finds for the caller's tenant, which is null if no
		// configuration document exists.
		return p2pConfigService.getP2PConfig(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * This API is used to update P2P status
	 * 
	 * @param p2pConfigurationDTO the P2P configuration with the new status
	 * @return long :- count
	 * @throws QHPlatformException the exception.
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/updatep2pconfig", method = RequestMethod.POST)
	public long updateP2PConfig(@RequestBody P2PConfigurationDTO p2pConfigurationDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The service returns 0 when the requested status equals the stored one, and otherwise the
		// modified count from the database; for example, stored DISABLED and requested ENABLED
		// gives 1.
		long response = p2pConfigService.updateP2PConfig(p2pConfigurationDTO,
				epsUserService.getAuthenticationDetails().getTenantId());
		// A zero count means nothing changed, so a repeated request records no activity entry.
		if (response != 0) {
			// Any status other than ENABLED is logged with the disabled key. getP2pStatus() cannot
			// be null here, because the service throws for a null status before it returns.
			String activityLogKey = p2pConfigurationDTO.getP2pStatus().equals(P2PStatus.ENABLED)
					? "lbl-enabled-p2p-setting-activity-log"
					: "lbl-disabled-p2p-setting-activity-log";

			epsActivityLogService.epsLog("lbl-configuration", activityLogKey);

		}
		QHLOGGER.info("Exit");
		return response;
	}

}
