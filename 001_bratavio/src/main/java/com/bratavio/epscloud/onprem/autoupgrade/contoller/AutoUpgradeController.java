/*
 * Exposes a GET endpoint under /v1/autoupgrade that hands each request straight to the injected
 * service and returns its new-feature data unchanged, so the response is whatever that service
 * builds.
 */
package com.bratavio.epscloud.onprem.autoupgrade.contoller;

import com.bratavio.epscloud.onprem.autoupgrade.model.NewFeatureDTO;
import com.bratavio.epscloud.onprem.autoupgrade.service.AutoUpgradeService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/v1/autoupgrade"})
public class AutoUpgradeController {

	@Autowired
	private AutoUpgradeService autoUpgradeService;
	
	@RequestMapping(value = "/getnewfeatures", method = RequestMethod.GET)
	public NewFeatureDTO getNewFeatureList() throws IOException {
		// An IOException from the service is not caught here and leaves this method as is.
		return autoUpgradeService.getNewFeatureList();
	}
}
