/*
 * Implements the public localization service for on-premises deployments by reshaping records
 * returned by the lower-level LocalizationOnpremService. getMessage, getMessageByLocale and
 * getLocaleMessage each turn caller input into LocalizationMessageSearchCriteria, fetch the
 * matching records, and project their language entries into a map or a JSON object. The first two
 * reject requests with more than 50 keys. All three lookups are cached in the shared
 * "localization" cache, while insertLocMessages passes records straight through for chunked
 * insertion.
 */
package com.bratavio.platform.service.localization.onprem.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessage;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.bratavio.platform.service.localization.dto.MessageCacheKey;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.dto.MessageDTO;
import com.bratavio.platform.service.localization.error.LocalizationError;
import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;
import com.bratavio.platform.service.localization.onprem.service.LocalizationOnpremService;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * LocalizationServiceOnpremImpl methods for Onprem implementation
 * 
 */
@Service
@EnableCaching
@CacheConfig(cacheNames = {"localization"})
public class LocalizationServiceOnpremImpl implements LocalizationService {

  public static final QHLogger LOGGER =
      QHLoggerFactory.getLogger(LocalizationServiceOnpremImpl.class);

  // Injected as the Spring bean, so that service's own criteria-keyed cache also applies beneath
  // the caches here.
  @Autowired
  private LocalizationOnpremService<LocalizationDTO> localizationOnpremService;

  public LocalizationServiceOnpremImpl() {}

  // Cached under "localization" keyed on the method and the criteria. On a cache hit nothing
  // below runs, including the key-count check.
  @Override
  @Cacheable(key = "{#root.methodName, #p0}")
  public Map<MessageCacheKey, MessageDTO> getMessage(MessageCriteria messageCriteria)
      throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem LocalizationServiceOnpremImpl.getMessage()");
    LOGGER.info("Inside getMessage()");
    // The limit is inclusive: 50 keys pass and 51 throw. A criteria with a null key list throws a
    // NullPointerException here instead.
    if (50 < messageCriteria.getKey().size()) {
      throw new QHPlatformException(
          LocalizationError.QH_ERROR_LOCALIZATION_MESSAGE_KEY_LIST_SIZE_EXCEEDED);
    }

    Map<MessageCacheKey, MessageDTO> datahashMap = new HashMap<MessageCacheKey, MessageDTO>();
    LocalizationMessageSearchCriteria messageSearchCriteria =
        messageCriteria.getLocalizationMessageSearchCriteria();
    List<LocalizationDTO> localizationDTOList = localizationOnpremService.getMessage(messageSearchCriteria);
    for (LocalizationDTO localizationDTO : localizationDTOList) {
      MessageDTO messageDTO = new MessageDTO();
      messageDTO.setMessageKey(localizationDTO.getMessageKey());
      // The map key carries the message key and, when a locale was requested, that locale as well
      // (set further down).
      MessageCacheKey cacheKey = new MessageCacheKey(localizationDTO.getMessageKey());

      List<LocalizedMessage> localizedMessages = new ArrayList<LocalizedMessage>();
      // Only the requested locale's text is copied when a locale is given, since the entry is
      // keyed by that locale.
      for (LocalizedMessageDTO localizedMessageDTO : localizationDTO.getLanguages()) {
        // With a null locale, every language entry is copied.
        if (null != messageCriteria.getLocale() && !messageCriteria.getLocale().equals(localizedMessageDTO.getLang())) {
          continue;
        }
        LocalizedMessage localizedMessage = new LocalizedMessage();
        localizedMessage.setLocale(localizedMessageDTO.getLang());
        localizedMessage.setMessage(localizedMessageDTO.getMsg());
        localizedMessages.add(localizedMessage);
      }
      messageDTO.setMessages(localizedMessages);

      // For records without appIds, appIds is not set on the DTO.
      if (null != localizationDTO.getAppIds()) {
        messageDTO.setAppIds(
            localizationDTO.getAppIds().toArray(new String[localizationDTO.getAppIds().size()]));
      }

      if (null != messageCriteria.getLocale()) {
        cacheKey.setLocale(messageCriteria.getLocale());
      }

      datahashMap.put(cacheKey, messageDTO);
    }

