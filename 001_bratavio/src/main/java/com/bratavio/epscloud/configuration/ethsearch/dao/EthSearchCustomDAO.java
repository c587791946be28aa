/*
 * Declares the Mongo operations for saved searches that go beyond the generic base DAO. They cover
 * lookup by query id, paged keyword search, save, update by id, bulk delete and update, counting,
 * and an age-based purge.
 */
package com.bratavio.epscloud.configuration.ethsearch.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;

public interface EthSearchCustomDAO extends CustomDAO<EthSearchDTO> 
{
	EthSearchDTO getSearchByQueryId(long queryId) throws QHEPSException;
	/**
	 * The criteria argument may be null. When searchKey and columnList are both given, every
	 * listed column must contain the key, ignoring case.
	 */
	List<EthSearchDTO> getAll(PageRequest pageRequest, Sort sort, List<String> columnList, String searchKey, Criteria critiera) throws QHEPSException ;
	EthSearchDTO saveEthSearch(EthSearchDTO ethSearchDTO) throws QHEPSException;
	int update(EthSearchDTO ethSearchDTO, String id) throws QHEPSException;
	void deleteEthSearch(List<String> ids) throws QHEPSException;
	UpdateResult updateMany(Criteria criteria, Update update) throws QHEPSException;
	long getSearchCount() throws QHEPSException;
	/**
	 * numberOfDays counts back whole GMT days from today to set the purge cutoff.
	 */
	void deleteEthSearches(int numberOfDays);
}
