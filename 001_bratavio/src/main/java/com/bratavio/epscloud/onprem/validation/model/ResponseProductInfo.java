package com.bratavio.epscloud.onprem.validation.model;

/**
 * Product part of a validation reply.
 */
public class ResponseProductInfo extends com.bratavio.epscloud.activation.model.ResponseProductInfo {
}
