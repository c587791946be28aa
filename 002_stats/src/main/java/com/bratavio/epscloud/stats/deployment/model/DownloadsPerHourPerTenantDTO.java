/*
 * Maps one per-tenant download statistics document, keyed by date. It holds a size value and one
 * int counter for each client package variant: Windows exe with and without AV in 32 and 64 bit,
 * Windows msi, Mac tar with and without AV, minimal, and Linux tar. DeploymentDAOImpl loads it by
 * tenant and exact date and writes it with save. Every field uses the same short key from
 * DeploymentConstant for both Mongo and JSON.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops only null values, and every counter is a primitive. All counters are therefore
 * always serialized, zeros included, and only date can be left out.
 */
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection=DeploymentConstant.DEPLOYMENT_STATISTICS_DOWNLOADS_PER_HOUR_PER_TENANT_COLLECTION_NAME)
public class DownloadsPerHourPerTenantDTO extends DeploymentDTO{

	private static final long serialVersionUID = 8557804887867659274L;

	/**
	 * The DAO matches this value exactly, so writers and readers must use the identical Date value
	 * for the same period.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	private Date date;
	
	/**
	 * This is a double, unlike the int counters, and nothing in this class derives it from the
	 * counters.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	private double size;
	
	/**
	 * A counter stays 0 on a new object, and also when a loaded document lacks its key, because
	 * primitive fields cannot be null.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_32)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_32)
	private int windowsWithAVExe32;
	
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_64)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_64)
	private int windowsWithAVExe64;
	
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_32)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_32)
	private int windowsWithoutAVExe32;
	
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_64)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_64)
	private int windowsWithoutAVExe64;
	
	/**
	 * The msi counters have no AV split, unlike the exe counters above.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_32)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_32)
	private int windowsMsi32;
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_64)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_64)
	private int windowsMsi64;
	
	/**
	 * The Mac tar counters split by AV but not by 32 and 64 bit.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC_WITH_AV_TAR)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC_WITH_AV_TAR)
	private int macWithAVTar;
	
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC_WITHOUT_AV_TAR)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC_WITHOUT_AV_TAR)
	private int macWithoutAVTar;
	
	
	/**
	 * This is a single counter for the minimal package, with no platform split.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MINIMAL)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MINIMAL)
	private int minimal;
	
	/**
	 * The Linux tar counters split by 32 and 64 bit only, with no AV variant.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_32)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_32)
	private int linuxTar32;
	
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_64)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_64)
	private int linuxTar64;
	
	
	

	/**
	 * getDate returns the stored Date reference itself, so changing that Date from outside changes
	 * this object.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public double getSize() {
		return size;
	}

	/**
	 * setSize accepts any double, including negative values, because nothing here checks the
	 * range.
	 */
	public void setSize(double size) {
		this.size = size;
	}

	public int getWindowsWithAVExe32() {
		return windowsWithAVExe32;
	}

	/**
	 * The setters replace the whole count rather than add to it, so incrementing means get, add,
	 * then set.
	 */
	public void setWindowsWithAVExe32(int windowsWithAVExe32) {
		this.windowsWithAVExe32 = windowsWithAVExe32;
	}

	public int getWindowsWithAVExe64() {
		return windowsWithAVExe64;
	}

	public void setWindowsWithAVExe64(int windowsWithAVExe64) {
		this.windowsWithAVExe64 = windowsWithAVExe64;
	}

	public int getWindowsWithoutAVExe32() {
		return windowsWithoutAVExe32;
	}

	public void setWindowsWithoutAVExe32(int windowsWithoutAVExe32) {
		this.windowsWithoutAVExe32 = windowsWithoutAVExe32;
	}

	public int getWindowsWithoutAVExe64() {
		return windowsWithoutAVExe64;
	}

	public void setWindowsWithoutAVExe64(int windowsWithoutAVExe64) {
		this.windowsWithoutAVExe64 = windowsWithoutAVExe64;
	}

	public int getMacWithAVTar() {
		return macWithAVTar;
	}

	public void setMacWithAVTar(int macWithAVTar) {
		this.macWithAVTar = macWithAVTar;
	}

	public int getMacWithoutAVTar() {
		return macWithoutAVTar;
	}

	public void setMacWithoutAVTar(int macWithoutAVTar) {
		this.macWithoutAVTar = macWithoutAVTar;
	}

	public int getMinimal() {
		return minimal;
	}

	public void setMinimal(int minimal) {
		this.minimal = minimal;
	}

	public int getWindowsMsi32() {
		return windowsMsi32;
	}

	public void setWindowsMsi32(int windowsMsi32) {
		this.windowsMsi32 = windowsMsi32;
	}

	public int getWindowsMsi64() {
		return windowsMsi64;
	}

	public void setWindowsMsi64(int windowsMsi64) {
		this.windowsMsi64 = windowsMsi64;
	}

	public int getLinuxTar32() {
		return linuxTar32;
	}

	public void setLinuxTar32(int linuxTar32) {
		this.linuxTar32 = linuxTar32;
	}

	public int getLinuxTar64() {
		return linuxTar64;
	}

	public void setLinuxTar64(int linuxTar64) {
		this.linuxTar64 = linuxTar64;
	}



}
