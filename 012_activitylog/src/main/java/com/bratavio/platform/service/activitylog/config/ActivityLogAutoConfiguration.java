/*
 * Declares an empty Spring configuration class that defines no beans or settings.
 */
package com.bratavio.platform.service.activitylog.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ActivityLogAutoConfiguration {


}
