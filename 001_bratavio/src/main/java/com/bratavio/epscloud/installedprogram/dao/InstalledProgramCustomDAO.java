/*
 * Declares the installed-program queries added on top of the generic CustomDAO: paged lookup and
 * counts by client guid, client guids by program name, single-record get, insert and delete by
 * Criteria, a distinct guid list, and bulk delete by client guid.
 */
package com.bratavio.epscloud.installedprogram.dao;

import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface InstalledProgramCustomDAO extends CustomDAO<InstalledProgramDTO> {

	List<InstalledProgramDTO> find(String clientGuid, PageRequest pageRequest, Sort sort);

	long getInstalledProgramsCount(String clientGuid);

	List<String> getClientGuidsFromInstalledApplication(String applicationName);

	void deleteInstalledProgram(Criteria criteria);

	InstalledProgramDTO getInstalledProgram(Criteria criteria);

	InstalledProgramDTO insertInstalledProgram(InstalledProgramDTO installedProgram);
	
	/**
	 * This overload counts the records of several clients at once, matching any guid in the list.
	 */
	long getInstalledProgramsCount(List<String> clientGuids);
	
	List<String> getClientGuids();
	
	long deleteInstalledPrograms(String clientGuid);
}
