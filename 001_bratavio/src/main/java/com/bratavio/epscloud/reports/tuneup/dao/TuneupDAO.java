/*
 * Joins the base DAO operations for tune-up records with the custom report queries in one
 * injectable type.
 */
package com.bratavio.epscloud.reports.tuneup.dao;

import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface TuneupDAO<T extends TuneupDTO> extends BaseDAO<TuneupDTO>,TuneupCustomDAO
{

}
