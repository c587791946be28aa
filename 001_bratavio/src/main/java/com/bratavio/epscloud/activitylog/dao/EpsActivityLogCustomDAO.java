/*
 * Declares the extra activity-log data operations beyond the shared CustomDAO ones: bulk removal
 * by a Mongo criteria, and a lookup of the latest log for a named policy.
 */
package com.bratavio.epscloud.activitylog.dao;

import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import org.springframework.data.mongodb.core.query.Criteria;

public interface EpsActivityLogCustomDAO extends CustomDAO<ActivityLogDTO> {

    void deleteActivityLogs(Criteria criteria);

    ActivityLogDTO getLogForLastUpdatedPolicyByName(String messageKey, String groupIdentifier, String policyName);

}
