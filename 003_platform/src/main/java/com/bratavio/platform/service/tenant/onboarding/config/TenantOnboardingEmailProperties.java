/*
 * Holds the settings for the notification email used by tenant onboarding, bound under the
 * qh.platform.tenant.onboarding.email prefix and registered by the onboarding auto-configuration.
 * Each text field gets its starting value from one of the public constants below. Because those
 * strings contain no ${} or #{} expressions, @Value injects them word for word. Properties
 * configured under the prefix can then replace the values through the setters, and other code can
 * reuse the constants as the same defaults.
 */
package com.bratavio.platform.service.tenant.onboarding.config;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "qh.platform.tenant.onboarding.email")
public class TenantOnboardingEmailProperties {

	public static final String TEMAIL_TO = "tenant.admin@mail.example";
	public static final String TEMAIL_TO_NAME = "Tenant Admin";
	public static final String TEMAIL_SUB = "Tenant limit reached, reqeust to create new tenant on server";
	/**
	 * HTML template whose $$-wrapped markers are kept exactly as written; nothing in this class
	 * substitutes them.
	 */
	public static final String TEMAIL_BODY = "<!DOCTYPE html><head><title>$$lbl-onboard-tenant-notificaton-title$$</title><style>button{background:#1ab394; border:1px solid transparent; border-radius:3px; height:34px; color:#ffffff; margin-bottom:40px;} button:hover{background:#18a689;}</style></head><body style=\"margin:0;\"><div class=\"gray-bg\" style=\"background-color: #f3f3f4 !important; width:100%; height:100%; margin:0;\"><div style=\" width:100%; height:100%; text-align:center;\"><img style=\" margin-top:20px;\" src=\"https://static.example/logo/uem_logo.png\"></img></div>      <div class=\"content\" style=\"background:#ffffff; width:100%; max-width:500px; height:100%; margin:20px auto; padding:50px;\"><p style=\"font-family:open sans, sans-serif; font-size:12px; font-weight:normal; color:#676767;margin:0; padding:0;margin:40px 0;\">$$lbl-onboard-tenant-notificaton$$</p></div><footer style=\"margin-bottom:20px;\"><p style=\"font-family:'Open Sans'; color:#808285; font-size:10px; text-align:center; font-weight:300;\">$$label-email-copyright$$</p></footer></div></body></html>";
	/**
	 * Default threshold of 4500, copied into tenantThresholdLimit when an instance is created.
	 */
	public static final Integer TEMAIL_TH_LM = 4500;
	
	/**
	 * Starts from the TEMAIL_TO literal rather than a looked-up property, so the value exists even
	 * when nothing is configured.
	 */
	@Value(TEMAIL_TO)
	@NotBlank
	private String to;

	@Value(TEMAIL_TO_NAME)
	@NotEmpty
	private String toName;

	@Value(TEMAIL_SUB)
	@NotEmpty
	private String subject;

	@Value(TEMAIL_BODY)
	@NotEmpty
	private String body;

	/**
	 * Has no default, so it stays null unless the property is configured.
	 */
	private String placeholderValueMap;

	/**
	 * Starts at 4500. Because the setter takes an int, setting it never stores null, which keeps
	 * the unboxing in getTenantThresholdLimit from failing on that path.
	 */
	@NotNull
	private Integer tenantThresholdLimit = TEMAIL_TH_LM;

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPlaceholderValueMap() {
		return placeholderValueMap;
	}

	public void setPlaceholderValueMap(String placeholderValueMap) {
		this.placeholderValueMap = placeholderValueMap;
	}

	/**
	 * Unboxes the Integer field, returning 4500 when nothing overrode the default.
	 */
	public int getTenantThresholdLimit() {
		return tenantThresholdLimit;
	}

	public void setTenantThresholdLimit(int tenantThresholdLimit) {
		this.tenantThresholdLimit = tenantThresholdLimit;
	}

}
