/*
 * Runs the Spring Batch export job for either a single export request or a comprehensive request
 * made of several parts, then packages, stores and announces the result. launchExportJob first
 * builds an output directory that is checked to stay under the export service's base path. It then
 * runs the job once per request, or once per part, with parameters naming that directory, and on
 * completion turns the output into one CSV/PDF or a zip, optionally uploading it to S3 and
 * deleting the local copy. Next it records job id, status, file system and output key on the
 * stored export record and may send an email built from export properties and the user's
 * preferences. Steps switch the tenant in RequestInfoHolder as they go, so their order matters,
 * and the static locale is shared by all calls and replaced from user preferences.
 */
package com.bratavio.platform.service.export.job.config;

import com.bratavio.platform.aws.s3.config.AWSProperties;
import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.DateUtil;
import com.bratavio.platform.common.util.FSUtil;
import com.bratavio.platform.common.util.ZipUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.config.SchdExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportError;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ComprehensiveExportDetails;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.dto.ReportHeaderDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.service.ExportJobCounterService;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobExecutionAlreadyRunningException;
import org.springframework.batch.core.repository.JobInstanceAlreadyCompleteException;
import org.springframework.batch.core.repository.JobRestartException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 *
 * ExportJobLauncher is the component that will create a job and underlying batch
 * process to process export request
 *
 */

