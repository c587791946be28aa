/*
 * Builds a tenant's licence view by loading the stored LicenceInfoDTO and overlaying fields from
 * other services. The serial number is decrypted, and licence type, edition, partner, company and
 * status are copied from the tenant onboarding record. Consumed counts come from client counts.
 * The tenant is put on RequestInfoHolder first, because the DAO read that follows takes no tenant
 * argument.
 */
package com.bratavio.epscloud.csmintegration.licenseinfo.service.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.csmintegration.licenseinfo.service.CSMLicenseInfoService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epslicensefeature.service.impl.EpsLicenseFeatureServiceImpl;
import com.bratavio.epscloud.licenceinfo.dao.LicenceInfoDAO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Implementation of {@link CSMLicenseInfoService} interface.
 */
@Service
@EnableMongoAuditing
@Primary
public class CSMLicenseInfoServiceImpl extends BaseServiceImpl<LicenceInfoDTO> implements CSMLicenseInfoService {

	@Autowired
	LicenceInfoDAO licenceInfoDAO;

	@Autowired
	TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	EpsLicenseFeatureServiceImpl epsLicenseFeatureServiceImpl;

	@Autowired
	ClientService<ClientDTO> clientService;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSMLicenseInfoServiceImpl.class);
	public static final String SENDING_CLIENT_INFO_TO_MSSP = "Sending Client info to MSSP.";

	@Override
	public LicenceInfoDTO getLicenceInfo(String tenantId) throws QHPlatformException {

		// Must come before licenceInfoDAO.get(), which receives no tenant id of its own.
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("entry: tenantId-" + tenantId);
		LicenceInfoDTO licenceInfoDTO = licenceInfoDAO.get();

		// With no stored record, null is returned at once and the tenant, encryption and client
		// services are never called.
		if (null == licenceInfoDTO) {
			QHLOGGER.error("licenceInfo not found");
			return licenceInfoDTO;
		}

		// The lines below read this tenant record and its status without checking for null, so a
		// record must exist for this id.
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

		// The stored serial number is passed through ultraDecryptData with the tenant id, and the
		// result replaces it in the returned object; getGeneralLicenceInfo() must be non-null.
		licenceInfoDTO.getGeneralLicenceInfo()
				.setSerialNum(dataEncryptionService
						.ultraDecryptData(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum(), tenantId));

		licenceInfoDTO.getGeneralLicenceInfo().setLicenseType(tenantDTO.getLicenseType());
		licenceInfoDTO.getGeneralLicenceInfo().setProductEdition(tenantDTO.getProductEdition());
		licenceInfoDTO.getGeneralLicenceInfo().setPartnerName(tenantDTO.getPartnerCompanyName());
		licenceInfoDTO.getGeneralLicenceInfo().setPartnerEmail(tenantDTO.getPartnerEmailId());
		licenceInfoDTO.getGeneralLicenceInfo().setCompanyName(tenantDTO.getCompanyName());
		// The count of clients not removed is narrowed to int by the cast.
		licenceInfoDTO.getGeneralLicenceInfo().setConsumedLicenceCount((int) clientService.getClientCountNotRemoved(tenantId));
		// The DLP section is optional, so its consumed count, the number of clients with DLP, is
		// filled only when the stored record has that section.
		if (licenceInfoDTO.getDlpLicenceInfo() != null) {
			licenceInfoDTO.getDlpLicenceInfo().setDlpConsumedLicenceCount((int) clientService.getClientCountWithDLP(tenantId));
		}
		licenceInfoDTO.getGeneralLicenceInfo().setStatus(tenantDTO.getTenantStatus().toString());
		return licenceInfoDTO;
	}
}
