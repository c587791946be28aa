/*
 * Spring facade that hands an export to the injected email, zip or upload action, one call per
 * step, and passes S3 listings through. It fixes no order; the zip and upload steps each delete
 * their input once done.
 */
package com.bratavio.platform.service.export.action;

import com.amazonaws.services.s3.model.ObjectListing;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExportActionMgr {

  @Autowired
  ExportEmail              email;

  @Autowired
  ExportProtectedZip       zip;
  
  @Autowired
  ExportS3Upload           upload;

  public void sendEmailNotification(ExportAction action) throws Exception {
    this.email.executeAction(action);
  }

  public void createProtectedZip(ExportAction action) throws Exception {
    this.zip.executeAction(action);
  }


  public void uploadToS3(ExportAction action) throws Exception {
    this.upload.executeAction(action);

  }

  public ObjectListing listFilesFromS3(String keyName) {
    return this.upload.listFilesFromS3(keyName);
  }

}
