package com.bratavio.platform.core.service;

import com.bratavio.platform.core.dto.TestEntityDTO;

/**
 * TestEntityService is an interface of Service for CRUD Opeartions and delegating
 * those calls to {@link BaseDAO}
 *
 */
public interface TestEntityService extends  BaseService<TestEntityDTO> {
	
	/**
	 * Finders beyond the BaseService CRUD; unlike those, they declare no checked exception.
	 */
	Iterable<TestEntityDTO> findByFirstName(String firstName);
	
	Iterable<TestEntityDTO> findByMobileNo(long mobileNo);
}
