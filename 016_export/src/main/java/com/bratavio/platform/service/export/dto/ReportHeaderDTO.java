/*
 * Holds report header rows as a serializable list of string lists.
 */
package com.bratavio.platform.service.export.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportHeaderDTO implements Serializable {
    private static final long serialVersionUID = -2897953686405256295L;

    private ArrayList<List<String>> reportInfo;

    public ReportHeaderDTO() {
    }

    /**
     * Copies the outer list, so later changes to the caller's list don't show here, but inner
     * lists are shared; a null argument throws NullPointerException.
     */
    public ReportHeaderDTO(List<List<String>> reportInfo) {
        this.reportInfo = new ArrayList<>(reportInfo);
    }

    /**
     * Returns the stored list itself, so callers can change it.
     */
    public List<List<String>> getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(List<List<String>> reportInfo) {
        this.reportInfo = new ArrayList<>(reportInfo);
    }

    @Override
    public String toString() {
        return "ReportHeaderDTO [reportInfo=" + reportInfo + "]";
    }

}
