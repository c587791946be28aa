/*
 * Declares custom search and count queries over activity logs in two forms: one matches a single
 * text in the chosen columns, the other matches any of a list of values. Each finder takes page
 * and sort, while the paired count takes only the filters, giving the total number of matches.
 */
package com.bratavio.platform.service.activitylog.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface ActivityLogCustomDAO extends CustomDAO<ActivityLogDTO> {

	public List<ActivityLogDTO> findActivityLogBy(String searchText, List<String> searchOnColumns,
			PageRequest pageRequest, Sort sort, DateRange dateRange) throws QHPlatformException;
	
	public Long getActivityLogCount(String searchText, List<String> searchOnColumns, DateRange dateRange) throws QHPlatformException;

	public List<ActivityLogDTO> findActivityLogBy(List<String> searchText, List<String> searchOnColumns,
			PageRequest pageRequest, Sort sort, DateRange dateRange) throws QHPlatformException;
	
	public Long getActivityLogCount(List<String> searchText, List<String> searchOnColumns, DateRange dateRange) throws QHPlatformException;
}
