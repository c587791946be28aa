package com.bratavio.platform.service.auth.resource.server.service;

/**
 * Contract for producing a token string for the current request.
 */
public interface TokenEnhancer {

    public String enhance();

}
