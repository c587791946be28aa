/*
 * Search criteria for export jobs, an age in days and a job type; the cleanup job reuses one
 * instance and changes both between searches.
 */
package com.bratavio.platform.service.export.request;

import com.bratavio.platform.service.export.constant.ExportJobType;

public class JobSearchRequest {

	private Integer noOfDays;

	private ExportJobType jobType;
	
	public Integer getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(Integer noOfDays) {
		this.noOfDays = noOfDays;
	}

	public ExportJobType getJobType() {
		return jobType;
	}

	public void setJobType(ExportJobType jobType) {
		this.jobType = jobType;
	}
	
}
