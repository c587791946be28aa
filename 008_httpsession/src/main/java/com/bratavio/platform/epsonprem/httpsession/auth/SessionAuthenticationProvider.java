package com.bratavio.platform.epsonprem.httpsession.auth;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;

/**
 * Interface class for authentication
 */
public interface SessionAuthenticationProvider
    extends AuthenticationProvider {

    /**
     * @param authentication
     * @return
     */
    boolean isAuthentic(Authentication authentication);

}
