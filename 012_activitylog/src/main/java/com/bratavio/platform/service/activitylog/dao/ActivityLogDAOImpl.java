/*
 * Builds and runs MongoDB queries for activity logs through the inherited mongoTemplate. Each
 * public finder or counter delegates to a private builder that combines an optional per-column
 * filter with an optional updatedTs range; finders add paging and sort, counters do not, so a
 * count reports every match across all pages. The string variant does case-insensitive substring
 * matching, the list variant exact membership.
 */
package com.bratavio.platform.service.activitylog.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class ActivityLogDAOImpl extends CustomDAOImpl<ActivityLogDTO> implements ActivityLogCustomDAO {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ActivityLogDAOImpl.class);
	
	@Override
	public List<ActivityLogDTO> findActivityLogBy(String searchText, List<String> searchOnColumns, PageRequest pageRequest, Sort sort, DateRange dateRange) throws QHPlatformException {
		return mongoTemplate.find(getActivityLogSearchTextQuery(searchText, searchOnColumns, pageRequest, sort, dateRange), ActivityLogDTO.class);
	}

	@Override
	public Long getActivityLogCount(String searchText, List<String> searchOnColumns, DateRange dateRange)
			throws QHPlatformException {
		return mongoTemplate.count(getActivityLogSearchTextCountQuery(searchText, searchOnColumns, dateRange), ActivityLogDTO.class);
	}
	

	/**
	 * The text filter applies only when searchText has non-whitespace content and at least one
	 * column is named; otherwise the text is ignored.
	 */
	private Query getActivityLogSearchTextQuery(String searchText, List<String> searchOnColumns, PageRequest pageRequest, Sort sort, DateRange dateRange) {
		Criteria criteria = null;
		if (StringUtils.hasText(searchText) && !ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			List<Criteria> criterias = new ArrayList<Criteria>();
			for (String searchOnColumn : searchOnColumns) {
				// Pattern.quote turns the text into a literal, so a.b matches only the characters
				// a.b, found anywhere in the field and in any case thanks to the i option.
				criterias.add(Criteria.where(searchOnColumn).regex(Pattern.quote(searchText), "i"));
			}
			// A record matches if any column matches. For columns actionType and ipAddress and
			// text login, the criteria read actionType contains login OR ipAddress contains login.
			criteria = new Criteria().orOperator(criterias.toArray(new Criteria[criterias.size()]));
		}

		// The range is applied only when both ends are set; a lone start or end is ignored.
		if(null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			// Half-open range on updatedTs: start is inclusive, end exclusive. Both longs are
			// epoch milliseconds wrapped in java.sql.Date, a subclass of java.util.Date.
			Criteria dateRangeCriteria = Criteria.where("updatedTs").gte(new Date(dateRange.getStartDate())).lt(new Date(dateRange.getEndDate()));
			// AND keeps both the text match and the date range required.
			if(null != criteria) {
				criteria = new Criteria().andOperator(criteria, dateRangeCriteria);
			}else {
				criteria = dateRangeCriteria;
			}
		}
		
		// An empty Criteria matches every document, so with no usable filters the query returns
		// all activity logs.
		if(null == criteria) {
			criteria = new Criteria();
		}

		LOGGER.info("Activity Logs search criteria :" + criteria.getCriteriaObject());
		Query query = createQuery(criteria, pageRequest, sort);
		return query;

	}
	
	/**
	 * Repeats the filter logic of the search builder but calls createQuery without paging or sort,
	 * so the count covers all matches; a change to one builder's filters must be mirrored here to
	 * keep totals consistent.
	 */
	private Query getActivityLogSearchTextCountQuery(String searchText, List<String> searchOnColumns, DateRange dateRange) {
		Criteria criteria = null;
		if (StringUtils.hasText(searchText) && !ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			List<Criteria> criterias = new ArrayList<Criteria>();
			for (String searchOnColumn : searchOnColumns) {
				criterias.add(Criteria.where(searchOnColumn).regex(Pattern.quote(searchText), "i"));
			}
			criteria = new Criteria().orOperator(criterias.toArray(new Criteria[criterias.size()]));
		}

		if(null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			Criteria dateRangeCriteria = Criteria.where("updatedTs").gte(new Date(dateRange.getStartDate())).lt(new Date(dateRange.getEndDate()));
			if(null != criteria) {
				criteria = new Criteria().andOperator(criteria, dateRangeCriteria);
			}else {
				criteria = dateRangeCriteria;
			}
		}
		
		if(null == criteria) {
			criteria = new Criteria();
		}

		LOGGER.info("Activity Logs search criteria :" + criteria.getCriteriaObject());
		Query query = createQuery(criteria);
		return query;

	}

	@Override
	public List<ActivityLogDTO> findActivityLogBy(List<String> searchTextList, List<String> searchOnColumns,
			PageRequest pageRequest, Sort sort, DateRange dateRange) throws QHPlatformException {
		return mongoTemplate.find(getActivityLogSearchTextQuery(searchTextList, searchOnColumns, pageRequest, sort, dateRange), ActivityLogDTO.class);
	}
	
	/**
	 * Here searchTextList holds exact values. The column filter is added whenever columns are
	 * named, without any check on the value list.
	 */
	private Query getActivityLogSearchTextQuery(List<String> searchTextList, List<String> searchOnColumns, PageRequest pageRequest, Sort sort, DateRange dateRange) {
		Criteria criteria = null;
		if(!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			List<Criteria> criterias = new ArrayList<Criteria>();
			for (String fieldName : searchOnColumns) {
				// Each column must equal one of the values: columns actionType and ipAddress with
				// values LOGIN and LOGOUT give actionType in [LOGIN, LOGOUT] OR ipAddress in
				// [LOGIN, LOGOUT].
				criterias.add(Criteria.where(fieldName).in(searchTextList));
			}
			criteria = new Criteria().orOperator(criterias.toArray(new Criteria[criterias.size()]));
		}
		
		if(null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			Criteria dateRangeCriteria = Criteria.where("updatedTs").gte(new Date(dateRange.getStartDate())).lt(new Date(dateRange.getEndDate()));
			if(null != criteria) {
				criteria = new Criteria().andOperator(criteria, dateRangeCriteria);
			}else {
				criteria = dateRangeCriteria;
			}
		}
		
		if(null == criteria) {
			criteria = new Criteria();
		}
		
		LOGGER.info("Activity Logs search criteria :"+criteria.getCriteriaObject());
		Query query = createQuery(criteria, pageRequest, sort);
		return query;
	}
	

	@Override
	public Long getActivityLogCount(List<String> searchTextList, List<String> searchOnColumns, DateRange dateRange)
			throws QHPlatformException {
		return mongoTemplate.count(getActivityLogSearchTextCountQuery(searchTextList, searchOnColumns, dateRange), ActivityLogDTO.class);
	}
	
	/**
	 * Count counterpart of the list builder: same filters, no paging or sort, so its total lines
	 * up with the paged list results.
	 */
	private Query getActivityLogSearchTextCountQuery(List<String> searchTextList, List<String> searchOnColumns, DateRange dateRange) {
		Criteria criteria = null;
		if(!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			List<Criteria> criterias = new ArrayList<Criteria>();
			for (String fieldName : searchOnColumns) {
				criterias.add(Criteria.where(fieldName).in(searchTextList));
			}
			criteria = new Criteria().orOperator(criterias.toArray(new Criteria[criterias.size()]));
		}
		
		if(null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			Criteria dateRangeCriteria = Criteria.where("updatedTs").gte(new Date(dateRange.getStartDate())).lt(new Date(dateRange.getEndDate()));
			if(null != criteria) {
				criteria = new Criteria().andOperator(criteria, dateRangeCriteria);
			}else {
				criteria = dateRangeCriteria;
			}
		}
		
		if(null == criteria) {
			criteria = new Criteria();
		}
		
		LOGGER.info("Activity Logs search criteria :"+criteria.getCriteriaObject());
		Query query = createQuery(criteria);
		return query;
		
		
	}
}
