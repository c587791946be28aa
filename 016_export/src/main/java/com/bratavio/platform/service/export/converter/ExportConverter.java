package com.bratavio.platform.service.export.converter;

import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.response.ExportStatusResponse;

/**
 * This class contains actual conversion methods.Converter class converts the
 * data present in input object to corresponding output objects.Conversion can also
 * be used in case of changing layers, e.g. converting model to view object and
 * vice versa.
 * 
 * @see com.bratavio.platform.service.export.dto.ExportJobDetailsDTO
 * @see com.bratavio.platform.service.export.response.ExportStatusResponse
 */
public class ExportConverter{

	/*
	 * Made the constructor private as it is not necessary to create an object of
	 * this class And making private no other can create object of this class.
	 */
	private ExportConverter() {
	}

	/*
	 * This method takes the Object of ExportJobDetailsDTO specified in Parameter
	 * and generates the corresponding Object of ExportStatusResponse.
	 */
	public static ExportStatusResponse toExportStatusResponse(ExportJobDetailsDTO exportJobDetailsDTO) {

		// A null DTO yields a null response rather than an empty one, so callers must check the
		// result before using it.
		ExportStatusResponse exportStatusResponse = null;
		if (null != exportJobDetailsDTO) {
			exportStatusResponse = new ExportStatusResponse();
			// The export id is taken from getId(), not from the jobId field, so the two can
			// differ.
			exportStatusResponse.setExportId(exportJobDetailsDTO.getId());
			exportStatusResponse.setTenantCode(exportJobDetailsDTO.getTenantCode());
			exportStatusResponse.setStatus(exportJobDetailsDTO.getExportJobStatus());
			exportStatusResponse.setFileSystem(exportJobDetailsDTO.getFileSystem());
			exportStatusResponse.setOutPutFileName(exportJobDetailsDTO.getOutputFile());
		}
		return exportStatusResponse;
	}
}
