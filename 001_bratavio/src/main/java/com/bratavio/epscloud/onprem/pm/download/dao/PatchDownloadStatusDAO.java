package com.bratavio.epscloud.onprem.pm.download.dao;

import com.bratavio.epscloud.onprem.pm.download.model.PatchStatusDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The Interface PatchDownloadStatusDAO.
 */
public interface PatchDownloadStatusDAO<T extends PatchStatusDTO> extends BaseDAO<PatchStatusDTO>, PatchDownloadStatusCustomDAO {

}
