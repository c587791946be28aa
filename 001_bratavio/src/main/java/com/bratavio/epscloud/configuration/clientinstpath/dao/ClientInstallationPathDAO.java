/*
 * Combines the platform base DAO for installation-path DTOs with the custom read and save
 * operations, so the service injects a single type.
 */
package com.bratavio.epscloud.configuration.clientinstpath.dao;

import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientInstallationPathDAO <T extends ClientInstallationPathDTO> extends BaseDAO<ClientInstallationPathDTO>, ClientInstallationPathCustomDAO {

}
