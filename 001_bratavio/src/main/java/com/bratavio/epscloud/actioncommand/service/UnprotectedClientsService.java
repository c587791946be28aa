/*
 * Declares storage and retrieval of unprotected client machine records per tenant: saving a
 * reported batch or a single record, paged listing and counting, and deletion by endpoint or by
 * age.
 */
package com.bratavio.epscloud.actioncommand.service;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.model.UnprotectedClientsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface UnprotectedClientsService<T extends MachineInfoDTO> extends BaseService<MachineInfoDTO> {

	int saveUnprotectedClients(UnprotectedClientsDTO unprotectedClientsDTO, String tenantId) throws QHPlatformException;

	SaveResponseDTO saveMachineInfo(MachineInfoDTO machineInfoDTOobj, String tenantId) throws QHPlatformException;
	
	List<MachineInfoDTO> getMachineInfoList(PagableSortable pagableSortable, String tenantId) throws QHEPSException;

	long getMachineInfoCount(String tenantId) throws QHEPSException;
	
	/**
	 * The implementation deletes only records whose computerName and domainName both match.
	 */
	public void deleteUnprotectedClientsOnClientInstallation(String endpointName, String domainName);
	
	/**
	 * In the implementation, days is the age limit on updatedTs and the return value is the number
	 * of deleted records.
	 */
	public long deleteOlderUnprotectedClients(int days, String tenantId);
	
}
