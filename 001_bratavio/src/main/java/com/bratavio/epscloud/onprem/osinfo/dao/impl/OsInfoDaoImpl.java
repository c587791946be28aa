/*
 * Reads and writes OS-info documents in MongoDB through the inherited mongoTemplate.
 */
package com.bratavio.epscloud.onprem.osinfo.dao.impl;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.osinfo.dao.OsInfoCutomDAO;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class OsInfoDaoImpl extends CustomDAOImpl<OSInfoDTO> implements OsInfoCutomDAO {
    
    
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OsInfoDaoImpl.class);

    @Override
    public OSInfoDTO get() {
        QHLOGGER.debug("Entry");
        // Matches any document that has an id, so it returns one stored record from "osinfo", or
        // null when the collection is empty.
        Query query = Query.query(Criteria.where("id").exists(true));
        return mongoTemplate.findOne(query, OSInfoDTO.class, "osinfo");
    }

    @Override
    public void saveOsInfo(OSInfoDTO osInfoDTO) {
        QHLOGGER.info("Entry");
        // The tenant id is set to "global" before saving and is left set afterward for the rest of
        // the request.
        RequestInfoHolder.setTenantId("global");
        mongoTemplate.save(osInfoDTO);
        QHLOGGER.info("Exit");
    }

}
