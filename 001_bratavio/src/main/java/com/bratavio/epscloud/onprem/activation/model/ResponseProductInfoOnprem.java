package com.bratavio.epscloud.onprem.activation.model;

/**
 * Product part of an on-prem activation reply.
 */
public class ResponseProductInfoOnprem extends com.bratavio.epscloud.activation.model.ResponseProductInfo {
}
