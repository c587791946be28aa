/*
 * Custom data-access contract for Quartz job records: one operation that sets a trigger's next
 * fire time and, optionally, its cron expression.
 */
package com.bratavio.epscloud.epsquartz.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;

import java.util.Date;

public interface EpsQuartzCustomDAO extends CustomDAO<QuartzJobDTO> {
	public UpdateResult updateNextFireTime(String jobId, String cronExpression, Date nextFireTime);
}
