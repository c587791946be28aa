/*
 * Removes old export output. It sets the tenant, finds export jobs older than a default retention
 * age, and deletes each job's output file and then its record. It then repeats this for scheduled
 * weekly jobs using the weekly retention age. One JobSearchRequest is reused, so each search keeps
 * whatever fields earlier steps set. A third search fetches scheduled monthly jobs past a minimum
 * age and compares each job's last-update month and year with the current ones.
 */
package com.bratavio.platform.service.export.quartz.job;

import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.common.util.FSUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.request.JobSearchRequest;
import com.bratavio.platform.service.export.service.ExportJobService;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportOutputFilesCleanupJob  extends AbstractQuartzJob {
	
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	private ExportProperties exportProperties;
	
	@Autowired
	private AWSS3Service awsS3Service;
	
	QHLogger LOGGER = QHLoggerFactory.getLogger(ExportOutputFilesCleanupJob.class);
	
	@Override
	public void performJob(JobDataMap dataMap) throws Exception {
		
	    // Set before any search or delete below so that those calls, made on this thread, run with
	    // the configured database name as the tenant id.
	    RequestInfoHolder.setTenantId(exportProperties.getDbName());
	    
		Integer noOfDays = ExportConstant.JOB_OUTPUT_FILE_RETAINTION_DEFAULT_DAYS;
		// The first search sets only the age; the job type stays null.
		JobSearchRequest jobSearchRequest = new JobSearchRequest();
		jobSearchRequest.setNoOfDays(noOfDays);
		List<ExportJobDetailsDTO> jobsList = exportJobService.get(jobSearchRequest);
		
		LOGGER.debug("Jobs to be deleted => " + jobsList);
		// Each job is handled separately, and cleanupFilesAndJob logs failures instead of
		// throwing, so one failing file does not stop the others.
		jobsList.stream().forEach(jobDetailsDTO -> cleanupFilesAndJob(jobDetailsDTO));
		
		// 1. Check scheduled weekly jobs which are older than weekly retention days and delete all of them
		jobSearchRequest.setNoOfDays(ExportConstant.JOB_WEEKLY_FILE_RETAINTION_DEFAULT_DAYS);
		// Both fields of the shared request are overwritten, so this search combines the weekly
		// age with the weekly type.
		jobSearchRequest.setJobType(ExportJobType.SCHEDULED_WEEKLY);
		jobsList = exportJobService.get(jobSearchRequest);
		
		LOGGER.debug("Jobs to be deleted => " + jobsList);
		jobsList.stream().forEach(jobDetailsDTO -> cleanupFilesAndJob(jobDetailsDTO));

		// 2. Evaluate scheduled monthly jobs older than the minimum monthly retention days
		jobSearchRequest.setNoOfDays(ExportConstant.JOB_MONTHLY_FILE_RETAINTION_MIN_DAYS);
		jobSearchRequest.setJobType(ExportJobType.SCHEDULED_MONTHLY);
		jobsList = exportJobService.get(jobSearchRequest);
		
		LOGGER.debug("Jobs to be deleted => " + jobsList);
		
		// The current month and year are read once, before the loop, so every job is compared with
		// the same moment; Calendar.MONTH is zero-based.
		Calendar cal1 = Calendar.getInstance();
		int currMonth = cal1.get(Calendar.MONTH);
		int currYear = cal1.get(Calendar.YEAR);
		
		jobsList.stream().forEach(jobDetailsDTO -> {
			boolean isDeleteRequired = false;
			Calendar cal = Calendar.getInstance();
			cal.setTime(jobDetailsDTO.getUpdatedTs());
			int createdMonth = cal.get(Calendar.MONTH);
			int createdYear = cal.get(Calendar.YEAR);
			
			
			if (createdYear < currYear) {
				int lastRetentionMonthforPreviousYear = ExportConstant.JOB_STARTING_DEFAULT_MONTH_OF_YEAR + ExportConstant.JOB_MONTHLY_FILE_RETAINTION_MAX_MONTHS - 12 -1;
				if (currMonth >= lastRetentionMonthforPreviousYear) {
					isDeleteRequired = true;
				}
			} else if (currYear == createdYear) {
				int lastRetentionMonthforPreviousYear = ExportConstant.JOB_STARTING_DEFAULT_MONTH_OF_YEAR + ExportConstant.JOB_MONTHLY_FILE_RETAINTION_MAX_MONTHS - 12 -1;
				lastRetentionMonthforPreviousYear = lastRetentionMonthforPreviousYear - 3;
				if (createdMonth <= lastRetentionMonthforPreviousYear) {
					isDeleteRequired = true;
				}
			}
			
		});
		
	    LOGGER.info("Cleared Job output data & files");

	}
	
	/**
	 * Counts month boundaries between the creation timestamp and now, ignoring days. A job created
	 * in month 10 of the previous year, with the current month 1, gives 12 * 1 + (1 - 10) = 3.
	 */
	private int getDiffInMonths(ExportJobDetailsDTO jobDetailsDTO) {

		Date createdDate = jobDetailsDTO.getCreatedTs();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(createdDate);
	    
	    int createMonth = cal.get(Calendar.MONTH);
	    int createYear = cal.get(Calendar.YEAR);
	    
	    cal = Calendar.getInstance();
	    int currMonth = cal.get(Calendar.MONTH);
	    int currYear = cal.get(Calendar.YEAR);
	    
	    int diffInMonths = 12 * (currYear - createYear) + (currMonth - createMonth);
		return diffInMonths;
	}

	/**
	 * Deletes the output file (S3 or local) and the job record of a completed or e-mailed job.
	 */
	private void cleanupFilesAndJob(ExportJobDetailsDTO jobDetailsDTO) {
		// Jobs in any other status are skipped, so both their file and their record are kept.
		// Inside the try, the record is deleted only after the file delete returns. If the file
		// delete throws, the record stays and the exception is logged, not rethrown.
		if(ExportJobStatus.COMPLETED.equals(jobDetailsDTO.getExportJobStatus())
				|| ExportJobStatus.EMAILSENT.equals(jobDetailsDTO.getExportJobStatus()))
		{
			try
			{
				// A blank path skips the file step, but the record is still deleted.
				if(StringUtils.isNotBlank(jobDetailsDTO.getOutputFile()))
				{
					// Any value other than S3, including null, is treated as a local file path.
					if(FileSystem.S3.equals(jobDetailsDTO.getFileSystem()))
					{
						awsS3Service.deleteFileFromS3(jobDetailsDTO.getOutputFile());
					} 
					else
					{
						FSUtil.delete(new File(jobDetailsDTO.getOutputFile()));
					}
				}
				
				exportJobService.delete(jobDetailsDTO);
			}
			catch(Exception e)
			{
				LOGGER.error("Error in deleting Export output file, Path : "+jobDetailsDTO.getOutputFile()+", Exception : ",e);
			}
		}
	}

}
