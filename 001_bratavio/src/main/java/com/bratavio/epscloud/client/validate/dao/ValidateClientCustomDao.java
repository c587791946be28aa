/*
 * Declares a custom DAO lookup for ClientDTO records that finds one client by its client GUID.
 */
package com.bratavio.epscloud.client.validate.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

public interface ValidateClientCustomDao extends CustomDAO<ClientDTO> {

	public ClientDTO getClient(String client_guid) throws QHPlatformException;
}
