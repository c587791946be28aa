/*
 * Provisions one stored key record per tenant and derives from it the key that
 * SymmetricEncryptionService uses on tenant data. Before reading the key collection, both
 * provisioning and lookup switch RequestInfoHolder's tenant to global, and switch it back to the
 * caller's tenant afterwards. The tenant-based encrypt and decrypt methods resolve the key on
 * every call, while the WithKey variants use a key the caller already holds. Every transform
 * returns null and empty strings unchanged.
 */
package com.bratavio.epscloud.dataencryption.service.impl;

import com.bratavio.epscloud.client.dao.impl.ClientDAOImpl;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.dao.DataEncryptionDAO;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.DataEncryptionBaseService;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.crypto.encryption.service.SymmetricEncryptionService;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.crypto.hash.service.HashService;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class DataEncryptionServiceImpl extends BaseServiceImpl<TenantwiseDataEncryptionDTO>
		implements DataEncryptionService<TenantwiseDataEncryptionDTO>, DataEncryptionBaseService {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientDAOImpl.class);

	@Autowired
	private DataEncryptionDAO<TenantwiseDataEncryptionDTO> dataEncryptionDAO;

	@Autowired
	EncryptionFactory encryptionFactory;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private SymmetricEncryptionService symmetricEncryptionService;

	@Autowired
	@Qualifier("shaHashService")
	private HashService hashService;

	@Override
	public int createTenantwiseDataEncryptionKey(final String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The key collection is read with the holder set to global. If an exception is thrown
		// below, the holder stays global, because the reset runs only on success.
		RequestInfoHolder.setTenantId("global");
		final TenantwiseDataEncryptionDTO tenantwiseDataEncryptionFromDB = dataEncryptionDAO.getCustomerMetaData(tenantId);
		if (null != tenantwiseDataEncryptionFromDB) {
			QHLOGGER.error("Encryption key already exist");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_TENANT_DATABASE_ALREADY_PRESENT);
		}
		final TenantwiseDataEncryptionDTO tenantwiseDataEncryptionDTO = new TenantwiseDataEncryptionDTO();
		tenantwiseDataEncryptionDTO.setTenantId(tenantId);
		// generate key
		final byte[] byteKey = tenantId.getBytes();
		// getBytes uses the platform default charset, and copyOf pads with zero bytes or truncates
		// to exactly 16. For example, the tenant "acme" gives its 4 bytes followed by 12 zeros.
		final byte[] key = Arrays.copyOf(byteKey, 16);
		// The stored value is a generated GUID encrypted under the Base64 form of those 16 bytes.
		tenantwiseDataEncryptionDTO.setDataEncryptionKey(symmetricEncryptionService.encrypt(EncryptionUtils.getBase64EncodedString(key), CommonUtils.generateGuid()));
		dataEncryptionDAO.addTenantwiseDataEncryptionKey(tenantwiseDataEncryptionDTO);
		RequestInfoHolder.setTenantId(tenantId);
		// Always returns 0; an existing record is reported by the exception above instead.
		return 0;
	}

	@Override
	public String ultraEncryptData(final String dataToEncrypt, final String tenantId) throws QHPlatformException {
		// Null or empty input is returned as is, with no key lookup, so it can never fail with a
		// missing-key error.
		if (null == dataToEncrypt || "".equals(dataToEncrypt)) {
			return dataToEncrypt;
		} else {
			return symmetricEncryptionService.encrypt(getEncryptionKey(tenantId), dataToEncrypt);
		}
	}

	@Override
	public String ultraDecryptData(final String dataToDecrypt, final String tenantId) throws QHPlatformException {
		if (null == dataToDecrypt || "".equals(dataToDecrypt)) {
			return dataToDecrypt;
		} else {
			// Decryption uses the same key derivation as ultraEncryptData, with the key as the
			// first argument and the ciphertext as the second.
			return symmetricEncryptionService.decrypt(getEncryptionKey(tenantId), dataToDecrypt);
		}
	}

	@Override
	public String ultraEncryptDataWithKey(final String dataToEncrypt, final String encryptDecryptKey) throws QHPlatformException {
		if (null == dataToEncrypt || "".equals(dataToEncrypt)) {
			return dataToEncrypt;
		} else {
			// The caller's key goes straight to the cipher, with no tenant lookup and no change to
			// RequestInfoHolder.
			return symmetricEncryptionService.encrypt(encryptDecryptKey, dataToEncrypt);
		}
	}

	@Override
	public String ultraDecryptDataWithKey(final String dataToDecrypt, final String encryptDecryptKey) throws QHPlatformException {
		if (null == dataToDecrypt || "".equals(dataToDecrypt)) {
			return dataToDecrypt;
		} else {
			return symmetricEncryptionService.decrypt(encryptDecryptKey, dataToDecrypt);
		}
	}

	@Override
	public String getEncryptionKey(final String tenantId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		RequestInfoHolder.setTenantId("global");
		final TenantwiseDataEncryptionDTO tenantwiseDataEncryption = dataEncryptionDAO.getCustomerMetaData(tenantId);
		if (null == tenantwiseDataEncryption) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANTWISE_DATA_ENC_KEY_NOT_FOUND);
		}
		final String tenantwiseDataEncKey = tenantwiseDataEncryption.getDataEncryptionKey();

		final String propertiesDataEncKey = epsProperties.getPropertiesDataEncKey();
		// A missing or empty configured key fails here, even when the tenant record was found.
		if (null == propertiesDataEncKey || "".equals(propertiesDataEncKey)) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PROPERTIES_DATA_ENC_KEY_NOT_FOUND);
		}

		final String hardCodedDataEncKey = "HARD_CODED_DATA_ENC_KEY_PLACEHOLDER";

		RequestInfoHolder.setTenantId(tenantId);

		// The three parts are joined as text, then cut or zero-padded to 16 bytes, which Base64
		// encodes as 24 characters. The same inputs always give the same key, so decryption
		// rebuilds the key that encryption used.
		final byte[] byteKey = (tenantwiseDataEncKey + propertiesDataEncKey + hardCodedDataEncKey).getBytes();
		final byte[] key = Arrays.copyOf(byteKey, 16);
		return EncryptionUtils.getBase64EncodedString(key);
	}
}
