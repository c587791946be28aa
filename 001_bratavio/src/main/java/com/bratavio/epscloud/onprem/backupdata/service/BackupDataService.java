package com.bratavio.epscloud.onprem.backupdata.service;

import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.platform.core.service.BaseService;

/**
 * This is Backup service interface which contains all Business service
 * operations for Backup.
 * 
 *
 * @param <T>
 *        Backup extends of T.
 */
public interface BackupDataService<T extends BackupDataDTO> extends BaseService<BackupDataDTO> {
	
    /**
     * This method will fetch the backup data and return to the service layer &
     * then further send to controller in response.
     * 
     * @return backup data
     */
    BackupDataDTO getBackupData();
}
