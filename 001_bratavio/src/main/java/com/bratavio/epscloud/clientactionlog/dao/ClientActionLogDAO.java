package com.bratavio.epscloud.clientactionlog.dao;

import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Dao for ClientActionLog.
 *
 */
public interface ClientActionLogDAO<T extends ClientActionLogDTO> extends
        BaseDAO<ClientActionLogDTO>, ClientActionLogCustomDAO {

}
