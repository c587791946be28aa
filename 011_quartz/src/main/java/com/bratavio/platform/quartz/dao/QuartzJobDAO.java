package com.bratavio.platform.quartz.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;

import org.springframework.data.mongodb.repository.Query;

public interface QuartzJobDAO<T extends QuartzJobDTO> extends BaseDAO<QuartzJobDTO>{

	/**
	 * The argument is matched as the exact name.
	 */
	@Query("{'jobName': ?0}")
	QuartzJobDTO getByJobName(String jobName);
}
