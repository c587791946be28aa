/*
 * Declares the deployment statistics service on top of the base service for deployment records. It
 * has four operations, and each takes one deployment statistics notification and records it as
 * per-tenant statistics.
 */
package com.bratavio.epscloud.stats.deployment.service;

import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.epscloud.stats.deployment.model.NotifyDeploymentStatistics;
import com.bratavio.platform.core.service.BaseService;

public interface  DeploymentService<T extends DeploymentDTO>  extends  BaseService<DeploymentDTO> {

    public void insertPackagerCountStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics);

    public void insertNotifyInstallStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics);

    public void insertDownloadCountStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics);

    public void insertRemoteInstallationToolStatistics(NotifyDeploymentStatistics notifyDeploymentStatistics);

}
