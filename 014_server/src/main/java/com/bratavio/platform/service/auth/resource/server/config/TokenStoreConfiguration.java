/*
 * Builds the cloud profile's TokenStore, which reads a bearer JWT from the token itself. The
 * converter checks the RSA signature against a public key from JwksProviderHolder, then hands the
 * claims to IdTokenConverter, which builds the authentication details with AuthDetailsProvider.
 * Every read decodes and verifies the token again.
 */
package com.bratavio.platform.service.auth.resource.server.config;

import com.bratavio.platform.service.auth.constant.AuthParam;
import com.bratavio.platform.service.auth.keys.JwksProviderHolder;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.auth.resource.server.converter.IdTokenConverter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.security.jwt.crypto.sign.RsaVerifier;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.JwtAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.store.JwtTokenStore;

/**
 * The TokenStore OIDCAuthConfiguration uses: ID tokens are verified with the public "oidc" key of
 * keystore.jwks, and their claims become a CasIdToken through IdTokenConverter.
 */
@Configuration
@Profile("cloud")
public class TokenStoreConfiguration {

    @Bean
    public TokenStore tokenStore(@Lazy AuthDetailsProvider authDetailsProvider) {
        JwtAccessTokenConverter jwtConverter = new JwtAccessTokenConverter();
        // The public key is fetched once, when the bean is created, and then serves every later
        // verification.
        jwtConverter.setVerifier(new RsaVerifier(
                JwksProviderHolder.getJwksProvider(AuthParam.OIDC_KEY).getPublicKeyById(AuthParam.OIDC_KEY)));
        jwtConverter.setAccessTokenConverter(new IdTokenConverter(authDetailsProvider));
        return new JwtTokenStore(jwtConverter);
    }

}
