/*
 * Declares a hand-written lookup of test entities by mobile number, implemented in
 * TestEntityCustomDAOImpl.
 */
package com.bratavio.platform.core.dao;

import com.bratavio.platform.core.dto.TestEntityDTO;

public interface TestEntityCustomDAO extends CustomDAO<TestEntityDTO>{
	public Iterable<TestEntityDTO> findTestEntityByMobileNo(long mobileNo);
}
