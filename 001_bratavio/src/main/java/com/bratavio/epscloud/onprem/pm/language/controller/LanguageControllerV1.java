/*
 * Serves the tenant's language list over HTTP. A GET to /v1/language/getList finds the calling
 * user's tenant and hands it to the language service, which returns that tenant's stored
 * languages. Other CRUD endpoints come from the CrudController base, typed to LanguageDTO.
 */
package com.bratavio.epscloud.onprem.pm.language.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.epscloud.onprem.pm.language.service.LanguageService;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/language")
public class LanguageControllerV1 extends CrudController<LanguageDTO> {

    private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LanguageControllerV1.class);

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    LanguageService<LanguageDTO> languageService;

    @RequestMapping(value = "/getList", method = RequestMethod.GET)
    public List<LanguageDTO> getList() throws QHEPSException {
        QHLOGGER.info("Entry");
        // The tenant is taken from the authenticated user's details, not from any request
        // parameter, so the list is always requested for the caller's own tenant.
        EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
        return languageService.getList(authDetails.getTenantId());
    }

}
