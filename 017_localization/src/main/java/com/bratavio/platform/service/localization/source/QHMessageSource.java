/*
 * Resolves Spring message codes through the localization service instead of resource bundles. Both
 * resolve overrides go through getMessageFromCache, which chooses a language name from the
 * request, the Java locale or a default, then takes the service's entry for that code and
 * language. A missing entry formats as the code itself when arguments are expected, and as an
 * empty string when they are not.
 */
package com.bratavio.platform.service.localization.source;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.localization.config.LocalizationClientProperties;
import com.bratavio.platform.service.localization.dto.LocalizedMessage;
import com.bratavio.platform.service.localization.dto.MessageCacheKey;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.dto.MessageDTO;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.stereotype.Component;

@Component
public class QHMessageSource extends ReloadableResourceBundleMessageSource {
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(QHMessageSource.class);
	/**
	 * Both dependencies are injected lazily, so this bean can be built before the localization
	 * beans exist; they are resolved on first use.
	 */
	@Autowired
	@Lazy
	private LocalizationService localizationService;
	
	@Autowired
	@Lazy
	private LocalizationClientProperties localizationClientProperties;

	@Override
	protected MessageFormat resolveCode(String code, Locale locale) {
		LocalizedMessage localMessage = null;
		MessageDTO message = getMessageFromCache(code, locale);
		
		// Only the first localized message is used; a null entry, an empty list or a null first
		// element all count as not found.
		if (message != null && !ObjectUtil.isNullOrEmpty(message.getMessages()) 
				&& message.getMessages().get(0) != null) {
			localMessage = message.getMessages().get(0);
		} else {
			LOGGER.error("Localization message not found for code : " + code + " and locale : " + locale);
			// The code itself becomes the pattern, so an unknown code such as welcome.title
			// renders as welcome.title.
			localMessage = new LocalizedMessage();
			localMessage.setMessage(code);
		}
		
		MessageFormat format;
		if (localMessage != null) {
			format = new MessageFormat(localMessage.getMessage(), locale);
		} else {
			format = super.resolveCode(code, locale);
		}		
		
		return format;
	}

	@Override
	protected String resolveCodeWithoutArguments(String code, Locale locale) {
		MessageDTO message = getMessageFromCache(code, locale);
		String format = "";
		if(null != message && !ObjectUtil.isNullOrEmpty(message.getMessages())) {
			LocalizedMessage localMessage = message.getMessages().get(0);
			if (localMessage != null) {
				format = localMessage.getMessage();
			} else {
				format = super.resolveCodeWithoutArguments(code, locale);
			}
		} else {
			LOGGER.error("Localization message not found for code : " + code + " and locale : " + locale);
		}
		
		return format;
	}
	
	
	private MessageDTO getMessageFromCache(String code, Locale locale) {
		MessageDTO messageDTO = null;
		
		MessageCriteria messageCriteria = new MessageCriteria();
		messageCriteria.setKey(code);
		String lang;
		// The request's locale string is used only when it appears verbatim in the configured
		// supported languages.
		if(RequestInfoHolder.getRequestInfo() != null
				&& Arrays.asList(localizationClientProperties.getSupportedLanguages()).contains(RequestInfoHolder.getRequestInfo().getLocale())){
			lang = RequestInfoHolder.getRequestInfo().getLocale();
		}
		else if(Arrays.asList(localizationClientProperties.getSupportedLanguages()).contains(locale.getDisplayLanguage())) {
			lang =  locale.getDisplayLanguage();
		}
		else {
			lang = "English";
		}
		LOGGER.info("code: "+code+" :: lang : "+lang+" :: Locale : "+locale);
		messageCriteria.setLocale(lang);
		
		// The returned map is searched with the same code and language that were set on the
		// criteria.
		MessageCacheKey cacheKey = new MessageCacheKey(code, lang);
		
		try {
			Map<MessageCacheKey, MessageDTO> messagesMap = localizationService.getMessage(messageCriteria);
			messageDTO = messagesMap.get(cacheKey);
			if(null != messageDTO && messageDTO.getMessages() != null) {
				LOGGER.info("message: "+messageDTO.getMessages().toString());
			}
			else {
				LOGGER.error("messageDTO is null");
			}
		} catch (QHPlatformException e) {
			LOGGER.error("Exception getting data from localization server - ", e);
		}
		
		return messageDTO;
	}
}
