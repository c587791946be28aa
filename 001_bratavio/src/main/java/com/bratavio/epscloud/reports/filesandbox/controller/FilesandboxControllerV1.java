/*
 * Exposes the file sandbox REST endpoints under /v1/filesandbox. Each handler is guarded by a
 * FILE_SANDBOX permission check, with READ for queries and MANAGE for submission. Handlers take
 * the tenant, time zone and login email from EpsUserService for the current request. Report
 * queries and submissions pass on to FilesandboxService, and the size and file type limits are
 * read from EpsProperties.
 */
package com.bratavio.epscloud.reports.filesandbox.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/filesandbox")

public class FilesandboxControllerV1 {
	@Autowired
	private FilesandboxService<FilesandboxDTO> filesandboxService;

	@Autowired
	private EpsUserService epsUserService;
	
	@Autowired
	private EpsProperties epsProperties;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FilesandboxControllerV1.class);

	/**
	 * PagableSortable has no binding annotation, so Spring fills it from request parameters while
	 * the filter list comes from the JSON body.
	 */
	@PreAuthorize("hasPermission('FILE_SANDBOX', 'READ')")
	@RequestMapping(value = "/getFilesandboxReportsByFilter/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<FilesandboxDTO> getFilesandboxReportsByFilter(PagableSortable pagableSortable,
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The tenant id limits results to the caller's own tenant, and the session time zone
		// offset goes along with it; isCountRequired is passed through unchanged.
		return filesandboxService.getFileSandboxReportsByFilter(epsUserSession.getTenantId(), reportFilterConditionDTO,
				epsUserSession.getTimeZone().getOffSet(), pagableSortable, isCountRequired);

	}

	@PreAuthorize("hasPermission('FILE_SANDBOX', 'MANAGE')")
	@RequestMapping(value = "/submitFile", method = RequestMethod.POST)
	public String submitFile(@RequestBody String encodedString, @RequestParam String fileName)
			throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		// Keeps only the text after the last comma, so a data URL such as
		// "data:application/pdf;base64,JVBER" gives "JVBER"; with no comma, lastIndexOf returns -1
		// and the whole trimmed body is kept.
		String encodedContents = encodedString.substring(encodedString.lastIndexOf(",") + 1).trim();
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The uploader is identified by login email and tenant id, and whatever object the service
		// returns is sent back as its toString text.
		return filesandboxService.submitFile(encodedContents, fileName, epsUserService.getLoginUserEmail(),
				epsUserSession.getTenantId()).toString();
	}
	
	@PreAuthorize("hasPermission('FILE_SANDBOX', 'READ')")
	@RequestMapping(value = "/getMaxAllowedFileSize", method = RequestMethod.GET)
	public String getMaxAllowedFileSize() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Returned as the configured string, unchanged.
		return epsProperties.getFileSandboxMaxAllowedFileSize();
	}
	
	@PreAuthorize("hasPermission('FILE_SANDBOX', 'READ')")
	@RequestMapping(value = "/getSupportedFileTypes", method = RequestMethod.GET)
	public List<String> getSupportedFileTypes() throws QHPlatformException {
		QHLOGGER.info("Entry");
		return epsProperties.getFileSandboxSupportedFileTypes();
	}
	
	@PreAuthorize("hasPermission('FILE_SANDBOX', 'READ')")
	@RequestMapping(value = "/getStatusOfPendingDetonation", method = RequestMethod.GET)
	public boolean getStatusOfPendingDetonation() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Polls the pending submissions inside this request; any exception from the service
		// reaches the client instead of the true below.
		filesandboxService.getStatusOfPendingFilesandboxSubmissions();
		QHLOGGER.info("Exit");
		// Always true once the service call returns, so it shows that the refresh finished, not
		// that any detonation has completed.
		return true;
	}

}
