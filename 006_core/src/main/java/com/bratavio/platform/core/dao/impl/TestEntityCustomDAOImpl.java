/*
 * Finds test entities whose mobileNo equals the argument by building a JSON query string and
 * running it on the inherited MongoTemplate. Because the argument is a long, the query value is
 * always a number.
 */
package com.bratavio.platform.core.dao.impl;

import com.bratavio.platform.core.dao.TestEntityCustomDAO;
import com.bratavio.platform.core.dto.TestEntityDTO;

import org.springframework.data.mongodb.core.query.BasicQuery;

public class TestEntityCustomDAOImpl extends CustomDAOImpl<TestEntityDTO> implements TestEntityCustomDAO {

	@Override
	public Iterable<TestEntityDTO> findTestEntityByMobileNo(long mobileNo) {
		return mongoTemplate.find(new BasicQuery("{ mobileNo : "+ mobileNo + "}"), TestEntityDTO.class);
	}
}
