package com.bratavio.epscloud.activation.model;

/**
 * Reply of the activation server to a licence synchronisation; the same reply as on-prem.
 */
public class SynchResponse extends com.bratavio.epscloud.onprem.activation.model.SynchResponse {
}
