/*
 * Combines the base DAO operations for web security records with the custom criteria-based fetch
 * and count methods.
 */
package com.bratavio.epscloud.reports.websecurity.dao;

import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface WebSecurityDAO<T extends WebSecurityDTO> extends BaseDAO<WebSecurityDTO>, WebSecurityCustomDAO {

}
