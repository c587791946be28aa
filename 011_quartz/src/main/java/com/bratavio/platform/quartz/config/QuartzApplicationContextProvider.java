/*
 * Stores the Spring ApplicationContext in a static field when Spring calls setApplicationContext.
 * Code that Spring does not create, such as AbstractQuartzJob.execute, can then reach beans
 * through getApplicationContext.
 */
package com.bratavio.platform.quartz.config;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Configuration;

@Configuration
public class QuartzApplicationContextProvider implements
        ApplicationContextAware {

    /**
     * Null until Spring calls the setter, so getApplicationContext returns null before then.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        context = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        return context;
    }

}
