/*
 * Handles every GET under /app by rendering the "app" view with two model attributes. One is a
 * fixed tenant code string. The other is an authentication value built by EpsSessionOnpremService.
 * Because the mapping is a catch-all, deep links under /app all render the same view.
 */
package com.bratavio.epscloud.onprem.common.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.onprem.common.service.EpsSessionOnpremService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/app")
public class AngularController {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AngularController.class);

    @Autowired
    private EpsSessionOnpremService epsSessionService;

    /**
     * The authentication value is fetched again on every request; its QHPlatformException or
     * JsonProcessingException propagates out of the handler.
     */
    @GetMapping("/**")
    public String loadApp(Model model) throws QHPlatformException, JsonProcessingException {

        model.addAttribute("tenantCode", "epsng80");
        model.addAttribute("auth", epsSessionService.getAuthenticationCodeForUI());
        return "app";
    }
}
