package com.bratavio.epscloud.onprem.validation.model;

/**
 * User part of a validation reply.
 */
public class CustomUserInfoOnpremDTO extends com.bratavio.epscloud.onprem.activation.model.CustomUserInfoOnpremDTO {
}
