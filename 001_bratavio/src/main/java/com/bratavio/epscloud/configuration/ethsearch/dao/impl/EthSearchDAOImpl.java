/*
 * Implements the saved-search DAO on the inherited mongoTemplate, turning each operation into a
 * query against the ethSearch collection. Save and update turn a DuplicateKeyException into a
 * duplicate-record QHEPSException. Update first checks that the id exists, so it never creates a
 * document. getAll, updateMany and the count build their queries through the inherited createQuery
 * helper, while the purge builds its own Query.
 */
package com.bratavio.epscloud.configuration.ethsearch.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.configuration.ethsearch.dao.EthSearchCustomDAO;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class EthSearchDAOImpl<T extends EthSearchDTO> extends CustomDAOImpl<EthSearchDTO> implements EthSearchCustomDAO
{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthSearchDAOImpl.class);
	@Override
	public EthSearchDTO getSearchByQueryId(long queryId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// findOne returns null when no document has this queryId.
		return mongoTemplate.findOne(new Query(Criteria.where("queryId").is(queryId)),EthSearchDTO.class);
	}

	@Override
	public List<EthSearchDTO> getAll(PageRequest pageRequest, Sort sort, List<String> columnList, String searchKey, Criteria criteria) throws QHEPSException {
		
		QHLOGGER.info("Entry");

		// Collects every condition to be ANDed: the caller's criteria first, then one regex per
		// searchable column.
		List<Criteria> criteriaAnd = new ArrayList<>();
		if (null != criteria) 
		{
			criteriaAnd.add(criteria);
		}
		else
		{
			// With no caller criteria and no search, this empty Criteria reaches createQuery
			// unchanged.
			criteria = new Criteria();
		}
		if (null != searchKey && !ObjectUtil.isNullOrEmpty(columnList)) 
		{
			for (String column : columnList) 
			{
				// Each column gets its own case-insensitive regex, and all of them are ANDed, so a
				// document matches only if every listed column contains the key. A null searchKey
				// or an empty columnList skips this step.
				criteriaAnd.add(Criteria.where(column).regex((CoreUtil.prepareSearchStringForMongoDb(searchKey)), "i"));
			}

		}

		if (!criteriaAnd.isEmpty()) 
		{
			// Even a single condition is wrapped in andOperator. For example, caller criteria plus
			// two columns gives an $and of three conditions.
			criteria = new Criteria().andOperator(criteriaAnd.toArray(new Criteria[criteriaAnd.size()]));
		}

		final Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, EthSearchDTO.class);
	}

	@Override
	public EthSearchDTO saveEthSearch(EthSearchDTO ethSearchDTO) throws QHEPSException 
	{
		QHLOGGER.info("Entry");
		try 
		{
			// Returns the same DTO instance that was passed to save.
			mongoTemplate.save(ethSearchDTO);
			return ethSearchDTO;
		} 
		catch (DuplicateKeyException e) 
		{
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}
	}

	@Override
	public int update(EthSearchDTO ethSearchDTO, String id) throws QHEPSException 
	{
		QHLOGGER.info("Entry");
		// The existence check runs before save, so an unknown id raises no-record-found instead of
		// creating a document with that id.
		EthSearchDTO ethSearchResultsDTO = mongoTemplate.findById(id, EthSearchDTO.class);
		if(ethSearchResultsDTO == null)
		{
			QHLOGGER.error("No record found for Id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Puts the path id on the incoming DTO, so save replaces the existing document whatever id
		// the caller set.
		ethSearchDTO.setId(id);
		try 
		{
			mongoTemplate.save(ethSearchDTO);
		} 
		catch (DuplicateKeyException e) 
		{
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public void deleteEthSearch(List<String> idList) throws QHEPSException 
	{
		QHLOGGER.info("Entry");
		// Removes every document whose id is in the list; ids with no match are simply not
		// removed.
		mongoTemplate.remove(new Query(Criteria.where("id").in(idList)), EthSearchDTO.class);
	}

	@Override
	public UpdateResult updateMany(Criteria criteria, Update update) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);
		return mongoTemplate.updateMulti(query, update, EthSearchDTO.class);
	}

	@Override
	public long getSearchCount() throws QHEPSException {
		QHLOGGER.info("Entry");

		// Passes an empty Criteria, so this method adds no filter of its own to the count.
		return mongoTemplate.count(createQuery(new Criteria()), EthSearchDTO.class);
	}

	@Override
	public void deleteEthSearches(int numberOfDays) {
		QHLOGGER.info("Entry");

		// The cutoff is midnight GMT, numberOfDays days back. For example, numberOfDays 7 run at
		// any hour removes records created before 00:00 GMT seven days earlier.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

		cal.add(Calendar.DATE, (-1) * numberOfDays);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		Criteria criteria = Criteria.where("createdTs").lt(cal.getTime());

		// Only records with searchType 2 are purged; other search types stay, whatever their age.
		criteria = criteria.and("searchType").is(2);
		final Query query = Query.query(criteria);
		mongoTemplate.remove(query, EthSearchDTO.class);
		QHLOGGER.info("Exit");
	}

	
}
