/*
 * Builds an EpsUserSession listing the active tenants a user may act for, plus one session locale.
 * Authentication details decide the path. A partner id there leads to the partner path, which
 * checks the requested partner ids and loads only the caller's own tenant. Otherwise the requested
 * tenant ids are loaded in one lookup. Deleted, deactivated or trashed tenants are skipped, and
 * null is returned whenever no tenant remains.
 */
package com.bratavio.epscloud.common.service.impl;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.bean.EpsUserSession;
import com.bratavio.epscloud.bean.TenantInfo;
import com.bratavio.epscloud.common.service.EpsSessionService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsSessionServiceImpl implements EpsSessionService {

	@Autowired
	private EpsUserService epsUserService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EpsSessionServiceImpl.class);
	
	@Override
	public EpsUserSession getEpsUserSessionObject(String[] tenantIDs, String[] partnerids, 
			ServletRequest request) throws QHPlatformException {
		EpsUserSession epsUserSession = null;
		List<TenantInfo> tenantInfos = new ArrayList<>();
		// Keys are language codes and values are country codes, so tenants sharing a language
		// collapse to one entry and the last put wins. For example, en_IN then en_GB leave en
		// mapped to GB.
		Map<String, String> languageMap = new HashMap<>();
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		LOGGER.info("epsAuthDetails from token : " + epsAuthDetails.toJson());
		// A non-empty partner id in the token takes precedence, and tenantIDs are then ignored
		// entirely.
		if (null != epsAuthDetails.getPartnerId() && !epsAuthDetails.getPartnerId().isEmpty()) {
			LOGGER.info("MSSP case: Partner Id found");
			// The token's partner id must be among the requested partnerids. On a match only the
			// token's tenant id is loaded, never any requested id. A null, empty or non-matching
			// array returns null at once.
			if (null != partnerids && 0 < partnerids.length && Arrays.asList(partnerids).contains(epsAuthDetails.getPartnerId())) {
				TenantDTO tenant = tenantOnBoardingEpsService.getTenant(epsAuthDetails.getTenantId());
				LOGGER.info("Tenant ( " + tenant.getTenantCode() + " ) Status: " + tenant.getTenantStatus());
				// Only these three statuses exclude a tenant; any other status counts as active.
				if ((TenantStatus.DELETED != tenant.getTenantStatus()) && (TenantStatus.DEACTIVATED != tenant.getTenantStatus())
						&& (TenantStatus.TRASHED != tenant.getTenantStatus())) {
					TenantInfo tenantInfo = new TenantInfo();
					tenantInfo.setCompanyName(tenant.getCompanyName());
					tenantInfo.setTenantCode(tenant.getTenantCode());
					tenantInfo.setLicenseAgreementAccepted(tenant.isLicenseAgreementAccepted());
					tenantInfo.setOnboardedFromCsm(tenant.isOnboardedFromCsm());
					languageMap.put(tenant.getLocale().getLanguage(), tenant.getLocale().getCountry());
					tenantInfos.add(tenantInfo);
				}
		
			} else {
				LOGGER.error("Partner ( " + epsAuthDetails.getPartnerId() + " ) not found from IM for user: " + epsUserService.getLoginUserEmail());
				return epsUserSession;
			}	
		} else if (null != tenantIDs && 0 < tenantIDs.length) {
			LOGGER.info("tenantIDs found");
			// The HashSet drops duplicate ids, so a request of a, a, b looks up two tenants.
			Set<String> tenantSet = new HashSet<>(Arrays.asList(tenantIDs));
			RequestInfoHolder.setTenantId("global");
			List<TenantDTO> tenants = tenantOnBoardingEpsService.getCustomersByIds(tenantSet);
			for (TenantDTO tenant : tenants) {
				LOGGER.info("Tenant ( " + tenant.getTenantCode() + " ) Status: " + tenant.getTenantStatus());
				if ((TenantStatus.DELETED != tenant.getTenantStatus()) && (TenantStatus.DEACTIVATED != tenant.getTenantStatus())
						&& (TenantStatus.TRASHED != tenant.getTenantStatus())) {
					TenantInfo tenantInfo = new TenantInfo();
					tenantInfo.setCompanyName(tenant.getCompanyName());
					tenantInfo.setTenantCode(tenant.getTenantCode());
					tenantInfo.setLicenseAgreementAccepted(tenant.isLicenseAgreementAccepted());
					tenantInfo.setOnboardedFromCsm(tenant.isOnboardedFromCsm());
					languageMap.put(tenant.getLocale().getLanguage(), tenant.getLocale().getCountry());
					tenantInfos.add(tenantInfo);
				}
			}
		}
		
		// The list is empty when neither id source was given, when every tenant was filtered out,
		// or when the lookup returned none.
		if (tenantInfos.isEmpty()) {
			LOGGER.error("tenant is not exist or deleted");
			return epsUserSession;

		} else {
			epsUserSession = new EpsUserSession();
			epsUserSession.setTenantInfos(tenantInfos);
			LOGGER.info("User is part of " + languageMap.size() + " locale(s).");
			// Two or more distinct languages fall back to en_US. For example, tenants in ko_KR and
			// en_US give a size of 2 and hence en_US, while a single language keeps its stored
			// country.
			if(1 < languageMap.size()) {
				epsUserSession.setLocale(new Locale("en", "US"));
			} else {
				Map.Entry<String, String> lang = languageMap.entrySet().iterator().next();
				epsUserSession.setLocale(new Locale(lang.getKey(), lang.getValue()));
			}
		} 
		return epsUserSession;
	}
}
