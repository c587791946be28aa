/*
 * Under the cloud profile, sets up an OAuth2 resource server that checks bearer tokens through the
 * injected TokenStore. A fixed list of paths is open to everyone, and every other request must be
 * authenticated.
 */
package com.bratavio.platform.service.auth.resource.server.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.TokenStore;

@EnableResourceServer
@Profile("cloud")
public class OIDCAuthConfiguration extends ResourceServerConfigurerAdapter {

    @Autowired
    private TokenStore tokenStore;

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) throws Exception {
        // A null resource id means tokens are not matched against a resource id, so a token is
        // accepted whatever audience list it carries.
        resources.resourceId(null).tokenStore(tokenStore);
    }

    @Override
    public void configure(HttpSecurity http) throws Exception {
        // The permitAll patterns must be declared before anyRequest(), because rules are matched
        // in order and the first match wins; the trailing * in setHeartbeatInterval* matches any
        // suffix within that path segment.
        http.authorizeRequests()
                .antMatchers("/v1/eps/**", "/v1/mssp/**", "/v1/upgradation/**", "/v1/servicepack/**", "/v1/adminsettings/setHeartbeatInterval*",
                        "/v1/csm/**", "/v1/client/getactiveclientcount", "/v1/epsuser/getallappusers", "/v1/clientactions/managedart",
                        "/v1/epsuser/deleteall", "/v1/clientactions/managecns", "/v1/whitelistedapi/**")
                .permitAll().anyRequest().authenticated();

    }

}
