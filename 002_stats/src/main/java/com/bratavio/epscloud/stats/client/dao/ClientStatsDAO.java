/*
 * Combines the platform base DAO for ClientStatsDTO with the client stats upsert operations.
 */
package com.bratavio.epscloud.stats.client.dao;

import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientStatsDAO<T extends ClientStatsDTO> extends BaseDAO<ClientStatsDTO>, ClientStatsCustomDAO {

}
