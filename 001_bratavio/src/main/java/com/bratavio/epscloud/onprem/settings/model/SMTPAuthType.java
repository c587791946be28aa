/*
 * Lists three SMTP connection security choices: none, SSL and TLS.
 */
package com.bratavio.epscloud.onprem.settings.model;

public enum SMTPAuthType {
	NONE,
	SSL,
	TLS
}
