/*
 * Declares the file sandbox service contract: filtered, paged report queries and their localized
 * row form, submission of base64-encoded files for detonation with an integer result code, updates
 * of stored reports from sandbox responses, customer registration, polling of pending submissions,
 * and reads of the shared configuration. A submission creates an in-progress report. A later
 * status poll or response update fills in its outcome. Submissions and polls depend on
 * configuration that registration stores first.
 */
package com.bratavio.epscloud.reports.filesandbox.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxConfigSettingsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxResponse;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * The interface carries Spring service and Mongo auditing annotations. The type parameter T is
 * bounded by FilesandboxDTO, but every signature uses FilesandboxDTO directly, so T constrains
 * nothing here.
 */
@Service
@EnableMongoAuditing
public interface FilesandboxService<T extends FilesandboxDTO> extends BaseService<FilesandboxDTO> {

	/**
	 * Used for fetch records by the report fields
	 * @param tenantId
	 * @param reportFilterConditionDTO
	 * @param timeZoneOffset
	 * @param isCountRequired
	 * @return
	 * @throws QHPlatformException
	 */
	public RecordsDTO<FilesandboxDTO> getFileSandboxReportsByFilter(String tenantId,
			List<ReportFilterConditionDTO> reportFilterConditionDTO, String timeZoneOffset, PagableSortable pagablesortable, boolean isCountRequired)
			throws QHPlatformException;
	
	/**
	 * Submits a base64 encoded file for detonation and returns the resulting error code
	 */
	public Integer submitFile(String fileBytes, String fileName, String loggedInUserEmail, String tenantId)
			throws QHPlatformException, IOException;

	/**
	 * Updates the stored report with the sandbox response
	 */
	public long updateFilesandboxReport(FilesandboxResponse fileSandboxReponse) throws QHPlatformException;

	/**
	 * Returns one list of display strings per matching report, translated for the given locale and
	 * ordered by the report module's export field metadata. An empty outer list means no reports
	 * matched.
	 */
	public List<List<String>> getLocalizedFileSandboxReportsByDTO(List<ReportFilterConditionDTO> reportFilters,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;
	
	/**
	 * register the customer for file sandbox
	 */
	public void registerCustomerForFileSandbox();
	
	/**
     * Fetches the status of all pending submissions 
	 * @throws QHPlatformException 
     */
	public void getStatusOfPendingFilesandboxSubmissions() throws QHPlatformException;
	
	/**
	 * Returns the global file sandbox configuration
	 */
	public FilesandboxConfigSettingsDTO getFilesandboxConfigSettings() throws QHPlatformException;

    
}
