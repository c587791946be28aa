/*
 * Merges the BaseDAO operations for AdminSettingsDTO with the custom admin-settings lookups into
 * one DAO type.
 */
package com.bratavio.epscloud.admin.settings.dao;

import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AdminSettingsDAO<T extends AdminSettingsDTO> extends BaseDAO<AdminSettingsDTO>, AdminSettingsCustomDAO{

}
