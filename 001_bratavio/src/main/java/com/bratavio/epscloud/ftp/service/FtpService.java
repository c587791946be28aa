/*
 * Contract for sending a file to the FTP server described by SetupDetailsDTO and for removing a
 * packager's file and directory from it; both report success as a boolean.
 */
package com.bratavio.epscloud.ftp.service;

import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.exception.QHEPSException;

import java.io.InputStream;

public interface FtpService {

    public boolean uploadFileToFTP(SetupDetailsDTO setupDetails, InputStream localFile, String fileName) throws QHEPSException;

    public boolean deleteFileFromFTP(SetupDetailsDTO setupDetails, String packagerId) throws QHEPSException;
}
