/*
 * Contract for building the encoded, salted session string handed to the UI.
 */
package com.bratavio.epscloud.onprem.common.service;

import com.fasterxml.jackson.core.JsonProcessingException;

public interface EpsSessionOnpremService {
    
    public String getAuthenticationCodeForUI() throws JsonProcessingException;
}
