/*
 * Declares the localization backend: message lookup by criteria, returned either as a map keyed by
 * code and language or as a string-to-string map, a JSON export for one locale code with a filter,
 * and bulk insertion reported as a boolean; every method may throw the platform exception.
 */
package com.bratavio.platform.service.localization.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.MessageCacheKey;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.dto.MessageDTO;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public interface LocalizationService {
	public Map<MessageCacheKey, MessageDTO> getMessage(MessageCriteria messageCriteria) throws QHPlatformException;
	public JSONObject getLocaleMessage(String locCode, String FQCNfilter) throws QHPlatformException;
	public Map<String, String> getMessageByLocale(MessageCriteria messageCriteria) throws QHPlatformException;
	public boolean insertLocMessages(List<LocalizationDTO> localizationDTOs) throws QHPlatformException;
}
