/*
 * REST endpoints under /v1/patchDownload for starting patch installs and recording which clients
 * are selected for install. Each handler rejects an empty payload early and returns the failure
 * code from EPSError instead of throwing. A valid payload is handed to PatchDownloadApiService
 * together with the tenant id taken from the caller's authentication details. For install
 * requests, the user's locale is also stored in a thread-local before the service call, so the
 * service can use it. Both handlers return the service's integer result as the response body.
 */
package com.bratavio.epscloud.onprem.pm.download.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.download.model.ClientSelectedForInstall;
import com.bratavio.epscloud.onprem.pm.download.model.PatchInstallRequestDTO;
import com.bratavio.epscloud.onprem.pm.download.service.PatchDownloadApiService;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/patchDownload")
public class PatchDownloadController {

	@Autowired
	private EpsUserService epsUserService;
	
	@Autowired
	private PatchDownloadApiService patchDownloadApiService;

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchDownloadController.class);

	/**
	 * Returns the failure code when the body is null or its update list is empty; otherwise it
	 * returns the install result from the service.
	 */
	@RequestMapping(value = "/install", method=RequestMethod.POST)
	public int sendPatchInstallRequest(@RequestBody PatchInstallRequestDTO patchInstallRequestDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		if (null != patchInstallRequestDTO && !patchInstallRequestDTO.getUpdateList().isEmpty()) {
					EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
				    QHLOGGER.info("setting locale: "+epsUserService.getUserLocale().getLanguage());
					// Sets the locale before the service call so work done on this thread sees the
					// user's language.
					ThreadLocalUtil.setTenantLocale(epsUserService.getUserLocale());
					return patchDownloadApiService.sendPatchInstall(patchInstallRequestDTO, authDetails.getTenantId());
			}
		QHLOGGER.error("Empty patch install request");
		return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
	}

	/**
	 * An empty selection list is rejected with the failure code before authentication details are
	 * fetched.
	 */
	@RequestMapping(value = "/updateSelectedStatus", method = RequestMethod.POST)
	public int updateClientSelectedStatus(@RequestBody List<ClientSelectedForInstall> selectedClientsDTO)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		if( selectedClientsDTO.isEmpty()) {
			QHLOGGER.error("Empty list of selected clients");
			return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
		}
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		return patchDownloadApiService.updateClientSelectedStatus(selectedClientsDTO, authDetails.getTenantId());
	}

	
}
