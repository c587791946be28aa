/*
 * Implements the custom settings operations on the inherited mongoTemplate. Fetch and count both
 * use an empty Query, so they match every document in the collection rather than filtering by id
 * or tenant.
 */
package com.bratavio.epscloud.ethssettings.dao.impl;

import com.mongodb.DuplicateKeyException;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.dao.OnDemandEthScanSettingsCustomDAO;
import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

public class OnDemandEthScanSettingsDAOImpl extends CustomDAOImpl<OnDemandEthScanSettingsDTO> implements OnDemandEthScanSettingsCustomDAO {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandEthScanSettingsDAOImpl.class);

    @Override
    public OnDemandEthScanSettingsDTO saveEthScanSettings(OnDemandEthScanSettingsDTO ethScanSettings) throws QHEPSException {
        QHLOGGER.info("Entry");
        // MongoTemplate.save inserts or replaces by id. A DuplicateKeyException is logged and
        // rethrown as QHEPSException with the duplicate-record error, so callers handle one
        // exception type.
        try{
            mongoTemplate.save(ethScanSettings);
        } catch(DuplicateKeyException e) {
            QHLOGGER.error("Error"+e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
        }
        QHLOGGER.info("Exit");
        return ethScanSettings;
    }

    @Override
    public OnDemandEthScanSettingsDTO getEthScanSettings() {
        QHLOGGER.info("Entry");
        // With an empty Query and no sort, findOne returns whichever document comes first, or null
        // when the collection is empty.
        return mongoTemplate
                .findOne(new Query(), OnDemandEthScanSettingsDTO.class);
    }

    @Override
    public long getScanSettingsCount() throws QHEPSException {
        QHLOGGER.info("Entry");
        long count = mongoTemplate.count(new Query(), OnDemandEthScanSettingsDTO.class);
        return count;
    }
}
