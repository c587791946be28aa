package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.service.export.constant.ExportConstant;

import java.util.Set;

public class ReportJobDetails {
    // reportFrequency, outputFormat, emailIds,isScheduled this member variable is
    // used to keep scheduleReport info other members are not used when we are
    // dealing with non scheduledReport.
    private boolean isScheduled;

    private String reportFrequency;

    private ExportConstant.ReportFormat outputFormat;

    /**
     * The set is kept as passed in, not copied, so later changes by the caller show through here.
     */
    private Set<String> emailIds;

    // month difference for the specified time range.
    private String monthDifference;

    public String getReportFrequency() {
        return reportFrequency;
    }

    public ExportConstant.ReportFormat getOutputFormat() {
        return outputFormat;
    }

    public Set<String> getEmailIds() {
        return emailIds;
    }

    public void setReportFrequency(String reportFrequency) {
        this.reportFrequency = reportFrequency;
    }

    public void setOutputFormat(ExportConstant.ReportFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setEmailIds(Set<String> emailIds) {
        this.emailIds = emailIds;
    }

    /**
     * Because the getter is named isScheduled on a boolean, the bean property is "scheduled".
     */
    public boolean isScheduled() {
        return isScheduled;
    }

    public void setScheduled(boolean isScheduled) {
        this.isScheduled = isScheduled;
    }

    /**
     * This is kept as a String and is never parsed in this class.
     */
    public String getMonthDifference() {
        return monthDifference;
    }

    public void setMonthDifference(String monthDifference) {
        this.monthDifference = monthDifference;
    }
}
