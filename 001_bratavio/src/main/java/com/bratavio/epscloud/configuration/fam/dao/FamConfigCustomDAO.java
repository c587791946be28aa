/*
 * Declares the storage operations for exclusion entries on top of the platform custom DAO: save,
 * delete by key, paged and sorted listing, counting and an unpaged full list. Unlike the service
 * methods, none of them takes a tenant id.
 */
package com.bratavio.epscloud.configuration.fam.dao;

import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface FamConfigCustomDAO extends CustomDAO<FamConfigurationDTO> {
	public FamConfigurationDTO saveFamExclusion(FamConfigurationDTO famExclusion) throws QHEPSException;

	public void deleteFamExclusion(Serializable primaryKey) throws QHEPSException;

	public List<FamConfigurationDTO> getAll(PageRequest pageRequest, Sort sort) throws QHEPSException;

	public long getFamDataCount() throws QHEPSException;

	public List<FamConfigurationDTO> getFamSettingList();

}
