/*
 * Spring service that answers backup-data requests by handing them to the injected BackupDataDao,
 * typed on BackupDataDTO, while extending BaseServiceImpl for that DTO.
 */
package com.bratavio.epscloud.onprem.backupdata.service.impl;

import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.epscloud.onprem.backupdata.dao.BackupDataDao;
import com.bratavio.epscloud.onprem.backupdata.service.BackupDataService;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Also turns on Spring Data MongoDB auditing for the context this bean is loaded in.
 */
@Service
@EnableMongoAuditing
public class BackupDataServiceImpl extends BaseServiceImpl<BackupDataDTO>
		implements BackupDataService<BackupDataDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BackupDataServiceImpl.class);

	@Autowired
	private BackupDataDao<BackupDataDTO> backupDataDao;

	@Override
	public BackupDataDTO getBackupData() {
		QHLOGGER.info("Entry");
		// The result comes straight from the DAO, so a null or an exception there reaches the
		// caller unchanged.
		return backupDataDao.getBackupData();
	}

}
