package com.bratavio.epscloud.reports.virusscan.dao;

import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * DAO for virus scan details
 * 
 */
public interface VirusScanDAO<T extends VirusScanDTO> extends BaseDAO<VirusScanDTO>, VirusScanCustomDAO {
}
