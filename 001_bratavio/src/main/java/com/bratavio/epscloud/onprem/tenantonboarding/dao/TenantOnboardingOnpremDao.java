/*
 * Declares the persistence contract for saving an operating-system information record.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.dao;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;

public interface TenantOnboardingOnpremDao {
	
	public void saveOsInfo(OSInfoDTO osInfoDTO);
	
}
