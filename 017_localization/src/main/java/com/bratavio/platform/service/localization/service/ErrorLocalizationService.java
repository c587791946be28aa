/*
 * Declares localize overloads that fill in a single or batch API response in place, map one
 * message string to another, or turn platform errors into response errors.
 */
package com.bratavio.platform.service.localization.service;

import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.core.response.APIBatchResponse;
import com.bratavio.platform.core.response.APIResponse;

import java.util.Set;

public interface ErrorLocalizationService {
	void localize(APIResponse apiResponse);
	void localize(APIBatchResponse apiBatchResponse);
	String localize(String localeMessage);
	Set<APIResponse.Error> localize(Set<QHError> errors);
}
