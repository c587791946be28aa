/*
 * Declares the business operations for saved searches, each taking a hashKey argument. They cover
 * create, update, delete by a criteria map, fetch by id or by page, count, import, building export
 * queries, unblocking and an age-based purge. Most methods throw QHPlatformException, while paging
 * and query building throw the narrower QHEPSException.
 */
package com.bratavio.epscloud.configuration.ethsearch.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.ethssettings.model.BulkEthSettingsDTO;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface EthSearchService<T extends EthSearchDTO> extends BaseService<EthSearchDTO> {

	SaveResponseDTO saveEthSearch(EthSearchDTO ethSearchDTO, String hashKey) throws QHPlatformException;

	UpdateResponseDTO updateEthSearch(EthSearchDTO ethSearchDTO, String id, String hashKey) throws QHPlatformException;

	/**
	 * Deletion is selected by a string-to-string criteria map, not by a list of ids, and returns a
	 * list of objects.
	 */
	List<Object> deleteEthSearch(Map<String, String> criteria, String hashKey) throws QHPlatformException;

	EthSearchDTO getEthSearch(Serializable id, String hashKey) throws QHPlatformException;
	
	/**
	 * Here criteria maps a field name to its allowed integer values, unlike the Criteria object
	 * the DAO takes. columnList and searchKey carry the keyword search.
	 */
	List<EthSearchDTO> getAllEthSearch(PagableSortable pagableSortable, String hashKey,  List<String> columnList, String searchKey, Map<String, List<Integer>> criteria) throws QHEPSException;
	
	long getSearchCount( String hashKey) throws QHPlatformException;

	boolean importEthSearch(EthSearchDTO ethSearchDTO, String hashKey) throws QHEPSException, QHPlatformException;

	/**
	 * Takes pageSize apart from pagableSortable and wraps the results in a RecordsDTO.
	 */
	RecordsDTO<EthSearchDTO> getRecords(PagableSortable pagableSortable, String hashKey, int pageSize, String searchKey,
			Map<String, List<Integer>> criteria) throws QHPlatformException;

	List<QueryDTO> formQueryDTO(String hashKey, BulkEthSettingsDTO exportEthSettings)
			throws QHEPSException;

	/**
	 * Takes a list of batch ids and returns a long count.
	 */
	long unblockEthSearches(List<String> batchId, String hashKey) throws QHPlatformException;

	/**
	 * Declares no checked exception, unlike the other methods of this interface.
	 */
	void deleteEthSearches(String hashKey, int numberOfDays);
	
	
}
