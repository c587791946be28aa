/*
 * Exposes POST /v1/enhance/, which asks OidcTokenEnhancer for a token for the current request and
 * returns it wrapped in an EnhancedToken.
 */
package com.bratavio.platform.service.auth.resource.server.controller;

import com.bratavio.platform.service.auth.resource.server.service.impl.OidcTokenEnhancer;
import com.bratavio.platform.service.auth.token.EnhancedToken;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/enhance")
public class OidcEnhancerController {

    @Autowired
    private OidcTokenEnhancer oidcEnhancer;

    @RequestMapping(value = "/", method = RequestMethod.POST)
    public EnhancedToken enhanceJwt() {
        // The token string is turned into bytes and then URL-safe Base64 encoded without padding,
        // so it fits in URLs; the caller must decode it before using it as a JWT.
        return new EnhancedToken(Base64.encodeBase64URLSafeString(oidcEnhancer.enhance().getBytes()));
    }

}
