/*
 * Custom validation hook named by ActivityLogDTO's QHCustomValidator annotation and registered as
 * a Spring service.
 */
package com.bratavio.platform.service.activitylog.service.impl;

import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.CustomValidator;

import org.springframework.stereotype.Service;

/**
 * Activity log custom validator
 *
 */
@Service
public class ActivityLogCustomValidator implements CustomValidator {

  @Override
  public ValidationResult validate(Object dto) {
    // The dto argument is never read; each call returns a new ValidationResult with nothing added
    // to it.
    ValidationResult validationResult = new ValidationResult();
    return validationResult;
  }

}
