/*
 * Stores product trees that arrive as flat Product records, one tenant at a time. Each product
 * goes through saveProduct, which creates or updates its document, and is then appended to its
 * stored parent's subProducts. A parent must already be stored before a child is linked to it, so
 * saveProducts walks the tree breadth-first from the root-level products, while
 * saveProductsGotInPatchSyncAPI keeps retrying products whose parent is not yet stored.
 */
package com.bratavio.epscloud.onprem.pm.product.service.impl;

import com.bratavio.epscloud.onprem.pm.product.dao.ProductDAO;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.onprem.pm.product.service.ProductService;
import com.bratavio.epscloud.onprem.pm.resp.model.Product;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class ProductServiceImpl extends BaseServiceImpl<ProductDTO> implements ProductService<ProductDTO> {

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ProductServiceImpl.class);

	@Autowired
	ProductDAO<ProductDTO> productDAO;

	@Override
	public List<ProductDTO> getProductListByProductGUIDs(String tenantId, List<String> syncProducts) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return productDAO.getProductListByProductGUIDs(syncProducts);
	}

	@Override
	public List<ProductDTO> getList(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = new Criteria();

		// Only root-level products: those whose parentGuid equals the GUID the code uses to mark
		// roots.
		criteria.and("parentGuid").is("00000000-0000-0000-0000-000000000000");

		return productDAO.getList(criteria);
	}

	@Override
	public void saveProductsGotInPatchSyncAPI(List<Product> products, String tenantId) {
		QHLOGGER.info("Entry");
		// Empties the caller's list in place, so the list must be mutable. i is a cursor that
		// wraps to 0. Example [C under P, P as root]: C is skipped, P is saved and removed, i
		// wraps to 0, then C finds P and is linked.
		int i = 0;
		int skipped = 0;
		while (products.size() != 0) {
			Product product = products.get(i);

			ProductDTO parentProductDTO = productDAO.getProductByProductGuid(product.getParentGuid());
			// If it is root product
			if ("00000000-0000-0000-0000-000000000000".equals(product.getParentGuid())) {
				saveProduct(product, tenantId);
				products.remove(i);
			} else {
				if (parentProductDTO == null) { // Parent Not present
					i++;
					skipped++;
					// Every remaining product was passed over since the last save, so none of
					// their parents can appear any more.
					if (skipped == products.size()) {
						QHLOGGER.warn("Parent not present for remaining products: " + products.size());
						break;
					}
					if (i == products.size()) {
						i = 0;
					}
					continue;
				}

				// Add to sub products
				ProductDTO childProductDTO = saveProduct(product, tenantId);
				List<ProductDTO> subProductsList = parentProductDTO.getSubProducts();

				// Matching by id keeps a child that is already linked from being added twice.
				boolean isChildPresent = subProductsList.stream()
						.anyMatch(o1 -> o1.getId().equals(childProductDTO.getId()));

				if (!isChildPresent) {
					subProductsList.add(childProductDTO);
					parentProductDTO.setSubProducts(subProductsList);
					productDAO.save(parentProductDTO);
				}

				products.remove(i);
			}

			// A save resets the count, because the new product may be the parent of one skipped
			// earlier.
			skipped = 0;
			if (i == products.size()) {
				i = 0;
			}

		}
		QHLOGGER.info("Exit");
	}

	@Override
	public List<ProductDTO> saveProducts(List<Product> products, String tenantId) {
		QHLOGGER.info("Entry");

		String rootProductGuid = "00000000-0000-0000-0000-000000000000";
		List<String> addedProductsGuid = new LinkedList<String>();
		List<ProductDTO> syncProducts = new LinkedList<ProductDTO>();

		// addedProductsGuid serves as a FIFO queue of saved GUIDs whose children are handled next.
		// Example A (root), B under A, C under B: A is saved and queued, B is saved, linked to A
		// and A is dequeued, then C is linked to B.
		Map<String, List<Product>> parentWiseProductList = new HashMap<String, List<Product>>();

		// Make map of Products with parent GUID as key
		for (Product product : products) {

			// Products with a null or empty GUID are dropped with a warning and are never saved.
			if (product.getProductGuid() != null && !product.getProductGuid().equals("")) {
				List<Product> listOfProducts = parentWiseProductList.get(product.getParentGuid());

				if (listOfProducts == null) {
					listOfProducts = new LinkedList<Product>();

				}

				listOfProducts.add(product);

				parentWiseProductList.put(product.getParentGuid(), listOfProducts);
			} else {
				QHLOGGER.warn("Product GUID is empty for product: " + product.getProductName());
			}
		}

		// Iterate above MAP
		while (parentWiseProductList.size() != 0) {
			String selectedParentProductGuid = null;

			if (parentWiseProductList.containsKey(rootProductGuid)) {
				selectedParentProductGuid = rootProductGuid;
			} else {
				// There is no root group and nothing is queued, so the parents of the remaining
				// groups were never saved here and those groups stay unsaved.
				if (addedProductsGuid.isEmpty()) {
					QHLOGGER.warn("Parent not reachable for product groups: " + parentWiseProductList.keySet());
					break;
				}
				selectedParentProductGuid = addedProductsGuid.get(0);
			}

			List<ProductDTO> addedSubProductsDTO = new LinkedList<ProductDTO>();

			// Fetch Sub products
			List<Product> subProducts = parentWiseProductList.get(selectedParentProductGuid);

			// A saved product with no children in the input is just dequeued.
			if (subProducts == null) {
				addedProductsGuid.remove(0);
				QHLOGGER.info("Sub Products is not present.");
				continue;
			}

			for (Product subProduct : subProducts) {

				ProductDTO subProductDTO = saveProduct(subProduct, tenantId);
				addedProductsGuid.add(subProductDTO.getProductGuid());
				addedSubProductsDTO.add(subProductDTO);

				if (subProduct.isSelected()) {
					// The All entry is saved and queued like any other product but is left out of
					// the returned list.
					if (subProduct.getProductGuid().equals("All")) { // Handling for All case
						QHLOGGER.warn("No Product GUID is associated with All. Continue");
						continue;
					}
					syncProducts.add(subProductDTO);
				}

			}

			if (!selectedParentProductGuid.equals(rootProductGuid)) {
				// Add sub products into Parent and Save Parent

				ProductDTO parentProductDTO = productDAO.getProductByProductGuid(selectedParentProductGuid);
				List<ProductDTO> subProductsOfParentInDB = parentProductDTO.getSubProducts();
				if (subProductsOfParentInDB == null) {
					subProductsOfParentInDB = new LinkedList<ProductDTO>();
				}

				/*
				 * Skip sub products already present in the parent
				 */
				boolean isNeedToAddInSubProductsOfParent = false;
				// Merges by productGuid, so sending the same tree again does not duplicate the
				// parent's child links.
				for (int i = 0; i < addedSubProductsDTO.size(); i++) {
					isNeedToAddInSubProductsOfParent = true;
					for (int j = 0; j < subProductsOfParentInDB.size(); j++) {
						if (null != addedSubProductsDTO.get(i).getProductGuid()
								&& null != subProductsOfParentInDB.get(j).getProductGuid()) {
							if (addedSubProductsDTO.get(i).getProductGuid()
									.equals(subProductsOfParentInDB.get(j).getProductGuid())) {
								isNeedToAddInSubProductsOfParent = false;
								break;
							}
						}
					}
					if (isNeedToAddInSubProductsOfParent) {
						subProductsOfParentInDB.add(addedSubProductsDTO.get(i));
					}
				}

				parentProductDTO.setSubProducts(subProductsOfParentInDB);

				productDAO.save(parentProductDTO);

				addedProductsGuid.remove(0);
			}

			// Every pass removes a group, dequeues a GUID or breaks, so the loop always ends.
			parentWiseProductList.remove(selectedParentProductGuid);
			QHLOGGER.info("parentWiseProductList = " + parentWiseProductList.size() + " addedProductsGuid ="
					+ addedProductsGuid.size());
		}
		QHLOGGER.info("Exit");
		return syncProducts;
	}

	@Override
	public ProductDTO saveProduct(Product product, String tenantId) {

		QHLOGGER.info("Entry");
		// Set before any DAO call, since ProductDTO is a @TenantDb collection.
		RequestInfoHolder.setTenantId(tenantId);
		ProductDTO productDTO = productDAO.getProductByProductGuid(product.getProductGuid());

		if (productDTO == null) {
			productDTO = new ProductDTO();

			productDTO.setProductGuid(product.getProductGuid());
			productDTO.setProductName(product.getProductName());
			productDTO.setProductType(product.getProductType());
			productDTO.setParentGuid(product.getParentGuid());
			// An empty list lets later parent updates append children without a null check.
			productDTO.setSubProducts(new ArrayList<ProductDTO>());
			productDTO = productDAO.save(productDTO);
		} else {
			// Update existing product details
			productDTO.setProductName(product.getProductName());
			productDTO.setProductType(product.getProductType());
			productDTO.setParentGuid(product.getParentGuid());

			// The stored id and subProducts are kept, so this replaces the document without losing
			// its child links.
			productDTO = productDAO.update(productDTO);
		}
		QHLOGGER.info("Exit");
		return productDTO;
	}

	@Override
	public List<ProductDTO> getProductList(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// An empty Criteria adds no condition of its own, so the tenant's whole product collection
		// is requested.
		Criteria criteria = new Criteria();
		return productDAO.getList(criteria);
	}

}
