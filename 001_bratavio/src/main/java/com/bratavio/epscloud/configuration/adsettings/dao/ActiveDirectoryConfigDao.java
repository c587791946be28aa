package com.bratavio.epscloud.configuration.adsettings.dao;

import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Interface to activedirectoryUsers collection
 *
 * @param <T> active directory settings type
 */
public interface ActiveDirectoryConfigDao <T extends ActiveDirDTO>extends BaseDAO<ActiveDirDTO>,ActiveDirectoryConfigADDao{

	
}
