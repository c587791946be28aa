/*
 * Declares the patch-server lookups and updates that PatchServerDAOImpl runs against MongoDB, in
 * addition to what CustomDAO provides.
 */
package com.bratavio.epscloud.onprem.patchserver.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface PatchServerCustomDAO extends CustomDAO<PatchServerDTO> {
	public PatchServerDTO savePatchServer(PatchServerDTO patchServerDTO);

	public List<PatchServerDTO> getPatchServerList(Criteria searchCriteria, PageRequest pageRequest, Sort sort);

	public boolean existsByPMServerGuid(String pmServerGuid);
	
	public boolean existsByServerName(String serverName);

	public List<PatchServerDTO> getList(Criteria searchCriteria);

	public List<PatchServerDTO> findAllPatchServers();
	
	/**
	 * Returns true when no record with this GUID is in any status other than uninstalled, so an
	 * unknown GUID also counts as removed.
	 */
	public boolean isPMServerRemoved(String pmServerGUID);
	
	public UpdateResult setPatchSynchStatus(String PMServerGUID , int status);

	public PatchServerDTO findByPMServerGUID(String pmServerGUID);

	public List<PatchServerDTO> getApplicablePMSListforLicenseSync();

	public boolean isParentServer(String patchServerGUID);
	
	/**
	 * Matches on the record id, not the PM server GUID, and stores the given status string as is.
	 */
	public UpdateResult updateStatus(String id,String patchServerStatusType);

	public List<PatchServerDTO> getLocalSeqritePatchServerList(String PMServerGUID);

}
