/*
 * Reads the whitelisted IP addresses from MongoDB through MongoTemplate; a missing document yields
 * an empty list.
 */
package com.bratavio.epscloud.whitelistedIP.dao.impl;

import com.bratavio.epscloud.whitelistedIP.dao.WhitelistedIPDAO;
import com.bratavio.epscloud.whitelistedIP.model.WhitelistedIPDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WhitelistedIPDAOImpl implements WhitelistedIPDAO{

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<String> getList() {
		Query query = new Query();
		// An empty Query matches any document, so findOne returns the first one mapped to
		// WhitelistedIPDTO, if any.
		WhitelistedIPDTO wIP =  mongoTemplate.findOne(query , WhitelistedIPDTO.class);
		// With no document, an empty list comes back, so every contains check fails and all
		// callers are denied.
		if (wIP == null) {
			return new ArrayList<>();
		}
		return wIP.getIpAddressList();
	}

}
