/*
 * Runs the tune-up report queries against client documents through the inherited mongoTemplate and
 * maps the results to ClientDTO. The fetch builds a query from the criteria, paging and sort, and
 * projects only the agent and antivirus paths the report uses. The count applies the criteria with
 * no paging. A null criteria returns an empty list or zero without touching the database, which is
 * how the service handles a group-name filter that matched no groups.
 */
package com.bratavio.epscloud.reports.tuneup.dao.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.tuneup.dao.TuneupCustomDAO;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class TuneupDAOImpl extends CustomDAOImpl<TuneupDTO> implements TuneupCustomDAO
{
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TuneupDAOImpl.class);
    
    @Override
    public List<ClientDTO> getTuneupReports(Criteria criteria, PageRequest pageRequest, Sort sort) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        
        if(null == criteria)
        {
            return new ArrayList<>();
        }
        
        // Paging and sort are applied here, so each call returns a single page; the projection
        // below leaves every other ClientDTO field unset.
        Query query = createQuery(criteria, pageRequest, sort);
        query.fields().include("clientAV.lastTuneUpDate");
        query.fields().include("clientAV.userName");
        query.fields().include("clientAgent.endpointName");
        query.fields().include("clientAgent.ipAddressFromClient");
        query.fields().include("clientAgent.domainName");
        query.fields().include("clientGuid");
        query.fields().include("clientAgent.tagNames");
        return mongoTemplate.find(query, ClientDTO.class);
        
    }
    
    @Override
    public long getTuneupReportsCount(Criteria criteria)
    {
        if(null == criteria)
        {
            return 0;
        }
        
        // No page request is given, so the count covers every matching client and can serve as the
        // total for a paginated view.
        Query query  = createQuery(criteria);
        
        return mongoTemplate.count(query, ClientDTO.class);
    }
}
