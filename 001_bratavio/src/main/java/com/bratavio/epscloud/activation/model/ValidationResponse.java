package com.bratavio.epscloud.activation.model;

/**
 * Reply of the activation server to a product key validation; the same reply as on-prem.
 */
public class ValidationResponse extends com.bratavio.epscloud.onprem.validation.model.ValidationResponse {
}
