/*
 * Manages scheduled report subscriptions, builds the per-module report filters that a weekly or
 * monthly run should execute, lists a tenant's generated report archives, and records and emails
 * monthly job outcomes. Schedules and monthly stats go through the DAO under the "global" tenant
 * context, while admin settings are read under the caller's tenant. Each method sets
 * RequestInfoHolder's tenant before its data access and leaves it changed afterwards. Monthly
 * status updates collect in the in-memory statusMap, which sendMailForStats turns into a summary
 * email with a CSV attachment and then clears, so updates for a run must come before that mail
 * call.
 */
package com.bratavio.epscloud.reports.service.impl;

import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.common.model.EPSMonthlyReportStats;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.dao.SchdReportDAO;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeDateRangeDTO;
import com.bratavio.epscloud.reports.model.SchdReport;
import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.epscloud.reports.service.SchdReportService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.whitelistedIPconfig.model.MonthlyJobSpecificTenantDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.action.ExportActionMgr;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.request.JobSearchRequest;
import com.bratavio.platform.service.export.service.ExportJobService;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.ParseException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Spring registers one instance of this service by default, so statusMap is shared by every caller
 * of the bean.
 */
@Service
@EnableMongoAuditing
public class SchdReportServiceImpl implements SchdReportService {

	@Autowired
	private ExportProperties exportProperties;

	@Autowired
	private SchdReportDAO<SchdReportDTO> schdReportDAO;

	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	ExportActionMgr actionMgr;
	
	/**
	 * Injected as a lazy proxy, so the email service bean is only resolved when a mail is first
	 * sent.
	 */
	@Lazy
	@Autowired
	EpsEmailService epsEmailService;
	
	@Autowired
	EpsProperties epsProperties;

	QHLogger QHLOGGER = QHLoggerFactory.getLogger(SchdReportServiceImpl.class);

	//Module ids whose reports are filtered on a scan date instead of the incident date
	public static final int dataAtRestScanMid = 12;
	/**
	 * Both constants serve as case labels in defineReportTemplate, so they must stay compile-time
	 * constants.
	 */
	public static final int appCtrlOnDemandMid = 16;
	
	/**
	 * Keys are the tenant id, month and year joined with no separator, so tenant "t1" with month 3
	 * gives "t13" followed by the year. updateMonthylReportStatusForTenant fills the map and
	 * sendMailForStats reads and clears it.
	 */
	public Map<String, EPSMonthlyReportStats> statusMap = new HashMap<String, EPSMonthlyReportStats>();
	
	/**
	 * Only the tenant, module, email list and frequency are copied into a new DTO, plus the start
	 * day for weekly schedules. The copy is saved and returned, not the argument. The frequency
	 * must be non-null because equals is called on it.
	 */
	@Override
	public SchdReportDTO saveScheduledReport(SchdReportDTO reportDTO) throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		String tenantId = reportDTO.getTenantId();
		if (tenantId == null || tenantId.trim().length() == 0) {
			QHLOGGER.error("Invalid tenant code");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}

