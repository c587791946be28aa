/*
 * Contract for reporting one tenant's licence usage, given both its tenant code and its tenant id.
 */
package com.bratavio.epscloud.mssp.integration.service;

import com.bratavio.platform.common.exception.QHPlatformException;

import java.io.IOException;

public interface LicenseUsageService {

    public void getLicenseUsage(String strTenantCode,String strTenantId) throws QHPlatformException, IOException;
    
}
