/*
 * Uploads and deletes files on the FTP server named in SetupDetailsDTO using Apache Commons Net.
 * Each method opens a new client, logs in, switches to passive mode and binary transfers, then
 * walks the configured slash-separated path and creates each missing directory on the way. An
 * upload buffers the input once and retries the store up to the configured limit. A delete expects
 * the file inside a directory named after the packager id and removes both. Expected failures
 * return false, while I/O errors become QHEPSException.
 */
package com.bratavio.epscloud.ftp.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.ftp.service.FtpService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.Util;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FtpServiceImpl implements FtpService {

    @Autowired
    EpsProperties epsProperties;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FtpServiceImpl.class);

    @Override
    public boolean uploadFileToFTP(SetupDetailsDTO setupDetails, InputStream localFile, String fileName) throws QHEPSException {

        QHLOGGER.info("Entry");

        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(setupDetails.getFtpHost(), setupDetails.getFtpPort());
            ftpClient.login(setupDetails.getFtpUserName(), setupDetails.getFtpPassword());

            // In passive mode the client opens the data connection, and binary type sends file
            // bytes without any line-ending translation.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            // Each segment is entered relative to the current directory, and a missing one is
            // created and then entered, so "a/b" ends in a/b.
            String[] directories = setupDetails.getFtpFilePath().split("/");
            for (String directory : directories) {
                if (!ftpClient.changeWorkingDirectory(directory)) {
                    ftpClient.makeDirectory(directory);
                    ftpClient.changeWorkingDirectory(directory);
                }
            }
            int retryCounter = 0;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The stream is read into memory once so that each retry can send the same bytes from
            // a new ByteArrayInputStream, because a consumed InputStream cannot be replayed.
            Util.copyStream(localFile, buffer);
            byte[] fileBytes = buffer.toByteArray();
            QHLOGGER.info("Stored file path: " + ftpClient.printWorkingDirectory());
            // Makes at most getRetryLimit() attempts and counts only failed stores. Worked
            // example: a limit of 3 and three failures leave the counter at 3, which the check
            // below turns into false; a limit of 0 skips the loop and also returns false.
            while (setupDetails.getRetryLimit() > retryCounter) {
                if (!ftpClient.storeFile(fileName, new ByteArrayInputStream(fileBytes))) {
                    retryCounter++;
                    QHLOGGER.error("Failed to upload file to FTP server. retrying.....");
                } else {
                    QHLOGGER.info("Successfully uploaded file to FTP server.");
                    if (ftpClient.isConnected()) {
                        ftpClient.logout();
                        ftpClient.disconnect();
                    }
                    break;
                }

            }
            if (setupDetails.getRetryLimit() == retryCounter) {
                QHLOGGER.error("Unable to upload file to FTP.");
                return false;
            }
        } catch (IOException ex) {
            QHLOGGER.error("Error while uploading file to FTP: " + ex);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_UPLOADING_FILE);
        }
        return true;
    }

    /*
     * @see com.bratavio.epscloud.ftp.service.FtpService#deleteFileFromFTP(com.
     * bratavio.epscloud.deployment.model.SetupDetailsDTO, java.lang.String)
     */
    @Override
    public boolean deleteFileFromFTP(SetupDetailsDTO setupDetails, String packagerId) throws QHEPSException {
        QHLOGGER.info("Entry");
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(setupDetails.getFtpHost(), setupDetails.getFtpPort());
            ftpClient.login(setupDetails.getFtpUserName(), setupDetails.getFtpPassword());

            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            String[] directories = setupDetails.getFtpFilePath().split("/");
            for (String directory : directories) {
                if (!ftpClient.changeWorkingDirectory(directory)) {
                    ftpClient.makeDirectory(directory);
                    ftpClient.changeWorkingDirectory(directory);
                }
            }
            // The file is expected in a subdirectory named after packagerId under the configured
            // path; if that directory cannot be entered, there is nothing to delete.
            if (!ftpClient.changeWorkingDirectory(packagerId)) {
                QHLOGGER.error("No file present for deletion on FTP.");
                return false;
            }
            FTPFile[] ftpFiles = ftpClient.listFiles();

            // Only the first listed file is deleted, then the client moves to the parent and
            // removes the packagerId directory; a failure at either step returns false.
            if (ftpFiles.length != 0) {
                if (!ftpClient.deleteFile(ftpFiles[0].getName())) {
                    return false;
                }
                ftpClient.changeToParentDirectory();
                if (!ftpClient.removeDirectory(packagerId)) {
                    return false;
                }
                QHLOGGER.info("Successfully deleted file from ftp server");
                if (ftpClient.isConnected()) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } else {
                QHLOGGER.error("No file present for deletion on FTP.");
                return false;
            }
        } catch (IOException e) {
            QHLOGGER.error("Error while uploading file to FTP: ", e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_DELETING_FTP_FILES);
        }
        return true;
    }
}
