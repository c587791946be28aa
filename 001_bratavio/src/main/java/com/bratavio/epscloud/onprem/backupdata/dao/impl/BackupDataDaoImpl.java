package com.bratavio.epscloud.onprem.backupdata.dao.impl;

import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.epscloud.onprem.backupdata.dao.BackupDataCustomDao;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * This is Dao implementation class which contains all DAO operations used in
 * service layer.
 * 
 *
 */
@Service
public class BackupDataDaoImpl extends CustomDAOImpl<BackupDataDTO> implements BackupDataCustomDao {

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BackupDataDaoImpl.class);

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public BackupDataDTO getBackupData() {
		// Only the entry is logged here; no filter is built.
		QHLOGGER.info("Entry");
		
		// An empty Query matches every document in the backupFields collection, and findOne on the
		// inherited mongoTemplate returns the first match, or null when the collection is empty,
		// so this reads a single backup record.
		return mongoTemplate.findOne(new Query(), BackupDataDTO.class, "backupFields");
	}
	
}
