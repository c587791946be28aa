/*
 * Mutable holder that carries one export's settings between the zip, upload and email steps; each
 * step reads only the fields it needs and none of them writes back.
 */
package com.bratavio.platform.service.export.action;

import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;

import java.util.List;

public class ExportAction {
  /**
   * Read by the zip step as a directory whose entries are archived and then deleted, and by the
   * upload step as a single file to send and delete.
   */
  private String outputFileDirectoryPath;
  private String exportId;
  private String password;
  /**
   * A value of 1 makes the zip step pick the Japanese locale; the value also becomes the last part
   * of the zip file name.
   */
  private int localeFlag;

  private UserDTO user = null;
  private UserPreferencesDTO preference = null;
  private List<String> emails = null;
  private String tenantId;
  private String jobFrequency;
  /**
   * When set, replaces the previous month's year in the zip file name.
   */
  private String yearForCustomMonthlyReport;
  /**
   * Numeric text parsed by the email step as how many months back the reported month lies; null
   * means one.
   */
  private String monthDifference;
  public String getOutputFileDirectoryPath() {
    return outputFileDirectoryPath;
  }
  public String getExportId() {
    return exportId;
  }
  public String getPassword() {
    return password;
  }
  public int getLocaleFlag() {
    return localeFlag;
  }
  public UserDTO getUser() {
    return user;
  }
  public UserPreferencesDTO getPreference() {
    return preference;
  }
  public List<String> getEmails() {
    return emails;
  }
  public void setOutputFileDirectoryPath(String outputFileDirectoryPath) {
    this.outputFileDirectoryPath = outputFileDirectoryPath;
  }
  public void setExportId(String exportId) {
    this.exportId = exportId;
  }
  public void setPassword(String password) {
    this.password = password;
  }
  public void setLocaleFlag(int localeFlag) {
    this.localeFlag = localeFlag;
  }
  public void setUser(UserDTO user) {
    this.user = user;
  }
  public void setPreference(UserPreferencesDTO preference) {
    this.preference = preference;
  }
  public void setEmails(List<String> emails) {
    this.emails = emails;
  }
  public String getTenantId() {
    return tenantId;
  }
  public String getJobFrequency() {
    return jobFrequency;
  }
  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }
  public void setJobFrequency(String jobFrequency) {
    this.jobFrequency = jobFrequency;
  }
  public String getYearForCustomMonthlyReport() {
    return yearForCustomMonthlyReport;
  }

  public void setYearForCustomMonthlyReport(String yearForCustomMonthlyReport) {
    this.yearForCustomMonthlyReport = yearForCustomMonthlyReport;
  }
  public String getMonthDifference() {
    return monthDifference;
  }
  public void setMonthDifference(String monthDifference) {
    this.monthDifference = monthDifference;
  }
}
