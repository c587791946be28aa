/*
 * Joins BaseDAO's generic PatchScanDTO access with PatchScanCustomDAO's patch scan queries in one
 * type.
 */
package com.bratavio.epscloud.reports.patchscan.dao;

import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface PatchScanDAO<T extends PatchScanDTO> extends BaseDAO<PatchScanDTO>, PatchScanCustomDAO {

}
