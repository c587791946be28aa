/*
 * Combines the generic base DAO for HostIntegrityDTO with the host integrity custom queries into
 * one repository type.
 */
package com.bratavio.epscloud.reports.hostintegrity.dao;

import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface HostIntegrityDao<T extends HostIntegrityDTO> extends BaseDAO<HostIntegrityDTO>, HostIntegrityCustomDao {

	
}
