/*
 * Tenant-aware operations for storing categories received from a remote source and reading them
 * back, either all at once or by GUID. Every method takes the tenant id explicitly.
 */
package com.bratavio.epscloud.onprem.pm.category.service;

import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.Category;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface CategoryService<T extends CategoryDTO> extends BaseService<CategoryDTO> {
	/**
	 * Returns only the saved categories flagged as selected, not every category saved.
	 */
	public List<CategoryDTO> saveCategories(List<Category> categories, String tenantId);
	public CategoryDTO saveCategory(Category category, String tenantId);
	public List<CategoryDTO> getCategoryListByCategoryGUIDs(String tenantId, List<String> syncCategories);
	public List<CategoryDTO> getCategoryList(String tenantId);
	
}
