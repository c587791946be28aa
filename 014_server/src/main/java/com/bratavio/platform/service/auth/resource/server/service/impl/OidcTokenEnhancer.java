/*
 * Rebuilds the current request's bearer token so that it carries authorization details. It reads
 * the raw token and the CasIdToken that IdTokenConverter placed in the security context, then asks
 * AuthDetailsProvider for details keyed by that token's email. It verifies the original token
 * against the oidc RSA keys and copies a fixed set of its claims into a new token. The new token
 * is marked enhanced, given the details as JSON, then signed and verified again. When no details
 * are provided, the original token is returned unchanged.
 */
package com.bratavio.platform.service.auth.resource.server.service.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTCreationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.auth0.jwt.interfaces.RSAKeyProvider;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.auth.constant.OidcClaims;
import com.bratavio.platform.service.auth.error.AuthError;
import com.bratavio.platform.service.auth.keys.JwksProviderHolder;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;
import com.bratavio.platform.service.auth.resource.server.service.TokenEnhancer;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OidcTokenEnhancer implements TokenEnhancer {

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(OidcTokenEnhancer.class);

    @Autowired
    private AuthDetailsProvider authDetailsProvider;

    @Override
    public String enhance() {
        // Precondition: the request must already be authenticated with details of type
        // OAuth2AuthenticationDetails, or the cast fails.
        OAuth2AuthenticationDetails auth2AuthenticationDetails = (OAuth2AuthenticationDetails) SecurityContextHolder
                .getContext().getAuthentication().getDetails();
        if (auth2AuthenticationDetails == null) {
            LOGGER.error("Authentication details not found SecurityContextHolder.");
            throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID);
        }
        String existingJwt = auth2AuthenticationDetails.getTokenValue();

        // Rejects both a null and an empty token value.
        if (StringUtils.isEmpty(existingJwt)) {
            LOGGER.error("ID Token is null or empty.");
            throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
        }

        // Holds what IdTokenConverter attached; it is null when the token's claim map was empty.
        CasIdToken idToken = (CasIdToken) auth2AuthenticationDetails.getDecodedDetails();
        if (idToken == null) {
            LOGGER.error("CasIdToken not found in ID token.");
            throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_OIDC_TOKEN_INVALID);
        }
        
        // The email is the incoming token's sub claim, so details are looked up per subject.
        AuthDetails authDetails = authDetailsProvider.create(idToken.getEmail());
        if (authDetails == null) {
            LOGGER.warn("Authdetails not provided, returning same token.");
            // Nothing is re-signed on this path; the caller gets the original token.
            return existingJwt;
        }

        LOGGER.info("Verifing existing token.");
        // One Algorithm both verifies the old token with the provider's public keys and signs the
        // new one with its private key, and the new token's key id is taken from the same
        // provider.
        RSAKeyProvider jwksProvider = JwksProviderHolder.getJwksProvider("oidc");
        Algorithm algorithm = Algorithm.RSA256(jwksProvider);
        JWTVerifier verifier = JWT.require(algorithm).build();
        // An invalid signature or expired token throws the library's verification exception; it is
        // not caught below and ends the call.
        DecodedJWT jwt = verifier.verify(existingJwt);

        JWTCreator.Builder jwtBuilder = JWT.create();
        // Claims are copied only when the verified token has any. Otherwise the new token holds
        // just the details claim, and any claim not listed here is dropped.
        if (jwt.getClaims() != null && !ObjectUtil.isNullOrEmpty(jwt.getClaims().keySet())) {
            Map<String, Claim> claimMap = jwt.getClaims();
            jwtBuilder.withKeyId(jwksProvider.getPrivateKeyId());
            jwtBuilder.withJWTId(jwt.getClaim("jti").asString());
            jwtBuilder.withIssuer(jwt.getClaim("iss").asString());
            jwtBuilder.withAudience(jwt.getClaim("aud").asString());
            jwtBuilder.withExpiresAt(jwt.getClaim("exp").asDate());
            jwtBuilder.withIssuedAt(jwt.getClaim("iat").asDate());
            jwtBuilder.withNotBefore(jwt.getClaim("nbf").asDate());
            jwtBuilder.withSubject(jwt.getClaim("sub").asString());
            jwtBuilder.withClaim(OidcClaims.STATE.toString(), jwt.getClaim(OidcClaims.STATE.toString()).asString());
            jwtBuilder.withClaim(OidcClaims.NONCE.toString(), jwt.getClaim(OidcClaims.NONCE.toString()).asString());
            jwtBuilder.withClaim(OidcClaims.PREFERRED_USERNAME.toString(),
                    jwt.getClaim(OidcClaims.PREFERRED_USERNAME.toString()).asString());
            // IdTokenConverter reads this flag on later requests to decide whether to parse the
            // details claim.
            jwtBuilder.withClaim(OidcClaims.ENHANCED.toString(), true);
        }
        // Stored as a JSON string, which IdTokenConverter stringifies and passes to
        // AuthDetailsProvider.parse.
        jwtBuilder.withClaim(OidcClaims.DETAILS.toString(), authDetails.toJson());

        String enhancedJwt = null;

        try {
            LOGGER.info("Signing enhanced token.");
            enhancedJwt = jwtBuilder.sign(algorithm);
            LOGGER.info("Verifying enhanced token.");
            // Checks the fresh signature and time claims with the same verifier before the token
            // is returned.
            verifier.verify(enhancedJwt);
        } catch (IllegalArgumentException | JWTCreationException e) {
            LOGGER.error("Error while signing or verifying enhanced token." + e, e);
            throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_SIGNING_AND_VERIFICATION_FAILED);
        }
        LOGGER.info("Token enhanced successfully.");
        return enhancedJwt;
    }

}
