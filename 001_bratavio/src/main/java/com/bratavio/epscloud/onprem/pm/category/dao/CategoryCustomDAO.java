/*
 * Declares the category lookups and saves that go beyond the generic base contract: fetch one or
 * many categories by GUID, save a changed category, and list categories matching a caller-supplied
 * Criteria.
 */
package com.bratavio.epscloud.onprem.pm.category.dao;

import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

public interface CategoryCustomDAO extends CustomDAO<CategoryDTO> {
	
	/**
	 * Looks up a single category by its GUID and gives null when none matches.
	 */
	public CategoryDTO getCategoryByCategoryGuid(String categoryGuid);
	public CategoryDTO update(CategoryDTO categoryDTO);

	public List<CategoryDTO> getCategoryListByCategoryGUIDs(List<String> categoryGUIDs);
	public List<CategoryDTO> getList(Criteria criteria);
}
