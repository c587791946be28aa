package com.bratavio.epscloud.onprem.activation.model;

/**
 * Product part of a licence synchronisation reply.
 */
public class ResponseProductInfo extends com.bratavio.epscloud.activation.model.ResponseProductInfo {
}
