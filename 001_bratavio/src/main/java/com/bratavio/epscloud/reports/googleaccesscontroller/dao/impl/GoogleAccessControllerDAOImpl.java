/*
 * Runs this report's Mongo queries for GoogleAccessControllerDTO through the inherited
 * mongoTemplate. Each method turns a Criteria into a Query and then either finds the matching
 * documents or counts them.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.googleaccesscontroller.dao.GoogleAccessControllerCustomDAO;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class GoogleAccessControllerDAOImpl extends CustomDAOImpl<GoogleAccessControllerDTO>
    implements GoogleAccessControllerCustomDAO {

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GoogleAccessControllerDAOImpl.class);

  @Override
  public List<GoogleAccessControllerDTO> getGoogleAccessControllerReports(Criteria criteria, PageRequest pageRe,
      Sort sort) throws QHEPSException {
    QHLOGGER.info("Entry");
    // The inherited createQuery applies paging and sort here, so the result is one page in the
    // requested order rather than every match.
    Query query = createQuery(criteria, pageRe, sort);
    return mongoTemplate.find(query, GoogleAccessControllerDTO.class);
  }

  @Override
  public long getReportsCount(Criteria criteria) {
    QHLOGGER.info("Entry");
    // A Query built straight from the criteria has no skip or limit, so the count covers every
    // matching document, not just one page.
    Query query = new Query(criteria);
    return mongoTemplate.count(query, GoogleAccessControllerDTO.class);
  }

  @Override
  public long getGoogleAccessControllerReportsCount(Criteria criteria) {
    QHLOGGER.info("Entry");
    // Logs the criteria as a Mongo document before counting, which shows the exact filter the
    // count applied.
    QHLOGGER.info("Criteria : " + criteria.getCriteriaObject());
    Query query = createQuery(criteria);
    return mongoTemplate.count(query, GoogleAccessControllerDTO.class);
  }
}
