package com.bratavio.epscloud.reports.assetmgmnt.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Custom DAO Interface for AssetMgmnt collection having some user defined methods
 *
 */
public interface AssetMgmntCustomDAO extends CustomDAO<AssetMgmntDTO> {

	/**
	 * Method for get list of asset management
	 * 
	 * @param criteria
	 * @param pageRequest
	 * @param sort
	 * @return list of asset manegements
	 * @throws QHEPSException
	 */
	public List<AssetMgmntDTO> getAssetMgmntReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException;

	/**
	 * Method for get count of asset management with criteria
	 * 
	 * @param criteria
	 * @return count of asset management
	 * @throws QHEPSException
	 */
	public long getAssetMgmntReportsCount(Criteria criteria) throws QHEPSException;

}
