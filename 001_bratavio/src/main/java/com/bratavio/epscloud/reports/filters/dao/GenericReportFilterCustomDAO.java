package com.bratavio.epscloud.reports.filters.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * Filter and category lookups beyond BaseDAO. Filters live in genericReportFilters and point at a
 * category document's _id through their String categoryId. Categories live in
 * reportFilterCategories, where the int categoryId marks the category type, not an id.
 */
public interface GenericReportFilterCustomDAO extends CustomDAO<GenericReportFilterDTO> {

	/**
	 * Returns list of tenant reports with Filters based on report category
	 * 
	 * @return
	 * @throws QHPlatformException
	 */
	List<GenericReportFilterDTO> getFilters(String categoryId, int reportType, PageRequest pageRequest, Sort sort, String userId,
			boolean isGACEnabled) throws QHPlatformException;

	/**
	 * Saves tenant report filter
	 * 
	 * @param reportquery
	 * @return
	 */
	GenericReportFilterDTO updateReportQuery(GenericReportFilterDTO reportquery);

	/**
	 * Update filter category
	 * 
	 * @param reportFilterCategory
	 * @return
	 */
	ReportFilterCategoryDTO updateFilterCategory(ReportFilterCategoryDTO reportFilterCategory);

	/**
	 * retrun filter category details
	 * 
	 * @param id
	 * @return
	 */
	ReportFilterCategoryDTO getFilterCategory(String id);

	/**
	 * find the filter categories of the given category type
	 * 
	 * @return
	 */
	List<ReportFilterCategoryDTO> getFilterCategories(int findOn, String userId, int categoryType);

	/**
	 * deletes the filter category and its filters
	 * 
	 * @param id
	 */
	void deleteFilterCategory(String id);

	/**
	 * deletes all filter categories
	 */
	void deleteAllFilterCategories();

	/**
	 * Matches filters whose _id is in queryIdList and whose defaultQuery equals isDefaultInclude,
	 * so one call returns either default filters or user filters, never both. A null list adds no
	 * criteria at all and returns every filter in the collection.
	 */
	List<GenericReportFilterDTO> getFiltersByIds(List<String> queryIdList, boolean isDefaultInclude);

	/**
	 * @param queryIdList
	 */
	void deleteQueries(List<String> queryIdList);

	/**
	 * @param destCatId
	 * @param userId
	 * @param reportType
	 * @param isGACEnabled
	 * @return
	 * @throws QHEPSException
	 */
	long getFilterQueryCount(String destCatId, String userId, byte reportType, boolean isGACEnabled) throws QHEPSException;

	/**
	 * @param queryIdList
	 * @param destCatId
	 */
	void moveQueries(List<String> queryIdList, String destCatId);

	/**
	 * 
	 * @param queryNameList
	 * @return
	 */
	long getFilterQueryByNamesAndCatId(List<String> queryNameList, String catId);
	
	/**
	 * @param userId
	 * @param categoryId
	 * @param reportType
	 * @return
	 */
	public long getReportCountForUser(String userId, String categoryId, byte reportType);

	/**
	 * this function use to check that category id send by user is Default (predefined)or not
	 * 
	 * @param categoryId
	 * @return
	 */
	boolean isDefaultCategory(String categoryId);

	/**
	 * this methos will be use to get all the data object(Query) created by user
	 * 
	 * @param userId
	 * @return
	 */
	List<GenericReportFilterDTO> getAllReportFilterCreatedByUser(String userId);
	

	/**
	 * this function will delete all the custom filter category of user
	 * 
	 * @param userId
	 */
	void deleteAllFilterCategoriesOfUser(String userId);
	
	/**
	 * this function will be use to get default generic filter by module id
	 * 
	 * @param moduleId
	 */
	List<GenericReportFilterDTO> getDefaultGenericFilterByModuleId(String moduleId);
	

}
