package com.bratavio.epscloud.updateagent.service.impl;

import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring creates one instance. epsCommonService is filled by field injection, so it stays null if
 * this class is built outside Spring.
 */
@Service
public class UpdateAgentServiceImpl extends BaseServiceImpl<UpdateAgentDTO> implements UpdateAgentService<UpdateAgentDTO>
{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UpdateAgentServiceImpl.class);
	
	@Autowired
	private EpsCommonService epsCommonService;

	/**
	 * Retrieves the UpdateAgent Build URL for the given locale
	 * provided in the tenant.
	 * @param tenant Tenant details like locale.
	 * @return Returns the latest client build URL for the locale
	 */
	@Override
	public String getUpdateAgentBuildUrl(TenantDTO tenant) throws QHEPSException
	{
		// The locale is read before "Entry" is logged, so a null tenant throws
		// NullPointerException with no log line. A null locale is passed on unchanged.
		Locale locale = tenant.getLocale();
		QHLOGGER.info("Entry");
		String buildUrl = epsCommonService.getLatestClientBuildURL(locale);
		QHLOGGER.info("Exit");
		return buildUrl;
	}
}
