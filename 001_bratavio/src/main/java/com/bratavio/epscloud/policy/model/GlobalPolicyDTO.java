/*
 * Adds no fields to PolicyDTO and maps it to the global_policies collection, marked @TenantDb,
 * leaving null fields out of JSON.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "global_policies")
@TenantDb
public class GlobalPolicyDTO extends PolicyDTO 
{
	private static final long serialVersionUID = 1L;
}
