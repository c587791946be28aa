/*
 * Maps the client installation settings document kept in the clientInstallation collection and
 * marked @TenantDb. It holds the install path, an AV-uninstall flag, a build download preference,
 * a CDN fallback value and a file server URL. The service reads and writes it through the DAO, and
 * it fills defaults for the two download fields when they are unset.
 */
package com.bratavio.epscloud.configuration.clientinstpath.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.configuration.constant.ConfigurationConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = ConfigurationConstant.CLIENT_INSTALLATION_DTO_TABLE_NAME)
public class ClientInstallationPathDTO extends EpsBaseDTO 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Length bounds are 3 and 204 characters, taken from ConfigurationConstant. The service
	 * separately rejects a null path and a path that is all whitespace.
	 */
	@QHMinLength(ConfigurationConstant.CLIENT_INSTALLATION_DTO_INSTALLTION_PATH_MINIMUM_LENTH)
	@QHMaxLength(ConfigurationConstant.CLIENT_INSTALLATION_DTO_INSTALLTION_PATH_MAXIMUM_LENTH)
	@Field(ConfigurationConstant.CLIENT_INSTALLATION_DTO_FIELD_INSTALLATION_PATH)
	private String installationPath;
	
	@Field(ConfigurationConstant.CLIENT_INSTALLATION_DTO_UNINSTALL_AV_CHECK)
	private int allowAvUninst;
	
	private int buildDownloadPreference;
	
	/**
	 * Boxed Integer, so an absent value stays null, which getClientInstallationPath replaces with
	 * 1.
	 */
	private Integer fallBackToCDN;
	
	private String fileServerURL;
		
	public String getInstallationPath() {
		return installationPath;
	}

	public void setInstallationPath(String installationPath) {
		this.installationPath = installationPath;
	}

	public int getAllowAvUninst() {
		return allowAvUninst;
	}

	public void setAllowAvUninst(int allowAvUninst) {
		this.allowAvUninst = allowAvUninst;
	}

	public int getBuildDownloadPreference() {
		return buildDownloadPreference;
	}

	public void setBuildDownloadPreference(int buildDownloadPreference) {
		this.buildDownloadPreference = buildDownloadPreference;
	}

	public Integer getFallBackToCDN() {
		return fallBackToCDN;
	}

	public void setFallBackToCDN(Integer fallBackToCDN) {
		this.fallBackToCDN = fallBackToCDN;
	}

	public String getFileServerURL() {
		return fileServerURL;
	}

	public void setFileServerURL(String fileServerURL) {
		this.fileServerURL = fileServerURL;
	}
	
	/**
	 * Lists only the five fields declared here. Inherited values such as id and createdTs are left
	 * out.
	 */
	@Override
	public String toString() {
		return "ClientInstallationPathDTO [installationPath=" + installationPath + ", allowAvUninst=" + allowAvUninst
				+ ", buildDownloadPreference=" + buildDownloadPreference + ", fallBackToCDN=" + fallBackToCDN
				+ ", fileServerURL=" + fileServerURL + "]";
	}
}
