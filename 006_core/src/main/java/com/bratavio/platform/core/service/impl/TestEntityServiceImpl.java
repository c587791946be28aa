/*
 * Service for TestEntityDTO that keeps the CRUD rules of BaseServiceImpl unchanged; its delete,
 * save and update overrides only call the parent. The two finders skip those rules and go straight
 * to TestEntityDAO, with no validation or paging, and return whatever the DAO yields.
 */
package com.bratavio.platform.core.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.TestEntityDAO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.TestEntityDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.TestEntityService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TestEntityServiceImpl extends BaseServiceImpl<TestEntityDTO> implements TestEntityService {

	/**
	 * A second DAO beside the inherited one, used only by the two finders.
	 */
	@Autowired
	private TestEntityDAO testEntityDAO;

	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	public SaveResponseDTO save(TestEntityDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	public UpdateResponseDTO update(TestEntityDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	public Iterable<TestEntityDTO> findByFirstName(String firstName) {
		return testEntityDAO.findTestEntityByFirstName(firstName);
	}

	@Override
	public Iterable<TestEntityDTO> findByMobileNo(long mobileNo) {
		return testEntityDAO.findTestEntityByMobileNo(mobileNo);
	}

}
