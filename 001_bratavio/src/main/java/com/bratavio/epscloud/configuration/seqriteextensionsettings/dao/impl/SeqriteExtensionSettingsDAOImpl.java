/*
 * Implements the custom lookup against MongoDB through the inherited mongoTemplate. It reads from
 * the collection named on the settings document class.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.dao.impl;

import com.bratavio.epscloud.configuration.seqriteextensionsettings.dao.SeqriteExtensionSettingsCustomDAO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class SeqriteExtensionSettingsDAOImpl extends CustomDAOImpl<SeqriteExtensionSettingsDTO>
        implements SeqriteExtensionSettingsCustomDAO {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SeqriteExtensionSettingsDAOImpl.class);

    @Override
    public SeqriteExtensionSettingsDTO getSeqriteExtensionSetting() {
        QHLOGGER.info("Entry");
        // An empty Query matches every document, so the lookup relies on the collection holding at
        // most one settings record.
        Query query = new Query();
        // findOne returns the first match or null. The null case is handled by the caller, which
        // then creates a default record.
        SeqriteExtensionSettingsDTO seqriteExtensionSettingsDTO = mongoTemplate.findOne(query, SeqriteExtensionSettingsDTO.class);
        QHLOGGER.info("Exit");
        return seqriteExtensionSettingsDTO;
    }

}
