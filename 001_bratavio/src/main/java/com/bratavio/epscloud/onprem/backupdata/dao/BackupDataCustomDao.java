package com.bratavio.epscloud.onprem.backupdata.dao;

import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * This is common DAO interface which contains common DAO methods for all Backup.
 * 
 *
 * 
 */
public interface BackupDataCustomDao extends CustomDAO<BackupDataDTO> {

	/**
	 * This method will fetch backup data.
	 * 
	 * @return backup data
	 */
	BackupDataDTO getBackupData();
}
