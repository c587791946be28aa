package com.bratavio.platform.service.export.dao;

import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.request.JobSearchRequest;

import java.util.List;

/*
 * Custom repository for export job queries that are not derived by Spring.
 */
public interface ExportCustomDAO<T extends ExportJobDetailsDTO> {
  //method to fetch the export jobs matching the search request from mongo
  List<ExportJobDetailsDTO> findJobBy(JobSearchRequest jobSearchRequest);
}
