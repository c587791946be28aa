/*
 * Runs the custom search over export job records. findJobBy builds a query with
 * getJobCriteriaQuery and runs it with the inherited mongoTemplate against the collection mapped
 * by ExportJobDetailsDTO. The query matches jobs created at least noOfDays ago, limited to the
 * requested export type, or to records with no exportType field when the request names none.
 */
package com.bratavio.platform.service.export.dao.impl;

import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dao.ExportCustomDAO;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.request.JobSearchRequest;

import java.util.Calendar;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class ExportJobDAOImpl<T extends ExportJobDetailsDTO> extends CustomDAOImpl<ExportJobDetailsDTO>
		implements ExportCustomDAO<T> {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportJobDAOImpl.class);
	/*
	 * This method is used to find jobs based on age and type
	 */

	@Override
	public List<ExportJobDetailsDTO> findJobBy(JobSearchRequest jobSearchRequest) {
		return mongoTemplate.find(getJobCriteriaQuery(jobSearchRequest), ExportJobDetailsDTO.class);
	}

	/**
	 * This is criteria builder method.
	 * 
	 * @param jobSearchRequest with noOfDays and jobType
	 * @return Query which contains the where clause.
	 */
	private Query getJobCriteriaQuery(JobSearchRequest jobSearchRequest) {
		// With a null request or null noOfDays this stays an empty Criteria and is passed on with
		// no condition.
		Criteria criteria = new Criteria();
		Query query = null;
		if (jobSearchRequest != null && null != jobSearchRequest.getNoOfDays()) {

			Integer noOfDays = jobSearchRequest.getNoOfDays();
			// Negated so Calendar.add moves back in time: 30 becomes -30, and the cutoff lands 30
			// days before now at the same time of day; the log shows the negated value.
			noOfDays = noOfDays * -1;
			LOGGER.info("ExportOutputFilesCleanup Job Parameter:No of days : " + noOfDays);
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, noOfDays);

			if (null != jobSearchRequest.getJobType()) {
				criteria = criteria.and("createdTs").lte(calendar.getTime())
						.and("exportType").is(jobSearchRequest.getJobType());
			} else {
				// Matches only documents lacking exportType, not jobs of every type.
				criteria = criteria.and("createdTs").lte(calendar.getTime())
						.and("exportType").exists(false);
			}
		}
		LOGGER.info("Export Job search criteria query : " + criteria.getCriteriaObject());
		query = createQuery(criteria, null, null);
		return query;
	}
}
