package com.bratavio.epscloud.reports.fileactivitymonitor.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.fileactivitymonitor.dao.FileActivityMonitorCustomDAO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorTopUserDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * The Class FileActivityMonitorDAOImpl.
 */
@Service
public class FileActivityMonitorDAOImpl extends CustomDAOImpl<FileActivityMonitorDTO>
		implements FileActivityMonitorCustomDAO {

	/** The logger. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FileActivityMonitorDAOImpl.class);

	/**
	 * Insert file activity monitor reports.
	 *
	 * @param fileActivityMonitorReports the file activity monitor reports
	 * @return the list
	 */
	@Override
	public List<FileActivityMonitorDTO> insertFileActivityMonitorReports( List<FileActivityMonitorDTO> fileActivityMonitorReports) {
		QHLOGGER.info("Entry");

		// The collection is named explicitly here. find and count below resolve theirs from the
		// FileActivityMonitorDTO mapping, so both must point at "rptFam" or inserted rows will not
		// be read back.
		return (List<FileActivityMonitorDTO>) mongoTemplate.insert(fileActivityMonitorReports,"rptFam");
	}

	/**
	 * Gets the file activity monitor reports.
	 *
	 * @param criteria the criteria
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the file activity monitor reports
	 * @throws QHEPSException the QHEPS exception
	 */
	@Override
	public List<FileActivityMonitorDTO> getFileActivityMonitorReports(Criteria criteria, PageRequest pageRequest, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");

		// Paging and sort are applied here. The count method builds its query without them, so it
		// returns the total number of matches, not the page size.
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, FileActivityMonitorDTO.class);
	}

	/**
	 * Gets the fam top user reports.
	 *
	 * @param agg the agg
	 * @return the fam top user reports
	 */
	@Override
	public List<FileActivityMonitorTopUserDTO> getFamTopUserReports(Aggregation agg) {
		QHLOGGER.info("Entry");

		// Output rows are mapped onto FileActivityMonitorTopUserDTO by Java field name (count,
		// userName, ...), not by the short JSON names. The pipeline must project those names.
		AggregationResults<FileActivityMonitorTopUserDTO> aggregationResults = mongoTemplate.aggregate(agg,
				"rptFam", FileActivityMonitorTopUserDTO.class);
		return aggregationResults.getMappedResults();
	}

	/**
	 * Gets the file activity monitor reports count.
	 *
	 * @param criteria the criteria
	 * @return the file activity monitor reports count
	 * @throws QHEPSException the QHEPS exception
	 */
	@Override
	public long getFileActivityMonitorReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");

		Query query = createQuery(criteria);
		return mongoTemplate.count(query, FileActivityMonitorDTO.class);
	}

}
