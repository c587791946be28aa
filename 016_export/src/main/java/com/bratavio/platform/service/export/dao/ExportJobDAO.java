package com.bratavio.platform.service.export.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;

import org.springframework.data.mongodb.repository.Query;

/*
 * This is a Spring Data mongo repository. Methods defined here will be
 * implemented by spring.
 */
public interface ExportJobDAO<T extends ExportJobDetailsDTO> extends BaseDAO<T>, ExportCustomDAO<T> {

    // Query method to fetch the information of export from mongo, based on exportId
    @Query("{exportId: ?0}")
    public ExportJobDetailsDTO findByExportId(Integer exportId);
}
