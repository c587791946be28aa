package com.bratavio.epscloud.onprem.validation.model;

/**
 * Licence part of a validation reply.
 */
public class LicenseInfo extends com.bratavio.epscloud.activation.model.LicenseInfo {
}
