/*
 * Holds one long value for each client package build variant of a version, mapped to the tenant
 * Mongo collection clientPackagersSize. It extends MongoDTO rather than EpsBaseDTO, so it has none
 * of the EpsBaseDTO fields that the packager and setup records inherit. No field has an @Field
 * annotation, so each is stored under its Java field name, and renaming a field changes the stored
 * key. Access is through plain getters and setters, with no checks.
 */
package com.bratavio.epscloud.deployment.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@TenantDb
@Document(collection = "clientPackagersSize")
public class ClientPackagerSizeDTO extends MongoDTO {

   /**
    * Fixed at 1L and also returned by the static getSerialversionuid; changing it breaks reading
    * of previously serialized instances.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The only non-numeric field; it is null when unset, and nothing in this class ties it to a
    * packager's version.
    */
   private String version;

   /**
    * The Windows exe values come in four variants, with or without AV and for 32 or 64 bit, each
    * in its own field, so picking one takes both the AV choice and the bitness.
    */
   private long windowsWithAVExe32;

   private long windowsWithAVExe64;

   private long windowsWithoutAVExe32;

   private long windowsWithoutAVExe64;

   private long windowsMsi32;

   private long windowsMsi64;

   /**
    * The Mac variants differ only by whether AV is included and have no 32 or 64 bit split.
    */
   private long macWithAVTar;

   private long macWithoutAVTar;

   /**
    * Every long field defaults to 0, so a stored 0 cannot be told apart from a value that was
    * never set.
    */
   private long minimal;

   /**
    * The three tool values are separate fields with no link to the AV or platform choices.
    */
   private long dcConfigToolSize;

   private long dlpToolSize;

   private long appCtrlToolSize;

   /**
    * The Linux variants split only by 32 or 64 bit and have no AV split.
    */
   private long linuxTar32;

   private long linuxTar64;

   public long getWindowsWithAVExe32() {
      return windowsWithAVExe32;
   }

   public void setWindowsWithAVExe32(long windowsWithAVExe32) {
      this.windowsWithAVExe32 = windowsWithAVExe32;
   }

   public long getWindowsWithAVExe64() {
      return windowsWithAVExe64;
   }

   public void setWindowsWithAVExe64(long windowsWithAVExe64) {
      this.windowsWithAVExe64 = windowsWithAVExe64;
   }

   public long getWindowsWithoutAVExe32() {
      return windowsWithoutAVExe32;
   }

   public void setWindowsWithoutAVExe32(long windowsWithoutAVExe32) {
      this.windowsWithoutAVExe32 = windowsWithoutAVExe32;
   }

   public long getWindowsWithoutAVExe64() {
      return windowsWithoutAVExe64;
   }

   public void setWindowsWithoutAVExe64(long windowsWithoutAVExe64) {
      this.windowsWithoutAVExe64 = windowsWithoutAVExe64;
   }

   public long getMacWithAVTar() {
      return macWithAVTar;
   }

   public void setMacWithAVTar(long macWithAVTar) {
      this.macWithAVTar = macWithAVTar;
   }

   public long getMacWithoutAVTar() {
      return macWithoutAVTar;
   }

   public void setMacWithoutAVTar(long macWithoutAVTar) {
      this.macWithoutAVTar = macWithoutAVTar;
   }

   public long getMinimal() {
      return minimal;
   }

   public void setMinimal(long minimal) {
      this.minimal = minimal;
   }

   /**
    * @return the windowsMsi32
    */
   public long getWindowsMsi32() {
      return windowsMsi32;
   }

   /**
    * @param windowsMsi32
    *           the windowsMsi32 to set
    */
   public void setWindowsMsi32(long windowsMsi32) {
      this.windowsMsi32 = windowsMsi32;
   }

   /**
    * @return the windowsMsi64
    */
   public long getWindowsMsi64() {
      return windowsMsi64;
   }

   /**
    * @param windowsMsi64
    *           the windowsMsi64 to set
    */
   public void setWindowsMsi64(long windowsMsi64) {
      this.windowsMsi64 = windowsMsi64;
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
    * @return the serialversionuid
    */
   public static long getSerialversionuid() {
      // Static, so it is called on the class and returns the constant rather than any instance
      // state.
      return serialVersionUID;
   }

   /**
    * @return the dcConfigToolSize
    */
   public long getDcConfigToolSize() {
      return dcConfigToolSize;
   }

   /**
    * @param dcConfigToolSize the dcConfigToolSize to set
    */
   public void setDcConfigToolSize(long dcConfigToolSize) {
      this.dcConfigToolSize = dcConfigToolSize;
   }

   /**
    * @return the dlpToolSize
    */
   public long getDlpToolSize() {
      return dlpToolSize;
   }

   /**
    * @param dlpToolSize the dlpToolSize to set
    */
   public void setDlpToolSize(long dlpToolSize) {
      this.dlpToolSize = dlpToolSize;
   }

   /**
    * @return the appCtrlToolSize
    */
   public long getAppCtrlToolSize() {
      return appCtrlToolSize;
   }

   /**
    * @param appCtrlToolSize the appCtrlToolSize to set
    */
   public void setAppCtrlToolSize(long appCtrlToolSize) {
      this.appCtrlToolSize = appCtrlToolSize;
   }

   /**
    * @return the linuxTar32
    */
   public long getLinuxTar32() {
      return linuxTar32;
   }

   /**
    * @param linuxTar32 the linuxTar32 to set
    */
   public void setLinuxTar32(long linuxTar32) {
      this.linuxTar32 = linuxTar32;
   }

   /**
    * @return the linuxTar64
    */
   public long getLinuxTar64() {
      return linuxTar64;
   }

   /**
    * @param linuxTar64 the linuxTar64 to set
    */
   public void setLinuxTar64(long linuxTar64) {
      this.linuxTar64 = linuxTar64;
   }

}
