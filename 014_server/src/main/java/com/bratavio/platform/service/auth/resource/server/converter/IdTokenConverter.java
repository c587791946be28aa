/*
 * Extends Spring's default access token converter. After the superclass builds the
 * OAuth2Authentication from the token's claim map, a CasIdToken is attached as the authentication
 * details. The CasIdToken takes its email from the sub claim and its flag from the enhanced claim,
 * and only when that flag is true is the details claim parsed through the AuthDetailsProvider
 * given to the constructor. OidcTokenEnhancer later reads this object back as the request's
 * decoded details.
 */
package com.bratavio.platform.service.auth.resource.server.converter;

import com.bratavio.platform.service.auth.constant.OidcClaims;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.provider.AuthDetailsProvider;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;

import java.util.Map;

import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;

public class IdTokenConverter extends DefaultAccessTokenConverter {

    private AuthDetailsProvider authDetailsProvider;

    public IdTokenConverter(AuthDetailsProvider authDetailsProvider) {
        this.authDetailsProvider = authDetailsProvider;
    }
    
    @Override
    public OAuth2Authentication extractAuthentication(Map<String, ?> map) {
        // The superclass handles the client, scopes and user; only the details are replaced here.
        OAuth2Authentication oAuth2Authentication = super.extractAuthentication(map);
        oAuth2Authentication.setDetails(toCasIdToken(map));
        return oAuth2Authentication;
    }

    /**
     * Returns new CasIdToken from claims in Map map.
     * 
     * @param map
     *            Map containing claims from jwt
     * @return CasIdToken populated from information in Map.
     */
    private CasIdToken toCasIdToken(Map<String, ?> map) {
        // A null or empty claim map gives null details rather than an empty CasIdToken.
        if (map != null && !map.isEmpty()) {
            CasIdToken casIdToken = new CasIdToken(getSubject(map), isEnhanced(map));
            // Same test as isEnhanced: Boolean.valueOf ignores case, so "TRUE" enables parsing,
            // while "yes" or a missing claim leaves the details null.
            if (map.get(OidcClaims.ENHANCED.toString()) != null
                    && Boolean.valueOf(map.get(OidcClaims.ENHANCED.toString()).toString())) {
                casIdToken.setDetails(getAuthDetails(map));
            }
            return casIdToken;
        }
        return null;
    }

    /**
     * 
     * @param map
     *            Map containing claims from jwt.
     * @return value for sub claim.
     */
    private String getSubject(Map<String, ?> map) {
        // The value is stringified, so a non-string sub is still accepted; a missing sub gives a
        // null email.
        if (map != null && map.get("sub") != null) {
            return map.get("sub").toString();
        }
        return null;
    }

    /**
     * 
     * @param map
     *            Map<String, ?> containing claims from jwt.
     * @return Returns false if enhance claim is not present or false. Returns true if enhance claim is
     *         true.
     */
    private boolean isEnhanced(Map<String, ?> map) {
        if (map != null && map.get(OidcClaims.ENHANCED.toString()) != null) {
            return Boolean.valueOf(map.get(OidcClaims.ENHANCED.toString()).toString());
        }
        return false;
    }

    /**
     * Parses details claim in Map map and returns AuthDetails.
     * 
     * @param map
     *            Map<String, ?> containing claims from jwt.
     * @return AuthDetails parsed from details claim.
     */
    private AuthDetails getAuthDetails(Map<String, ?> map) {
        // Precondition: the details claim must be present, since its value is stringified before
        // it is parsed.
        return authDetailsProvider.parse(map.get(OidcClaims.DETAILS.toString()).toString());
    }

}
