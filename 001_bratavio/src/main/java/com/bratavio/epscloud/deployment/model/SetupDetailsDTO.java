/*
 * Holds the setup source details for a tenant, mapped to the Mongo collection setupdetails: the
 * disk type, a retry limit, FTP host, port, path and credentials, an HTTP path, a version and a
 * create-on-download flag. No field has an @Field annotation, so each is stored under its Java
 * field name. The copy constructor and the plain accessors are its only behavior, and no field is
 * checked.
 */
package com.bratavio.epscloud.deployment.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.deployment.constants.DiskType;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

@TenantDb
@Document(collection = "setupdetails")
public class SetupDetailsDTO extends EpsBaseDTO {

   /**
    * Must stay unchanged between writing and reading serialized instances, or deserialization
    * fails.
    */
   private static final long serialVersionUID = 4210729872238523011L;

   private DiskType diskType;

   /**
    * No range is declared, and an unset value is 0.
    */
   private int retryLimit;

   private String ftpHost;

   private int ftpPort;

   private String ftpFilePath;

   private String ftpUserName;

   /**
    * Held as a plain String and copied by reference in the copy constructor.
    */
   private String ftpPassword;

   private String version;

   /**
    * Defaults to false when unset and is copied along with the other fields.
    */
   private boolean createOnDownload;

   private String httpPath;

   public SetupDetailsDTO(SetupDetailsDTO setupDetails) {
      // Copies only the ten fields declared in this class. EpsBaseDTO fields come from the
      // implicit super constructor, and a null argument throws NullPointerException here.
      this.diskType = setupDetails.diskType;
      this.retryLimit = setupDetails.retryLimit;
      this.ftpHost = setupDetails.ftpHost;
      this.ftpPort = setupDetails.ftpPort;
      this.ftpFilePath = setupDetails.ftpFilePath;
      this.ftpUserName = setupDetails.ftpUserName;
      this.ftpPassword = setupDetails.ftpPassword;
      this.version = setupDetails.version;
      this.createOnDownload = setupDetails.createOnDownload;
      this.httpPath = setupDetails.httpPath;
   }

   /**
    * Required alongside the copy constructor, because declaring any constructor removes Java's
    * implicit no-argument one.
    */
   public SetupDetailsDTO() {
   }

   public DiskType getDiskType() {
      return diskType;
   }

   public void setDiskType(DiskType diskType) {
      this.diskType = diskType;
   }

   public int getRetryLimit() {
      return retryLimit;
   }

   public void setRetryLimit(int retryLimit) {
      this.retryLimit = retryLimit;
   }

   public String getFtpHost() {
      return ftpHost;
   }

   public void setFtpHost(String ftpHost) {
      this.ftpHost = ftpHost;
   }

   public int getFtpPort() {
      return ftpPort;
   }

   public void setFtpPort(int ftpPort) {
      this.ftpPort = ftpPort;
   }

   public String getFtpFilePath() {
      return ftpFilePath;
   }

   public void setFtpFilePath(String ftpFilePath) {
      this.ftpFilePath = ftpFilePath;
   }

   public String getFtpUserName() {
      return ftpUserName;
   }

   public void setFtpUserName(String ftpUserName) {
      this.ftpUserName = ftpUserName;
   }

   public String getFtpPassword() {
      return ftpPassword;
   }

   public void setFtpPassword(String ftpPassword) {
      this.ftpPassword = ftpPassword;
   }

   /**
    * @return the serialversionuid
    */
   public static long getSerialversionuid() {
      return serialVersionUID;
   }

   /**
    * @return the version
    */
   public String getVersion() {
      return version;
   }

   /**
    * @param version
    *           the version to set
    */
   public void setVersion(String version) {
      this.version = version;
   }

   /**
    * @return the createOnDownload
    */
   public boolean isCreateOnDownload() {
      return createOnDownload;
   }

   /**
    * @param createOnDownload
    *           the createOnDownload to set
    */
   public void setCreateOnDownload(boolean createOnDownload) {
      this.createOnDownload = createOnDownload;
   }

   /**
    * @return the httpPath
    */
   public String getHttpPath() {
      return httpPath;
   }

   /**
    * @param httpPath
    *           the httpPath to set
    */
   public void setHttpPath(String httpPath) {
      this.httpPath = httpPath;
   }

}
