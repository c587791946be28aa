/*
 * Joins the generic base DAO with the category-specific queries into one injectable contract.
 */
package com.bratavio.epscloud.onprem.pm.category.dao;

import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface CategoryDAO<T extends CategoryDTO> extends BaseDAO<CategoryDTO>, CategoryCustomDAO {
}
