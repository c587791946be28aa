/*
 * Joins the base DAO operations and this report's custom Mongo queries into the single DAO type
 * that the service injects.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.dao;

import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface GoogleAccessControllerDAO<T extends GoogleAccessControllerDTO>
    extends BaseDAO<GoogleAccessControllerDTO>, GoogleAccessControllerCustomDAO {

}