@Component
public class ExportJobLauncher
{
    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportJobLauncher.class);

    /**
     * Batch job bean qualified as exportJob; each single export, and each part of a comprehensive
     * export, launches it with fresh parameters.
     */
    private final Job              job;
    private final JobLauncher      jobLauncher;

    /**
     * Shared by every instance and call: createOutPutFile and createComprehensiveOutputDirectory
     * overwrite it when the user's preferences carry a locale, and it then drives the timestamp in
     * output names and the month folder of monthly reports; a user without a locale inherits
     * whatever the previous call set.
     */
    private static Locale          locale = new Locale("English");

    @Autowired
    private ExportJobService<ExportJobDetailsDTO> exportJobService;

    @Autowired
    private ExportJobCounterService               exportJobCounterService;

    @Autowired
    private ExportProperties                      exportProperties;

    @Autowired
    private SchdExportProperties schdExportProperties;

    @Autowired
    private EmailService                          emailService;

    @Autowired
    private UserPreferencesService                userPreferencesService;

    @Autowired
    private AWSS3Service                      awsS3Service;

    @Autowired
    private AWSProperties                     aWSProperties;

    /**
     * Returns the current shared locale, which reflects the last user whose preferences supplied
     * one.
     */
    public static Locale getLocale()
    {
        return locale;
    }

    @Autowired
    ExportJobLauncher(@Qualifier("exportJob") Job job, JobLauncher jobLauncher)
    {
        this.job = job;
        this.jobLauncher = jobLauncher;
    }

    /**
     * Precondition: one of the two requests is non-null, the single request winning if both are
     * given; if both are null, or the comprehensive request has no details, execution stays null
     * and the record update below fails. Returns the last JobExecution launched.
     */
    public JobExecution launchExportJob(JobRequestDTO jobRequestDTO,
            JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO) throws JobParametersInvalidException,
            JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException,
            QHPlatformException, IOException, ZipException
    {
        LOGGER.info("Starting exportJob");
        String finalFileName = null;
        // Read once so the same file system drives both the upload in handleJobCompletion and the
        // value stored on the record.
        FileSystem fileSystem = exportProperties.getFileSystem();
        ExportJobStatus exportStatus=null;
        
        String[] outputFileDetails = null; 
        String outputFileDirectoryPath = null;
        String outputFileName = null;
        JobExecution execution = null;
        ReportJobDetails schdDetails=null;

        
        LOGGER.info("jobRequestDTO : " + jobRequestDTO);
        if (null != jobRequestDTO)
        {
        	// Returns {directoryPath, baseFileName}; the job writes its part files into that
        	// directory and handleJobCompletion later finds them by the base name.
        	outputFileDetails = createOutPutFile(jobRequestDTO);
        	
            outputFileDirectoryPath = outputFileDetails[0];
            outputFileName = outputFileDetails[1];
            LOGGER.info("OutputFile Directory :" + outputFileDirectoryPath + ", FileName : "+outputFileName);
            
            // run export job 
            execution = jobLauncher.run(job, newExecutionParams(jobRequestDTO, outputFileDirectoryPath, outputFileName));
            LOGGER.info("ExportJob Status : " + execution.getStatus().name());
            schdDetails = jobRequestDTO.getSchdReportJobdetails();
            // Only COMPLETED and FAILED are handled; any other batch status leaves exportStatus
            // and finalFileName null, and the record is saved with those nulls.
            if (BatchStatus.COMPLETED.equals(execution.getStatus()))
            {
            	exportStatus = ExportJobStatus.COMPLETED;
                // finalFileName is still null here; handleJobCompletion assigns it from the
                // directory path.
                finalFileName = handleJobCompletion(jobRequestDTO, finalFileName, fileSystem, outputFileDirectoryPath, outputFileName,null);
            }  else if (BatchStatus.FAILED.equals(execution.getStatus()))
            {
            	exportStatus = ExportJobStatus.FAILED;
                LOGGER.info("Deleting output file/directory : " + outputFileDirectoryPath);
                // Removes the direct children of the job directory so partial output is not kept;
                // the directory entry itself stays.
                deleteFilesInDirectory(new File(outputFileDirectoryPath));
            }

            // The tenant's running-job counter is decremented for single exports whatever the
            // outcome.
            exportJobCounterService.decrRunningJobs(jobRequestDTO.getTenantCode());

        }
        else if (null != jobRequestForComprehensiveDTO)
        {
            // All parts share one parent directory, each writing to its own sub-folder created up
            // front.
            outputFileDirectoryPath = createComprehensiveOutputDirectory(jobRequestForComprehensiveDTO);
            LOGGER.info("OutputFile Directory :" + outputFileDirectoryPath);
            
            for (ComprehensiveExportDetails exportDetails : jobRequestForComprehensiveDTO.getDetails())
            {
                // run export job
                execution = jobLauncher.run(
                        job,
                        newComprehensiveExecutionParams(jobRequestForComprehensiveDTO, exportDetails,
                                outputFileDirectoryPath));
                LOGGER.info("ExportJob Status : " + execution.getStatus().name());

                if (BatchStatus.COMPLETED.equals(execution.getStatus()))
                {
                	// FAILED is sticky: once any part fails, later completed parts do not set it
                	// back, so parts completed, failed, completed give FAILED.
                	exportStatus = ExportJobStatus.FAILED.equals(exportStatus) ? exportStatus : ExportJobStatus.COMPLETED;
                		// do nothing here as file can be in directory path
                }
                else if (BatchStatus.FAILED.equals(execution.getStatus()))
                {
                	exportStatus = ExportJobStatus.FAILED;
                    LOGGER.info("Deleting output file/directory : " + outputFileDirectoryPath);
                    // Deletes the parent's direct children while later parts may still run and
                    // write into their own sub-folders.
                    deleteFilesInDirectory(new File(outputFileDirectoryPath));
                }
            }

            // The comprehensive output is always zipped, and exportStatus is FAILED if any detail
            // failed, otherwise COMPLETED when a detail completed.
            finalFileName = createZipFile(outputFileDirectoryPath);
            // outputFileName is null on this path; passing the comprehensive request lets
            // handleJobCompletion build an S3 key from its tenant code.
            finalFileName = handleJobCompletion(null, finalFileName, fileSystem, outputFileDirectoryPath,
                    outputFileName,jobRequestForComprehensiveDTO);

        }

        // Switches the request tenant to the configured database name before the export record is
        // read and updated; earlier steps had set it to the request's tenant code, and
        // sendEmailNotification sets it back.
        RequestInfoHolder.setTenantId(exportProperties.getDbName());

        // update job details
        ExportJobDetailsDTO exportJobDetailsDTO = null;
        if (null != jobRequestDTO)
        {
            // The stored record is reloaded and its tenant code copied from the request, since the
            // S3 key below is built from it.
            exportJobDetailsDTO = (ExportJobDetailsDTO) exportJobService.get(jobRequestDTO.getExportId());
            exportJobDetailsDTO.setTenantCode(jobRequestDTO.getTenantCode());
        }
        else if (null != jobRequestForComprehensiveDTO)
        {
            exportJobDetailsDTO = (ExportJobDetailsDTO) exportJobService.get(jobRequestForComprehensiveDTO
                    .getExportId());
            exportJobDetailsDTO.setTenantCode(jobRequestForComprehensiveDTO.getTenantCode());
        }
        exportJobDetailsDTO.setJobId(execution.getJobId());        
        exportJobDetailsDTO.setFileSystem(fileSystem);
        exportJobDetailsDTO.setOutputFile(finalFileName);
        exportJobDetailsDTO.setExportJobStatus(exportStatus);
        // Job type is set only for scheduled runs: EpsMonthlyReport maps to SCHEDULED_MONTHLY and
        // any other frequency to SCHEDULED_WEEKLY; a null frequency here throws a
        // NullPointerException.
        if(null != schdDetails && schdDetails.isScheduled())
        {    
            ExportJobType jobType = schdDetails.getReportFrequency().equals("EpsMonthlyReport")? ExportJobType.SCHEDULED_MONTHLY : ExportJobType.SCHEDULED_WEEKLY;    
            exportJobDetailsDTO.setExportJobType(jobType);   
        }

        // Converts separators to the host's form before the file name is cut out of the path.
        exportJobDetailsDTO.setOutputFile(FilenameUtils.separatorsToSystem(exportJobDetailsDTO.getOutputFile()));
        if (FileSystem.S3.equals(exportJobDetailsDTO.getFileSystem()) && null != exportJobDetailsDTO.getOutputFile())
        {
        	String opFileName = exportJobDetailsDTO.getOutputFile();
        	String tmpFileName;
        	// Takes the text after the last backslash if there is one, otherwise after the last
        	// slash, e.g. /base/ACME/sales_TS.csv gives sales_TS.csv; a bare name without
        	// separators is kept whole.
        	if(opFileName.contains("\\")){
        		tmpFileName = opFileName.substring(opFileName.lastIndexOf("\\")+1);
        	}else{
        		tmpFileName = opFileName.substring(opFileName.lastIndexOf("/")+1);
        	}      	
        	String fileName;
        	if(null == exportJobDetailsDTO.getExportJobType())
        	{        		
        		fileName = exportJobDetailsDTO.getTenantCode() + "/" + tmpFileName;
        	}
        	else
        	{
        		String dirName = "EpsWeeklyReport";
                fileName = exportJobDetailsDTO.getTenantCode() + "/" + dirName + "/" + tmpFileName;
            }   
        	

            exportJobDetailsDTO.setOutputFile(fileName);
            
        }
        // The record is persisted before the email so the download link in the mail refers to a
        // record that already holds the output file.
        exportJobService.update(exportJobDetailsDTO);
        LOGGER.info("Saved Job Details : " + exportJobDetailsDTO);
        // Unscheduled and comprehensive requests (schdDetails is only read from single requests)
        // always mail, whatever the status; scheduled ones mail only when COMPLETED with a null or
        // EpsWeeklyReport frequency, so monthly and failed scheduled runs send nothing here.
        if (schdDetails == null) {
            sendEmailNotification(jobRequestDTO, jobRequestForComprehensiveDTO, exportJobDetailsDTO);
        } else if ((ExportJobStatus.COMPLETED.equals(exportStatus) && null == schdDetails.getReportFrequency() )|| (ExportJobStatus.COMPLETED.equals(exportStatus) && null != schdDetails.getReportFrequency() && schdDetails.getReportFrequency().equals("EpsWeeklyReport"))) {
            sendEmailNotification(jobRequestDTO, jobRequestForComprehensiveDTO, exportJobDetailsDTO);
        }
        
        return execution;
    }

    /**
     * Zips every file found one level below each sub-folder of the comprehensive directory into
     * <dir>.zip, naming entries by their path relative to that directory. Each child of the
     * directory is expected to be a folder, as createComprehensiveOutputDirectory creates them.
     * Returns null if any I/O step fails.
     */
    private String createZipFile(String outputFileDirectoryPath)
    {
        String finalFileName = outputFileDirectoryPath + ".zip";
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(finalFileName)))
        {
            LOGGER.info("Creating zip folder...");
            File dir2Zip = new File(outputFileDirectoryPath);
            byte[] buffer = new byte[1024];
            String subDir[] = dir2Zip.list();
            for (String dir : subDir)
            {
                File fileDirectory = new File(dir2Zip, dir);
                File jobFileList[] = fileDirectory.listFiles();
                for (File file : jobFileList)
                {
                    FileInputStream fis = new FileInputStream(file);
                    String fileName = file.getAbsoluteFile().toString();
                    // The substring drops the directory prefix and its separator, so
                    // /base/ACME/comp_TS/orders/orders_0.csv becomes entry orders/orders_0.csv.
                    ZipEntry zipEntry = new ZipEntry(fileName.substring(dir2Zip.getAbsolutePath().length() + 1,
                            fileName.length()));
                    zos.putNextEntry(zipEntry);

                    int length;
                    // UTF-8 byte order mark
                    zos.write(0xEF);
                    zos.write(0xBB);
                    zos.write(0xBF);
                    // Copies in chunks of up to 1024 bytes after the three marker bytes, writing
                    // only the count read so a short last chunk adds no stale bytes.
                    while ((length = fis.read(buffer)) != -1)
                    {
                        zos.write(buffer, 0, length);
                    }
                    fis.close();
                }
            }
            // After all entries are written the source folder's direct children are removed; the
            // zip stream closes when the try block ends.
            deleteFilesInDirectory(new File(outputFileDirectoryPath));

        }
        catch (IOException e)
        {
            e.printStackTrace();
            LOGGER.error("IO error processing export output files : ", e);
            // Null tells the caller the zip could not be built; it is passed on to
            // handleJobCompletion.
            finalFileName = null;
        }
        return finalFileName;
    }

    /**
     * Turns a finished job directory into the final artifact and, for S3, uploads it. More than
     * one file is zipped into <dir>.zip; otherwise the first part file is moved beside the
     * directory with the report extension. Returns the local path, or only the file name after an
     * upload; an IOException is logged and the value reached so far is returned.
     */
    private String handleJobCompletion(JobRequestDTO jobRequestDTO, String finalFileName, FileSystem fileSystem,
            String outputFileDirectoryPath, String outputFileName,JobRequestForComprehensiveDTO comprehensiveRequestDTO)
    {
        try
        {
            int filesCount = FSUtil.fileCountInDirectory(new File(outputFileDirectoryPath));
            ReportJobDetails reportJobDetails = null;
            // Each branch assigns finalFileName, replacing the value passed in.
            if (filesCount > 1)
            {
            	//if result has more than one file then zip the output files
                    finalFileName = outputFileDirectoryPath + ".zip";
                    ZipUtil appZip = new ZipUtil(outputFileDirectoryPath, finalFileName);
                    appZip.zipIt();
                    deleteFilesInDirectory(new File(outputFileDirectoryPath));
                LOGGER.info("Source folder used for zip deleted successfully...");
            }
            else
            {
                // Default extension is .csv; only a single request with scheduled details can
                // change it, and any format other than CSV yields .pdf.
                String extension=".csv";
                if(null != jobRequestDTO){
                reportJobDetails = jobRequestDTO.getSchdReportJobdetails();
                if(null != reportJobDetails)
                {
                    extension = reportJobDetails.getOutputFormat() == ExportConstant.ReportFormat.CSV ? ".csv": ".pdf";// right now we are supporting only this options-> PDF and
                                                               // csv
                }
                }
                // The job's first part is <name>_0<ext>: /base/ACME/sales_TS/sales_TS_0.csv is
                // moved to /base/ACME/sales_TS.csv and the emptied folder is deleted.
                FSUtil.move(new File(outputFileDirectoryPath + File.separator + outputFileName + "_" + 0 + extension),
                        new File(outputFileDirectoryPath+extension));
                FSUtil.delete(new File(outputFileDirectoryPath));
                finalFileName = outputFileDirectoryPath + extension;
            }

            if (FileSystem.S3.equals(fileSystem))
            {
                // upload to S3
                File reportFile = new File(finalFileName);
                String uploadFilePath = "";
                if(null != jobRequestDTO){
                reportJobDetails = jobRequestDTO.getSchdReportJobdetails();
                if(null != reportJobDetails && null == reportJobDetails.getReportFrequency()){
                    uploadFilePath = jobRequestDTO.getTenantCode() + "/" + reportFile.getName();
                }else{
                if(getActionType(reportJobDetails) == 0)
                {
                    // e.g. tenant ACME, weekly frequency and file sales_TS.pdf give
                    // ACME/EpsWeeklyReport/sales_TS.pdf.
                    uploadFilePath = jobRequestDTO.getTenantCode() + "/" + reportJobDetails.getReportFrequency() + "/" + reportFile.getName();
                }else if(getActionType(reportJobDetails) == 1){
                    uploadFilePath = jobRequestDTO.getTenantCode() + "/" + reportFile.getName();
                }else{
                    return finalFileName;
                }
                }
                }
                if(null != comprehensiveRequestDTO){
                    uploadFilePath = comprehensiveRequestDTO.getTenantCode() + "/" + reportFile.getName();
                }

                awsS3Service.uploadFileToS3(uploadFilePath, reportFile);
                LOGGER.info("Report uploaded to S3");
                // After upload only the bare file name is returned; launchExportJob then prefixes
                // it with the tenant for the stored key, and the local file is deleted.
                finalFileName = reportFile.getName();
                // cleanup, delete output file
                FSUtil.delete(reportFile);
                LOGGER.info("Report deleted from filesystem");
            }

        }
        catch (IOException e)
        {
            LOGGER.error("IO error processing export output files : ", e);
        }

        return finalFileName;
    }

    /**
     * Builds and queues the completion email. One request must be non-null and carry a user, else
     * this throws before sending. Recipients are the scheduled email ids when present and
     * non-empty, otherwise the user's own address; schdDetails is only read for single requests.
     */
    private void sendEmailNotification(JobRequestDTO jobRequestDTO,
            JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO, ExportJobDetailsDTO exportJobDetailsDTO) throws QHPlatformException
    {
        LOGGER.info("Sending Export completion mail");
        UserDTO user = null;
        ReportJobDetails  schdDetails = null;
        if (null != jobRequestDTO)
        {
            user = jobRequestDTO.getUser();
            // Sets the tenant to the request's tenant code before the preferences lookup below.
            RequestInfoHolder.setTenantId(jobRequestDTO.getTenantCode());            
            schdDetails = jobRequestDTO.getSchdReportJobdetails();
        }
        else if (null != jobRequestForComprehensiveDTO)
        {
            user = jobRequestForComprehensiveDTO.getUser();
            RequestInfoHolder.setTenantId(jobRequestForComprehensiveDTO.getTenantCode());
        }

        // A null preference or locale leaves the default English locale for placeholders and sets
        // no email locale.
        UserPreferencesDTO preference = userPreferencesService.findByUserId(user.getId());
        Email email = new Email();
        List<String>  toList = new ArrayList<>();
        if (null != schdDetails && null != schdDetails.getEmailIds() && schdDetails.getEmailIds().size() > 0)
        {
            toList.addAll(schdDetails.getEmailIds());
        }
        else
        {
            toList.add(user.getEmail());
        }
        email.setToName(user.getFirstName() + " " + user.getLastName());
        email.setTo(toList);
        setDatesInBody(jobRequestDTO,jobRequestForComprehensiveDTO, email);

        // Monthly scheduled reports use the scheduled-export subject; everything else uses the
        // general export subject.
        if(null != schdDetails && null != schdDetails.getReportFrequency() && schdDetails.getReportFrequency().equals("EpsMonthlyReport"))
        {
            email.setSubject(schdExportProperties.getEmailSubject());
    
        }else{
        email.setSubject(exportProperties.getEmailSubject());}
        Locale userlocale = new Locale("English");
        if(null != preference && preference.getLocale() != null){
            userlocale = preference.getLocale();
        }
        email.setPlaceholderValueMap(getExportEmailPlaceholderValueMap(user, exportJobDetailsDTO.getId(), jobRequestDTO,userlocale,
                jobRequestForComprehensiveDTO));
                if(null != preference && null != preference.getLocale()){
                LOGGER.info("Export email locale : "+preference.getLocale().getDisplayLanguage());
                // The email locale is the display-language name of the preference locale, as
                // Locale.getDisplayLanguage() renders it in the JVM default locale.
                email.setLocale(preference.getLocale().getDisplayLanguage());
                }
        email.setPriority(EmailPriority.NORMAL);
        email.setAsync(true);
        emailService.sendAsync(email);
        LOGGER.info("Export success email sent..");
    }

    /**
     * Starts from the configured HTML and text bodies; when the request lacks a start or end date,
     * the start-end date label token is removed from both, so no empty date range is shown.
     */
    private void setDatesInBody(JobRequestDTO jobRequestDTO,
            JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO, Email email) {
        String emailBody = exportProperties.getEmailBody();

        String textEmailBody=exportProperties.getTextEmailBody();
        if (null != jobRequestDTO)
        {
            if(StringUtils.isEmpty(jobRequestDTO.getStartDate()) || StringUtils.isEmpty(jobRequestDTO.getEndDate())){
                // replaceAll takes a regular expression, so each $ is escaped to match the literal
                // $$ delimiters.
                emailBody=emailBody.replaceAll("\\$\\$label-email-export-report-info-start-end-date\\$\\$", "");
                textEmailBody=textEmailBody.replaceAll("\\$\\$label-email-export-report-info-start-end-date\\$\\$", "");
            }
        }
        if (null != jobRequestForComprehensiveDTO)
        {
            if(StringUtils.isEmpty(jobRequestForComprehensiveDTO.getStartDate())|| StringUtils.isEmpty(jobRequestForComprehensiveDTO.getEndDate())){
                emailBody=emailBody.replaceAll("\\$\\$label-email-export-report-info-start-end-date\\$\\$", "");
                textEmailBody=textEmailBody.replaceAll("\\$\\$label-email-export-report-info-start-end-date\\$\\$", "");
            }
        }

        
        email.setHtmlMailBody(emailBody);
        email.setTextMsgBody(textEmailBody);
    }

    /**
     * Fills the values for the email template's named placeholders.
     */
    private Map<String, String> getExportEmailPlaceholderValueMap(UserDTO user, String exportId,
            JobRequestDTO jobRequestDTO,Locale userlocale,
            JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO)
    {
        Map<String, String> placeholdersMap = new HashMap<>();
        String userName = user.getFirstName();
        if (null != user.getLastName())
        {
            // The last name is appended only when present, giving 'First Last' or just 'First'.
            userName += " " + user.getLastName();
        }

        placeholdersMap.put("placeholder_userName", CoreUtil.prepareSearchStringForMongoDb(userName));

        // The link ends in 1 only for the ja_JP locale and 0 otherwise, e.g.
        // <uiURL>/download/e42/1 for a Japanese user and export e42.
        int localeFlag=0;
        if(userlocale.toString().equals("ja_JP")) {
            localeFlag=1;
        }

        placeholdersMap.put("placeholder_download_link", exportProperties.getUiURL() + "/download/" + exportId+"/"+localeFlag);
        placeholdersMap.put("placeholder_link_expiry", exportProperties.getDownloadLinkExpiry().toString());
        placeholdersMap.put("placeholder_currentDate", DateUtil.getLocalizedDateForExportEmail(userlocale));

        if (null != jobRequestDTO)
        {
            ReportJobDetails  schdDetails = jobRequestDTO.getSchdReportJobdetails();
            placeholdersMap.put("placeholder_ReportName", jobRequestDTO.getReportName());

            placeholdersMap.put("placeholder_startDate", jobRequestDTO.getStartDate());
            placeholdersMap.put("placeholder_endDate", jobRequestDTO.getEndDate());
            placeholdersMap.put("placeholder_AppCode", jobRequestDTO.getAppCode());
            
            // Monthly scheduled reports replace the request's report name with the configured
            // scheduled report name.
            if(null != schdDetails && null != schdDetails.getReportFrequency() && schdDetails.getReportFrequency().equals("EpsMonthlyReport"))
            {
                placeholdersMap.put("placeholder_ReportName", schdExportProperties.getReportName());
            }
        }
        else if (null != jobRequestForComprehensiveDTO)
        {
            placeholdersMap.put("placeholder_ReportName", jobRequestForComprehensiveDTO.getReportName());
            placeholdersMap.put("placeholder_startDate", jobRequestForComprehensiveDTO.getStartDate());
            placeholdersMap.put("placeholder_endDate", jobRequestForComprehensiveDTO.getEndDate());
            placeholdersMap.put("placeholder_AppCode", jobRequestForComprehensiveDTO.getAppCode());
        }

        return placeholdersMap;
    }

    /*
     * Create and return a new JobParameters object for a single export request
     */
    private JobParameters newExecutionParams(JobRequestDTO jobRequestDTO, String outputFileDirectoryPath,
            String outputFileName)
    {
        // Every parameter here is identifying, so launching with the same values as an already
        // completed run throws JobInstanceAlreadyCompleteException; the output path, carrying a
        // timestamp or the export id, is what varies between requests.
        JobParametersBuilder builder = new JobParametersBuilder();
        ReportJobDetails schdDetails = jobRequestDTO.getSchdReportJobdetails();

        builder.addParameter("api", new JobParameter(jobRequestDTO.getApi()));
        builder.addParameter("userId", new JobParameter(jobRequestDTO.getUserId()));
        builder.addParameter("idToken", new JobParameter(jobRequestDTO.getIdToken()));
       if(null != schdDetails){
        // format is added only for scheduled requests, as the string form of the output format
        // value.
        builder.addParameter("format", new JobParameter(schdDetails.getOutputFormat()+""));}
        builder.addParameter("outputFilePath", new JobParameter(outputFileDirectoryPath));
        builder.addParameter("outputFileName", new JobParameter(outputFileName));
        builder.addParameter("outputFileHeader", new JobParameter(jobRequestDTO.getOutputFileHeader()));
        builder.addParameter("tenantCode", new JobParameter(jobRequestDTO.getTenantCode()));
        // The report header is wrapped in ExportJobParameter only when header data is present.
        if (null != jobRequestDTO.getHeaderData())
        {
            builder.addParameter("reportHeaderParam", new ExportJobParameter<ReportHeaderDTO>(new ReportHeaderDTO(
                    jobRequestDTO.getHeaderData())));
        }
        
        return builder.toJobParameters();
    }

    /*
     * Create and return a new JobParameters object for one part of a comprehensive export
     */
    private JobParameters newComprehensiveExecutionParams(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO,
            ComprehensiveExportDetails details, String outputFileDirectoryPath)
    {
        // Each part runs with its own data API, file name and header and writes into its own
        // sub-folder of the shared directory, so parts do not overwrite each other.
        JobParametersBuilder builder = new JobParametersBuilder();

        builder.addParameter("api", new JobParameter(details.getDataApi()));
        builder.addParameter("userId", new JobParameter(jobRequestForComprehensiveDTO.getUserId()));
        builder.addParameter("idToken", new JobParameter(jobRequestForComprehensiveDTO.getIdToken()));

        builder.addParameter("outputFilePath", new JobParameter(outputFileDirectoryPath + File.separator
                + details.getOutputFolderName()));
        builder.addParameter("outputFileName", new JobParameter(details.getOutputFileName()));
        builder.addParameter("outputFileHeader", new JobParameter(details.getOutputFileHeader()));
        builder.addParameter("tenantCode", new JobParameter(jobRequestForComprehensiveDTO.getTenantCode()));
        if (null != details.getHeaderData())
        {
            builder.addParameter("reportHeaderParam", new ExportJobParameter<ReportHeaderDTO>(new ReportHeaderDTO(
                    details.getHeaderData())));
        }

        return builder.toJobParameters();
    }

    /**
     * Create bucket path name for output file
     * 
     * @param jobRequestDTO
     * @return
     */
    private String getReportBucketName(JobRequestDTO jobRequestDTO)
    {
        // Builds reports/<appCode>[/<frequency>]/<tenant lower-case>/<outputFileName>/, e.g.
        // reports/APP/EpsWeeklyReport/acme/sales/; the frequency segment is added only for
        // scheduled details.
        String bucketName = "reports/" + jobRequestDTO.getAppCode();
        ReportJobDetails schdDetails = jobRequestDTO.getSchdReportJobdetails();
        if(null != schdDetails && schdDetails.isScheduled())
        {
            bucketName=bucketName + "/" + schdDetails.getReportFrequency();
        }

    return bucketName + "/" + jobRequestDTO.getTenantCode().toLowerCase() + "/"
    + jobRequestDTO.getOutputFileName() + "/";
    }
    /**
     * Prepares the output directory for a single export and returns {directoryPath, baseFileName}.
     * Layout is <base>/<tenant>[/<frequency> when scheduled]/<name>_<timestamp>, or for
     * EpsMonthlyReport <base>/<tenant>[/<frequency>]/<month>/<name>_<exportId>; the path is
     * checked to stay under the base before creation.
     */
    private String[] createOutPutFile(JobRequestDTO jobRequestDTO) throws QHPlatformException
    {
        LOGGER.info("Inside createOutPutFile");

        UserDTO userDTO = jobRequestDTO.getUser();
        ReportJobDetails schdDetails = jobRequestDTO.getSchdReportJobdetails();

        // Set before reading preferences so the lookup runs under the request's tenant.
        RequestInfoHolder.setTenantId(jobRequestDTO.getTenantCode());
        UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userDTO.getId());
        if(null != userPreference && userPreference.getLocale() != null){
        // Replaces the shared static locale used for the timestamp and the month name below.
        locale = userPreference.getLocale();
        }
        String currentTimestamp = DateUtil.getLocalizedDateForExportOutputFileName(locale);
        String outputFileDirectoryPath = exportJobService.getOutputFileBasePath() + File.separator
                + jobRequestDTO.getTenantCode();
        LOGGER.info("outputFileDirectoryPath : "+outputFileDirectoryPath);
        // Rejects a tenant code that would escape the base folder, such as one with .. segments,
        // before any directory is made.
        ensureInsideFolder(exportJobService.getOutputFileBasePath(), outputFileDirectoryPath);
        File directory = new File(outputFileDirectoryPath);
        if(!directory.exists()) {
            // mkdir creates only this one level; the full job directory is made later by
            // FSUtil.mkdir.
            directory.mkdir();
        }
        
        String outputFileName=null;
        if(null != schdDetails && schdDetails.isScheduled()){
            outputFileDirectoryPath=outputFileDirectoryPath + File.separator + schdDetails.getReportFrequency();
        }
        // Monthly reports cover a past month: the default difference of 1 names the folder after
        // the previous month, a difference of 2 after the month before that.
        long monthDifference = 1;
        if(null != schdDetails && null != schdDetails.getMonthDifference()) {
            monthDifference = Long.valueOf(schdDetails.getMonthDifference());
        }
        if(schdDetails != null && null != schdDetails.getReportFrequency() && schdDetails.getReportFrequency().equals("EpsMonthlyReport"))
        {
            // minusMonths crosses year boundaries, so a run in January with difference 1 gives
            // December.
            LocalDate d = LocalDate.now().minusMonths(monthDifference);
            outputFileDirectoryPath=outputFileDirectoryPath.concat(File.separator).concat(d.getMonth().getDisplayName(TextStyle.SHORT, locale));
            // Monthly names use the export id instead of a timestamp, so each export of the report
            // within a month gets its own folder.
            outputFileDirectoryPath=outputFileDirectoryPath.concat(File.separator).concat(jobRequestDTO.getOutputFileName() + "_" + jobRequestDTO.getExportId());
            outputFileName=jobRequestDTO.getOutputFileName() + "_" + jobRequestDTO.getExportId();
        } 
        else{
        outputFileDirectoryPath=outputFileDirectoryPath.concat(File.separator).concat(jobRequestDTO.getOutputFileName() + "_" + currentTimestamp);
            outputFileName = jobRequestDTO.getOutputFileName() + "_" + currentTimestamp;
            LOGGER.info("outputFileName--- : "+outputFileName);
        }
        // Re-checks the full path, since the frequency and output file name also come from the
        // request.
        ensureInsideFolder(exportJobService.getOutputFileBasePath(), outputFileDirectoryPath);

        try
        {
            File outputDIR = new File(outputFileDirectoryPath);
            // Permission results are only logged; a false result does not stop the export.
            boolean isRead = outputDIR.setReadable(true, false);
            LOGGER.info("Set output directory readable :" + isRead);
            boolean isWrite = outputDIR.setWritable(true, false);
            LOGGER.info("Set output directory writable :" + isWrite);

            // FSUtil.mkdir with true creates the directory; its IOException becomes a platform
            // file-system error.
            FSUtil.mkdir(outputDIR, true);
        }
        catch (IOException e)
        {
            LOGGER.error("Exception in creating export job output directory/file - " + e);
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_FILESYSTEM_ERROR);
        }
        LOGGER.info("outputFileDirectoryPath :" + outputFileDirectoryPath + "outputFileName " + outputFileName);
        return new String[]{outputFileDirectoryPath,outputFileName};
    }
    
    /**
     * Creates <base>/<tenant>/<folder>_<timestamp> and one sub-folder per detail, returning the
     * parent path. Every derived path, including each detail's file name, is checked to stay
     * inside its parent before anything is created.
     */
    private String createComprehensiveOutputDirectory(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO
            ) throws QHPlatformException
    {

        UserDTO userDTO = jobRequestForComprehensiveDTO.getUser();

        RequestInfoHolder.setTenantId(jobRequestForComprehensiveDTO.getTenantCode());

        UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userDTO.getId());
        if(null != userPreference && userPreference.getLocale() != null){
        locale = userPreference.getLocale();
        }
        String currentTimestamp = DateUtil.getLocalizedDateForExportOutputFileName(locale);
        String outputFileDirectoryPath = exportJobService.getOutputFileBasePath() + File.separator
                + jobRequestForComprehensiveDTO.getTenantCode() + File.separator
                + jobRequestForComprehensiveDTO.getComprehensiveOutputFolderName() + "_" + currentTimestamp;
        ensureInsideFolder(exportJobService.getOutputFileBasePath(), outputFileDirectoryPath);
        for (ComprehensiveExportDetails details : jobRequestForComprehensiveDTO.getDetails())
        {
            String folderPath = outputFileDirectoryPath + File.separator + details.getOutputFolderName();
            ensureInsideFolder(outputFileDirectoryPath, folderPath);
            // The file name is checked too, though only folders are made here, so a name with
            // separators or .. is rejected early.
            ensureInsideFolder(folderPath, folderPath + File.separator + details.getOutputFileName());
        }

        try
        {
            File outputDIR = new File(outputFileDirectoryPath);
            boolean isRead = outputDIR.setReadable(true, false);
            LOGGER.info("Set output directory readable :" + isRead);
            boolean isWrite = outputDIR.setWritable(true, false);
            LOGGER.info("Set output directory writable :" + isWrite);

            FSUtil.mkdir(outputDIR, true);

            for (ComprehensiveExportDetails details : jobRequestForComprehensiveDTO.getDetails())
            {
                File comprehensiveFolderPath = new File(outputDIR + File.separator + details.getOutputFolderName());
                FSUtil.mkdir(comprehensiveFolderPath, true);
            }
        }
        catch (IOException e)
        {
            LOGGER.error("Exception in creating export job output directory/file - " + e);
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_FILESYSTEM_ERROR);
        }

        return outputFileDirectoryPath;
    }

    /**
     * Throws unless path lies strictly below baseFolder once both are absolute and normalised.
     * Path.startsWith compares whole name elements, so /data/exports2 is outside /data/exports,
     * and /data/exports/ACME/../../etc normalises to /data/etc and is rejected; the base itself
     * also counts as outside.
     */
    private void ensureInsideFolder(String baseFolder, String path) throws QHPlatformException
    {
        // Paths.get drops the trailing separator added here, so it does not change the comparison.
        Path base = Paths.get(baseFolder + File.separator).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        if (target.equals(base) || !target.startsWith(base))
        {
            LOGGER.error("Export output path is outside of its parent directory : " + path);
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_FILESYSTEM_ERROR);
        }
    }
 
    /**
     * Removes only the direct children of the folder; listFiles returns null for a non-directory
     * or unreadable one, and then nothing happens. File.delete reports failure by returning false,
     * which is ignored, so the catch only logs unexpected exceptions such as a SecurityException.
     */
    void deleteFilesInDirectory(File directoryToBeDeleted)
    {
        File[] allContents = directoryToBeDeleted.listFiles();
        if (allContents != null)
        {
            for (File file : allContents)
            {
                try
                {
                    file.delete();
                }
                catch (Exception ex)
                {
                    LOGGER.error("Error while deleting file : " + file.getName());
                }
            }
        }
    }
    /**
     * Maps details to the upload rule in handleJobCompletion: 1 when absent, -1 for
     * EpsMonthlyReport, 0 for any other frequency, including null.
     */
    private int getActionType(ReportJobDetails reportJobDetails){

        if(null == reportJobDetails){
            return 1;
        }
        else if("EpsMonthlyReport".equals(reportJobDetails.getReportFrequency())){
            return -1;
        }
        else{
            return 0;
        }

    }
}
