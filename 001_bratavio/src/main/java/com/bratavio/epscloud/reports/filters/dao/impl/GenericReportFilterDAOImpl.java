/*
 * Reads, counts, saves, moves and deletes report filter documents and their categories in MongoDB
 * through the inherited mongoTemplate, building each Criteria by hand. A filter belongs to a
 * category when its categoryId string equals that category's _id, which is how
 * deleteFilterCategory and moveQueries reach filters. Filter listing and counting share one
 * visibility rule: a user sees their own filters plus all default ones, and filters of the Google
 * access controller module are hidden unless that flag is on. Categories are told apart by their
 * own integer categoryId, where 0 means custom.
 */
package com.bratavio.epscloud.reports.filters.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.reports.filters.dao.GenericReportFilterCustomDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * DAO class to perform save/edit/delete of tenant report filters based on mongo db as back end
 * 
 *
 */
@Service
public class GenericReportFilterDAOImpl extends CustomDAOImpl<GenericReportFilterDTO>
		implements GenericReportFilterCustomDAO {

	/**
	 * Every method except getReportCountForUser logs "Entry" at info level through this logger.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GenericReportFilterDAOImpl.class);

	@Override
	public List<GenericReportFilterDTO> getFilters(String categoryId, int reportType, PageRequest pageRequest,
			Sort sort, String userId, boolean isGACEnabled) throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		if (null != categoryId) {
			criteria.and("categoryId").is(categoryId);
		}
		// Only report types 1 and 2 narrow the search, so any other value, such as 0, returns
		// filters of every report type.
		if (2 == reportType || 1 == reportType) {
			criteria.and("reportType").is(reportType);
		}

		// When the access-controller feature is off, filters of that module are left out of the
		// result.
		if (!isGACEnabled) {
			criteria.and("moduleId").ne(EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER.getModuleId());
		}
		
		// Matches filters owned by this user or marked as default, and is ANDed with the category,
		// type and module conditions, so another user's custom filters never match.
		Criteria criteriaForDefaultQuery = new Criteria();
		criteriaForDefaultQuery.orOperator(Criteria.where("userId").is(userId),
				Criteria.where("defaultQuery").is(true));
		
		criteria.andOperator(criteriaForDefaultQuery);
		Query query = null;
		// With neither paging nor sort given, results are ordered by subType ascending; otherwise
		// the caller's page and sort go to createQuery unchanged.
		if (null == pageRequest && null == sort) {
			sort = Sort.by(Sort.Direction.ASC, "subType");
			query = createQuery(criteria, pageRequest, sort);
		} else {
			query = createQuery(criteria, pageRequest, sort);
		}

		return mongoTemplate.find(query, GenericReportFilterDTO.class);
	}

	@Override
	public GenericReportFilterDTO updateReportQuery(GenericReportFilterDTO reportquery) {
		QHLOGGER.info("Entry");

		// save inserts the document when it has no id or replaces the stored one with that id, and
		// the same object is handed back to the caller.
		mongoTemplate.save(reportquery);
		return reportquery;
	}

	@Override
	public ReportFilterCategoryDTO updateFilterCategory(ReportFilterCategoryDTO reportFilterCategory) {
		QHLOGGER.info("Entry");

		mongoTemplate.save(reportFilterCategory);
		return reportFilterCategory;
	}

	@Override
	public ReportFilterCategoryDTO getFilterCategory(String id) {
		QHLOGGER.info("Entry");

		return mongoTemplate.findOne(new Query(Criteria.where("_id").is(id)),
				ReportFilterCategoryDTO.class);
	}

	@Override
	public List<ReportFilterCategoryDTO> getFilterCategories(int findOn, String userId, int categoryType) {
		QHLOGGER.info("Entry");
		// categoryType 2 gives categories whose integer categoryId is not 0, 3 gives those with 0,
		// narrowed to userId when it is not null; any other value keeps the empty criteria and
		// returns all categories.
		Criteria criteria = new Criteria();
		// 2: predefined categories, 3: custom categories
		if (2 == categoryType) {
			criteria = Criteria.where("categoryId").ne(0);
		} else if (3 == categoryType) {
			criteria.and("categoryId").is(0);
			if (null != userId) {
				criteria.and("userId").is(userId);
			}
		}

		Query query = new Query(criteria).with(Sort.by(Sort.Direction.ASC, "categoryId"));

		return mongoTemplate.find(query, ReportFilterCategoryDTO.class);
	}

	@Override
	public boolean isDefaultCategory(String categoryId) {
		QHLOGGER.info("Entry");
		// True only when a predefined category document has this _id. Custom categories are excluded.
		return mongoTemplate.exists(new Query(Criteria.where("_id").is(categoryId).and("categoryId").ne(0)),
				ReportFilterCategoryDTO.class);
	}

	@Override
	public void deleteFilterCategory(String id) {
		QHLOGGER.info("Entry");
		// Filters are removed first by their categoryId, which holds the category's _id, and then
		// the category document itself.
		mongoTemplate.remove(new Query(Criteria.where("categoryId").is(id)), GenericReportFilterDTO.class);
		mongoTemplate.remove(new Query(Criteria.where("_id").is(id)), ReportFilterCategoryDTO.class);
	}

	@Override
	public void deleteAllFilterCategories() {
		QHLOGGER.info("Entry");
		// An empty Query matches every category document; filter documents are left in place.
		mongoTemplate.remove(new Query(), ReportFilterCategoryDTO.class);

	}

	@Override
	public List<GenericReportFilterDTO> getFiltersByIds(List<String> queryIdList, boolean isDefaultInclude) {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// With a null list no criteria is added and every filter document is returned; otherwise
		// only listed ids whose defaultQuery equals isDefaultInclude come back, so false skips
		// default filters.
		if (null != queryIdList) {
			query.addCriteria(Criteria.where("_id").in(queryIdList).and("defaultQuery").is(isDefaultInclude));
		}
		return mongoTemplate.find(query, GenericReportFilterDTO.class);
	}

	@Override
	public void deleteQueries(List<String> queryIdList) {
		QHLOGGER.info("Entry");
		mongoTemplate.remove(new Query(Criteria.where("_id").in(queryIdList)),
				GenericReportFilterDTO.class);

	}

	@Override
	public long getFilterQueryCount(String categoryId, String userId, byte reportType, boolean isGACEnabled)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		// Same visibility rules as getFilters, except reportType is always matched, so a count
		// never spans report types.
		Criteria criteria = new Criteria();
		if (null != categoryId) {
			criteria.and("categoryId").is(categoryId);
		}
		
		// using both category and reportType to compute count 
		criteria.and("reportType").is(reportType);
		
		if (!isGACEnabled) {
			criteria.and("moduleId").ne(EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER.getModuleId());
		}
		Criteria criteriaForDefaultQuery = new Criteria();
		criteriaForDefaultQuery.orOperator(Criteria.where("userId").is(userId),
				Criteria.where("defaultQuery").is(true));
		
		criteria.andOperator(criteriaForDefaultQuery);
		
		Query query = new Query(criteria);

		return mongoTemplate.count(query, GenericReportFilterDTO.class);
	}

	@Override
	public void moveQueries(List<String> queryIdList, String destCatId) {
		QHLOGGER.info("Entry");

		Query query = new Query(Criteria.where("_id").in(queryIdList));

		Update update = new Update();
		update.set("categoryId", destCatId);
		// updateMulti sets categoryId on every filter whose _id is in the list; ids with no
		// document change nothing.
		mongoTemplate.updateMulti(query, update, GenericReportFilterDTO.class);

	}

	@Override
	public long getFilterQueryByNamesAndCatId(List<String> queryNameList, String catId) {
		QHLOGGER.info("Entry");

		long queryCount = 0;
		Query query = new Query();
		// A null or empty name list returns 0 without querying; otherwise each matching document
		// counts once, so two filters sharing one name in the category give 2.
		if (null != queryNameList && !queryNameList.isEmpty()) {
			query.addCriteria(Criteria.where("queryName").in(queryNameList).and("categoryId").is(catId));
			queryCount = mongoTemplate.count(query, GenericReportFilterDTO.class);
		}
		return queryCount;
	}

	@Override
	public long getReportCountForUser(String userId, String categoryId, byte reportType) {
		// Counts only user-created filters (defaultQuery false) in one exact category and report
		// type, with no module exclusion unlike getFilterQueryCount.
		Criteria criteria = new Criteria();
		criteria.and("defaultQuery").is(false);
		criteria.and("userId").is(userId);
		criteria.and("categoryId").is(categoryId);
		criteria.and("reportType").is(reportType);
		Query query = new Query(criteria);
		return mongoTemplate.count(query, GenericReportFilterDTO.class);
	}

	@Override
	public List<GenericReportFilterDTO> getAllReportFilterCreatedByUser(String userId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.andOperator(Criteria.where("userId").is(userId),
				Criteria.where("defaultQuery").is(false));
		Query query = new Query(criteria);
		// Only _id is projected, so each returned object carries just its id and its other fields
		// keep their Java defaults.
		query.fields().include("_id");
		return mongoTemplate.find(query, GenericReportFilterDTO.class);
	}

	@Override
	public void deleteAllFilterCategoriesOfUser(String userId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		// Removes only this user's categories whose categoryId equals the custom value; filters in
		// those categories are not deleted here.
		criteria.andOperator(Criteria.where("userId").is(userId),
				Criteria.where("categoryId")
						.is(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_CUSTOM.getModuleId()));
		Query query = new Query(criteria);
		mongoTemplate.remove(query, ReportFilterCategoryDTO.class);
		
	}

	@Override
	public List<GenericReportFilterDTO> getDefaultGenericFilterByModuleId(String moduleId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		// moduleId is stored as an int, so the string is parsed; a null or non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		criteria.and("moduleId").is(Integer.valueOf(moduleId));
		criteria.and("reportType").is(2);
		criteria.and("defaultQuery").is(true);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, GenericReportFilterDTO.class);
	}

}
