/*
 * Synchronises categories into the store per tenant and reads them back. saveCategories drives
 * saveCategory once per incoming category. saveCategory upserts by GUID: it looks the category up,
 * creates it when absent, and otherwise only refreshes the name. Each public method sets the
 * tenant on RequestInfoHolder before its first DAO call, and that order must hold for the DAO to
 * run under the right tenant.
 */
package com.bratavio.epscloud.onprem.pm.category.service.impl;

import com.bratavio.epscloud.onprem.pm.category.dao.CategoryDAO;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.category.service.CategoryService;
import com.bratavio.epscloud.onprem.pm.resp.model.Category;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceImpl extends BaseServiceImpl<CategoryDTO>implements CategoryService<CategoryDTO> {

    private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CategoryServiceImpl.class);
	
	@Autowired
	private CategoryDAO<CategoryDTO> categoryDAO;
	
	@Override
	public List<CategoryDTO> saveCategories(List<Category> categories, String tenantId) {
		QHLOGGER.info("Entry");
		List<CategoryDTO> syncCategories = new LinkedList<CategoryDTO>();
		for (Category category : categories) {
			if(category.getCategoryGuid()==null||category.getCategoryGuid().isEmpty()||category.getCategoryGuid().equals("")) {
				QHLOGGER.warn("Category GUID is empty for category: " +category.getCategoryName());
				continue;
			}
			CategoryDTO categoryDTO =saveCategory(category, tenantId);
			if(category.isSelected()) { 
				syncCategories.add(categoryDTO);
			}
		}
		QHLOGGER.info("Exit");
		return syncCategories;
	}

	/**
	 * The tenant is set here as well, because saveCategory can be called on its own, outside
	 * saveCategories.
	 */
	@Override
	public CategoryDTO saveCategory(Category category, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		CategoryDTO categoryDTO = categoryDAO.getCategoryByCategoryGuid(category.getCategoryGuid());
		// A new category goes through the base save. An existing one keeps its stored fields and
		// id and gets only the new name, so its document is replaced rather than duplicated.
		if (categoryDTO == null) {
			categoryDTO = new CategoryDTO();
			categoryDTO.setCategoryGuid(category.getCategoryGuid());
			categoryDTO.setCategoryName(category.getCategoryName());
			categoryDTO = categoryDAO.save(categoryDTO);
		} else {
			categoryDTO.setCategoryName(category.getCategoryName());
			categoryDTO = categoryDAO.update(categoryDTO);
		}
		QHLOGGER.info("Exit");
		return categoryDTO;
		
	}

	@Override
	public List<CategoryDTO> getCategoryListByCategoryGUIDs(String tenantId, List<String> syncCategories) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return categoryDAO.getCategoryListByCategoryGUIDs(syncCategories);
	}

	@Override
	public List<CategoryDTO> getCategoryList(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// An empty Criteria adds no filter of its own, so the result covers every category the
		// tenant's query reaches.
		Criteria criteria = new Criteria();
		return categoryDAO.getList(criteria);
	}

}
