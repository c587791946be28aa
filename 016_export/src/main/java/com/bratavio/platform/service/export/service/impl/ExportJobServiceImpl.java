/*
 * Runs export requests: it checks the caller's user, decides whether the export is small enough to
 * build at once, and either writes the rows into CSV content returned in the response or stores an
 * in-progress job record and hands an ExportTask to the executor. Rows come from a remote paged
 * GET API called through RestTemplate, read one chunk at a time. A comprehensive export repeats
 * this for several APIs and packs the CSV files into a zip under the output base path.
 * RequestInfoHolder's tenant id is shared state, switched between the request tenant and the jobs
 * database as the steps run.
 */
package com.bratavio.platform.service.export.service.impl;

import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.FSUtil;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.core.util.CSVUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.bratavio.platform.service.export.async.task.ExportTask;
import com.bratavio.platform.service.export.async.task.ThreadPerTaskExecutor;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant.ReportFormat;
import com.bratavio.platform.service.export.constant.ExportError;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.dao.ExportJobDAO;
import com.bratavio.platform.service.export.dto.AdminSettings;
import com.bratavio.platform.service.export.dto.ComprehensiveExportDetails;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.job.config.ExportJobLauncher;
import com.bratavio.platform.service.export.request.JobSearchRequest;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.export.util.ExportRestUtil;
import com.bratavio.platform.service.export.validator.ExportJobRequestCustomValidator;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.service.LocalizationService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * This class represents ExportJobServiceImpl
 *
 */
@EnableMongoAuditing
@Service
public class ExportJobServiceImpl extends BaseServiceImpl<ExportJobDetailsDTO> implements ExportJobService<ExportJobDetailsDTO>{

	@Autowired
	private ExportJobDAO<ExportJobDetailsDTO> exportJobDAO;
	
	@Autowired
	private ExportJobLauncher jobLauncher;
	
	@Autowired
	ThreadPerTaskExecutor executor;
	
	@Autowired
	protected ValidationProvider validationProvider;
	
	@Autowired
	private ExportProperties exportProperties;
	
	@Autowired
	private UserService<UserDTO> userService;
	
	@Autowired
	private LocalizationService localizationService;
	
	@Autowired
    private EmailProperties emailProperties;
	
	/**
	 * Shared by the paged data calls and the count calls.
	 */
	@Autowired
	private RestTemplate restTemplate;
	
