/*
 * Builds an obscured session payload for the UI from the logged-in user's Spring Security context.
 * The principal supplies the username. The authentication details supply profile, role, locale and
 * tenant id. The tenant is then fetched so that its company name, code and licence flag can be
 * attached when it exists and is not deleted. The resulting object is serialized to JSON with
 * Jackson and Base64-encoded, and two five-character random salts are spliced into the string.
 */
package com.bratavio.epscloud.onprem.common.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.bean.TenantInfo;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.bean.EpsUserData;
import com.bratavio.epscloud.onprem.bean.EpsUserInfo;
import com.bratavio.epscloud.onprem.common.service.EpsSessionOnpremService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class EpsSessionOnpremServiceImpl implements EpsSessionOnpremService {

    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EpsSessionOnpremServiceImpl.class);

    @Override
    public String getAuthenticationCodeForUI() throws JsonProcessingException {
        LOGGER.info("Entry");
        // The principal must be a String and the details an EpsAuthDetails; any other
        // authentication type fails here with ClassCastException.
        String username = (String) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        EpsAuthDetails userInfo = (EpsAuthDetails) SecurityContextHolder.getContext().getAuthentication().getDetails();
        List<TenantInfo> tenantInfos = new ArrayList<>();
        Map<String, String> languageMap = new HashMap<String, String>();
        ObjectMapper logMapper = new ObjectMapper();
        LOGGER.info("getAuthenticationCodeForUI - userInfo " + logMapper.writeValueAsString(userInfo));
        EpsUserInfo epsUserInfo = new EpsUserInfo();
        epsUserInfo.setUsername(username);
        EpsUserData userData = new EpsUserData();
        userData.setFirstName(userInfo.getFirstName());
        userData.setLastName(userInfo.getLastName());
        userData.setUserRole(userInfo.getUserRole());
        userData.setUserTimezone(userInfo.getTimeZone());
        userData.setTenantStatus(userInfo.getTenantStatus());
        userData.setPartnerId(userInfo.getPartnerId());
        userData.setDeploymentType(userInfo.getDeploymentType());
        userData.setUserSessionTimeout(userInfo.getSessionTimeout());
        userData.setDeploymentType(userInfo.getDeploymentType());
        // Language is stored as a display name in the JVM's default locale, while country is
        // stored as a code, so Locale("en","US") gives "English" and "US" on an English JVM; a
        // null locale throws NullPointerException.
        userData.setLanguage(userInfo.getLocale().getDisplayLanguage());
        userData.setCountryCode(userInfo.getLocale().getCountry());
        userData.setActiveDirAuthEnabled(userInfo.getActiveDirAuthEnabled());
        userData.setDomainName(userInfo.getDomainName());
        TenantDTO tenant = null;
        // A lookup failure is only logged: tenant stays null and the payload is still built, with
        // an empty tenant list, instead of the request failing.
        try {
            tenant = tenantOnBoardingEpsService.getTenant(userInfo.getTenantId());
        } catch (QHPlatformException e) {
            LOGGER.error("Error in fectching tenantInfo for tenantId " + userInfo.getTenantId(), e);
        }
        // Deleted tenants are treated like missing ones, so tenantInfos holds at most one entry.
        if (tenant != null && TenantStatus.DELETED != tenant.getTenantStatus()) {
            TenantInfo tenantInfo = new TenantInfo();
            tenantInfo.setCompanyName(tenant.getCompanyName());
            tenantInfo.setTenantCode(tenant.getTenantCode());
            tenantInfo.setLicenseAgreementAccepted(tenant.isLicenseAgreementAccepted());
            languageMap.put(tenant.getLocale().getLanguage(), tenant.getLocale().getCountry());
            tenantInfos.add(tenantInfo);
        }
        userData.setTenantInfos(tenantInfos);
        epsUserInfo.setUserData(userData);

        ObjectMapper objectMapper = new ObjectMapper();
        // getBytes uses the platform default charset, so non-ASCII names are encoded according to
        // the server's setting.
        String data = Base64.encodeBase64String(objectMapper.writeValueAsString(epsUserInfo).getBytes());
        // RandomStringUtils.random(5) yields at least 5 bytes, so its Base64 form has at least 8
        // characters and substring(0, 5) cannot fail. Each salt therefore uses only Base64
        // characters and looks like part of the payload.
        String salt1 = Base64.encodeBase64String(RandomStringUtils.random(5).getBytes()).substring(0, 5);
        String salt2 = Base64.encodeBase64String(RandomStringUtils.random(5).getBytes()).substring(0, 5);
        // Insert the salts after the first 5 and before the last 5 characters of the encoded data
        data = data.substring(0, 5) + salt1 + data.substring(5, data.length() - 5) + salt2
                + data.substring(data.length() - 5, data.length());
        LOGGER.info("Exit");
        return data;
    }
}
