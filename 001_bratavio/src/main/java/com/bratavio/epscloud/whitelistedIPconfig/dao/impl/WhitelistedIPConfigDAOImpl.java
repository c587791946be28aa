/*
 * Reads the on/off status of IP whitelisting from one document mapped by WhitelistedIPConfigDTO,
 * through the injected MongoTemplate.
 */
package com.bratavio.epscloud.whitelistedIPconfig.dao.impl;

import com.bratavio.epscloud.whitelistedIPconfig.dao.WhitelistedIPConfigDAO;
import com.bratavio.epscloud.whitelistedIPconfig.model.WhitelistedIPConfigDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WhitelistedIPConfigDAOImpl implements WhitelistedIPConfigDAO {

    /** The mongo template. */
    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Gives true only when a config document exists and its status is true.
     */
    @Override
    public boolean getStatus() {
        // With no criteria, any document in the collection can match, so only one config document
        // is expected.
        Query query = new Query();
        WhitelistedIPConfigDTO wConfig =  mongoTemplate.findOne(query, WhitelistedIPConfigDTO.class);
        // findOne yields null when no config document exists; the status is then false.
        return wConfig != null && wConfig.getStatus();
    }
}
