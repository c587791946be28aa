/*
 * Repository for activity logs that joins base CRUD with the custom queries, plus one lookup by
 * group identifier.
 */
package com.bratavio.platform.service.activitylog.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import org.springframework.data.mongodb.repository.Query;

public interface ActivityLogDAO<T extends ActivityLogDTO> extends BaseDAO<ActivityLogDTO>, ActivityLogCustomDAO {

	@Query("{'groupIdentifier': {'$regex': ?0,$options:'i'}}")
	public ActivityLogDTO getBy(String groupIdentifier);

}
