package com.bratavio.epscloud.client.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Interface for performing operations using DAO with Client Entity
 * 
 * 
 */
public interface ClientDAO<T extends ClientDTO> extends BaseDAO<ClientDTO>, ClientCustomDAO {

}
