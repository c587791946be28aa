/*
 * Updates a Quartz trigger record. It switches the request to the global tenant, finds the Mongo
 * collection whose name contains "triggers", and updates the first document whose keyName equals
 * the job id. The next fire time is always written, and the cron expression only when one is
 * passed. The switch is undone in a finally block, so the caller's tenant context comes back on
 * success and on failure.
 */
package com.bratavio.epscloud.epsquartz.dao.impl;

import com.google.common.collect.Lists;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.epsquartz.dao.EpsQuartzCustomDAO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class EpsQuartzDAOImpl extends CustomDAOImpl<QuartzJobDTO> implements EpsQuartzCustomDAO {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsQuartzDAOImpl.class);

	@Override
	public UpdateResult updateNextFireTime(String jobId, String cronExpression, Date nextFireTime) {
		QHLOGGER.info("Entry");
		// The triggers collection is looked up in the global tenant database
		String previousTenantId = CommonUtils.setGlobalDbInsideTenantInfo();
		try {
		List<String> collectionList = Lists.newArrayList(mongoTemplate.getDb().listCollectionNames());
		// Takes the first matching name in listing order. If no collection name contains
		// "triggers", get() throws NoSuchElementException and nothing is updated.
		String triggersDBName = collectionList.stream().filter(e -> e.contains("triggers")).findFirst().get();
		Query query = createQuery(Criteria.where("keyName").is(jobId));
		Update update = new Update();
		if (null != cronExpression) {
			update.set("cronExpression", cronExpression);
		}
		update.set("nextFireTime", nextFireTime);
		return mongoTemplate.updateFirst(query, update, triggersDBName);
		} finally {
			RequestInfoHolder.setTenantId(previousTenantId);
		}
	}
}
