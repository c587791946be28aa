/*
 * Returns the list of whitelisted IP addresses by setting the request's tenant id to "global" and
 * then reading through WhitelistedIPDAOImpl.
 */
package com.bratavio.epscloud.whitelistedIP.service.impl;

import com.bratavio.epscloud.whitelistedIP.dao.impl.WhitelistedIPDAOImpl;
import com.bratavio.epscloud.whitelistedIP.service.WhitelistedIPService;
import com.bratavio.platform.core.auth.RequestInfoHolder;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class WhitelistedIPServiceImpl.
 */
@Service
public class WhitelistedIPServiceImpl implements WhitelistedIPService {

    /** The whitelisted IP DAO. */
    @Autowired
    WhitelistedIPDAOImpl whitelistedIPDAO;

    /*
     * (non-Javadoc)
     *
     * @see com.bratavio.epscloud.whitelistedIP.service.WhitelistedIPService#getIPAddressList()
     */
    @Override
    public List<String> getIPAddressList() {
        // Read from the global tenant
        RequestInfoHolder.setTenantId("global");
        // The tenant id has to be set before this call, and it is not restored afterwards, so
        // later code on the same request still sees "global".
        return whitelistedIPDAO.getList();
    }

}