    return datahashMap;
  }

  // Returns a map from message key to text for one locale. Unlike getMessage, it also requires a
  // non-empty locale. Its cache key includes its own method name, so its entries never share a key
  // with getMessage for the same criteria.
  @Override
  @Cacheable(key = "{#root.methodName, #p0}")
  public Map<String, String> getMessageByLocale(MessageCriteria messageCriteria)
      throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem LocalizationServiceOnpremImpl.getMessageByLocale()");
    LOGGER.info("Inside getMessageByLocale");

    // check if request contains more than 50 keys
    if (50 < messageCriteria.getKey().size()) {
      throw new QHPlatformException(
          LocalizationError.QH_ERROR_LOCALIZATION_MESSAGE_KEY_LIST_SIZE_EXCEEDED);
    }

    // check if request contains localeString
    if (StringUtils.isEmpty(messageCriteria.getLocale())) {
      throw new QHPlatformException(LocalizationError.QH_ERROR_LOCALIZATION_MESSAGE_LOCALE_NOT_FOUND);
    }

    LocalizationMessageSearchCriteria messageSearchCrietria =
        messageCriteria.getLocalizationMessageSearchCriteria();
    Map<String, String> datahashMap = new HashMap<String, String>();

    // call method to get list of database filtered records into POJO
    List<LocalizationDTO> localizationDTOList =
        localizationOnpremService.getMessage(messageSearchCrietria);

    for (LocalizationDTO localizationDTO : localizationDTOList) {
      // Stays empty when the record has no entry for the locale, so such keys map to "" instead of
      // being left out. If several entries share the locale, the last one wins.
      String message = "";
      for (LocalizedMessageDTO localizedMessageDTO : localizationDTO.getLanguages()) {
        if (null != messageCriteria.getLocale() &&
            messageCriteria.getLocale().equals(localizedMessageDTO.getLang())) {
          message = localizedMessageDTO.getMsg();
        }
      }
      // A later record with the same messageKey replaces the earlier value.
      datahashMap.put(localizationDTO.getMessageKey(), message);
    }
    return datahashMap;
  }

  // Cached with Spring's default key built from both arguments, locale and appId, without the
  // method name used by the other two lookups. No key-count check applies here, since this method
  // sets no key list on the criteria it builds.
  @Override
  @Cacheable
  public JSONObject getLocaleMessage(String localeString, String appId) throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem LocalizationServiceOnpremImpl.getLocaleMessage()");
    LOGGER.info("Inside getLocaleMessage()");

    JSONObject jSONObject = new JSONObject();

    // set searchCriteria parameter for localeString
    MessageCriteria messageCriteria = new MessageCriteria();
    messageCriteria.setLocale(localeString);
    messageCriteria.setAppId(appId);

    // get searchCriteria
    LocalizationMessageSearchCriteria messageSearchCriteria =
        messageCriteria.getLocalizationMessageSearchCriteria();

    // call method to get list of database filtered records into POJO
    List<LocalizationDTO> localizationDTOList =
        localizationOnpremService.getMessage(messageSearchCriteria);

    // Unlike getMessageByLocale, a record with no entry for the locale adds no key, and a null
    // localeString adds nothing, giving an empty object.
    for (LocalizationDTO localizationDTO : localizationDTOList) {
      for (LocalizedMessageDTO localizedMessageDTO : localizationDTO.getLanguages()) {
        if (null != messageCriteria.getLocale() &&
            messageCriteria.getLocale().equals(localizedMessageDTO.getLang())) {
          jSONObject.put(localizationDTO.getMessageKey(), localizedMessageDTO.getMsg());
        }
      }
    }
    return jSONObject;
  }

  // Not cached; the records go to the lower service, which inserts them in chunks of 500.
  @Override
  public boolean insertLocMessages(List<LocalizationDTO> localizationRecords) throws QHPlatformException {
    LOGGER.info("Method has been called for Onprem from url ");
    return localizationOnpremService.insertLocMessages(localizationRecords);
  }

}
