/*
 * Starts the program under the cloud profile and under the onprem profile through two nested
 * classes that share one test, so each profile builds its own context. The test collects the class
 * behind every handler method. It fails if a @Controller type on the classpath declares request
 * mappings but is not among those classes. It then checks that time zones are seeded in global and
 * that the activity-log job is scheduled.
 */
package com.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.quartz.scheduler.QuartzJobScheduler;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/** The whole program starts under each profile with every controller mapped, the preconfig seeded and the jobs scheduled. */
class StartTest {

	/**
	 * Abstract so that JUnit runs the test only in the profile subclasses.
	 */
	abstract static class Started extends EpsCloudApiTestSupport {

		@Autowired
		@Qualifier("requestMappingHandlerMapping")
		RequestMappingHandlerMapping handlerMapping;

		@Autowired
		MongoTemplate mongoTemplate;

		@Autowired
		QuartzJobScheduler quartzJobScheduler;

		@Test
		void everyControllerIsMappedThePreconfigSeededAndTheJobsScheduled() {
			// getUserClass strips a CGLIB subclass, so a proxied controller is matched by its
			// declared class name.
			Set<String> mapped = handlerMapping.getHandlerMethods().values().stream()
					.map(method -> ClassUtils.getUserClass(((HandlerMethod) method).getBeanType()).getName())
					.collect(Collectors.toSet());
			// false turns off the default filters; AnnotationTypeFilter also matches
			// meta-annotated types such as @RestController.
			ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
			scanner.addIncludeFilter(new AnnotationTypeFilter(Controller.class));
			List<String> unmapped = scanner.findCandidateComponents("com.bratavio").stream()
					.map(BeanDefinition::getBeanClassName).filter(name -> !mapped.contains(name) && hasMappings(name)).sorted()
					.collect(Collectors.toList());
			assertEquals(List.of(), unmapped);
			// Read under global, where the time zones are expected to be seeded.
			RequestInfoHolder.setTenantId("global");
			assertFalse(mongoTemplate.findAll(TimeZoneDTO.class).isEmpty());
			assertTrue(quartzJobScheduler.isJobExists("EpsManageActivityLogs"));
		}
	}

	/** EPSExceptionHandler is a controller with exception handlers only. */
	static boolean hasMappings(String className) {
		// getMethods sees only public methods, inherited ones included, and hasAnnotation also
		// finds composed annotations such as @GetMapping.
		Class<?> type = ClassUtils.resolveClassName(className, null);
		return Arrays.stream(type.getMethods()).anyMatch(method -> AnnotatedElementUtils.hasAnnotation(method, RequestMapping.class));
	}

	@Nested
	@ActiveProfiles("cloud")
	class Cloud extends Started {
	}

	@Nested
	@ActiveProfiles("onprem")
	class Onprem extends Started {
	}
}
