/*
 * Combines the base CRUD contract with the custom OS-info read and save.
 */
package com.bratavio.epscloud.onprem.osinfo.dao;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OsInfoDao<T extends OSInfoDTO> extends BaseDAO<OSInfoDTO>, OsInfoCutomDAO{

}