		SchdReportDTO obj = new SchdReportDTO();
		obj.setTenantId(reportDTO.getTenantId());
		obj.setModuleId(reportDTO.getModuleId());
		obj.setEmailIds(reportDTO.getEmailIds());
		obj.setFrequency(reportDTO.getFrequency());
		// A weekly schedule with no start day defaults to Monday; any other frequency leaves the
		// start day unset.
		if (reportDTO.getFrequency().equals("EpsWeeklyReport")) {
			if (null != reportDTO.getStartDay()) {
				obj.setStartDay(reportDTO.getStartDay());
			} else {
				obj.setStartDay(DayOfWeek.MONDAY);
			}
		}
		
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		schdReportDAO.saveSchdReport(obj);
		QHLOGGER.info("Exit");
		return obj;
	}

	/**
	 * The id list goes straight to the DAO without validation, and the DAO's long result is
	 * returned unchanged.
	 */
	@Override
	public long deleteScheduledReport(List<String> reportIds) throws QHEPSException {
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		QHLOGGER.info("Exit");
		return schdReportDAO.deleteSchdReport(reportIds);
	}

	@Override
	public List<SchdReportDTO> getWeeklyScheduledList(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		if (tenantId == null || tenantId.trim().length() == 0) {
			QHLOGGER.error("Invalid tenant code");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}

		// The DTO carries only the tenant and the weekly frequency and is passed to the DAO as the
		// query criteria.
		SchdReportDTO schdReportDTO = new SchdReportDTO();
		schdReportDTO.setTenantId(tenantId);
		schdReportDTO.setFrequency("EpsWeeklyReport");

		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		List<SchdReportDTO> schdReportList = schdReportDAO.getSchdReport(schdReportDTO);

		QHLOGGER.debug("Report List: " + schdReportList.toString());
		QHLOGGER.info("Exit");

		return schdReportList;
	}

	/**
	 * Monthly runs produce one filter for each report module except the excluded ones. Weekly runs
	 * produce one filter for each module configured in the tenant's admin settings, but only on
	 * the configured weekday. Any other frequency produces an empty list. The frequency must be
	 * non-null.
	 */
	@Override
	public List<GenericReportFilterDTO> getScheduledReportList(String tenantId, String reportFrequency, MonthlyJobSpecificTenantDTO specificTenantDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The current instant is taken in UTC, so the weekday test below uses the UTC day rather
		// than any local day.
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		if (tenantId == null || tenantId.trim().length() == 0) {
			QHLOGGER.error("Invalid tenant code");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}

		List<GenericReportFilterDTO> reportList = new ArrayList<>();
		ReportFilterDataTypeDateRangeDTO dateRange;
		if (reportFrequency.equals("EpsMonthlyReport")) {
			// A null specificTenantDTO gives the default monthly range from CommonUtils. A
			// non-null one selects an explicit month through getMonthDifference.
			if(specificTenantDTO == null) {
				dateRange = getDateRange(reportFrequency, null, null);
			}else {
				dateRange = getDateRange(reportFrequency, null, specificTenantDTO);
			}
			// All filters built here share the same dateRange instance, so changing it through one
			// filter changes it in all of them.
			Arrays.asList(EnumReportModuleId.values()).forEach(module -> {
				int moduleId = module.getModuleId();
				if(moduleId == EnumReportModuleId.REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT.getModuleId() || moduleId == EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT.getModuleId()
						|| moduleId == EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL.getModuleId() || 
						moduleId == EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS.getModuleId() || moduleId == EnumReportModuleId.REPORT_MODULE_ID_ALL.getModuleId()
						|| moduleId == EnumReportModuleId.REPORT_MODULE_ID_CURRENT_ASSET.getModuleId()
						|| moduleId == EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS.getModuleId()) {
					
					//these modules are excluded from the monthly report
				}else {
					reportList.add(defineReportTemplate(dateRange, moduleId));
				}
			});
		} else if (reportFrequency.equals("EpsWeeklyReport")) {
			// The weekly settings are read under the tenant's own context rather than the global
			// one.
			RequestInfoHolder.setTenantId(tenantId);
			AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(tenantId, EnumActionId.ACTION_ID_SCHD_W_REPORT_EMAIL_LIST);

			// getValue() follows the ISO numbering of 1 for Monday through 7 for Sunday. A stored
			// weekday of 3 therefore matches only on Wednesdays in UTC.
			if (adminSettingsDTO.getScheduleWeekday() == now.getDayOfWeek().getValue()) {
				// The range computation receives today's weekday as its start day.
				dateRange = getDateRange(reportFrequency, now.getDayOfWeek(), null);
				for (int currModuleId : adminSettingsDTO.getWeeklyReportModuleId()) {
					reportList.add(defineReportTemplate(dateRange, currModuleId));
				}
			}
		} else {
			QHLOGGER.info("Unknown report frequency: " + reportFrequency);
		}

		QHLOGGER.debug("Report List: " + reportList.toString());
		QHLOGGER.info("Exit");

		return reportList;
	}

	/**
	 * Archives come from completed S3 export jobs when the export file system is S3, otherwise
	 * from a local directory. Each entry gets a display name, a download URL and a human-readable
	 * size.
	 */
	@Override
	public List<SchdReport> getGeneratedReportList(String tenantId, String frequency)
			throws QHEPSException, IOException, ParseException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<SchdReport> reportList = new ArrayList<>();
		AdminSettingsDTO adminSettings = new AdminSettingsDTO();
		// If the settings lookup fails, the error is logged and the empty AdminSettingsDTO created
		// above is kept. Only the local-directory branch uses it.
		try {
			adminSettings = adminSettingsService.getAdminSetting(tenantId,
					EnumActionId.ACTION_ID_OP_FILE_BASE_PATH);
		} catch (QHPlatformException e1) {
			QHLOGGER.error("Error for: "+tenantId+" while fetching admin settings"+e1.getMessage());
		}
		if (FileSystem.S3.equals(exportProperties.getFileSystem())) {
			// Export job records are read under a fixed tenant context rather than the caller's.
			RequestInfoHolder.setTenantId("eps_export_71");
			JobSearchRequest jobSearchRequest = new JobSearchRequest();
			jobSearchRequest.setJobType(ExportJobType.SCHEDULED_MONTHLY);
			// A QHPlatformException from the job query or the S3 listing is caught and dropped.
			// The method then returns whatever reports it had gathered before the exception.
			try {
				// Keeps this tenant's completed scheduled-monthly jobs stored on S3 whose output
				// file contains ".zip". In this branch the frequency argument is not used, and the
				// S3 prefix is always the monthly folder.
				List<ExportJobDetailsDTO> jobsList = exportJobService.get(jobSearchRequest).stream().filter(e -> e.getTenantCode().equals(tenantId) && ExportJobType.SCHEDULED_MONTHLY.equals(e.getExportJobType())
									&& ExportJobStatus.COMPLETED.equals(e.getExportJobStatus()) && FileSystem.S3.equals(e.getFileSystem()) && e.getOutputFile().contains(".zip")).collect(Collectors.toList());
				String tenantUsed="";
				// After the filter, the first job's tenant code equals tenantId. With no jobs the
				// prefix becomes "/EpsMonthlyReport/", but the loop below has nothing to process,
				// so the list stays empty.
				if(jobsList != null && !jobsList.isEmpty()) {
					tenantUsed = jobsList.get(0).getTenantCode();
				}
				ObjectListing o = actionMgr
										.listFilesFromS3(tenantUsed + "/" + "EpsMonthlyReport" + "/");
				if(null != o) {
					List<S3ObjectSummary> objectStats = o.getObjectSummaries();
					for(ExportJobDetailsDTO currDto : jobsList) {
						SchdReport schReport = new SchdReport();
						//To get report file name
						String currDtoFileName = currDto.getOutputFile().split("/")[2];
						// Jobs with no listed S3 object whose key contains their file name are
						// skipped.
						S3ObjectSummary currSummary = objectStats.stream().filter(e -> e.getKey().contains(currDtoFileName)).findFirst().orElse(null);
						
						if(null != currSummary && currDto.getOutputFile().contains("/")) {
							String[] fileInfo = currDto.getOutputFile().split("/");
							String fileName = fileInfo[2];
							// The file name needs at least four '_'-separated parts.
							// "Name_Part_123_en.zip" gives the name "Name Part", export id "123"
							// and locale "en", so the URL ends in "/download/123/en".
							String[] fileInfoSplit = fileName.split("_");
							schReport.setReportName(fileInfoSplit[0]+" "+fileInfoSplit[1]);
							String exportId = fileInfoSplit[2];
							String localeFlag = fileInfoSplit[3].replace(".zip", "");
							schReport.setUrl(
									exportProperties.getUiURL() + "/download/" + exportId + "/" + localeFlag);
							//to get the file size
							S3ObjectSummary currObj = objectStats.stream().filter(e -> e.getKey().contains(exportId)).findFirst().orElse(null);
							if(null != currObj ) {
								schReport.setSize(getFileSizeAttrib(currObj.getSize()));
							}else {
								schReport.setSize(" ");
							}
							
							reportList.add(schReport);
						}
					}
				}
			} catch (QHPlatformException e) {
			}
		}else {
			// For a base path "/data", tenant "t1" and frequency "EpsMonthlyReport", the directory
			// is "/data/t1/EpsMonthlyReport" on a '/'-separated file system.
			String reportDir = adminSettings.getOutputFileBasePath() + File.separator + tenantId + File.separator + frequency; //monthly,weekly
			// A missing directory yields an empty list rather than an IOException.
			if(!Files.exists(Paths.get(reportDir))) {
				return reportList;
			}
			// The stream is closed in the finally block after the listing loop.
			DirectoryStream<Path> paths = Files.newDirectoryStream(Paths.get(reportDir));
			List<PathData> pathDataList = new ArrayList<>();
			for(Path path : paths) {
				// Creation time and size are read together, the time for sorting and the size for
				// display.
				BasicFileAttributes view=Files.getFileAttributeView(path, BasicFileAttributeView.class).readAttributes();
				pathDataList.add(new PathData(path, view.creationTime(),getFileSizeAttrib(view)));
			}
			// Negating compareTo orders entries newest creation time first.
			Collections.sort(pathDataList, new Comparator<PathData>() {
	            @Override
	            public int compare(PathData o1, PathData o2) {
	                return -o1.getTimestamp().compareTo(o2.getTimestamp());
	            }
	        });
			try {
				for(PathData pathData : pathDataList) {
					try {
						SchdReport schReport = new SchdReport();
						schReport.setUrl( reportDir + File.separator + pathData.getPath().getFileName() );
						// The file name must split on '_' into at least four parts, as in the S3
						// branch. "Name_Part_123_en.zip" gives the name "Name Part", export id
						// "123" and locale "en".
						String[] fileInfo = pathData.getPath().getFileName().toString().split("_");
						String exportId = fileInfo[2];
						String localeFlag = fileInfo[3];
						localeFlag = localeFlag.replace(".zip", "");
						schReport.setUrl( exportProperties.getUiURL() + "/download/" + exportId + "\\" + localeFlag );
						schReport.setReportName(fileInfo[0]+" "+fileInfo[1]);
						schReport.setSize(pathData.getFileSize());
						reportList.add(schReport);
					}catch(Exception ex) {
						QHLOGGER.error("Error in creating generated list:"+ex.getMessage());
					}
				}
			}catch(Exception ex) {
				QHLOGGER.error("Error in parsing report dir:"+ex.getMessage());
			}finally {
				paths.close();
			}
		}
		QHLOGGER.info("Exit");
		return reportList;
	}

	/**
	 * Pairs a listed path with its creation time and formatted size, so the local listing can be
	 * sorted by time and then turned into report entries.
	 */
	class PathData {
		private Path path;
		private FileTime timestamp;
		private String fileSize;
        private PathData(Path path, FileTime timestamp, String fileSize) {
            this.path = path;
            this.timestamp = timestamp;
            this.fileSize = fileSize;
        }
        private Path getPath() {
        	return path;
        }
        private FileTime getTimestamp() {
        	return timestamp;
        }
        private String getFileSize() {
        	return fileSize;
        }
    }

	/**
	 * Missing settings throw. A true result needs both a weekly status flag of 1 and a configured
	 * weekday equal to today's weekday in UTC.
	 */
	@Override
	public boolean anyWeeklyReportScheduled(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);

		AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(tenantId,
				EnumActionId.ACTION_ID_SCHD_W_REPORT_EMAIL_LIST);
		
		if (adminSettingsDTO == null) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_SETTINGS);
		}
	
		if (adminSettingsDTO.getWeeklyReportStatus() == 1
				&& adminSettingsDTO.getScheduleWeekday() == now.getDayOfWeek().getValue()) {
			return true;
		}
		QHLOGGER.info("Exit");
		return false;
	}


	/**
	 * Builds a report filter with a single date-range condition on the date field chosen for the
	 * module. Module 12 filters on DAR_SCAN_START_DATE, module 16 on SCAN_DATE, and every other
	 * module on INCIDENT_DATE.
	 */
	private GenericReportFilterDTO defineReportTemplate(ReportFilterDataTypeDateRangeDTO dateRange, int moduleId) {
		GenericReportFilterDTO reportFilterDTO = new GenericReportFilterDTO();
		ReportFilterConditionDTO filterCondition = new ReportFilterConditionDTO();

		//Selects the date field the filter is applied on for the specific module
		switch (moduleId) {
		case dataAtRestScanMid:
			filterCondition.setKey(EnumReportCollectionField.DAR_SCAN_START_DATE.name());
			break;
		case appCtrlOnDemandMid:
			filterCondition.setKey(EnumReportCollectionField.SCAN_DATE.name());
			break;
		default:
			filterCondition.setKey(EnumReportCollectionField.INCIDENT_DATE.name());
			break;
		}

		filterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE.getOperationId());
		filterCondition.setObject(dateRange);

		List<ReportFilterConditionDTO> filterConditions = new ArrayList<>();
		filterConditions.add(filterCondition);

		reportFilterDTO.setFilterConditions(filterConditions);
		reportFilterDTO.setModuleId(moduleId);
		reportFilterDTO.setReportType((byte) 2);

		return reportFilterDTO;
	}

	/**
	 * The CommonUtils result must hold at least two values: the start in milliseconds at index 0
	 * and the end at index 1.
	 */
	private ReportFilterDataTypeDateRangeDTO getDateRange(String reportFrequency, DayOfWeek startDay, MonthlyJobSpecificTenantDTO specificTenantDTO) {
		ReportFilterDataTypeDateRangeDTO dateRange = new ReportFilterDataTypeDateRangeDTO();
		List<Long> dateList;
		if(null == specificTenantDTO) {
			dateList = CommonUtils.getTimeRangeInMills(reportFrequency, startDay);
		}else {
			dateList = CommonUtils.getTimeRangeInMillsForSpecificMonth(getMonthDifference(specificTenantDTO));
		}
		dateRange.setRange(0);
		dateRange.setStartDateInMs(dateList.get(0));
		dateRange.setEndDateInMs(dateList.get(1));
		return dateRange;
	}

	/**
	 * This function get the difference in months between the current month and the month for which the report has to be generated for a specific tenant 
	 * 
	 * @param specificTenantDTO 
	 * 
	 * @return monthDifference 
	 */
	@Override
	public int getMonthDifference(MonthlyJobSpecificTenantDTO specificTenantDTO) {
		QHLOGGER.info("Entry");
		// Uses the system default time zone, unlike the UTC clock used for the weekly checks.
		LocalDateTime currentTime = LocalDateTime.now();
		int currentMonth = currentTime.getMonthValue();
		int currentYear = currentTime.getYear();
		// With the current month at 2 and a target of month 11 in the previous year, the year gap
		// adds 12 and the result is 2 + 12 - 11 = 3. The current month gives 0, and a future month
		// gives a negative value.
		int remainingMonths = (currentYear - specificTenantDTO.getYear())*12;
		int monthDifference =  (currentMonth + remainingMonths - specificTenantDTO.getMonth());
		QHLOGGER.info("Exit " + monthDifference);
		return monthDifference;
	}


	/**
	 * Delegates to the byte-count overload using the attribute's size.
	 */
	private String getFileSizeAttrib(BasicFileAttributes view) {
		return getFileSizeAttrib(view.size());
	}

	/**
	 * Integer division truncates. 1536 bytes gives "1KB", 1048575 gives "1023KB", and 5000000
	 * gives "4MB".
	 */
	private String getFileSizeAttrib(long fileSizeInBytes) {
		String fileSizeAttrib = null;
		if(fileSizeInBytes < 1024) {
			fileSizeAttrib = fileSizeInBytes + "B";
		}else if(fileSizeInBytes < 1024 * 1024) {
			fileSizeAttrib = fileSizeInBytes/1024 + "KB";
		}else {
			fileSizeAttrib = fileSizeInBytes/(1024 * 1024) + "MB";
		}
		return fileSizeAttrib;

	}
	
	/**
	 * This function is used to insert the monthly job status whether completed successfully or not for particular tenant
	 * 
	 * @param tenantId, status, desc, specificTenantInfo
	 */
	@Override
	public void updateMonthylReportStatusForTenant(String tenantId, boolean status, String desc, MonthlyJobSpecificTenantDTO specificTenantInfo) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		EPSMonthlyReportStats epsMonthlyReportStats = new EPSMonthlyReportStats();
		epsMonthlyReportStats.setTenantId(tenantId);
		epsMonthlyReportStats.setMonthlyJobStatus(status);
		epsMonthlyReportStats.setDescription(desc);
		epsMonthlyReportStats.setUpdatedTs(new Date());
		//Without a specific month the stats are recorded for the previous month
		LocalDateTime currentTime = (LocalDateTime.now()).minusMonths(1);
		if(specificTenantInfo == null) {
			epsMonthlyReportStats.setMonth(currentTime.getMonth().getValue());
			epsMonthlyReportStats.setYear(currentTime.getYear());
		}else {
			epsMonthlyReportStats.setMonth(specificTenantInfo.getMonth());
			epsMonthlyReportStats.setYear(specificTenantInfo.getYear());
		}
		// The stats row is inserted before it is cached, so a DAO exception leaves statusMap
		// unchanged.
		schdReportDAO.insertMonthlyReportStatusForTenant(epsMonthlyReportStats);
		String keyForMap = tenantId + epsMonthlyReportStats.getMonth() + epsMonthlyReportStats.getYear();
		// A second update for the same tenant, month and year replaces the earlier entry, so only
		// the latest status per key is mailed.
		statusMap.put(keyForMap, epsMonthlyReportStats);
		QHLOGGER.info("Exit");
		
	}
	
	/**
	 * This function is used to get the tenants for which job monthly job has failed
	 * 
	 */
	@Override
	public List<String> getTenantsForMonthlyJobWithFailedStatus() throws QHEPSException{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		// Delegates to the DAO under the global context; the result is returned unchanged.
		return schdReportDAO.getTenantsForMonthlyJobWithFailedStatus();
		
	}
	
	
	/**
	 * This function is used to reset the status of monthly job for all tenants
	 * 
	 */
	@Override
	public void resetStatusOfAllTenantsForMonthlyJob() throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		// Delegates to the DAO under the global context; the reset itself happens there.
		schdReportDAO.resetStatusOfAllTenantsForMonthlyJob();
	}
	
	/**
	 * This function is used to send email of the monthly job status
	 * 
	 * @param subject, content, csvData
	 */
	@Override
	public void sendEmailForMonthlyReportsStatus(String subject, String content, List<List<String>> csvData) {
		QHLOGGER.info("Entry");
		List<String> emailToList = new ArrayList<>();
		
		Map<String, Object> contents = new HashMap<>();
		// The mail goes to the single address configured in EpsProperties.
		emailToList.add(epsProperties.getEmailForMonthlyJob());
		contents.put("subject", subject);
		// The HTML body wraps the content in pre tags so its newlines stay visible, and the
		// plain-text version keeps it as is.
		contents.put("content", "<pre>"+content+"</pre>");
		contents.put("textContent", content);
		// csvData must be non-null. The attachment is only built when rows exist, and a CSV
		// conversion failure is logged while the file name keys are still added.
		if(csvData.size() > 0) {
			try {
			contents.put("csvAttachment",
					Base64.getEncoder().encodeToString(exportJobService.exportDataToCSV(csvData).getbytes()));
			}catch(Exception e) {
				QHLOGGER.info(e);
			}
			contents.put("fileName", "MonthlyReportStats.csv");
			contents.put("attachmentFolder", "MonthlyReportStats");
			contents.put("attachmentName", "MonthlyReportStats.csv");
		}
		// A failed send is only logged; no exception reaches the caller.
		if (!epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_MONTHLY_REPORTS, emailToList, contents)) {
			QHLOGGER.error("Unable to send mail for monthly reports");
		}
		QHLOGGER.info("Exit");
	}
	
	/**
	 * This function is used to get the monthly Stats List for particular tenant
	 * 
	 * @param tenantId
	 */
	@Override
	public List<EPSMonthlyReportStats> getMonthlyStatsListFromTenantId(String tenantId){
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global"); // since this collection resides in global DB
		List<EPSMonthlyReportStats> tenantSpecificMonthlyStats = schdReportDAO.getMonthlyStatsListFromTenantId(tenantId);
		QHLOGGER.info("Exit");
		return tenantSpecificMonthlyStats;	
	}
	
	/**
	 * This function is used to send mail for the status of Monthly Job
	 * 
	 * @param tenantListSize, forSpecificMonth, forFailedTenants
	 */
	@Override
	public void sendMailForStats(int tenantListSize, boolean forSpecificMonth, boolean forFailedTenants) {
		QHLOGGER.info("Entry");
		List<List<String>> csvData = new ArrayList<>();
		String content = "";
		String subject = "";
		List<String> record = new ArrayList<String>();
		if(statusMap.size()>0) {
			csvData.add(Arrays.asList("TenantId", "Status", "Description", "Month", "Year"));
			// Month's toString is the upper-case name, so a non-specific run reads like "for MARCH
			// Months :- 10 Tenants".
			LocalDate d = LocalDate.now().minusMonths(1);
			// Counts cached entries whose status is false. tenantListSize supplies the completed
			// count separately.
			long failedEntries = statusMap.entrySet().stream().filter(e -> e.getValue().getMonthlyJobStatus() == false).count();
			String monthValue = "";
			if(!forSpecificMonth) {
				monthValue = d.getMonth()+ "";
			}else {
				monthValue = "Specific ";
			}
			String placeholderString = forFailedTenants ? " Month for Failed Tenants :- " : " Months :- ";
			content += "Monthly Job completed for " + monthValue + placeholderString +  tenantListSize + " Tenants" + "\n\n";
			content += "Job failed for " + monthValue + placeholderString + failedEntries + " Tenants" + "\n\n";
			subject = "EPS Cloud Monthly Job Stats for " + monthValue + placeholderString;
			// Rows follow HashMap iteration order, so their order in the CSV is not defined.
			for(Map.Entry<String, EPSMonthlyReportStats> statusEle : statusMap.entrySet()) {
				record = new ArrayList<String>();
				record.add(statusEle.getValue().getTenantId());
				record.add(statusEle.getValue().getMonthlyJobStatus() ? "Success" : "Failed" );
				record.add(statusEle.getValue().getDescription());
				record.add(statusEle.getValue().getMonth() + "");
				record.add(statusEle.getValue().getYear() + "");
				csvData.add(record);
			}
			// The map is cleared before the mail is sent, so entries from this run are gone even
			// if sending fails.
			statusMap.clear();
		}
		sendEmailForMonthlyReportsStatus(subject, content, csvData);
		QHLOGGER.info("Exit");
	}
}
