/*
 * Declares the tenant-scoped product operations: turning incoming Product records into stored
 * ProductDTO nodes linked to their parents, and reading all, root-level or chosen products. Each
 * method takes the tenant id explicitly.
 */
package com.bratavio.epscloud.onprem.pm.product.service;

import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.Product;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface ProductService<T extends ProductDTO> extends BaseService<ProductDTO> {

	List<ProductDTO> saveProducts(List<Product> products, String tenantId);

	ProductDTO saveProduct(Product product, String tenantId);

	List<ProductDTO> getProductListByProductGUIDs(String tenantId, List<String> syncProducts);

	List<ProductDTO> getList(String tenantId);

	void saveProductsGotInPatchSyncAPI(List<Product> products,String tenantId);

	List<ProductDTO> getProductList(String tenantId);

}
