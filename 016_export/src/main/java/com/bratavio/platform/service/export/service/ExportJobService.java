/*
 * Declares the export operations: querying stored job records, starting a single or comprehensive
 * export, building CSV content from rows, and resolving where output files are written. Export
 * calls return an ExportResponse that carries either the CSV data or zip path produced at once, or
 * an export id for a job that runs in the background.
 */
package com.bratavio.platform.service.export.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.core.util.CSVUtil;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.request.JobSearchRequest;
import com.bratavio.platform.service.export.response.ExportResponse;

import java.util.List;

public interface ExportJobService<T extends ExportJobDetailsDTO> 
			extends BaseService<ExportJobDetailsDTO> {

	List<ExportJobDetailsDTO> get(JobSearchRequest jobSearchRequest) throws QHPlatformException;
	
	ExportJobDetailsDTO getByExportId(String exportId)  throws QHPlatformException;
	
	ExportResponse export(JobRequestDTO jobRequestDTO) throws QHPlatformException;
	
	String getOutputFileBasePath() throws QHPlatformException;
	
	CSVUtil exportDataToCSV(List<List<String>> data) throws QHPlatformException;
	
	ExportResponse exportComprehensive(JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO) throws QHPlatformException;

	}
