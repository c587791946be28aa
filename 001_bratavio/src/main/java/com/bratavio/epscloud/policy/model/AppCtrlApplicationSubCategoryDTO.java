/*
 * Maps one sub-category document in the appctrl_sub_categories collection. It holds a category id,
 * its own id and name, a status byte and the embedded applications it lists. The same class is
 * also embedded in AppCtrlCategoryDTO.subCatList and AppCtrlApplicationCategories, where it is
 * stored inside the parent rather than as its own document. JSON and MongoDB share each short key.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection="appctrl_sub_categories")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppCtrlApplicationSubCategoryDTO extends MongoDTO{
	
	private static final long serialVersionUID = -9204283394975363125L;
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(AppCtrlApplicationSubCategoryDTO.class);
	
	/**
	 * Keyed cid, the same key AppCtrlCategoryDTO uses for categoryId.
	 */
	@JsonProperty("cid")
	@Field("cid")
	private int catId;
	
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	@JsonProperty("sbctid")
	@Field("sbctid")
	private int subCatId;
	
	@JsonProperty("nm")
	@Field("nm")
	private String subCatName;
	
	@JsonProperty("sts")
	@Field("sts")
	private byte appStatus;
	
	@JsonProperty("apps")
	@Field("apps")
	private List<AppCtrlApplicationsDTO> appList;
	
	public String getSubCatName() {
		return subCatName;
	}

	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}

	public int getSubCatId() {
		return subCatId;
	}

	public void setSubCatId(int subCatId) {
		this.subCatId = subCatId;
	}

	public List<AppCtrlApplicationsDTO> getAppList() {
		return appList;
	}

	public void setAppList(List<AppCtrlApplicationsDTO> appList) {
		this.appList = appList;
	}
	
	public byte getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(byte appStatus) {
		this.appStatus = appStatus;
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		LOGGER.info("");
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		LOGGER.info("");
	}
}
