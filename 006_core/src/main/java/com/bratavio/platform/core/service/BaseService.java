package com.bratavio.platform.core.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;

import java.io.Serializable;

/**
 * BaseService is an interface of Service for CRUD Opeartions and delegating
 * those calls to {@link BaseDAO}
 * @param <T>
 *            class type of this data transfer object.
 */
public interface BaseService<T> {

	/**
 	 * Updates the entity and delegete to {@link	BaseDAO} to delegate to db
	 * 
	 * @param dto
	 *            Data transfer object.
	 * @return Update response DTO
	 * 
	 * @throws QHPlatformException
	 */
	UpdateResponseDTO update(T dto) throws QHPlatformException;

	/**
	* Gets the entity and delegete to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param primaryKey
	 *            Primary key for entity.
	 * @return entity
	 *             Entity.
	 * @throws QHPlatformException
	 */
	T get(Serializable primaryKey) throws QHPlatformException;

	/**
	* Deletes the entity and delegete to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param primaryKey
	 *            Primary key for entity.
	 * @throws QHPlatformException
	 */
	void delete(Serializable primaryKey) throws QHPlatformException;

	/**
	 * Deletes the entity and delegete to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param dto
	 *            Data transfer objec for entity.
	 * @throws QHPlatformException
	 */
	void delete(T dto) throws QHPlatformException;

	/**
	 * Saves/Create the entity and delegete to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param dto
	 *            Data transfer objec for entity.
	 * @return Save response DTO
	 * 
	 * @throws QHPlatformException
	 */
	SaveResponseDTO save(T dto) throws QHPlatformException;

	/**
	 * delete the entities and delegate to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param entityIds
	 *            List of Ids of objects to be deleted
	 * 
	 * @throws QHPlatformException
	 */
	void delete(Iterable<Serializable> entityIds) throws QHPlatformException;

	/**
	 * update the entities and delegate to {@link BaseDAO} to delegate to
	 * db
	 * 
	 * @param entities
	 *            List of objects for update
	 * @return Update response DTOs
	 * 
	 * @throws QHPlatformException
	 */
	Iterable<UpdateResponseDTO> update(Iterable<T> entities) throws QHPlatformException;

	/**
	 * Get the entities and delegate to {@link BaseDAO} to delegate to db
	 *
	 * 
	 * @param criteria
	 *            Get critera for fetching entities
	 * @return Entities
	 * 
	 * @throws QHPlatformException
	 */
	Iterable<T> getAll(PagableSortable criteria) throws QHPlatformException;
}
