/*
 * Bootstraps the Spring Boot service, whether it is started through main or deployed as a WAR
 * through the servlet initializer, and wires MongoDB access for several tenants. Both start paths
 * pass through addSpringConfigName, so both read the same configuration name. The template bean
 * builds its converter from the factory and mapping-context beans, and those beans read the
 * injected properties, encryption factory and tenant cache. A relaxed HTTP firewall bean is also
 * registered.
 */
package com.bratavio;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.db.resolver.TenantIdentifierResolverImpl;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.template.MultiTenantMongoTemplate;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.DbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.convert.MongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.security.web.firewall.HttpFirewall;
import org.springframework.security.web.firewall.StrictHttpFirewall;

@ComponentScan("com.bratavio")
@EnableAutoConfiguration
@EnableMongoRepositories("com.bratavio")
@SpringBootApplication
public class EpsCloudApiApplication extends SpringBootServletInitializer {
    /**
     * These injected beans are read by the bean methods below, so those methods can run only after
     * injection.
     */
    @Resource MongoDBProperties mongoDBProperties;
    @Resource EncryptionFactory encryptionFactory;
    @Resource TenantInfoCache tenantInfoCache;

    public static void main(String[] args){
		// Setting the config name here keeps a standalone start on the same properties file as a
		// container deployment.
		addSpringConfigName(new SpringApplicationBuilder(EpsCloudApiApplication.class)).build().run(args);
    }

	/**
	 * The servlet container calls this when the app is deployed as a WAR. It is final, so
	 * subclasses cannot drop the config name.
	 */
	@Override 
	protected final SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return addSpringConfigName(application.sources(EpsCloudApiApplication.class));
	}

    /**
     * The template is created only after the named bean exists. It calls the two bean methods
     * below for its factory and mapping context, and each gets its own
     * TenantIdentifierResolverImpl instance.
     */
    @Bean
    @DependsOn("mongoDriverApplicationContextAware")
    public MongoTemplate mongoTemplate() throws QHPlatformException {
        MultiTenantMongoDbFactory multiTenantMongoDbFactory = multiTenantMongoDbFactory();
        // The DbRef resolver and the template must share one factory so that referenced documents
        // are read through the same database source.
        DbRefResolver dbRefResolver = new DefaultDbRefResolver(multiTenantMongoDbFactory);
        MongoConverter converter = new MappingMongoConverter(dbRefResolver, mongoMappingContext());
        return new MultiTenantMongoTemplate(multiTenantMongoDbFactory, converter, new TenantIdentifierResolverImpl(),
                tenantInfoCache);
    }

    @Bean
	public MultiTenantMongoDbFactory multiTenantMongoDbFactory() throws QHPlatformException {
		return MultiTenantMongoDbFactory.getInstance(mongoDBProperties, new TenantIdentifierResolverImpl(), encryptionFactory,
				tenantInfoCache);
	}

	@Bean
    public MongoMappingContext mongoMappingContext() throws QHPlatformException {
	    MongoMappingContext mongoMappingContext = new MongoMappingContext();
	    // The configured flag decides whether mapped entities have their indexes created
	    // automatically.
	    mongoMappingContext.setAutoIndexCreation(mongoDBProperties.isAutoIndexCreation());
	    return mongoMappingContext;
	}

	/**
	 * StrictHttpFirewall rejects encoded percent signs, semicolons and encoded periods by default.
	 * This bean turns off those three checks so such request URLs reach the controllers.
	 */
	@Bean
	public HttpFirewall allowUrlEncodedPercentHttpFirewall() {
	  StrictHttpFirewall firewall = new StrictHttpFirewall();
	  firewall.setAllowUrlEncodedPercent(true);
	  firewall.setAllowSemicolon(true);
      firewall.setAllowUrlEncodedPeriod(true);
	  return firewall;
	}
        
        /**
         * The "key:value" form sets spring.config.name, so Spring Boot looks for
         * epscloudapi.properties or epscloudapi.yml instead of application.*.
         */
        private static SpringApplicationBuilder addSpringConfigName(SpringApplicationBuilder application) {
            return application.properties("spring.config.name:epscloudapi");
        }
}
