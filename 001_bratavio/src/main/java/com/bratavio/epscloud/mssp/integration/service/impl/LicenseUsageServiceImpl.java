/*
 * Builds a licence-usage snapshot for one tenant and posts it as JSON to the msspSyncLicenseUsage
 * path. ClientService supplies two counts, the clients with DLP and the clients not removed. The
 * snapshot is stamped with the current time and the tenant code. Everything after the message type
 * is set runs inside one catch-all block, so failures are logged and the method returns normally.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.mssp.integration.model.LicenseUsageDTO;
import com.bratavio.epscloud.mssp.integration.service.LicenseUsageService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class LicenseUsageServiceImpl implements LicenseUsageService {

	@Autowired
	@Lazy
	private MuleService muleService;

	@Autowired
	private EpsProperties epsProperties;

	ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	private ClientService<ClientDTO> clientService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenseUsageServiceImpl.class);



	@Override
	public void getLicenseUsage(String strTenantCode,String strTenantId) throws QHPlatformException,IOException {

		QHLOGGER.info("Entry T: " + strTenantId);
		MuleMessage muleMessage = new MuleMessage();
		muleMessage.setMessageType("LicenseUsage");
		try {

			LicenseUsageDTO licenseUsage = new LicenseUsageDTO();
			// Counts are looked up by tenant id and narrowed with an int cast to fit the DTO
			// fields; the tenant code is used only as a label in the payload.
			licenseUsage.setUsedDlpLicenseCount((int) this.clientService.getClientCountWithDLP(strTenantId));
			licenseUsage.setUsedLicenseCount((int) this.clientService.getClientCountNotRemoved(strTenantId));
			// Epoch milliseconds taken when the snapshot is built, not when MSSP receives it.
			licenseUsage.setEpsSyncTime(System.currentTimeMillis());
			licenseUsage.setTenantCode(strTenantCode);
			// Reached only after both counts succeed; if either lookup throws, no message is sent
			// at all.
			muleMessage.setMessageStatus("Succeeded");
			
			QHLOGGER.info(objectMapper.writeValueAsString(licenseUsage));
			muleMessage.setMessage(objectMapper.writeValueAsString(licenseUsage));
			muleService.responseToMSSP(muleMessage,epsProperties.getKafkaProducerBaseUrl()+ "kafkaProducer/" +"msspSyncLicenseUsage");
						
		} catch (Exception ex) {
			QHLOGGER.error("getLicenseUsage: "+ex);
		}
		// Logged on both the success path and the failure path.
		QHLOGGER.info("Exit");
	}
}
