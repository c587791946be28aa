/*
 * Stores latest-report rows in rptPatchScanLatestReport, reusing every PatchScanDTO field and
 * stored name and adding a list of PatchStatusDTO entries for each row.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "rptPatchScanLatestReport")
@TenantDb
public class PatchScanLatestReportDTO extends PatchScanDTO {
	
	private static final long serialVersionUID = 1L;
    private List<PatchStatusDTO> patchStatusDTO;
	public List<PatchStatusDTO> getPatchStatusDTO() {
		return patchStatusDTO;
	}
	public void setPatchStatusDTO(List<PatchStatusDTO> patchStatusDTO) {
		this.patchStatusDTO = patchStatusDTO;
	}
	
	

}
