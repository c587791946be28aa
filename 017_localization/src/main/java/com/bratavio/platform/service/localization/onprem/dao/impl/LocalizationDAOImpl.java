/*
 * Runs localization reads and bulk inserts against MongoDB through the inherited mongoTemplate,
 * always under the "global" tenant id. Each public method saves the caller's tenant id from
 * RequestInfoHolder, switches it to "global", does its work, and writes the saved value back in a
 * finally block. The switch therefore never outlasts the call, even when Mongo throws.
 * findMessageBy builds its Query from the search criteria via getCriteriaQuery.
 */
package com.bratavio.platform.service.localization.onprem.dao.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.onprem.dao.LocalizationCustomOnpremDAO;
import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class LocalizationDAOImpl extends CustomDAOImpl<LocalizationDTO>
    implements LocalizationCustomOnpremDAO {

  public static final QHLogger LOGGER = QHLoggerFactory.getLogger(LocalizationDAOImpl.class);

  public LocalizationDAOImpl() {}

  @Override
  public List<LocalizationDTO> findMessageBy(LocalizationMessageSearchCriteria searchCriteria)
      throws QHPlatformException {
    LOGGER.info("Inside findMessageBy searchCriteria method with  searchcrietria " + searchCriteria);

    // Stays null when there is no request info or no tenant id, and in that case null is what gets
    // written back afterwards.
    String tenantId = null;
    // Backup the tenant id
    if (null != RequestInfoHolder.getRequestInfo()
        && null != RequestInfoHolder.getRequestInfo().getTenantId()) {
      tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
    }

    // update the tenant id for the global
    RequestInfoHolder.setTenantId("global");
    try {
      List<LocalizationDTO> list =
          mongoTemplate.find(getCriteriaQuery(searchCriteria), LocalizationDTO.class);

      LOGGER.info("Getting localization string from : "
          + RequestInfoHolder.getRequestInfo().getTenantId());
      return list;
    } finally {
      // Restore the backed up tenant id
      RequestInfoHolder.setTenantId(tenantId);
    }
  }

  /**
   * Adds a filter only for each criterion that has a value, so an empty criteria object adds none.
   * messageType counts only when it is positive, so 0 means any type. For example, appId "a" with
   * locale "fr" and type 0 filters on appIds and Languages.lang only.
   */
  private Query getCriteriaQuery(LocalizationMessageSearchCriteria searchCriteria) {
    Criteria criteria = new Criteria();
    if (!StringUtils.isEmpty(searchCriteria.getAppId())) {
      criteria.and("appIds").is(searchCriteria.getAppId());
    }

    if (!StringUtils.isEmpty(searchCriteria.getLocale())) {
      criteria.and("Languages.lang").is(searchCriteria.getLocale());
    }

    if (0L < searchCriteria.getMessageType()) {
      criteria.and("messageType").is(searchCriteria.getMessageType());
    }

    if (!ObjectUtil.isNullOrEmpty(searchCriteria.getMessageKey())) {
      // The in operator matches a document whose messageKey equals any one of the requested keys.
      criteria.and("messageKey").in(searchCriteria.getMessageKey());
    }

    return createQuery(criteria);
  }
  
  
  @Override
  public boolean insertLocMessages(List<LocalizationDTO> localizationRecords)
      throws QHPlatformException {
    String tenantId = null;
    if (null != RequestInfoHolder.getRequestInfo()
        && null != RequestInfoHolder.getRequestInfo().getTenantId()) {
      tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
    }
    RequestInfoHolder.setTenantId("global");
    try {
      mongoTemplate.insertAll(localizationRecords);
    } finally {
      RequestInfoHolder.setTenantId(tenantId);
    }
    // Returns true whenever insertAll returns; a failure surfaces as the exception thrown by
    // insertAll.
    return true;
  }
}
