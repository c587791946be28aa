/*
 * Exposes two read-only product endpoints under /v1/product, alongside those of the inherited CRUD
 * controller. Each one takes the tenant from the caller's authentication details and passes it to
 * the product service: one returns the product list, the other only the number of products.
 */
package com.bratavio.epscloud.onprem.pm.product.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.onprem.pm.product.service.ProductService;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/product")
public class ProductControllerV1 extends CrudController<ProductDTO> {

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ProductControllerV1.class);

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ProductService<ProductDTO> productService;

	@RequestMapping(value = "/getList", method = RequestMethod.GET)
	public List<ProductDTO> getList() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The Exit log is written before the service call, so it does not mark the end of the
		// query.
		QHLOGGER.info("Exit");
		return productService.getList(authDetails.getTenantId());
	}

	@RequestMapping(value = "/getTotalNumberOfProducts", method = RequestMethod.GET)
	public int getProductList() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		QHLOGGER.info("Exit");
		// Returns only the size of the service's product list, so the client gets a count rather
		// than the products.
		return productService.getProductList(authDetails.getTenantId()).size();
	}
}
