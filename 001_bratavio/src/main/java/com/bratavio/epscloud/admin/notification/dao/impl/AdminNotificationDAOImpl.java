/*
 * Reads and writes the admin notification settings record through the mongoTemplate inherited from
 * CustomDAOImpl. The service deletes all records before each save, so at most one record is stored
 * and the read can use an unfiltered query.
 */
package com.bratavio.epscloud.admin.notification.dao.impl;

import com.bratavio.epscloud.admin.notification.dao.AdminNotificationCustomDAO;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AdminNotificationDAOImpl  extends CustomDAOImpl<AdminEventNotificationDTO> 
implements AdminNotificationCustomDAO{

	
	// Instance of Logger
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminNotificationDAOImpl.class);
	
    @Override
    public AdminEventNotificationDTO getAdminNotificationSettings() {
        QHLOGGER.info("Entry");
        // An empty Query matches every document, so findOne returns whichever document comes
        // first, or null when the collection is empty.
        return mongoTemplate.findOne(new Query(), AdminEventNotificationDTO.class);
    }

    @Override
    public void saveAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification) {
        QHLOGGER.info("Entry");
        // save inserts the document when its id is null and otherwise replaces the document with
        // that id.
        mongoTemplate.save(adminEventNotification);
    }


}
