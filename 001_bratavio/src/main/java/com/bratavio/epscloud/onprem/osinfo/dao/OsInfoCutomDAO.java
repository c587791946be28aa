/*
 * Custom query contract for the OS-info record: read one and save one.
 */
package com.bratavio.epscloud.onprem.osinfo.dao;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface OsInfoCutomDAO extends CustomDAO<OSInfoDTO>{

    OSInfoDTO get();

    void saveOsInfo(OSInfoDTO osInfoDto);

}
