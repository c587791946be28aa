/*
 * Declares the reads behind a paged report list: one page of matching events and the total count,
 * both driven by the same Mongo Criteria.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.dao;

import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Mongo queries over application control (on access) report documents, beyond the base CRUD.
 */
public interface ApplicationControlOnAccessCustomDAO extends CustomDAO<ApplicationControlOnAccessDTO> {

	/**
	 * Returns one page of the events that match criteria, in the order given by sort.
	 */
	List<ApplicationControlOnAccessDTO> getApplicationControlOnAccessReports(Criteria criteria, PageRequest pageRequest,
			Sort sort);

	/**
	 * Counts every match of criteria, with no paging.
	 */
	long getApplicationControlOnAccessReportsCount(Criteria criteria);

}
