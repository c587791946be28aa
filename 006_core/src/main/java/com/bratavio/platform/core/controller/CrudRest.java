package com.bratavio.platform.core.controller;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;

import java.io.Serializable;

/**
 * Declares the CRUD operations a REST resource offers for a BaseDTO subtype: get one by key or get
 * all, save, update, delete by key, and delete by criteria. Each operation may throw
 * QHPlatformException. CrudController implements it by delegating each call to a BaseService.
 */
public interface CrudRest<T extends BaseDTO> {
	
	public T get(Serializable primaryKey) throws QHPlatformException;
	
	public UpdateResponseDTO update(T dto) throws QHPlatformException;

	public void delete(Serializable primaryKey) throws QHPlatformException;

	public SaveResponseDTO save(T dto) throws QHPlatformException;

	public ListDTO get() throws QHPlatformException;

	public void delete(CustomCriteria criteria) throws QHPlatformException;

	
}
