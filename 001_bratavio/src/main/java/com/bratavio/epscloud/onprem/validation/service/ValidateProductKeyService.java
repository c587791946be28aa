/*
 * Declares the contract for validating a product key for a tenant and product version, returning
 * the parsed validation response or throwing on JSON, parse, service or I/O failure.
 */
package com.bratavio.epscloud.onprem.validation.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.validation.model.ValidationResponse;

import java.io.IOException;
import java.text.ParseException;

public interface ValidateProductKeyService {
	public ValidationResponse validateProductKey(String productKey, String tenantId, String epsngVersion)
			throws JsonMappingException, JsonProcessingException, ParseException, QHEPSException, IOException;
}
