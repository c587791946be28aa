/*
 * Implements the admin-settings lookups with the inherited mongoTemplate. Settings are read from
 * the adminsettings collection either by action or in full. Per-API entries are read by enum or
 * rewritten as a whole set. The methods keep no state of their own, so each call goes straight to
 * the database.
 */
package com.bratavio.epscloud.admin.settings.dao.impl;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumApiId;
import com.bratavio.epscloud.admin.settings.dao.AdminSettingsCustomDAO;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.model.CustomApiInfoDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AdminSettingsDAOImpl extends CustomDAOImpl<AdminSettingsDTO>implements AdminSettingsCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminSettingsDAOImpl.class);
	
	/**
	 * @param actionId -action id
	 * @return -matching AdminSettingsDTO entry
	 * @description - it will fetch admin setting info
	 */
	@Override
	public AdminSettingsDTO getAdminSetting(EnumActionId actionId) {
		QHLOGGER.debug("Entry");
		
		Criteria criteria = new Criteria();
		
		// Compares the stored int action with actionId.getActionId(); a null actionId throws
		// NullPointerException here, before any query runs.
		criteria.and("action").is(actionId.getActionId());
		
		// findOne yields the first match, or null when no setting exists for that action.
		AdminSettingsDTO adminSetting = mongoTemplate.findOne(new Query(criteria), AdminSettingsDTO.class);
		
		QHLOGGER.debug("Exit");
		return adminSetting;
	}

	@Override
	public void saveCustomApiInfo(List<CustomApiInfoDTO> customApiInfo) {
		QHLOGGER.info("Entry");
        // Dropping first means the collection ends up holding exactly the given entries, and an
        // empty list leaves it empty.
        mongoTemplate.dropCollection(CustomApiInfoDTO.class);
        for(CustomApiInfoDTO customApiInfoDTO : customApiInfo){
        	mongoTemplate.save(customApiInfoDTO);
        }
      
	}

	@Override
	public CustomApiInfoDTO getCustomApiInfo(EnumApiId enumApiId) {
		QHLOGGER.info("Entry");
		return mongoTemplate.findOne(new Query(Criteria.where("api").is(enumApiId)), CustomApiInfoDTO.class);
	}

	@Override
	public List<AdminSettingsDTO> getAdminSettingList() {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Exit");
		return mongoTemplate.findAll(AdminSettingsDTO.class);
	}

}
