/*
 * Registers both tenant onboarding property classes as bound configuration-properties beans; the
 * class itself declares nothing else.
 */
package com.bratavio.platform.service.tenant.onboarding.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ TenantOnboardingProperties.class,TenantOnboardingEmailProperties.class })
public class TenantOnboardingAutoConfiguration {

}
