package com.bratavio.platform.service.localization.onprem.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;

import java.util.List;

/**
 * Fetch and bulk-insert operations for localization messages. TYPE bounds the DTO kind, but both
 * methods take LocalizationDTO lists directly, whatever TYPE is bound to.
 */
public interface LocalizationOnpremService<TYPE extends LocalizationDTO> {

  /**
   * This method allows to fetch localization messages matching the search criteria
   * 
   * @param searchCriteria
   * @return
   * @throws QHPlatformException
   */
  public List<LocalizationDTO> getMessage(LocalizationMessageSearchCriteria searchCriteria)
      throws QHPlatformException;

  
  /**
   * This method allows to insert localization messages
   * 
   * @param localizationRecords
   * @return
   * @throws QHPlatformException
   */
  public boolean insertLocMessages(List<LocalizationDTO> localizationRecords) throws QHPlatformException;
}
