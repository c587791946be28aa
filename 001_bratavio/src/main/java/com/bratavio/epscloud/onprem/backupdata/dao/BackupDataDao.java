package com.bratavio.epscloud.onprem.backupdata.dao;

import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * This is Dao Interface which contains all operations for Backup.
 * 
 *
 * @param <T>
 *        extends BackupDataDTO such that only objects of BackupDataDTO and so on can be
 *        used
 */
public interface BackupDataDao<T extends BackupDataDTO>
	extends BaseDAO<BackupDataDTO>, BackupDataCustomDao {
}
