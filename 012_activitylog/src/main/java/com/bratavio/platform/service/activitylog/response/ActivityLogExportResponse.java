/*
 * Carries the outcome of an export request back to the caller as plain fields, with no logic of
 * its own.
 */
package com.bratavio.platform.service.activitylog.response;

/**
 * Answer of an activity log export: the export id of a job started in the background, or, for a
 * synchronous export, the CSV bytes and the file name to save them under.
 */
public class ActivityLogExportResponse {

  private String exportId;

  /**
   * False for a background export; in that case the activity log test still receives a fileName
   * alongside the exportId.
   */
  private boolean synchronous;

  /**
   * The getter returns the array held in the field itself.
   */
  private byte[] csvData;

  private String fileName;

  public String getExportId() {
    return exportId;
  }

  public void setExportId(String exportId) {
    this.exportId = exportId;
  }

  public boolean isSynchronous() {
    return synchronous;
  }

  public void setSynchronous(boolean synchronous) {
    this.synchronous = synchronous;
  }

  public byte[] getCsvData() {
    return csvData;
  }

  public void setCsvData(byte[] csvData) {
    this.csvData = csvData;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
