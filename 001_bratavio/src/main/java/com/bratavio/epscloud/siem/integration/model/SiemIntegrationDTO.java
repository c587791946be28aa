/*
 * A plain serializable holder with no logic: each getter returns exactly what its setter stored,
 * and every field stays null until set.
 */
package com.bratavio.epscloud.siem.integration.model;

import java.io.Serializable;

/**
 * What a SIEM message header is made of: the product (company, name, version) and the event type,
 * for the tenant whose events are sent.
 */
public class SiemIntegrationDTO implements Serializable {

	/**
	 * Kept fixed so Java serialization of older instances still matches after compatible changes;
	 * changing it makes previously serialized objects fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String tenantId;

	private String eventType;

	private String companyName;

	private String productName;

	/**
	 * Held as free text; nothing here parses or checks the version string.
	 */
	private String productVer;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductVer() {
		return productVer;
	}

	public void setProductVer(String productVer) {
		this.productVer = productVer;
	}
}
