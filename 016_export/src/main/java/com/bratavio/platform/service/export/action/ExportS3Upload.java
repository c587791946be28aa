/*
 * Uploads the single file named by the action to S3 under a tenant and job frequency prefix, then
 * deletes the local copy; it also passes S3 listings through to the S3 service.
 */
package com.bratavio.platform.service.export.action;

import com.amazonaws.services.s3.model.ObjectListing;
import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.common.util.FSUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportS3Upload implements ExportActionService {


  private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportS3Upload.class);
  @Autowired
  private AWSS3Service awsS3Service;

  @Override
  public void executeAction(ExportAction action) throws Exception {
    this.uploadToS3(action);
    
  }

  private void uploadToS3(ExportAction action) throws IOException {
    File reportFile = new File(action.getOutputFileDirectoryPath());
    // The key is the prefix plus the file name, so tenant t1, frequency MONTHLY and file r.zip
    // give t1/MONTHLY/r.zip.
    String filePath = getReportPath(action);
    awsS3Service.uploadFileToS3(filePath + reportFile.getName(),
        reportFile);
    LOGGER.debug("Report uploaded to S3");
    // Reached only when the upload call returns without throwing, so a failed upload keeps the
    // local file.
    FSUtil.delete(reportFile);
    LOGGER.debug("Report deleted from filesystem");
    
  }
  
  private String getReportPath(ExportAction action) {

    String path = action.getTenantId();
    path = path + "/" + action.getJobFrequency();
    
    return path + "/";
  }

  public ObjectListing listFilesFromS3(String keyName) {
    return awsS3Service.listFilesFromS3(keyName);
    
  }
  
  
  /**
   * Removes the direct children of the directory but keeps the directory itself; when listFiles
   * gives null, nothing is removed.
   */
  void deleteFilesInDirectory(File directoryToBeDeleted) {
    File[] allContents = directoryToBeDeleted.listFiles();
    if (allContents != null) {
      for (File file : allContents) {
        try {
          file.delete();
        }catch (Exception ex) {
          LOGGER.error("Error while deleting file : " + file.getName());
        }
      }
    }
  }
  
  
}
