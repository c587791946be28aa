package com.bratavio.epscloud.activation.model;

/**
 * Product key validation request; the same request as on-prem.
 */
public class Validation extends com.bratavio.epscloud.onprem.validation.model.Validation {
}
