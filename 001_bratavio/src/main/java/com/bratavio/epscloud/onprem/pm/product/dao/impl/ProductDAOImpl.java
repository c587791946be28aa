/*
 * Runs the product queries against MongoDB through the inherited mongoTemplate, always reading and
 * writing ProductDTO documents. Each method builds a Query and returns what the template finds or
 * saves.
 */
package com.bratavio.epscloud.onprem.pm.product.dao.impl;

import com.bratavio.epscloud.onprem.pm.product.dao.ProductCustomDAO;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class ProductDAOImpl extends CustomDAOImpl<ProductDTO> implements ProductCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ProductDAOImpl.class);

	@Override
	public ProductDTO getProductByProductGuid(String productGuid) {
		QHLOGGER.info("Entry");
		// findOne returns null when no document has this productGuid, and saveProduct relies on
		// that null to choose between insert and update.
		Query query = new Query(Criteria.where("productGuid").is(productGuid));
		ProductDTO productDTO = mongoTemplate.findOne(query, ProductDTO.class);
		QHLOGGER.info("Exit");
		return productDTO;
	}

	@Override
	public List<ProductDTO> getProductListByProductGUIDs(List<String> syncProducts) {
		QHLOGGER.info("Entry");
		// A MongoDB in-match over the given GUIDs; an empty list matches no documents.
		Criteria criteria = Criteria.where("productGuid").in(syncProducts);

		Query query = new Query(criteria);
		return mongoTemplate.find(query, ProductDTO.class);
	}

	@Override
	public List<ProductDTO> getList(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
		return mongoTemplate.find(query, ProductDTO.class);
	}

	@Override
	public ProductDTO update(ProductDTO productDTO) {
		QHLOGGER.info("Entry");
		// save replaces the document with the same id, or inserts one when the DTO has no id.
		productDTO = mongoTemplate.save(productDTO);
		QHLOGGER.info("Exit");
		return productDTO;

	}

}
