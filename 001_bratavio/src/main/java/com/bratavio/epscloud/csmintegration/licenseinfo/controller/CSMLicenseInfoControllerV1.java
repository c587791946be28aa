/*
 * Exposes a tenant's licence info over REST under /v1/csm/license, with the tenant always taken
 * from the Tenant-Id request header. The GET endpoint reads the stored info through
 * CSMLicenseInfoService. The PUT endpoint first asks LicenseSyncService to sync that tenant's
 * licence and then does the same read, so both endpoints return the same kind of result.
 */
package com.bratavio.epscloud.csmintegration.licenseinfo.controller;

import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.csmintegration.licenseinfo.service.CSMLicenseInfoService;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/v1/csm/license")
public class CSMLicenseInfoControllerV1 {

	@Autowired // NOPMD
	private CSMLicenseInfoService csmLicenceInfoService;

	@Autowired // NOPMD
	private EpsUserService epsUserService;

	@Autowired // NOPMD
	private LicenseSyncService licenseSyncService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSMLicenseInfoControllerV1.class); // NOPMD

	/** API to get the licence info details of a tenant */
	@RequestMapping(value = "/", method = RequestMethod.GET)
	public LicenceInfoDTO getLicenceInfo(@RequestHeader("Tenant-Id") final String tenantId) // NOPMD
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		return csmLicenceInfoService.getLicenceInfo(tenantId);
	}
	
	/**
	 *  API to synch licence info details from activation server and return the current licence info
	 */
	@RequestMapping(value = "/synchlicense", method = RequestMethod.PUT)
	public LicenceInfoDTO synchActivationLicenseInfo(@RequestHeader("Tenant-Id") final String tenantId) // NOPMD
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		try {
			// A sync that returns false or throws QHPlatformException is only logged, never
			// rethrown, so the caller still receives whatever licence info is stored.
			boolean synchSuccess = this.licenseSyncService.licenseSynch(tenantId);
			if (Boolean.FALSE.equals(synchSuccess)) {
				QHLOGGER.error("Error occurred while license info synch from activation server.");
			}
		} catch (QHPlatformException ex) {
			QHLOGGER.error("Error occurred while license info synch from activation server.", ex);
		}

		// The read runs after the sync attempt so it reflects any change the sync made; exceptions
		// from this read do propagate to the caller.
		return csmLicenceInfoService.getLicenceInfo(tenantId);
	}
}
