package com.bratavio.epscloud.onprem.rpclient.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

/**
 * Custom data operations for roaming client settings. The implementation treats the settings
 * collection as holding one document. It reads or updates the first document found, and it creates
 * a new document when there is not exactly one.
 */
public interface RoamingClientCustomDAO extends CustomDAO<RoamingClientSettingDTO> {

	/**
	 * @param roamingClientDTO
	 */
	void saveRoamingClientsSetting(RoamingClientSettingDTO roamingClientDTO);

	/**
	 * This method will be use to get roaming client setting.
	 * 
	 * @return List<RoamingClientSettingDTO>
	 */
	List<RoamingClientSettingDTO> get();

	/**
	 * This method will be use to perform operation(activate/deactivate etc.) for roaming clients.
	 * 
	 * @param clientIdList
	 * @return UpdateResult
	 */
	UpdateResult performActionForRoamingClients(List<String> clientIdList);

	/**
	 * @param roamingClientSettingDTO
	 * @return {@link RoamingClientSettingDTO}
	 */
	RoamingClientSettingDTO update(RoamingClientSettingDTO roamingClientSettingDTO);

	/**
	 * @return {@link OSInfoDTO}
	 */
	OSInfoDTO getOsInfo();

}
