/*
 * Drives the cloud resource server through MockMvc. It mints RS256 ID tokens, signed either with
 * the program's own private key or with a fresh one, and reads them through the real TokenStore.
 * It also posts them as bearer tokens to the enhance endpoint. AuthDetailsProvider is a mock, so
 * the test decides which details an enhanced token carries and checks that they come back out when
 * that token is read.
 */
package com.bratavio.platform.service.auth.resource.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.bratavio.platform.service.auth.keys.JwksProviderHolder;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;
import com.bratavio.platform.service.auth.resource.server.config.ResourceProfile;
import com.bratavio.platform.service.auth.resource.server.config.TokenStoreConfiguration;
import com.bratavio.platform.service.auth.resource.server.controller.OidcEnhancerController;
import com.bratavio.platform.service.auth.resource.server.service.impl.OidcTokenEnhancer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Import;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The cloud resource server as the program joins it: bearer ID tokens checked by the TokenStore,
 * then enhanced by /v1/enhance/.
 */
@SpringBootTest(classes = OidcResourceServerTest.App.class)
@AutoConfigureMockMvc
@ActiveProfiles("cloud")
class OidcResourceServerTest {

    /**
     * Minimal boot application: auto-configuration plus only these four platform classes, so the
     * token store and enhance endpoint are tested without the rest of the program.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({ ResourceProfile.class, TokenStoreConfiguration.class, OidcTokenEnhancer.class,
            OidcEnhancerController.class })
    static class App {
    }

    /**
     * Serves as subject and preferred_username, and is the e-mail expected back from the decoded
     * token.
     */
    private static final String EMAIL = "admin@tenant.test";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private TokenStore tokenStore;

    /**
     * Replaces any AuthDetailsProvider bean with a Mockito mock, which the token store's converter
     * receives through its lazy parameter.
     */
    @MockBean
    private AuthDetailsProvider authDetailsProvider;

    /**
     * Builds a signed ID token that expires expiresInSeconds from now; -60 yields a token that
     * expired a minute before it is sent. Signing needs only the private key, so the public half
     * passed to RSA256 is null.
     */
    private static String idToken(RSAPrivateKey key, long expiresInSeconds) {
        long now = System.currentTimeMillis();
        return JWT.create().withKeyId("oidc").withJWTId("jti-1").withIssuer("signin").withAudience("eps")
                .withIssuedAt(new Date(now)).withNotBefore(new Date(now))
                .withExpiresAt(new Date(now + expiresInSeconds * 1000)).withSubject(EMAIL)
                .withClaim("state", "st").withClaim("nonce", "no").withClaim("preferred_username", EMAIL)
                .sign(Algorithm.RSA256(null, key));
    }

    private static RSAPrivateKey oidcKey() {
        // Private half of the pair the token store verifies against; tokens signed with it pass
        // the signature check.
        return JwksProviderHolder.getJwksProvider("oidc").getPrivateKey();
    }

    @Test
    void goodTokenIsEnhancedWithAuthDetails() throws Exception {
        String token = idToken(oidcKey(), 300);
        CasIdToken plain = (CasIdToken) tokenStore.readAuthentication(token).getDetails();
        assertEquals(EMAIL, plain.getEmail());
        assertFalse(plain.isEnhanced());

        // The same mock comes back from create for the e-mail and from parse for its JSON, so
        // assertSame below shows the details survived creation, the enhanced token and a fresh
        // read.
        AuthDetails details = mock(AuthDetails.class);
        when(details.toJson()).thenReturn("{\"userId\":\"u-1\"}");
        when(authDetailsProvider.create(EMAIL)).thenReturn(details);
        when(authDetailsProvider.parse("{\"userId\":\"u-1\"}")).thenReturn(details);

        // The JSON response holds the new JWT in base64url form under enhancedToken, which is
        // decoded here before it is read back.
        String body = mockMvc.perform(post("/v1/enhance/").header("Authorization", "Bearer " + token))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String enhanced = new String(Base64.getUrlDecoder()
                .decode(new ObjectMapper().readTree(body).get("enhancedToken").asText()), StandardCharsets.UTF_8);

        CasIdToken casIdToken = (CasIdToken) tokenStore.readAuthentication(enhanced).getDetails();
        assertTrue(casIdToken.isEnhanced());
        assertEquals(EMAIL, casIdToken.getEmail());
        assertSame(details, casIdToken.getDetails());
    }

    @Test
    void wrongKeyAndExpiredTokensAreRefused() throws Exception {
        // A freshly generated 2048-bit key the server has never seen, so only the signature check
        // can refuse this token.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPrivateKey otherKey = (RSAPrivateKey) generator.generateKeyPair().getPrivate();

        mockMvc.perform(post("/v1/enhance/").header("Authorization", "Bearer " + idToken(otherKey, 300)))
                .andExpect(status().isUnauthorized());
        // Signed with the right key but expired sixty seconds ago, so only the expiry check can
        // refuse it.
        mockMvc.perform(post("/v1/enhance/").header("Authorization", "Bearer " + idToken(oidcKey(), -60)))
                .andExpect(status().isUnauthorized());
    }

}
