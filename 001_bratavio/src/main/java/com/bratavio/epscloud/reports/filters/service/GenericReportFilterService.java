package com.bratavio.epscloud.reports.filters.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * Contract for report filter queries and the categories that group them. Most methods take the
 * tenant id as a separate argument rather than reading it from the DTO. getFilterCategories also
 * declares ParseException, so its callers must handle both checked types.
 */
@Service
public interface GenericReportFilterService<T extends GenericReportFilterDTO> extends BaseService<GenericReportFilterDTO> {

    /**
     * @param isEdit
     * @param reportFilterDTO
     * @param tenantId
     * @return
     * @throws QHPlatformException
     */
    public SaveResponseDTO saveFilterQuery(boolean isEdit, GenericReportFilterDTO reportFilterDTO, String tenantId)
            throws QHPlatformException;

    /**
     * Get custom filter of a particular user.
     *
     * @param isGlobal
     * @param tenantId
     * @param userId
     * @return List<GenericReportFilterDTO>
     * @throws QHPlatformException
     */
    public List<GenericReportFilterDTO> getFilterQueryList(boolean isGlobal, String tenantId, String userId)
            throws QHPlatformException;

    /**
     * Gets the filter queries
     *
     * @param isGlobal
     * @param tenantId
     * @param userId
     * @param moduleId
     * @param pagableSortable
     * @return
     * @throws QHPlatformException
     */
    public List<GenericReportFilterDTO> getFilterQueryList(boolean isGlobal, String tenantId, String userId,
            String moduleId, PagableSortable pagableSortable) throws QHPlatformException;

    /**
     * <p>
     * Get Chart Filter query list.
     * </p>
     *
     * @param isGlobal
     * @param tenantId
     * @param userId
     * @param moduleId
     * @return
     * @throws QHPlatformException
     */
    public List<GenericReportFilterDTO> getChartFilterQueryList(boolean isGlobal, String tenantId, String userId,
            String moduleId) throws QHPlatformException;
    

	/**
     * Gets count of filter queries
     *
     * @param isGlobal
     * @param tenantId
     * @param userId
     * @param moduleId
     * @return
     * @throws QHEPSException
     */
    public long getFilterQueryCount(boolean isGlobal, String tenantId, String userId, String moduleId)
            throws QHEPSException;

    /**
     * Get custom filter by its Id
     *
     * @param id
     * @param tenantId
     * @return GenericReportFilterDTO
     * @throws QHPlatformException
     */
    public GenericReportFilterDTO getFilterQueryById(@PathVariable(value = "id") Serializable id, String tenantId)
            throws QHPlatformException;

    /**
     * @param reportFilterDTO
     * @param tenantId
     * @return
     * @throws QHPlatformException
     */
    public UpdateResponseDTO updateFilterQuery(GenericReportFilterDTO reportFilterDTO, String tenantId)
            throws QHPlatformException;

    /**
     * @param isEdit
     * @param id
     * @param tenantId
     * @throws QHPlatformException
     */
    public void deleteFilterQuery(boolean isEdit, Serializable id, String tenantId) throws QHPlatformException;
    
    /**
     * Validates dates in filters
     * @param reportFilterDTO
     * @throws QHEPSException
     */
    public void validateReportFilterDTO(GenericReportFilterDTO reportFilterDTO) throws QHEPSException;
    
    /**
     * Generates the Criteria from the filter conditions
     * @param filterConditions
     * @param tenantId
     * @return
     * @throws QHEPSException
     */
    public Criteria getCriteria(List<ReportFilterConditionDTO> filterConditions, String tenantId) throws QHEPSException;
    
    /**
     * Adds default Filter Categories
     * @param filterCategories
     * @return
     * @throws QHEPSException
     */
    public int addDefaultFilterCategories(List<ReportFilterCategoryDTO> filterCategories)
            throws QHEPSException;
    
    /**
     * Adds a new Filter category
     * @param categoryName
     * @param tenantId
     * @param userRole
     * @return
     * @throws QHPlatformException
     */
    public SaveResponseDTO addFilterCategory(String categoryName, String tenantId, String userRole)
            throws QHPlatformException;
    
    /**
     * As in addFilterCategory, the caller's role is passed along with the tenant. The category is
     * named only by its id, and only the new name is given.
     */
    public UpdateResponseDTO renameFilterCategory(String categoryId, String newCategoryName, String tenantId,
            String userRole)
            throws QHPlatformException;
    
    /**
     * Fetch filter category list based on user and tenantId
     * @param tenantId
     * @param moduleId
     * @param userRole
     * @return
     * @throws QHPlatformException
     */
    public List<ReportFilterCategoryDTO> getFilterCategories(String tenantId, int moduleId, String userRole)
            throws QHPlatformException, ParseException;
    
    /**
     * Only QHEPSException is declared, so any other checked exception has to be handled or wrapped
     * inside the implementation.
     */
    public void deleteFilterCategory(String categoryId, String tenantId) throws QHEPSException;
    
    /**
     * Unlike the other write methods, this takes no tenant id, and the role is its only input.
     */
    public void createDefaultReportQueries(String userRole) throws QHPlatformException;
    
    /**
     * Batch counterpart of deleteFilterQuery. It has no isEdit flag and returns an int instead of
     * void.
     */
    public int deleteFilterQueries(List<String> queryIdList, String tenantId) throws QHEPSException;
    
    /**
     * No tenant id is passed, so the two category ids are the only scope the move is given.
     */
    public int moveQueries(List<String> queryIdList, String oldCategoryId, String newCategoryId)
            throws QHEPSException;
    
    /**
     * Paged like getFilterQueryList, but keyed by role instead of user id, and returned as a
     * RecordsDTO rather than a plain list.
     */
    public RecordsDTO<GenericReportFilterDTO> getFilterQueryRecords(String tenantId, String userRole, String moduleId,
            PagableSortable pagableSortable) throws QHPlatformException;

    /**
     * Delete all report filters of user.
     * 
     * @param userId
     * @param tenantId
     * @throws QHPlatformException
     */
    void deleteAllReportFiltersOfUser(String userId, String tenantId) throws QHPlatformException;
    
    /**
     * Delete all report filter categories of user.
     * 
     * @param userId
     * @param tenantId
     * @throws QHEPSException
     */
    void deleteAllFilterCategoriesOfUser(String userId, String tenantId) throws QHEPSException;

	/**
	 * There is no throws clause, so implementations cannot raise checked exceptions here. Failures
	 * must be handled inside or surface as unchecked exceptions.
	 */
	List<GenericReportFilterDTO> getDefaultGenericFilterByModuleId(String moduleId, String tenantId);
}
