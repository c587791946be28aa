/*
 * Declares the deployment statistics operations beyond the generic CustomDAO. It has one save for
 * any DeploymentDTO subtype, and lookups that each return a single statistics document of a given
 * type for a tenant, or for a tenant and a date.
 */
package com.bratavio.epscloud.stats.deployment.dao;

import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.epscloud.stats.deployment.model.DownloadsPerHourPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.NotifyInstallPerDayPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.PackagerCountPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.RemoteInstallationPerTenantDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface DeploymentCustomDAO extends CustomDAO<DeploymentDTO> {

	public PackagerCountPerTenantDTO getPackagerCountByTenantId(String tenantId);
	public void saveDeploymentStatistics(DeploymentDTO deploymentDTO);
	public NotifyInstallPerDayPerTenantDTO getNotifyInstallByTenantIdAndDate(String tenantId, Date date);
	public DownloadsPerHourPerTenantDTO geDownloadsPerHourPerTenantByTenantIdAndDate(String tenantId, Date date);
	/**
	 * Despite its name, this method takes a date, and the implementation filters on it as well as
	 * on the tenant.
	 */
	public RemoteInstallationPerTenantDTO geRemoteInstallationPerTenantByTenantId(String tenantId, Date date);
}
