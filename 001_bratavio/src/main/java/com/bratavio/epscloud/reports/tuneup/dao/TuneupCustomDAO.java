/*
 * Declares the tune-up report queries added to the generic custom DAO. One fetches a paged, sorted
 * list of client records that match a Mongo criteria. The other counts the records that match a
 * criteria.
 */
package com.bratavio.epscloud.reports.tuneup.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface TuneupCustomDAO extends CustomDAO<TuneupDTO>
{
    public List<ClientDTO> getTuneupReports(Criteria criteria,PageRequest pageRequest,Sort sort) throws QHEPSException;
    
    public long getTuneupReportsCount(Criteria criteria);
}
