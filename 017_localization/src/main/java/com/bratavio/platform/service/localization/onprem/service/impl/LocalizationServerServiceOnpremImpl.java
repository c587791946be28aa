/*
 * Provides the on-premises localization lookup and bulk insert that sit between the public service
 * and the Mongo DAO. getMessage passes the search criteria to the DAO and caches the returned list
 * in the "localization" cache. Its cache key is Spring's default key for its single argument, the
 * criteria. insertLocMessages splits the incoming list into chunks and calls the DAO once per
 * chunk, reusing one buffer list.
 */
package com.bratavio.platform.service.localization.onprem.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.onprem.dao.LocalizationCustomOnpremDAO;
import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;
import com.bratavio.platform.service.localization.onprem.service.LocalizationOnpremService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Service;

@Service
@EnableCaching
@CacheConfig(cacheNames = {"localization"})
public class LocalizationServerServiceOnpremImpl implements LocalizationOnpremService<LocalizationDTO> {

  private static final QHLogger LOGGER =
      QHLoggerFactory.getLogger(LocalizationServerServiceOnpremImpl.class);

  @Autowired
  private LocalizationCustomOnpremDAO localizationDAO;

  @Override
  @Cacheable
  public List<LocalizationDTO> getMessage(LocalizationMessageSearchCriteria searchCriteria)
      throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem ");
    LOGGER.info("Inside getMessage method, SearchCriteria : " + searchCriteria);

    return localizationDAO.findMessageBy(searchCriteria);
  }

  @Override
  public boolean insertLocMessages( List<LocalizationDTO> localizationRecords) throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem insertLocMessages()");
    // Cleared after each flush, so it never holds more than 500 records.
    List<LocalizationDTO> localizationTempData = new ArrayList<>();
      // Hand the records to the DAO in batches of batchSize
      int entityCount = localizationRecords.size(); 
      int batchSize   = 500;
      // A chunk is flushed after every 500th record and after the last one, so 1,200 records reach
      // the DAO as chunks of 500, 500 and 200. An empty list makes no DAO call and still returns
      // true, while a null list throws a NullPointerException at size().
      for (int i = 0; i < entityCount; i++) { 
          localizationTempData.add(localizationRecords.get(i)); 
          if ((i + 1) == entityCount || (i + 1) % batchSize == 0) { 
        	  localizationDAO.insertLocMessages(localizationTempData);  
              localizationTempData.clear(); 
          } 
      } 
      return true;
  }
}
