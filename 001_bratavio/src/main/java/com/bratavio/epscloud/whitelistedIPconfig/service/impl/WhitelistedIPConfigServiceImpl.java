/*
 * Reports whether IP whitelisting is enabled by switching the request's tenant id to "global" and
 * delegating to WhitelistedIPConfigDAOImpl.
 */
package com.bratavio.epscloud.whitelistedIPconfig.service.impl;

import com.bratavio.epscloud.whitelistedIPconfig.dao.impl.WhitelistedIPConfigDAOImpl;
import com.bratavio.epscloud.whitelistedIPconfig.service.WhitelistedIPConfigService;
import com.bratavio.platform.core.auth.RequestInfoHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class WhitelistedIPConfigServiceImpl.
 */
@Service
public class WhitelistedIPConfigServiceImpl implements WhitelistedIPConfigService {

    /** The whitelisted IP config DAO. */
    @Autowired
    WhitelistedIPConfigDAOImpl whitelistedIPConfigDAO;

    /**
     * The status is read from the global tenant, whatever tenant the request came in with.
     */
    @Override
    public boolean getStatus() {
        // Read from the global tenant
        RequestInfoHolder.setTenantId("global");
        // The tenant id stays "global" after this call.
        return whitelistedIPConfigDAO.getStatus();
    }
}
