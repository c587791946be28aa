/*
 * Repository for test entities that combines the base operations with the custom mobile-number
 * lookup. The first-name finder binds its argument to ?0 in a MongoDB query.
 */
package com.bratavio.platform.core.dao;

import com.bratavio.platform.core.dto.TestEntityDTO;

import org.springframework.data.mongodb.repository.Query;

public interface TestEntityDAO extends BaseDAO<TestEntityDTO>, TestEntityCustomDAO {
	@Query("{'firstName' : ?0}")
	public Iterable<TestEntityDTO> findTestEntityByFirstName(String firstName);

}
