/*
 * Loads WebSecurityConfig only when the onprem profile is active, so none of that security setup
 * applies under other profiles.
 */
package com.bratavio.platform.epsonprem.httpsession.config;

import com.bratavio.platform.epsonprem.httpsession.constants.SessionConstants;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile(SessionConstants.DEPLOYMENT_TYPE_ONPREM)
@Import({ WebSecurityConfig.class })
public class WebProfile {

}
