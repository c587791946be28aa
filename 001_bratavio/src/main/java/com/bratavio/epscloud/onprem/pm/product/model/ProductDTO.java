/*
 * Maps one node of a product tree to the tenant-scoped pm_products collection and to JSON. A node
 * names its parent by GUID and holds its children as references to their own documents.
 */
package com.bratavio.epscloud.onprem.pm.product.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null fields are left out of the JSON, but the primitive partialSelected is always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "pm_products")
@TenantDb
public class ProductDTO extends EpsBaseDTO {

	private static final long serialVersionUID = -7877316717264365266L;

	@Field("productGuid")
	private String productGuid;

	/**
	 * JSON clients see this as label, while MongoDB stores it as productName.
	 */
	@JsonProperty("label") // JAckson Serialization
	@Field("productName")
	private String productName;

	@Field("parentGuid")
	private String parentGuid;

	@Field("productType")
	private String productType;

	@DBRef
	@JsonProperty("children") // JAckson Serialization
	@Field("subProducts")
	private List<ProductDTO> subProducts;

	/**
	 * No accessor here and nothing in these classes sets it, so it stays false unless JSON input
	 * supplies it.
	 */
	@JsonProperty("partialSelected")
	private boolean partialSelected = false;

	public String getProductGuid() {
		return productGuid;
	}

	public void setProductGuid(String productGuid) {
		this.productGuid = productGuid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getParentGuid() {
		return parentGuid;
	}

	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public List<ProductDTO> getSubProducts() {
		return subProducts;
	}

	public void setSubProducts(List<ProductDTO> subProducts) {
		this.subProducts = subProducts;
	}

}
