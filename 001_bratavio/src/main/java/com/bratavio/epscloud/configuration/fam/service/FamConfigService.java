/*
 * Declares the tenant-scoped operations on FAM exclusion entries, layered over the generic base
 * service. Each method declared here takes the tenant id as an explicit argument, while inherited
 * base methods such as get do not. Because of that, the controller's delete sets the tenant on the
 * request holder before calling get.
 */
package com.bratavio.epscloud.configuration.fam.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.util.List;

public interface FamConfigService<T extends FamConfigurationDTO> extends BaseService<FamConfigurationDTO> {

	public SaveResponseDTO saveFamExclusion(FamConfigurationDTO famExclusion, String tenantId)
			throws QHPlatformException;

	public void deleteFamExclusion(Serializable primaryKey, String tenantId) throws QHPlatformException;

	public int saveGlobalFamSettings(String tenantId, List<FamConfigurationDTO> globalFamSettings)
			throws QHPlatformException;

	/**
	 * Backs the paged list endpoint; the paging and sorting input arrives exactly as bound from
	 * the request.
	 */
	public RecordsDTO<FamConfigurationDTO> getRecords(PagableSortable pagableSortable, String tenantId)
			throws QHPlatformException;

	/**
	 * Takes the same paging input as getRecords but returns a plain list instead of a RecordsDTO.
	 */
	public List<FamConfigurationDTO> getAllFamData(PagableSortable pagableSortable, String tenantId)
			throws QHEPSException;

	public long getFamDataCount(String tenantId) throws QHPlatformException;

	public void createDefaultFamSettings(String tenantId) throws QHPlatformException;

	int saveFamSettings(String tenantId, List<FamConfigurationDTO> suites) throws QHPlatformException;

	public FamConfigurationDTO getFamData(Serializable primaryKey, String tenantId) throws QHPlatformException;

	public List<FamConfigurationDTO> getFamSettings(String tenantId) throws QHEPSException;

}
