/*
 * Queries and writes custom application documents through the inherited mongoTemplate: a lookup
 * that ANDs caller-given field and value pairs, paged listing with a total count, save into a
 * caller-named collection, and fetch or delete by a list of ids.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.dao.impl;

import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.dao.CustomApplicationCustomDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * Mongo DB access for custom applications.
 * 
 *
 */

@Service
public class CustomApplicationDAOImpl extends CustomDAOImpl<CustomApplicationDTO> implements
		CustomApplicationCustomDAO 
{
	@Override
	public CustomApplicationDTO getCustomApplication(List<FieldValueDTO> fieldValues)
	{
		Criteria criteria = new Criteria();
		// Each label becomes a field key tested for equality, all joined by AND; labels
		// applicationName and version with values A and B give {applicationName: "A", version:
		// "B"}. An empty list leaves the criteria empty, so findOne returns whichever document
		// comes first, or null.
		for(FieldValueDTO fieldValue : fieldValues)
		{
			criteria.and(fieldValue.getLabel()).is(fieldValue.getValue());
		}
		Query query = createQuery(criteria);
		return mongoTemplate.findOne(query,CustomApplicationDTO.class);
	}
	
	@Override
	public void saveCustomApplication(CustomApplicationDTO customApplication,String collectionName) 
	{
		mongoTemplate.save(customApplication,collectionName);	
	}

	@Override
	public List<CustomApplicationDTO> getCustomApplicationList(PageRequest pageRequest, Sort sort)
	{
		Query query = createQuery(new Criteria(),pageRequest,sort);
		return mongoTemplate.find(query,CustomApplicationDTO.class);
	}

	@Override
	public long getCustomApplicationCount() 
	{
		Query query = new Query();
		return mongoTemplate.count(query,CustomApplicationDTO.class);
	}

	@Override
	public void deleteCustomApplications(List<String> customApplicationIdList) 
	{
		// $in over the id list: an empty list deletes nothing, and ids with no document are
		// skipped.
		mongoTemplate.remove(new Query(Criteria.where("_id").in(customApplicationIdList)), CustomApplicationDTO.class);
	}

	@Override
	public List<CustomApplicationDTO> getCustomApplications(List<String> customAppIdList) {
		// Missing ids are simply absent, and results need not follow the list's order.
		return mongoTemplate.find(new Query(Criteria.where("_id").in(customAppIdList)), CustomApplicationDTO.class);
	}
	

}
