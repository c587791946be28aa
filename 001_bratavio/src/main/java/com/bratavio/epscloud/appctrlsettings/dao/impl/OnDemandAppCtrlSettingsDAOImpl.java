/*
 * Stores and fetches on-demand application control settings documents through the mongoTemplate
 * inherited from CustomDAOImpl. Saving replaces a document with the same id or inserts a new one.
 * Reading returns one document from the collection.
 */
package com.bratavio.epscloud.appctrlsettings.dao.impl;

import com.bratavio.epscloud.appctrlsettings.dao.OnDemandAppCtrlSettingsCustomDAO;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

public class OnDemandAppCtrlSettingsDAOImpl extends CustomDAOImpl<OnDemandAppCtrlSettingsDTO>
            implements OnDemandAppCtrlSettingsCustomDAO {

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandAppCtrlSettingsDAOImpl.class);

  @Override
  public void saveAppCtrlSettings(OnDemandAppCtrlSettingsDTO appCtrlSettings) {

    QHLOGGER.info("Entry");
    // MongoTemplate.save inserts the document when no document with its id exists, and overwrites
    // it otherwise.
    mongoTemplate.save(appCtrlSettings);

    QHLOGGER.info("Exit");
  }

  @Override
  public OnDemandAppCtrlSettingsDTO getAppCtrlSettings() {

    QHLOGGER.info("Entry");

    // An empty Query matches every document, so findOne returns the first match. If the collection
    // is empty, it returns null.
    return mongoTemplate.findOne(new Query(), OnDemandAppCtrlSettingsDTO.class);
  }
}
