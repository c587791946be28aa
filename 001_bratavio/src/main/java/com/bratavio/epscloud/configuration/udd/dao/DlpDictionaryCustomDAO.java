/*
 * Declares the dictionary operations that go beyond the generic CustomDAO: paged listing, save,
 * update by id, delete by id and count, each reporting failures as QHEPSException.
 */
package com.bratavio.epscloud.configuration.udd.dao;

import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface DlpDictionaryCustomDAO extends CustomDAO<DlpDictionaryDTO> {

	List<DlpDictionaryDTO> getAll(PageRequest pageable, Sort sort) throws  QHEPSException;

	DlpDictionaryDTO saveDlpDictionary (DlpDictionaryDTO dlpDictionary) throws  QHEPSException;

	/**
	 * Returns a status code rather than the saved record.
	 */
	int update(DlpDictionaryDTO dlpDictionary,  String id) throws QHEPSException;

	void deleteDlpDictionaryDTO(Serializable id ) throws  QHEPSException;

	long getDictionaryCount()throws QHEPSException;

}
