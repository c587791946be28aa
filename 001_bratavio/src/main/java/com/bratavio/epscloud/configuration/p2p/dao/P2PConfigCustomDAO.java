package com.bratavio.epscloud.configuration.p2p.dao;

import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * This interface consists of the methods for performing the various operations
 * on the P2P configuration.
 * 
 */

public interface P2PConfigCustomDAO extends CustomDAO<P2PConfigurationDTO> {

	/**
	 * Sets one field, named by the label, and stamps the update time. Returns the number of
	 * documents modified.
	 */
	public long updateConfigbyField(FieldValueDTO fieldValueDTO, String configId) throws QHEPSException;

	public P2PConfigurationDTO getP2PConfig();

	/**
	 * Loads only the stored status, with the id left out.
	 */
	public P2PConfigurationDTO getP2PConfigWithouId();
}
