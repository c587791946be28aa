/*
 * Declares the two custom persistence operations for the client installation record: read the one
 * stored record, and save a record and return the saved DTO.
 */
package com.bratavio.epscloud.configuration.clientinstpath.dao;

import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface ClientInstallationPathCustomDAO extends CustomDAO<ClientInstallationPathDTO> {
	
	public ClientInstallationPathDTO getClientInstallationPath();
	public ClientInstallationPathDTO saveClientInstallationPath(ClientInstallationPathDTO clientInstallationPathDTO);
}
