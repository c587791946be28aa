package com.bratavio.epscloud.reports.fileactivitymonitor.dao;

import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The Interface FileActivityMonitorDAO.
 *
 * @param <T> the generic type
 */
public interface FileActivityMonitorDAO<T extends FileActivityMonitorDTO> extends BaseDAO<FileActivityMonitorDTO>,FileActivityMonitorCustomDAO{

}
