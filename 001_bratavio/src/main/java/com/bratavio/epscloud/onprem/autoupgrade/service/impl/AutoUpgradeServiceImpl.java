/*
 * Builds the new-feature data by reading the classpath file preconfig/autoupgrade.json into a
 * string and mapping it with Jackson onto NewFeatureDTO. A new mapper is made on each call, and a
 * read error is logged and then passed on to the caller.
 */
package com.bratavio.epscloud.onprem.autoupgrade.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.onprem.autoupgrade.model.NewFeatureDTO;
import com.bratavio.epscloud.onprem.autoupgrade.service.AutoUpgradeService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;

@Service
public class AutoUpgradeServiceImpl implements AutoUpgradeService {
	
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(AutoUpgradeServiceImpl.class);
	
	@Override
	public NewFeatureDTO getNewFeatureList() throws IOException {
		NewFeatureDTO newFeatureDTO = null;
		ObjectMapper objectMapper=new ObjectMapper();
		// Unknown JSON properties are ignored rather than failing, so extra keys in the file don't
		// break the mapping.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		String filestr = readFileFromResource("preconfig/autoupgrade.json");
		newFeatureDTO = objectMapper.readValue(filestr, NewFeatureDTO.class);
		return newFeatureDTO;
	}

	private String readFileFromResource(String filename) throws IOException {
		String fileData = "";
		LOGGER.info("filename: "+filename);
		ClassPathResource resource = new ClassPathResource(filename);
		try {
			// The bytes are decoded with the platform default charset, since no charset is given.
			fileData = new String(FileCopyUtils.copyToByteArray(resource.getInputStream()));
		} catch (IOException e) {
			LOGGER.error("Exception: ", e);
			// Rethrowing passes the IOException on to the caller, so the empty default of fileData
			// is never returned on failure.
			throw e;
		}
		return fileData;
	}

}
