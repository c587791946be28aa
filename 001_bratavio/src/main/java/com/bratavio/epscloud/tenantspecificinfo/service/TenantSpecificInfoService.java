/*
 * Declares the tenant-record operations: reading and saving records by feature id, and converting
 * client version data between its object form and the JSON string kept in a record's description.
 */
package com.bratavio.epscloud.tenantspecificinfo.service;

import com.bratavio.epscloud.common.model.ClientVersionDTO;
import com.bratavio.epscloud.common.model.CompliantVersionsDTO;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumFeatureId;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

public interface TenantSpecificInfoService<T extends TenantSpecificInfoDTO> {
	TenantSpecificInfoDTO getFeatureStatus(int featureId) throws QHPlatformException;
	public void updateFeature(TenantSpecificInfoDTO tenantInfoDTO) throws QHPlatformException;
	/**
	 * Expects the JSON string form produced by the description methods below.
	 */
	public ClientVersionDTO getFeatureCurrentClientVersionsDTO(String description);
	public String getFeatureCurrentClientVersionsDescription();
	public String getFeatureCurrentClientVersionsDescription(ClientVersionDTO clientVersionDTO);
	
	public TenantSpecificInfoDTO getTenantSpecificInfoByFeature(EnumFeatureId featureId) throws QHPlatformException;
	public ClientVersionDTO getCurrentClientVersions();
	/**
	 * The tenant id is used only when the deployment is on-prem.
	 */
	CompliantVersionsDTO getCurrentCompliantVersions(String tenantId);
}
