/*
 * Runs activity-log queries against MongoDB through the inherited mongoTemplate. One method
 * removes every document matching a caller's criteria. The other finds the newest log for a policy
 * name.
 */
package com.bratavio.epscloud.activitylog.dao.impl;

import com.bratavio.epscloud.activitylog.dao.EpsActivityLogCustomDAO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class EpsActivityLogDAOImpl extends CustomDAOImpl<ActivityLogDTO> implements EpsActivityLogCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsActivityLogDAOImpl.class);

	

	@Override
	public void deleteActivityLogs(Criteria criteria) {
		QHLOGGER.info("Entry");

		// creating query object using criteria
		Query query = new Query(criteria);
		// Removes all matching documents in one call; an empty Criteria produces an empty query,
		// which matches the whole collection.
		mongoTemplate.remove(query, ActivityLogDTO.class);
		QHLOGGER.info("Exit");

	}

	@Override
	public ActivityLogDTO getLogForLastUpdatedPolicyByName(String messageKey, String groupIdentifier,
			String policyName) {
		QHLOGGER.info("Entry");
		// creating Criteria with
		// "messageKey","groupIdentifier","messageParams" and their value
		Criteria criteria = new Criteria();

		criteria.and("messageKey").is(messageKey);
		criteria.and("groupIdentifier").is(groupIdentifier);
		// messageParams holds a list, so this MongoDB equality matches documents whose list
		// contains policyName as any element.
		criteria.and("messageParams").is(policyName);
		Query query = new Query(criteria);
		// Sorting by newest updatedTs first makes findOne return the most recent matching log, or
		// null when nothing matches.
		query.with(Sort.by(Sort.Direction.DESC, "updatedTs"));
		ActivityLogDTO activityLog = mongoTemplate.findOne(query, ActivityLogDTO.class);
		
		QHLOGGER.info("Exit");
		return activityLog;
	}

}
