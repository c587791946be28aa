/*
 * Joins the platform's generic BaseDAO operations and the product queries into one injectable DAO
 * type.
 */
package com.bratavio.epscloud.onprem.pm.product.dao;

import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ProductDAO<T extends ProductDTO> extends BaseDAO<ProductDTO>, ProductCustomDAO {

}
