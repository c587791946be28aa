/*
 * Declares the custom application operations on top of BaseService for CustomApplicationDTO. These
 * are save, save of migrated records, paged listing, fetch by id, bulk delete, update, a duplicate
 * check and sorted listing. Save and update take a tenant id and a locale, and they return the
 * platform's save or update response DTO rather than the entity.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public interface CustomApplicationService<T extends CustomApplicationDTO> extends BaseService<CustomApplicationDTO> {
	
	public SaveResponseDTO saveCustomApplication(CustomApplicationDTO reportsDTO, String tenantId, Locale locale)
			throws QHPlatformException;
	
	/**
	 * Takes the same inputs as saveCustomApplication plus an int migration version.
	 */
	public SaveResponseDTO saveMigratedCustomApplication(CustomApplicationDTO reportsDTO, String tenantId, Locale locale,
			int migrationVersion) throws QHPlatformException;
	
	/**
	 * Alongside paging, takes the getRoleNames flag as it stands.
	 */
	public RecordsDTO<CustomApplicationDTO> getReportsRecords(PagableSortable pagableSortable, String tenantId, boolean getRoleNames );
	
	public CustomApplicationDTO getCustomApplication(Serializable customApplicationId, String tenantId) throws QHPlatformException ;
	
	/**
	 * Deletes many records in one call from a list of string ids within one tenant.
	 */
	public int deleteCustomApplications(List<String> customApplicationIDs, String tenantId) throws QHEPSException;
	
	public UpdateResponseDTO updateCustomApplication(CustomApplicationDTO customApplicationDto, String tenantId, Locale locale) throws QHPlatformException;
	
	/**
	 * Checks a list of field-value pairs against a given record id within a tenant and answers
	 * with a Boolean.
	 */
	public Boolean validateDuplicateRecord(List<FieldValueDTO> fieldslist, Serializable customApplicationID, String tenantId) throws QHEPSException, JsonProcessingException, IOException;
	

	/**
	 * Takes a Spring Data Sort separately from the paging object and has no tenant parameter.
	 */
	public List<CustomApplicationDTO> getCustomApplicationList(PagableSortable pagableSortable, Sort sort) throws QHEPSException;
	

}
