/*
 * Checks an export job request before the job runs by probing its data API for page 0 with size 1,
 * using the request's token. Failures become coded errors on the ValidationResult and are not
 * thrown. An empty API string stops at once. Otherwise the probe adds exactly one error or none,
 * and no error means the API returned exactly one row.
 */
package com.bratavio.platform.service.export.validator;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.constant.ExportError;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.util.ExportRestUtil;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.CustomValidator;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

@Component
public class ExportJobRequestCustomValidator implements CustomValidator {

	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(ExportJobRequestCustomValidator.class);

	@Autowired
	private RestTemplate restTemplate;

	@Override
	public ValidationResult validate(Object dto) {
		LOGGER.info("Inside Export Job Request CustomValidator");
		ValidationResult validationResult = new ValidationResult();
		// Check getApi is valid
		String api = ((JobRequestDTO) dto).getApi();
		// Both null and "" fail here, but a string made only of spaces goes on to the probe.
		if (!StringUtils.isNotEmpty(api)) {
			LOGGER.error("Invalid API : " + api);
			validationResult.addError("QH-ERROR-EXPORT-API-INVALID",
					new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_INVALID));
			return validationResult;
		}
		// Size 1 is the smallest page that still shows both that data exists and that the API
		// respects the size parameter.
		Integer pageNumber = 0;
		Integer pageSize = 1;
		try {
			List<List<String>> dataArray = ExportRestUtil.callGetAPI(restTemplate, api, pageNumber,
					pageSize, ((JobRequestDTO) dto).getIdToken());
			// A null body counts as zero rows so that the log line below still works.
			int recordsFound = (null == dataArray) ? 0 : dataArray.size();
			LOGGER.info("Inside Validate Export Job Parameters => Found " + recordsFound
					+ " Records");
			if (ObjectUtil.isNullOrEmpty(dataArray)) {
				LOGGER.error("No data available for Export");
				validationResult.addError(
						"QH-ERROR-EXPORT-NO-DATA-FOUND",
						new QHPlatformException(ExportError.QH_ERROR_EXPORT_NO_DATA_FOUND));
			} else if (recordsFound != pageSize.intValue()) {
				// An API that ignores paging sends back its own page size, for example 20 rows
				// where 1 was asked for, and lands here because 20 != 1.
				LOGGER.error("No of records recived not matching chunk size");
				validationResult.addError(
						"QH-ERROR-EXPORT-API-PAGINATION-NOT-SUPPORTED-ERROR",
						new QHPlatformException(
								ExportError.QH_ERROR_EXPORT_API_PAGINATION_NOT_SUPPORTED_ERROR));
			}

		} catch (HttpClientErrorException e) {
			// 4xx client errors are sorted by status: 404 and 405 get common error codes, and any
			// other 4xx gets an export-specific code.
			if (HttpStatus.NOT_FOUND.equals(e.getStatusCode())) {
				// If API not found
				LOGGER.error("API not availble : " + api);
				validationResult.addError("QH-ERROR-COMMON-API-NOT-FOUND",
						new QHPlatformException(QHCommonError.QH_ERROR_COMMON_API_NOT_FOUND));

			} else if (HttpStatus.METHOD_NOT_ALLOWED.equals(e.getStatusCode())) {
				// If GET method is not supported.
				LOGGER.error("GET method not supported on API : " + api);
				validationResult.addError(
						"QH-ERROR-COMMON-API-GET-METHOD-NOT-SUPPORTED",
						new QHPlatformException(
								QHCommonError.QH_ERROR_COMMON_API_GET_METHOD_NOT_SUPPORTED));
			} else {
				// for other exceptions
				LOGGER.error("Error in connecting API : " + api + ", Exception : " + e);
				validationResult.addError("QH-ERROR-EXPORT-API-ERROR",
						new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_ERROR));
			}
		} catch (Exception ex) {
			// Any other exception.
			LOGGER.error("Exception in accesing API : " + api + ", Exception :" + ex);
			// Any other failure, such as a connection failure surfacing as
			// ResourceAccessException, is reported as an invalid API.
			validationResult.addError("QH-ERROR-EXPORT-API-INVALID",
					new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_INVALID));
		}
		// After the early return, this one result is returned on every path and holds at most one
		// error.
		return validationResult;
	}
}
