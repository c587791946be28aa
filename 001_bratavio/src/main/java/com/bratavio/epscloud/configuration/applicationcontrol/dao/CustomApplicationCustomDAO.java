package com.bratavio.epscloud.configuration.applicationcontrol.dao;

import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * To interact with custom database in Mongo DB for Custom Application Entity.
 * 
 *
 */
public interface CustomApplicationCustomDAO extends CustomDAO<CustomApplicationDTO>
{	
	/**
	 * This method will fetch the custom application records from mongo db
	 * 
	 * @param pageRequest
	 * @param sort
	 *            order by fields
	 * @return limited Custom Application Records
	 */
	List<CustomApplicationDTO> getCustomApplicationList(PageRequest pageRequest,Sort sort);

	/**
	 * This method will return the total number of Custom Applications available in database.
	 * 
	 * @return total number application records as long value.
	 */
	long getCustomApplicationCount();	
	
	/**
	 * This method will save the custom application records to database
	 * 
	 * @param customApplication
	 *            record of a custom application
	 * @param collectionName
	 */
	void saveCustomApplication(CustomApplicationDTO customApplication,String collectionName);
	
	/**
	 * This method will delete custom applications record from system for the list supplied
	 * 
	 * @param customApplicationIdList
	 */
	void deleteCustomApplications(List<String> customApplicationIdList);

	/**
	 * This method will get custom application details based on custom fields.
	 * 
	 * @param criteria
	 * @return Custom Application.
	 */
	CustomApplicationDTO getCustomApplication(List<FieldValueDTO> criteria);
		
	/**
	 * This method will return list of matched custom applications.
	 * 
	 * @param customAppIdList
	 * @return List of CustomApplicationDTO
	 */
	List<CustomApplicationDTO> getCustomApplications(List<String> customAppIdList);
}
