/*
 * Runs the custom report queries for asset management entries on top of CustomDAOImpl, using its
 * createQuery helpers and its mongoTemplate. One method turns criteria, paging and sort into a
 * query and returns the matching AssetMgmntDTO documents. The other builds a query from the
 * criteria alone and counts the matches, so a caller can pair one page of entries with a total.
 */
package com.bratavio.epscloud.reports.assetmgmnt.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.assetmgmnt.dao.AssetMgmntCustomDAO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class AssetMgmntDAOImpl extends CustomDAOImpl<AssetMgmntDTO> implements AssetMgmntCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetMgmntDAOImpl.class);

	@Override
	public List<AssetMgmntDTO> getAssetMgmntReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, AssetMgmntDTO.class);
	}

	@Override
	public long getAssetMgmntReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		// A null criteria throws NullPointerException here, before any query is built.
		QHLOGGER.info("criteria : " + criteria.getCriteriaObject());
		Query query = createQuery(criteria);
		// No page request or sort is passed to this count query.
		return mongoTemplate.count(query, AssetMgmntDTO.class);
	}
}
