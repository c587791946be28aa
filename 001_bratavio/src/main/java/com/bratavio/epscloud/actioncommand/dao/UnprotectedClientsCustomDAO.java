/*
 * Declares custom queries over machine information records: paging, counting, looking up one
 * record, checking protection and deleting by criteria.
 */
package com.bratavio.epscloud.actioncommand.dao;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface UnprotectedClientsCustomDAO<T extends MachineInfoDTO> extends CustomDAO<MachineInfoDTO>
{
	
public boolean isProtected(MachineInfoDTO unprotecteClient);
    
	/**
	 * @param pageReq
	 * @param sort
	 */
	public List<MachineInfoDTO> get(PageRequest pageReq, Sort sort);

	public long getMachineInfoCount();

	public MachineInfoDTO findMachineInfo(MachineInfoDTO machineInfo);

	/**
	 * Deletes every record matching the given criteria; the result reports how many were removed.
	 */
	public DeleteResult deleteUnprotectedClients(Criteria criteria);
	
}
