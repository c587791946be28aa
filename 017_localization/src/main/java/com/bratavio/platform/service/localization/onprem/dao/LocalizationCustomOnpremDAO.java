/*
 * Declares the on-premises data access contract for localization records. It adds a criteria-based
 * message search and a bulk insert to the generic custom DAO, and either may throw
 * QHPlatformException.
 */
package com.bratavio.platform.service.localization.onprem.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;

import java.util.List;

public interface LocalizationCustomOnpremDAO extends CustomDAO<LocalizationDTO> {

  public List<LocalizationDTO> findMessageBy(LocalizationMessageSearchCriteria searchCriteria)
      throws QHPlatformException;

  public boolean insertLocMessages(List<LocalizationDTO> insertLocMessages) throws QHPlatformException; 

}
