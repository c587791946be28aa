package com.bratavio.platform.service.auth.resource.server.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Imports OIDCAuthConfiguration under the cloud profile, so the resource server setup applies only
 * there.
 */
@Configuration
@Profile("cloud")
@Import(OIDCAuthConfiguration.class)
public class ResourceProfile {

}
