/*
 * Implements the deployment statistics queries on the mongoTemplate inherited from CustomDAOImpl.
 * Each lookup builds exact-equality criteria on the tid key, and for the dated statistics also on
 * the dt key. It then maps one matching document onto the requested DTO class, whose @Document
 * annotation also picks the collection. With no match, the result is null.
 */
package com.bratavio.epscloud.stats.deployment.dao.impl;

import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.epscloud.stats.deployment.dao.DeploymentCustomDAO;
import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.epscloud.stats.deployment.model.DownloadsPerHourPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.NotifyInstallPerDayPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.PackagerCountPerTenantDTO;
import com.bratavio.epscloud.stats.deployment.model.RemoteInstallationPerTenantDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.Date;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class DeploymentDAOImpl extends CustomDAOImpl<DeploymentDTO> implements DeploymentCustomDAO {

	/**
	 * This lookup matches on tenant only, so it treats the packager count as one document per
	 * tenant; if several documents match, findOne returns just one of them.
	 */
	public PackagerCountPerTenantDTO getPackagerCountByTenantId(String tenantId) {
		Criteria criteria = new Criteria();
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID).is(tenantId);
		return (PackagerCountPerTenantDTO)mongoTemplate.findOne(new Query(criteria), PackagerCountPerTenantDTO.class);
	}
	
	/**
	 * The collection comes from the runtime class of deploymentDTO, so passing a subclass writes
	 * to that subclass's collection. Save inserts a new document when the id is unset and replaces
	 * the stored document with the same id otherwise.
	 */
	public void saveDeploymentStatistics(DeploymentDTO deploymentDTO) {
		mongoTemplate.save(deploymentDTO);
	}
	
	
	public NotifyInstallPerDayPerTenantDTO getNotifyInstallByTenantIdAndDate(String tenantId, Date date) {
		Criteria criteria = new Criteria();
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID).is(tenantId);
		// The date is compared for exact equality, so the caller must pass the same instant that
		// was stored; a Date one millisecond off finds nothing.
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE).is(date);
		return (NotifyInstallPerDayPerTenantDTO)mongoTemplate.findOne(new Query(criteria), NotifyInstallPerDayPerTenantDTO.class);
	}
	
	public DownloadsPerHourPerTenantDTO geDownloadsPerHourPerTenantByTenantIdAndDate(String tenantId, Date date) {
		Criteria criteria = new Criteria();
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID).is(tenantId);
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE).is(date);
		return (DownloadsPerHourPerTenantDTO)mongoTemplate.findOne(new Query(criteria), DownloadsPerHourPerTenantDTO.class);
	}
	
	public RemoteInstallationPerTenantDTO geRemoteInstallationPerTenantByTenantId(String tenantId, Date date) {
		Criteria criteria = new Criteria();
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID).is(tenantId);
		criteria.and(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE).is(date);
		return (RemoteInstallationPerTenantDTO)mongoTemplate.findOne(new Query(criteria), RemoteInstallationPerTenantDTO.class);
	}
}