	/**
	 * Used only to read admin settings when finding the on-prem output path.
	 */
	@Autowired
	MongoTemplate mongoTemplate;

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportJobServiceImpl.class);
	
	@Override
	public List<ExportJobDetailsDTO> get(JobSearchRequest jobSearchRequest) throws QHPlatformException {
		List<ExportJobDetailsDTO> jobList = null;
		jobList = exportJobDAO.findJobBy(jobSearchRequest);		
		// A null or empty result is logged as zero and returned unchanged.
		LOGGER.info("Found Jobs count  :"+(ObjectUtil.isNullOrEmpty(jobList)?0:jobList.size()));
		return jobList;
	}

	@Override
	public ExportJobDetailsDTO getByExportId(String exportId) throws QHPlatformException {		
		Optional<ExportJobDetailsDTO> jobDetails = exportJobDAO.findById(exportId);	
		if (jobDetails.isPresent()){
			return jobDetails.get();
		}
		// Returns null, not an exception, when no job has this id.
		return null;
	}
	
	@Override
	public ExportResponse export(JobRequestDTO jobRequestDTO) throws QHPlatformException {
		//validation For JobRequestDto
		validationProvider.validate(jobRequestDTO, ExportJobRequestCustomValidator.class);
		// Sets the request's tenant id before the user is looked up and before the async decision
		// runs.
		RequestInfoHolder.setTenantId(jobRequestDTO.getTenantCode());
		UserDTO userDTO = userService.get(jobRequestDTO.getUserId());	
		if(null == userDTO) {
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_USER_NOT_FOUND);
		}
		jobRequestDTO.setUser(userDTO);
		ExportResponse response = new ExportResponse();
		// isAsyncExport may call the data API once to probe the size, so this decision can cost a
		// remote round trip.
		if(isAsyncExport(jobRequestDTO))
		{
			// Must happen before createExportJobRecord so the in-progress record is saved while
			// the jobs database tenant is active.
			RequestInfoHolder.setTenantId(exportProperties.getDbName()); //set jobs db
			LOGGER.info("Initiating Spring batch Job ....");

			JobRequestDTO updatedJobRequestDTO = createExportJobRecord(jobRequestDTO);
			// The second task argument carries a single export; comprehensive exports pass theirs
			// in the third slot instead.
			ExportTask task = new ExportTask(jobLauncher, updatedJobRequestDTO, null);
			executor.execute(task);
			LOGGER.info("Export Id : " + updatedJobRequestDTO.getExportId());
			response.setExportId(updatedJobRequestDTO.getExportId());
			response.setSynchronous(false);
			
			// Scheduled PDF reports still get their CSV built here in addition to the background
			// task, so the response carries both an export id and CSV data.
			if (jobRequestDTO.getSchdReportJobdetails() != null && jobRequestDTO.getSchdReportJobdetails().getOutputFormat() == ReportFormat.PDF) {
				CSVUtil csvData = new CSVUtil();
				if(!ObjectUtil.isNullOrEmpty(jobRequestDTO.getHeaderData())) {
					addDataToCSV(jobRequestDTO.getHeaderData(), csvData);
				}
				
				addColumnHeaderToCSV(getCSVHeaderList(jobRequestDTO.getOutputFileHeader()), csvData);
				
				// Call the API in chunk 
				getDataInChunks(jobRequestDTO, csvData);
				response.setCsvData(csvData);
			
			}
			
		}
		else {
			response.setSynchronous(true);
			
			// Rows are written in order: optional header block, the column header line, then every
			// data page.
			CSVUtil csvData = new CSVUtil();
			if(!ObjectUtil.isNullOrEmpty(jobRequestDTO.getHeaderData())) {
				
				addDataToCSV(jobRequestDTO.getHeaderData(), csvData);
			}
			
			addColumnHeaderToCSV(getCSVHeaderList(jobRequestDTO.getOutputFileHeader()), csvData);
			
			// Call the API in chunk 
			getDataInChunks(jobRequestDTO, csvData);
			
			response.setCsvData(csvData);
		}
		
		return response;
	}
	
	/**
	 * Reads pages from 0 with the configured chunk size until a page comes back empty or shorter
	 * than the chunk. Example with chunk size 500: page 0 returns 500 rows and page 1 returns 120,
	 * so both are written and the loop stops; had page 1 returned exactly 500, a page 2 would be
	 * requested.
	 */
	private void getDataInChunks(JobRequestDTO jobRequestDTO, CSVUtil csvData) throws QHPlatformException {
		int page = 0;
		List<List<String>> dataArray;
		boolean hasMoreData = true; 
		while(hasMoreData) {
			dataArray = getDataFromAPI(jobRequestDTO, page, exportProperties.getChunksize());
			// An empty first page is still passed on so addDataToCSV writes the localized
			// no-records message; empty later pages are skipped.
			if( !ObjectUtil.isNullOrEmpty( dataArray ) ||  page == 0) {
				addDataToCSV(dataArray, csvData);
			}
			page++;
			if( ObjectUtil.isNullOrEmpty( dataArray ) || null == dataArray || dataArray.size() < exportProperties.getChunksize()) {
				hasMoreData = false;
			}
          }
	}
	
	/**
	 * Saves a new record with status INPROGRESS for the tenant and copies the generated id onto
	 * the request, which is the same object returned.
	 */
	private JobRequestDTO createExportJobRecord(JobRequestDTO jobRequestDTO) throws QHPlatformException {
		ExportJobDetailsDTO dto = new ExportJobDetailsDTO();
		dto.setExportJobStatus(ExportJobStatus.INPROGRESS);
		dto.setTenantCode(jobRequestDTO.getTenantCode());
		SaveResponseDTO savedDTO = save(dto);
		jobRequestDTO.setExportId(savedDTO.getId());
		return jobRequestDTO;
	}

	private void addColumnHeaderToCSV(List<String> dataArray, CSVUtil csvData) {
		// A null header list writes nothing, not even an empty row.
		if ( !ObjectUtil.isNullOrEmpty( dataArray ) ) {
			for ( String header : dataArray ) {
				csvData.cellData(header);
			}

			csvData.newRow();
		}
	}

	/**
	 * This method adds the data in CSV file
	 * @param dataArray
	 * @param csvData
	 * @throws QHPlatformException
	 */
	private void addDataToCSV(List<List<String>> dataArray, CSVUtil csvData) throws QHPlatformException {

		// A null or empty list becomes one cell holding the localized no-records text, with no row
		// break after it.
		if(ObjectUtil.isNullOrEmpty(dataArray)) {
			MessageCriteria criteria = new MessageCriteria();
			if(null != RequestInfoHolder.getRequestInfo() && StringUtils.isNotEmpty(RequestInfoHolder.getRequestInfo().getLocale())) {
				criteria.setLocale(RequestInfoHolder.getRequestInfo().getLocale());
			}else {
				criteria.setLocale("English"); 
			}
			criteria.setKey("label-export-no-records-found");
			Map<String, String> dataMap = localizationService.getMessageByLocale(criteria);
			csvData.cellData(dataMap.get("label-export-no-records-found"));
		}else {

			// Every row ends with newRow, so a null or empty inner list still yields a blank line.
			for ( List<String> list : dataArray ) {
				if ( !ObjectUtil.isNullOrEmpty( list ) ) {
					for ( String data : list ) {
						csvData.cellData( data );
					}
				}

				csvData.newRow();
			}
		}

	}
	
	/**
	 * Splits on commas without trimming, so "Name, Age" gives "Name" and " Age"; String.split
	 * drops trailing empty parts, so "a,b," gives two headers. A null or empty string returns
	 * null.
	 */
	private List<String> getCSVHeaderList(String outputFileHeader) {
		List<String> headers = null;
		if (StringUtils.isNotEmpty(outputFileHeader)) {
			headers = Arrays.asList(outputFileHeader.split(","));
		}
		return headers;
	}
	
	/**
	 * Checks in order: scheduled reports are always async; on-prem requests whose schedule details
	 * are not PDF are synchronous; PDF output is async; otherwise the data is probed.
	 */
	private boolean isAsyncExport(JobRequestDTO jobRequestDTO) throws QHPlatformException {
		boolean async=true;
		ReportJobDetails schdDetails = jobRequestDTO.getSchdReportJobdetails();
		if(null != schdDetails && schdDetails.isScheduled()) {
			return async;
		}
		
		// An on-prem request without schedule details does not match here and falls through to the
		// probe.
		if(jobRequestDTO.isOnprem() && null != schdDetails && schdDetails.getOutputFormat() != ReportFormat.PDF ) {
			
			async = false;
			return async;
		}
		
		if (null != schdDetails && schdDetails.getOutputFormat() == ReportFormat.PDF ) {
			
			async = true;
			return async;
		
		}
				
		// Asks for one row at the page index equal to the synchronous download limit; any row
		// returned is taken to mean the data goes past the limit, so the export runs in the
		// background.
		Integer pageNumber = exportProperties.getSynchronousDownloadLimit();
		Integer pageSize = 1;
		
		List<List<String>> dataArray = getDataFromAPI(jobRequestDTO, pageNumber, pageSize);
		
		if(ObjectUtil.isNullOrEmpty(dataArray)) {
			async = false;
		}

		return async;
	}
	
	/**
	 * Turns every failure into QHPlatformException: a null or empty URL and any exception other
	 * than a client HTTP error become API_INVALID, while HttpClientErrorException becomes
	 * API_ERROR. The specific catch must precede the general one, since Java rejects a catch made
	 * unreachable by an earlier Exception catch.
	 */
	private List<List<String>> getDataFromAPI(JobRequestDTO jobRequestDTO, Integer pageNumber, Integer pageSize )
			throws QHPlatformException {
		List<List<String>> dataArray = null;
		String getURL = jobRequestDTO.getApi();
		if(!StringUtils.isNotEmpty(getURL)) {
			LOGGER.error("Invalid API : " + getURL);
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_INVALID);
		}
		try {

			dataArray = ExportRestUtil.callGetAPI(restTemplate, getURL,pageNumber, pageSize, jobRequestDTO.getIdToken());
			int recordsFound = null == dataArray ? 0 : dataArray.size();
			LOGGER.info("Inside getDataFromAPI() method => Found " + recordsFound + " Records");
		} catch(HttpClientErrorException e) {
			LOGGER.error("Error in connecting API : " + getURL + ", Exception : " + e);
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_ERROR);
		}
		catch(Exception ex) {
			LOGGER.error("Exception in accesing API : " + getURL + ", Exception :" + ex);
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_API_INVALID);
		}

		return dataArray;
	}

	@Override
	public CSVUtil exportDataToCSV(List<List<String>> data) throws QHPlatformException {
		CSVUtil csvData = new CSVUtil();
		addDataToCSV(data, csvData);
		return csvData;
	}
	/**
	 * Adds the counts from each detail's count API, stopping early once the running total reaches
	 * the synchronous limit. Example with limit 1000 and counts 600, 500, 300: after two calls the
	 * total is 1100, the third call is skipped, and 1000 < 1100 returns true. A total exactly
	 * equal to the limit returns false, so the export stays synchronous. A total of zero or less,
	 * including an empty detail list, throws NO_DATA_FOUND.
	 */
	public boolean isAsyncExportForComprehensiveExport(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO)
			throws QHPlatformException {
		Long totalRecords = 0l;
		List<ComprehensiveExportDetails> comprehensiveExportDetails = jobRequestForComprehensiveDTO.getDetails();
		for (ComprehensiveExportDetails comprehensiveExportDetail : comprehensiveExportDetails) {
			if (exportProperties.getSynchronousDownloadLimit() <= totalRecords.intValue()) {
				break;
			}
			totalRecords = totalRecords + ExportRestUtil.callGetCountAPI(restTemplate,
					comprehensiveExportDetail.getCountApi(), jobRequestForComprehensiveDTO.getIdToken());
		}
        if(0 >= totalRecords.intValue()) {
        	LOGGER.error("No client found for comprehensive export");
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_NO_DATA_FOUND);
        }
		LOGGER.info("Total Count for Comprehesive Export :" + totalRecords.intValue());
		return exportProperties.getSynchronousDownloadLimit() < totalRecords.intValue();

	}

	@Override
	public ExportResponse exportComprehensive(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO)
			throws QHPlatformException {
		RequestInfoHolder.setTenantId(jobRequestForComprehensiveDTO.getTenantCode());
		UserDTO userDTO = userService.get(jobRequestForComprehensiveDTO.getUserId());
		boolean isAsyncExport;
		if (null == userDTO) {
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_USER_NOT_FOUND);
		}
		jobRequestForComprehensiveDTO.setUser(userDTO);
		ExportResponse exportResponse = new ExportResponse();
		// On-prem comprehensive exports are always built synchronously, after counting every
		// detail to confirm there is some data.
		if (jobRequestForComprehensiveDTO.isOnprem()) {
			// Check for total count
			Long totalRecords = 0l;
			List<ComprehensiveExportDetails> comprehensiveExportDetails = jobRequestForComprehensiveDTO.getDetails();
			for (ComprehensiveExportDetails comprehensiveExportDetail : comprehensiveExportDetails) {
				totalRecords = totalRecords + ExportRestUtil.callGetCountAPI(restTemplate,
						comprehensiveExportDetail.getCountApi(), jobRequestForComprehensiveDTO.getIdToken());
			}
	        if(0 >= totalRecords.intValue()) {
	        	LOGGER.error("No client found for comprehensive export");
				throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_NO_DATA_FOUND);
	        }
	        isAsyncExport=false;
		} else {
			isAsyncExport = isAsyncExportForComprehensiveExport(jobRequestForComprehensiveDTO);
		}
		
		if (isAsyncExport) {
			RequestInfoHolder.setTenantId(exportProperties.getDbName()); //set jobs db
			LOGGER.info("Initiating Spring batch Job ....");
			
			// Saves an in-progress job record and passes the request to the background task in its
			// comprehensive slot.
			JobRequestForComprehensiveDTO updatedJobRequestDTO = createExportJobRecordForComprehensiveExport(jobRequestForComprehensiveDTO);
			ExportTask task = new ExportTask(jobLauncher, null, updatedJobRequestDTO);
			executor.execute(task);
			LOGGER.info("Export Id : " + updatedJobRequestDTO.getExportId());
			exportResponse.setExportId(updatedJobRequestDTO.getExportId());
			exportResponse.setSynchronous(false);
		} else {
			exportResponse.setSynchronous(true);
			// One request object is reused for every detail; only its token and, per detail, its
			// API are set, so the paging helpers see no header or schedule fields.
			JobRequestDTO jobRequest = new JobRequestDTO();
			jobRequest.setIdToken(jobRequestForComprehensiveDTO.getIdToken());
			
			// The zip lands at base path / tenant code / random UUID / folder name .zip, so
			// concurrent exports for one tenant never share a folder.
			String basePath = getOutputFileBasePath() + File.separator;
			String zipFolder = basePath + jobRequestForComprehensiveDTO.getTenantCode() + File.separator
					+ UUID.randomUUID().toString();
			String zipPath = zipFolder + File.separator + jobRequestForComprehensiveDTO.getComprehensiveOutputFolderName() + ".zip";
			File zipFolderFile = new File(zipFolder);
			try {
				// Both checks compare canonical paths, so a tenant code or folder name containing
				// ".." that would leave the base path is rejected, and the response is returned
				// synchronous with no zip path.
				if (!isInsideFolder(new File(basePath), zipFolderFile) || !isInsideFolder(zipFolderFile, new File(zipPath))) {
					LOGGER.error("Invalid export output path for tenant : " + jobRequestForComprehensiveDTO.getTenantCode());
					return exportResponse;
				}
				FSUtil.mkdir(zipFolderFile, true);
			} catch (IOException e1) {
				LOGGER.error("IO error processing export output files : ", e1);
				return exportResponse;
			}

			File zipFile = new File(zipPath);
			// try-with-resources closes the zip stream and its file even when a detail fails
			// midway.
			try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {

				ZipEntry zipEntry = null;
				for (ComprehensiveExportDetails detail : jobRequestForComprehensiveDTO.getDetails()) {
					CSVUtil csvData = new CSVUtil();
					if (!ObjectUtil.isNullOrEmpty(detail.getHeaderData())) {
						addDataToCSV(detail.getHeaderData(), csvData);
						// Adds one more row break after the header block, beyond the one
						// addDataToCSV writes after each row.
						csvData.newRow();
					}
					
					addColumnHeaderToCSV(getCSVHeaderList(detail.getOutputFileHeader()), csvData);
					jobRequest.setApi(detail.getDataApi());
					getDataInChunks(jobRequest, csvData);
					File outputFolder = new File(detail.getOutputFolderName());
					// The folder name is resolved against the process working directory, which
					// serves as the required root here.
					if (!isInsideFolder(new File("").getAbsoluteFile(), outputFolder)) {
						throw new IOException("Invalid output folder name : " + detail.getOutputFolderName());
					}
					FSUtil.mkdir(outputFolder, true);
					// The entry name reuses the folder name, so each detail's file sits in its own
					// folder inside the zip.
					zipEntry = new ZipEntry(detail.getOutputFolderName() + File.separator + detail.getOutputFileName() + ".csv");

					zos.putNextEntry(zipEntry);
					// UTF-8 byte order mark
					zos.write(239);
					zos.write(187);
					zos.write(191);
					zos.write(csvData.getbytes(), 0, csvData.getbytes().length);
					zos.closeEntry();
				}
				// Set only after every entry is written; an IOException from any detail skips it,
				// leaving a synchronous response without a path.
				exportResponse.setPathforSynchronousDownloadZipFile(zipPath);

			} catch (IOException e) {
				// Only IOException is caught here; a QHPlatformException from the data API
				// propagates to the caller after the stream closes.
				LOGGER.error("IO error processing export output files : ", e);
			}
		}

		return exportResponse;
	}

	/**
	 * Adds a trailing separator before the prefix test, so with folder /data/exp the file
	 * /data/exp2/a is rejected while /data/exp/a is accepted. Canonical paths resolve ".." before
	 * comparing. The folder itself does not count as inside, since its canonical path lacks the
	 * trailing separator.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Same as createExportJobRecord but for the comprehensive request; the saved record's id
	 * becomes its export id.
	 */
	private JobRequestForComprehensiveDTO createExportJobRecordForComprehensiveExport(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO) throws QHPlatformException {
		ExportJobDetailsDTO dto = new ExportJobDetailsDTO();
		dto.setExportJobStatus(ExportJobStatus.INPROGRESS);
		dto.setTenantCode(jobRequestForComprehensiveDTO.getTenantCode());
		SaveResponseDTO savedDTO = save(dto);
		jobRequestForComprehensiveDTO.setExportId(savedDTO.getId());
		return jobRequestForComprehensiveDTO;
	}

	@Override
	public String getOutputFileBasePath() throws QHPlatformException {
		// On-prem deployments read the base path from the adminsettings collection under a fixed
		// tenant id. That tenant id is still set when this returns, which affects later
		// tenant-scoped calls in the same request.
		if(emailProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.toString())) {
			RequestInfoHolder.setTenantId("sqepsng80");
			Query query = new Query(Criteria.where("action").is(17));
			AdminSettings adminSetting = mongoTemplate.findOne(query, AdminSettings.class, "adminsettings");
			return adminSetting.getOutputFileBasePath();
		} else {
			return exportProperties.getOutputFileBasePath();
		}
	}
}
