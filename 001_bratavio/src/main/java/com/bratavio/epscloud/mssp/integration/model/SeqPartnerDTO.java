/*
 * Describes a partner: id, company name, optional logo, email, a 0-or-1 status, the set of tenant
 * codes linked to it, and whether its logo is shown. Constraints are declared with the platform
 * validator annotations. The all-arguments constructor assigns each field directly and stores the
 * given Set reference as is.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.validator.annotation.QHEmail;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHNotEmpty;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHRange;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Set;

public class SeqPartnerDTO {
	@QHRequired
	@QHNotEmpty
	private String partnerId;
	/**
	 * The pattern accepts one or more characters, none of which may be < > ? \ = " * or #, from
	 * start to end. For example, "Blue Ridge Ltd" passes, while "Blue<Ridge" fails, and errorKey
	 * names QH-ERROR-COMPANY-NAME-INVALID for that case. Length must also be 2 to 260.
	 */
	@QHRequired
	@QHMinLength(2)
	@QHMaxLength(260)
	@QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$",errorKey="QH-ERROR-COMPANY-NAME-INVALID")
	private String partnerCompanyName;
	/**
	 * Carries no validator annotation, so it may be null or empty independently of
	 * showPartnerLogo.
	 */
	private String partnerLogo;
	@QHRequired
	@QHEmail
	private String partnerEmailId;
	@QHRequired
	@QHRange( min = 0, max = 1)
	private Integer partnerStatus;
	/**
	 * Unvalidated, and it may be null when the no-argument constructor is used and no setter is
	 * called.
	 */
	private Set<String> tenantCodes;
	/**
	 * A primitive boolean cannot be null, so it reads false unless it is set.
	 */
	@QHRequired
	private boolean showPartnerLogo;
	
	public SeqPartnerDTO() {
	}
	
	public SeqPartnerDTO(String partnerId, String partnerCompanyName, String partnerLogo, String partnerEmailId, Integer partnerStatus, Set<String> tenantCodes, boolean showPartnerLogo) {
		this.partnerId = partnerId;
		this.partnerCompanyName = partnerCompanyName;
		this.partnerLogo = partnerLogo;
		this.partnerEmailId = partnerEmailId;
		this.partnerStatus = partnerStatus;
		this.tenantCodes = tenantCodes;
		this.showPartnerLogo = showPartnerLogo;
		
	}
	
	public String getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getPartnerCompanyName() {
		return partnerCompanyName;
	}
	public void setPartnerCompanyName(String partnerCompanyName) {
		this.partnerCompanyName = partnerCompanyName;
	}
	public String getPartnerLogo() {
		return partnerLogo;
	}
	public void setPartnerLogo(String partnerLogo) {
		this.partnerLogo = partnerLogo;
	}
	public String getPartnerEmailId() {
		return partnerEmailId;
	}
	public void setPartnerEmailId(String partnerEmailId) {
		this.partnerEmailId = partnerEmailId;
	}
	public Set<String> getTenantCodes() {
		return tenantCodes;
	}
	public void setTenantCodes(Set<String> tenantCodes) {
		this.tenantCodes = tenantCodes;
	}
	
	public Integer getPartnerStatus() {
		return partnerStatus;
	}

	public void setPartnerStatus(Integer partnerStatus) {
		this.partnerStatus = partnerStatus;
	}
	public boolean isShowPartnerLogo() {
		return showPartnerLogo;
	}
	public void setShowPartnerLogo(boolean showPartnerLogo) {
		this.showPartnerLogo = showPartnerLogo;
	}
	
	@Override
	public String toString() {
		return "SeqPartnerDTO [partnerId=" + partnerId + ", partnerCompanyName=" + partnerCompanyName + ", partnerLogo="
				+ partnerLogo + ", partnerEmailId=" + partnerEmailId + ", partnerStatus=" + partnerStatus
				+ ", tenantCodes=" + tenantCodes + ", showPartnerLogo=" + showPartnerLogo + "]";
	}
	
}
