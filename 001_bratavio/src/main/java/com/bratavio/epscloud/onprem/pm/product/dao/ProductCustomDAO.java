/*
 * Declares the product queries the DAO adds to the platform's generic ones: lookup by one GUID or
 * many, filtering by Criteria, and saving a changed product.
 */
package com.bratavio.epscloud.onprem.pm.product.dao;

import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

public interface ProductCustomDAO extends CustomDAO<ProductDTO> {

	ProductDTO getProductByProductGuid(String productGuid);

	List<ProductDTO> getList(Criteria criteria);

	List<ProductDTO> getProductListByProductGUIDs(List<String> syncProducts);

	ProductDTO update(ProductDTO productDTO);

}
