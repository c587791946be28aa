/*
 * Resolves validator beans from the Spring context and caches them by canonical class name in one
 * map shared by all instances. On first access, the map is filled by scanning the annotation
 * package for classes carrying QHConstraint. Each bean named by validatedBy() is registered under
 * the annotation's own name, so the string lookup maps an annotation type to its
 * ConstraintValidator. The class lookup falls back to the bean factory on a miss and caches what
 * it gets. If applicationContext is null when the scan runs, every entry is skipped and the map is
 * never rebuilt.
 */
package com.bratavio.platform.validator.factory.service.impl;

import com.bratavio.platform.validator.annotation.QHConstraint;
import com.bratavio.platform.validator.factory.service.ValidationFactoryService;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.service.Validator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class ValidationFactoryServiceImpl implements ValidationFactoryService {

    @Autowired
    private ApplicationContext applicationContext;

    private final String qhCustomAnnotationPackageName = "com.bratavio.platform.validator.annotation";

    /**
     * Static, so one cache is shared by all instances; it is created lazily inside
     * getValidatorServicesMap.
     */
    private static Map<String, Validator> validatorServicesMap;

    @Override
    public Validator getValidationService(String annotationValidatorName) {
        // Keys are annotation canonical names, such as
        // annotation.annotationType().getCanonicalName(); an unknown name returns null rather than
        // throwing.
        return getValidatorServicesMap().get(annotationValidatorName);
    }

    @Override
    public Validator getValidationService(Class<? extends Validator> className) {
        // Cached under the validator class's canonical name, so a second call for the same class
        // skips the bean factory.
        Validator validator = getValidatorServicesMap().get(className.getCanonicalName());
        if (validator == null) {
            validator = applicationContext.getAutowireCapableBeanFactory().getBean(className);
            if (validator != null) {
                // The static field is already set here because getValidatorServicesMap ran just
                // above.
                validatorServicesMap.put(className.getCanonicalName(), validator);
            }
        }
        return validator;
    }

    private Map<String, Validator> getValidatorServicesMap() {
        // Locking on the class object ensures creation and the initial scan happen once even when
        // first calls are concurrent. The synchronized map covers later puts from
        // getValidationService.
        synchronized (ValidationFactoryServiceImpl.class) {
            if (validatorServicesMap == null) {
                validatorServicesMap = Collections.synchronizedMap(new HashMap<>());
                // Runs after the field is assigned and while the lock is held, because the scan
                // writes into validatorServicesMap directly.
                loadValidatorServicesMap();
            }
            return validatorServicesMap;
        }
    }

    private void loadValidatorServicesMap() {
        // SubTypesScanner(false) keeps direct Object subtypes, so getSubTypesOf(Object.class)
        // returns every class found in the package.
        Reflections reflections = new Reflections(qhCustomAnnotationPackageName, new SubTypesScanner(false));

        Set<Class<? extends Object>> allAnnotationClasses = reflections.getSubTypesOf(java.lang.Object.class);
        Iterator<Class<? extends Object>> annotationClassIterator = allAnnotationClasses.iterator();
        while (annotationClassIterator.hasNext()) {
            Class<? extends Object> annotationClass = (Class<? extends Object>) annotationClassIterator.next();
            QHConstraint qhConstraint = annotationClass.getAnnotation(QHConstraint.class);
            if (qhConstraint != null && applicationContext != null) {
            	// Fetches the bean by the validatedBy() type; the cast requires that type to
            	// implement ConstraintValidator.
            	ConstraintValidator validatorService = (ConstraintValidator) applicationContext.getAutowireCapableBeanFactory().getBean(qhConstraint.validatedBy());
            	if(validatorService != null) {
                    validatorServicesMap.put(annotationClass.getCanonicalName(), validatorService);
                }
            }
        }
    }

}
