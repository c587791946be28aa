/*
 * Exposes REST endpoints under /v1/export to start an export job, download its output file and
 * read its status. Starting a job passes the request straight to ExportJobService. The download
 * and status endpoints both reject an empty id, set RequestInfoHolder's tenant to the configured
 * database name, and then look up the job record by export id. Download also enforces a link
 * expiry and reads the file bytes from S3 or local disk, depending on the record's FileSystem
 * value.
 */
package com.bratavio.platform.service.export.controller;

import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportError;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.converter.ExportConverter;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.response.ExportDownloadResponse;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.response.ExportStatusResponse;
import com.bratavio.platform.service.export.service.ExportJobService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/export")
public class ExportController {

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportController.class);
    @Autowired
    private ExportJobService<ExportJobDetailsDTO> exportJobService;
    @Autowired
    private ExportProperties exportProperties;
    @Autowired
    private AWSS3Service awsS3Service;

    /**
     * Nothing is checked here; the body goes to the service as received, and its ExportResponse is
     * returned unchanged.
     */
    @RequestMapping(method = RequestMethod.POST)
    public ExportResponse initiateJob(@RequestBody JobRequestDTO jobRequestDTO) throws QHPlatformException {
        return exportJobService.export(jobRequestDTO);
    }

    /**
     * The file content is returned inside ExportDownloadResponse, together with its file name.
     */
    @RequestMapping(value = "/download/{id}", method = RequestMethod.GET)
    public ExportDownloadResponse downloadOutPutFile(@PathVariable("id") String exportId, HttpServletResponse response)
            throws QHPlatformException {
        LOGGER.debug("Inside download export outputfile");

        // isEmpty rejects both null and the empty string, but a blank id such as a single space
        // still goes on to the lookup.
        if (StringUtils.isEmpty(exportId)) {
            LOGGER.error("export id can not be null");
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_ID_NULL);
        }
        // This is set before the lookup, so the lookup runs under the configured database name
        // rather than any tenant taken from the request.
        RequestInfoHolder.setTenantId(exportProperties.getDbName());
        ExportJobDetailsDTO dto = exportJobService.getByExportId(exportId);
        if (null == dto) {
            LOGGER.error("Export record not found for Id : " + exportId);
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_RECORD_NOT_FOUND);
        }

        // Links of SCHEDULED_MONTHLY jobs never expire; all others expire
        // the configured number of hours after the record was last updated
        if (dto.getExportJobType() == null || !dto.getExportJobType().equals(ExportJobType.SCHEDULED_MONTHLY)) {
            // A record with no job type is treated as expiring. Example: updatedTs at 10:00 with
            // an expiry of 24 gives an expiry time of 10:00 the next day, because Calendar.add
            // carries the hours across the day boundary.
            Date recordUpdatedDate = dto.getUpdatedTs();
            Integer downloadLinkExpiry = exportProperties.getDownloadLinkExpiry();
            Calendar cal = Calendar.getInstance();
            cal.setTime(recordUpdatedDate);
            cal.add(Calendar.HOUR, downloadLinkExpiry);
            Date recordexpiryDate = cal.getTime();
            Date currentSystemDate = new Date(System.currentTimeMillis());
            // after is strict, so a request made at exactly the expiry instant still succeeds.
            if (currentSystemDate.after(recordexpiryDate)) {
                LOGGER.error("Download Link has expired");
                throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_DOWNLOAD_LINK_EXPIRED);
            }
        }

        byte[] bytes = null;
        String reportFileName = null;
        String reportFilePath = dto.getOutputFile();

        // Putting the constant first keeps a null fileSystem from throwing; a null value goes to
        // the local-disk branch.
        if (FileSystem.S3.equals(dto.getFileSystem())) {

            LOGGER.info("Downloading report file from S3, path : " + reportFilePath);
            // The name is the text after the last slash of the S3 path; commons-lang returns an
            // empty string when there is no slash.
            reportFileName = StringUtils.substringAfterLast(reportFilePath, "/");
            bytes = awsS3Service.downloadFileFromS3(reportFilePath);

        } else {
            LOGGER.info("Downloading report file from filesystem, path : " + reportFilePath);

            File exportFile = new File(reportFilePath);
            reportFileName = exportFile.getName();

            // The existence check comes before opening the file, so a missing file gets the
            // specific not-found error instead of the generic filesystem error from the catch
            // block.
            if (!exportFile.exists()) {
                LOGGER.error("export download file not found");
                throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_DOWNLOAD_FILE_NOT_FOUND);
            }

            // The whole file is read into memory, and try-with-resources closes the stream whether
            // the read succeeds or fails.
            try (InputStream inputStream = new FileInputStream(exportFile)) {
                bytes = IOUtils.toByteArray(inputStream);
            } catch (IOException ex) {
                LOGGER.error("Error writing export file to outputstream. Filename : '" + exportFile.getName() + "'", ex);
                throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_FILESYSTEM_ERROR);
            }
        }

        ExportDownloadResponse exportResponse = new ExportDownloadResponse(bytes);
        exportResponse.setFileName(reportFileName);
        return exportResponse;
    }

    /**
     * Uses the same id check, tenant setup and lookup as download but applies no expiry check;
     * ExportConverter maps the record to the response.
     */
    @RequestMapping(value = "/status/{id}", method = RequestMethod.GET)
    public ExportStatusResponse getExportStatus(@PathVariable("id") String exportId)
            throws QHPlatformException {
        LOGGER.info("Inside download export outputfile");

        if (StringUtils.isEmpty(exportId)) {
            LOGGER.error("export id can not be null");
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_ID_NULL);
        }
        RequestInfoHolder.setTenantId(exportProperties.getDbName());
        ExportJobDetailsDTO dto = exportJobService.getByExportId(exportId);
        if (null == dto) {
            LOGGER.error("Export record not found for Id : " + exportId);
            throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_RECORD_NOT_FOUND);
        }
        return ExportConverter.toExportStatusResponse(dto);
    }
}
