package com.bratavio.epscloud.onprem.activation.model;

/**
 * User part of a licence synchronisation reply.
 */
public class ResponseUserInfo extends com.bratavio.epscloud.activation.model.UserInfo {
}
