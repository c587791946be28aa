package com.bratavio.epscloud.actioncommand.dao;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/***
 * Machine Information
 */
public interface UnprotectedClientsDAO<T extends MachineInfoDTO> extends BaseDAO<MachineInfoDTO>, UnprotectedClientsCustomDAO<MachineInfoDTO>{
	

}
